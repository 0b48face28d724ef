/*
 * A second-level filter page that chooses an expression, stock or attribute filter handler from
 * the "from" argument and hosts it inside filterContainer. Call setAttrFilter or
 * setExpressionFilter before onActivityCreated, because that is where the arguments are read, the
 * title is built from the supplied filter, and the title bar and loading overlay are set up.
 * initFilter then creates the matching handler and hides the loading overlay. Handlers return
 * results through closeAndRefresh2, which stamps this page's request code onto the bundle and
 * forwards it to the parent fragment given to the constructor. Back presses are delegated to the
 * current handler.
 */
package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.view.baseview.SearchFilter.AttrFilterHandler;
import com.jd.lib.search.view.baseview.SearchFilter.BaseFilterHandler;
import com.jd.lib.search.view.baseview.SearchFilter.ExpressionFilterHandler;
import com.jd.lib.search.view.baseview.SearchFilter.StockFilterHandler;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;

/**
 * 筛选第二页
 */
public class ProductFilterSecondPageFragment extends BaseProductFragment {
    private RelativeLayout filterContainer;
    private FrameLayout loadingLayout;

    /*标题栏相关*/
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightButton;

    private String fromSource;
    private UnifiedFilter expressionFilter;
    private UnifiedFilter attrFilter;
    private LayoutInflater inflater;
    private BaseFilterHandler filterHandler;
    /**
     * Stays Integer.MIN_VALUE only when there is no arguments bundle; a bundle without
     * "request_code" makes getInt return 0.
     */
    private int requestCode = Integer.MIN_VALUE;
    /**
     * Read from the "nexpand_limit" argument (0 when absent) and passed only to the attribute
     * handler.
     */
    private int expandLimit = 0;
    /**
     * Set only by the one-argument constructor; after the no-argument constructor it is null, and
     * closeAndRefresh2 then forwards nothing.
     */
    private BaseProductFragment parentFragment;



    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        setIsUseBasePV(false);
        super.onResume();
    }

    public ProductFilterSecondPageFragment() {

    }

    public ProductFilterSecondPageFragment(BaseProductFragment parentFragment) {
        this.parentFragment = parentFragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This app-context inflater is kept for handlers via getInflater, while the page layout
        // itself uses the inflater parameter.
        this.inflater = LayoutInflater.from(getActivity().getApplicationContext());
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.lib_search_product_filter_second_page_layout, container, false);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            fromSource = bundle.getString("from");
            requestCode=bundle.getInt("request_code");
            expandLimit = bundle.getInt("nexpand_limit", 0);
        }

        if (null != getView()) {
            backButton = (ImageView) getView().findViewById(R.id.title_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });

            // The title stays empty for the stock source or when the matching filter is null.
            // Example: from_attr with expandSortName "Size" yields the product_filter_more string
            // followed by "Size".
            String title = "";
            if (TextUtils.equals(fromSource, "from_attr")) {
                if (null != attrFilter)
                    title = getContext().getResources().getString(R.string.product_filter_more) + attrFilter.expandSortName;
            } else if (TextUtils.equals(fromSource, "from_expressionKey")) {
                if (null != expressionFilter)
                    title = expressionFilter.expandSortName;
            }
            titleText = (TextView) getView().findViewById(R.id.titleText);
            titleText.setText(title);

            loadingLayout = (FrameLayout) getView().findViewById(R.id.loading_layout);

            filterContainer = (RelativeLayout) getView().findViewById(R.id.filter_second_page_container);

            rightButton = (TextView) getView().findViewById(R.id.titleRightButton);
            rightButton.setBackgroundColor(getContext().getResources().getColor(R.color.lib_search_color_transparent));
            // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.filter_key_text_size));
            rightButton.setTextColor(getContext().getResources().getColor(R.color.lib_search_color_686868));

            titleLayout = (RelativeLayout) getView().findViewById(R.id.title_layout);
            // For the stock source the title bar is collapsed and the loading overlay hidden at
            // once; other sources show the overlay until initFilter hides it.
            if (TextUtils.equals(fromSource, "from_stock")) {
                ViewUtils.collapseView(titleLayout);
                ViewUtils.hideView(loadingLayout);
            } else {
                ViewUtils.showView(loadingLayout);
            }
        }
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public final void initFilter() {
        // At most one branch runs. An unrecognised source leaves filterHandler null and only hides
        // the loading overlay. The stock handler receives the arguments bundle instead of a
        // filter, and initView is not called on it here.
        if (TextUtils.equals(fromSource, "from_expressionKey")) {
            ExpressionFilterHandler expressionFilterHandler = new ExpressionFilterHandler(filterContainer, this);
            // The host activity must be a BaseActivity, otherwise this cast throws
            // ClassCastException.
            expressionFilterHandler.setActivity((BaseActivity) getActivity());
            expressionFilterHandler.setFilter(expressionFilter);
            expressionFilterHandler.setRightButton(rightButton);
            expressionFilterHandler.initView();
            filterHandler = expressionFilterHandler;
        } else if (TextUtils.equals(fromSource, "from_stock")) {
            StockFilterHandler stockFilterHandler = new StockFilterHandler(filterContainer, this);
            stockFilterHandler.setActivity((BaseActivity) getActivity());
            stockFilterHandler.setArguments(getArguments());
            filterHandler = stockFilterHandler;
        } else if (TextUtils.equals(fromSource, "from_attr")) {
            AttrFilterHandler attrFilterHandler = new AttrFilterHandler(attrFilter, filterContainer, this);
            attrFilterHandler.setActivity((BaseActivity) getActivity());
            attrFilterHandler.setRightButton(rightButton);
            attrFilterHandler.setExpandLimit(expandLimit);
            attrFilterHandler.initView();
            filterHandler = attrFilterHandler;
        }
        // The overlay is hidden whichever branch ran, including when none did.
        ViewUtils.hideView(loadingLayout);
    }

    /**
     * Returns null until onCreateView has run.
     */
    public final LayoutInflater getInflater() {
        return inflater;
    }

    public final void closeAndRefresh2(Bundle bundle) {
        if (Log.D) {
            Log.d(ProductFilterSecondPageFragment.class.getSimpleName(), "closeAndRefresh() -->> bundle = " + bundle);
        }
        // A null bundle is replaced so that the request code is still delivered to the parent.
        if(bundle==null){
            bundle=new Bundle();
        }
        // Overwrites any request_code the handler already put in the bundle; for example, an
        // argument value of 3 reaches the parent as request_code 3.
        bundle.putInt("request_code", requestCode);
        if(parentFragment!=null) {
            parentFragment.closeAndRefresh(bundle);
        }

    }

    public final void setExpressionFilter(UnifiedFilter expressionFilter) {
        this.expressionFilter = expressionFilter;
    }

    public final void setAttrFilter(UnifiedFilter unifiedFilter) {
        this.attrFilter = unifiedFilter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and handles none itself.
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // Any result from the handler is ignored, and this method always reports false.
        if (null != filterHandler) {
            filterHandler.onBackPressed();
        }

        return false;
    }
}
