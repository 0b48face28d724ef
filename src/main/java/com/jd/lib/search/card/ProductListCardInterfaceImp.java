/*
 * Receives action-named events from an ISV product card view and turns them into list callbacks,
 * detail-page navigation or updates to the current WareInfoBean. handleIsvEvent dispatches on the
 * exact action string and returns a JSONObject only for "GetCommonParams"; every other action,
 * including unknown ones, yields null. The bean and the card view are per-item state supplied
 * through setInfoBean and setIsvBaseView, which SearchIsvViewHolder.show calls on each bind, so
 * events refer to the item most recently bound through them. Most handlers do nothing when the
 * listener, bean or params they need is null.
 */
package com.jd.lib.search.card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.search.isvList.ProductListCardInterface;
import com.weltetia.common.search.isvList.SearchIsvBaseView;
import com.weltetia.common.unification.translation.JDTransitionManager;

import org.json.JSONObject;

public class ProductListCardInterfaceImp implements ProductListCardInterface {
    private Context context;
    private WareInfoBean infoBean;
    private SearchListCallback listener;
    private SearchIsvBaseView isvBaseView;
    private int showStyle;

    /**
     * Action names compared with handleIsvEvent's action argument using an exact, case-sensitive
     * match.
     */
    static String ISV_IS_BROWSED = "IsBrowsed";
    static String ISV_JUMP_TO_DETAIL_ACTION = "JumpToDetailAction";
    static String ISV_GET_COMMON_PARAMS = "GetCommonParams";
    static String ISV_JUMP_TO_TAB = "GotoSearchResultTab";
    static String ISV_SET_LIST_ITEM_BROWSED = "setListItemBrowsedState";
    static String ISV_ADD_COLLECTION = "AddCollection";
    static String ISV_ADD_CLOSEBLURVIEW = "CloseBlurView";
    static String ISV_RECOMMED_AFTER_CLICK_PARAMS = "recommendAfterClickParams";
    static String ISV_ADD_CART = "addCart";
    static final String ISV_ADD_CART_CALL_BACK = "addCartCallBack";
    static final String ISV_MULTI_ADD_CART ="multiAddCart";
    static final String ISV_MULTI_ADD_CART_ANIM ="multiAddCartAnim";

    static String CLOSE_REC_AFTER_CLICK_VIEW ="closeRecommendAfterClickView";

    public ProductListCardInterfaceImp(Context context, SearchListCallback listener, int showStyle) {
        this.context = context;
        this.listener = listener;
        this.showStyle = showStyle;
    }

    @Override
    public JSONObject handleIsvEvent(JSONObject params, String action) {
        if (TextUtils.equals(action, ISV_IS_BROWSED)) {
            isBrowseItem(params);
        } else if (TextUtils.equals(action, ISV_JUMP_TO_DETAIL_ACTION)) {
            jumpToDetail(params);
        } else if (TextUtils.equals(action, ISV_GET_COMMON_PARAMS)) {
            // Passes the bean field rather than params, so the result describes the currently
            // bound item.
            return getCommonParams(infoBean);
        } else if (TextUtils.equals(action, ISV_ADD_COLLECTION)) {
            addCollection(params);
        } else if (TextUtils.equals(action, ISV_ADD_CLOSEBLURVIEW)) {
            closeBlurView();
        } else if (TextUtils.equals(action, ISV_SET_LIST_ITEM_BROWSED)) {
            setListItemBrowsedState(params);
        } else if (TextUtils.equals(action, ISV_JUMP_TO_TAB)) {
            jumpToTab(params);
        } else if (TextUtils.equals(action, ISV_RECOMMED_AFTER_CLICK_PARAMS)) {
            storeISVProductCardMessage(params);
        } else if (TextUtils.equals(action, CLOSE_REC_AFTER_CLICK_VIEW)) {
            closeRecommendAfterClickView();
        }
        return null;
    }

    public void setInfoBean(WareInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public void setIsvBaseView(SearchIsvBaseView isvBaseView) {
        this.isvBaseView = isvBaseView;
    }

    public void setListener(SearchListCallback listener) {
        this.listener = listener;
    }

    private void jumpToDetail(JSONObject params) {
        if (params == null) {
            return;
        }
        // Any jumpType other than "toProductDetail", including a missing one, takes the jumpUrl
        // branch at the end, which receives "" when jumpUrl is absent.
        String jumpType = params.optString("jumpType");
        if (TextUtils.equals(jumpType, "toProductDetail")) {
            Context mContext = this.context;
            Object bundle = params.opt("bundle");
            Bundle b = null;
            if (bundle instanceof Bundle) {
                b = (Bundle) params.opt("bundle");
            }
            // Without a Bundle under "bundle", the product-detail branch opens nothing.
            if (b != null) {
                Object imageView = params.opt("imageView");
                View v = null;
                // The view is optional: when "imageView" is not a View, null goes to the
                // transition helper together with imageUrl.
                if (imageView instanceof View) {
                    v = (View) params.opt("imageView");
                }
                String imageUrl = params.optString("imageUrl");
                // When transition data is added to the bundle and the context is an Activity, the
                // detail page opens with a scene transition animation. Otherwise it opens without
                // one.
                boolean flag = JDTransitionManager.appendViewDataToBundle(b, v, imageUrl);
                if (flag) {
                    // This bundle key is set only when transition data was added, matching the
                    // scene-transition start that follows.
                    b.putBoolean("disposableUdnableAnim", true);
                    if (mContext instanceof Activity) {
                        // Scene-transition options need an Activity, so a non-Activity context
                        // falls back to a plain start with the same bundle.
                        DeeplinkProductDetailHelper.startProductDetail(mContext, b, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext).toBundle());
                    } else {
                        DeeplinkProductDetailHelper.startProductDetail(mContext, b);
                    }
                }else {
                    DeeplinkProductDetailHelper.startProductDetail(mContext, b);
                }
            }
        } else {
            String url = params.optString("jumpUrl");
            SearchJumpUtil.jumpToDetail(context, url);
        }
    }

    private void jumpToTab(JSONObject params) {
        if (listener != null && params != null) {
            // Hands both the bound bean and the raw params to the list, leaving the meaning of the
            // tab target to the callback.
            listener.isvJumpTab(infoBean, params);
        }
    }

    private void addCollection(JSONObject params) {
        if (params != null && listener != null) {
            // optString gives "" when "wareId" is missing, and that value is still passed to
            // isvAddFavorite.
            String wareId = params.optString("wareId");
            listener.isvAddFavorite(wareId);
        }
    }

    private void setListItemBrowsedState(JSONObject params) {
        // Also requires the bean's product JSON, even though only the bean and params are passed
        // on.
        if (params != null && listener != null && infoBean != null && infoBean.oneProductJDJSONObject != null) {
            listener.isvResetListAdapterData(infoBean, params);
        }
    }

    private void closeBlurView() {
        if (listener == null) {
            return;
        }
        listener.isvCloseBlurView();
    }

    private void isBrowseItem(JSONObject params) {
        if (infoBean != null && infoBean.oneProductJDJSONObject != null) {
            // The bean flag follows params and is false when params is null or lacks "isBrowsed".
            // The product JSON is marked true in every case before it is sent back to the card
            // view with the current showStyle.
            infoBean.isBrowsed = params != null && params.optBoolean("isBrowsed");
            infoBean.oneProductJDJSONObject.put("isBrowsed", true);
            if (isvBaseView != null) {
                isvBaseView.handleEvent(infoBean.oneProductJDJSONObject, ISV_IS_BROWSED, showStyle);
            }
        }
    }

    private JSONObject getCommonParams(WareInfoBean infoBean) {
        // Returns null until setIsvBaseView has supplied a view, even when a listener exists.
        if (listener == null || isvBaseView == null) {
            return null;
        }
        return listener.isvGetCommonParams(infoBean);
    }
    //收集点击后推荐所需的参数
    private void storeISVProductCardMessage(JSONObject params) {
        if(params != null && infoBean != null && listener != null){
            // The bean is registered as the clicked item first, and then it keeps the params as
            // converted by SearchDataUtils.fromOrgJsonObject.
            listener.bindClickItem(infoBean);
            infoBean.ISVClickRecParams = SearchDataUtils.fromOrgJsonObject(params);
        }
    }

    //关闭点击后推荐视图
    private void closeRecommendAfterClickView() {
        if (listener == null) {
            return;
        }
        // infoBean is passed as it is, so the callback may receive null if no bean has been set.
        listener.closeClickRec(infoBean);
    }


}
