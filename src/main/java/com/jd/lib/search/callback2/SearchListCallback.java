package com.jd.lib.search.callback2;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

/**
 * 类简述: 搜索列表所有回调
 */
public interface SearchListCallback extends ItemExposureListener {

    /**
     * Receives the ware and the raw org.json payload of the action.
     */
    void isvJumpTab(WareInfoBean ware, JSONObject jsonObject);

    /**
     * Same argument shape as isvJumpTab: the ware plus its org.json payload.
     */
    void isvResetListAdapterData(WareInfoBean ware, JSONObject jsonObject);

    /**
     * 添加收藏店铺回调
     *
     * @param venderId
     */
    void isvAddFavorite(String venderId);

    /**
     * Takes no item, unlike closeItemBlurView below.
     */
    void isvCloseBlurView();

    /**
     * Tn获取定制化公参
     *
     * @return org.json.JSONObject
     */
    JSONObject isvGetCommonParams(WareInfoBean ware);

    /**
     * Tn mta
     *
     * @param data  JSONObject
     */
    void onTnMtaEvent(WareInfoBean ware, JSONObject data);

    /**
     * Tn lbs mta
     *
     * @param data  JSONObject
     */
    void onTnLbsMtaEvent(WareInfoBean ware, JSONObject data);

    /**
     * Separate from isvCloseBlurView; the two are distinct calls for implementers.
     */
    void closeItemBlurView();

    /**
     * @param ware 主商品信息
     */
    void loadWithNativeCard(WareInfoBean ware);

    /**
     * 返回当前频道的频道名称
     * @return 返回当前频道的频道名称
     */
    String getCurrentChannelName();

    /**
     * Called with the ware whose click recommendation should close.
     */
    void closeClickRec(WareInfoBean ware);

    /**
     * @param ware
     */
    void bindClickItem(WareInfoBean ware);

    /**
     * 无结果页全文搜索点击
     *
     * @param json 全文检索的请求参数
     */
    void clickGlobalSearch(JDJSONObject json);

    /**
     * 执行tn方法
     *
     * @param actionName
     * @param actionParams
     * @param api
     * @param ncParams
     */
    void excuteTNAction(String actionName, JSONObject actionParams, TNExternalApi api, JSONObject ncParams);

    /**
     * 列表卡片各类行为上报
     *
     * @param ware           WareInfoBean
     * @param eventName      String
     * @param eventDataJsObj JSONObject
     */
    void onProductCardPropEvent(WareInfoBean ware, String eventName, JSONObject eventDataJsObj);


    /**
     * Takes no arguments, so the implementer decides which search page to open and with what
     * state.
     */
    void goSearchPage();

    /**
     * @param json
     */
    void searchProductListNoResTipExpo(JDJSONObject json);

    /**
     * @param json
     */
    void searchProductListNoResAllSearchExpo(JDJSONObject json);

    /**
     * 推荐语曝光
     * @param state
     * @param position   位置
     */
    void onRecommendHeaderHolderExpo(boolean state, int position);

    /**
     * 上品价格配置
     *
     * @return com.jd.framework.json.JDJSONObject
     */
    JDJSONObject getSpPriceConfig();
}
