/*
 * Switches the product list page among its state views (preload skeleton, loading indicator, error
 * page and intercept page), hiding the others as each is shown. The error and intercept views are
 * inflated from stubs on first use. The error view's retry button asks the presenter to reload,
 * passing a flag that is true when the error message is JSON carrying code "605".
 */
package com.jd.lib.search.sort;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.PreLoadView;
import com.jd.lib.search.view.baseview.ProductListErrorView;
import com.jd.lib.search.view.baseview.ProductListInterceptView;

public class StateViewController extends BaseSearchHolder {

    private LinearLayout loadingLayout;
    private PreLoadView preLoadView;
    private ProductListInterceptView interceptView;
    private ProductListErrorView errorView;

    /**
     * These stubs are inflated on the first showError or showIntercept, so errorView and
     * interceptView stay null until then.
     */
    private ViewStub errorViewStub, interceptViewStub;

    public StateViewController(ProductListActivity activity, ProductListPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public final void bindActivity(ProductListActivity activity) {
        // Views are looked up on the activity itself, not on its content root.
        preLoadView = activity.findViewById(R.id.preload);
        loadingLayout = activity.findViewById(R.id.loading_layout);
        errorViewStub = activity.findViewById(R.id.product_list_error_view_stub);
        interceptViewStub = activity.findViewById(R.id.product_list_intercept_view_stub);
    }

    public final void showLoading() {
        // Showing loading hides preload, error and intercept. By contrast, showPreLoad keeps the
        // preload view up alongside the loading indicator.
        ViewUtil.setGoneAll(preLoadView, errorView, interceptView);
        SearchViewUtils.showLoading(loadingLayout);
    }

    public final void hideErrorAndIntercept() {
        ViewUtil.setGoneAll(errorView, interceptView);
    }

    public final void hideLoading() {
        ViewUtil.setGone(preLoadView);
        SearchViewUtils.hideLoading(loadingLayout);
    }

    public final void refreshErrorView() {
        if (errorView != null) {
            errorView.refresh();
        }
    }

    public final void showError(String message) {
        // The other state views and the loading indicator are hidden before the error view is
        // inflated and shown.
        ViewUtil.setGoneAll(preLoadView, interceptView);
        SearchViewUtils.hideLoading(loadingLayout);

        if (errorViewStub != null && errorView == null) {
            errorView = (ProductListErrorView) errorViewStub.inflate();
        }
        // If the stub is missing and nothing was inflated, the error is not shown at all.
        if (errorView == null) {
            return;
        }
        ViewUtil.setVisible(errorView);
        errorView.setErrorMessage(message);
        // A new retry listener is set on each call, so a retry always uses the message of the
        // latest error.
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ProductListPresenter presenter = dataProvider;
                if (null == presenter) {
                    return;
                }
                boolean filterErrCode;
                // The flag is true only for a JSON message whose "code" is "605". For example,
                // {"code":"605"} gives true, while an empty or unparsable message gives false.
                if (TextUtils.isEmpty(message)) {
                    filterErrCode = false;
                } else {
                    JDJSONObject obj = SearchDataUtils.parseJsonObject(message);
                    filterErrCode = (obj == null) ? false : TextUtils.equals("605", obj.optString("code"));
                }
                presenter.reloadIfNetworkAvailable(filterErrCode);
            }
        });
    }

    public final void showIntercept(String title) {
        ViewUtil.setGoneAll(preLoadView, errorView);
        SearchViewUtils.hideLoading(loadingLayout);

        // Inflated once; later calls reuse the same view and only rebind the title.
        if (interceptViewStub != null && interceptView == null) {
            interceptView = (ProductListInterceptView) interceptViewStub.inflate();
        }
        if (interceptView == null) {
            return;
        }
        ViewUtil.setVisible(interceptView);
        interceptView.bindData(title);
    }

    /** Every state view (preload, loading, error, intercept) is hidden. */
    public final void hide() {
        hideLoading();
        hideErrorAndIntercept();
    }

    /** Back to the initial state: nothing shown until the next search. */
    public final void reset() {
        hide();
    }

    /** A result without wares: the list shows the empty page, so no state view stays up. */
    public final void showEmpty(String keyword) {
        hide();
    }

    public final void setLoadingVisible(boolean visible) {
        // Toggles only the loading indicator; preload, error and intercept keep their visibility.
        if (visible) {
            SearchViewUtils.showLoading(loadingLayout);
        } else {
            SearchViewUtils.hideLoading(loadingLayout);
        }
    }

    /** The error view, while it is shown (null before the first error). */
    public final View getErrorView() {
        return errorView;
    }

    public final View getLoadingView() {
        return loadingLayout;
    }

    public final void showPreLoad(boolean showHeaderAndTab) {
        ViewUtil.setGoneAll(errorView, interceptView);
        // showHeaderAndTab selects the large preload style, and the loading indicator is shown as
        // well.
        if (preLoadView != null) {
            preLoadView.setLargeStyle(showHeaderAndTab);
        }
        ViewUtil.setVisible(preLoadView);
        SearchViewUtils.showLoading(loadingLayout);
    }
}
