/*
 * Embeds a Taro page in a fragment, exposes native search functions to the page's scripts, and
 * opens SearchActivity instead when the page cannot be shown. onCreate builds initProps from the
 * arguments, sets up the circuit breaker, and creates or reuses a BaseTaroFragment from
 * taroBundleMeta; onViewCreated then mounts that child into a generated FrameLayout. Just before
 * the bundle loads, the JDSearchCommonModule name and two view components are registered.
 * TaroGlobalParamsModuleImpl, which carries the same module name, answers calls from the host
 * SearchDataCallback and from stored search history and channel config. Load failures go through
 * handleTaroException, which either reloads the bundle or opens the breaker and starts the
 * fallback, and the attached and taroLoadSuccess flags survive recreation through
 * onSaveInstanceState.
 */
package com.jd.lib.search.view.taro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.component.FragmentViewManagerFactory;
import com.jd.lib.search.component.TaroViewManagerFactory;
import com.jd.lib.search.core.model.entity.Search.HotwordResponse;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.CircuitBreaker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.TaroFusionHelper;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.weltetia.app.mall.bundle.taromodule.BaseTaroFragment;
import com.weltetia.app.mall.bundle.taromodule.utils.TaroBundleHelper;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.search.SingletonState;
import com.weltetia.common.search.utils.SearchHistoryUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.zenvevik.api.TaroBundleMeta;
import com.zenvevik.api.TaroContext;
import com.zenvevik.api.TaroPageContainer;
import com.zenvevik.api.TaroPageContext;
import com.zenvevik.api.binding.TaroCaughtExceptionBinding;
import com.zenvevik.api.bridge.TaroArray;
import com.zenvevik.api.bridge.TaroMap;
import com.zenvevik.api.bridge.TaroPromise;
import com.zenvevik.api.component.TaroViewManager;
import com.zenvevik.api.module.TaroMethod;
import com.zenvevik.api.module.TaroModule;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页——Taro 容器 Fragment
 *
 * <p>创建并挂载 {@link BaseTaroFragment}，注册 JS 可调用的模块，
 * 通过 {@link SearchDataCallback} 将数据交接回宿主。</p>
 *
 * <p>生命周期：
 * <ol>
 *     <li>onCreate() → 拉取 Bundle 配置 → 熔断检查 → 创建/复用 BaseTaroFragment</li>
 *     <li>onViewCreated() → 创建占位 FrameLayout → 挂载 TaroFragment</li>
 *     <li>Taro 加载完成 → onTaroLoadSuccess → 通知熔断器</li>
 *     <li>加载失败 → onTaroLoadFail → 重加载/兜底</li>
 * </ol>
 * </p>
 */
public class SearchPageTaroFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Also the tag of the child Taro fragment, used to find it for reuse and to avoid adding it
     * twice.
     */
    private static final String TAG = "SearchPageTaroFragment";
    /**
     * Passed as the first argument to every CircuitBreaker.reportError call in this class, next to
     * a per-case code.
     */
    private static final String CIRCUIT_BREAK_REFER_URL = "mallapp://serachactivity/";

    /**
     * The child that renders the page; stays null when no bundle meta was available in onCreate,
     * and is cleared in onDestroy.
     */
    private BaseTaroFragment taroFragment;
    /**
     * Supplies id, version, uri, page code and signature to the child builder; when it is still
     * null in onCreate, no child is created.
     */
    private TaroBundleMeta taroBundleMeta;
    /**
     * Vertical container returned from onCreateView; onViewCreated adds the mount frame to it.
     */
    private LinearLayout rootLayout;

    /**
     * Set in onAttach and restored on recreation; startSearchActivityFallback uses it to finish
     * the host after 1000 ms when true and after 2000 ms when false.
     */
    private boolean attached;
    /**
     * Set true by onTaroLoadSuccess and cleared before a reload in handleTaroException; a failure
     * that arrives while it is true first adds a stamp to the breaker.
     */
    private boolean taroLoadSuccess;
    /**
     * Only assigned when the circuit breaker feature is on, so every breaker step in this class
     * checks it for null.
     */
    private com.jd.lib.search.util.CircuitBreaker searchHelper;
    private SearchDataCallback callback;
    /**
     * Props handed to the Taro page; stays null when the fragment has no arguments.
     */
    private JSONObject initProps = null;

    // ==================== 数据交接回调 ====================

    /**
     * 数据交接回调
     */
    public interface SearchDataCallback {
        /** 按关键词获取搜索回调结果 */
        JSONObject fetchSearchResult(String keyword);

        /** 返回 JS 侧需要的搜索页数据 */
        JSONObject getData();

        /** 处理 JS 侧的基础回调请求 */
        JSONObject handleBasicCallback(JSONObject callbackData);

        /** 隐藏键盘回调 */
        void hideKeyboardCallback();
    }

    /**
     * The first non-null callback wins and later calls are ignored, so the host cannot swap it
     * once set; a call with null while unset leaves room for a later one.
     */
    public final void setSearchDataCallback(SearchDataCallback callback) {
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    // ==================== 包内访问（回调类使用） ====================

    static SearchDataCallback getCallback(SearchPageTaroFragment fragment) {
        // These static package-level accessors give other classes in this package the private
        // state and private handlers of a given fragment instance.
        return fragment.callback;
    }

    static JSONObject getInitProps(SearchPageTaroFragment fragment) {
        return fragment.initProps;
    }

    static TaroBundleMeta getTaroBundleMeta(SearchPageTaroFragment fragment) {
        return fragment.taroBundleMeta;
    }

    /**
     * Writes taroBundleMeta from outside the class; onCreate reads that field right after
     * requesting the bundle config.
     */
    static void setTaroBundleMeta(SearchPageTaroFragment fragment, TaroBundleMeta meta) {
        fragment.taroBundleMeta = meta;
    }

    static CircuitBreaker getSearchHelper(SearchPageTaroFragment fragment) {
        return fragment.searchHelper;
    }

    /**
     * Routes to the private fallback so callers in the package leave for SearchActivity the same
     * way this class does.
     */
    static void fallbackToSearchActivity(SearchPageTaroFragment fragment) {
        fragment.startSearchActivityFallback();
    }

    /**
     * Sends an external failure through the same reload-or-break logic used by onTaroLoadFail.
     */
    static void forwardLoadFailure(SearchPageTaroFragment fragment,
                                   TaroCaughtExceptionBinding.TaroExceptionData data) {
        fragment.handleTaroException(data);
    }

    // ==================== 注册协议模块 ====================

    static class TaroGlobalParamsModuleImpl extends TaroModule {
        private final String TYPE_PAGE_AI_SEARCH = "ai_keyword";
        private final String KEY_SIMPLE_KEYWORD = "simple_keyword";
        private final String KEY_TYPE = "type";
        private final String KEY_CHANNEL_NAME = "channelName";
        /**
         * Used only by the shop branch of handleSearchCallback to reach the current activity.
         */
        private TaroContext mTaroContext;
        /**
         * May be null: invokeSearchCallback then rejects, basic callbacks resolve empty, and
         * hideKeyboard just resolves.
         */
        private final SearchDataCallback mCallBack;
        /**
         * Cache used only for the simple_keyword type. It is filled lazily on the first read while
         * empty and reloaded after each insert or delete. It is kept for the channel recorded in
         * mDataChannel, and a read for another channelName reloads it.
         */
        private JSONArray mDataArray = new JSONArray();
        private String mDataChannel;

        public TaroGlobalParamsModuleImpl(TaroContext taroContext, SearchDataCallback callBack) {
            mCallBack = callBack;
            mTaroContext = taroContext;
        }

        @Override
        public String getName() {
            // Same string that beforeBundleLoad passes to registerModule.
            return "JDSearchCommonModule";
        }

        // ================================================================
        //  基本能力
        // ================================================================

        /**
         * 获取搜索页数据
         */
        @TaroMethod
        public void getSearchBoxWordParams(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            // Resolves with the host's getData object as is; the readableMap argument is not read.
            JSONObject jsonObject = mCallBack.getData();
            taroPromise.resolve(TaroMap.Companion.createWritableMap(jsonObject));
        }

        /**
         * 获取 Pop 参数
         */
        @TaroMethod
        public void getSearchPopParams(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            // Page, event and action come from the ref_* fields of the shared SingletonState
            // params, logid and pvid are always empty strings, and channelId is copied from the
            // host data; a missing field becomes an empty string through optString.
            JSONObject json = mCallBack.getData();
            JSONObject refParams = SingletonState.getInstance().getRefParams();
            JSONObject popParams = new JSONObject();
            try {
                popParams.put("pageId", refParams.optString("ref_pageid"));
                popParams.put("eventId", refParams.optString("ref_eventid"));
                popParams.put("action", refParams.optString("ref_action"));
                popParams.put("logid", "");
                popParams.put("pvid", "");
                popParams.put("channelId", json.optString("channelId"));
            } catch (JSONException ignored) {}
            taroPromise.resolve(TaroMap.Companion.createWritableMap(popParams));
        }

        /**
         * 获取频道配置
         */
        @TaroMethod
        public void getCachedChannelConfig(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            // channelName and caller select the stored config, and getCacheChannelConfig converts
            // it to the cText, gText, toast, closeTime and mtaParam keys that the script also
            // sends to cacheChannelConfig.
            String channelName = readableMap.getString(KEY_CHANNEL_NAME);
            String caller = readableMap.getString("caller");
            com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean config =
                SearchPageUtils.getChannelSelectorConfig(channelName, caller);

            if (config == null) {
                taroPromise.reject("channel config is null");
                return;
            }
            JSONObject configJson = getCacheChannelConfig(config);
            taroPromise.resolve(TaroMap.Companion.createWritableMap(configJson));
        }

        @TaroMethod
        public void getAllHistoryQueries(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            String type = readableMap.getString(KEY_TYPE);
            // The AI type always reads the fixed list straight from storage, while the
            // simple_keyword type reads through the mDataArray cache.
            if (TextUtils.equals(type, TYPE_PAGE_AI_SEARCH)) {
                JSONArray dataArray = getSearchHistoryList("sug_ai_b_side_history_id");
                taroPromise.resolve(TaroArray.Companion.createWritableArray(dataArray));
            } else if (TextUtils.equals(type, KEY_SIMPLE_KEYWORD)) {
                String channelName = readableMap.getString(KEY_CHANNEL_NAME);
                // Example: a read for channel A fills the cache, a second read for A reuses it,
                // and a read for B reloads it and records B as the cached channel.
                if (SearchDataUtils.isEmptyJSONArray(mDataArray) || !TextUtils.equals(mDataChannel, channelName)) {
                    mDataArray = getSearchHistoryList(channelName);
                    mDataChannel = channelName;
                }
                taroPromise.resolve(TaroArray.Companion.createWritableArray(mDataArray));
            }
        }

        @TaroMethod
        public void deleteAllHistoryQueries(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            String type = readableMap.getString(KEY_TYPE);
            // Both types clear their list through deleteAiSearchAllHistory; only the
            // simple_keyword branch refreshes mDataArray, so the next read for that channel
            // returns the cleared list without another lookup.
            if (TextUtils.equals(type, TYPE_PAGE_AI_SEARCH)) {
                deleteAiSearchAllHistory("sug_ai_b_side_history_id");
            } else if (TextUtils.equals(type, KEY_SIMPLE_KEYWORD)) {
                String channelName = readableMap.getString(KEY_CHANNEL_NAME);
                deleteAiSearchAllHistory(channelName);
                mDataArray = getSearchHistoryList(channelName);
                mDataChannel = channelName;
            }
            taroPromise.resolve();
        }

        @TaroMethod
        public void deleteHistoryQuery(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            String type = readableMap.getString(KEY_TYPE);
            // The AI branch deletes a new SearchHistory built from the word, while the
            // simple_keyword branch below finds and deletes the stored entry.
            if (TextUtils.equals(type, TYPE_PAGE_AI_SEARCH)) {
                String keyWord = readableMap.getString("key");
                if (TextUtils.isEmpty(keyWord)) {
                    taroPromise.reject("keyWord is null");
                    return;
                }
                deleteAiSearchHistory(new SearchHistory(keyWord), "sug_ai_b_side_history_id");
            } else if (TextUtils.equals(type, KEY_SIMPLE_KEYWORD)) {
                String keyWord = readableMap.getString("key");
                if (TextUtils.isEmpty(keyWord)) {
                    return;
                }
                String channelName = readableMap.getString(KEY_CHANNEL_NAME);
                // The word is looked up in channelName's history, and that stored entry is
                // deleted from it. Only the first match is removed. With no match, nothing is
                // deleted but the cache is still reloaded.
                List<SearchHistory> historyList = SearchDataUtils.getSearchHistoryList(channelName);
                for (SearchHistory item : historyList == null ? java.util.Collections.<SearchHistory>emptyList() : historyList) {
                    if (item != null && TextUtils.equals(item.getWord(), keyWord)) {
                        deleteAiSearchHistory(item, channelName);
                        break;
                    }
                }
                mDataArray = getSearchHistoryList(channelName);
                mDataChannel = channelName;
            }
            taroPromise.resolve();
        }

        @TaroMethod
        public void insertHistoryQuery(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            // The key is checked before the type, so an empty key is rejected for any type; a type
            // matching neither branch resolves without saving anything.
            String type = readableMap.getString(KEY_TYPE);
            String keyWord = readableMap.getString("key");
            if (TextUtils.isEmpty(keyWord)) {
                taroPromise.reject("keyWord is null");
                return;
            }
            SearchHistory searchHistory = new SearchHistory(keyWord);
            if (TextUtils.equals(type, TYPE_PAGE_AI_SEARCH)) {
                saveAiSearchHistory(searchHistory, "sug_ai_b_side_history_id");
            } else if (TextUtils.equals(type, KEY_SIMPLE_KEYWORD)) {
                String channelName = readableMap.getString(KEY_CHANNEL_NAME);
                // Saving and then reloading keeps mDataArray equal to what SearchDataUtils stored,
                // in its order, instead of editing the cache by hand.
                saveAiSearchHistory(searchHistory, channelName);
                mDataArray = getSearchHistoryList(channelName);
                mDataChannel = channelName;
            }
            taroPromise.resolve();
        }

        @TaroMethod
        public void cacheChannelConfig(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            // Rejects only on a null map; missing fields inside it are passed on to
            // saveCacheChannelConfig as they are.
            saveCacheChannelConfig(readableMap);
            taroPromise.resolve();
        }

        // ================================================================
        //  搜索回调相关能力
        // ================================================================

        /**
         * 通过回调按关键词获取搜索结果
         */
        @TaroMethod
        public void invokeSearchCallback(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            // The keyword goes to the host even when it is absent from the map; without a host
            // callback the promise is rejected with an empty message.
            String keyWord = readableMap.getString("keyword");
            if (mCallBack != null) {
                JSONObject jsonObject = mCallBack.fetchSearchResult(keyWord);
                taroPromise.resolve(TaroMap.Companion.createWritableMap(jsonObject));
            } else {
                taroPromise.reject("");
            }
        }

        /**
         * 处理全局搜索回调
         */
        @TaroMethod
        public void handleSearchCallback(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            String callBackType = readableMap.getString("searchCallbackType");
            String keyword = readableMap.getString("keyword");
            String sessionId = readableMap.getString("sessionId");
            // The whole argument map is copied so the basic branch hands every field to the host,
            // not only the three fields read above.
            HashMap map = readableMap.toHashMap();
            JSONObject jsonObject = new JSONObject(map);

            // The basic type resolves with the host's object, and the AI and shop types resolve
            // with result "1" when they acted and "0" when they could not.
            if (TextUtils.equals(callBackType, "SearchCallbackBasicType")) {
                if (mCallBack != null) {
                    JSONObject rText = mCallBack.handleBasicCallback(jsonObject);
                    taroPromise.resolve(TaroMap.Companion.createWritableMap(rText));
                } else {
                    taroPromise.resolve();
                }
            } else if (TextUtils.equals(callBackType, "SearchCallbackAiType")) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // Example: sessionId "" gives result "0" and writes no history; sessionId "s1"
                    // with keyword "tea" saves "tea" to the AI history, broadcasts, and gives
                    // result "1".
                    if (TextUtils.isEmpty(sessionId)) {
                        jsonObject1.put("result", "0");
                    } else {
                        startBSideSearch(keyword, "", sessionId);
                        jsonObject1.put("result", "1");
                    }
                } catch (Exception ignored) {}
                taroPromise.resolve(TaroMap.Companion.createWritableMap(jsonObject1));
            } else if (TextUtils.equals(callBackType, "SearchCallbackShopType")) {
                String version = readableMap.getString("version");
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // The current activity must be a BaseActivity, because jumpToShopList sets the
                    // result on that activity.
                    if (mTaroContext == null || !(mTaroContext.getCurrentActivity() instanceof BaseActivity)) {
                        jsonObject1.put("result", "0");
                    } else {
                        jumpToShopList((BaseActivity) mTaroContext.getCurrentActivity(), keyword, version);
                        jsonObject1.put("result", "1");
                    }
                } catch (Exception ignored) {}
                taroPromise.resolve(TaroMap.Companion.createWritableMap(jsonObject1));
            }
        }

        /**
         * Only sets RESULT_OK with the keyword, plus a test_id extra when version is non-empty; it
         * does not finish the activity, so the result is delivered only when the activity closes
         * some other way.
         */
        public void jumpToShopList(BaseActivity activity, String keyWord, String version) {
            Intent intent = new Intent();
            intent.putExtra("keyword", keyWord);
            if (!TextUtils.isEmpty(version)) {
                intent.putExtra("test_id", version);
            }
            activity.setResult(android.app.Activity.RESULT_OK, intent);
        }

        @TaroMethod
        public void hideKeyboard(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            // Resolves even without a host callback, so the script is not left waiting on this
            // call.
            if (mCallBack != null) {
                mCallBack.hideKeyboardCallback();
            }
            taroPromise.resolve();
        }

        // ================================================================
        //  内部工具方法
        // ================================================================

        public void startBSideSearch(String keyWord, String hintWord, String sessionId) {
            // Uses hintWord when keyWord is empty, so keyWord "" with hintWord "phone" saves
            // "phone"; the broadcast runs only with a non-empty sessionId.
            String historyWord = TextUtils.isEmpty(keyWord) ? hintWord : keyWord;
            saveAiSearchHistory(new SearchHistory(historyWord), "sug_ai_b_side_history_id");
            if (!TextUtils.isEmpty(sessionId)) {
                updateBSideKeyWord(keyWord, hintWord, sessionId);
            }
        }

        public void updateBSideKeyWord(String keyWord, String hintWord, String seesionId) {
            // Only non-empty values are added, so keyWord "tea", hintWord "" and seesionId "s1"
            // send {"keyword":"tea","sessionId":"s1"}.
            JDJSONObject data = new JDJSONObject();
            if (!TextUtils.isEmpty(keyWord)) data.put("keyword", keyWord);
            if (!TextUtils.isEmpty(hintWord)) data.put("hintWord", hintWord);
            if (!TextUtils.isEmpty(seesionId)) data.put("sessionId", seesionId);
            // With no module context there is no activity to broadcast from, so the built data is
            // dropped.
            if (this.mContext == null) return;
            Activity baseActivity = mContext.getCurrentActivity();
            SearchJumpUtil.broadcastSearchAction(baseActivity, data.toString());
        }

        /**
         * This and saveAiSearchHistory pass straight to SearchDataUtils, with channelName choosing
         * the list.
         */
        public void deleteAiSearchHistory(SearchHistory searchHistory, String channelName) {
            SearchDataUtils.deleteSearchHistory(searchHistory, channelName);
        }

        public void deleteAiSearchAllHistory(String channelName) {
            // An empty channel name clears the default history through SearchHistoryUtils;
            // otherwise the channel's preference key is overwritten with an empty string, so
            // channel "food" clears search_history_sp_food.
            if (TextUtils.isEmpty(channelName)) {
                SearchHistoryUtils.deleteAllHistory("");
            } else {
                String searchHistoryKey = "search_history_sp_" + channelName;
                SearchSpUtil.putString2(searchHistoryKey, "");
            }
        }

        public void saveAiSearchHistory(SearchHistory searchHistory, String channelName) {
            SearchDataUtils.saveSearchHistory(searchHistory, channelName);
        }

        public JSONArray getSearchHistoryList(String channelName) {
            // Converts stored history to the shape the script reads and drops null entries and
            // null words; words a, a null entry and b give [{"key":"a"},{"key":"b"}], and a list
            // that SearchDataUtils reports as empty gives an empty array.
            JSONArray array = new JSONArray();
            List<SearchHistory> historyList = SearchDataUtils.getSearchHistoryList(channelName);
            if (SearchDataUtils.isEmptyList(historyList)) {
                return array;
            }
            try {
                for (SearchHistory item : historyList) {
                    if (item != null && item.getWord() != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", item.getWord());
                        array.put(jsonObject);
                    }
                }
            } catch (Exception ignored) {}
            return array;
        }

        public void saveCacheChannelConfig(TaroMap.ReadableMap readableMap) {
            // Builds a config bean from the script fields and stores it as JSON under the
            // channel's key; nothing is stored when channelName is empty.
            String channelName = readableMap.getString("channelName");
            String cText = readableMap.getString("cText");
            String gText = readableMap.getString("gText");
            String toast = readableMap.getString("toast");
            String caller = readableMap.getString("caller");
            // closeTime, mtaParam and listTnTemplate are read with getAny and turned into strings
            // by concatenation, so non-string values from the script are accepted.
            String closeTime = "" + readableMap.getAny("closeTime");
            String mtaParam = "" + readableMap.getAny("mtaParam");
            JDJSONObject searchMtaJson = SearchDataUtils.toJDJSONObject(mtaParam);
            HotwordResponse hotwordResponse = new HotwordResponse();
            com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean channelSelectorConfigBean =
                new com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean();
            channelSelectorConfigBean.closeTime = closeTime;
            channelSelectorConfigBean.cText = cText;
            channelSelectorConfigBean.gText = gText;
            channelSelectorConfigBean.toast = toast;
            String grayConfigJson = "" + readableMap.getAny("listTnTemplate");
            // A listTnTemplate that fails to parse is dropped, and the rest of the config is still
            // stored.
            if (!grayConfigJson.isEmpty()) {
                try {
                    channelSelectorConfigBean.listTnTemplate = JDJSON.parseObject(grayConfigJson);
                } catch (Exception ignored) {}
            }
            channelSelectorConfigBean.searchMtaParams = searchMtaJson;
            hotwordResponse.globalSearchMap = channelSelectorConfigBean;
            if (!TextUtils.isEmpty(channelName)) {
                // Outside Chinese language the key gets an _en suffix: channel "food" is stored
                // under food_en, and under food otherwise.
                String KEY = channelName + (SearchPageUtils.isChineseLanguage() ? "" : "_en");
                com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean globalSearchConfig =
                    hotwordResponse.globalSearchMap;
                if (globalSearchConfig == null) {
                    SearchSpUtil.removeKey(KEY);
                } else {
                    // The stored tracking params hold abver, pvid, logid and request_id from a new
                    // HotwordResponse through MtaReporter.valueOrDefault, plus the channel, the
                    // caller and mtest "-100".
                    JDJSONObject searchMtaParams = new JDJSONObject();
                    searchMtaParams.put("abver", MtaReporter.valueOrDefault(hotwordResponse.abver));
                    searchMtaParams.put("pvid", MtaReporter.valueOrDefault(hotwordResponse.pvid));
                    searchMtaParams.put("logid", MtaReporter.valueOrDefault(hotwordResponse.logid));
                    JDJSONArray requestIds = new JDJSONArray();
                    requestIds.add(MtaReporter.valueOrDefault(hotwordResponse.requestId));
                    searchMtaParams.put("request_id", requestIds.isEmpty() ? "-100" : requestIds);
                    searchMtaParams.put("channelName", MtaReporter.valueOrDefault(channelName));
                    searchMtaParams.put("caller", MtaReporter.valueOrDefault(caller));
                    searchMtaParams.put("mtest", "-100");
                    globalSearchConfig.searchMtaParams = searchMtaParams;
                    JSONObject globalSearchMapJson = SearchDataUtils.toJSONObject(globalSearchConfig);
                    // If the bean cannot be converted to JSON or converts to empty text, the key
                    // is removed so no older config stays for this channel.
                    if (globalSearchMapJson == null) {
                        SearchSpUtil.removeKey(KEY);
                    } else {
                        String json = globalSearchMapJson.toString();
                        if (TextUtils.isEmpty(json)) {
                            SearchSpUtil.removeKey(KEY);
                        } else {
                            SearchSpUtil.putString2(KEY, json);
                        }
                    }
                }
            }
        }

        public JSONObject getCacheChannelConfig(com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean channelSelectorConfig) {
            // Returns only the fields the script reads back, without listTnTemplate; mtaParam is
            // converted to an org.json object, and a failing put leaves the fields added so far.
            JSONObject json = new JSONObject();
            try {
                json.put("cText", channelSelectorConfig.cText);
                json.put("gText", channelSelectorConfig.gText);
                json.put("toast", channelSelectorConfig.toast);
                json.put("closeTime", channelSelectorConfig.closeTime);
                json.put("mtaParam", SearchDataUtils.toOrgJsonObject(channelSelectorConfig.searchMtaParams));
            } catch (Exception ignored) {}
            return json;
        }

        @TaroMethod
        public void setH5PageCacheConfig(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            if (readableMap == null) {
                taroPromise.reject("callBackData is null");
                return;
            }
            saveH5Config(readableMap);
            taroPromise.resolve();
        }

        private void saveH5Config(TaroMap.ReadableMap readableMap) {
            // style is kept as a raw string, while h5Config is wrapped as
            // {"data":{"h5Config":...}}, and getH5Config reads both back in these shapes; because
            // style is written first, a missing h5Config map still leaves the new style stored.
            try {
                String styleConfig = readableMap.getString("style");
                SharedPreferencesUtil.putString("searchLayoutConfig", styleConfig);
                JSONObject configConfig = new JSONObject(readableMap.getMap("h5Config").toHashMap());
                JSONObject root = new JSONObject();
                JSONObject innerData = new JSONObject();
                innerData.put("h5Config", configConfig);
                root.put("data", innerData);
                SearchSpUtil.putString2("aiSwitchImgConfigData", root.toString());
            } catch (Exception ignored) {}
        }

        @TaroMethod
        public void getH5PageCacheConfig(TaroMap.ReadableMap readableMap, TaroPromise taroPromise) {
            JSONObject json = getH5Config();
            taroPromise.resolve(TaroMap.Companion.createWritableMap(json));
        }

        public JSONObject getH5Config() {
            try {
                // Example: stored style {"a":1} and wrapper {"data":{"h5Config":{"b":2}}} give
                // {"style":{"a":1},"config":{"b":2}}. If either stored string does not parse as a
                // JSON object, an empty object is returned; a wrapper without data or h5Config
                // only leaves out config.
                String search_style_config = SharedPreferencesUtil.getString("searchLayoutConfig", "");
                JSONObject styleJson = new JSONObject(search_style_config);
                JSONObject resultJson = new JSONObject();
                resultJson.put("style", styleJson);
                String H5Config = SearchSpUtil.getString3("aiSwitchImgConfigData", "");
                JSONObject rootJson = new JSONObject(H5Config);
                if (rootJson.optJSONObject("data") != null) {
                    JSONObject data = rootJson.optJSONObject("data");
                    if (data == null) return new JSONObject();
                    JSONObject h5ConfigJson = data.optJSONObject("h5Config");
                    if (h5ConfigJson != null) {
                        resultJson.put("config", h5ConfigJson);
                    }
                }
                return resultJson;
            } catch (Exception ignored) {
                return new JSONObject();
            }
        }
    }

    // ==================== 熔断 / 兜底 ====================

    /**
     * 兜底：跳转传统搜索页
     */
    private void startSearchActivityFallback() {
        // SearchActivity gets this fragment's arguments with isCircuitDegrade set to true, and the
        // flag is also written into the arguments bundle itself; without arguments the intent
        // carries no extras.
        Bundle bundle = getArguments();
        Intent intent = new Intent(getContext(), SearchActivity.class);
        if (bundle != null) {
            bundle.putBoolean("isCircuitDegrade", true);
            intent.putExtras(bundle);
        }
        // The no-animation flag and overridePendingTransition(0, 0) together keep the switch to
        // SearchActivity from animating.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.overridePendingTransition(0, 0);
            // The host activity is finished after a delay rather than at once, 1000 ms when this
            // fragment had been attached and 2000 ms otherwise.
            int delay = attached ? 1000 : 2000;
            post(new FinishActivityTask(fragmentActivity), delay);
        }
    }

    /**
     * 创建 Taro 加载流程的各类回调
     */
    private BaseTaroFragment.TaroFragmentCallback createTaroFragmentCallback() {
        // A new callback set is built for each created or reused child, and every callback reads
        // and writes this fragment instance's fields.
        BaseTaroFragment.TaroFragmentCallback fragmentCallback = new BaseTaroFragment.TaroFragmentCallback();
        fragmentCallback.setBeforeBundleLoadCallback(new BaseTaroFragment.BeforeBundleLoadCallback() {
            public final void beforeBundleLoad(TaroPageContext context) {
                // Registration happens in beforeBundleLoad, so the module and components are in
                // the registries before the bundle loads.
                if (context != null) {
                    context.getModuleRegistry().editor()
                        .registerModule("JDSearchCommonModule",
                            new SearchCommonModuleProvider(SearchPageTaroFragment.this, 1))
                        .commit();
                }
                // SearchAudioWave and SearchBabelRank are the component names offered to the page,
                // and the second factory is given this fragment.
                if (context != null) {
                    context.getComponentRegistry().editor()
                        .registerComponent("SearchAudioWave", new TaroViewManagerFactory())
                        .registerComponent("SearchBabelRank", new FragmentViewManagerFactory(SearchPageTaroFragment.this))
                        .commit();
                }
            }
        });
        fragmentCallback.setOnTaroLoadFailCallback(new BaseTaroFragment.OnTaroLoadFailCallback() {
            public final void onTaroLoadFail(TaroCaughtExceptionBinding.TaroExceptionData data) {
                // A null failure is ignored. With the breaker active, the failure goes to
                // handleTaroException, after a stamp is added when an earlier load had succeeded;
                // otherwise it is reported as 23_1_23 and SearchActivity opens at once.
                if (data != null) {
                    if (TaroFusionHelper.isCircuitBreakerEnabled() && searchHelper != null) {
                        if (taroLoadSuccess) {
                            searchHelper.addStamp();
                        }
                        handleTaroException(data);
                    } else {
                        HashMap paramsMap = TaroFusionHelper.buildExceptionMap(data);
                        CircuitBreaker.reportError(CIRCUIT_BREAK_REFER_URL, "23_1_23", paramsMap);
                        startSearchActivityFallback();
                    }
                }
            }
        });
        fragmentCallback.setHostDelegate(new TaroPageContainer.HostDelegate() {
            // Lets the page close its container by finishing the host activity, unless that
            // activity is already finishing.
            public final void closePageContainer() {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        fragmentCallback.setOnTaroViewLoadErrorCallback(new BaseTaroFragment.OnTaroViewLoadErrorCallback() {
            @Nullable
            public final TaroViewManager onTaroViewLoadError(Context context, String error) {
                // View load errors are only reported, with the bundle meta as JSON, and only when
                // a breaker exists; returning null supplies no replacement view manager.
                if (searchHelper != null) {
                    JSONObject configJson = TaroFusionHelper.buildMetaJson(taroBundleMeta);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("error", error);
                    params.put("taroConfigJson", configJson.toString());
                    CircuitBreaker.reportError(CIRCUIT_BREAK_REFER_URL, "23_1_24", params);
                }
                return null;
            }
        });
        fragmentCallback.setOnTaroLoadSuccessCallback(new BaseTaroFragment.OnTaroLoadSuccessCallback() {
            public final void onTaroLoadSuccess() {
                // Marked before the breaker update, so a later failure in the same session adds a
                // stamp in onTaroLoadFail.
                taroLoadSuccess = true;
                if (TaroFusionHelper.isCircuitBreakerEnabled() && searchHelper != null) {
                    searchHelper.clearBlocked();
                    searchHelper.removeCurrentStamp();
                }
            }
        });
        return fragmentCallback;
    }

    /**
     * 熔断异常处理
     */
    private void handleTaroException(TaroCaughtExceptionBinding.TaroExceptionData taroExceptionData) {
        // Without a breaker no reload or fallback is decided, and the failure is dropped here.
        if (searchHelper == null) return;
        // When the breaker is not tripped the bundle is reloaded and the retry recorded; a tripped
        // breaker goes straight to the fallback.
        if (!searchHelper.isTripped()) {
            // Cleared before reloading, so a failure of the reload itself does not add another
            // stamp.
            taroLoadSuccess = false;
            try {
                if (taroFragment != null) {
                    taroFragment.reloadBundle(new ReloadCallback(this));
                }
            } catch (Throwable e) {
                // A throwing reloadBundle opens the breaker and hands over to the legacy page.
                openBreakerAndFallBack(taroExceptionData);
                return;
            }
            // notifyRetry and startBreak run only after reloadBundle has returned without
            // throwing.
            searchHelper.notifyRetry();
            searchHelper.startBreak();
        } else {
            openBreakerAndFallBack(taroExceptionData);
        }
    }

    /**
     * Opens the breaker, reports 23_1_29 with the exception details, and then leaves for
     * SearchActivity, in that order.
     */
    private void openBreakerAndFallBack(TaroCaughtExceptionBinding.TaroExceptionData taroExceptionData) {
        searchHelper.openBreaker();
        HashMap paramsMap = TaroFusionHelper.buildExceptionMap(taroExceptionData);
        CircuitBreaker.reportError(CIRCUIT_BREAK_REFER_URL, "23_1_29", paramsMap);
        startSearchActivityFallback();
    }

    // ==================== 生命周期 ====================

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so on recreation the value restored in onCreate replaces
        // this true.
        attached = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved flags are restored before super.onCreate, so they are in place before the rest
        // of creation.
        if (savedInstanceState != null) {
            attached = savedInstanceState.getBoolean("attached", false);
            taroLoadSuccess = savedInstanceState.getBoolean("isTaroLoadSuccess", false);
        }
        super.onCreate(savedInstanceState);

        // 1. 拉取 Bundle 配置
        TaroBundleHelper.getBundleConfigWithPageCode("searchFusion_JDSearchListModule", "", 5000L, new BundleInfoCallback(this));

        // 2. 初始化 initProps
        Bundle arguments = getArguments();
        // Example: arguments with aiBSideSwitchMode "1" and channelRankStr {"x":1} give initProps
        // with channelRank {"x":1}, every argument copied as is, and searchCallbackType
        // SearchCallbackAiType.
        if (arguments != null) {
            String aiBSideSwitchMode = arguments.getString("aiBSideSwitchMode");
            String currentSideState = arguments.getString("currentSideState");
            String channelRankStr = arguments.getString("channelRankStr");
            initProps = new JSONObject();
            try {
                // channelRank is put before the argument copy, so an argument named channelRank
                // replaces the parsed object; a channelRankStr that fails to parse skips the rest
                // of this block and leaves initProps empty.
                if (!TextUtils.isEmpty(channelRankStr)) {
                    JSONObject jsonData = new JSONObject(channelRankStr);
                    initProps.put("channelRank", jsonData);
                }
                for (String key : arguments.keySet()) {
                    Object value = arguments.get(key);
                    initProps.put(key, value);
                }
                // searchCallbackType is set after the copy and replaces any argument of that name.
                // Mode "1" selects the AI type and any other non-empty mode the basic type; with
                // no mode, currentSideState aiSearch selects AI, and otherwise the copied value
                // stays.
                if (!TextUtils.isEmpty(aiBSideSwitchMode)) {
                    String targetCallbackType = TextUtils.equals(aiBSideSwitchMode, "1")
                        ? "SearchCallbackAiType" : "SearchCallbackBasicType";
                    initProps.put("searchCallbackType", targetCallbackType);
                } else if (TextUtils.equals(currentSideState, "aiSearch")) {
                    initProps.put("searchCallbackType", "SearchCallbackAiType");
                }
            } catch (Exception ignored) {}
        }

        // 3. 熔断检查
        if (com.jd.lib.search.util.TaroFusionHelper.isCircuitBreakerEnabled()) {
            // With the breaker on, its listener is set and startBreak is called before the meta
            // check; a null meta then reports 23_1_22 and opens SearchActivity without creating a
            // child.
            searchHelper = com.jd.lib.search.util.TaroFusionHelper.getOrCreateTestList();
            if (searchHelper != null) {
                searchHelper.setListener(new CircuitBreakerCallback(this));
                searchHelper.startBreak();
                if (taroBundleMeta == null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("error", "meta is null");
                    CircuitBreaker.reportError(CIRCUIT_BREAK_REFER_URL, "23_1_22", params);
                    startSearchActivityFallback();
                    return;
                }
            }
        }

        // 4. 创建 BaseTaroFragment
        if (taroBundleMeta != null) {
            // After recreation the child may already be in the child manager under TAG; it is
            // reused with a new callback set, because the old callbacks point at the previous
            // instance of this fragment, and initTaro is called.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG);
            if (fragment instanceof BaseTaroFragment) {
                taroFragment = (BaseTaroFragment) fragment;
                taroFragment.setTaroFragmentCallback(createTaroFragmentCallback());
                taroFragment.initTaro();
            } else {
                // Anything else under TAG is removed so onViewCreated can add the new child under
                // that tag.
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
                }
                // The child is built with setSkipInitOnRecreation(true), and the reuse branch
                // above calls initTaro itself.
                taroFragment = BaseTaroFragment.newBuilder()
                    .setTaroId(taroBundleMeta.getId())
                    .setTaroVersion(taroBundleMeta.getVersion())
                    .setTaroUrl(taroBundleMeta.getUri())
                    .setTaroPageCode(taroBundleMeta.getPageCode())
                    .setTaroSignature(taroBundleMeta.getSignature())
                    .setInitProps(initProps)
                    .setLoadBundleStrategy(TaroBundleMeta.LoadBundleStrategy.LoadSyncWithNoDowngrade)
                    .setTaroFragmentCallback(createTaroFragmentCallback())
                    .setSkipInitOnRecreation(true)
                    .build();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain vertical LinearLayout; the child's mount frame is added in onViewCreated, not
        // here.
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        return rootLayout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The breaker is reset only when the feature is on; then the child and meta references are
        // dropped.
        if (com.jd.lib.search.util.TaroFusionHelper.isCircuitBreakerEnabled()) {
            if (searchHelper != null) {
                searchHelper.reset();
            }
        }
        taroFragment = null;
        taroBundleMeta = null;
    }

    /**
     * Always reports the key as not handled.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("attached", attached);
        outState.putBoolean("isTaroLoadSuccess", taroLoadSuccess);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Mounts only when no fragment is under TAG yet, because a child restored by the fragment
        // manager after recreation is already attached and must not be added a second time.
        if (taroFragment != null
            && getChildFragmentManager() != null
            && getChildFragmentManager().findFragmentByTag(TAG) == null
            && getContext() != null) {
            FrameLayout mountLayout = new FrameLayout(getContext());
            // The generated id lets add(containerId, ...) find this frame, and MATCH_PARENT with
            // weight 1 makes it fill the root layout.
            mountLayout.setId(View.generateViewId());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            mountLayout.setLayoutParams(params);
            if (rootLayout != null) {
                rootLayout.addView(mountLayout);
            }
            // commitAllowingStateLoss lets the add go ahead even after state was saved, and the
            // transaction is lost if that earlier state is restored.
            getChildFragmentManager().beginTransaction()
                .add(mountLayout.getId(), taroFragment, TAG)
                .commitAllowingStateLoss();
        }
    }

    // ==================== 内部类 ====================

    private static final class FinishActivityTask implements Runnable {
        final FragmentActivity activity;

        FinishActivityTask(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            FragmentActivity finalActivity = activity;
            // Does nothing when the activity is already finishing, so finish is not called a
            // second time.
            if (finalActivity.isFinishing()) return;
            finalActivity.finish();
        }
    }
}
