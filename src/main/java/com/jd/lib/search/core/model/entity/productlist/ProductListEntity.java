/*
 * Holds one page of a search product-list response as public fields that a JSON parser fills in,
 * together with many nested bean types for banners, coupons, layout, filters and A/B flags. A few
 * methods turn raw JSON fields into typed objects on demand. checkBarFilterDataValid and
 * checkDimensionFilterDataValid parse barFilter and activeFilterList into the local filter fields,
 * so those must be called before the local fields are read. handleCommonMta and handleCommonMtaOld
 * share a preferences cache under a caller-supplied key, so a response that lacks uet tracking can
 * reuse tracking saved from an earlier one. The other helpers are flag checks, most of them
 * comparing server strings with "1" or testing for empty text.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.SearchTopSecondFloorEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyGuidesEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.utils.JDSharedPreferences;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.sdk.threadpool.ThreadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与商品列表相关的数据集合（包括商品、排序、功能等）
 */

public class ProductListEntity {

    // 本地添加的字段，由 barFilter 解析得到
    public FilterBar localFilterBar;
    // 本地添加的字段，由 activeFilterList 解析得到
    public List<FilterBar> localFilterBarList;
    public String bColorStyle;
    public String code;
    public String msg;
    public String v1Style;
    public String betterBrandAdvice;
    public String IsSpecialStock;
    public String planid;
    /**
     * 广告标是否移位标识，不为空就是移位标，否则不是移位标
     */
    public String adMoveFlag;
    public String adEventId;
    public String areaId;
    public String logid;
    /**
     * banner1
     */
    public TipBanner banner;
    /**
     * 搜索顶部动效banner
     */
    public VibeBanner vibebanner;
    public TipActivity activity;
    public List<WareInfoBean> wareInfo;
    public WordSearchInfoBean wordSearchInfo;
    /**
     * Total ware count as sent by the server; it is kept apart from the size of wareInfo, which
     * holds only the wares of this page.
     */
    public int wareCount;
    /**
     * 用来判断当前列表是否为最后一页
     */
    public boolean hasNextPage;
    public RedPacketTip redPacketTip;
    public GlobalTipMap globalTipMap;
    /**
     * 店铺运营的头部banner图
     */
    public TopBanner topBanner;
    public GoldRanking goldRanking;
    public String articleInserted;
    public String adLessOrNoInfo;
    public TipText tipText;
    /**
     * 当前第几页
     */
    public int curPage;
    public String hideGaia;
    public String errorCorrection;
    public String requestId;
    public String switchFeeds;
    public String exprid;
    public JDJSONObject adShop;
    public JDJSONObject adIconStyle;
    public String sceneTabIsTop;
    public boolean isFood;
    /**
     * Raw JSON for the dimension filter bars, kept as sent; checkDimensionFilterDataValid parses
     * it into localFilterBarList.
     */
    public JDJSONArray activeFilterList;
    public String myHistory;
    public String recommendSkuIdRecallFail;
    /**
     * 当搜索关键词经过商家补全、放大之后返回给前端显示的商家关键词
     */
    public String normalKeyWord;
    public String suggestKeyword;
    public String showQuery;
    public String requerySearch;
    public ShowSuperGoodTab showSuperGoodTab;
    public PublicPraiseEntity showPraiseTab;
    // icon优先级列表
    public List<String> iconPriorityList;
    public JDJSONObject tnGroups;

    public String HcCid1;
    public String HcCid2;
    public String HcCid3;
    /**
     * 搜索返回行数限制  0：限制三行 1：不限制行数
     */
    public String lineLimit;
    public boolean isRecommend;
    public String multilingualWord;
    public JDJSONObject o2oWareCount;
    public String recommSwitch;
    // 展露优化对比map
    public ContrastMapBean contrastMap;
    public String ctmStyle;
    public String modifyLoc;
    public String withLoc;

    public boolean problemFeedback;
    public String feedbackStyle;
    public String promotionListUrl;//促销列表入口地址
    /** The converge list's: its list style, the message of an empty result, and the hint (dark line) of its search box. */
    public String leStyle;
    public String showMsg;
    public String darkLine;
    public String photoSearchFilterOuterIndex;
    public String photoSearchCategorySortTnTemplateIndex;
    public String photoSearchHeadTnTemplateIndex;
    public JDJSONObject photoSearchQueryInfo;
    public SearchPhotoBuyGuidesEntity photoGuides;
    public BrandFlatEntity tiledFilter;
    public List<TiledFilterTagsEntity> tiledFilterTags;
    public NotifyGuideEntity notifyGuide;
    public EggsAcitivityBean eggsAcitivity;
    public JDJSONObject eggsAcitivityJDJSONObject;
    public String showShopTab;
    public SortPriceShowMore sortPriceShowMore;
    public SpPriceConfig spPriceConfig;

    public SearchFloorEntity rightFloat;
    public SearchFloorEntity middleFloat;
    public WareInfoLayout cardLayoutParam;
    public SearchFloorEntity bottomFloat;
    public Map<String, SearchFloorItemEntity> rightFloatNodes;
    public SearchFloorEntity sort;
    public SearchFloorEntity nav;
    public SearchFloorEntity tabs;
    public SearchFloorEntity tableHeader;
    public SearchFloorEntity top;
    public SearchFloorEntity fastFilter;
    public List<MultiCategories> multiProductTags;
    public ChannelSelectorConfigBean globalSearchMap;
    public boolean isBookDisc;
    public String topInfoType;
    public String mtest;
    public PageInfo pageInfo;
    public BottomDialogInfo bottomInfoMap;
    /**
     * Filled either by the parser or by handleCommonMta / handleCommonMtaOld, which assign the
     * response's uet object here only after they have put a tracking object into it.
     */
    public JDJSONObject uet;
    public PriceInsertEntity priceAlternate;
    public List<NearbyTabFilter> nearbyTabFilter;
    public String nearbyTabTitle;
    public String showNearbyTab;
    public SortConfigEntity menuBar;
    public SortConfigEntity sortMenu;
    public List<SortConfigEntity.SingleSortEntity> sceneTabs;
    public String showStyleRule;
    public String disableHvSwitch;
    public ShieldScene shieldScene;
    public WareInfoBean.Survey survey;
    // 搜索多语言配置
    public MultilingualConfig multilingualConfig;
    public JDJSONObject autoPlayConfig;
    public String rightsSdkUrl;
    public SearchSwitchModeCache switchModeCacheMap;
    public JDJSONObject feedbackConfig;
    public String oneBoxUrl;
    public String oneBoxOpenAppUrl;
    public JDJSONObject requestParam;
    public String hiddenKeyword;//是否是静默词
    public JDJSONObject expAb;
    public List<LetUsCouponInfo> letGoInfoList;
    /**
     * A/B flags read by getAbTagsNewProductList, isShowNearbyMap and isSupportFilterFastCancel;
     * each of those treats only the exact string "1" as on, and a null abTags as off.
     */
    public ProductAbTags abTags;
    public List<Cid1Entity> categoryFilter;
    public ToastCommonMap toastCommonMap;
    public String recommendKey;
    /**
     * Nested result of the same type, so a recommendation block can carry its own wares, flags and
     * tracking.
     */
    public ProductListEntity recommendData;
    public String recommendShow;

    /**
     * Raw JSON for the outer filter bar; checkBarFilterDataValid parses it into localFilterBar
     * each time it is called.
     */
    public JDJSONObject barFilter;
    public boolean netContent;
    public PageLayoutParam pageLayoutParam;
    public TnBeltAdShopEntity beltAdShopTn;
    public String filterTnTemplateIndex;
    public List<BeltAdShopEntity> beltAdShop;

    public ResponseTranParam responseTranParam;

    public String addCartFlag;
    public JDJSONObject inspTrigger;

    public JDJSONObject addCartButtonStyle;
    public JDJSONObject addCartButtonStyleV;

    public String requestSceneType;
    public JDJSONObject responseInfo;

    public JDJSONObject bubbleAnimation;
    public JDJSONObject debugPos;
    /**
     * Holds the refresh interval as a string; getIdxSkuRefreshInterval turns it into an int.
     */
    public IdxGoodsConfig idxGoodsConfig;
    public InsertCardsInfoData insertCardsInfo;
    public String noResultBg;
    public OperateText operateText;
    public String optimalAging;
    public TrackEvent trackEvent;
    public String versionIdentity;

    /**
     * Plain bean with getters and setters for a survey's frequency, position, template and
     * resource config; it has no logic of its own.
     */
    public static class SatisfactionSurvey {
        public String frequency;
        public String position;
        public TaroInfo tnTemplate;
        public ResourceConfig resourceConfig;

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setTnTemplate(TaroInfo tnTemplate) {
            this.tnTemplate = tnTemplate;
        }

        public void setResourceConfig(ResourceConfig resourceConfig) {
            this.resourceConfig = resourceConfig;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getPosition() {
            return position;
        }

        public TaroInfo getTnTemplate() {
            return tnTemplate;
        }

        public ResourceConfig getResourceConfig() {
            return resourceConfig;
        }
    }

    public ThdCouponEntity thdCouponLayer;


    /**
     * Returns false at once when barFilter is null, and in that case leaves localFilterBar
     * unchanged.
     */
    public boolean checkBarFilterDataValid() {
        if (barFilter == null) {
            return false;
        }
        // Assigned as a side effect whether or not the result is valid, so after a false return
        // localFilterBar may hold a parsed but invalid bar, or null if parsing gave nothing.
        localFilterBar = SearchDataUtils.parseObject(barFilter.toString(), FilterBar.class);
        return localFilterBar != null && localFilterBar.checkDataValid();
    }

    /**
     * True only when activeFilterList parses into at least one non-null FilterBar and every one of
     * them passes checkDataValid; a null, empty or all-null list gives false.
     */
    public boolean checkDimensionFilterDataValid() {
        if (activeFilterList == null) {
            return false;
        }
        // localFilterBarList is overwritten on each call, and null entries are removed before the
        // emptiness check, so a list such as [null, bar] is judged on bar alone.
        localFilterBarList = SearchDataUtils.parseList(activeFilterList.toString(), FilterBar.class);
        SearchDataUtils.removeNulls(localFilterBarList);
        if (SearchDataUtils.isEmptyList(localFilterBarList)) {
            return false;
        }
        // 所有筛选栏都有效才算有效
        boolean valid = false;
        // Stops at the first invalid bar. For bars A (valid), B (invalid), C, the result is false
        // and C is never checked.
        for (FilterBar bar : localFilterBarList) {
            if (bar == null) {
                return false;
            }
            valid = bar.checkDataValid();
            if (!valid) {
                return false;
            }
        }
        // The list is non-empty here and every bar passed, so valid holds the last bar's true.
        return valid;
    }

    /**
     * The flag is trimmed first, so " 1 " counts as on while "true" or "01" do not; a missing
     * abTags or flag gives false.
     */
    public boolean getAbTagsNewProductList() {
        if (abTags != null && abTags.searchBackStatus != null) {
            return TextUtils.equals("1", abTags.searchBackStatus.trim());
        }
        return false;
    }

    /**
     * Returns 0 when there is no config; otherwise the string is parsed with 0 passed as the
     * fallback, so "30" gives 30.
     */
    public int getIdxSkuRefreshInterval() {
        if (idxGoodsConfig == null) {
            return 0;
        }
        return SearchDataUtils.parseInt(0, idxGoodsConfig.refreshInterval);
    }

    /**
     * uet 中缺少 tracking 时用传入值或缓存补齐，否则把 tracking 写入缓存
     */
    public void handleCommonMta(final JDJSONObject response, final String key, JDJSONObject tracking) {
        // Nothing happens unless the response has a uet object; when tracking is filled in, that
        // same object is assigned to the uet field.
        if (response != null && response.optJSONObject("uet") != null) {
            JDJSONObject uetObject = response.optJSONObject("uet");
            // Missing tracking is filled in this order: first the tracking argument, then the
            // string cached under key. If both are absent, uet stays as it was.
            if (uetObject.optJSONObject("tracking") == null) {
                if (tracking != null) {
                    uetObject.put("tracking", tracking);
                    uet = uetObject;
                } else {
                    // The cache holds the JSON text that an earlier call stored under the same
                    // key, so callers must use one key per kind of page for the fallback to match.
                    String cached = SearchSpUtil.getString(key, "");
                    if (!TextUtils.isEmpty(cached)) {
                        try {
                            uetObject.put("tracking", SearchDataUtils.parseJsonObject(cached));
                            uet = uetObject;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // When the response already has tracking, it is written to the cache on a
                // background thread so the preferences write stays off the caller's thread; the
                // uet field is not assigned in this branch.
                ThreadManager.light().post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads uet and tracking from the response again when it runs
                        // instead of taking them from the outer check, so it relies on the
                        // response object keeping its tracking until then.
                        String trackingStr = response.optJSONObject("uet").optJSONObject("tracking").toString();
                        if (!TextUtils.isEmpty(trackingStr)) {
                            SearchSpUtil.putString(key, trackingStr);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same cache-or-store flow as handleCommonMta, but with no tracking argument to prefer; the
     * cache write happens on the calling thread, and if the cached text fails to parse, uet is
     * left unassigned.
     */
    public void handleCommonMtaOld(JDJSONObject response, String key) {
        if (response != null && response.optJSONObject("uet") != null) {
            if (response.optJSONObject("uet").optJSONObject("tracking") == null) {
                JDJSONObject uetObject = response.optJSONObject("uet");
                String cached = SearchSpUtil.getString(key, "");
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        uetObject.put("tracking", SearchDataUtils.parseJsonObject(cached));
                        uet = uetObject;
                    } catch (Exception e) {
                    }
                }
            } else {
                String trackingStr = response.optJSONObject("uet").optJSONObject("tracking").toString();
                if (!TextUtils.isEmpty(trackingStr)) {
                    SearchSpUtil.putString(key, trackingStr);
                }
            }
        }
    }

    /**
     * Treats the result as a direct link when either of the two one-box URLs is non-empty; both
     * null or empty gives false.
     */
    public boolean judgeIsSearchLink() {
        return !TextUtils.isEmpty(oneBoxOpenAppUrl) || !TextUtils.isEmpty(oneBoxUrl);
    }


    public static class ToastCommonMap{
        public String fashionCrowd;
    }

    public static class InsertCardsInfoData {
        public JDJSONArray cards;
    }


    public static class PageInfo {
        public String photoSearchMTitle;
    }

    public static class IdxGoodsConfig {
        public String refreshInterval;
    }

    /**
     * The two booleans start false and are not set by anything here; they hold per-item exposure
     * state kept beside the server data.
     */
    public static class GlobalTipMap {
        public String text;
        public String buttonText;
        public ViewStyle textStyle;
        public ViewStyle buttonTextStyle;
        public boolean tipItemHasExpo;
        public boolean allSiteSearchBtnExpoHasReport;

        /**
         * The new no-result or few-result style is chosen only by the presence of text; buttonText
         * and styles are not checked.
         */
        public boolean isNoOrLessPageNewStyle() {
            return !TextUtils.isEmpty(text);
        }
    }

    /**
     * Server layout parameters for the filter, sort and scene tab rows; margins arrive as strings
     * and are checked by the isVail methods.
     */
    public static class PageLayoutParam {

        public MiddleTags middleTags;
        public FilterStyle filterStyle;
        public SortTab sortTab;
        public FilterTab filterTab;
        public SceneTab sceneTab;

        public static class FilterStyle {
            public String bgColor;
            public String underBgColor;
            public String bgColorDark;
            public String underBgColorDark;
            public String selectBgColor;
            public String selectBgColorDark;
        }

        public static class MiddleTags {
            public String bgColor;
            public String bgColorDark;
        }

        public static class FilterTab {
            public String marginTop;
            public String marginBottom;
        }
        public static class SortTab {
            public String marginTop;
            public String marginBottom;
        }
        public static class SceneTab {
            public String marginTop;
            public String marginBottom;
        }

        /**
         * Both margins are parsed with -1 passed as the fallback, so the tab counts only when both
         * come out zero or more. For example, marginTop "8" with marginBottom "0" passes, while
         * "8" with "-2" fails.
         */
        public boolean isVailFilterTab() {
            if (filterTab == null) {
                return false;
            }
            int marginTop = SearchDataUtils.parseInt(-1,filterTab.marginTop);
            int marginBottom = SearchDataUtils.parseInt(-1,filterTab.marginBottom);
            return marginTop >= 0 && marginBottom >= 0;
        }

        /**
         * Same rule as isVailFilterTab, applied to the sort tab margins.
         */
        public boolean isVailSortTab() {
            if (sortTab == null) {
                return false;
            }
            int marginTop = SearchDataUtils.parseInt(-1,sortTab.marginTop);
            int marginBottom = SearchDataUtils.parseInt(-1,sortTab.marginBottom);
            return marginTop >= 0 && marginBottom >= 0;
        }

        /**
         * Same rule as isVailFilterTab, applied to the scene tab margins.
         */
        public boolean isVailSceneTab() {
            if (sceneTab == null) {
                return false;
            }
            int marginTop = SearchDataUtils.parseInt(-1,sceneTab.marginTop);
            int marginBottom = SearchDataUtils.parseInt(-1,sceneTab.marginBottom);
            return marginTop >= 0 && marginBottom >= 0;
        }
    }

    /**
     * Template index and its own shop list, kept apart from the outer beltAdShop list.
     */
    public static class TnBeltAdShopEntity {
        public String tnTemplateIdx;
        public List<BeltAdShopEntity> beltAdShop;
    }



    public static class MultilingualConfig {
        /**
         * 搜索商品信息英译开关 0:去除wnameDisTranslate,1:不处理
         */
        public String wnameDisTranslate;
    }

    /**
     * Each field names an area of the page that the server may hide; the values are kept as raw
     * strings.
     */
    public static class ShieldScene {
        // 屏蔽右侧按钮
        public String rightBottomButtons;
        // 屏蔽外层筛选栏
        public String outerFilter;
        // 屏蔽引流楼层
        public String promotionFilter;
    }

    public static class BottomDialogInfo {

        public String type;
        public BottomDialogConfig data;

        public static class BottomDialogConfig {
            public BottomDialogCommonParam commonParam;
            public String type;
        }

        public static class BottomDialogCommonParam {
            public String scene_id;
            public String channel;
        }
    }

    public static class TopBanner {
        // banner图url
        public String bannerImgUrl;
        // banner跳转地址
        public String bannerJumpUrl;
        // banner宽高比
        public String bannerAspectRatio;

        /**
         * Needs both an image and a jump URL; the aspect ratio is not checked here.
         */
        public boolean isShow() {
            return !TextUtils.isEmpty(bannerImgUrl) && !TextUtils.isEmpty(bannerJumpUrl);
        }
    }

    public static class RedPacketTip {
        public int source;
        public String openAppUrl;
        public String promo;
        public String channel;
        public String subChannel;
        public String appid;
        public String platformid;
        public String couponSourceDetail;
        public String viewType;
        public String channelDetail;
        public String batchId;
        public String discount;
        public long addDay;
        public String btnText;
        public String couponType;
        public String couponSource;
        public String couponId;
        public String dAtmoImg;//背景图
        public String dAtmoDark;//暗黑背景图
        public String recomInfo;
        public String biinfo;
        public String touchstoneExpIds;

        public boolean isNeedShow() {
            // The key joins "redPacketTip", the MD5 of the user pin (or nothing when not logged
            // in) and batchId. For a logged-out user with batchId "B1", the key is
            // "redPacketTipB1", so the dismissal state is kept per user and per batch.
            String key = "redPacketTip" + (TextUtils.isEmpty(LoginUserBase.getUserPin()) ? "" : Md5Encrypt.md5(LoginUserBase.getUserPin())) + batchId;
            // Showing needs a positive addDay plus a non-empty batchId and discount; otherwise the
            // result is false without reading preferences.
            if (addDay > 0 && !TextUtils.isEmpty(batchId) && !TextUtils.isEmpty(discount)) {
                JDSharedPreferences prefs = (JDSharedPreferences) SearchSpUtil.getPrefs();
                // Defaults to true, so a tip shows until something stores false under this exact
                // key.
                return prefs.getBoolean(key, true);
            }
            return false;
        }

        /**
         * 商品列表新红包样式
         */
        public boolean isNeedShowNew() {
            // Unlike isNeedShow, this ignores addDay and the stored preference, and it also needs
            // button text.
            return !TextUtils.isEmpty(batchId) && !TextUtils.isEmpty(discount) && !TextUtils.isEmpty(btnText);
        }
    }

    public static class LetUsCouponInfo {
        public String imgUrl; //店铺头像
        public String limitStr;
        public String pin;
        public String batchId;
        public String desc;
        public String discount; //折扣
        public CouponInfo couponInfo;
        public JDJSONObject mta; //领取券需要的上报
        public String openAPPUrl; //应用跳转
        public boolean isUserGotCoupon = false;//此用户是否已领取优惠券
        public String type;
        public String createDate;
        public String skuName;
        public String skuImgUrl;
        public String skuId;
    }

    public static class CouponInfo {
        public String encryptedKey;
        public String ruleId;
        public String subChannel;
        public String channel;
        public String couponSource;
    }

    public static class RankModel {
        public String skuId;
        public String skuName;
        public String imgUrl;
        public String profit;
        public String openUrl;
    }

    public static class GoldRanking {
        public String title;
        public String icon;
        public String subTitle;
        public String linkTitle;
        public String linkUrl;
        public List<RankModel> ranks;
        public String url;
        public String bakTitle;
    }

    public static class TipText {
        public String tipMessage;
        public String code;
    }

    public static class TrackEvent {
        public String sinkUserAB;
    }

    public static class ShowSuperGoodTab {
        public String showBtnName;
    }

    /**
     * Fields prefixed local, and the boolean status fields, hold client-side state such as
     * countdown times and whether exposure was reported, kept next to the server data.
     */
    public static class EggsAcitivityBean {
        public List<CeremonyInfo> ceremonyInfo;
        public JDJSONObject mtaMap;
        public String bizType;
        public String arrow;
        public String showFilter;
        public String openAppUrl;
        public String btnTxt;
        public String dynType;
        public int eggExistPageNo;
        public String closehtypeTemp;
        public String jumpId;
        public String layerId;
        public String rightImg;
        public String advertTextFirst;
        public String advertTextSecond;
        public ButtonConfig afterButtonConfig;
        public JDJSONObject afterXViewData;
        public String atmoImg;
        public String autoDismissDuration;
        public String awardDesc;
        public String batchId;
        public String businessLabel;
        public ButtonConfig buttonConfig;
        public String clickType;
        public String closeReceivedDarkIcon;
        public String closeReceivedIcon;
        public String closeUnReceivedDarkIcon;
        public String closeUnReceivedIcon;
        public JDJSONObject couponFilter;
        public String couponSource;
        public String couponSourceDetail;
        public String couponStyle;
        public String couponType;
        public String couponscene;
        public String discount;
        public String discountSuffix;
        public String dismissClickOutside;
        public boolean dismissXViewByNetError;
        public int eggsCount;
        public String eggsStyleAb;
        public String eggsUrl;
        public String enAssignId;
        public String enProId;
        public String encryptedKey;
        public String equityTraceId;
        public boolean govSubsidyRcvStatus;
        public String hbAmt;
        public String hbId;
        public String hbTxt;
        public String isCountDown;
        public String isOld;
        public String jumpType;
        public String leftImg;
        public String limit;
        public String limitTypeStyle;
        public long localAfterXViewDataCountDownTime;
        public boolean localReceivedRedPacketHasExpo;
        public boolean localUnReceivedRedPacketHasExpo;
        public long localXViewDataCountDownTime;
        public String matchSkuId;
        public int matchSkuPos;
        public JDJSONObject mta;
        public String planId;
        public String quota;
        public String receKey;
        public String recomInfo;
        public String refreshPrice;
        public String remainTime;
        public HashMap<String, String> resourceConfig;
        public String ruleId;
        public int source;
        public boolean tempRpReceivedStatus;
        public TaroInfo tnTemplate;
        public JDJSONObject tnTemplateXView;
        public String touchstoneExpIds;
        public String type;
        public JDJSONObject viewData;
        public String viewType;
        public JDJSONObject xViewData;

        /**
         * Parses couponFilter into a new FilterBar on each call and keeps no result; null or
         * invalid JSON gives false.
         */
        public boolean checkCouponFilterDataValid() {
            if (couponFilter == null) {
                return false;
            }
            FilterBar bar = SearchDataUtils.parseObject(couponFilter.toString(), FilterBar.class);
            return bar != null && bar.checkDataValid();
        }

        /**
         * A zero position, which is also the default when the server omits it, is reported as
         * "-100"; any other value is turned into text, so 3 gives "3".
         */
        public String getMatchSkuPos() {
            if (matchSkuPos == 0) {
                return "-100";
            }
            return String.valueOf(matchSkuPos);
        }

        /**
         * Invalid when viewData or the template is missing or the template says its data is not
         * valid; the null checks come first, so validData is only called on a non-null template.
         */
        public boolean govSubsidyInValid() {
            return viewData == null || tnTemplate == null || !tnTemplate.validData();
        }

        /**
         * Needs both actionType "1" and clickType "5" on the button config; a missing buttonConfig
         * gives false.
         */
        public boolean needRefreshPrice() {
            if (buttonConfig == null) {
                return false;
            }
            return TextUtils.equals(buttonConfig.actionType, "1") && TextUtils.equals(buttonConfig.clickType, "5");
        }

        /**
         * Shown only while dismissXViewByNetError is false and clickType is exactly "2".
         */
        public boolean xViewRpIconCanShow() {
            return !dismissXViewByNetError && TextUtils.equals(clickType, "2");
        }

        /**
         * Invalid if the map is missing or any one of the four close icons, light or dark and
         * received or unreceived, is empty; all four are needed.
         */
        public boolean xViewRpIconInValid() {
            if (resourceConfig == null) {
                return true;
            }
            return TextUtils.isEmpty(resourceConfig.get("closeReceivedIcon"))
                    || TextUtils.isEmpty(resourceConfig.get("closeReceivedDarkIcon"))
                    || TextUtils.isEmpty(resourceConfig.get("closeUnReceivedIcon"))
                    || TextUtils.isEmpty(resourceConfig.get("closeUnReceivedDarkIcon"));
        }

        public static class ButtonConfig {
            public String actionType;
            public String autoDismissDuration;
            public String buttonId;
            public String clickType;
            public String iconMove;
            public String isToast;
            public String jumpUrl;
            public String remainTime;
            public String requestFunctionId;
            public JDJSONObject requestParams;
            public String toastMsg;
        }
    }

    public static class ContrastMapBean {
        // 边框色
        public String borderColor;
        public String borderColorDark;
        // 信息框底图
        public String timLineImg;
        public String timLineImgDark;
        // 展开后底图
        public String timLineOpenImg;
        public String timLineOpenImgDark;
        // 信息文案
        public String showText;
        // 文案颜色
        public String txtColor;
        // 信息展示时机
        public String showTime;
        // 信息跳转地址
        public String contrastUrl;
        // 信息位置
        public String showPage;
    }

    /**
     * 特价商品配置类
     */
    public static final class SpPriceConfig {
        /**
         * 闪火示意图url
         */
        public String fireUrl;
        public String fireUrlDark;
        /**
         * 距离左侧商品图的距离
         */
        public int widthLocal;
        /**
         * 三不牌示意图url
         */
        public String triPicUrl;
        public String triPicUrlDark;
        public String lineColor;
        public String imgborderColor;

        /**
         * 检测颜色是否合法
         */
        public boolean checkSpPriceConfigValid() {
            // lineColor is tested for emptiness before ColorUtils.isValidColor is called, so that
            // call never gets a null or empty color; a missing fireUrl also makes the config
            // invalid.
            return !TextUtils.isEmpty(fireUrl) && !TextUtils.isEmpty(lineColor) && ColorUtils.isValidColor(lineColor);
        }

        /**
         * 快速判断是否有3不牌逻辑
         */
        public boolean hasTriPic() {
            // Needs both the light and dark image URLs, so a config with only one of them has no
            // tri-pic.
            return !TextUtils.isEmpty(triPicUrl) && !TextUtils.isEmpty(triPicUrlDark);
        }
    }

    public static class MultiCategories {
        public String requeryName;
        public String tabName;
    }

    public static class NearbyTabFilter {
        public String showBtnName;
        public String showName;
        public String bodyKey;
        public String bodyValue;
        public boolean unthisSelected;
    }

    public static class SortPriceShowMore {
        public String sortPriceShowMoreTag;
        public String sortPriceShowMoreMessage;
        public String sortPriceFoldMessage;
    }

    public static class TipBean {
        public String confirm;
        public String description;
        public String descriptionTitle;

        /**
         * All three texts must be non-empty for the tip to show.
         */
        public boolean isShowTip() {
            return !TextUtils.isEmpty(confirm) && !TextUtils.isEmpty(descriptionTitle)
                    && !TextUtils.isEmpty(description);
        }
    }

    public static class Profit {
        public String icon;
        public String resCode;
        public String text;
    }

    public static class Countdown {
        public String icon;
        public String text;
        public long value;
    }

    public static class VibeBanner {
        public Countdown countdown;
        public Profit profit;
        public TipBean tip;
    }

    public static class TipBanner {
        public String bannerRedExtTxt;
        public String bannerTitleTxt;
        public String confirm;
        public long countDown;
        public String countDownTxt;
        public String description;
        public String descriptionTitle;
        public String txt;
    }

    public static class TipActivity {
        public String bgImage;
        public long countDown;
        public String countDownText;
        public String darkBgImage;
        public String darkIcon;
        public String darkTextColor;
        public String icon;
        public String textColor;
    }

    public SearchTopSecondFloorEntity sugSecondFloor;

    public static class ResponseTranParam {
        public String toast;
        public String toastText;
        public String toastType;

    }


    /**
     * Only the exact string "1" shows the map entrance; a null abTags gives false.
     */
    public boolean isShowNearbyMap() {
        return (abTags != null && TextUtils.equals("1", abTags.nearby_tab_map_entrance));
    }

    /**
     * Same "1" rule as isShowNearbyMap, applied to filterFastCancel.
     */
    public boolean isSupportFilterFastCancel() {
        if (null == abTags) {
            return false;
        }
        return TextUtils.equals("1", abTags.filterFastCancel);
    }

    /**
     * 是否为场景化展示方式
     */
    public boolean isSceneStyle(){
        // Scene style applies when there is at least one scene tab or a tabs floor at all; the
        // tabs floor's content is not checked.
        return SearchDataUtils.isNotEmptyList(sceneTabs) || (tabs != null);
    }

    /**
     * All flags are raw strings from the server; the helper methods in the outer class compare
     * them with "1", and any other value, including null, counts as off.
     */
    public static class ProductAbTags {
        public String huanHang;
        public String waterFall;//瀑布流：1=非瀑布流，2=瀑布流
        public String labelBgStyle;//标签样式AB
        public String changeQuery;//查询换一换
        public String rankFilterTopStatus;//排序图标是否置顶
        public String daodian;//到店
        public String recommendNewStyle;
        public String recommendShowMask;//推荐蒙层
        public String searchTopBlurStatus;
        public String boldTitle;//商品列表sku标题加粗
        public String topShopNewStyle;
        public String hidePrice;
        public String cellingTopBoxStatus;
        public String brandNewStyleStatus;//品牌馆新样式实验标识位
        public String photoSceneB2cMark;//拍照搜页面b2c标
        public String photoSceneBrandFilter;
        public String underPriceNewStyle;// 到手价样式调整
        public String carFilterNew;//汽车搜索页新版筛选项
        public String photoSearchUseTn;//拍照搜索列表转tn
        public String aiAbHitType;//Ai问答命中类型
        public String tabAnchor;//tab锚点能力，1 = 开启
        public String searchResult;
        public String h5AddressPageAbTag;//新版收货地址选择页是否开启
        public String addressFilterToMenuBar;
        public String outerFilterAutoLayout;// 筛选栏自动换行
        public String filterFastCancel;// 筛选栏是否支持快速取消筛选项
        public String multiSupplierFlutter;//多供flutter新样式
        public String aiCouponOpt;//AI问答优惠券优化打标
        public String cornerIconLabelOpt;//商品角标标签样式优化
        public String newPanelFilterAbTag;// 快捷输入下筛选楼层
        public String addCarButtonPosition;// 加购按钮位置
        public String cpsClickSceneFlag;// cps链接场景标识
        public String hideNewClothes;
        public String relationSearchAb;// 相关搜索ab
        public String hideAllSiteSearch;// 为您推荐模块隐藏"全站搜"文案和图标  1 开启
        public String mainImgMaskStyle;// 主图灰色蒙层
        public String filterItemStatus;// 筛选栏"筛选项添加边框"  1 开启
        public String searchBackStatus;// 搜索返回是否为新商品列表  "1":新
        public String topTnFloorFilter;
        public String nearby_tab_map_entrance;// 附近tab地图入口，"1"展示
        public String zhanKai;
        public String filterRefresh;// 筛选项刷新
    }
}
