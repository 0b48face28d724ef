/*
 * Lists either the city entries or the province entries of a DispatchFilter in a RecyclerView,
 * chosen once by cityMode at construction. Each bound row shows either a checkbox for one entry
 * or, when the filter flags more entries and the row is the last one, a "more" label instead.
 * Clicks on the checkbox and on the label go to CheckClickListener and MoreClickListener, which
 * are handed this adapter. The fragment set through setFragment is read on every bind to derive
 * filterStyle, and filterStyle then feeds the colors built in setCheckBackground.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback2.SelectedIndexListener;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class DispatchFilterAdapter extends RecyclerView.Adapter<DispatchFilterAdapter.DispatchViewHolder>{
    public static final int DEFAULT_INDEX = 0;
    private Context context;
    private DispatchFilter filter;

    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    /**
     * Selects which of the filter's two lists drives both binding and getItemCount; there is no
     * setter, so it is fixed per adapter.
     */
    private boolean cityMode;
    private OnItemCheckListener itemCheckListener;
    /**
     * Both more-flags are copied from the filter once in the constructor, so later changes to
     * filter.isCityMore or isProvinceMore are not seen by this adapter.
     */
    private boolean hasMoreCity = false;
    private boolean hasMoreProvince = false;
    private SelectedIndexListener callback;

    private SearchFilterFragment fragment;

    public DispatchFilterAdapter(Context context, DispatchFilter filter, boolean cityMode,OnItemCheckListener itemCheckListener) {
        this.context = context;
        this.filter = filter;
        this.cityMode = cityMode;
        this.itemCheckListener = itemCheckListener;
        // With a null filter both flags stay false, getItemCount returns 0 and onBindViewHolder
        // does nothing.
        if (filter != null) {
            this.hasMoreCity = filter.isCityMore;
            this.hasMoreProvince = filter.isProvinceMore;
        }

    }

    public interface OnItemCheckListener{

        void onItemChecked(CheckBox checkBox, boolean isChecked, int position, boolean cityMode);
    }

    /**
     * Package-level static accessors expose this adapter's state to same-package code; fragment
     * and callback stay null until their setters are called.
     */
    static DispatchFilter getFilter(DispatchFilterAdapter adapter) {
        return adapter.filter;
    }

    static SearchFilterFragment getFragment(DispatchFilterAdapter adapter) {
        return adapter.fragment;
    }

    static boolean isCityMode(DispatchFilterAdapter adapter) {
        return adapter.cityMode;
    }

    static OnItemCheckListener getItemCheckListener(DispatchFilterAdapter adapter) {
        return adapter.itemCheckListener;
    }

    static SelectedIndexListener getCallback(DispatchFilterAdapter adapter) {
        return adapter.callback;
    }

    public void setCallback(SelectedIndexListener callback) {
        this.callback = callback;
    }

    public void setFragment(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public DispatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The checkbox and the "more" label are looked up once per holder here and reused on every
        // later bind.
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_dispatch_recycle_item, parent,false);
        DispatchViewHolder holder = new DispatchViewHolder(view);
        holder.checkBox = (CheckBox) view.findViewById(R.id.product_filter_checkable_item);
        holder.label = (TextView) view.findViewById(R.id.tv_more);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DispatchViewHolder holder, int position) {
        if (filter != null) {
            // Dark mode chooses the checkbox text appearance and the label's text color and
            // background.
            if (ViewUtil.isDarkMode()) {
                holder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox_dark);
                ViewUtil.setTextColorRes(holder.label, R.color.lib_search_color_ECECEC);
                ViewUtil.setBackgroundDrawableRes(holder.label, R.drawable.lib_search_filter_checkbox_bg_unselect_dark);
            } else {
                holder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox);
                ViewUtil.setTextColorRes(holder.label, com.weltetia.common.R.color.button_r_font_color);
                ViewUtil.setBackgroundDrawableRes(holder.label, com.weltetia.common.R.drawable.button_e);
            }

            // filterStyle is recomputed from the fragment on every bind, before the radius
            // callback uses it to build fill colors.
            filterStyle = AddressHelper.getFilterStyle(fragment);
            // 圆角设置
            CornerMeasure.measureCorner(1, 14, holder.checkBox,radius -> {
                setCheckBackground(holder, radius);
            });
            // This runs after the theme branch, so the label ends up with this drawable in both
            // modes.
            ViewUtil.setBackgroundDrawableRes(holder.label, R.drawable.lib_search_filter_checkbox_bg_unselect);




            List<DispatchCityBean> nexShowcity = filter.nexShowcity;
            List<DispatchProvinceBean> nexShowprovince = filter.nexShowprovince;
            CheckBox checkBox = holder.checkBox;
            // Both views are hidden first so a recycled holder never shows stale content; the
            // branch below makes at most one of them visible, and neither if position is outside
            // the list.
            ViewUtil.setGone(checkBox);
            TextView textView = holder.label;
            ViewUtil.setGone(textView);

            if (cityMode) {
                if (nexShowcity != null && !nexShowcity.isEmpty() && position < nexShowcity.size()) {
                    // The last slot is turned into the "more" label; e.g. 6 cities with isCityMore
                    // set gives checkboxes at positions 0–4 and the label at 5, so the sixth
                    // city's name is not shown.
                    if (hasMoreCity && position == getItemCount() - 1) {
                        ViewUtil.setVisible(textView);
                    }else {
                            checkBox.setText(nexShowcity.get(position).name);
                            checkBox.setChecked(nexShowcity.get(position).isChecked());
                            ViewUtil.setVisible(checkBox);
                            // A checked entry is drawn in bold and an unchecked one in the normal
                            // weight.
                            checkBox.setTypeface(nexShowcity.get(position).isChecked() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            } else {
                if (nexShowprovince != null && !nexShowprovince.isEmpty() && position < nexShowprovince.size()) {
                    // Province mode mirrors the city branch, using hasMoreProvince and the
                    // province list.
                    if (hasMoreProvince&& position == getItemCount() - 1) {
                        ViewUtil.setVisible(textView);
                    } else {
                        checkBox.setText(nexShowprovince.get(position).name);
                        checkBox.setChecked(nexShowprovince.get(position).isChecked());
                        ViewUtil.setVisible(checkBox);
                        checkBox.setTypeface(nexShowprovince.get(position).isChecked() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
            // Text size is applied to both views whether or not they ended up visible.
            ViewUtil.setTextSizeWithAdapter(checkBox,11f);
            ViewUtil.setTextSizeWithAdapter(textView,11f);

            // A click listener is used instead of a check-change listener, and the position is
            // captured at bind time.
            checkBox.setOnClickListener(new CheckClickListener(this, holder, position));

            textView.setOnClickListener(new MoreClickListener(this));
        }
    }

    // 设置背景
    void setCheckBackground(final DispatchViewHolder holder, final int radius) {
        //未选中的样式
        GradientConfig selectConfig = new GradientConfig();
        selectConfig.cornerRadius = radius;
        selectConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, false);

        //选中的样式
        GradientConfig defaultConfig = new GradientConfig();
        defaultConfig.cornerRadius = radius;
        defaultConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, true);
        defaultConfig.strokeColor = "#FA2C19";
        defaultConfig.strokeWidth = 0.5f;

        // unselectDrawable is built from the red-stroked checked-fill config and selectDrawable
        // from the plain unchecked fill; pressed, checked and focused map to the stroked shape,
        // and the catch-all empty state set comes last because the first matching entry wins.
        GradientDrawable unselectDrawable = GradientDrawableUtil.createFromConfig(defaultConfig);
        GradientDrawable selectDrawable = GradientDrawableUtil.createFromConfig(selectConfig);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, unselectDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, unselectDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, unselectDrawable);
        stateListDrawable.addState(new int[]{}, selectDrawable);

        ViewUtil.setBackgroundDrawable(holder.checkBox, stateListDrawable);
    }

    @Override
    public int getItemCount() {
        // The count is the full size of the chosen list, including the slot that may be shown as
        // the "more" label.
        if (cityMode) {
            if (filter != null && filter.nexShowcity != null)
                return filter.nexShowcity.size();
        } else {
            if (filter != null && filter.nexShowprovince != null)
                return filter.nexShowprovince.size();
        }
        return 0;
    }

    /**
     * Both fields are filled in onCreateViewHolder and are read directly while binding.
     */
    static final class DispatchViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView label;

        public DispatchViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
