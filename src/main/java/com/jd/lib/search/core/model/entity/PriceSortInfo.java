/*
 * Groups the price sort options and the price-range filter, and passes calls on to them while
 * allowing either to be null. The chosen sort is held in the isSelect flags of PriceSortValue:
 * clearPriceSort resets them and getPriceSortValue reads them.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.List;

public class PriceSortInfo {
    public String name;

    public JDJSONObject priceRange;

    public PriceFilter priceFilter;//价格区间筛选

    public PriceRanking priceRanking;//价格升降排序

    /**
     * Returns early when priceRanking is null, so in that case the price filter is left untouched
     * too. The filter is cleared through its setters, so selectIndex is recomputed against the
     * ranges.
     */
    public void clearPriceAll() {
        if (priceRanking == null) {
            return;
        }

        priceRanking.clearPriceSort();

        if (priceFilter == null) {
            return;
        }
        priceFilter.setMinPrice("");
        priceFilter.setMaxPrice("");
    }

    //清除价格排序
    public void clearPriceSort() {
        if (priceRanking == null) {
            return;
        }

        priceRanking.clearPriceSort();
    }

    /**
     * 获取价格筛选UI显示字符文本内容
     */
    public String getPriceFilter() {
        if (priceFilter == null) {
            return "";
        }
        return priceFilter.getPriceFilter();
    }

    /**
     * 获取选中的价格排序项
     */
    public PriceSortValue getPriceSortValue() {
        if (priceRanking == null) {
            return null;
        }
        return priceRanking.getPriceSortValue();
    }

    /**
     * 价格排序
     */
    public static class PriceRanking {
        public List<PriceSortValue> value;
        public String name;

        /**
         * @Description 清理所有升降
         */
        public void clearPriceSort() {
            if (SearchDataUtils.isEmptyList(value)) {
                return;
            }
            for (PriceSortValue t : value) {
                if (t == null) {
                    continue;
                }
                t.isSelect = false;
            }
        }

        /**
         * @Description 拿到选择的值
         */
        public PriceSortValue getPriceSortValue() {
            // Returns the first entry whose isSelect is set, or null when none is set or the list
            // is empty.
            if (SearchDataUtils.isEmptyList(value)) {
                return null;
            }
            for (PriceSortValue t : value) {
                if (t == null) {
                    continue;
                }
                if (t.isSelect) {
                    return t;
                }
            }
            return null;
        }
    }

    public static class PriceSortValue {
        public String sort;
        public String name;
        public String tabName;
        public boolean isSelect = false;

        /**
         * A sort option counts as visible only when tabName, name and sort are all non-empty.
         */
        public boolean isVisible() {
            return !TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sort);
        }
    }
}
