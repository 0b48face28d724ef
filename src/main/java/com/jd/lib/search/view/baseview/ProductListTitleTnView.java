/*
 * Hosts the search title bar as a templated floor view. The constructor builds a title entity from
 * SearchTitlePresenter and wraps it in a "TN" floor item using the navigation template from
 * TemplateStore. bindFloor later renders that item, with the hosting activity presenter's request
 * helper as its data source. Most public methods forward to the SearchTitlePresenter, which owns
 * the tag store. The tag methods replace or add top tags and set the store's tagKey ("1" in
 * applyChannelSelection, "2" in the tiled and list tag methods, "5" in applyTagSelection) and its
 * single- or multi-select flag; some then push the store to the SearchViewCallback through
 * onFooterData. showChannelToast shows a tip under the channel switch button once per channel and
 * language, then schedules its dismissal.
 */
package com.jd.lib.search.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.cache.TemplateStore;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.callback2.SearchViewCallback;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListTitleEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.popup.TopTipPopupWindow;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist2.SearchTitlePresenter;
import com.jd.lib.search.ui.helpers.TitleTnRunnable;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tnfloor.SearchTnFloorView;
import com.jd.silk.api.ITNCardContainer;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.utils.JDSharedPreferences;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductListTitleTnView extends FrameLayout {

    // 声明
    private SearchTnFloorView floorView;
    private Context context;
    private SearchViewCallback listener;
    /**
     * Handed to the floor view in bindFloor, so it must be set before bindFloor to take effect.
     */
    private LoadCallback loadCallback;

    /**
     * Data source for the floor, taken from the activity presenter's request helper in bindFloor.
     */
    private ListState floorData;
    //主文档数据
    private ProductListTitleEntity titleEntity;
    //标题楼层数据
    private SearchFloorItemEntity floorItem;
    /**
     * Owns the tag, channel and skin state; most public methods return early when it is null.
     */
    private SearchTitlePresenter searchHelper;

    /**
     * App width captured at construction and used as the render width in bindFloor;
     * updateFloorWidth reads a fresh width instead.
     */
    public int appWidth;
    
    public ProductListTitleTnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // 从activity获取数据源
        if (context instanceof ProductListActivity) {
            // Outside ProductListActivity, activityHost stays null and bindFloor does nothing.
            activityHost = ((ProductListActivity) context).getSearchPresenter();
        }
        // 初始化帮助类
        searchHelper = new SearchTitlePresenter(context);
        searchHelper.setCallback(new TitleTnCallback(this));

        // Inflated without a parent: only the title container is attached to this view, and
        // floorView is looked up in the same inflated tree.
        final View parent = ImageUtil.inflate(context, R.layout.lib_search_product_list_title_tn_container_view, null);
        floorView = parent.findViewById(R.id.search_nav_floor_view);
        View container = parent.findViewById(R.id.product_list_title_container);
        addView(container);

        // Casts the context to Activity, so this view must be created with an Activity context.
        appWidth = DPIUtil.getAppWidth((Activity) context);
        titleEntity = searchHelper.buildTitleEntity();
        SearchFloorItemEntity tnFloor = new SearchFloorItemEntity();
        // The floor item is built once here, from the title entity converted to JSON, the type
        // "TN" and the navigation template parsed into TaroInfo; every bindFloor renders this same
        // item.
        tnFloor.data = SearchDataUtils.toJDJSONObject(titleEntity);
        tnFloor.type = "TN";
        tnFloor.tnTemplate = SearchDataUtils.parseObject(TemplateStore.getInstance().getNavigation(), TaroInfo.class);
        floorItem = tnFloor;
    }

    /**
     * Presenter of the hosting ProductListActivity, or null for any other context.
     */
    private ProductListPresenter activityHost;

    public final void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
    }

    // 绑定楼层数据
    public final void bindFloor() {
        // Requires the activity presenter; without it, neither the data source nor the floor's
        // visibility is touched.
        if (activityHost != null) {
            floorData = activityHost.getRequestHelper();
            // An empty navigation template leaves nothing to render, so the floor view is hidden.
            if(TextUtils.isEmpty(TemplateStore.getInstance().getNavigation())) {
                ViewUtil.setGone(floorView);
            } else {
                ViewUtil.setVisible(floorView);
                final SearchTnFloorView floorView = getFloorView(this);
                if (floorView != null) {
                    floorView.setDataSource(floorData);
                    floorView.setLoadCallback(loadCallback);
                    floorView.renderWithView(floorItem, appWidth);
                }
            }
        }
    }

    public final void refreshFloor() {
        if (searchHelper != null) {
            searchHelper.resetChannel();
        }
        // Posted rather than run directly, so the runnable with argument 0 executes on a later
        // main-thread pass, after the channel reset.
        post(new TitleTnRunnable(this, 0));
    }



    /**
     * Unlike setSwitching, the skin light flag here follows only the title theme, whatever the
     * switching value, and the floor container is refreshed afterwards.
     */
    public final void setSwitchingFlag(boolean switchingFlag) {
        this.switchingChannel = switchingFlag;
        String lightFlag = ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0";
        searchHelper.setSkinLight(lightFlag);
        if (floorView != null) {
            floorView.refreshContainer();
        }
    }

    public final void setSwitching(boolean switching) {
        if (searchHelper == null) {
            return;
        }
        this.switchingChannel = switching;
        // Light skin "1" needs both an ongoing switch and a light title theme; any other
        // combination gives "0".
        if (switchingChannel && ThemeLayoutHelper.isLightTitleTheme()) {
            searchHelper.setSkinLight("1");
        } else {
            searchHelper.setSkinLight("0");
        }
    }

    /**
     * Clears the nav light, then sets the skin light from the title theme when refresh or
     * updateIcon is true; otherwise skinLight is still null when it is passed to setSkinLight.
     */
    public final void updateIconOption(boolean refresh, boolean updateIcon) {
        if (searchHelper == null) {
            return;
        }
        String skinLight = null;
        if (!TextUtils.equals(null, "0")) {
            TextUtils.equals(null, "1");
        }
        searchHelper.setNavLight(null);
        if (refresh || updateIcon) {
            String lightVal = ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0";
            searchHelper.setSkinLight(lightVal);
        } else {
            searchHelper.setSkinLight(skinLight);
        }
    }

    /**
     * Clears tags, closes a visible toast and drops the listener, so no footer or keyword
     * callbacks fire until setListener is called again.
     */
    protected final void reset() {
        if (searchHelper != null) {
            searchHelper.clearTags();
        }
        if (toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
        listener = null;
    }

    public final void restoreState() {
        if (searchHelper == null) {
            return;
        }
        searchHelper.refreshChannelConfig();
    }
    /**
     * Refreshes the floor container and closes the toast; unlike reset, it keeps the tags and the
     * listener.
     */
    protected final void release() {
        floorView.refreshContainer();
        if (toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
    }

    public final void clearTags() {
        if (searchHelper == null) {
            return;
        }
        searchHelper.clearTags();
    }

    /**
     * Replaces rather than appends: the existing tags are cleared first.
     */
    public final void setTags(List<TopTagEntity> topTags) {
        if (searchHelper == null) {
            return;
        }
        searchHelper.clearTags();
        searchHelper.addTags(topTags);
    }

    /**
     * Null when the floor view or its container is not available.
     */
    public final ITNCardContainer getTnCardContainer() {
        final SearchTnFloorView floorView = getFloorView(this);
        if (floorView != null && floorView.getContainer() != null) {
            return floorView.getContainer().getCardContainer();
        }
        return null;
    }

    /**
     * Reads the current app width on each call and passes it to the floor's dispatchScroll; the
     * appWidth field is left unchanged.
     */
    public final void updateFloorWidth() {
        final SearchTnFloorView tnFloor = getFloorView(this);
        if (tnFloor != null && context instanceof Activity) {
            int tnFloorWidth = DPIUtil.getAppWidth((Activity) context);
            tnFloor.dispatchScroll(tnFloorWidth);
        }
    }

    /**
     * Static accessor for floorView, used by the static helpers below.
     */
    static SearchTnFloorView getFloorView(ProductListTitleTnView titleView) {
        return titleView.floorView;
    }

    public final void applyPrivacyOption(boolean canceled) {
        boolean canceledOp = canceled;
        // The camera button is hidden if the option is canceled, privacy is not accepted, or the
        // stored iconType is not exactly "1". For example, not canceled, accepted and "1" shows
        // it, while a missing iconType reads as "" and hides it.
        boolean hidden = canceledOp || !JDPrivacyHelper.isAcceptPrivacy(context)
                || !TextUtils.equals("1", SharedPreferencesUtil.getString("iconType", ""));
        if (searchHelper != null) {
            searchHelper.setHiddenCameraButton(hidden);
        }
    }

    /**
     * Null when there is no presenter.
     */
    public final ArrayList getSelectedTags() {
        if (searchHelper == null) {
            return null;
        }
        return searchHelper.getTopTags();
    }

    /**
     * Only records the tiled tag as the store's currentTag and notifies the listener; unlike
     * selectTiledTag, it neither adds the tag to the list nor marks it selected.
     */
    public final void updateTiledTag(TiledFilterTagsEntity tagsEntity) {
        if (SearchDataUtils.hasNullArg(tagsEntity, searchHelper, searchHelper.getTagStore())) {
            return;
        }
        String tiledTagName = tagsEntity.tiledTagName;
        TopTagEntity tagEntity = SearchTitlePresenter.createTopTag(tagsEntity, "2", tiledTagName, "", false);
        searchHelper.getTagStore().currentTag = tagEntity;
        if (listener != null) {
            listener.onFooterData(searchHelper.getTagStore());
        }
    }

    /**
     * Adds the tiled tag, makes the store single-select with tagKey "2", clears extraData, marks
     * the tag selected and then pushes the store to the listener.
     */
    public final void selectTiledTag(TiledFilterTagsEntity tagsEntity) {
        if (tagsEntity == null) {
            return;
        }

        if (searchHelper == null || searchHelper.getTagStore() == null) {
            return;
        }
        TopTagEntity tagEntity = SearchTitlePresenter.createTopTag(tagsEntity, "2", tagsEntity.tiledTagName, "", false);
        searchHelper.addTag(tagEntity);
        searchHelper.getTagStore().multiSelect = false;
        searchHelper.getTagStore().tagKey = "2";
        searchHelper.getTagStore().extraData = null;
        searchHelper.getTagStore().addSelectedTag(tagEntity);

        if (listener != null) {
            listener.onFooterData(searchHelper.getTagStore());
        }
    }

    public final JDJSONObject getSearchParams() {
        if (searchHelper != null) {
            return searchHelper.getMtaParams();
        } else {
            return new JDJSONObject();
        }
    }

    public final void clearSearchData() {
        if (searchHelper == null) {
            return;
        }
        searchHelper.resetColorRatio();
    }

    public final void setListener(SearchViewCallback listener) {
        this.listener = listener;
    }

    public final void resetSearch() {
        if (searchHelper == null) {
            return;
        }
        searchHelper.applyActivityStyle();
    }

    private TopTipPopupWindow toastPopup;

    /**
     * Adds a tagKey "5" tag that carries both text and data, in single-select mode; no tag is
     * marked selected and the listener is not notified.
     */
    public final void applyTagSelection(String tagText, String tagData) {

        if (TextUtils.isEmpty(tagText) || TextUtils.isEmpty(tagData)) {
            return;
        }

        if (TextUtils.isEmpty("5")) {
            return;
        }

        if (searchHelper == null || searchHelper.getTagStore() == null) {
            return;
        }
        TopTagEntity tagEntity = SearchTitlePresenter.createTopTag(null, "5", tagText, tagData, false);
        searchHelper.addTag(tagEntity);
        searchHelper.getTagStore().multiSelect = false;
        searchHelper.getTagStore().tagKey = "5";
        searchHelper.getTagStore().extraData = null;
    }

    /**
     * Adds the keyword only when the presenter has no tag summary yet, so an existing search word
     * is kept.
     */
    public final void applyDefaultKeyword(String defaultKeyword) {
        if (searchHelper == null) {
            return;
        }
        if (!TextUtils.isEmpty(defaultKeyword) && TextUtils.isEmpty(searchHelper.getTagSummary())) {
            searchHelper.addSearchWordTag(defaultKeyword);
        }
    }

    /**
     * Both the tag list and the search-word tag are required. The tags become topTags followed by
     * searchWords, all marked selected, with single-select tagKey "2", and no listener call is
     * made.
     */
    public final void applyTags(List<TopTagEntity> topTags, TopTagEntity searchWords) {
        if (SearchDataUtils.isEmptyList(topTags) || searchWords == null) {
            return;
        }

        if (searchHelper == null || searchHelper.getTagStore() == null) {
            return;
        }
        searchHelper.clearTags();
        searchHelper.addTags(topTags);
        searchHelper.addTag(searchWords);
        for (TopTagEntity tag : topTags) {
            searchHelper.getTagStore().addSelectedTag(tag);
        }
        searchHelper.getTagStore().multiSelect = false;
        searchHelper.getTagStore().tagKey = "2";
        searchHelper.getTagStore().extraData = null;
        searchHelper.getTagStore().addSelectedTag(searchWords);
    }

    /**
     * The listener is notified even when applyChannelSelection returned early on empty input, so
     * it can receive an unchanged store.
     */
    public final void applyChannel(String titleName, String titleData, boolean searchFlag) {
        if (searchHelper == null) {
            return;
        }
        applyChannelSelection(titleName, titleData, searchFlag);
        if (listener!=null){
            listener.onFooterData(searchHelper.getTagStore());
        }
    }

    /**
     * List status is true when not in grid mode, and the second argument is null here;
     * applyFilterFlag passes null as the first argument instead. Skin light is "1" only when
     * polishFlag is set and the title theme is light.
     */
    public final void applyChannelFlags(boolean isGridMode, boolean polishFlag) {
        if (searchHelper == null) {
            return;
        }
        searchHelper.setListStatus(!isGridMode, null);
        String lightFlag = polishFlag ? (ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0") : "0";
        searchHelper.setSkinLight(lightFlag);
    }

    /**
     * Adds a tagKey "1" tag from the channel name and data in single-select mode and copies
     * searchFlag onto the store; an empty name or data changes nothing.
     */
    public final void applyChannelSelection(String titleName, String titleData, boolean searchFlag) {
        if (TextUtils.isEmpty(titleName) || TextUtils.isEmpty(titleData)) {
            return;
        }

        if (searchHelper == null || searchHelper.getTagStore() == null) {
            return;
        }

        TopTagEntity tagEntity = SearchTitlePresenter.createTopTag(null, "1", titleName, titleData, searchFlag);
        searchHelper.addTag(tagEntity);
        searchHelper.getTagStore().multiSelect = false;
        searchHelper.getTagStore().tagKey = "1";
        searchHelper.getTagStore().extraData = null;
        searchHelper.getTagStore().searchFlag = searchFlag;
    }

    /**
     * Replaces all tags with one built from the keyword, without notifying the listener.
     */
    public final void searchWith(String keyword) {
        if (searchHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchHelper.clearTags();
        searchHelper.addTagByText(keyword);
    }

    /**
     * Unlike searchWith, this needs a listener, switches the store to multi-select and pushes it
     * through onFooterData; an empty prompt is not filtered out.
     */
    public final void searchAndNotify(String promptText) {
        if (listener != null && searchHelper != null) {
            searchHelper.clearTags();
            searchHelper.addTagByText(promptText);
            if (searchHelper.getTagStore() != null) {
                searchHelper.getTagStore().multiSelect = true;
                listener.onFooterData(searchHelper.getTagStore());
            }
        }
    }

    public final void applyFilterFlag(boolean filterEnable) {
        if (searchHelper == null) {
            return;
        }
        searchHelper.setListStatus(null, filterEnable);
    }

    public final void applySearchWord(String widetext) {
        if (searchHelper == null) {
            return;
        }
        searchHelper.setBookTitleText(widetext);
    }

    /**
     * Adds the keyword whenever it is non-empty, without the existing-summary check that
     * applyDefaultKeyword makes.
     */
    public final void applyKeywordIfAbsent(String defaultKeyword) {
        if (searchHelper == null) {
            return;
        }
        if (!TextUtils.isEmpty(defaultKeyword)) {
            searchHelper.addSearchWordTag(defaultKeyword);
        }
    }

    public final void applyIntent(IntentEntity appIntentEntity, IntentEntity jumpIntentEntity) {
        if (searchHelper == null) {
            return;
        }
        searchHelper.setIntentEntity(appIntentEntity);
    }

    /**
     * data must be non-null, since its keyword is read first; a non-empty keyword replaces all
     * tags and the entity is forwarded to the listener.
     */
    public final void applyOriginKeyword(KeywordOriginSearchEntity data) {
        if (!TextUtils.isEmpty(data.keyword)) {
            if (searchHelper == null || searchHelper.getTagStore() == null) {
                return;
            }

            searchHelper.clearTags();
            searchHelper.addTagByText(data.keyword);
            if (listener != null)
                listener.onKeywordEntity(data);
        }
    }

    public final void applyInputKeyword(String keyword) {
        if (searchHelper == null) {
            return;
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchHelper.addSearchWordTag(keyword);
        }
    }

    public final String getKeyword() {
        if (searchHelper == null) {
            return null;
        }
        return searchHelper.getTagSummary();
    }

    /**
     * Returns true when the presenter's current channel is non-empty.
     */
    public final boolean hasKeyword() {
        if (searchHelper == null) {
            return false;
        }
        String currentChannel = searchHelper.getCurrentChannel();
        return !TextUtils.isEmpty(currentChannel);
    }

    public final void setChannelType(ChannelType channelType) {
        if (searchHelper == null) {
            return;
        }
        // CHANNEL and ALL map to their own names; any other value, including null, clears the
        // channel to an empty string.
        if (channelType == ChannelType.CHANNEL) {
            searchHelper.setCurrentChannel("CHANNEL");
        } else if (channelType == ChannelType.ALL) {
            searchHelper.setCurrentChannel("ALL");
        } else {
            searchHelper.setCurrentChannel("");
        }
    }

    public static final int appWidth2 = 0;

    /**
     * Shows the channel switch tip anchored under the "searchVerticalView" element of the floor's
     * container.
     */
    public static void showChannelToast(ProductListTitleTnView titleView) {
        SearchTnFloorView floorView = getFloorView(titleView);
        View searchVerticalView = null;
        if (floorView != null && floorView.getContainer() != null) {
            searchVerticalView = floorView.getContainer().findViewByRefId("searchVerticalView");
        }

        SearchTitlePresenter searchTitlePresenter = titleView.searchHelper;
        ChannelSelectorConfigBean channelSelectorConfig = searchTitlePresenter == null ? null : searchTitlePresenter.getChannelSelectorConfig();
        String currentChannel = searchTitlePresenter == null ? null : searchTitlePresenter.getCurrentChannel();
        // Any missing piece cancels the toast: the anchor view, the config, the toast text, the
        // list template, the context or the current channel.
        if (searchVerticalView == null || channelSelectorConfig == null
                || TextUtils.isEmpty(channelSelectorConfig.toast)
                || channelSelectorConfig.listTnTemplate == null
                || titleView.getContext() == null || TextUtils.isEmpty(currentChannel)) {
            return;
        }
        boolean hasShown;
        if (TextUtils.isEmpty(currentChannel)) {
            hasShown = false;
        } else {
            // The shown flag is kept per channel and language; for example, channel "ALL" uses
            // "ALL_channelSwitchToastHasShown" in Chinese and the same key with "_en" appended
            // otherwise.
            final String mark = currentChannel + (SearchPageUtils.isChineseLanguage() ? "_channelSwitchToastHasShown" : "_channelSwitchToastHasShown_en");
            hasShown = ((JDSharedPreferences) SearchSpUtil.getPrefs()).getBoolean(mark, false);
        }
        if (hasShown) {
            return;
        }
        // 计算控件宽度
        searchVerticalView.measure(0, 0);
        // 按钮区域长度
        int width = searchVerticalView.getMeasuredWidth();
        Context context = titleView.getContext();
        String toast = channelSelectorConfig.toast;
        // Toast width is the text width at size 12 plus 16dp. The ratio is the anchor's natural
        // width plus 24dp, divided by twice the toast width and capped at 0.5. At density 1, a
        // 40px anchor with 80px of text gives 64 / 192 ≈ 0.33, while 20px of text gives 64 / 72 ≈
        // 0.89, which is capped to 0.5.
        float toastWidth = SearchViewUtils.measureTextWidthWithScale(context, toast, 12, false) + DPIUtil.dip2px(16.0F);
        int maxSpace = width + DPIUtil.dip2px(24.0F);
        float ratio = maxSpace / (toastWidth * 2f);
        if(ratio > 0.5f){
            ratio = 0.5f;
        }
        titleView.toastPopup = new TopTipPopupWindow(titleView.getContext(), ratio);
        titleView.toastPopup.showTip(channelSelectorConfig.toast);
        // Offset 12dp left and 6dp down from the anchor's bottom-left corner.
        titleView.toastPopup.showAsDropDown(searchVerticalView, -DPIUtil.dip2px(12.0F), DPIUtil.dip2px(6.0F));
       if (titleView.listener != null) {
           titleView.listener.onChannelConfig(channelSelectorConfig);
       }
        // closeTime goes through SearchDataUtils.parseInt with 3 passed alongside it, and a
        // negative result becomes 3 seconds; 0 is kept and schedules the runnable with no delay.
        int showTime = SearchDataUtils.parseInt(3, channelSelectorConfig.closeTime);
        if (showTime < 0) {
            showTime = 3;
        }
        // dismisses the toast after the configured number of seconds
        searchVerticalView.postDelayed(new TitleTnRunnable(titleView, 1), showTime * 1000);

        // The flag is written only after the popup is shown, so a toast that returned early above
        // can still appear on a later call.
        if (!TextUtils.isEmpty(currentChannel)) {
            final String markGlobal = currentChannel + (SearchPageUtils.isChineseLanguage() ? "_channelSwitchToastHasShown" : "_channelSwitchToastHasShown_en");
            ((JDSharedPreferences) SearchSpUtil.getPrefs()).edit().putBoolean(markGlobal, true).apply();
        }
    }

    /**
     * Closes the tip only if it exists and is showing, so it can be called when no tip is up.
     */
    public static void dismissToast(ProductListTitleTnView titleFloorTnView) {
        if (titleFloorTnView.toastPopup != null
                && titleFloorTnView.toastPopup.isShowing()) {
            titleFloorTnView.toastPopup.dismiss();
        }
    }

    /**
     * Set by setSwitchingFlag and setSwitching; setSwitching also reads it to choose the skin
     * light.
     */
    public boolean switchingChannel;
}
