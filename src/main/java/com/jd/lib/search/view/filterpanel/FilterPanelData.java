/*
 * Serializable carrier for the filter-panel entries that also reports when the error page should
 * be shown.
 */
package com.jd.lib.search.view.filterpanel;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.util.SearchDataUtils;

import java.io.Serializable;
import java.util.List;

public class FilterPanelData implements Serializable {
    public List<SearchFilterEntity> searchFilterData;

    /**
     * @return true：显示错误页面；false：不显示错误页面
     */
    public boolean isShowError() {
        // True exactly when isEmptyList reports the list empty.
        return SearchDataUtils.isEmptyList(searchFilterData);
    }
}
