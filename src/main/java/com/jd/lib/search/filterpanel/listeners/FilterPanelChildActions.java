/*
 * Groups static entry points that each take a FilterPanelChildItemClickListener, plus the data for
 * one kind of filter-panel choice. The choices cover items, unified filters, categories, filter
 * entities, dispatch cities and provinces, text options, configured filters and shop items, along
 * with reset and clear calls. No method reads its arguments or calls the listener, so each call
 * returns at once whatever it is given, even null, and no call order matters.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.view.filterpanel.FilterPanelChildItemClickListener;

/** 各方法均为空实现 */
public final class FilterPanelChildActions {

    public static void selectItem(FilterPanelChildItemClickListener listener,
                                  Item item, int position, boolean isCheck) {
    }

    /**
     * Unlike selectItem, this method takes a styleType and the owning UnifiedFilter rather than a
     * check flag, and it returns without using any of them.
     */
    public static void selectUnifiedFilter(FilterPanelChildItemClickListener listener,
                                           UnifiedFilter unifiedFilter, Item item,
                                           int styleType, int position) {
    }

    public static void selectCategory(FilterPanelChildItemClickListener listener,
                                      Catelogy catelogy, int position, boolean isCheck) {
    }

    public static void selectFilterEntity(FilterPanelChildItemClickListener listener,
                                          SearchFilterEntity entity, int position) {
    }

    public static void selectDispatchCity(FilterPanelChildItemClickListener listener,
                                          DispatchCityBean city, int position, boolean isCheck) {
    }

    public static void selectDispatchProvince(FilterPanelChildItemClickListener listener,
                                              DispatchProvinceBean province, int position, boolean isCheck) {
    }

    public static void selectTextOption(FilterPanelChildItemClickListener listener,
                                        int position, String selectedText) {
    }

    /**
     * This method and selectConfiguredFilter take an isApplyNow flag in place of a position or a
     * check flag; neither method reads the flag.
     */
    public static void selectItemState(FilterPanelChildItemClickListener listener,
                                       Item item, int styleType, boolean isApplyNow) {
    }

    public static void selectConfiguredFilter(FilterPanelChildItemClickListener listener,
                                              ConfiguredFilter filter, int position, boolean isApplyNow) {
    }

    /**
     * Like selectTextOption, this method carries the chosen value as a String rather than a
     * boolean, and the value is never read.
     */
    public static void selectShopItem(FilterPanelChildItemClickListener listener,
                                      ShopFilterItem shopFilterItem, int position, String selectedValue) {
    }

    public static void resetItems(FilterPanelChildItemClickListener listener) {
    }

    public static void clearSelection(FilterPanelChildItemClickListener listener) {
    }
}
