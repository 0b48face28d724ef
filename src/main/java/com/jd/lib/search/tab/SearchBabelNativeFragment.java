/*
 * Search result tab that embeds a native page fragment, created by class name through
 * AuraFragmentHelper, inside a touch-reporting container, or shows a no-result message when it
 * cannot. onViewCreated parses the "params" argument as JSON, and analyseDataIsValid takes
 * topHeight and referData.url from it; only with a non-empty url does it set the container's
 * bottom margin and add the child fragment with that url. Exposure and click events go to the
 * adapter of the host ProductListActivity's presenter when there is one. A scroll back to the top
 * inside the child is forwarded to the ISV interface.
 */
package com.jd.lib.search.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.mta.IProductListMtaListener;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.ListEmptyView;
import com.jd.lib.search.view.behavior.FrameLayoutBehavior;
import com.weltetia.common.babelrn.common.IScrollChange;
import com.weltetia.common.search.isv.ISVTabBaseFragment;
import com.weltetia.common.search.isv.ISVTabInterface;
import com.weltetia.jdsdk.auraSetting.AuraFragmentHelper;
import com.weltetia.jdsdk.utils.SDKUtils;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.utils.DPIUtil;

public class SearchBabelNativeFragment extends ISVTabBaseFragment implements IScrollChange {
    /**
     * Set only by analyseDataIsValid from referData.url, so it is non-empty whenever
     * loadContentView runs.
     */
    private String contentUrl;
    private int topHeight;
    private JDJSONObject originalJsonObject;

    private BabelNativeFramLayout container;

    private ViewStub emptyViewStub;
    private ListEmptyView emptyView;

    public static final int defaultOffset = 0;

    public SearchBabelNativeFragment(ISVTabInterface interfaces) {
        super(interfaces);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the application context instead of the fragment's context, so getContext
        // must be non-null here and the views get the application's theme.
        return LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.lib_search_babel_native_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // An exception from the superclass while saving state is printed and does not propagate.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emptyViewStub = view.findViewById(R.id.list_empty_viewstub);
        this.container = view.findViewById(R.id.product_list_babel_native_container);

        // May pass null when the host is not a ProductListActivity or has no presenter; the layout
        // then reports no clicks.
        container.setIProductListMtaListener(getProductListMtaListener());
        ViewUtil.setBackgroundDrawableRes(container, ViewUtil.isDarkMode() ? R.color.lib_search_color_161515 : R.color.lib_search_color_F9F9F9);
        Bundle bundle = getArguments();

        if (bundle != null) {
            originalJsonObject = SearchDataUtils.parseJsonObject(bundle.getString("params"));
        }

        // Missing params, missing referData or an empty url all end here with the empty view and
        // no child fragment.
        if (!analyseDataIsValid()) {
            showEmptyView();
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The cast assumes the container sits in a FrameLayout; for example topHeight 120 and a
        // counter of 20 give a bottom margin of 100.
        layoutParams.bottomMargin = topHeight - ShopMtaTracker.mtaCounter;

        loadContentView();
        // Posted so the FrameLayoutBehavior dependency is switched on in a later main-thread
        // message, after this setup has returned.
        container.post(new Runnable() {
            @Override
            public void run() {
                FrameLayoutBehavior.setDependencyEnabled(true);
            }
        });
    }

    private IProductListMtaListener getProductListMtaListener() {
        ProductListActivity productListActivity = null;

        if (thisActivity instanceof ProductListActivity) {
            productListActivity = (ProductListActivity) thisActivity;
        }
        if (productListActivity == null) {
            return null;
        }
        ProductListPresenter searchPresenter = productListActivity.getSearchPresenter();
        if ((searchPresenter) == null) {
            return null;
        }
        // The cast assumes the presenter's adapter implements IProductListMtaListener; any other
        // adapter type throws ClassCastException.
        return (IProductListMtaListener) searchPresenter.getAdapter();
    }

    private boolean analyseDataIsValid() {
        if (originalJsonObject == null) {
            return false;
        }
        JDJSONObject referData = originalJsonObject.getJSONObject("referData");
        // Read before the url check, so topHeight is set even when the tab ends up showing the
        // empty view.
        topHeight = originalJsonObject.getIntValue("topHeight");
        if (referData != null) {
            String url = referData.getString("url");
            // An empty url rejects the data even though referData exists.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            contentUrl = url;
            return true;
        }
        return false;
    }

    private void loadContentView() {

        Fragment fragment = AuraFragmentHelper
                .getInstance()
                .newFragment(thisActivity, "com.jd.lib.babel.view.activity.BabelNativeFragment");

        // When newFragment cannot supply the fragment, the tab falls back to the empty view
        // instead of adding anything.
        if (fragment == null) {
            showEmptyView();
            return;
        }
        // Exposure is reported only after the child fragment was created, and before it is added.
        handleExpoMta();
        androidx.fragment.app.FragmentTransaction transaction
                = getChildFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        // Arguments the child reads: des, the content url from analyseDataIsValid, and two flags
        // both set true.
        bundle.putString("des", "m");

        bundle.putString("url", contentUrl);

        bundle.putBoolean("hasParseTopNav", true);
        bundle.putBoolean("isAllowSync", true);
        fragment.setArguments(bundle);
        transaction.add(R.id.product_list_babel_native_container, fragment);
        // When isSDKVersionMoreThan23 is true, the add may commit after state was saved without
        // throwing; either branch commits synchronously, so the child exists when this method
        // returns.
        if (SDKUtils.isSDKVersionMoreThan23()) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitNow();
        }
    }

    private void handleExpoMta() {
        // Guards against a call before onViewCreated has bound the container.
        if(container == null){
            return ;
        }
        IProductListMtaListener productListMtaListener = getProductListMtaListener();
        if (productListMtaListener != null) {
            productListMtaListener.onViewExpose(container);
        }
    }

    private void showEmptyView() {
        // The stub is inflated at most once and later calls reuse emptyView; without the stub
        // emptyView stays null and the message step does nothing.
        if (null != emptyViewStub && null == emptyView) {
            this.emptyView = (ListEmptyView) emptyViewStub.inflate();
        }
        ViewUtil.setVisible(emptyView);

        showEmptyViewByCustomMsg();
    }

    /**
     * 展示自定义空view
     */
    private void showEmptyViewByCustomMsg() {
        if (emptyView != null) {
            String noResultInfo = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_travel_no_result);
            // Shows the travel no-result string with a value of 160 dp converted to pixels.
            emptyView.showMessage(DPIUtil.dip2px(160f), noResultInfo);
        }
    }

    @Override
    public void onScrollYChangeFromChild(int y) {
        // y 为 0 说明滑动到顶了
        if (y == 0 && getIsvInterface() != null)
            getIsvInterface().backToTop(true);
    }

    /**
     * This tab uses neither a navigator nor a view model, so both factories return null.
     */
    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Nullable
    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    /**
     * Offset changes from the host need no handling in this tab.
     */
    @Override
    public void viewDidScrollIfNeeded(float offset) {
    }
}
