/*
 * Shows a list of configured filters as checkable buttons, each with an optional icon offset by
 * the width of its label. onBindViewHolder styles each checkbox, copies the filter's name and
 * checked state into it, and then attaches a FilterCheckListener2 for that position. On a toggle,
 * that listener writes the new state back into the shared filters list, tells the
 * FilterSelectListener and redraws the icon through refreshFilterIcon. FilterCheckListener2
 * reaches this adapter's private list and listener through the package-level static accessors. The
 * button background is built after an asynchronous corner measurement and reads the style at that
 * moment.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class FilterAdapter3 extends RecyclerView.Adapter<FilterAdapter3.FilterViewHolder> {
    public static final int NONE = 0;
    /**
     * Held by reference, and FilterCheckListener2 sets checked state on these same entries, so the
     * caller's list reflects toggles. Null counts as zero items.
     */
    private List<ConfiguredFilter> filters;
    private FilterSelectListener selectListener;
    private Context context;
    /**
     * Chooses the selected and default fill colours. It is read only when a background is built
     * and stays null until setStyle is called.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle style;

    public FilterAdapter3(Context context) {
        this.context = context;
    }

    static FilterSelectListener getSelectListener(FilterAdapter3 adapter) {
        return adapter.selectListener;
    }

    static List<ConfiguredFilter> getFilters(FilterAdapter3 adapter) {
        return adapter.filters;
    }

    /**
     * Called after a toggle so the icon swaps between the selected and unselected image to match
     * the filter's new state.
     */
    static void refreshFilterIcon(FilterAdapter3 adapter, FilterViewHolder holder, ConfiguredFilter data) {
        bindFilterIcon(holder, data);
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_button, parent, false);
        FilterViewHolder filterViewHolder = new FilterViewHolder(view);
        filterViewHolder.checkBox = view.findViewById(R.id.product_filter_checkable_item);
        filterViewHolder.icon = view.findViewById(R.id.product_filter_icon_item);
        return filterViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // A null list, a position past the end or a null entry skips binding, leaving the holder
        // as it was last bound.
        if (filters == null) {
            return;
        }
        if (position >= filters.size()) {
            return;
        }
        if (filters.get(position) == null) {
            return;
        }
        if (ViewUtil.isDarkMode()) {
            holder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox_dark);
        } else {
            holder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox);
        }
        // The corner radius arrives through a callback, and the background is applied later
        // through post.
        CornerMeasure.measureCorner(2, 15, holder.checkBox, radius -> holder.checkBox.post(() -> {
            // Runs after the measured radius arrives, so it reads the adapter's style at that
            // time, not at bind time.
            setCheckBoxBackground(radius, holder, FilterAdapter3.this);
        }));

        boolean forElder = JDTalriTiaUtils.isTalriTia();
        if (forElder) {
            ViewUtil.setTextSizeForElder(holder.checkBox, 11);
        }
        // Removed before setChecked because a recycled holder still carries the listener of its
        // old position. setChecked would fire it, writing the state into the wrong filter and
        // calling the select listener for a change the user never made.
        holder.checkBox.setOnCheckedChangeListener(null);

        holder.checkBox.setText(filters.get(position).showName);
        holder.checkBox.setChecked(filters.get(position).isChecked());
        AccessibilityHelper.bindCheckBoxState(holder.checkBox);

        // Hidden first so a recycled holder does not keep another filter's icon. bindFilterIcon
        // shows it again only when both icon URLs are present.
        holder.icon.setVisibility(View.GONE);

        bindFilterIcon(holder, filters.get(position));

        holder.checkBox.setOnCheckedChangeListener(new FilterCheckListener2(position, holder, this));
    }

    static final class FilterViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView icon;

        public FilterViewHolder(View view) {
            super(view);
        }
    }


    /**
     * 设置筛选按钮按下、选中与默认状态的背景
     *
     * @param cornerRadius 圆角半径
     */
    public static void setCheckBoxBackground(int cornerRadius, @NonNull FilterViewHolder viewHolder, @NonNull FilterAdapter3 filterAdapter) {
        // The state list takes the first matching entry in order. Pressed and checked share the
        // outlined selected drawable, and the empty state set, which matches anything, must stay
        // last as the fallback.
        GradientConfig selectedConfig = new GradientConfig();
        selectedConfig.cornerRadius = cornerRadius;
        selectedConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterAdapter.style, true);
        selectedConfig.strokeColor = "#FA2C19";
        selectedConfig.strokeWidth = 0.5F;

        GradientConfig defaultConfig = new GradientConfig();
        defaultConfig.cornerRadius = cornerRadius;
        defaultConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterAdapter.style, false);

        GradientDrawable selectedBackgroundDrawable = GradientDrawableUtil.createFromConfig(selectedConfig);
        GradientDrawable normalBackgroundDrawable = GradientDrawableUtil.createFromConfig(defaultConfig);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedBackgroundDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selectedBackgroundDrawable);
        stateListDrawable.addState(new int[]{}, normalBackgroundDrawable);
        ViewUtil.setBackgroundDrawable(viewHolder.checkBox, stateListDrawable);
    }


    /**
     * Replaces the whole list and rebinds every row; there is no item-level diff.
     */
    public void setFilters(List<ConfiguredFilter> configuredFilters) {
        filters = configuredFilters;
        notifyDataSetChanged();
    }


    /**
     * Does not rebind; only backgrounds built after this call use the new colours.
     */
    public void setStyle(ProductListEntity.PageLayoutParam.FilterStyle style) {
        this.style = style;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public void setSelectListener(FilterSelectListener listener) {
        this.selectListener = listener;
    }

    public interface FilterSelectListener {
        /**
         * Receives the full list after the entry at index has been updated to checked.
         */
        public void onFilterChecked(List<ConfiguredFilter> configuredFilters, int index, boolean checked);
    }


    /**
     * Returns without touching visibility when either icon URL is empty, so the icon stays as the
     * caller left it. Otherwise the icon's left margin is half the label's text width plus 7dp: a
     * 120px label at 3x density gives 60 + 21 = 81px. The margin is set only when the icon has
     * FrameLayout params.
     */
    private static void bindFilterIcon(FilterViewHolder holder, ConfiguredFilter data) {
        if (TextUtils.isEmpty(data.unSelectedIcon) || TextUtils.isEmpty(data.selectedIcon)) {
            return;
        }
        float width = holder.checkBox.getPaint().measureText(data.showName);
        int textWidth = (int)width;
        String icon = data.isChecked() ? data.selectedIcon : data.unSelectedIcon;
        ImageView imageView = holder.icon;
        JDImageUtils.displayImage(icon, imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) layoutParams;
            l.leftMargin = textWidth / 2 + DPIUtil.dip2px(7);
            imageView.setLayoutParams(l);
        }
        imageView.setVisibility(View.VISIBLE);
    }
}
