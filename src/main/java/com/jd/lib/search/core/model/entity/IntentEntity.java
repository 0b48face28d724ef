/*
 * Reads the extras of an Android Intent that opens a search or product-list page into public
 * fields, and then lets callers clear or query groups of them. initIntentValue is the entry point:
 * it keeps a copy of the extras Bundle, strips per-page keys from that copy, fills the channel,
 * keyword, category, tag, ranking and filter fields, and splits a dash-separated cid into category
 * levels. clearChannelInfo and clearIntentEntity reset field groups; clearChannelInfo also strips
 * channel keys from the kept bundle and writes the current hint and real keywords into it. The
 * query methods derive page decisions from these fields and the bundle, and cloneSelf copies the
 * state through a JSON round trip plus a fresh Bundle.
 */
package com.jd.lib.search.core.model.entity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Search.TipDescInfoEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.search.entity.FilterItem;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class IntentEntity {
    public boolean hintWordIsDefault;
    public boolean needKeepSearchActivity;
    public boolean comeFromSearchActivity;
    public boolean comeFromProductList;
    public boolean isJointTag;
    public boolean forNoText = false;
    public boolean needUpdateKeyword;
    //点击热词调用热词接口的ab详情字段
    public JDJSONObject hotWordExpAb;
    /**
     * Copy of the launch extras; initIntentValue and clearChannelInfo remove keys from it, and
     * getOriginChannelName and getCurChannelType read it.
     */
    public Bundle bundle;
    public SourceEntity sourceEntity;
    public SearchInfo searchInfo;
    public ArrayList<ConfiguredFilter> selectFilterItem;
    public String channelName;
    public String caller;
    public String featureBits;
    public String isNewHistory;
    public String channelCids;
    public String channelFields;
    public String filterConfigKeys;
    public String filterConfigKeysCategory;
    public String channelRankStr; // 渠道榜单
    public String isShowLbsAd; // 定向投放
    public String autoSelectedTab;
    public String channelDefaultHintWord; // 频道暖场词
    public String channelHideTopTip; // 搜索框顶部tip是否隐藏
    public String channelTopTipText; // 搜索框顶部tip文本
    public String channelNoDataText; // 无结果文本
    public String aigcSearchType;
    public String aigcPreConversationId;

    public String autoLocationTab;

    public String channelLatitude;
    public String channelLongitude;
    public String multiShopIds;
    public String brandIds;
    public String supermarket;
    public List<FilterItem> clearBodyLists;
    public List<FilterItem> bodyLists;
    public String isVirtualCatId;
    public String tipVersion;
    public String hotSearchRankNum;
    public String hotSearchRankTitle;
    public String topNesting;// 搜索顶部浮层
    public String hotSearchRankIndex;
    // 是否是横向滑动榜单
    public String isHscrollHotRank;
    public List<TopTagEntity> tteAll;
    public TopTagEntity tteForNextPage;
    public int isVoice;
    public String showText;
    public String searchText;
    public String showPage;
    public String plpKeyWord;
    public String tagSource;
    public String searchType;
    public String discoverWordString;
    public String productListSource;
    public String lastPvid;
    public String lastLogId;
    public String keywordUserInput;
    public String mRecommendSkuId;
    public String sourcePage;
    // 统近搜索使用的字段
    public String author;
    // 出版社字段，统近搜索使用
    public String publishers;
    // 描述信息
    public ArrayList<String> mTipDesc;
    public TipDescInfoEntity mTipDescInfo;
    // 标签搜索
    public String tipCid;
    public String tipFiled;
    public String tipUrlLink;
    public String searchFilterType;
    public String catelogyId;
    public String catelogyName;
    //关于3级类目使用一级和二级id
    public String levelFirst;
    public String levelSecond;
    public String field;
    public String filedCidCategory;
    public String filedCategory;
    /**
     * Hint and real keywords start empty; loadKeyWords and clearChannelInfo fill them, falling
     * back to the shared preferences.
     */
    public String mHintKeyWord = "";
    public String mRealKeyWord = "";
    public String mManagerKey;
    public String hintLogoUrl = "";
    public String searchSourceType = "";
    /**
     * Gates loadKeyWords in initIntentValue; in this class it starts true and clearChannelInfo
     * sets it back to true.
     */
    private boolean isHintwordSameMain = true;//热词和真词是否一样
    public boolean isNeedMatchHint = true;
    public boolean isSaveKeyWord = false;//保存到历史记录的字段
    public String strUiForce;//新的UI强制控制
    public boolean hasHiddenAudioButton = false;
    public String aiBPassThroughParam;  // 搜索结果页透传参数
    public UnionParams unionParams;
    public boolean mIsGlobalShopping = false; // 是否是频道的请求
    public String tabAnchor;
    public String filterSelfSecTag;

    /**
     * A null intent or one without extras leaves every field unchanged. Many fields below are only
     * assigned when their key is present or their value is non-empty, so a value set by an earlier
     * call or by setTipSearch survives when the new intent lacks that key.
     */
    public void initIntentValue(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        bundle = data.getExtras();
        // Intent.getExtras returns a copy, so the reads below, which go through data, still see
        // the keys removed here from bundle.
        getNewProductListPureParams();
        needKeepSearchActivity = data.getBooleanExtra("needKeepSearchActivity", false);
        comeFromSearchActivity = data.getBooleanExtra("comeFromSearchActivity", false);
        isVoice = data.getIntExtra("voice", 0);
        aigcSearchType = data.getStringExtra("search_type");
        aigcPreConversationId = data.getStringExtra("pre_conversation_id");
        sourceEntity = (SourceEntity) data.getExtras().getSerializable("source");

        // 渠道搜索需要的屬性
        if (data.getSerializableExtra("searchinfo") != null) {
            searchInfo = (SearchInfo) data.getSerializableExtra("searchinfo");
            if (searchInfo != null) {
                isNewHistory = searchInfo.isNewHistory;
                channelName = searchInfo.channelName;
                supermarket = searchInfo.supermarket;
                channelCids = searchInfo.cids;
                channelFields = searchInfo.fields;
                filterConfigKeys = searchInfo.filterConfigKeys;
                autoSelectedTab = searchInfo.autoSelectedTab;
            }
        }
        topNesting = data.getStringExtra("topNesting");
        hintWordIsDefault = data.getBooleanExtra("hintWordIsDefault", false);
        channelDefaultHintWord = data.getStringExtra("channelDefaultHintWord");
        channelHideTopTip = data.getStringExtra("channelHideTopTip");
        channelTopTipText = data.getStringExtra("channelTopTipText");
        channelNoDataText = data.getStringExtra("channelNoDataTipText");
        isShowLbsAd = data.getStringExtra("isShowLbsAd");
        hotWordExpAb = SearchDataUtils.parseJsonObject(data.getStringExtra("hotWordExpAb"));

        // Latitude and longitude are taken only as a pair; if either one is empty, both keep their
        // previous values.
        if (!TextUtils.isEmpty(data.getStringExtra("channelLatitude")) && !TextUtils.isEmpty(data.getStringExtra("channelLongitude"))) {
            channelLatitude = data.getStringExtra("channelLatitude");
            channelLongitude = data.getStringExtra("channelLongitude");
        }

        if (!TextUtils.isEmpty(data.getStringExtra("searchUiForce"))) {
            strUiForce = data.getStringExtra("searchUiForce");
        }

        // The keywords come from the intent first and from the shared preferences when the intent
        // gives none.
        if (isHintwordSameMain) {
            loadKeyWords(data);
        }
        isNeedMatchHint = data.getBooleanExtra("isNeedMatchHint", true);
        // The keyword is saved to history only when save is exactly the string 1; a missing or
        // different value gives false.
        isSaveKeyWord = TextUtils.equals("1", data.getStringExtra("save"));
        if (data.hasExtra("global_from_channel")) {
            mIsGlobalShopping = data.getBooleanExtra("global_from_channel", false);
        }
        if (data.hasExtra("version")) {
            // The -100 default applies when the key exists but maps to null or to a non-string
            // value.
            tipVersion = data.getExtras().getString("version", "-100");
        }

        featureBits = data.getStringExtra("featureBits");
        // showPage and aiBPassThroughParam are read only while this mobile config switch is off;
        // otherwise they keep their earlier values.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchBSide15260")) {
            showPage = data.getStringExtra("showPage");
            aiBPassThroughParam = data.getStringExtra("aiBPassThroughParam");
        }

        // This raw cid may carry dash-separated levels; the split further below rewrites
        // catelogyId and the level fields.
        catelogyId = data.getExtras().getString("cid");

        if (data.hasExtra("isVirtualCatId")) {
            isVirtualCatId = data.getExtras().getString("isVirtualCatId");
        }

        // 标签搜索
        if (!TextUtils.isEmpty(data.getExtras().getString("tipCid"))) {
            tipCid = data.getExtras().getString("tipCid");
        }
        if (!TextUtils.isEmpty(data.getExtras().getString("tipFiled"))) {
            tipFiled = data.getExtras().getString("tipFiled");
        }
        if (!TextUtils.isEmpty(data.getExtras().getString("tipUrlLink"))) {
            tipUrlLink = data.getExtras().getString("tipUrlLink");
        }
        if (!TextUtils.isEmpty(data.getExtras().getString("searchFilterType"))) {
            searchFilterType = data.getExtras().getString("searchFilterType");
        }
        if (!TextUtils.isEmpty(data.getExtras().getString("searchType"))) {
            searchType = data.getExtras().getString("searchType");
        }
        if (data.hasExtra("selectFilterItem")) {
            selectFilterItem = data.getParcelableArrayListExtra("selectFilterItem");
        }

        catelogyName = data.getExtras().getString("name");
        levelFirst = data.getExtras().getString("levelFirst");
        levelSecond = data.getExtras().getString("levelSecond");
        field = data.getExtras().getString("field");
        if (data.hasExtra("forNoText")) {
            forNoText = data.getExtras().getBoolean("forNoText");
        }
        if (data.hasExtra("filterConfigKeysCategory")) {
            filterConfigKeysCategory = data.getExtras().getString("filterConfigKeysCategory");
        }
        if (data.hasExtra("multiShopIds")) {
            multiShopIds = data.getExtras().getString("multiShopIds");
        }
        // 保存3级id
        if (!TextUtils.isEmpty(data.getExtras().getString("filedCidCategory"))) {
            filedCidCategory = data.getExtras().getString("filedCidCategory");
        }
        // 保存3级category
        if (!TextUtils.isEmpty(data.getExtras().getString("filedCategory"))) {
            filedCategory = data.getExtras().getString("filedCategory");
        }

        if (data.hasExtra("brandIds")) {
            brandIds = data.getExtras().getString("brandIds");
        }
        // 外部排序带入，不需要在筛选弹窗操作，这边设置筛选，自动选中对应的筛选
        if (data.getSerializableExtra("bodyMaps") instanceof List) {
            bodyLists = (List<FilterItem>) data.getExtras().getSerializable("bodyMaps");
        }

        if (data.getSerializableExtra("clearBodyMaps") instanceof List) {
            clearBodyLists = (List<FilterItem>) data.getExtras().getSerializable("clearBodyMaps");
        }

        // 统近搜索
        author = data.getExtras().getString("author", "");
        publishers = data.getExtras().getString("publishers", "");
        if (data.getSerializableExtra("descInfoStyle") instanceof TipDescInfoEntity) {
            mTipDescInfo = (TipDescInfoEntity) data.getSerializableExtra("descInfoStyle");
        }

        mTipDesc = data.getStringArrayListExtra("descArray");

        // cid 可带层级，以“-”分隔：一级-二级-三级
        if (catelogyId != null && catelogyId.contains("-")) {
            try {
                String[] result = catelogyId.split("-");
                switch (result.length) {
                    case 1:
                        levelFirst = result[0];
                        break;
                    case 2:
                        catelogyId = result[1];
                        levelSecond = result[1];
                        levelFirst = result[0];

                        break;
                    case 3:
                        catelogyId = result[2];
                        levelSecond = result[1];
                        levelFirst = result[0];
                        break;
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("Exception", e.toString());
                }
            }
        }
        if (!TextUtils.isEmpty(data.getStringExtra("searchDiscoverWord"))) {
            discoverWordString = data.getStringExtra("searchDiscoverWord");
        }
        caller = data.getStringExtra("caller");
        if (data.hasExtra("hotSearchRankNum")) {
            hotSearchRankNum = data.getExtras().getString("hotSearchRankNum");
        }
        if (data.hasExtra("hotSearchRankTitle")) {
            hotSearchRankTitle = data.getExtras().getString("hotSearchRankTitle");
        }
        // Unlike the other rank fields, this one is reset to an empty string when the key is
        // absent, so it never carries over from a previous intent.
        if (data.hasExtra("isHscrollHotRank")) {
            isHscrollHotRank = data.getExtras().getString("isHscrollHotRank");
        } else {
            isHscrollHotRank = "";
        }
        if (data.hasExtra("hotSearchRankIndex")) {
            hotSearchRankIndex = data.getExtras().getString("hotSearchRankIndex");
        }

        lastPvid = data.getStringExtra("pvid");
        lastLogId = data.getStringExtra("logid");
        comeFromProductList = data.getBooleanExtra("comFromProductList", false);
        tteAll = (List<TopTagEntity>) data.getExtras().getSerializable("topTagEntities");
        tteForNextPage = (TopTagEntity) data.getExtras().getSerializable("tteForNextPage");
        // The tab from tteForNextPage takes precedence over productTabKey.
        if (tteForNextPage != null) {
            autoLocationTab = tteForNextPage.locationTabType;
        } else {
            autoLocationTab = data.getExtras().getString("productTabKey");
        }
        showText = data.getStringExtra("showText");
        searchText = data.getStringExtra("searchText");
        isJointTag = data.getBooleanExtra("isJointTag", false);
        plpKeyWord = data.getStringExtra("plpKeyWord");
        tagSource = data.getStringExtra("tagSource");
        productListSource = data.getStringExtra("productListSource");
        needUpdateKeyword = data.getBooleanExtra("updateKeyword", false);
        keywordUserInput = data.getStringExtra("keywordUserInput");
        mRecommendSkuId = data.getStringExtra("recommendSkuId");
        sourcePage = data.getStringExtra("sourcePage");
        // 渠道搜索榜单
        channelRankStr = data.getStringExtra("channelRank");
        //parse unionParams
        String unionParamsStr = data.getStringExtra("unionParams");
        // Parsed only when the string is non-empty; otherwise the previous unionParams stays.
        if (!TextUtils.isEmpty(unionParamsStr)) {
            unionParams = SearchDataUtils.parseObject(unionParamsStr, UnionParams.class);
        }
        // A present tabAnchor key wins even when its value is null. Otherwise the value is derived
        // from channelName, which must already be set from searchinfo above, so this step has to
        // stay after that block.
        if (data.getExtras().containsKey("tabAnchor")) {
            tabAnchor = data.getStringExtra("tabAnchor");
        } else {
            tabAnchor = SearchPageUtils.getTabAnchor(channelName);
        }
        filterSelfSecTag = data.getStringExtra("filterSelfSecTag");
    }

    /**
     * Reads the hint logo URL, the source type and both keywords from the intent, then replaces an
     * empty keyword with the matching shared-preference value, whose default is an empty string.
     */
    private void loadKeyWords(Intent data) {
        if (data == null) return;
        hintLogoUrl = data.getStringExtra("hitLogoUrl");
        searchSourceType = data.getStringExtra("searchSourceType");
        mHintKeyWord = data.getStringExtra("hintKeyWordFromSp");
        mRealKeyWord = data.getStringExtra("realKeyWordFromSp");
        if (TextUtils.isEmpty(mHintKeyWord)) {
            mHintKeyWord = CommonUtil.getJdSharedPreferences().getString("hintKeyWord", "");
        }
        if (TextUtils.isEmpty(mRealKeyWord)) {
            mRealKeyWord = CommonUtil.getJdSharedPreferences().getString("realKeyWord", "");
        }
    }

    /**
     * Returns the entity to a non-channel search. The string fields become empty instead of null,
     * so the TextUtils.isEmpty checks, such as isChannelSearch, report no channel.
     */
    public void clearChannelInfo() {
        searchInfo = null;
        channelName = "";
        caller = "";
        featureBits = "";
        isNewHistory = "";
        supermarket = "";
        channelCids = "";
        channelFields = "";
        filterConfigKeys = "";
        channelRankStr = ""; // 渠道榜单
        topNesting = "";
        channelDefaultHintWord = "";    //频道暖场词
        channelHideTopTip = "";  //控制是否隐藏顶部tip
        channelTopTipText = "";   //顶部tip文本
        channelNoDataText = ""; //无结果文本
        hintWordIsDefault = false;
        isHintwordSameMain = true;
        // The keywords are reloaded from the shared preferences before the bundle is cleaned, so
        // clearChannelParamsForNewProductList passes these values on as hintword and realword.
        mHintKeyWord = CommonUtil.getJdSharedPreferences().getString("hintKeyWord", "");
        mRealKeyWord = CommonUtil.getJdSharedPreferences().getString("realKeyWord", "");
        mIsGlobalShopping = false;
        channelLatitude = "";
        channelLongitude = "";
        unionParams = null;
        bodyLists = null;
        clearBodyLists = null;
        clearChannelParamsForNewProductList();
    }

    // 把相关渠道参数从bundle清理掉，同时把暖场词带过去
    private void clearChannelParamsForNewProductList() {
        if (bundle != null) {
            bundle.remove("searchinfo");
            bundle.remove("channelHideTopTip");
            bundle.remove("channelTopTipText");
            bundle.remove("channelNoDataTipText");
            bundle.remove("channelDefaultHintWord");
            bundle.remove("isNewHistory");
            if (!TextUtils.isEmpty(mHintKeyWord)) {
                bundle.putString("hintword", mHintKeyWord);
            }
            if (!TextUtils.isEmpty(mRealKeyWord)) {
                bundle.putString("realword", mRealKeyWord);
            }
            // Stored as false instead of removed, so a reader of the bundle finds an explicit
            // non-channel flag.
            bundle.putBoolean("global_from_channel", false);
            bundle.remove("channelLatitude");
            bundle.remove("channelLongitude");
            bundle.remove("bodyMaps");
            bundle.remove("clearBodyMaps");
            bundle.remove("filedCidCategory");
            bundle.remove("filedCategory");
            bundle.remove("caller");
            bundle.remove("featureBits");
            bundle.remove("channelRank");
            bundle.remove("topNesting");
            bundle.remove("unionParams");
        }
    }

    /**
     * Removes per-page keys from the kept bundle so that a bundle passed on later does not carry
     * the tabs, texts, tag, voice and previous-page log values of this launch. It changes only
     * bundle and never the fields.
     */
    private void getNewProductListPureParams() {
        if (bundle != null) {
            bundle.remove("productTabKey");
            bundle.remove("comeFromSearchActivity");
            bundle.remove("comFromProductList");
            bundle.remove("topTagEntities");
            bundle.remove("tteForNextPage");
            bundle.remove("queryKey");
            bundle.remove("showText");
            bundle.remove("searchText");
            bundle.remove("isJointTag");
            bundle.remove("plpKeyWord");
            bundle.remove("logidPrepage");
            bundle.remove("pvidPrepage");
            bundle.remove("keyWordPrepage");
            bundle.remove("tagSource");
            bundle.remove("voice");
            bundle.remove("topNesting");
            bundle.remove("descArray");
            bundle.remove("descInfoStyle");
            bundle.remove("search_type");
            bundle.remove("pre_conversation_id");
            bundle.remove("showPage");
            bundle.remove("aiBPassThroughParam");
        }
    }

    /**
     * A channel search is any state with a non-empty channelName; clearChannelInfo sets the name
     * to an empty string, which ends it.
     */
    public boolean isChannelSearch() {

        return !TextUtils.isEmpty(channelName);
    }

    public boolean isPublisherSearch() {
        return !TextUtils.isEmpty(publishers);
    }

    public boolean isAuthorSearch() {
        return !TextUtils.isEmpty(author);
    }

    /**
     * True when either the author or the publishers field is non-empty.
     */
    public boolean isConvergePage() {
        return isAuthorSearch() || isPublisherSearch();
    }

    /**
     * Only a non-null unionParams with a non-empty unionLandType counts; after clearUnionParams
     * this returns false.
     */
    public boolean isUnionHeader() {
        if (unionParams == null) {
            return false;
        }
        return !TextUtils.isEmpty(unionParams.unionLandType);
    }

    /**
     * Clears the two fields in place and keeps the object, so other union values remain readable.
     */
    public void clearUnionParams() {
        if (unionParams == null) {
            return;
        }
        unionParams.tnFloorId = null;
        unionParams.unionLandType = null;
    }

    // 接口来源字段赋值
    public void generateSourceEntity() {
        if (sourceEntity == null || !"Searchlist_VSearch".equals(sourceEntity.getSourceType())) {
            sourceEntity = new SourceEntity("Searchlist_VSearch", "");
        }
    }

    /**
     * A curChannelName key in the bundle takes precedence over the parsed channelName, even if it
     * maps to null.
     */
    public String getOriginChannelName() {
        if (bundle != null && bundle.containsKey("curChannelName")) {
            return bundle.getString("curChannelName");
        }
        return channelName;
    }

    /**
     * The channel switch is hidden when there is no origin channel name or when the tabAnchor
     * experiment is hit.
     */
    public boolean searchBoxNotShowChannelSwitch() {
        return TextUtils.isEmpty(getOriginChannelName()) || hitTabAnchorAb();
    }

    /**
     * Only the values 1 and 2 count as a hit; null, empty or any other value gives false.
     */
    public boolean hitTabAnchorAb() {
        return TextUtils.equals("1", tabAnchor) || TextUtils.equals("2", tabAnchor);
    }

    /**
     * Returns true, meaning the top floating layer should not be shown, when topNesting is empty
     * or unparsable, when its nestingUrl or nestingHeight is blank, or when the height is not
     * positive.
     */
    public boolean isTopBabelDataInValid() {
        if (TextUtils.isEmpty(topNesting)) {
            return true;
        }

        JDJSONObject object = SearchDataUtils.parseJsonObject(topNesting);

        if (object == null) {
            return true;
        }

        String nestingUrl = object.optString("nestingUrl").trim();
        String nestingHeight = object.optString("nestingHeight").trim();

        if (TextUtils.isEmpty(nestingUrl)
                || TextUtils.isEmpty(nestingHeight)
                || SearchDataUtils.parseFloat(nestingHeight, 0.0f) <= 0.0f) {
            return true;
        }

        // The limit comes from mobile config and falls back to 500 when the value is missing or
        // not a number.
        float kSearchTopNestingLimitHeight = SearchDataUtils.parseFloat(SearchPageUtils.getMobileConfigValue("kSearchTopNestingLimitHeight"), 500.0f);

        // The design height is scaled by the app width over 1125. At an app width of 1125 a
        // nestingHeight of 600 stays 600; at half that width it becomes 300. The result is then
        // compared with the limit converted by dip2px.
        float nestingHeightDp = DisplayUtil.getAppWidth() / 1125.0f
                * SearchDataUtils.parseFloat(nestingHeight, 0.0f);

        return nestingHeightDp > DPIUtil.dip2px(kSearchTopNestingLimitHeight);
    }

    /**
     * Falls back to CHANNEL when there is no bundle, no curChannelType key, or an empty value.
     */
    public ChannelType getCurChannelType() {
        if (bundle == null) {
            return ChannelType.CHANNEL;
        }

        if (!bundle.containsKey("curChannelType")) {
            return ChannelType.CHANNEL;
        }

        String channelTypeStr = bundle.getString("curChannelType");
        if (TextUtils.isEmpty(channelTypeStr)) {
            return ChannelType.CHANNEL;
        }

        // A string that matches no constant name makes valueOf throw IllegalArgumentException, and
        // this method does not catch it.
        return ChannelType.valueOf(channelTypeStr);
    }

    /**
     * Copies every field through a JSON round trip, then gives the clone its own Bundle with the
     * same mappings, so removing keys from the clone's bundle leaves this one untouched. Any
     * exception during the copy makes the method return null, so callers must handle null.
     */
    public IntentEntity cloneSelf() {
        try {
            Object jsonObject = SearchDataUtils.toJDJSONObject(this);
            IntentEntity intentEntity = SearchDataUtils.parseObject(jsonObject.toString(), this.getClass());
            if (intentEntity == null) {
                return null;
            }
            intentEntity.bundle = new Bundle(bundle);
            return intentEntity;
        } catch (Exception e) {

        }
        return null;
    }

    public boolean getIsHintwordSameMain() {
        return isHintwordSameMain;
    }

    /**
     * Sets the tag-search fields directly; a later initIntentValue overwrites the first three only
     * with non-empty values.
     */
    public void setTipSearch(String cid, String tipFiled, String tipUrlLink, String autoLocationTab) {
        this.tipCid = cid;
        this.tipFiled = tipFiled;
        this.tipUrlLink = tipUrlLink;
        this.autoLocationTab = autoLocationTab;
    }

    /**
     * Resets the filter, category, tag-search, ranking and top-tag fields between searches. The
     * keyword, channel and bodyLists fields are left as they are; clearChannelInfo handles the
     * channel fields.
     */
    public void clearIntentEntity() {
        multiShopIds = null;
        brandIds = null;
        clearBodyLists = null;
        filterConfigKeysCategory = null;
        filedCategory = null;
        filedCidCategory = null;
        isVirtualCatId = "";

        tipVersion = "";
        hotSearchRankNum = "";
        hotSearchRankTitle = "";

        topNesting = "";

        tteAll = null;
        tteForNextPage = null;

        showText = "";
        searchText = "";
        isJointTag = false;

        plpKeyWord = "";
        tagSource = "";
    }
}
