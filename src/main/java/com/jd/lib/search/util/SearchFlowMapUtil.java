/*
 * Supports flow-map reporting for search MTA events. A static table maps each event id to the
 * material name that is reported with it. The apply methods copy that name onto a SearchMtaParams
 * or a FlowMapInterfaceBean. isFlowMapDisabled combines a mobile config switch with the SDK's
 * flow-map flag, and bindFlowBeanToView uses it to decide whether a view is tagged with its bean.
 * getTrafficType turns an extension value into one of two traffic labels.
 */
package com.jd.lib.search.util;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.HashMap;

public class SearchFlowMapUtil {

    public static final int UNSET_VALUE = 0;

    // Maps an MTA event id to the flow map material name reported with it
    private static final HashMap<String, String> eventMaterialNames = new HashMap<>();

    static {
        // Filled once when the class loads. The exposure, click and close ids of one card share a
        // material name, so all events of that card report under the same name. For example, both
        // "Searchlist_LiveCard_Expo" and "Searchlist_LiveCard" resolve to the same value. Keys
        // match exactly and case-sensitively, so "SearchList_Doctor" and "Searchlist_InnerShop"
        // differ in capitalisation by design of the table and must be looked up as written.
        eventMaterialNames.put("Search_ProductList_FliexibleCardExpo", "cms灵活穿插素材");
        eventMaterialNames.put("Search_ProductList_FliexibleCard", "cms灵活穿插素材");
        eventMaterialNames.put("Search_ProductList_InsertCardExpo", "排行榜穿插");
        eventMaterialNames.put("Search_ProductList_InsertCard", "排行榜穿插");
        eventMaterialNames.put("Search_ProductList_Pinpin_Expo", "拼拼穿插");
        eventMaterialNames.put("Search_ProductList_Pinpin", "拼拼穿插");
        eventMaterialNames.put("Search_ProductList_PriceCrossExpo", "价格筛选穿插");
        eventMaterialNames.put("Search_ProductList_PriceCross", "价格筛选穿插");
        eventMaterialNames.put("Search_ProductList_PublicInsertExpo", "通用穿插");
        eventMaterialNames.put("Search_ProductList_PublicInsert", "通用穿插");
        eventMaterialNames.put("Search_ProductList_QuesExpo", "调研问卷穿插");
        eventMaterialNames.put("Search_ProductList_QuesClose", "调研问卷穿插");
        eventMaterialNames.put("Search_ProductList_QuesMore", "调研问卷穿插");
        eventMaterialNames.put("Search_ProductList_RecProAfterJGExpo", "加购后推商品列表穿插");
        eventMaterialNames.put("Search_ProductList_RecProAfterJG", "加购后推商品列表穿插");
        eventMaterialNames.put("Search_ProductList_RecProAddtoCart", "加购后推商品列表穿插");
        eventMaterialNames.put("Search_ProductList_UserSatisfactionExpo", "满意度穿插");
        eventMaterialNames.put("Search_ProductList_UserSatisfaction", "满意度穿插");
        eventMaterialNames.put("Search_ProductList_UserSatisfactionClose", "满意度穿插");
        eventMaterialNames.put("SearchList_DoctorExpo", "医生卡片穿插");
        eventMaterialNames.put("SearchList_Doctor", "医生卡片穿插");
        eventMaterialNames.put("SearchList_Doctor_Intoshop", "医生卡片穿插");
        eventMaterialNames.put("Searchlist_InnerCategoryExpo", "品类杀手穿插");
        eventMaterialNames.put("Searchlist_InnerCategory", "品类杀手穿插");
        eventMaterialNames.put("Searchlist_InnerCategory_AddToCart", "品类杀手穿插");
        eventMaterialNames.put("Searchlist_InnerCategory_ToProdetail", "品类杀手穿插");
        eventMaterialNames.put("Searchlist_InnerShopExpo", "店铺穿插");
        eventMaterialNames.put("Searchlist_InnerShop", "店铺穿插");
        eventMaterialNames.put("Searchlist_InnerShopProduct", "店铺穿插");
        eventMaterialNames.put("Searchlist_LiveCard_Expo", "直播卡片穿插");
        eventMaterialNames.put("Searchlist_LiveCard", "直播卡片穿插");
        eventMaterialNames.put("Searchlist_NewProduct_Expo", "新品首发穿插");
        eventMaterialNames.put("Searchlist_NewProduct", "新品首发穿插");
        eventMaterialNames.put("Searchlist_Ranklist_Expo", "榜单穿插");
        eventMaterialNames.put("Searchlist_Ranklist", "榜单穿插");
        eventMaterialNames.put("Searchlist_Survey_Expo", "问卷穿插");
        eventMaterialNames.put("Searchlist_Survey", "问卷穿插");
        eventMaterialNames.put("Searchlist_VideoContent_Expo", "短视频穿插");
        eventMaterialNames.put("Searchlist_VideoContent", "短视频穿插");
        eventMaterialNames.put("Searchlist_VideoContent_Sku", "短视频穿插");
        eventMaterialNames.put("Searchlist_RecProd_Expo", "点后推商品穿插");
        eventMaterialNames.put("Searchlist_RecProd", "点后推商品穿插");
        eventMaterialNames.put("Search_ProductList_BrowseDepthNew", "商卡");
        eventMaterialNames.put("Searchlist_Productid", "商卡");
        eventMaterialNames.put("Searchlist_BrowseDepthNew_rankExpo", "商卡-榜单入口");
        eventMaterialNames.put("Searchlist_ProductidList", "商卡-榜单入口");
        eventMaterialNames.put("Search_ProductList_Onebox", "商卡-onebox");
        eventMaterialNames.put("Searchlist_BrowseDepthNew_oneBoxExpo", "商卡-onebox");
        eventMaterialNames.put("Searchlist_BrowseDepthNew_cartExpo", "商卡-加购");
        eventMaterialNames.put("Searchlist_AddtoCartforfood", "商卡-加购");
        eventMaterialNames.put("Searchlist_AddtoCart", "商卡-加购");
        eventMaterialNames.put("Searchlist_BrowseDepthNew_shopExpo", "商卡-店铺入口");
        eventMaterialNames.put("SearchList_IntoShop", "商卡-店铺入口");
        eventMaterialNames.put("Search_ProductList_Paimai_skuExpo", "商卡-拍卖下挂");
        eventMaterialNames.put("Search_ProductList_Paimai_sku", "商卡-拍卖下挂");
        eventMaterialNames.put("Search_ProductList_OilService_Expo", "商卡-机油下挂");
        eventMaterialNames.put("Search_ProductList_OilService", "商卡-机油下挂");
        eventMaterialNames.put("Search_Activity_TitleTab_Expo", "热搜榜标题tab");
        eventMaterialNames.put("Search_Activity_TitleTab", "热搜榜标题tab");
        eventMaterialNames.put("Search_Activity_Holist_RuleDesc_Expo", "热搜榜规则说明");
        eventMaterialNames.put("Search_Activity_Holist_RuleDesc", "热搜榜规则说明");
        eventMaterialNames.put("Searchlist_O2OShop_Expo", "o2o商卡");
    }

    /**
     * Flow map is off when the "switchFlowMap1328" config switch is on, or when the SDK reports
     * flow map as not enabled. It runs only when the switch is off and the SDK flag is on.
     */
    public static boolean isFlowMapDisabled() {
        return SearchPageUtils.isMobileConfigSwitchOn("switchFlowMap1328")
                || !JDMtaUtils.isFlowMapEnable();
    }

    /**
     * Returns the first label for null, "" or "0", and the second label for any other value. For
     * example, "1" or "abc" both give the second label.
     */
    public static String getTrafficType(String extendVal) {
        final String type;
        if (TextUtils.isEmpty(extendVal)) {
            type = "自然";
        } else if (TextUtils.equals(extendVal, "0")) {
            type = "自然";
        } else {
            type = "广告";
        }
        return type;
    }

    public static boolean isFlowMapEnabled() {
        return !isFlowMapDisabled();
    }

    /**
     * Copies the material name for params.eventId into params.flowMapMaterialName. An empty or
     * unknown event id leaves the existing value untouched rather than clearing it. params itself
     * must be non-null, because eventId is read without a check.
     */
    public static void applyMaterialName(SearchMtaParams params) {
        if (eventMaterialNames.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(params.eventId)) {
            return;
        }
        final String materialName = eventMaterialNames.get(params.eventId);
        if (TextUtils.isEmpty(materialName)) {
            return;
        }
        params.flowMapMaterialName = materialName;
    }


    /**
     * Works like applyMaterialName, but reads the id through getEventId and writes through
     * setMaterialName. The bean must be non-null.
     */
    public static void applyBeanMaterialName(FlowMapInterfaceBean mJmabean) {
        if (eventMaterialNames.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(mJmabean.getEventId())) {
            return;
        }
        final String materialName = eventMaterialNames.get(mJmabean.getEventId());
        if (TextUtils.isEmpty(materialName)) {
            return;
        }
        mJmabean.setMaterialName(materialName);
    }

    /**
     * Gives the same result as applyMaterialName: empty ids and ids missing from the table change
     * nothing, and a match overwrites flowMapMaterialName.
     */
    public static void applyMaterialNameFromEvent(SearchMtaParams params) {
        if (eventMaterialNames.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(params.eventId)) {
            return;
        }

        String materialName = eventMaterialNames.get(params.eventId);

        if (!TextUtils.isEmpty(materialName)) {
            params.flowMapMaterialName = materialName;
        }
    }

    /**
     * Gives the same result as applyBeanMaterialName, with the match written through
     * setMaterialName.
     */
    public static void applyBeanMaterialNameFromEvent(FlowMapInterfaceBean mJmabean) {
        if (eventMaterialNames.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(mJmabean.getEventId())) {
            return;
        }

        final String materialName = eventMaterialNames.get(mJmabean.getEventId());

        if (!TextUtils.isEmpty(materialName)) {
            mJmabean.setMaterialName(materialName);
        }
    }


    /**
     * Tags the view with the flow bean through MtaPopUtil, so the bean can be read back from the
     * view later. This happens only while flow map is enabled and both mtaPopUtil and view are
     * non-null. The bean itself is not checked here.
     */
    public static void bindFlowBeanToView(MtaPopUtil mtaPopUtil, View view,
            FlowMapInterfaceBean mJmabean) {
        if (isFlowMapDisabled()) {
            return;
        }
        if ((mtaPopUtil == null)
                || (view == null)) {
            return;
        }
        mtaPopUtil.setViewTagFlowBean(view, mJmabean);
    }
}
