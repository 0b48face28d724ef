/*
 * Holds the ID+ filter state for a product list activity and supplies the listener that receives
 * ID+ results. The listener is created on first request and cached. Its onIdPlusData copies
 * selected fields of a result into the entity kept by the IdPlusFilterHolder, so later
 * getIdPlusEntity readers see the newest values. onReload posts a NoOpTask to the activity's
 * queue.
 */
package com.jd.lib.search.productlist2;

import com.jd.lib.search.callback2.IdPlusListener;
import com.jd.lib.search.core.model.entity.productlist.IdPlusEntity;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 * ID+ 辅助类
 * 职责：
 * 1. 持有 IdPlusFilterHolder
 * 2. 提供接收 ID+ 数据的回调
 */
public class IdPlusHelper {

    private ProductListActivity activity;
    private IdPlusFilterHolder idPlusModel;

    private IdPlusListener idPlusCallback;

    
    public IdPlusHelper(ProductListActivity activity) {
        this.activity = activity;
        idPlusModel = new IdPlusFilterHolder();
    }

    /**
     * Static accessor that the anonymous listener uses to read the given helper's activity.
     */
    static ProductListActivity getActivity(IdPlusHelper helper) {
        return helper.activity;
    }

    public final IdPlusEntity getIdPlusEntity() {
        return getIdPlusModel().getIdPlusEntity();
    }

    /**
     * 获取 ID+ 回调，首次调用时创建
     */
    public final IdPlusListener getIdPlusCallback() {
        // Built once and reused, so every caller shares one listener bound to this helper.
        // Creation is unsynchronized and expects a single calling thread.
        if (idPlusCallback == null) {
            idPlusCallback = new IdPlusListener() {
                @Override
                public void onReload() {
                    // A null activity skips the post. The cast requires the activity to be an
                    // MvpBaseActivity.
                    if (getActivity(IdPlusHelper.this) != null) {
                        ((MvpBaseActivity)getActivity(IdPlusHelper.this)).post(new NoOpTask());
                    }
                }

                @Override
                public void onIdPlusData(IdPlusEntity paramIdPlusResult) {
                    //将接口请求回来的数据对象中特定字段值拷贝给 idPlusModel 对象中
                    getIdPlusEntity().noneTip = paramIdPlusResult.noneTip;
                    // Every getIdPlusEntity call goes through getIdPlusModel. Fields not listed
                    // here keep their old values. myIdPlusEntityList is assigned by reference, so
                    // the entity shares the result's list. A null result throws
                    // NullPointerException.
                    getIdPlusEntity().addUrl = paramIdPlusResult.addUrl;
                    getIdPlusEntity().addTip = paramIdPlusResult.addTip;
                    getIdPlusEntity().manageUrl = paramIdPlusResult.manageUrl;
                    getIdPlusEntity().manageTip = paramIdPlusResult.manageTip;
                    getIdPlusEntity().maxItems = paramIdPlusResult.maxItems;
                    getIdPlusEntity().myIdPlusEntityList = paramIdPlusResult.myIdPlusEntityList;

                    getIdPlusEntity().isEncrypt = paramIdPlusResult.isEncrypt;
                    getIdPlusEntity().encryptType = paramIdPlusResult.encryptType;
                    getIdPlusEntity().addTipButtonLogo = paramIdPlusResult.addTipButtonLogo;
                    getIdPlusEntity().addTipNew = paramIdPlusResult.addTipNew;
                    getIdPlusEntity().tipMessage = paramIdPlusResult.tipMessage;
                }
            };
        }
        return idPlusCallback;
    }


    public final IdPlusFilterHolder getIdPlusModel() {
        // Recreates the holder if the field is null, so callers never receive null.
        if (idPlusModel == null) {
            idPlusModel = new IdPlusFilterHolder();
        }
        return idPlusModel;
    }

}
