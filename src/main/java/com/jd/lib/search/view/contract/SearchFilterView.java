package com.jd.lib.search.view.contract;

import android.os.Bundle;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;

import java.util.List;

/**
 * What the filter presenter asks of the filter drawer: its list, the price range typed in, the
 * loading layout and the results of its second-level pages.
 */
public interface SearchFilterView extends SearchFilterUi {
    void updateFilterList(List<SearchFilterEntity> listData, String exposureExt, String title);

    String getPriceMin();

    String getPriceMax();

    void refreshCategoryHolder();

    void setLoadingVisible(boolean visible);

    void onSecondPageResult(Bundle bundle);

    String getDeviceId();
}
