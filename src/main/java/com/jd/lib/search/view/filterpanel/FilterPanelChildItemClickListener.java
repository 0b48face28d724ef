package com.jd.lib.search.view.filterpanel;

import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;

/**
 * 筛选面板子项点击回调: what happens in one section of the filter panel (an option tapped, a
 * section unfolded, the address or price changed, a section shown). Each holder or adapter
 * overrides only the calls of its own section; the others do nothing.
 */
public interface FilterPanelChildItemClickListener {

    default void brandChildItemClick(Item item, int position, boolean isChecked) {
    }

    default void unifiedItemClick(Item item, int position, boolean isChecked) {
    }

    default void categoryItemClick(Catelogy category, int childPosition, boolean isByTag) {
    }

    default void serviceClick(ConfiguredFilter bean, int position, boolean isChecked) {
    }

    default void dispatchCityItemClick(DispatchCityBean cityBean, int position, boolean isSelected) {
    }

    default void dispatchProvinceItemClick(DispatchProvinceBean provinceBean, int position, boolean isSelected) {
    }

    /** An option of a brand or attribute section; sectionPosition is the section's row in the panel. */
    default void brandOrUnifiedItemClick(UnifiedFilter filter, Item item, int position, int sectionPosition) {
    }

    default void shopChildItemClick(ShopFilterItem item, int sectionPosition, String selectedPos) {
    }

    /** A section's "unfold" header was tapped. */
    default void expandLayoutClick(int sectionPosition, String sectionName) {
    }

    default void addressChange() {
    }

    default void priceChange() {
    }

    /** A section was shown with this many options (or, for the price section, its price type). */
    default void collectFilterPanelItemExpoParams(SearchFilterEntity entity, int count) {
    }
}
