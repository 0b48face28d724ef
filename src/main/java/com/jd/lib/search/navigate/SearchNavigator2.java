/*
 * Turns a submitted search query into navigation. A keyword that holds a URL on a configured
 * domain, or a short link, opens that page directly. Otherwise an Intent for the product list is
 * filled from the SearchViewModel and the chosen AttachInfoList entry. navigateToList and
 * openFromJson follow the same order: domain link check, short link check, then Intent building
 * through putSearchExtras. With the model's isNeedReturn set, the Intent goes back to the waiting
 * list page, by an EventBus ProductPageDataEvent on fold screens or as the activity result
 * otherwise; without it, ProductListActivity is started, for a result with request code 250 when
 * the search page must be kept.
 */
package com.jd.lib.search.navigate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.constants.Event.ProductPageDataEvent;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.search.viewmodel2.SearchViewModel;
import com.jd.lib.un.utils.UnAndroidUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.search.entity.FilterItem;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索页导航Navigator
 * 负责：
 * 1、打开搜索结果页
 * 2、关闭搜索页并回传数据给搜索结果页
 * 3、从json数据打开搜索结果页
 */
public class SearchNavigator2 extends BaseNavigator {

    public static final Pattern shortLinkPattern = Pattern.compile("https??://3\\.cn/");

    /**
     * Writes the extras shared by every list launch. Keys written here replace any value a caller
     * set earlier under the same name, and openFromJson writes some keys again afterwards. The
     * model's filter lists go in only when they are Serializable, and most item fields only when
     * non-empty, so the receiver must treat those keys as optional.
     */
    private static void putSearchExtras(SearchViewModel searchViewModel, AttachInfoList item, String hotWordForQuery, String version, boolean isAllWorld, Intent intent) {
        intent.putExtra("keyWord", hotWordForQuery);
        // is_allworld_shopping is true when either the caller's flag or the model's global origin
        // flag is set.
        intent.putExtra("is_allworld_shopping", isAllWorld || searchViewModel.isFromGlobal);
        if (searchViewModel.bodyLists instanceof Serializable) {
            intent.putExtra("bodyMaps", (Serializable) searchViewModel.bodyLists);
        }
        if (searchViewModel.clearBodyLists instanceof Serializable) {
            intent.putExtra("clearBodyMaps", (Serializable) searchViewModel.clearBodyLists);
        }
        intent.putExtra("global_from_channel", searchViewModel.isFromGlobal);
        if (searchViewModel.isFromGlobal) {
            intent.putExtra("global_from_channel", true);
        }
        // Attach type "4" carries a promotion id and type; a missing promType is sent as an empty
        // string rather than left out.
        if (item.attachType.equals("4")) {
            intent.putExtra("promId", item.promId);
            intent.putExtra("promType", TextUtils.isEmpty(item.promType) ? "" : item.promType);
        }
        //判断来带店铺活动
        if (null != item.reachStoreTagInfo && !item.reachStoreTagInfo.isEmpty() && !TextUtils.isEmpty(item.reachStoreTagInfo.get(0).attachType) && item.reachStoreTagInfo.get(0).attachType.equals("19")) {
            // Set only when the first store tag entry has attach type "19"; later entries in
            // reachStoreTagInfo are never inspected.
            intent.putExtra("filterSelfSecTag", "1");
        }

        if (!TextUtils.isEmpty(item.urlLink)) {
            intent.putExtra("tipUrlLink", item.urlLink);
        }

        if (!TextUtils.isEmpty(item.searchFilterType)) {
            intent.putExtra("searchFilterType", item.searchFilterType);
        }
        if (!TextUtils.isEmpty(item.searchType)) {
            intent.putExtra("searchType", item.searchType);
        }
        if (SearchDataUtils.isNotEmptyList(item.selectFilterItem)) {
            intent.putParcelableArrayListExtra("selectFilterItem", item.selectFilterItem);
        }


        // The category tip is forwarded only for attach type "11"; the constant-first equals also
        // tolerates a null attachType at this point.
        if ("11".equals(item.attachType) && !TextUtils.isEmpty(item.searchCids)) {
            intent.putExtra("tipCid", item.searchCids);
        }
        // Any exception while copying the description is printed and swallowed, so the extras
        // after this block are still written.
        try {
            if (item.isShowTipDes) {
                intent.putExtra("descInfoStyle", item.descInfo);
                if (item.desc instanceof ArrayList) {
                    intent.putStringArrayListExtra("descArray", (ArrayList<String>) item.desc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.putExtra("version", version);
        // The source entity records the origin as search together with the query word.
        intent.putExtra("source", new SourceEntity("search", hotWordForQuery));
        intent.putExtra("disposableUdnableAnim", true);
        intent.putExtra("isNeedMatchHint", false);
        intent.putExtra("comeFromSearchActivity", true);
        intent.putExtra("sortKey", 0);
        if (!TextUtils.isEmpty(searchViewModel.channelLatitude) && !TextUtils.isEmpty(searchViewModel.channelLongitude)) {
            intent.putExtra("channelLatitude", searchViewModel.channelLatitude);
            intent.putExtra("channelLongitude", searchViewModel.channelLongitude);
        }
        if (!TextUtils.isEmpty(searchViewModel.strUiForce)) {
            intent.putExtra("searchUiForce", searchViewModel.strUiForce);
        }
        if (searchViewModel.discoverWordArray != null) {
            intent.putExtra("searchDiscoverWord", searchViewModel.discoverWordArray.toString());
        }
        // pvid prefers searchPvid and falls back to the model's pvid; when both are empty no pvid
        // extra is sent.
        String pvid = "";
        if (!TextUtils.isEmpty(searchViewModel.searchPvid)) {
            pvid = searchViewModel.searchPvid;
        } else {
            pvid = searchViewModel.pvid;
        }
        if (!TextUtils.isEmpty(pvid)) {
            intent.putExtra("pvid", pvid);
        }

        if (!TextUtils.isEmpty(searchViewModel.logid)) {
            intent.putExtra("logid", searchViewModel.logid);
        }

        // Experiment flags are copied into a small JSON object. It is sent as a string under
        // hotWordExpAb only when the model has an experiment map; otherwise the object stays empty
        // and the extra is skipped.
        JDJSONObject object = new JDJSONObject();

        if(searchViewModel.getExpAb() != null){
            object.put("searchListFaxiansyAb", searchViewModel.getExpAb().get("searchListFaxiansyAb"));
        }

        if(object.size() != 0){
            intent.putExtra("hotWordExpAb", object.toString());
        }

        // Hint and real keywords kept by the model are forwarded under names ending in FromSp,
        // each only when non-empty.
        if(!TextUtils.isEmpty(searchViewModel.mHintKeyWord)){
            intent.putExtra("hintKeyWordFromSp", searchViewModel.mHintKeyWord);
        }
        if(!TextUtils.isEmpty(searchViewModel.mRealKeyWord)){
            intent.putExtra("realKeyWordFromSp", searchViewModel.mRealKeyWord);
        }
        boolean isMaskingNoStockHotWord = searchViewModel.isMaskingNoStockHotWord;
        intent.putExtra("MASK_NO_STOCK", isMaskingNoStockHotWord);
        // Channel context travels only when an origin channel name exists. The channel type is
        // sent by its enum name and is left out when the type is null, while the name and tab
        // anchor are still sent.
        if(!TextUtils.isEmpty(searchViewModel.originChannelName)) {
            if(searchViewModel.mChannelType != null) {
                intent.putExtra("curChannelType", searchViewModel.mChannelType.name());
            }
            intent.putExtra("curChannelName", searchViewModel.originChannelName);
            intent.putExtra("tabAnchor", searchViewModel.tabAnchor);
        }
        if(!TextUtils.isEmpty(searchViewModel.isShowLbsAd)) {
            intent.putExtra("isShowLbsAd", searchViewModel.isShowLbsAd);
        }
    }

    /**
     * 把搜索关键词发给搜索结果页
     */
    public static void navigateToList(SearchActivity mSearchActivity, SearchViewModel searchViewModel, AttachInfoList item, String hotWordForQuery, String version, boolean isAllWorld, String mHotWord) {
        // Channel search parameters are restored before any extras are read, and cleared at the
        // end for the all-channels tab; both happen even when a domain or short link is opened
        // instead of the list.
        searchViewModel.restoreChannelSearchParam();
        // With isNeedReturn the list page that opened this search is still waiting, so the Intent
        // is returned to it and this activity finishes; otherwise a new list page is launched.
        if (searchViewModel.isNeedReturn) {
            // A true return from either link handler means a page was already opened, so no Intent
            // is built.
            if (!handleDomainLink(mSearchActivity, hotWordForQuery)) {
                if (!handleShortLink(mSearchActivity, hotWordForQuery)) {
                    ((BaseActivity) mSearchActivity).isDisposeableUnableExitAnim = true;
                    // An Intent with no target component: it only carries extras back to the page
                    // that launched the search.
                    Intent intent = new Intent();
                    String updateHotSearchRankNum = null;
                    String updateHotSearchRankIndex = null;
                    String updateHotSearchRankTitle = null;
                    if (!TextUtils.isEmpty(updateHotSearchRankNum)) {
                        intent.putExtra("hotSearchRankNum", updateHotSearchRankNum);
                    }
                    if (!TextUtils.isEmpty(updateHotSearchRankIndex)) {
                        intent.putExtra("hotSearchRankIndex", updateHotSearchRankIndex);
                    }
                    if (!TextUtils.isEmpty(updateHotSearchRankTitle)) {
                        intent.putExtra("hotSearchRankTitle", updateHotSearchRankTitle);
                    }
                    // The model's current word is keyWord, or hotWord when keyWord is empty. If it
                    // differs from mHotWord (model holds shoes, mHotWord is boots), boots is sent
                    // as the user input with updateKeyword true; if they are equal, the stored
                    // user input is sent only when needUpdateKeyword is set.
                    String realHotWord = TextUtils.isEmpty(searchViewModel.keyWord) ? searchViewModel.hotWord : searchViewModel.keyWord;
                    boolean needUpdateKeyword = searchViewModel.needUpdateKeyword;
                    String userInputKeyword = searchViewModel.keywordUserInput;
                    if (!TextUtils.equals(realHotWord, mHotWord)) {
                        intent.putExtra("keywordUserInput", mHotWord);
                        intent.putExtra("updateKeyword", true);
                    } else if (needUpdateKeyword) {
                        intent.putExtra("keywordUserInput", userInputKeyword);
                        intent.putExtra("updateKeyword", true);
                    }
                    // Common extras are added after the keyword update keys, which putSearchExtras
                    // does not touch; firstToList and productTabKey follow.
                    putSearchExtras(searchViewModel, item, hotWordForQuery, version, isAllWorld, intent);
                    intent.putExtra("firstToList", true);
                    intent.putExtra("productTabKey", "");
                    // 折叠屏数据回流
                    if (UnAndroidUtils.isFoldScreen()) {
                        // On fold screens the list page gets the Intent through an EventBus event
                        // tagged with the model's product manage key instead of an activity
                        // result.
                        ProductPageDataEvent event = new ProductPageDataEvent("SEARCH_BACK_TO_PRODUCT_LIST",
                                searchViewModel.mProductManageKey);
                        event.setIntent(intent);
                        EventBus.getDefault().post(event);
                    } else {
                        mSearchActivity.setResult(Activity.RESULT_OK, intent);
                    }
                    // finish runs in both cases, after the result or event has been handed over.
                    mSearchActivity.finish();
                }
            }
        } else {
            if (!handleDomainLink(mSearchActivity, hotWordForQuery)) {
                if (!handleShortLink(mSearchActivity, hotWordForQuery)) {
                    // Fresh list launch. Hint word data is sent only when the hint differs from
                    // the main page's, with null words replaced by empty strings.
                    Intent intent = new Intent(mSearchActivity, ProductListActivity.class);

                    if (!searchViewModel.isHintSameWithMain) {
                        String hintKeyWord = searchViewModel.hintKeyWord == null ? "" : searchViewModel.hintKeyWord;
                        intent.putExtra("hintword", hintKeyWord);
                        String realKeyWord = searchViewModel.realKeyWord == null ? "" : searchViewModel.realKeyWord;
                        intent.putExtra("realword", realKeyWord);
                        intent.putExtra("hintword_samewith_main", false);
                    }
                    if (searchViewModel.caller != null) {
                        intent.putExtra("caller", searchViewModel.caller);
                    }
                    if (searchViewModel.featureBits != null) {
                        intent.putExtra("featureBits", searchViewModel.featureBits);
                    }

                    if (searchViewModel.searchInfo != null) {
                        intent.putExtra("searchinfo", searchViewModel.searchInfo);
                    }

                    // searchUiForce may be written here even when empty; putSearchExtras rewrites
                    // it later only when it is non-empty.
                    if (searchViewModel.strUiForce != null) {
                        intent.putExtra("searchUiForce", searchViewModel.strUiForce);
                    }
                    intent.putExtra("hintWordIsDefault", searchViewModel.hintWordIsDefault);

                    if (!TextUtils.isEmpty(searchViewModel.channelDefaultHintWord)) {
                        intent.putExtra("channelDefaultHintWord", searchViewModel.channelDefaultHintWord);
                    }
                    if (!TextUtils.isEmpty(searchViewModel.channelHideTopTip)) {
                        intent.putExtra("channelHideTopTip", searchViewModel.channelHideTopTip);
                    }

                    if (!TextUtils.isEmpty(searchViewModel.channelTopTipText)) {
                        intent.putExtra("channelTopTipText", searchViewModel.channelTopTipText);
                    }

                    if (!TextUtils.isEmpty(searchViewModel.channelNoDataText)) {
                        intent.putExtra("channelNoDataTipText", searchViewModel.channelNoDataText);
                    }

                    String updateHotSearchRankNum = null;
                    String updateHotSearchRankIndex = null;
                    String updateHotSearchRankTitle = null;
                    if (!TextUtils.isEmpty(updateHotSearchRankNum)) {
                        intent.putExtra("hotSearchRankNum", updateHotSearchRankNum);
                    }
                    if (!TextUtils.isEmpty(updateHotSearchRankIndex)) {
                        intent.putExtra("hotSearchRankIndex", updateHotSearchRankIndex);
                    }
                    if (!TextUtils.isEmpty(updateHotSearchRankTitle)) {
                        intent.putExtra("hotSearchRankTitle", updateHotSearchRankTitle);
                    }
                    String isHscrollHotRank = "";
                    if (!TextUtils.isEmpty(isHscrollHotRank)) {
                        intent.putExtra("isHscrollHotRank", isHscrollHotRank);
                    }
                    // The search source type is sent only together with a hint logo URL, which
                    // goes under the key hitLogoUrl.
                    if (!TextUtils.isEmpty(searchViewModel.hintLogoUrl)) {
                        intent.putExtra("hitLogoUrl", searchViewModel.hintLogoUrl);
                        intent.putExtra("searchSourceType", searchViewModel.searchSourceType);//代表搜索来源
                    }
                    intent.putExtra("productTabKey", "");
                    intent.putExtra("channelRank", searchViewModel.channelRankStr);

                    putSearchExtras(searchViewModel, item, hotWordForQuery, version, isAllWorld, intent);

                    // When the search page must stay alive, the list is started for a result with
                    // request code 250, and the previous page's pvid and keyword are attached
                    // first.
                    if (searchViewModel.getNeedKeepSearchActivity()) {
                        putPrepageExtras(intent, searchViewModel, hotWordForQuery);
                        intent.putExtra("needKeepSearchActivity", true);
                        ((BaseActivity) mSearchActivity).startActivityForResult(intent, 250);
                    } else {
                        ((BaseActivity) mSearchActivity).startActivity(intent);
                    }
                }
            }
        }

        //如果是全部频道tab, 则搜索后需要清除筛选筛选参数
        if(searchViewModel.mChannelType == ChannelType.ALL){
            // Runs after either branch, so the all-channels tab starts its next search without the
            // filters used for this one.
            searchViewModel.clearChannelSearchParam();
        }
    }

    /**
     * 处理域名的事件
     */
    private static boolean handleDomainLink(SearchActivity mSearchActivity, String keyWord) {
        // Returns true only after opening a page. An empty keyword and an absent or unparseable
        // domainName config both end the check with false.
        if (TextUtils.isEmpty(keyWord)) {
            return false;
        }
        // The config value is read as a JSON array of objects, each holding a domainName field.
        String domainName = SearchPageUtils.getMobileConfigValue("domainName");
        if (TextUtils.isEmpty(domainName)) {
            return false;
        }
        // 判断jsonArray解析
        JDJSONArray parseJsonArray = SearchDataUtils.parseJsonArray(domainName);
        if (parseJsonArray == null) {
            return false;
        }
        for (int i = 0; i < parseJsonArray.size(); i++) {
            Object object = parseJsonArray.get(i);
            // A non-object entry ends the whole scan with false, so entries after it are never
            // tried.
            if (!(object instanceof JDJSONObject)) {
                return false;
            }
            JDJSONObject jsonObject = (JDJSONObject) object;
            String domainNameChild = jsonObject.getString("domainName");

            // 判断域名是否为空
            if (TextUtils.isEmpty(domainNameChild)) {
                continue;
            }
            // && 包含搜索词
            if (keyWord.contains(domainNameChild)) {
                String url = "";
                if (!TextUtils.isEmpty(keyWord)) {
                    // Only the first http(s) URL in the keyword whose host is the configured
                    // domain or one of its subdomains is opened. The match stops at whitespace or
                    // any character outside this set.
                    String domainNameRegex = "https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+";
                    Pattern infoPattern = Pattern.compile(domainNameRegex);
                    Matcher matcher = infoPattern.matcher(keyWord);
                    while (matcher.find()) {
                        if (isHostInDomain(matcher.group(), domainNameChild)) {
                            url = matcher.group();
                            break;
                        }
                    }
                }
                // When no URL in the keyword matches this entry, the scan moves on to the next
                // configured domain.
                if (!TextUtils.isEmpty(url)) {
                    UrlOpener.openH5Page(mSearchActivity, url);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts the exact host or any subdomain, ignoring case. Requiring the leading dot rejects
     * hosts that merely end in the same letters. A URL that yields no host returns false.
     */
    private static boolean isHostInDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(domain)
                || host.toLowerCase(Locale.ROOT).endsWith("." + domain.toLowerCase(Locale.ROOT)));
    }

    /**
     * 处理短链的跳转
     */
    private static boolean handleShortLink(SearchActivity mSearchActivity, String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return false;
        }
        Matcher matcherShortLink = shortLinkPattern.matcher(keyWord);
        if (matcherShortLink.find()) {
            int start = matcherShortLink.start();
            int end = matcherShortLink.end() + 8;

            // With fewer than eight characters after the prefix nothing is opened and false is
            // returned, so the keyword goes on to a normal search.
            if (end > keyWord.length()) {
                return false;
            }
            String targetStr = keyWord.substring(start, end);
            if (TextUtils.isEmpty(targetStr)) {
                return false;
            }
            UrlOpener.openH5Page(mSearchActivity, targetStr);
            return true;
        }
        return false;
    }

    /**
     * 补充前一页的 pvid 与关键词信息
     */
    private static void putPrepageExtras(Intent intent, SearchViewModel searchViewModel, String hotWord) {
        // With a null Intent or view model nothing is added. logidPrepage is always written as the
        // fixed value shown, and the current pvid and keyword are sent as the previous page's
        // values.
        if (SearchDataUtils.hasNullArg(intent, searchViewModel)) {
            return;
        }
        intent.putExtra("logidPrepage", "-100");
        intent.putExtra("pvidPrepage", searchViewModel.pvid);
        intent.putExtra("keyWordPrepage", hotWord);
    }

    /**
     * Same navigation as navigateToList but driven by a JSON object. The keyword comes from its
     * keyword field, an AttachInfoList with attach type "100" is built for it, and the search is
     * saved to history before the Intent is filled.
     */
    public static void openFromJson(SearchActivity mSearchActivity, SearchViewModel searchViewModel, JSONObject jsonObject) {
        String hotWordForQuery = jsonObject.optString("keyword");
        if (!handleDomainLink(mSearchActivity, hotWordForQuery)) {
            if (!handleShortLink(mSearchActivity, hotWordForQuery)) {
                Intent intent = new Intent(mSearchActivity, ProductListActivity.class);
                intent.putExtra("keyWord", hotWordForQuery);
                AttachInfoList item = new AttachInfoList();
                item.attachType = "100";
                item.searchQuery = hotWordForQuery;
                // version falls back to the literal NULL when there is no model or its version is
                // empty. It is written again after the common extras so it is present even without
                // a model.
                String version = searchViewModel != null && !TextUtils.isEmpty(searchViewModel.version) ? searchViewModel.version : "NULL";

                if (searchViewModel != null) {
                    searchViewModel.saveSearchHistory(item, "", hotWordForQuery, false);
                    putSearchExtras(searchViewModel, item, hotWordForQuery, version, false, intent);
                }
                intent.putExtra("version", version);
                // getJSONArray throws when a key is absent, so a missing bodyMaps also skips
                // clearBodyMaps. Any failure in this block drops both JSON lists silently, leaving
                // whatever putSearchExtras already wrote.
                try {
                    JSONArray bodyMapsJSON = jsonObject.getJSONArray("bodyMaps");
                    JSONArray clearBodyMapsJSON = jsonObject.getJSONArray("clearBodyMaps");
                    ArrayList<FilterItem> bodyMaps = new ArrayList<>();
                    ArrayList<FilterItem> clearBodyMaps = new ArrayList<>();

                    for (int i = 0; i < bodyMapsJSON.length(); i++) {
                        JSONObject temp = bodyMapsJSON.optJSONObject(i);
                        bodyMaps.add(new FilterItem(temp.optString("key"), temp.optString("value")));
                    }
                    for (int i = 0; i < clearBodyMapsJSON.length(); i++) {
                        JSONObject temp = clearBodyMapsJSON.optJSONObject(i);
                        clearBodyMaps.add(new FilterItem(temp.optString("key"), temp.optString("value")));
                    }

                    // Empty JSON lists keep the filter lists copied from the model; non-empty ones
                    // overwrite them.
                    if (!bodyMaps.isEmpty())
                        intent.putExtra("bodyMaps", bodyMaps);
                    if (!clearBodyMaps.isEmpty())
                        intent.putExtra("clearBodyMaps", clearBodyMaps);
                } catch (Exception e) {

                }
                intent.putExtra("is_allworld_shopping", searchViewModel != null && searchViewModel.isFromGlobal);

                intent.putExtra("productTabKey", "");

                intent.putExtra("isNeedMatchHint", false);


                // When the model holds a non-empty word, an empty user input is sent with
                // updateKeyword true; otherwise the stored user input is sent only when
                // needUpdateKeyword is set.
                String realHotWord = TextUtils.isEmpty(searchViewModel.keyWord) ? searchViewModel.hotWord : searchViewModel.keyWord;
                boolean needUpdateKeyword = searchViewModel.needUpdateKeyword;
                String userInputKeyword = searchViewModel.keywordUserInput;
                if (!TextUtils.equals(realHotWord, "")) {
                    intent.putExtra("keywordUserInput", "");
                    intent.putExtra("updateKeyword", true);
                } else if (needUpdateKeyword) {
                    intent.putExtra("keywordUserInput", userInputKeyword);
                    intent.putExtra("updateKeyword", true);
                }

                intent.putExtra("firstToList", true);
                // Channel values from the JSON are written only when present and override those
                // putSearchExtras took from the model; channelRank is sent as a JSON string.
                String curChannelType = jsonObject.optString("curChannelType");
                if(!TextUtils.isEmpty(curChannelType)) {
                    intent.putExtra("curChannelType", curChannelType);
                }
                String curChannelName = jsonObject.optString("curChannelName");
                if(!TextUtils.isEmpty(curChannelName)) {
                    intent.putExtra("curChannelName", curChannelName);
                }
                JSONObject channelRank = jsonObject.optJSONObject("channelRank");
                if (channelRank != null) {
                    intent.putExtra("channelRank", channelRank.toString());
                }

                // Delivery mirrors navigateToList, except that this activity is not finished after
                // the result or event is handed back.
                if (searchViewModel.isNeedReturn) {
                    if (UnAndroidUtils.isFoldScreen()) {
                        ProductPageDataEvent event = new ProductPageDataEvent("SEARCH_BACK_TO_PRODUCT_LIST",
                                searchViewModel.mProductManageKey);
                        event.setIntent(intent);
                        EventBus.getDefault().post(event);
                    } else {
                        mSearchActivity.setResult(Activity.RESULT_OK, intent);
                    }
                } else if (searchViewModel.getNeedKeepSearchActivity()) {
                    putPrepageExtras(intent, searchViewModel, hotWordForQuery);
                    intent.putExtra("needKeepSearchActivity", true);
                    ((BaseActivity) mSearchActivity).startActivityForResult(intent, 250);
                } else {
                    ((BaseActivity) mSearchActivity).startActivity(intent);
                }
            }
        }
    }

    /**
     * Passes the name to BaseNavigator; the static helpers above do not use it.
     */
    public SearchNavigator2(String name) {
        super(name);
    }

}
