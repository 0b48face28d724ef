/*
 * Backs the multi-seller screen by holding a MultiSellerRepository built with the manager key. The
 * repository receives the launching intent and the views to load into. Old-ware and product
 * entries are marked as browsed before they are pushed into the repository's live data. Tracking
 * events go out with this activity's class name and a fixed extension tag.
 */
package com.jd.lib.search.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jd.lib.search.core.model.entity.productlist.OldWare;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.repository.MultiSellerRepository;
import com.jd.lib.search.view.Activity.MultiSellerActivity;
import com.weltetia.common.entity.Product;
import com.weltetia.sdk.aac.model.BaseViewModel;

public class MultiSellerViewModel extends BaseViewModel {

    private MultiSellerRepository mRepository;

    public MultiSellerViewModel(String key) {
        super(key);
        mRepository = new MultiSellerRepository(key);
    }

    public void initParams(Intent intent) {
        mRepository.parseIntent(intent);
    }

    public void onDestroy() {

    }

    public void loadData(MultiSellerActivity activity, ListView listView, View view) {
        mRepository.load(activity, listView, view);
    }

    /**
     * The old ware must not be null, since it is written to before anything else.
     */
    public void resetOldWaresData(OldWare oldWare) {
        oldWare.isBrowsed = true;
        mRepository.getOldWareData().setValue(oldWare);
    }

    public MultiSellerRepository getRepository() {
        if (mRepository == null) {
            // Rebuilds the repository from the manager key when the field is null.
            mRepository = new MultiSellerRepository(getManagerKey());
        }
        return mRepository;
    }

    public MultiSellerData getMultiSellerData() {
        // Casts whatever the live data holds, so it returns null until a value has been posted.
        return (MultiSellerData) getRepository().getMultiSellerLiveData().getValue();
    }

    public void resetMultiData(Product product) {
        // A null product is ignored and nothing is posted.
        if (product != null) {
            product.isBrowsed = true;
            mRepository.getProductData().setValue(product);
        }
    }

    public void sendCommonData(Context context, String eventId, String pageParam, String extensionParam) {
        TrackUtil.sendTrack(context, eventId, MultiSellerActivity.class.getName(), pageParam, extensionParam, "SearchExtent_Product");
    }
}
