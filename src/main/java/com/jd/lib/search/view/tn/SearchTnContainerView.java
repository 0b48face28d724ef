/*
 * Hosts one Taro Native card inside a FrameLayout. A TaroInfo is turned lazily into a load info,
 * then a container config with its bridges and data operator, then a card container obtained from
 * a page container. Each stage is cached, and the loadTaroCard and updateTaroCard paths clear the
 * cache when the template's fullGroupVersionCode changes. The loading methods feed JSON through a
 * data wrapper into the card and attach its root view, and load results reach the single
 * loadCallback field.
 */
package com.jd.lib.search.view.tn;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.tn2.JsonArrayCallback;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.silk.api.ITNCardContainer;
import com.jd.silk.api.ITNPageContainer;
import com.jd.silk.api.TNDataUtils;
import com.jd.silk.api.TNDataWrapper;
import com.jd.silk.api.TNPageContainer;
import com.jd.silk.api.TNPageContainerConfig;
import com.jd.taronative.api.TNContainerConfig;
import com.jd.taronative.api.interfaces.ITNDataOperator;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.tnhelper.event.EventBody;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;
import com.weltetia.common.tnhelper.helper.TNInteractionHelper;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTnContainerView extends FrameLayout {
    /**
     * Default style attribute passed by the two-argument constructor.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set only when the constructor's context is an Activity; it is used for the page container
     * builder and the config's weak reference.
     */
    private Activity activity;
    private TNApiExecutor apiExecutor;
    private WithTNApiProcessor apiProcessor;
    /**
     * Name used for the container config and the main bridge processor; when it is empty, both use
     * "search".
     */
    private String bridgeName;
    private ITNCardContainer cardContainer;
    private TNContainerConfig containerConfig;
    /**
     * Width applied to the card before each load; it is set by setContainerWidth, configure and
     * updateContainerWidth.
     */
    private int containerWidth;
    private TNContainerHelper containerHelper;
    private JsonArrayCallback dataListener;
    /**
     * Cached wrapper reused by buildDataWrapper; it is cleared whenever a template change is
     * detected.
     */
    private TNDataWrapper dataWrapper;
    /**
     * Set to true when a load or prepare throws; set back to false only when loadTaroCard or
     * updateTaroCard gets through loading without throwing.
     */
    public boolean hasError;
    private TNInteractionHelper interactionHelper;
    private TNLoadInfo loadInfo;
    /**
     * The single callback that every posted success and fail runnable forwards to, whichever load
     * path started it.
     */
    private LoadCallback loadCallback;
    private ITNPageContainer pageContainer;
    /**
     * Template whose fullGroupVersionCode decides whether the cached load info, config and card
     * still apply.
     */
    private TaroInfo taroInfo;

    public SearchTnContainerView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, DEFAULT_FLAG);
    }

    /**
     * Package-level accessors that the posted runnables and bridge processors use to reach this
     * view's private fields.
     */
    static LoadCallback getLoadCallback(SearchTnContainerView searchTnContainerView) {
        return searchTnContainerView.loadCallback;
    }

    static JsonArrayCallback getDataListener(SearchTnContainerView searchTnContainerView) {
        return searchTnContainerView.dataListener;
    }

    static TNApiExecutor getApiExecutor(SearchTnContainerView searchTnContainerView) {
        return searchTnContainerView.apiExecutor;
    }

    /**
     * Runs the call through the executor if one is set; otherwise the call is dropped.
     */
    static void executeApi(SearchTnContainerView view, WeakReference weakReference, TNExternalApi api, String methodName, Object[] args) {
        TNApiExecutor executor = view.apiExecutor;
        if (executor != null) {
            executor.execute(weakReference, api, methodName, args);
        }
    }

    /**
     * Builds the card once and then returns the cached one, first creating a page container from
     * the activity if none was set. A null config yields null, but a non-null config is only used
     * on the first build.
     */
    private ITNCardContainer createCardContainer(TNContainerConfig config) {
        if (config == null) {
            return null;
        }
        if (this.cardContainer == null) {
            if (this.pageContainer == null) {
                TNPageContainerConfig pageConfig = TNPageContainerConfig.Companion.createBuilder(this.activity).build();
                this.pageContainer = TNPageContainer.Companion.createPageContainer(pageConfig);
            }
            this.cardContainer = this.pageContainer.createCardContainer(config);
        }
        return this.cardContainer;
    }

    /**
     * Builds and caches the config. A cached config is returned even when a different load info is
     * passed, so the template-change paths clear it together with the load info.
     */
    private TNContainerConfig createContainerConfig(TNLoadInfo loadInfo) {
        if (loadInfo == null) {
            return null;
        }
        if (this.containerConfig == null) {
            // Name of the main bridge processor; it is replaced by bridgeName when bridgeName is
            // not empty.
            String processorName = "search";
            String configName = TextUtils.isEmpty(this.bridgeName) ? "search" : this.bridgeName;
            WeakReference weakReference = new WeakReference(this.activity);
            TNContainerConfig.Builder builder = TNContainerConfig.Companion.createBuilderV2(configName, this, weakReference);
            TNInteractionHelper interactionHelper = this.interactionHelper;
            if (interactionHelper != null) {
                interactionHelper.registerCommonBridge(builder);
            }
            builder.loadInfo(loadInfo);
            // With the switch off, a processor set through setApiProcessor takes precedence; with
            // the switch on, or when no processor is set, a TnApiProcessor bound to this view is
            // used.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnProcessor15260")) {
                if (this.apiProcessor != null) {
                    if (!TextUtils.isEmpty(this.bridgeName)) {
                        processorName = this.bridgeName;
                    }
                    builder.bridgeProcessor(processorName, this.apiProcessor);
                } else {
                    if (!TextUtils.isEmpty(this.bridgeName)) {
                        processorName = this.bridgeName;
                    }
                    builder.bridgeProcessor(processorName, new TnApiProcessor(this));
                }
            } else {
                if (!TextUtils.isEmpty(this.bridgeName)) {
                    processorName = this.bridgeName;
                }
                builder.bridgeProcessor(processorName, new TnApiProcessor(this));
            }
            // In this method the getJdKV lookup is registered under "jdCore" in every case, next
            // to the main processor.
            builder.bridgeProcessor("jdCore", new JdKvApiProcessor());
            // Card data changes are passed on as a JSONArray to the listener from setDataListener;
            // the listener is read when the change happens.
            builder.dataOperator(new ITNDataOperator() {
                @Override // com.jd.taronative.api.interfaces.ITNDataOperator
                public final void dataChange(@NonNull JSONArray data) {
                    if (SearchTnContainerView.getDataListener(SearchTnContainerView.this) != null) {
                        SearchTnContainerView.getDataListener(SearchTnContainerView.this).onArrayResult(data);
                    }
                }
            });
            TNContainerHelper containerHelper = this.containerHelper;
            if (containerHelper != null) {
                containerHelper.registerTNCommonBridge(builder);
            }
            builder.useDataWrapperMode(true);
            builder.useBlockLoad(true);
            this.containerConfig = builder.build();
        }
        return this.containerConfig;
    }

    /**
     * Derives the load info from taroInfo once: the template id comes from fullGroupVersionCode,
     * the file MD5 and URL from the zip fields, and lower-version and backup support are turned
     * on.
     */
    private TNLoadInfo createLoadInfo() {
        if (this.taroInfo == null) {
            return null;
        }
        if (this.loadInfo == null) {
            this.loadInfo = TNLoadInfo.Companion.create().templateId(this.taroInfo.fullGroupVersionCode).fileMd5(this.taroInfo.zipMd5).fileUrl(this.taroInfo.zipCdnUrl).supportLowerVersion(Boolean.TRUE).supportBackup(Boolean.TRUE);
        }
        return this.loadInfo;
    }

    public final void setContainerHelper(TNContainerHelper containerHelper) {
        this.containerHelper = containerHelper;
    }

    public final void setApiProcessor(WithTNApiProcessor apiProcessor) {
        this.apiProcessor = apiProcessor;
    }

    public final void setBridgeName(String bridgeName) {
        this.bridgeName = bridgeName;
    }

    /**
     * Loads a card for the given template and wrapper, rebuilding every cached stage when the
     * template code differs from the last one. A null argument or a missing activity makes the
     * call do nothing.
     */
    public final void loadTaroCard(TaroInfo taroInfo, TNDataWrapper dataWrapper) {
        boolean templateChanged;
        if (taroInfo == null || this.activity == null || dataWrapper == null) {
            return;
        }
        TaroInfo oldTaroInfo = this.taroInfo;
        // A first call, with no previous info, counts as a template change.
        if (oldTaroInfo == null || !TextUtils.equals(oldTaroInfo.fullGroupVersionCode, taroInfo.fullGroupVersionCode)) {
            templateChanged = true;
        } else {
            templateChanged = false;
        }
        this.taroInfo = taroInfo;
        // Clearing every cached stage makes the create chain below build anew for the new
        // template, and removeAllViews drops the old card's root.
        if (templateChanged) {
            this.loadInfo = null;
            this.containerConfig = null;
            this.cardContainer = null;
            this.dataWrapper = null;
            removeAllViews();
        }
        try {
            // The card is built or reused, sized, then loaded; its results come back through
            // CardLoadCallback as type-2 runnables.
            ITNCardContainer container = createCardContainer(createContainerConfig(createLoadInfo()));
            if (container == null) {
                return;
            }
            container.setContainerWidth(this.containerWidth);
            container.loadData(dataWrapper, new CardLoadCallback(this));
            // With the switch off, the root is added whenever it has no parent. With the switch
            // on, it is added only after a template change, when the old views have just been
            // cleared.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductTnCardLoad15320")) {
                if (container.getRootView().getParent() == null) {
                    addView(container.getRootView(), new ViewGroup.LayoutParams(-1, -2));
                }
            } else if (templateChanged) {
                addView(container.getRootView(), new ViewGroup.LayoutParams(-1, -2));
            }
            this.hasError = false;
        } catch (Exception exception) {
            // Any exception during building or loading is reported and recorded in hasError
            // instead of reaching the caller.
            this.hasError = true;
            SearchPageUtils.reportErrorCode1003(exception);
        }
    }

    /**
     * Works like loadTaroCard, with two differences: a null wrapper is replaced by one built from
     * data, and results come back as type-1 runnables.
     */
    public final void updateTaroCard(TaroInfo taroInfo, JSONObject data, TNDataWrapper dataWrapper) {
        boolean templateChanged;
        boolean templateMismatch;
        if (taroInfo == null || this.activity == null) {
            return;
        }
        TaroInfo oldTaroInfo = this.taroInfo;
        if (oldTaroInfo == null || !TextUtils.equals(oldTaroInfo.fullGroupVersionCode, taroInfo.fullGroupVersionCode)) {
            templateChanged = true;
        } else {
            templateChanged = false;
        }
        // Even when the template code is the same, a cached card that fails checkTemplateMatch is
        // treated as changed. The switchTnFloorAutoUpdate1600 switch, a missing card or a null
        // code skips that check.
        if (!templateChanged) {
            ITNCardContainer cachedContainer = this.cardContainer;
            String templateCode = taroInfo.fullGroupVersionCode;
            if (SearchPageUtils.isMobileConfigSwitchOn("switchTnFloorAutoUpdate1600") || cachedContainer == null || templateCode == null || cachedContainer.checkTemplateMatch(templateCode)) {
                templateMismatch = false;
            } else {
                templateMismatch = true;
            }
            templateChanged = templateMismatch;
        }
        this.taroInfo = taroInfo;
        if (templateChanged) {
            this.loadInfo = null;
            this.containerConfig = null;
            this.cardContainer = null;
            this.dataWrapper = null;
            removeAllViews();
        }
        try {
            ITNCardContainer container = createCardContainer(createContainerConfig(createLoadInfo()));
            if (container == null) {
                return;
            }
            container.setContainerWidth(this.containerWidth);
            // Falling back to buildDataWrapper may reuse this view's cached wrapper and update it
            // in place.
            if (dataWrapper == null) {
                dataWrapper = buildDataWrapper(data);
            }
            container.loadData(dataWrapper, new CardUpdateCallback(this));
            // Without a template change the root is only added when it has no parent; otherwise it
            // stays wherever it already is.
            if (templateChanged || container.getRootView().getParent() == null) {
                addView(container.getRootView(), new ViewGroup.LayoutParams(-1, -2));
            }
            this.hasError = false;
        } catch (Exception exception) {
            this.hasError = true;
            SearchPageUtils.reportErrorCode1003(exception);
        }
    }

    /**
     * Loads data into the existing card, preparing one from taroInfo first if none exists;
     * taroInfo is ignored when a card already exists. The root is detached from any parent and
     * added again, so it ends up as this view's last child.
     */
    public final void loadTaroData(TaroInfo taroInfo, JSONObject data) {
        TNDataWrapper dataWrapper = buildDataWrapper(data);
        if (this.cardContainer == null) {
            prepareCard(taroInfo);
        }
        ITNCardContainer container = this.cardContainer;
        if (container == null) {
            return;
        }
        try {
            // Results return through ContainerLoadCallback as type-0 runnables.
            container.loadData(dataWrapper, new ContainerLoadCallback(this));
            View rootView = this.cardContainer.getRootView();
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            addView(rootView, new ViewGroup.LayoutParams(-1, -2));
        } catch (Exception exception) {
            this.hasError = true;
            SearchPageUtils.reportErrorCode1003(exception);
        }
    }

    /**
     * Destroys the card and removes it along with its views, but keeps the cached config, load
     * info and page container, so the next load builds a fresh card from the same config.
     */
    public final void destroyCard() {
        ITNCardContainer container = this.cardContainer;
        if (container != null) {
            container.destroy();
            this.cardContainer = null;
            removeAllViews();
        }
    }

    /**
     * Builds and sizes the card without loading data. Because it does not compare templates, the
     * cached load info and any existing card are kept even if taroInfo names another template.
     */
    public final void prepareCard(TaroInfo taroInfo) {
        if (taroInfo == null || this.activity == null) {
            return;
        }
        this.taroInfo = taroInfo;
        try {
            ITNCardContainer container = createCardContainer(createContainerConfig(createLoadInfo()));
            if (container == null) {
                return;
            }
            container.setContainerWidth(this.containerWidth);
        } catch (Exception exception) {
            this.hasError = true;
            SearchPageUtils.reportErrorCode1003(exception);
        }
    }

    /**
     * The width is stored even when no card exists yet, so later loads pick it up; an existing
     * card is redrawn, without a rebuild when switchTNRefresh is on.
     */
    public final void updateContainerWidth(int width) {
        this.containerWidth = width;
        ITNCardContainer container = this.cardContainer;
        if (container != null) {
            container.setContainerWidth(width);
            if (SearchPageUtils.isMobileConfigSwitchOn("switchTNRefresh")) {
                this.cardContainer.refreshWithoutBuild();
            } else {
                this.cardContainer.refresh();
            }
        }
    }

    /**
     * Returns null when there is no card; otherwise the card resolves the ref id.
     */
    public final View findViewByRefId(String refId) {
        ITNCardContainer container = this.cardContainer;
        if (container == null) {
            return null;
        }
        return container.findViewByRefId(refId);
    }

    public final ITNCardContainer getCardContainer() {
        return this.cardContainer;
    }

    /**
     * With the switchUrgentlyNeedTnDataWrapper15250 switch on, each call returns a new wrapper and
     * leaves the cache untouched. Otherwise the first call builds the cached wrapper, and later
     * calls update that same object in place and return it.
     */
    public final TNDataWrapper buildDataWrapper(JSONObject data) {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchUrgentlyNeedTnDataWrapper15250")) {
            return TNDataUtils.Companion.generateDataWrapper(data);
        }
        if (this.dataWrapper == null) {
            this.dataWrapper = TNDataUtils.Companion.generateDataWrapper(data);
        } else {
            this.dataWrapper.updateData(data);
        }
        return this.dataWrapper;
    }

    /**
     * Unlike destroyCard, this keeps the destroyed container in the field with its views still
     * attached, and only reports whether a container existed.
     */
    public final boolean destroyCardIfAny() {
        ITNCardContainer container = this.cardContainer;
        if (container != null) {
            container.destroy();
            return true;
        }
        return false;
    }

    /**
     * Sends the event to the container helper for new-framework templates and to the interaction
     * helper otherwise; an empty name or a missing helper drops the event. taroInfo must already
     * be set, because it is read without a null check.
     */
    public final void publishEvent(String eventName, JSONObject params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventBody eventBody = new EventBody(eventName, params);
        if (this.taroInfo.isNewFramework()) {
            TNContainerHelper containerHelper = this.containerHelper;
            if (containerHelper == null) {
                return;
            }
            containerHelper.publishEvent(eventBody);
        } else {
            TNInteractionHelper interactionHelper = this.interactionHelper;
            if (interactionHelper == null) {
                return;
            }
            interactionHelper.publishEvent(eventBody);
        }
    }

    public final void refreshCard() {
        ITNCardContainer container = this.cardContainer;
        if (container != null) {
            container.refresh();
        }
    }

    /**
     * Same as refreshCard unless switchTNRefresh is on, in which case the card is refreshed
     * without a rebuild.
     */
    public final void refreshIfNeeded() {
        if (this.cardContainer != null) {
            if (SearchPageUtils.isMobileConfigSwitchOn("switchTNRefresh")) {
                this.cardContainer.refreshWithoutBuild();
            } else {
                this.cardContainer.refresh();
            }
        }
    }

    /**
     * Loads raw JSON with a new wrapper on each call, building the card from the cached chain if
     * needed. Results go straight to loadCallback instead of through posted runnables.
     */
    public final void loadData(JSONObject data) {
        if (data == null) {
            return;
        }
        ITNCardContainer container = createCardContainer(createContainerConfig(createLoadInfo()));
        if (container == null) {
            return;
        }
        container.setContainerWidth(this.containerWidth);
        container.loadData(TNDataUtils.Companion.generateDataWrapper(data), this.loadCallback);
    }

    /**
     * Replaces whatever callback is set, including a chain built by addLoadCallback.
     */
    public final void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Adds a callback to the one already set: both hear the next results, the earlier one first.
     */
    public final void addLoadCallback(final LoadCallback callback) {
        if (callback == null) {
            return;
        }
        final LoadCallback previous = this.loadCallback;
        if (previous == null) {
            this.loadCallback = callback;
            return;
        }
        // Each call wraps the current callback, so several additions run in the order they were
        // added; a later setLoadCallback or configure discards the whole chain.
        this.loadCallback = new LoadCallback() {
            @Override
            public void onSuccess() {
                previous.onSuccess();
                callback.onSuccess();
            }

            @Override
            public void onFail(@NonNull ErrorInfo errorInfo) {
                previous.onFail(errorInfo);
                callback.onFail(errorInfo);
            }
        };
    }

    /** The key under which the page knows this card's container. */
    private String containerKey;

    public final void setContainerKey(String key) {
        this.containerKey = key;
    }

    public final void setInteractionHelper(TNInteractionHelper interactionHelper) {
        this.interactionHelper = interactionHelper;
    }

    /**
     * A null argument keeps the current page container. A new one is used only the next time a
     * card is built, so an existing card is left as it is.
     */
    public final void setPageContainer(ITnc pageContainer) {
        if (pageContainer == null) {
            return;
        }
        this.pageContainer = pageContainer;
    }

    /**
     * The width and load callback are set in every case, so a null callback clears the current
     * one; a null page container keeps the current one.
     */
    public final void configure(int width, LoadCallback loadCallback, ITNPageContainer pageContainer) {
        this.containerWidth = width;
        this.loadCallback = loadCallback;
        if (pageContainer != null) {
            this.pageContainer = pageContainer;
        }
    }

    public final void setDataListener(JsonArrayCallback jsonArrayCallback) {
        this.dataListener = jsonArrayCallback;
    }

    public final void setApiExecutor(TNApiExecutor apiExecutor) {
        this.apiExecutor = apiExecutor;
    }

    public final void setContainerWidth(int width) {
        this.containerWidth = width;
    }

    /**
     * When the context is not an Activity, activity stays null, and loadTaroCard, updateTaroCard
     * and prepareCard return without loading.
     */
    public SearchTnContainerView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    // Load callback of updateTaroCard; results are posted back to the view.
    static final class CardUpdateCallback implements LoadCallback {
        final SearchTnContainerView view;

        CardUpdateCallback(SearchTnContainerView view) {
            this.view = view;
        }

        @Override // com.jd.taronative.api.interfaces.LoadCallback
        public final void onFail(@NonNull ErrorInfo errorInfo) {
            // Posting puts the result on the view's message queue, so the forwarded callback runs
            // on the UI thread; type 1 makes the runnable cast back to CardUpdateCallback.
            this.view.post(new FailRunnable(this, errorInfo, 1));
        }

        @Override // com.jd.taronative.api.interfaces.LoadCallback
        public final void onSuccess() {
            this.view.post(new SuccessRunnable(this, 1));
        }
    }

    // Load callback of loadTaroCard; results are posted back to the view.
    static final class CardLoadCallback implements LoadCallback {
        final SearchTnContainerView view;

        CardLoadCallback(SearchTnContainerView view) {
            this.view = view;
        }

        @Override // com.jd.taronative.api.interfaces.LoadCallback
        public final void onFail(@NonNull ErrorInfo errorInfo) {
            // Type 2 falls into the default branch of the runnables, which casts back to
            // CardLoadCallback.
            this.view.post(new FailRunnable(this, errorInfo, 2));
        }

        @Override // com.jd.taronative.api.interfaces.LoadCallback
        public final void onSuccess() {
            this.view.post(new SuccessRunnable(this, 2));
        }
    }
}
