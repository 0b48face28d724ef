/*
 * HTTP listener that reports the outcome of one search page request to the presenter's adapter,
 * cast to ProductListMtaReporter. Page index, keyword, append flag, request tag and sort type are
 * captured at construction. The report therefore describes the request as it was sent, even if
 * page state changes afterwards. onEnd reports success, onError reports failure, and onReady does
 * nothing.
 */
package com.jd.lib.search.productlist2;

import com.jd.lib.search.mta.ProductListMtaReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 搜索请求回调
 * <p>请求结束或出错时，通知适配器上报结果。</p>
 */
final class SearchRequestCallback implements HttpGroup.OnCommonListener {
    final ProductListController controller;
    final int pageIndex;
    final String keyword;
    final boolean isAppend;
    final String requestTag;
    final int sortType;

    SearchRequestCallback(ProductListController controller, int pageIndex, String keyword, boolean isAppend, String requestTag, int sortType) {
        this.controller = controller;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.isAppend = isAppend;
        this.requestTag = requestTag;
        this.sortType = sortType;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Without a presenter nothing is reported. The adapter must be a ProductListMtaReporter,
        // or the cast throws. The page index is sent as a string, so 3 becomes "3".
        if (ProductListController.getPresenter(controller) == null) return;
        ((ProductListMtaReporter) ProductListController.getPresenter(controller).getAdapter()).reportAdPd("" + pageIndex, keyword, true, isAppend, requestTag, sortType);
    }

    @Override
    public void onError(HttpError httpError) {
        // Same as onEnd except that the success flag is false.
        if (ProductListController.getPresenter(controller) == null) return;
        ((ProductListMtaReporter) ProductListController.getPresenter(controller).getAdapter()).reportAdPd("" + pageIndex, keyword, false, isAppend, requestTag, sortType);
    }
}
