/*
 * Holds one attached tip entry of a search result list and decides how it is shown. getItemType
 * picks a view-holder code. A TN template with valid data gets its code from a shared
 * identifier-to-code registry. Otherwise attachType, together with popShops, isNewStyle and
 * storeList, selects one of the TIP_VIEW_HOLDER_TYPE constants. isAttachInfoListFlag checks that
 * the fields the chosen attachType needs are filled, and the store checks isOneStoreType and
 * isTwoStoreType feed both methods. The other methods build report parameters and the sticker
 * array, and expose the raw JSON and TN data through the TnDataHolder accessors.
 */
package com.jd.lib.search.core.model.entity.Search;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.codes.CodeRegistry;
import com.jd.lib.search.callback2.TnDataHolder;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.silk.api.TNDataWrapper;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachInfoList implements MultiItemEntity, TnDataHolder {

    /**
     * String values matched against attachType with TextUtils.equals, so a null attachType matches
     * none of them.
     */
    public static final String ATTACH_TYPE_8 = "8";
    public static final String ATTACH_TYPE_0 = "0";
    public static final String ATTACH_TYPE_1 = "1";
    public static final String ATTACH_TYPE_2 = "2";
    public static final String ATTACH_TYPE_4 = "4";
    public static final String ATTACH_TYPE_5 = "5";
    public static final String ATTACH_TYPE_6 = "6";
    public static final String ATTACH_TYPE_DEFAULT = "100";
    public static final String ATTACH_TYPE_DEFAULT_AIGC = "102";
    public static final String ATTACH_TYPE_AI_SEARCH_TAG = "103";
    public static final String ATTACH_TYPE_DEFAULT_SHOP = "101";
    public static final String ATTACH_TYPE_7 = "7";
    public static final String ATTACH_TYPE_9 = "9";
    public static final String ATTACH_TYPE_10 = "10";
    public static final String ATTACH_TYPE_11 = "11";
    public static final String ATTACH_TYPE_12 = "12";
    public static final String ATTACH_TYPE_13 = "13";
    public static final String ATTACH_TYPE_15 = "15";
    public static final String ATTACH_TYPE_16 = "16";
    public static final String ATTACH_TYPE_17 = "17";
    public static final String ATTACH_TYPE_18 = "18";
    public static final String ATTACH_TYPE_19 = "19";
    public static final String ATTACH_TYPE_3 = "3";
    public static final String ATTACH_TYPE_NEGATIVE_100 = "-100";
    public static final String ATTACH_TYPE_NEGATIVE_101 = "-101";

    /**
     * View-holder codes that getItemType returns for entries that are not TN floors.
     */
    public static final int TIP_VIEW_HOLDER_TYPE_1 = 1;
    public static final int TIP_VIEW_HOLDER_TYPE_2 = 2;
    public static final int TIP_VIEW_HOLDER_TYPE_3 = 3;
    public static final int TIP_VIEW_HOLDER_TYPE_4 = 4;
    public static final int TIP_VIEW_HOLDER_TYPE_5 = 5;
    public static final int TIP_VIEW_HOLDER_TYPE_6 = 6;
    public static final int TIP_VIEW_HOLDER_TYPE_7 = 7;
    public static final int TIP_VIEW_HOLDER_TYPE_8 = 8;
    public static final int TIP_VIEW_HOLDER_TYPE_9 = 9;
    public static final int TIP_VIEW_HOLDER_TYPE_10 = 10;
    public static final int TIP_VIEW_HOLDER_TYPE_11 = 11;
    public static final int TIP_VIEW_HOLDER_TYPE_12 = 12;
    public static final int TIP_VIEW_HOLDER_TYPE_13 = 13;
    public static final int TIP_VIEW_HOLDER_TYPE_14 = 14;
    public static final int TIP_VIEW_HOLDER_TYPE_15 = 15;
    public static final int TIP_VIEW_HOLDER_TYPE_16 = 16;
    public static final int TIP_VIEW_HOLDER_TYPE_17 = 17;
    public static final int TIP_VIEW_HOLDER_TYPE_18 = 18;

    // separator counted in the title of type 6 tips
    public static final String TITLE_SEPARATOR = "&";


    public static final String FORCE_SHOP_TAB_FUNCTION_ID  = "searchShopTab";

    public String tipJumpUrl;
    public String attachType;
    public String bigImgMode;
    public String title;
    public List<SubNameItem> items;

    public String shopName;
    public String shopId;
    public boolean isTagExpo;
    public List<TextStyle> styles;
    public List<Tiptag> tag;
    public String iconUrl;
    public String iconUrlDark;
    public String iconType;
    public String titleIcon;
    public String titleIconDark;
    public boolean arrow;
    /**
     * Read by getGuideStickerList: a non-null list, even an empty one, sets guideType to "1"
     * unless a later source overwrites it.
     */
    public List<ReachStoreTagInfo> reachStoreTagInfo;
    public String tipShowShopTab;
    public int hotquery;
    /** The position the server gives the suggestion in its reports. */
    public int reportId;

    public String promId;
    public ArrayList<ConfiguredFilter> selectFilterItem;
    public String promPic;
    public String promType;
    public boolean isShowTipDes;
    public boolean isAiBSide;
    public String tipShopSuffix;
    public String searchCids;
    /**
     * When this list is non-empty and attachType is 0 or 1, the entry becomes the child-shop tip
     * (TIP_VIEW_HOLDER_TYPE_6), and every shop in it needs an id and a name to be shown.
     */
    public List<PopShop> popShops;

    /**
     * Only read for attachType 13, where the names of the first two stores choose between the
     * one-store and two-store layouts.
     */
    public List<StoreShop> storeList;
    public String searchType;
    public String subType;
    public String functionId;
    public String jumpUrlType;
    /**
     * Only "1", with attachType 0 and no pop shops, selects TIP_VIEW_HOLDER_TYPE_1.
     */
    public String isNewStyle;
    public FontSizeAndHeight fontSizeAndHeight;
    public List<SearchQueryList> searchQueryList;
    /**
     * isAttachInfoListFlag requires this for every attachType except 8, -101 and 6.
     */
    public String searchQuery;
    public String searchFilterType;
    public String jumpUrl;
    public String urlLink;
    public String requestId;
    public String planId;
    public JDJSONObject originData;
    public JDJSONObject k_search;
    public JDJSONObject expAb;
    public JSONObject originTnData;
    public TipBanner tipBanner;

    public TNDataWrapper tnDataWrapper;

    public boolean isExpo;
    public String coordinateForMta;
    public String realShowPosMta;
    public int position;
    public List<String> desc;
    public TipDescInfoEntity descInfo;
    public String rightImg;
    public String rightMsg;

    /**
     * Written as a side effect of getGuideStickerList, so it only holds a value after that method
     * has run.
     */
    public String guideType;
    public String imgUrl;
    /**
     * A template whose validData holds makes this entry a TN floor, which overrides attachType in
     * getItemType; getTaroInfo also returns it.
     */
    public TaroInfo tnTemplate;
    public Tip.SugTagInfo sugTagInfo;

    public TipRightImgEntity rightE;

    /**
     * Gives a TN floor a stable view-holder code per template identifier, so each template gets
     * its own holder type in the adapter.
     */
    private int getTaroItemType() {
        TaroInfo taroInfo = tnTemplate;
        if (taroInfo == null) {
            return 0;
        }
        String identifier = taroInfo.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            // An empty identifier falls back to TIP_VIEW_HOLDER_TYPE_1 without touching the
            // registry.
            return TIP_VIEW_HOLDER_TYPE_1;
        }
        HashMap<String, Integer> keywordToCodeDefault = CodeRegistry.keywordToCodeDefault;
        // 当前这个taro是否包含在注册表里 包含的话 返回之前注册的code 不包含的话 则添加到注册列表
        if (keywordToCodeDefault.get(identifier) == null) {
            // defaultCodeBase is a static counter, so codes depend on the order in which
            // identifiers are first seen in the process: with base N, "a" then "b" get N and N+1,
            // and "a" seen later still gets N.
            keywordToCodeDefault.put(identifier, CodeRegistry.defaultCodeBase++);
        }
        Integer integer = keywordToCodeDefault.get(identifier);
        return integer != null ? integer.intValue() : 0;
    }

    /**
     * The order of checks matters: TN floors win over attachType, type 8 comes next, and the
     * child-shop check runs before the plain 0 and 1 branches, so a type 0 or 1 entry with pop
     * shops becomes TIP_VIEW_HOLDER_TYPE_6.
     */
    public int getItemType() {
        if (isTnFloor()) {
            return getTaroItemType();
        }
        if (TextUtils.equals(attachType, ATTACH_TYPE_8)) {
            return TIP_VIEW_HOLDER_TYPE_8;
        }
        if (isHasChildShopType()) {
            return TIP_VIEW_HOLDER_TYPE_6;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_0) && TextUtils.equals(isNewStyle, "1")) {
            // Example: attachType "0" with isNewStyle "1" and no popShops gives 1; the same entry
            // with isNewStyle "0" drops to the next branch and gives 2.
            return TIP_VIEW_HOLDER_TYPE_1;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_0) ||
                TextUtils.equals(attachType, ATTACH_TYPE_1) ||
                TextUtils.equals(attachType, ATTACH_TYPE_2) ||
                TextUtils.equals(attachType, ATTACH_TYPE_4) ||
                TextUtils.equals(attachType, ATTACH_TYPE_7) ||
                TextUtils.equals(attachType, ATTACH_TYPE_NEGATIVE_100)) {
            return TIP_VIEW_HOLDER_TYPE_2;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_DEFAULT)) {
            return TIP_VIEW_HOLDER_TYPE_3;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_6)) {
            return TIP_VIEW_HOLDER_TYPE_4;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_DEFAULT_SHOP)) {
            return TIP_VIEW_HOLDER_TYPE_5;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_NEGATIVE_101)) {
            return TIP_VIEW_HOLDER_TYPE_7;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_9)) {
            return TIP_VIEW_HOLDER_TYPE_9;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_10)) {
            return TIP_VIEW_HOLDER_TYPE_10;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_11)) {
            return TIP_VIEW_HOLDER_TYPE_11;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_12)) {
            return TIP_VIEW_HOLDER_TYPE_12;
        } else if (isOneStoreType()) {
            // Type 13 lands here. One named store gives 13, two named leading stores give 14, and
            // a store list that fits neither falls through to the default.
            return TIP_VIEW_HOLDER_TYPE_13;
        } else if (isTwoStoreType()) {
            return TIP_VIEW_HOLDER_TYPE_14;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_15)) {
            return TIP_VIEW_HOLDER_TYPE_15;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_DEFAULT_AIGC)) {
            return TIP_VIEW_HOLDER_TYPE_16;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_17)) {
            return TIP_VIEW_HOLDER_TYPE_17;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_AI_SEARCH_TAG)) {
            return TIP_VIEW_HOLDER_TYPE_18;
        }
        // Any attachType matched above by none of the branches, including null, renders with
        // TIP_VIEW_HOLDER_TYPE_2.
        return TIP_VIEW_HOLDER_TYPE_2;
    }

    /**
     * Tells whether the entry has the fields its attachType needs to be shown. The checks run in
     * order, and the first rule that applies decides.
     */
    public boolean isAttachInfoListFlag() {
        if (TextUtils.isEmpty(attachType)) {
            return false;
        }

        if (TextUtils.equals(attachType, ATTACH_TYPE_8)) {
            return tipBanner != null && !TextUtils.isEmpty(tipBanner.bannerImgUrl) && !TextUtils.isEmpty(tipBanner.bannerJumpUrl);
        }

        if (TextUtils.equals(attachType, ATTACH_TYPE_NEGATIVE_101)) {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(jumpUrl);
        }

        // From here on a search query is mandatory, except for type "6", which is judged below on
        // title and promPic alone.
        if (TextUtils.isEmpty(searchQuery) && !TextUtils.equals("6", attachType)) {
            return false;
        }

        // A child-shop entry needs a title, and every position in popShops must hold a non-null
        // shop with both id and name, before the per-type rule for 0 or 1 runs.
        if (isHasChildShopType()) {
            if (TextUtils.isEmpty(title)) {
                return false;
            }
            for (int i = 0; i < popShops.size(); i++) {
                if (popShops.get(i) == null || TextUtils.isEmpty(popShops.get(i).shopId) || TextUtils.isEmpty(popShops.get(i).shopName)) {
                    return false;
                }
            }
        }

        if (TextUtils.equals(attachType, ATTACH_TYPE_0)) {
            return !TextUtils.isEmpty(title);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_1)) {
            return !TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(title);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_2)) {
            return !TextUtils.isEmpty(title);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_9) || TextUtils.equals(attachType, ATTACH_TYPE_11) ||
                TextUtils.equals(attachType, ATTACH_TYPE_15)) {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(searchQuery);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_4)) {
            return !TextUtils.isEmpty(promType) && !TextUtils.isEmpty(promId) && !TextUtils.isEmpty(title);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_DEFAULT)) {
            return !TextUtils.isEmpty(searchQuery);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_DEFAULT_AIGC)) {
            return !TextUtils.isEmpty(searchQuery);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_6)) {
            if (TextUtils.isEmpty(title)) {
                return false;
            }

            // a title with exactly one separator needs a promotion picture
            int andCount = 0;
            // Counts separator occurrences: "A&B" gives 1 and then needs promPic, "A&B&C" gives 2
            // and "AB" gives 0, and both of those pass without a picture.
            int andIndex = title.indexOf(TITLE_SEPARATOR);
            while (andIndex != -1) {
                andCount++;
                andIndex = title.indexOf(TITLE_SEPARATOR, andIndex + 1);
            }

            if (andCount == 1 && TextUtils.isEmpty(promPic)) {
                return false;
            }
            return true;
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_7)) {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(searchFilterType);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_DEFAULT_SHOP)) {
            return !TextUtils.isEmpty(searchQuery);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_NEGATIVE_100)) {
            return !TextUtils.isEmpty(title);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_17)) {
            return !TextUtils.isEmpty(title);
        } else if (TextUtils.equals(attachType, ATTACH_TYPE_10) || TextUtils.equals(attachType, ATTACH_TYPE_12)) {
            // Needs both a title and at least one SearchQueryList entry.
            return !(TextUtils.isEmpty(title) || !SearchDataUtils.isNotEmptyList(searchQueryList));
        }

        // Any type not matched above passes only as a qualifying type 13 store tip, so for example
        // attachType 3 returns false here.
        return isTwoStoreType() || isOneStoreType();
    }

    private boolean isHasChildShopType() {
        return (TextUtils.equals(attachType, ATTACH_TYPE_0) || TextUtils.equals(attachType, ATTACH_TYPE_1)) && SearchDataUtils.isNotEmptyList(popShops);
    }

    /**
     * A one-store tip is attachType 13 with exactly one named store shown.
     */
    public boolean isOneStoreType() {
        boolean ret = false;
        if (!TextUtils.equals(attachType, ATTACH_TYPE_13) || !SearchDataUtils.isNotEmptyList(storeList)) {
            return ret;
        }


        // With two stores exactly one must be named: ["A", ""] gives true, while ["A", "B"] (the
        // two-store case) and ["", ""] give false.
        if (storeList.size() == 2) {
            boolean isAllStoreName = !TextUtils.isEmpty(storeList.get(0).storeName) && !TextUtils.isEmpty(storeList.get(1).storeName);
            boolean isAllNoStoreName = TextUtils.isEmpty(storeList.get(0).storeName) && TextUtils.isEmpty(storeList.get(1).storeName);
            if (isAllStoreName || isAllNoStoreName) {
                return false;
            } else {
                return true;
            }
        } else if (storeList.size() == 1) {
            return !TextUtils.isEmpty(storeList.get(0).storeName);
        } else {
            // Three or more stores never count as one-store, even if only one of them is named.
            return false;
        }
    }

    /**
     * Only the first two stores are checked, so names ["A", "B", ""] still count as two-store.
     */
    public boolean isTwoStoreType() {
        return TextUtils.equals(attachType, ATTACH_TYPE_13) && SearchDataUtils.isNotEmptyList(storeList) && storeList.size() >= 2 && !TextUtils.isEmpty(storeList.get(0).storeName) && !TextUtils.isEmpty(storeList.get(1).storeName);
    }

    /**
     * Report parameters for the first store. With no stores, or a null first store, both time and
     * distance are "-100".
     */
    public HashMap<String, String> getOneShopTimeAndDistanceForMta() {
        HashMap<String, String> params = new HashMap<String, String>(16);
        if (SearchDataUtils.isEmptyList(storeList) || storeList.get(0) == null) {
            params.put("time", "-100");
            params.put("distance", "-100");
        } else {
            params.put("time", MtaReporter.valueOrDefault(storeList.get(0).agingmin));
            params.put("distance", MtaReporter.valueOrDefault(storeList.get(0).distance));
        }
        return params;
    }

    // maps the attach type to the type code used in reports
    public String getTypeForMta() {

        switch (attachType) {
            case ATTACH_TYPE_7:
                return "1";
            case ATTACH_TYPE_9:
                return "2";
            case ATTACH_TYPE_11:
                return "3";
            case ATTACH_TYPE_15:
                return "4";
            // Any other type reports the literal string "null", not a null reference.
            default:
                return "null";
        }
    }

    public static class FontSizeAndHeight implements Serializable {
        public String fontSzie;
        public String lineHeight;
        public String iconHeight;
        public String iconMargin;
    }

    public static class SearchQueryList implements Serializable {
        public String searchWord;
        public String jumpUrl;
        public String subType;
        public String planId;
        public List<TextStyle> styles;
        public String titleIcon;
        public String titleIconDark;
    }

    public class PopShop {
        public String shopName;
        public String shopId;
        public List<TextStyle> styles;
    }
    
    public class StoreShop {
        public String storeName;
        public String shopId;
        public String distance;
        public String agingmin;
        public List<TextStyle> styles;
        public String openAppUrl;
        /**
         * Uses the same time and distance keys as getOneShopTimeAndDistanceForMta, adds shopid,
         * and passes each value through MtaReporter.valueOrDefault.
         */
        public HashMap<String, String> getMtaParams() {
            HashMap<String, String> mtaParams = new HashMap<>(16);
            mtaParams.put("time", MtaReporter.valueOrDefault(agingmin));
            mtaParams.put("distance", MtaReporter.valueOrDefault(distance));
            mtaParams.put("shopid", MtaReporter.valueOrDefault(shopId));

            return mtaParams;
        }
    }

    @Override
    public JDJSONObject getOriginData() {
        return originData;
    }

    public void setOriginData(JDJSONObject jdjsonResult) {
        this.originData = jdjsonResult;
    }

    public void setTaroInfo(TaroInfo taroInfo) {
    }

    @Override
    public TaroInfo getTaroInfo() {
        return tnTemplate;
    }

    @Override
    public JSONObject getTnData() {
        return originTnData;
    }

    @Override
    public void setTnData(JSONObject childObject) {
        this.originTnData = childObject;
    }

    /**
     * True only with a template whose validData holds; this alone routes getItemType to the
     * registry codes.
     */
    private boolean isTnFloor() {
        if (tnTemplate != null) {
            return tnTemplate.validData();
        }
        return false;
    }

    @Override
    public TNDataWrapper getTnDataWrapper() {
        return tnDataWrapper;
    }

    @Override
    public void setTnDataWrapper(TNDataWrapper tnDataWrapper) {
        this.tnDataWrapper = tnDataWrapper;
    }

    /**
     * Builds the sticker array for reporting and sets guideType as a side effect. The AIGC type
     * (102) yields an empty array with guideType "4".
     */
    public JSONArray getGuideStickerList() {
        JSONArray stickerArray = new JSONArray();
        this.guideType = "";
        if (TextUtils.equals(attachType, ATTACH_TYPE_DEFAULT_AIGC)) {
            this.guideType = "4";
        } else {
            // Sources are appended in the order reach-store tags, tip tags, descriptions. Each
            // non-null source overwrites guideType, so the last one present wins: with both tag
            // lists set, guideType ends as "2".
            if (reachStoreTagInfo != null) {
                for (ReachStoreTagInfo tag : reachStoreTagInfo) {
                    // A null element is recorded as "-100", so the array keeps one slot per list
                    // element.
                    stickerArray.put(tag != null ? tag.attachType : ATTACH_TYPE_NEGATIVE_100);
                }
                this.guideType = "1";
            }
            if (tag != null) {
                for (Tiptag tiptag : tag) {
                    stickerArray.put(tiptag != null ? tiptag.tagshowquery : ATTACH_TYPE_NEGATIVE_100);
                }
                this.guideType = "2";
            }
            // Empty description strings are skipped, but guideType still becomes "3" for a
            // non-empty list, even when every string in it is empty.
            if (SearchDataUtils.isNotEmptyList(desc)) {
                for (String descStr : desc) {
                    if (TextUtils.isEmpty(descStr)) {
                        continue;
                    }
                    stickerArray.put(descStr);
                }
                this.guideType = "3";
            }
        }
        return stickerArray;
    }
}
