/*
 * Shows dispatch places from a DispatchFilter as checkable rows, listing either its cities or its
 * provinces depending on the isCityMode flag fixed at construction. The checked state lives on
 * each city or province bean, not in the adapter; each bind reads it, sets the check button and
 * bold text through setCheckState, and attaches a CityCheckListener or ProvinceCheckListener that
 * flips the bean and calls notifyDataSetChanged. The listeners use getLimit and showLimitToast to
 * refuse new checks past the limit.
 */
package com.jd.lib.search.filter3;

import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

public class DispatchPlaceAdapter extends RecyclerView.Adapter<DispatchPlaceAdapter.DispatchPlaceViewHolder> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Both lists are taken by reference from the filter, so check changes made through the
     * listeners are visible through the filter as well.
     */
    private List<DispatchCityBean> cities = null;
    private List<DispatchProvinceBean> provinces = null;

    private int limit;
    /**
     * Chosen once in the constructor; it decides which of the two lists every count and bind uses.
     */
    private boolean isCityMode = false;

    public DispatchPlaceAdapter(@NonNull final DispatchFilter filter, int topLimit, boolean isCityMode) {
        this.cities = filter.city;
        this.provinces = filter.province;
        this.limit = topLimit;
        this.isCityMode = isCityMode;
    }

    static int getLimit(DispatchPlaceAdapter adapter) {
        return adapter.limit;
    }

    /**
     * Unlike the other filter adapters here, the toast is shown whatever the limit value,
     * formatted with the limit as text.
     */
    static void showLimitToast(DispatchPlaceAdapter adapter) {
        ToastUtil.showToast(SearchResourceUtil.getFormattedString(R.string.JDSEARCH_lib_search_product_filter_toplimit,
                SearchDataUtils.intToString(adapter.limit)));
    }

    @NonNull
    @Override
    public DispatchPlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View brandView = ImageUtil.inflate(parent.getContext(),
                R.layout.lib_search_filter_dispatch_place_item, parent, false);
        return new DispatchPlaceViewHolder(brandView);
    }

    /**
     * The check button is shown or removed here because the drawable built in the holder shows the
     * same icon in every state.
     */
    private static void setCheckState(@Nullable DispatchPlaceViewHolder holder, boolean isCheck) {
        if (null != holder) {
            if (isCheck) {
                ViewUtil.setVisible(holder.getCheckBox());
                ViewUtil.setTextStyle(holder.getNameView(), Typeface.BOLD);
            } else {
                ViewUtil.setGone(holder.getCheckBox());
                ViewUtil.setTextStyle(holder.getNameView(), Typeface.NORMAL);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list for the active mode gives zero rows; the other mode's list is never
        // counted.
        if (isCityMode && SearchDataUtils.isNotEmptyList(cities)) {
            return cities.size();
        }
        if (!isCityMode && SearchDataUtils.isNotEmptyList(provinces)) {
            return provinces.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DispatchPlaceViewHolder holder, int position) {
        // Text color is set before the data checks, so rows with missing data still get the dark
        // or light color.
        ViewUtil.setTextColorRes(holder.getNameView(),ViewUtil.isDarkMode()? R.color.lib_search_color_ECECEC : R.color.lib_search_color_262626);
        // Each branch needs the active mode, a non-empty list, an in-range position and a non-null
        // bean; a row failing these keeps its earlier text and listener.
        if (isCityMode && SearchDataUtils.isNotEmptyList(cities)
                && position < cities.size() && null != cities.get(position)) {
            DispatchCityBean city = cities.get(position);
            ViewUtil.setTextSafe(holder.getNameView(), city.name);

            boolean ischeck = city.isChecked();
            setCheckState(holder, ischeck);

            CompoundButton box = holder.getCheckBox();
            if (box != null) {
                box.setChecked(ischeck);
            }
            // The listener captures ischeck as read now, which stays current because every click
            // triggers a rebind.
            holder.itemView.setOnClickListener(new CityCheckListener(this, ischeck, city));
        } else if (!isCityMode && SearchDataUtils.isNotEmptyList(provinces)
                && position < provinces.size() && null != provinces.get(position)) {
            DispatchProvinceBean province = provinces.get(position);
            ViewUtil.setTextSafe(holder.getNameView(), province.name);

            boolean ischeck = province.isChecked();
            setCheckState(holder, ischeck);

            CompoundButton box = holder.getCheckBox();
            if (box != null) {
                box.setChecked(ischeck);
            }
            holder.itemView.setOnClickListener(new ProvinceCheckListener(this, ischeck, province));
        }
    }

    static final class DispatchPlaceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RadioButton checkBox;

        DispatchPlaceViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txt_dispatch_place_name);
            this.checkBox = view.findViewById(R.id.rb_filter_dispatch_place);


            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(checkBox.getContext(), "icon_font_search", R.string.jdif_search_duigou).sizeDp(12).color(ColorUtils.parseColorOrDefault("#f2270c"));
            // The empty state set matches any state, and since StateListDrawable picks the first
            // match it goes last; with the same icon in every entry, the button always draws the
            // check icon when visible.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{
                    android.R.attr.state_checked
            }, iconDrawable);
            drawable.addState(new int[]{
                    android.R.attr.state_pressed
            }, iconDrawable);
            drawable.addState(new int[]{ }, iconDrawable);

            this.checkBox.setButtonDrawable(drawable);
        }

        RadioButton getCheckBox() {
            return this.checkBox;
        }

        TextView getNameView() {
            return this.nameView;
        }
    }

}
