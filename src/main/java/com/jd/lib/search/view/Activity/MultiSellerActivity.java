/*
 * Lists either second-hand wares or a product's other sellers, depending on the listType the view
 * model takes from the launching intent. The view model reads the intent first, then the activity
 * observes the repository's title, data, list, load-state, old-ware and product LiveData, and only
 * then starts the first load. A tapped row is checked against the repository's data list and the
 * adapter, reset through the view model, reported with tracking data and opened through the
 * navigator. Observers and the reset calls redraw through postShowData and postHideData, which
 * post runnables rather than touching views directly.
 */
package com.jd.lib.search.view.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.model.entity.productlist.OldWare;
import com.jd.lib.search.navigator.MultiSellerNavigator;
import com.jd.lib.search.view.adapter.MultiSellerAdapter;
import com.jd.lib.search.viewmodel.MultiSellerData;
import com.jd.lib.search.viewmodel.MultiSellerViewModel;
import com.weltetia.common.entity.Product;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import java.util.ArrayList;

public class MultiSellerActivity extends SearchBaseActivity<MultiSellerViewModel, MultiSellerNavigator> implements AdapterView.OnItemClickListener {

    ListView listView;
    TextView titleText;
    View errorTipsLayout;
    MultiSellerAdapter adapter;

    private Button retryButton;
    private ImageView tipImage;
    private ImageView backButton;

    protected BaseNavigator createNavigator() {
        return new MultiSellerNavigator(getManagerKey());
    }

    public BaseViewModel createViewModel() {
        return getViewModel(MultiSellerViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.multi_seller_listview);
        titleText = (TextView) findViewById(R.id.titleText);

        errorTipsLayout = findViewById(R.id.loading_error_tips_layout);
        // The error layout reuses shared tip views; the retry button, picture and two lines of
        // text are filled in here.
        retryButton = (Button) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_button);
        retryButton.setText(R.string.loading_error_again);
        tipImage = (ImageView) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipImage.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
        TextView tv1 = (TextView) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        tv1.setText(R.string.lib_search_voice_network_error);
        TextView tv2 = (TextView) errorTipsLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tv2.setText(R.string.lib_search_network_reload);

        backButton = findViewById(R.id.title_back);
        backButton.setVisibility(View.VISIBLE);

        // Must run before the observers and refreshList, since loading and tracking read the
        // parameters it sets.
        getViewModel().initParams(getIntent());

        getViewModel().getRepository().getTitleLiveData().observe(this, new MultiSellerTitleObserver(this));
        getViewModel().getRepository().getDataLiveData().observe(this, new MultiSellerDataObserver(this));
        getViewModel().getRepository().getListLiveData().observe(this, new MultiSellerListObserver(this));
        getViewModel().getRepository().getLoadStateLiveData().observe(this, new MultiSellerLoadStateObserver(this));
        // A tapped row comes back marked browsed; showing the data again draws it grey.
        getViewModel().getRepository().getOldWareData().observe(this, oldWare -> postShowData());
        getViewModel().getRepository().getProductData().observe(this, product -> postShowData());

        listView.setOnItemClickListener(this);
        retryButton.setOnClickListener(new MultiSellerRetryClickListener(this));
        backButton.setOnClickListener(new MultiSellerBackClickListener(this));

        // The first load starts only after every observer is registered.
        refreshList();
    }

    protected int createLayout() {
        return R.layout.lib_search_multi_seller_activity;
    }

    @Override
    protected void onResume() {
        setUseBasePV(false);
        // No page view is sent if the intent gave no seller data; otherwise the extent combines
        // keyword and eventParam.
        MultiSellerData multiSellerData = getViewModel().getMultiSellerData();
        if (multiSellerData != null) {
            TrackUtil.sendPv(this, this, TrackUtil.buildExtent(multiSellerData.keyword, multiSellerData.eventParam), "SearchExtent_Product", "");
        }
        super.onResume();
    }

    final void refreshList() {
        // A retry after an error may find the list hidden, so it is made visible again before
        // reloading.
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        getViewModel().loadData(this, listView, errorTipsLayout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MultiSellerData multiSellerData = getViewModel().getMultiSellerData();
        ArrayList dataList = getViewModel().getRepository().getDataList();
        // Taps are ignored while the data list is empty, before any load state has been posted, or
        // without seller data.
        if ((dataList == null) || (dataList.isEmpty()) || (getViewModel().getRepository().getLoadStateLiveData().getValue() == null) || (multiSellerData == null)) {
            return;
        }
        // Both the list type and the class of the repository's item at this position must match;
        // the adapter's item is then checked and cast separately.
        if (TextUtils.equals(multiSellerData.listType, "oldWares") && (dataList.get(position) instanceof OldWare)) {
            OldWare oldWare = null;
            if (parent.getAdapter().getItem(position) instanceof OldWare) {
                oldWare = (OldWare) parent.getAdapter().getItem(position);
            }
            if (oldWare != null) {
                // Marks the tapped ware so the next redraw shows it as browsed.
                getViewModel().resetOldWaresData(oldWare);
                long wareId = oldWare.wareId;
                if (multiSellerData != null) {
                    // The first argument is "1" for second-hand wares and "0" for sellers, and the
                    // rank is one-based: the third row, position 2, is sent as "3".
                    String productParams = TrackUtil.buildProductParams("1", String.valueOf(wareId), String.valueOf(position + 1), multiSellerData.eventExtra);
                    String extent = TrackUtil.buildExtent(getString(R.string.lib_search_search) + multiSellerData.keyword, multiSellerData.eventParam);
                    getViewModel().sendCommonData(this, "SearchExtent_Productid", productParams, extent);
                }
                // With no navigator the tap is still tracked but no product page opens.
                if (getNavigator() != null) {
                    getNavigator().openProduct(this, oldWare.wareId);
                }
            }
        } else if (TextUtils.equals(multiSellerData.listType, "multiSuppliers") && (dataList.get(position) instanceof Product)) {
            Product product = null;
            if (parent.getAdapter().getItem(position) instanceof Product) {
                product = (Product) parent.getAdapter().getItem(position);
            }
            if (product != null) {
                // Same reset-track-open sequence as the second-hand branch, using the product's
                // id.
                getViewModel().resetMultiData(product);
                if (multiSellerData != null) {
                    String productParams = TrackUtil.buildProductParams("0", String.valueOf(product.getId()), String.valueOf(position + 1), multiSellerData.eventExtra);
                    String extent = TrackUtil.buildExtent(getString(R.string.lib_search_search) + multiSellerData.keyword, multiSellerData.eventParam);
                    getViewModel().sendCommonData(this, "SearchExtent_Productid", productParams, extent);
                }
                if (getNavigator() != null) {
                    getNavigator().openProduct(this, product.getId());
                }
            }
        }
    }

    public final MultiSellerData getMultiSellerData() {
        return getViewModel().getMultiSellerData();
    }

    /**
     * Called by the old-ware and product observers after a tap reset, so the list redraws with its
     * new state.
     */
    public final void postShowData() {
        post(new MultiSellerShowDataRunnable(this));
    }

    public final void postHideData() {
        post(new MultiSellerHideDataRunnable(this));
    }
}
