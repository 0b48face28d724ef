/*
 * Holds the state of a search input page and turns it into request and reporting parameters. The
 * constructor restores the voice config, the side-switch navigation config and the hot word cache
 * from stored preferences. handleIntent then fills the public keyword, hint word, channel and
 * tracking fields from the launch extras. getHotWordParamToTaro and getSearchBizData read those
 * fields into JSON objects, so they only carry real values once handleIntent has run.
 * clearChannelSearchParam and restoreChannelSearchParam switch the channel context off and back
 * on, using the origin snapshots that handleIntent takes. Search history saving and the
 * side-switch jumps also read this shared state, such as channelName, isNewHistory and sessionId.
 */
package com.jd.lib.search.viewmodel2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.model.entity.Search.ChannelRank;
import com.jd.lib.search.core.model.entity.Search.HolidayWordInfo;
import com.jd.lib.search.core.model.entity.Search.HotwordResponse;
import com.jd.lib.search.core.model.entity.Search.RelatedEntity;
import com.jd.lib.search.core.model.entity.Search.SearchMtaEntity;
import com.jd.lib.search.core.model.entity.Search.SearchVoiceConfig;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.utils.SearchUnfiySoureUtil;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.store.ResultHolder;
import com.jd.lib.search.store.ShopInfo;
import com.jd.lib.search.repository.DisposableRepository;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.un.utils.UnAndroidUtils;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.search.entity.FilterItem;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.bmode.util.JDBModeUtils;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is bound to the key passed to its constructor, which also keys its
 * DisposableRepository.
 */
public class SearchViewModel extends BaseViewModel {
    public static final int DEFAULT_VALUE = 0;

    private static final String TN_SEARCH_PAGE_EVENT = "searchPageTnEvent";
    /**
     * Read from the "bodyMaps" serializable extra; if the extras are missing or the cast fails,
     * the exception is caught and the previous value stays.
     */
    public List<FilterItem> bodyLists;

    public List<FilterItem> clearBodyLists;

    /**
     * Set to true when the hint falls back to the channel default or to the built-in autocomplete
     * text; while true, searchbox_word is left out of the hot word parameters.
     */
    public boolean hintWordIsDefault;

    public boolean isFromGlobal;

    public String searchBSearch;
    /**
     * Taken from the cached navigation config; while it is empty, both startBSideSearch variants
     * return at once and save no history.
     */
    public String searchBSideJumpUrl;
    public String strUiForce;

    public String sourceValue;

    private DisposableRepository searchRepository;
    private HttpGroupUtil httpGroupUtil;
    public String hotWord;
    public String refTipPvid;
    public String refTipLogid;
    public String version = "";
    public HotwordResponse hotwordResponse;
    public String keyWord;
    public String isHscrollHotRank;
    public String preKeyWord;
    public String logidPrepage;
    public boolean isListBack = false;
    public JDJSONArray hotSearchTermsAbtest = new JDJSONArray();
    public boolean isGuess = false;
    public int click = 1;
    /**
     * Holds the "pvid" extra, the id handed in by the calling page, and is used to load previous
     * tracking info; it is separate from pvid, which createPvid generates.
     */
    public String searchPvid;
    /**
     * ab信息
     */
    public String cipHertTextAbVer;
    /**
     * Copied from searchInfo; only "1" together with a CHANNEL channel type makes history saving
     * channel-scoped.
     */
    public String isNewHistory;
    public String tip = "";
    public String refHotwordsLogid;
    public String refHotwordsPvid;
    public String hotwordLogid;
    public String hotwordPvid;
    /**
     * "0" by default, "1" when a cached logo URL exists, and "-100" when the hint falls back to
     * the built-in text.
     */
    public String isLogo = "0";
    public String caller;
    public String featureBits;
    public List<RelatedEntity> relatedWareData;
    public String relatedWaresAbVersion;
    public boolean isNeedReturnShopList;
    public boolean isNeedReturn = false;
    /**
     * Defaults to true when the extra is absent; it chooses whether the hint fields come from
     * shared preferences or from intent extras.
     */
    public boolean isHintSameWithMain = true;
    public boolean hideAudioButton;
    public boolean callHotwordsAndHotSearchTermsLater;
    /**
     * String code set by initFrom ("0" to "4"), forced to "1" by clearChannelSearchParam, and
     * restored from originFrom.
     */
    public String from;
    public String originFrom;
    public String hintKeyWord;
    /**
     * Filled only by loadKeyWordParams, separately from hintKeyWord and realKeyWord.
     */
    public String mHintKeyWord = "";
    public String realKeyWord;
    public String mRealKeyWord = "";
    public String mStyleAb;
    public String logid;
    public SearchInfo searchInfo;
    public String channelName = "";
    public String channelDefaultHintWord;
    /**
     * Replaced from the "curChannelType" extra only when "curChannelName" is present; the value
     * ALL makes handleIntent clear the channel parameters.
     */
    public ChannelType mChannelType = ChannelType.CHANNEL;
    public String hintLogoUrl;
    public String channelHideTopTip;
    public String channelTopTipText;
    /*频道页自定义无数据文案*/
    public String channelNoDataText;
    public boolean isCircuitDegrade = false;
    public String sessionId;
    /**
     * Regenerated by createPvid on every handleIntent call.
     */
    public String pvid;
    public String pvidPrepage;
    public String keyWordPrepage;
    /*框内关键词是否需要更新*/
    public boolean needUpdateKeyword;
    public String keywordUserInput;
    public String extensionId;
    public String labelInfo;
    public String channelRankStr;
    /**
     * Parsed from channelRankStr only when that string is non-empty; otherwise the value from an
     * earlier parse stays.
     */
    private ChannelRank channelRank;
    /**
     * The value "aiSearch" marks the side-switch state, as checked by isCurrentBSide.
     */
    public String currentSideState;
    public String searchDesUrl;
    public String searchSourceType;
    public String searchBAds;
    public String searchPvInfo;
    public String searchExtInfo;

    public String searchClickUrl;
    public String taroUrl;
    public String initProps;
    /**
     * Snapshot of caller taken before clearChannelSearchParam can blank it, so
     * restoreChannelSearchParam can bring it back.
     */
    public String originCaller;
    /**
     * 原频道名
     */
    public String originChannelName;
    public String taroVer;
    public String taroId;
    /**
     * Set by restoreChannelSearchParam; nothing in this class sets it back to false.
     */
    public boolean resetChannelRank;
    /**
     * Only its text field is used, holding the cached "abVer", which both parameter builders send
     * as "abver".
     */
    public ShopInfo hotWordCacheData;
    public JDJSONObject searchNavConfigData;
    public JDJSONObject searchBSideConfigJson;
    public String aiBSideSwitchMode;
    public String channelLatitude;
    public String channelLongitude;
    public String isShowLbsAd;
    /*记录tab定位点*/
    public String tabAnchor;
    public JDJSONArray hotWordsAbtest = new JDJSONArray();
    public String mProductManageKey;

    /**
     * 华为MateX且系统版本不高于API 28时为true
     */
    private boolean needKeepSearchActivity;
    /*语音开关配置*/
    public SearchVoiceConfig voiceConfig;
    public boolean isClickRefresh;

    /**
     * Created with the instance and not reassigned in this class; getBsearch and getExpAb read
     * from it.
     */
    private SearchMtaEntity searchMtaEntity = new SearchMtaEntity();

    /**
     * Kept so that getSearchRepository can build a new repository with the same key.
     */
    private String managerKey;

    public boolean isMaskingNoStockHotWord;

    public JDJSONArray discoverWordArray;
    public String hotwordsTermsRequestId;

    /**
     * The repository is created first, then the device check, which needs getThisActivity, and
     * finally the synchronous preference reads that fill voiceConfig, the navigation config and
     * hotWordCacheData.
     */
    public SearchViewModel(String key) {
        super(key);
        managerKey = key;
        searchRepository = new DisposableRepository(managerKey);
        initNeedKeepSearchActivity();
        loadCacheData();
    }

    /** 记录来源 */
    private void initFrom(String prePath){
        // Maps prepath to a code, for example "isFromCategory" gives "2"; an unknown non-empty
        // value leaves from unchanged, but originFrom is still copied from it.
        if(TextUtils.isEmpty(prePath)){
            from = String.valueOf(0);
        }else if(TextUtils.equals(prePath, "isFromHome")){
            from = String.valueOf(1);
        }else if(TextUtils.equals(prePath, "isFromCategory")){
            from = String.valueOf(2);
        }else if(TextUtils.equals(prePath, "isFromProductList")){
            from = String.valueOf(3);
        }else if(TextUtils.equals(prePath, "isFromChannel")){
            from = String.valueOf(4);
        }
        originFrom = from;
    }

    private void initNeedKeepSearchActivity() {
        // Computed once at construction; VERSION_CODES.P is API 28, so the check includes API 28
        // itself.
        needKeepSearchActivity = UnAndroidUtils.mateXEasyClient(getThisActivity())
                && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        ;
    }

    /**
     * Each loader returns early when its stored string is empty, so a missing entry leaves the
     * related fields at their defaults.
     */
    private void loadCacheData() {
        loadSearchCacheData();
        loadSearchNavConfig();
        loadHotWordCacheData();

    }

    private void loadSearchCacheData() {
        String searchVoiceConfig = SearchSpUtil.getString("searchVoiceConfigData", "");
        if (TextUtils.isEmpty(searchVoiceConfig)) return;
        // With no stored config, voiceConfig stays null.
        voiceConfig = SearchDataUtils.parseObject(searchVoiceConfig, SearchVoiceConfig.class);
    }

    private void loadSearchNavConfig() {
        String aiSwitchImgConfigDataStr = SearchSpUtil.getString("aiSwitchImgConfigData", "");
        if (TextUtils.isEmpty(aiSwitchImgConfigDataStr)) return;
        // The stored JSON nests the config under "data"; if the root or "data" cannot be read,
        // searchBSideJumpUrl is not set and the side-switch jumps do nothing.
        searchBSideConfigJson = SearchDataUtils.parseJsonObject(aiSwitchImgConfigDataStr);
        if (searchBSideConfigJson != null) {
            searchNavConfigData = searchBSideConfigJson.optJSONObject("data");
        }
        if (searchNavConfigData != null) {
            searchBSideJumpUrl = searchNavConfigData.optString("bSideJumpUrl");
        }
    }

    /**
     * Switches to the all-search context; handleIntent calls this when the channel type is ALL,
     * after the origin snapshots are taken, so restoreChannelSearchParam can undo it.
     */
    public void clearChannelSearchParam() {
        channelName = "";
        caller = "";
        from = String.valueOf(1);
        if (searchInfo != null) {
            searchInfo.channelName = "";
        }
    }

    public void createPvid() {
        // A random UUID without hyphens gives a 32-character hex id; refHotwordsPvid only takes it
        // when still empty, so it keeps the pvid of the first call across later calls.
        pvid = UUID.randomUUID().toString().trim().replaceAll("-", "");
        // 没有值才赋
        if (TextUtils.isEmpty(refHotwordsPvid)) {
            refHotwordsPvid = pvid;
        }
        try {

            JSONObject mtaObj = new JSONObject();
            mtaObj.put("pvid", pvid);
        } catch (Exception e) {
        }
    }

    public JSONObject getBsearch() {
        if (searchMtaEntity == null) {
            return null;
        }
        return SearchDataUtils.toOrgJsonObject(searchMtaEntity.b_search);
    }

    public JDJSONObject getExpAb() {
        return searchMtaEntity != null ? searchMtaEntity.expAb : null;
    }

    /**
     * Every put runs inside one try, so an exception stops filling and returns whatever was added
     * up to that point.
     */
    public JDJSONObject getHotWordParamToTaro() {
        JDJSONObject param = new JDJSONObject();
        try {
            param.put("pageFrom", from);
            param.put("originHotWord", "0");
            if (!TextUtils.isEmpty(caller)) {
                param.put("caller", caller);
            }
            if (!TextUtils.isEmpty(featureBits)) {
                param.put("featureBits", featureBits);
            }
            // keyWord becomes "" instead of null; channelId and channelName both carry
            // channelName.
            param.put("keyWord", TextUtils.isEmpty(keyWord) ? "" : keyWord);
            param.put("channelId", TextUtils.isEmpty(channelName) ? "" : channelName);
            param.put("channelName", !TextUtils.isEmpty(channelName) ? channelName : "");
            if (!TextUtils.isEmpty(keyWordPrepage)) {
                param.put("query", keyWordPrepage);
            }
            if (!TextUtils.isEmpty(aiBSideSwitchMode)) {
                param.put("aiBSideSwitchMode", aiBSideSwitchMode);
            }
            // The flag is added only for a logged-in user whose stored flag is less than a day
            // old.
            String userShoppingListFlag = getUserShoppingListFlag();
            if (!TextUtils.isEmpty(userShoppingListFlag)) {
                param.put("flag", userShoppingListFlag);
            }
            // The logid, plus action "back" when returning from the list, is combined with the
            // tracking info stored for searchPvid; sourceRef is the util's source detail
            // serialized and parsed back into a JSON array.
            JSONObject mtaObj = new JSONObject();
            try {
                mtaObj.put("logid", logid);
                if (isListBack) {
                    mtaObj.put("action", "back");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String tempPvId = searchPvid;
            SearchUnfiySoureUtil.loadPreviousMtaInfoWithPvId(tempPvId, mtaObj);
            param.put("sourceRef", SearchDataUtils.parseJsonArray(SearchUnfiySoureUtil.getSourceDetail().toString()));
            // searchbox_word is sent only for a real hint: not a fallback, and not equal to the
            // built-in autocomplete text.
            if (!hintWordIsDefault && !TextUtils.equals(SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_homeActivity_autoComplete), hintKeyWord)) {
                param.put("searchbox_word", hintKeyWord);
            }

            //经纬度赋值
            if (!TextUtils.isEmpty(channelLatitude) && !TextUtils.isEmpty(channelLongitude)) {
                param.put("longitude", channelLongitude);
                param.put("latitude", channelLatitude);
            } else {
                SearchViewUtils.putAddressParams(param);
            }
            HolidayWordInfo holidayWordInfo = HolidayWordInfo.generateHolidayWordInfo();
            // "ver" is sent only when holiday word info exists with a non-empty dic.
            if (holidayWordInfo == null || SearchDataUtils.isEmptyList(holidayWordInfo.dic)) {
                param.remove("ver");
            } else {
                param.put("ver", holidayWordInfo.ver);
            }
            param.put("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
            param.put("populationType", JDBModeUtils.getPopulationType());
            param.put("buriedExpLabel", JDBModeUtils.getBuriedExpLabel());
            // realWord is filled from hintKeyWord and showWord from realKeyWord.
            param.put("logoImg", hintLogoUrl);
            param.put("realWord", hintKeyWord);
            param.put("showWord", realKeyWord);
            param.put("labelInfo", labelInfo);
            param.put("searchDesUrl", searchDesUrl);
            param.put("sourceType", searchSourceType);
            param.put("sourceValue", sourceValue);
            param.put("channelRankStr", channelRankStr);
            param.put("extensionId", extensionId);
            param.put("searchBAds", searchBAds);
            param.put("searchPvInfo", searchPvInfo);
            param.put("searchExtInfo", searchExtInfo);
            param.put("searchClickUrl", searchClickUrl);
            param.put("channelDefaultHintWord", channelDefaultHintWord);
            param.put("channelHideTopTip", channelHideTopTip);
            // Falls back to hotWord when keyWord is empty.
            param.put("inputWord", !TextUtils.isEmpty(keyWord) ? keyWord : hotWord);
            param.put("searchBSearch", searchBSearch);
            //返回搜索（普通搜索上一页logid）
            param.put("backlogid", logidPrepage);
            param.put("backpvid", pvidPrepage);
            param.put("searchSugTipStyleAb", mStyleAb);
            param.put("searchBSideJumpUrl", searchBSideJumpUrl);
            param.put("currentSideState", currentSideState);
            // Present only once loadHotWordCacheData has found a cache.
            if (hotWordCacheData != null) {
                param.put("abver", hotWordCacheData.text);
            }
        } catch (Exception e) {

        }

        return param;
    }

    public boolean getNeedKeepSearchActivity() {
        return needKeepSearchActivity;
    }

    /**
     * Both inputWord and keyWord carry the same value: keyWord, or hotWord when keyWord is empty.
     */
    public JDJSONObject getSearchBizData() {
        JDJSONObject param = new JDJSONObject();
        try {
            String word = "";
            if (!TextUtils.isEmpty(keyWord)) {
                word = keyWord;
            } else {
                word = hotWord;
            }
            param.put("inputWord", word);//搜索词
            param.put("keyWord", word);//搜索词
            param.put("realKeyWord", realKeyWord);//显示词
            param.put("hintWord", hintKeyWord);//hint词
            param.put("hintLogoUrl", hintLogoUrl);//hint词logo
            param.put("searchClickUrl", searchClickUrl);
            param.put("searchDesUrl", searchDesUrl);
            param.put("searchExtensionId", extensionId);
            param.put("search_BADS", searchBAds);
            param.put("searchExtInfo", searchExtInfo);
            param.put("searchSourceType", searchSourceType);
            param.put("sourceValue", sourceValue);
            param.put("searchBSearch", searchBSearch);
            param.put("searchPvInfo", searchPvInfo);
            param.put("caller", caller);
            param.put("pvid", pvid);
            param.put("logid", logid);
            //返回搜索（普通搜索上一页logid）
            param.put("backlogid", logidPrepage);
            param.put("backpvid", pvidPrepage);
            param.put("backKeyWord", keyWordPrepage);
            param.put("searchSugTipStyleAb", mStyleAb);
            // "1" only while currentSideState is "aiSearch".
            param.put("isAiButtonSelected", isCurrentBSide() ? "1" : "0");
            if (hotWordCacheData != null) {
                param.put("abver", hotWordCacheData.text);
            }
        } catch (Exception e) {
        }
        return param;
    }

    public DisposableRepository getSearchRepository(){
        // The constructor already creates the repository, so this normally returns that instance;
        // onDestroy goes through here as well.
        if (searchRepository == null)
            searchRepository = new DisposableRepository(managerKey);
        return searchRepository;
    }

    public String getUserShoppingListFlag() {
        String ret = "";
        // Not logged in returns "" without touching preferences.
        if (!LoginUserBase.hasLogin()) {
            return ret;
        }

        // The entry is stored per user (user pin plus suffix) as JSON with a time in milliseconds
        // and a flag.
        String key = LoginUserBase.getUserPin() + "search_shopping_list";
        String searchFlag = SearchSpUtil.getString(key, "");
        if (!TextUtils.isEmpty(searchFlag)) {
            try {
                JSONObject obj = new JSONObject(searchFlag);
                long time = obj.optLong("search_shopping_list_time");
                long currentTime = System.currentTimeMillis();
                // 超过一天则失效
                if (currentTime - time > 86400000L) {
                    SearchSpUtil.removeKey("search_shopping_list_time");
                    return ret;
                }
                // Assigned last, so a parse failure above still returns "".
                ret = obj.optString("search_shopping_list_flag");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public void handleIntent(Intent intent, Context context) {
        if (intent == null) {
            return;
        }
        try {
            // getExtras() can be null; the exception it causes is caught, and both lists keep
            // their earlier values.
            bodyLists = ((List<FilterItem>) intent.getExtras().getSerializable("bodyMaps"));
            clearBodyLists = ((List<FilterItem>) intent.getExtras().getSerializable("clearBodyMaps"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        keyWord = intent.getStringExtra("keyWord");
        isCircuitDegrade = intent.getBooleanExtra("isCircuitDegrade", false);
        sessionId = intent.getStringExtra("sessionId");
        currentSideState = intent.getStringExtra("showPage");
        isFromGlobal = intent.getBooleanExtra("global_from_channel", false);
        hotWord = intent.getStringExtra("hotword");
        isNeedReturn = intent.getBooleanExtra("IsNeedReturn", false);
        isNeedReturnShopList = intent.getBooleanExtra("ShopListIsNeedReturn", false);
        isHintSameWithMain = intent.getBooleanExtra("hintword_samewith_main", true);
        hideAudioButton = intent.getBooleanExtra("hiddenAudioButton", false);
        String prePath = intent.getStringExtra("prepath");
        // Sets from and originFrom before the channel logic below may overwrite from.
        initFrom(prePath);
        caller = intent.getStringExtra("caller");
        featureBits = intent.getStringExtra("featureBits");
        String relatedWares = intent.getStringExtra("relatedWares");
        relatedWaresAbVersion = intent.getStringExtra("relatedWaresAbVersion");
        // relatedWares is a JSON list; each non-null entry's name goes through fixPercentKeyword,
        // and null entries are skipped.
        if (!TextUtils.isEmpty(relatedWares)) {
            relatedWareData = SearchDataUtils.parseList(relatedWares, RelatedEntity.class);
            if (relatedWareData != null && !relatedWareData.isEmpty()) {
                for (RelatedEntity data : relatedWareData) {
                    if (data == null) {
                        continue;
                    }
                    data.name = SearchViewUtils.fixPercentKeyword(data.name);
                }
            }
        }
        aiBSideSwitchMode = intent.getStringExtra("aiBSideSwitchMode");
        channelLatitude = intent.getStringExtra("channelLatitude");
        channelLongitude = intent.getStringExtra("channelLongitude");
        strUiForce = intent.getStringExtra("searchUiForce");

        // Read from the extra, but the fallbacks below can still turn it to true.
        hintWordIsDefault = intent.getBooleanExtra("hintWordIsDefault", false);
        if (isHintSameWithMain) {//是否沿用首页的hintword
            // These five values are read only for Chinese; otherwise they keep earlier values,
            // which are null on a first call, and the hint drops to the defaults below.
            if (SearchPageUtils.isChineseLanguage()) {
                hintKeyWord = CommonUtil.getJdSharedPreferences().getString("hintKeyWord", "");
                realKeyWord = CommonUtil.getJdSharedPreferences().getString("realKeyWord", "");

                searchDesUrl = CommonUtil.getJdSharedPreferences().getString("searchDesUrl", "");
                extensionId = CommonUtil.getJdSharedPreferences().getString("searchExtensionId", "");
                searchBAds = CommonUtil.getJdSharedPreferences().getString("search_BADS", "");
            }
            if (TextUtils.isEmpty(realKeyWord)) {
                realKeyWord = hintKeyWord;
            }
            searchPvInfo = CommonUtil.getJdSharedPreferences().getString("searchPvInfo", "");
            hintLogoUrl = CommonUtil.getJdSharedPreferences().getString("searchLogoImg", "");
            searchExtInfo = CommonUtil.getJdSharedPreferences().getString("searchExtInfo", "");
            // label_info is pulled out of the stored searchExtInfo JSON when that JSON parses.
            if (!TextUtils.isEmpty(searchExtInfo)) {
                JDJSONObject searchExtJson = SearchDataUtils.parseJsonObject(searchExtInfo);
                if (searchExtJson != null) {
                    labelInfo = searchExtJson.optString("label_info", "");
                }
            }
            searchClickUrl = CommonUtil.getJdSharedPreferences().getString("searchClickUrl", "");
            if (!TextUtils.isEmpty(hintLogoUrl)) {
                isLogo = "1";
            }
            searchSourceType = CommonUtil.getJdSharedPreferences().getString("searchSourceType", "");
            // "-100" is the default source value when nothing is stored.
            sourceValue = CommonUtil.getJdSharedPreferences().getString("sourceValue", "-100");
            searchBSearch = CommonUtil.getJdSharedPreferences().getString("search_BSearch", "");
            // The fallback here also marks logo and source type as "-100", which the later
            // fallbacks do not do.
            if (TextUtils.isEmpty(hintKeyWord) && context != null) {
                hintKeyWord = context.getString(R.string.JDSEARCH_lib_search_homeActivity_autoComplete);
                realKeyWord = "";
                hintWordIsDefault = true;
                hintLogoUrl = "";
                isLogo = "-100";
                searchSourceType = "-100";
            }
        } else {
            // From the intent, the hint and real words are read only for Chinese, but the logo URL
            // and source type are read in any language.
            if (SearchPageUtils.isChineseLanguage()) {
                hintKeyWord = SearchViewUtils.fixPercentKeyword(intent.getStringExtra("hintword"));
                realKeyWord = SearchViewUtils.fixPercentKeyword(intent.getStringExtra("realword"));
            }
            if (TextUtils.isEmpty(realKeyWord)) {
                realKeyWord = hintKeyWord;
            }
            // In this branch realKeyWord ends non-null, at worst "".
            if (realKeyWord == null) {
                realKeyWord = "";
            }
            hintLogoUrl = intent.getStringExtra("hitLogoUrl");
            searchSourceType = intent.getStringExtra("searchSourceType");
        }
        channelDefaultHintWord = intent.getStringExtra("channelDefaultHintWord");
        // In a non-Chinese language the hint stays empty here while realKeyWord is cleared, so the
        // next block supplies the built-in text.
        if (TextUtils.isEmpty(hintKeyWord) && !TextUtils.isEmpty(channelDefaultHintWord)) {
            if (SearchPageUtils.isChineseLanguage()) {
                hintKeyWord = channelDefaultHintWord;
            }
            realKeyWord = "";
            hintWordIsDefault = true;
        }
        // This last fallback needs a context; with a null context hintKeyWord may stay empty.
        if (TextUtils.isEmpty(hintKeyWord) && context != null) {
            hintKeyWord = context.getString(R.string.JDSEARCH_lib_search_homeActivity_autoComplete);
            realKeyWord = "";
            hintWordIsDefault = true;
        }
        channelHideTopTip = intent.getStringExtra("channelHideTopTip");
        channelTopTipText = intent.getStringExtra("channelTopTipText");
        channelNoDataText = intent.getStringExtra("channelNoDataTipText");
        // searchInfo is replaced only when the extra is a SearchInfo; otherwise the earlier one
        // stays and channelName is read from it.
        if (intent.getSerializableExtra("searchinfo") != null && intent.getSerializableExtra("searchinfo") instanceof SearchInfo) {
            searchInfo = (SearchInfo) intent.getSerializableExtra("searchinfo");
        }
        channelName = searchInfo == null ? "" : searchInfo.channelName;
        isNewHistory = searchInfo == null ? "" : searchInfo.isNewHistory;
        // Runs on every call, so each handleIntent yields a fresh pvid.
        createPvid();
        isGuess = intent.getBooleanExtra("isGuess", false);
        logidPrepage = intent.getStringExtra("logidPrepage");
        pvidPrepage = intent.getStringExtra("pvidPrepage");
        keyWordPrepage = intent.getStringExtra("keyWordPrepage");
        needUpdateKeyword = intent.getBooleanExtra("updateKeyword", false);
        keywordUserInput = intent.getStringExtra("keywordUserInput");
        logid = intent.getStringExtra("logid");
        searchPvid = intent.getStringExtra("pvid");
        mProductManageKey = intent.getStringExtra("productManageKey");
        channelRankStr = intent.getStringExtra("channelRank");
        if (!TextUtils.isEmpty(channelRankStr)) {
            channelRank = SearchDataUtils.parseObject(channelRankStr, ChannelRank.class);
        }
        // When curChannelName is given it becomes the origin channel, and curChannelType must
        // exactly match a ChannelType constant name, since valueOf throws otherwise.
        String originChannelTempName = intent.getStringExtra("curChannelName");
        if (TextUtils.isEmpty(originChannelTempName)) {
            originChannelName = channelName;
        } else {
            originChannelName = originChannelTempName;
            String channelType = intent.getStringExtra("curChannelType");
            if (!TextUtils.isEmpty(channelType)) {
                mChannelType = ChannelType.valueOf(channelType);
            }
        }
        // An explicit tabAnchor key wins even when its value is null; otherwise the anchor comes
        // from channelName.
        if (intent.getExtras() != null && intent.getExtras().containsKey("tabAnchor")) {
            tabAnchor = intent.getStringExtra("tabAnchor");
        } else {
            tabAnchor = SearchPageUtils.getTabAnchor(channelName);
        }
        // The originCaller snapshot and originChannelName are set before clearChannelSearchParam
        // runs, so restoreChannelSearchParam can bring them back.
        originCaller = caller;
        if (mChannelType == ChannelType.ALL) {
            clearChannelSearchParam();
        }
        isShowLbsAd = intent.getStringExtra("isShowLbsAd");
        // Updated only when the key is present, and true only for the string "1".
        if (intent.getExtras() != null && intent.getExtras().containsKey("anchorPosition")) {
            isAnchorPosition = TextUtils.equals("1", intent.getStringExtra("anchorPosition"));
        }

    }

    /**
     * Set only by handleIntent, from the anchorPosition extra.
     */
    private boolean isAnchorPosition;

    /**
     * Copies four extras; a null intent leaves the previous values in place.
     */
    public void handleTaroParams(Intent intent, Context context) {
        if (intent == null) {
            return;
        }
        //接入taro
        taroId = intent.getStringExtra("taroId");
        taroVer = intent.getStringExtra("taroVersion");
        taroUrl = intent.getStringExtra("taroUrl");
        initProps = intent.getStringExtra("initProps");
    }

    /**
     * 是否是B面开启状态
     */
    public boolean isCurrentBSide() {
        return TextUtils.equals(currentSideState, "aiSearch");
    }

    public boolean isNewHistory() {
        // Both conditions must hold; in any other channel type, history is saved without a
        // channel.
        return TextUtils.equals("1", isNewHistory) && mChannelType == ChannelType.CHANNEL;
    }

    /**
     * 读取热词缓存数据
     */
    public void loadHotWordCacheData() {
        // While this switch is on, the stored hot word cache is not read and hotWordCacheData
        // stays as it was.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchHotWordsCache15200")) {
            return;
        }
        String hotWordCache = SearchSpUtil.getString("searchHotWordsCacheKey", "");
        if (TextUtils.isEmpty(hotWordCache)) return;
        JDJSONObject searchNavConfigDataJsonObject = SearchDataUtils.parseJsonObject(hotWordCache);
        if (hotWordCacheData == null) {
            hotWordCacheData = new ShopInfo();
        }
        if (searchNavConfigDataJsonObject != null) {
            // Only abVer is kept, in the holder's text field.
            hotWordCacheData.text = searchNavConfigDataJsonObject.optString("abVer");
            searchNavConfigDataJsonObject.optString("pvId");
            searchNavConfigDataJsonObject.optString("logId");
            searchNavConfigDataJsonObject.optString("requestId");
        }
    }

    public void loadKeyWordParams() {
        // Reads the same preference keys as handleIntent, but into the m-prefixed copies.
        mHintKeyWord = CommonUtil.getJdSharedPreferences().getString("hintKeyWord", "");
        mRealKeyWord = CommonUtil.getJdSharedPreferences().getString("realKeyWord", "");
    }

    /**
     * 加载促销数据
     */
    public void loadPromotionData() {
        String switchSearchActivity15320 = SearchPageUtils.getMobileConfigValue("switchSearchActivity15320");
        // An empty config clears the shared result to null, so the previous promotion data does
        // not remain.
        if (TextUtils.isEmpty(switchSearchActivity15320)) {
            ResultHolder.getInstance().setResult(null);
            return;
        }

        JDJSONObject result = SearchDataUtils.parseJsonObject(switchSearchActivity15320);
        ResultHolder.getInstance().setResult(result);
    }

    public void onDestroy() {
        // Goes through getSearchRepository, so a repository exists even if the field had been
        // cleared.
        getSearchRepository().onDestroy();
    }

    /**
     * 提前读取并解析列表结果缓存
     */
    public void preloadProductJson() {

        // Runs only while the switch is on; an empty cache skips parsing.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15280")) {
            return;
        }
        ProductListCache productListCache = new ProductListCache(getThisActivity());
        String productJson = productListCache.readCache();
        if (!TextUtils.isEmpty(productJson)) {
            SearchDataUtils.parseObject(productJson, ProductListEntity.class);
        }
    }
    public void resetLogId() {
        logid = "";
    }
    /**
     * Undoes clearChannelSearchParam using the snapshots taken in handleIntent, and flags
     * resetChannelRank.
     */
    public void restoreChannelSearchParam() {
        channelName = originChannelName;
        caller = originCaller;
        from = originFrom;
        if (searchInfo != null) {
            searchInfo.channelName = channelName;
        }
        resetChannelRank = true;
    }
    /**
     * 记录B面的SugHistory
     */
    public void saveAiSearchHistory(SearchHistory searchHistory) {
        SearchDataUtils.saveSearchHistory(searchHistory, "sug_ai_b_side_history_id");
    }

    /**
     * attachList must be non-null and, once past the filter, its attachType must be non-null,
     * because it is compared with equals.
     */
    public void saveSearchHistory(AttachInfoList attachList, String returnString, String kw, boolean isSug) {
        String channel = isNewHistory() ? channelName : "";
        getSearchRepository();
        // Entries with a promId, or with attach types 6, 7, 9, 11, 15 or 17, are not saved.
        if (TextUtils.isEmpty(attachList.promId)
                && !TextUtils.equals(attachList.attachType, "6")
                && !TextUtils.equals(attachList.attachType, "7")
                && !TextUtils.equals(attachList.attachType, "9")
                && !TextUtils.equals(attachList.attachType, "11")
                && !TextUtils.equals(attachList.attachType, "15")
                && !TextUtils.equals(attachList.attachType, "17")
        ) {
            int historyAttachType = 0;
            // Type "0" gives 1; otherwise suggestions give 2, even for "101"; a non-suggestion
            // "101" gives 12 when tipShowShopTab is "1" or "2", else 11; anything else stays 0.
            // Example: "101", tab "2", not a suggestion, gives 12.
            if (attachList.attachType.equals("0")) {
                historyAttachType = 1;
            } else if (isSug) {
                historyAttachType = 2;
            } else if (TextUtils.equals(attachList.attachType, "101")) {
                if (TextUtils.equals(attachList.tipShowShopTab, "1")
                        || TextUtils.equals(attachList.tipShowShopTab, "2")) {
                    historyAttachType = 12;
                } else {
                    historyAttachType = 11;
                }
            }
            SearchHistory searchHistory = new SearchHistory(0, kw, "", returnString, 0L, historyAttachType, "");
            // channel is channelName only when isNewHistory() holds, otherwise "".
            SearchDataUtils.saveSearchHistory(searchHistory, channel);
        }
    }

    /**
     * An empty keyword falls back to the hint for the saved history word.
     */
    public void startBSideSearch(String keyword, String hintKeyword) {
        if (TextUtils.isEmpty(searchBSideJumpUrl)) {
            return;
        }
        //历史记录中补一个默认值
        String historyWord = TextUtils.isEmpty(keyword) ? hintKeyword : keyword;
        SearchHistory searchHistory = new SearchHistory(historyWord);
        //记录B面的兜底值
        saveAiSearchHistory(searchHistory);
        // With a session id, the update is broadcast and the current activity, which must be a
        // SearchActivity for the cast, is closed; without one, the jump URL is opened with the
        // keyword, plus hintWord when that is non-empty.
        if (!TextUtils.isEmpty(sessionId)) {
            updateBSideKeyWord(keyword, hintKeyword);
            SearchActivity searchActivity = (SearchActivity) getThisActivity();
            searchActivity.finish();
        } else {
            Uri.Builder builder = Uri.parse(searchBSideJumpUrl).buildUpon();
            builder.appendQueryParameter("keyword", keyword);
            if (!TextUtils.isEmpty(hintKeyword)) {
                builder.appendQueryParameter("hintWord", hintKeyword);
            }
            String url = builder.build().toString();
            SearchJumpUtil.jumpToDetail(getThisActivity(), url);
        }
    }

    /**
     * Same flow as startBSideSearch but without closing the page; the branch tests the sessionId
     * argument, while updateBSideKeyWord still sends the sessionId field.
     */
    public void startBSideSearchWithoutFinishPage(String keyword, String hintKeyword, String sessionId) {
        if (TextUtils.isEmpty(searchBSideJumpUrl)) {
            return;
        }
        //历史记录中补一个默认值
        String historyWord = TextUtils.isEmpty(keyword) ? hintKeyword : keyword;
        SearchHistory searchHistory = new SearchHistory(historyWord);
        //记录B面的兜底值
        saveAiSearchHistory(searchHistory);
        if (!TextUtils.isEmpty(sessionId)) {
            updateBSideKeyWord(keyword, hintKeyword);
        } else {
            Uri.Builder builder = Uri.parse(searchBSideJumpUrl).buildUpon();
            builder.appendQueryParameter("keyword", keyword);
            if (!TextUtils.isEmpty(hintKeyword)) {
                builder.appendQueryParameter("hintWord", hintKeyword);
            }
            String url = builder.build().toString();
            SearchJumpUtil.jumpToDetail(getThisActivity(), url);
        }
    }

    public void updateBSideKeyWord(String keyword, String hintKeyword) {
        // Only non-empty values are added; for example keyword "phone", an empty hint and
        // sessionId "s1" give {"keyword":"phone","sessionId":"s1"}.
        JDJSONObject updateResult = new JDJSONObject();
        if (!TextUtils.isEmpty(keyword)) {
            updateResult.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(hintKeyword)) {
            updateResult.put("hintWord", hintKeyword);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            updateResult.put("sessionId", sessionId);
        }
        SearchJumpUtil.broadcastSearchAction(getThisActivity(), updateResult.toString());
    }

    public void saveSearchHistory(SearchHistory searchHistory) {
        // Uses the same channel scoping as the attach-list overload, with no attach-type
        // filtering.
        String channel = isNewHistory() ? channelName : "";
        SearchDataUtils.saveSearchHistory(searchHistory, channel);
    }

}
