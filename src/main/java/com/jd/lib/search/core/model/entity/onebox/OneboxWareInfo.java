/*
 * Holds one product shown in a onebox result, filled from server JSON, and turns its template data
 * into a list view type. getItemType decides in order: a valid tnTemplate maps its identifier
 * through the shared CodeRegistry tables, a dynamic style (mfStyleId starting with "DYN_" plus a
 * non-empty mid) maps mfStyleId the same way, and anything else is type 1. Those tables are static
 * and grow as new keys arrive, so equal keys share one code across all items. The delivery and
 * store-icon helpers read only the first entry of their lists to decide what a row can show.
 */
package com.jd.lib.search.core.model.entity.onebox;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.CommonTagEntity;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.codes.CodeRegistry;
import com.jd.lib.search.callback2.TnDataHolder;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.silk.api.TNDataWrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneboxWareInfo extends ReportableMultiItem implements TnDataHolder {

    //商品ID-唯一ID
    public String wareId;
    public String spuId;
    public String entityId;
    //图片
    public String imageurl;
    //标题
    public String wname;
    //价格
    public String jdPrice;
    //显示的价格
    public String showPrice;

    public String adIconUrl;

    public List<IconBean> skuTimelinessTags;

    public List<EstDeliveryInfo> logisticalInfoList;

    public List<IconBean> storeBeforeInfoList;

    /**
     * Non-static inner class, so each instance is tied to an enclosing OneboxWareInfo; only the
     * first element of logisticalInfoList is ever read by the helpers below.
     */
    public class EstDeliveryInfo {
        public String listShowName;
        public String textBgColor;
        public String textColor;
    }

    /**
     * Together with mid, decides isDynamic; when dynamic it is also the key registered in
     * CodeRegistry.keywordToCodeNew.
     */
    public String mfStyleId;

    //模版的id
    public String tnTemplateIdx;

    public String oneboxSource;

    public String oneboxSourceType;

    //展示标签
    public String showPriceTxt;
    public String wareType;
    public JDJSONObject productObject;

    public IsvPageData isv_pageData;

    public class IsvPageData {
        public String pos;
    }

    //cid1
    public String cid1;
    //cid2
    public String cid2;

    public String mid;
    //category
    public String catId;

    /**
     * Source of the nested experiment ids that getAbTestList converts.
     */
    public JDJSONObject uet;

    //营销标签
    public String priceTag;

    public boolean self;

    public JDJSONObject originData;

    public boolean needShield;

    public boolean hideCart;
    public String exposal_url;
    public String clientClickUrl;
    public String good;

    public String priceLevel;

    public boolean preSale;

    /**
     * When present and validData() holds, its identifier decides the item type ahead of any
     * dynamic style.
     */
    public TaroInfo tnTemplate;

    public JSONObject dynamicJson;

    //跳转app url
    public String openAPPUrl;

    public String toCPrice;

    public String toBPrice;
    public String venderId;

    public JSONObject originTnData;
    public TNDataWrapper tnDataWrapper;

    public OneBoxThreeGoodEntity threeGoodMap;

    public String shopId;

    public String shopName;

    public String priceType;

    public boolean isBooking;
    public boolean isItemSingleReport;

    public JDJSONObject jumpParam;
    public String unitCnt;

    public WareInfoBean.OtoStoreBean o2oStore;
    public WareInfoBean.ConfigDatas configDatas;

    public List<CommonTagEntity> o2oSkuInfoList;

    public List<WareInfoBean.SubPrice> subPrices;
    public WareInfoBean.JdRangePrice jdRangePrice;
    public String stockState;
    public String toShopUrl;
    public WareInfoBean.GoodShopBean goodShop;

    public String noPriceMsg;
    public String lowestBuy;

    public String toMURL;
    public String openAPPStoreUrl;
    public String reviews;
    public String mostGood;
    public String mostSold;

    @Override
    public JSONObject getTnData() {
        return originTnData;
    }

    @Override
    public void setTnData(JSONObject tnData) {
        originTnData = tnData;
    }

    /**
     * Returns 1 when there is no template or its identifier is empty; otherwise it registers an
     * unseen identifier under the current otherCodeBase, advances that counter and returns the
     * stored code. Example: with otherCodeBase at 100, identifiers A, B, A seen in turn get 100,
     * 101 and 100.
     */
    private int getTaroItemType() {
        if (tnTemplate == null) {
            return 1;
        }
        String identifier = tnTemplate.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            return 1;
        } else {
            if (CodeRegistry.keywordToCodeOther.get(identifier) == null) {
                CodeRegistry.keywordToCodeOther.put(identifier, CodeRegistry.otherCodeBase);
                ++CodeRegistry.otherCodeBase;
            }
        }
        Integer code = CodeRegistry.keywordToCodeOther.get(identifier);
        return code != null ? code : 1;
    }

    /**
     * The template check runs first, so an item that has both a valid template and a dynamic style
     * gets its type from the template.
     */
    public int getItemType() {
        if (tnTemplate != null && tnTemplate.validData()) {
            return getTaroItemType();
        }
        if (isDynamic()) {
            if(CodeRegistry.keywordToCodeNew.get(mfStyleId) == null ) {
                CodeRegistry.keywordToCodeNew.put(mfStyleId, CodeRegistry.newCodeBase);
                // The reverse mapping is written only on first registration, so a code can be
                // turned back into its mfStyleId.
                CodeRegistry.codeToKeywordNew.put(CodeRegistry.newCodeBase, mfStyleId);
                ++CodeRegistry.newCodeBase;
            }
            // Unboxes the stored Integer; the put above guarantees an entry for this key.
            return CodeRegistry.keywordToCodeNew.get(mfStyleId);
        }
        return 1;
    }

    @Override
    public JDJSONObject getOriginData() {
        return originData;
    }

    @Override
    public TaroInfo getTaroInfo() {
        return tnTemplate;
    }

    public void setTaroInfo(TaroInfo taroInfo) {
    }

    public void setOriginData(JDJSONObject obj) {
        originData = obj;
    }

    /**
     * Example: mfStyleId "DYN_card" with a non-empty mid is dynamic; the same id with an empty
     * mid, or "card" alone, is not.
     */
    public boolean isDynamic() {
        return !TextUtils.isEmpty(mfStyleId) && mfStyleId.startsWith("DYN_")
                && !TextUtils.isEmpty(mid);
    }

    public boolean isThreeGoodProduct(){
        return threeGoodMap != null && TextUtils.equals(threeGoodMap.flag, OneBoxThreeGoodEntity.ONEBOX_THREE_GOOD);
    }

    @Override
    public void setTnDataWrapper(TNDataWrapper tnDataWrapper) {
        this.tnDataWrapper = tnDataWrapper;
    }

    @Override
    public TNDataWrapper getTnDataWrapper() {
        return tnDataWrapper;
    }

    /**
     * Converts the JDJSONArray read from uet into an org.json JSONArray by round-tripping its JSON
     * text; returns null when there are no ids or the text fails to parse.
     */
    public JSONArray getAbTestList() {
        JDJSONArray array = SearchDataUtils.getNestedTouchstoneExpIds(uet);
        if (array != null && array.size() > 0) {
            try {
                return new JSONArray(array.toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Yields the first delivery entry's listShowName, or an empty string when the list is empty,
     * its first entry is null or the name is empty; later entries are ignored.
     */
    public String getEstDeliveryDate() {
        if (SearchDataUtils.isEmptyList(logisticalInfoList)) {
            return "";
        }
        EstDeliveryInfo estDeliveryInfo = logisticalInfoList.get(0);
        if (estDeliveryInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(estDeliveryInfo.listShowName)) {
            return estDeliveryInfo.listShowName;
        } else {
            return "";
        }
    }

    /**
     * True only when the first delivery entry has both colors set and both parse; -1 is the
     * starting value and is what an exception leaves behind, so either case makes the result
     * false.
     */
    public boolean checkEstDeliveryDateColorValid() {
        if (SearchDataUtils.isEmptyList(logisticalInfoList)) {
            return false;
        }
        EstDeliveryInfo estDeliveryInfo = logisticalInfoList.get(0);
        if (estDeliveryInfo == null) {
            return false;
        }
        String textBgColor = estDeliveryInfo.textBgColor;
        String textColor = estDeliveryInfo.textColor;
        if (TextUtils.isEmpty(textBgColor) || TextUtils.isEmpty(textColor)) {
            return false;
        }
        int colorBg = -1;
        try {
            colorBg = ColorUtils.parseColorOrDefault(textBgColor);
        } catch (Exception ignore) {
        }
        int colorTxt = -1;
        try {
            colorTxt = ColorUtils.parseColorOrDefault(textColor);
        } catch (Exception ignore) {
        }
        if (colorBg == -1 || colorTxt == -1) {
            return false;
        }
        return true;
    }

    /**
     * True only when the first store-before icon exists and has a non-empty resCode.
     */
    public boolean checkStoreBeforeIconValid() {
        if (SearchDataUtils.isEmptyList(storeBeforeInfoList)) {
            return false;
        }
        IconBean storeBeforeIcon = storeBeforeInfoList.get(0);
        if (storeBeforeIcon == null) {
            return false;
        }
        if (TextUtils.isEmpty(storeBeforeIcon.resCode)) {
            return false;
        }
        return true;
    }
}
