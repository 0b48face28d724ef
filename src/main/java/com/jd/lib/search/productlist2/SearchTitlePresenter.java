/*
 * Builds and maintains the title-bar model (search box, camera icon, book title, channel selector,
 * tip and tag chips) for the product list screen, and pushes changes to a SearchDataCallback as
 * JSON. buildTitleEntity must run first: it reads layout settings from shared preferences and the
 * search presenter, creates the ProductListTitleEntity and stores it. Almost every setter returns
 * early while that entity is null. Tag edits go through the shared TagState, which is mapped into
 * the entity's tag list. Setters that change only basicConfig send it through onPageData, while
 * channel and intent updates send the whole entity through onFilterData.
 */
package com.jd.lib.search.productlist2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.Search.HolidayWordInfo;
import com.jd.lib.search.core.model.entity.productlist.ProductListTitleEntity;
import com.jd.lib.search.core.model.entity.productlist.Tag;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.jump.TagState;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTitlePresenter {
    private Context context;
    private ProductListTitleEntity titleEntity;
    private SearchDataCallback callback;
    private ProductListPresenter searchController;
    private IntentEntity intentEntity;
    /**
     * Holds the search tags shared by every tag method; its tags list is the source that
     * rebuildTagList and buildTitleEntity map into title tags.
     */
    private TagState tagStore = new TagState();
    /**
     * Parsed from the "searchLayoutConfig" preference in buildTitleEntity and replaced only when
     * parsing succeeds, so a later build with an empty preference keeps the previous box and
     * camera settings.
     */
    private JDJSONObject boxConfig = null;
    private JDJSONObject cameraConfig = null;
    /**
     * Box height in dp, clamped to 30..36 in buildTitleEntity and later converted with dip2px; it
     * is also the camera height and the basis of its padding.
     */
    private float boxHeight = 32;
    private float boxRadius = 16;
    private String boxBorderColor = "#FFFC8075";
    /**
     * Border colour strings fall back to these defaults whenever Color.parseColor rejects the
     * configured value.
     */
    private String boxBorderColorDark = "#CCFC8075";
    private String cameraIconColor;
    private String cameraIconColorDark;
    /**
     * Only the value "1" matters: it maps camera.mode to "0", and anything else maps it to "1".
     */
    private String cameraMode;
    /**
     * Cached text from TagState.getTagText, refreshed after each tag change made through addTag,
     * addTagByText, addSearchWordTag and clearTags.
     */
    private String tagSummary;

    /**
     * Reused payload for onExtraData; resetColorRatio recreates it if it was nulled and overwrites
     * its "ratio" key.
     */
    private JSONObject ratioJson = new JSONObject();



    /**
     * searchController is set only for a ProductListActivity context. With any other context it
     * stays null, so getChannelSelectorConfig returns null and the controller-based fields keep
     * their defaults.
     */
    public SearchTitlePresenter(final Context context) {
        this.context = context;
        if (context instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) this.context;
            this.searchController = activity.getSearchPresenter();
        }
    }

    /**
     * Copies a valid channel selector config into the entity's global search map, creating the map
     * if absent. toast and closeTime are kept when the bean's value is empty, and listTnTemplate
     * is kept when the bean's is null. gText and cText are always overwritten, even with null. It
     * does nothing when the bean is null or invalid, or when no title entity exists.
     */
    private void mergeGlobalSearchConfig(final ChannelSelectorConfigBean bean) {
        if (bean != null && bean.validData() && titleEntity != null) {
            ProductListTitleEntity.GlobalSearchMap globalSearchMap = titleEntity.globalSearchMap;
            if (globalSearchMap == null) {
                globalSearchMap = new ProductListTitleEntity.GlobalSearchMap();
            }
            globalSearchMap.toast = TextUtils.isEmpty(bean.toast) ? globalSearchMap.toast : bean.toast;
            globalSearchMap.gText = bean.gText;
            globalSearchMap.cText = bean.cText;
            globalSearchMap.closeTime = TextUtils.isEmpty(bean.closeTime) ? globalSearchMap.closeTime : bean.closeTime;
            globalSearchMap.listTnTemplate = bean.listTnTemplate == null ? globalSearchMap.listTnTemplate : bean.listTnTemplate;
            titleEntity.globalSearchMap = globalSearchMap;
        }
    }

    /**
     * Wraps display and search text in a Tag inside a new TopTagEntity. locationTabType is copied
     * from the filter entity only when one is given, so text-only tags (entity null) leave it
     * unset.
     */
    public static TopTagEntity createTopTag(final TiledFilterTagsEntity entity, final String tagType,
                                             final String showTxt, final String searchTxt, final boolean isJointTag) {
        TopTagEntity topTagEntity = new TopTagEntity();
        topTagEntity.isJointTag = isJointTag;
        topTagEntity.tiledFilterTagsEntity = entity;
        topTagEntity.tagType = tagType;
        Tag tag = new Tag();
        tag.showTxt = showTxt;
        tag.searchTxt = searchTxt;
        topTagEntity.tag = tag;
        if (entity != null) {
            topTagEntity.locationTabType = entity.locationTabType;
        }
        return topTagEntity;
    }

    /**
     * Sends only basicConfig through onPageData, not the whole entity; used by the setters that
     * change basicConfig flags.
     */
    private void notifyTitleChanged() {
        if (callback != null && titleEntity != null) {
            callback.onPageData(SearchDataUtils.toJSONObject(titleEntity.basicConfig));
        }
    }

    /**
     * Maps store tags to title tags keeping only show text and tag type, skipping null entries or
     * entries without a Tag, then delegates to applyTagList.
     */
    private void rebuildTagList(final ArrayList<TopTagEntity> tags) {
        ArrayList<ProductListTitleEntity.Tag> mappedTags = new ArrayList<>();
        for (final TopTagEntity tagEntity : tags) {
            if (tagEntity == null || tagEntity.tag == null) continue;
            ProductListTitleEntity.Tag tag = new ProductListTitleEntity.Tag();
            tag.showText = tagEntity.tag.showTxt;
            tag.tagType = tagEntity.tagType;
            mappedTags.add(tag);
        }
        applyTagList(mappedTags);
    }

    /**
     * Nothing is stored or sent unless a callback, a title entity and a non-empty list all exist,
     * so the entity's tagList is left untouched otherwise. The holiday word map is regenerated for
     * every tag. beforeTextUrl is set only when the tag's show text is a key in that map, and is
     * reset to null otherwise.
     */
    private void applyTagList(final ArrayList<ProductListTitleEntity.Tag> tagList) {
        if (callback == null || !SearchDataUtils.isNotEmptyList(tagList) || titleEntity == null) return;
        for (final ProductListTitleEntity.Tag tag : tagList) {
            if (tag == null) continue;
            final String showText = tag.showText;
            final HashMap<String, String> holidayMap = HolidayWordInfo.generateHolidayWordMap();
            tag.beforeTextUrl = !TextUtils.isEmpty(showText)
                    && holidayMap != null && !holidayMap.isEmpty() && holidayMap.containsKey(showText)
                    ? holidayMap.get(showText)
                    : null;
        }
        titleEntity.tagList = tagList;
        callback.onTagData(SearchDataUtils.toOrgJsonArray(SearchDataUtils.toJDJSONArray(tagList)));
    }

    /**
     * The intent is always stored, because buildTitleEntity reads its tip later. The tip is copied
     * into an existing entity only when both the tip style and a non-empty tip text list are
     * present. The full entity is then sent through onFilterData whenever a callback and entity
     * exist, even if the tip did not change.
     */
    public final void setIntentEntity(IntentEntity intentEntity) {
        this.intentEntity = intentEntity;
        if (intentEntity != null && intentEntity.mTipDescInfo != null && !SearchDataUtils.isEmptyList(intentEntity.mTipDesc) && this.titleEntity != null) {
            this.titleEntity.tip = this.titleEntity.tip == null ? new ProductListTitleEntity.Tip() : this.titleEntity.tip;
            this.titleEntity.tip.tipText = this.intentEntity.mTipDesc;
            this.titleEntity.tip.tipStyle = this.intentEntity.mTipDescInfo;
        }
        if (callback != null && titleEntity != null) {
            callback.onFilterData(SearchDataUtils.toJSONObject(titleEntity));
        }
    }

    public final void setCallback(SearchDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds to the store, then rebuilds the shown tag list from all stored tags, not just the new
     * one.
     */
    public final void addTag(final TopTagEntity tag) {
        if (tag == null) return;
        final TagState store = this.tagStore;
        if (store == null) return;
        store.addTag(tag);
        this.tagSummary = store.getTagText();
        rebuildTagList(store.tags);
    }

    public final void addTagByText(final String text) {
        if (TextUtils.isEmpty(text)) return;
        final TagState store = this.tagStore;
        if (store == null) return;
        // Text-only tags get tag type "0", an empty search text and no filter entity.
        store.addTag(createTopTag(null, "0", text, "", false));
        this.tagSummary = store.getTagText();
        rebuildTagList(store.tags);
    }

    /**
     * Appends directly to the store's list without refreshing tagSummary or notifying the
     * callback; the new tags show up the next time rebuildTagList or buildTitleEntity maps the
     * store.
     */
    public final void addTags(final List<TopTagEntity> tags) {
        if (SearchDataUtils.isEmptyList(tags)) return;
        final TagState store = this.tagStore;
        if (store == null) return;
        final ArrayList<TopTagEntity> existingTags = store.tags;
        if (existingTags == null) return;
        if (!SearchDataUtils.isEmptyList(tags)) {
            existingTags.addAll(tags);
        }
    }

    /**
     * Resets the store and summary only; no tag list is pushed to the callback, so the displayed
     * chips stay until the next rebuild.
     */
    public final void clearTags() {
        TagState store = this.tagStore;
        if (store == null) return;
        store.reset();
        this.tagSummary = store.getTagText();
    }

    public final TagState getTagStore() {
        return this.tagStore;
    }

    /**
     * Starts from the channel config's tracking params when valid. In CHANNEL mode, channelName
     * and caller are overridden with "-100". The title comes from gText in ALL mode and from cText
     * in CHANNEL mode, and is null in any other case before MtaReporter.valueOrDefault is applied.
     */
    public final JDJSONObject getMtaParams() {
        JDJSONObject mtaParams = new JDJSONObject();
        final ChannelSelectorConfigBean config = getChannelSelectorConfig();
        if (config != null && config.validData()) {
            mtaParams.putAll(config.searchMtaParams);
        }
        if (TextUtils.equals("CHANNEL", getCurrentChannel())) {
            mtaParams.put("channelName", "-100");
            mtaParams.put("caller", "-100");
        }
        String title = null;
        if (titleEntity != null && titleEntity.globalSearchMap != null) {
            if (TextUtils.equals("ALL", getCurrentChannel())) {
                title = titleEntity.globalSearchMap.gText;
            } else if (TextUtils.equals("CHANNEL", getCurrentChannel())) {
                title = titleEntity.globalSearchMap.cText;
            }
        }
        mtaParams.put("title", MtaReporter.valueOrDefault(title));
        return mtaParams;
    }

    /**
     * Looks up the selector config by channel name and caller, preferring the pending intent
     * (using its origin channel name) over the current one. It returns null when there is no
     * controller or no current intent, even if a pending intent exists.
     */
    public final ChannelSelectorConfigBean getChannelSelectorConfig() {
        ChannelSelectorConfigBean channelSelectorConfig = null;
        if (searchController != null && searchController.getIntentEntity() != null) {
            String channelConfig = "";
            String channelName = "";
            if (searchController.getPendingIntentEntity() != null) {
                channelConfig = searchController.getPendingIntentEntity().caller;
                channelName = searchController.getPendingIntentEntity().getOriginChannelName();
            } else if (searchController.getIntentEntity() != null) {
                channelConfig = this.searchController.getIntentEntity().caller;
                channelName = searchController.getIntentEntity().channelName;
            }
            channelSelectorConfig = SearchPageUtils.getChannelSelectorConfig(channelName, channelConfig);
        }
        return channelSelectorConfig;
    }

    /**
     * Null until buildTitleEntity or a channel method has set the current channel, so callers
     * comparing against "ALL" or "CHANNEL" see neither.
     */
    public final String getCurrentChannel() {
        if (this.titleEntity != null && this.titleEntity.basicConfig != null) {
            return this.titleEntity.basicConfig.currentChannel;
        }
        return null;
    }

    public final ArrayList<TopTagEntity> getTopTags() {
        TagState store = this.tagStore;
        return store == null ? null : store.tags;
    }

    public final String getTagSummary() {
        return this.tagSummary;
    }

    /**
     * Reads layout preferences, normalises them, then builds every part of the title model and
     * stores it as the current entity that all setters modify. Calling it again replaces the
     * entity, but box and camera fields parsed earlier persist.
     */
    public final ProductListTitleEntity buildTitleEntity() {
        final String layoutConfig = SharedPreferencesUtil.getString("searchLayoutConfig", "");
        // An empty or unparsable preference gives null here, leaving boxConfig and cameraConfig as
        // they were.
        JDJSONObject layoutConfigObject = TextUtils.isEmpty(layoutConfig) ? null : JDJSON.optParseObject(layoutConfig);
        if (layoutConfigObject != null) {
            this.boxConfig = layoutConfigObject.optJSONObject("box");
            this.cameraConfig = layoutConfigObject.optJSONObject("camera");
        }
        if (this.boxConfig != null) {
            this.boxHeight = SearchDataUtils.parseFloat(this.boxConfig.optString("h"), 32);
            this.boxRadius = SearchDataUtils.parseFloat(this.boxConfig.optString("r"), 16);
            this.boxBorderColor = this.boxConfig.optString("bc", "#FFFC8075");
            this.boxBorderColorDark = this.boxConfig.optString("bcd", "#CCFC8075");
        }
        // Clamp example: a configured "h" of "40" becomes 36, and "28" becomes 30. A negative
        // radius resets to 16, while a radius of 0 is kept.
        if (this.boxHeight < 30) {
            this.boxHeight = 30;
        } else if (this.boxHeight > 36) {
            this.boxHeight = 36;
        }
        if (this.boxRadius < 0) {
            this.boxRadius = 16;
        }
        // Color.parseColor throws on unknown formats, so an invalid colour string from the
        // preference is replaced by its default before reaching the view.
        try {
            Color.parseColor(this.boxBorderColorDark);
        } catch (Exception e) {
            this.boxBorderColorDark = "#CCFC8075";
        }
        try {
            Color.parseColor(this.boxBorderColor);
        } catch (Exception e) {
            this.boxBorderColor = "#FFFC8075";
        }
        if (this.cameraConfig == null) {
            this.cameraIconColor = "";
            this.cameraIconColorDark = "#848383";
        } else {
            this.cameraIconColor = this.cameraConfig.optString("c", "");
            this.cameraIconColorDark = this.cameraConfig.optString("cd", "#848383");
        }
        ProductListTitleEntity productListTitleEntity = new ProductListTitleEntity();
        ProductListTitleEntity.BasicConfig basicConfig = new ProductListTitleEntity.BasicConfig();
        // Layer and immersion flags are fixed to "0" and the tab bar to "1"; the theme flags come
        // from the activity and the theme helper. The same values are written again by
        // applyActivityStyle.
        if (this.context instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) this.context;
            basicConfig.isDoubleLayer = "0";
            basicConfig.isImmersion = "0";
            basicConfig.isDoubleLayerOpen = "0";
            basicConfig.tabBarIsInNavBar = "1";
            basicConfig.isSkinLight = ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0";
            basicConfig.isNavLight = activity.isLightTheme() ? "1" : "0";
            basicConfig.sceneTabIsTop = activity.getSearchDataHolder().isSceneTabTop() ? "1" : "0";
        }
        basicConfig.isList = true;
        basicConfig.isListSwitchEnable = true;
        // The camera button is hidden if the intent hides the audio button, if privacy terms are
        // not accepted, or if the "iconType" preference is anything other than "1".
        basicConfig.hasHiddenCameraButton = (searchController != null && searchController.getIntentEntity().hasHiddenAudioButton) || !JDPrivacyHelper.isAcceptPrivacy(context) || !TextUtils.equals("1", SharedPreferencesUtil.getString("iconType", ""));
        // The book title text is the search keyword only for author or publisher searches;
        // otherwise it is null.
        basicConfig.bookTitleText = searchController == null || !(searchController.getIntentEntity().isAuthorSearch() || searchController.getIntentEntity().isPublisherSearch()) ? null : searchController.keyword;
        ChannelSelectorConfigBean channelSelectorConfig = getChannelSelectorConfig();
        // currentChannel is set only with a valid selector config; otherwise it stays unset and
        // getCurrentChannel returns null.
        if (channelSelectorConfig != null && channelSelectorConfig.validData()) {
            basicConfig.currentChannel = searchController.getIntentEntity().getCurChannelType() == ChannelType.ALL ? "ALL" : "CHANNEL";
        }
        productListTitleEntity.basicConfig = basicConfig;
        ProductListTitleEntity.GlobalSearchMap globalSearchMap = new ProductListTitleEntity.GlobalSearchMap();
        if (channelSelectorConfig != null && channelSelectorConfig.validData()) {
            globalSearchMap.toast = channelSelectorConfig.toast;
            globalSearchMap.gText = channelSelectorConfig.gText;
            globalSearchMap.cText = channelSelectorConfig.cText;
            globalSearchMap.closeTime = channelSelectorConfig.closeTime;
            globalSearchMap.listTnTemplate = channelSelectorConfig.listTnTemplate;
            // Tracking fields are copied into the map so the title view carries the same
            // identifiers that getMtaParams sends.
            if (channelSelectorConfig.searchMtaParams != null) {
                globalSearchMap.mtest = channelSelectorConfig.searchMtaParams.optString("mtest");
                globalSearchMap.pvid = channelSelectorConfig.searchMtaParams.optString("pvid");
                globalSearchMap.logid = channelSelectorConfig.searchMtaParams.optString("logid");
                globalSearchMap.request_id = channelSelectorConfig.searchMtaParams.optJSONArray("request_id");
                globalSearchMap.abver = channelSelectorConfig.searchMtaParams.optString("abver");
            }
        }
        productListTitleEntity.globalSearchMap = globalSearchMap;
        ProductListTitleEntity.BookTitle bookTitle = new ProductListTitleEntity.BookTitle();
        // Masking with 0x00ffffff drops the alpha byte so the format yields six hex digits; for
        // example, 0xFF333333 becomes "#333333".
        bookTitle.textColor = String.format("#%06X", ThemeTitleHelper.getTitleTextColor(context, ThemeLayoutHelper.getThemeTitleKey()) & 0x00ffffff);
        bookTitle.textColorDark = "#FFFFFF";
        productListTitleEntity.bookTitle = bookTitle;
        ProductListTitleEntity.ListSwitch listStatus = new ProductListTitleEntity.ListSwitch();
        // -1 is the ratio value set at build time; resetColorRatio later sends 0 through a
        // separate payload.
        listStatus.colorRatio = -1.0F;
        productListTitleEntity.listSwitch = listStatus;
        ProductListTitleEntity.BackButton backButton = new ProductListTitleEntity.BackButton();
        backButton.colorRatio = -1.0F;
        productListTitleEntity.backButton = backButton;
        ProductListTitleEntity.SearchBox searchBox = new ProductListTitleEntity.SearchBox();
        searchBox.height = DPIUtil.dip2px(boxHeight);
        searchBox.borderColor = this.boxBorderColor;
        searchBox.borderColorDark = this.boxBorderColorDark;
        searchBox.bgColor = "#FFFFFFFF";
        searchBox.bgColorDark = "#1F1F1F";
        // Border width is 1 with no box config and 0.5 when a box config exists.
        searchBox.borderWidth = this.boxConfig == null ? 1 : 0.5f;
        searchBox.roundRadius = this.boxRadius;
        productListTitleEntity.searchBox = searchBox;
        ProductListTitleEntity.Camera camera = new ProductListTitleEntity.Camera();
        String defaultIconUrl = SharedPreferencesUtil.getString("searchBoxWord_iconImg3", "");
        String iconUrl = defaultIconUrl;
        String iconDarkUrl = "";
        float defaultWidth = 20;
        float iconWidth = -1;
        float defaultHeight = 20;
        float iconHeight = -1;
        if (this.cameraConfig != null) {
            // The dark icon falls back to the light icon URL, and the light one falls back to the
            // "searchBoxWord_iconImg3" preference.
            iconUrl = this.cameraConfig.optString("u", defaultIconUrl);
            iconDarkUrl = this.cameraConfig.optString("ud", iconUrl);
            // A non-numeric "w" or "h" leaves -1; a width of zero or less falls back to 20 when
            // the camera width is computed below.
            iconWidth = SearchDataUtils.parseFloat(this.cameraConfig.optString("w", "20"), iconWidth);
            iconHeight = SearchDataUtils.parseFloat(this.cameraConfig.optString("h", "20"), iconHeight);
            this.cameraMode = this.cameraConfig.optString("trn", "");
        } else {
            iconWidth = defaultWidth;
            iconHeight = defaultHeight;
        }
        camera.iconUrl = iconUrl;
        camera.iconDarkUrl = iconDarkUrl;
        camera.height = this.boxHeight;
        // the icon gets the same padding left and right as it has above and below inside the box
        int padding = iconHeight > this.boxHeight ? 0 : (int) (this.boxHeight - iconHeight) / 2;
        camera.width = DPIUtil.dip2px((iconWidth <= 0 ? defaultWidth : iconWidth) + padding * 2);
        camera.iconColor = this.cameraIconColor;
        camera.iconColorDark = this.cameraIconColorDark;
        camera.mode = TextUtils.equals("1", this.cameraMode) ? "0" : "1";
        productListTitleEntity.camera = camera;
        ProductListTitleEntity.Tip tip = new ProductListTitleEntity.Tip();
        // The tip is filled only when the stored intent has both a style and a non-empty text
        // list; otherwise an empty Tip object is kept.
        if (intentEntity != null && intentEntity.mTipDescInfo != null && !SearchDataUtils.isEmptyList(intentEntity.mTipDesc)) {
            tip.tipText = intentEntity.mTipDesc;
            tip.tipStyle = intentEntity.mTipDescInfo;
        }
        productListTitleEntity.tip = tip;
        // Performs the same mapping as rebuildTagList and applyTagList, but without needing a
        // callback, so the initial entity carries tags already in the store.
        ArrayList<ProductListTitleEntity.Tag> tagList = new ArrayList<>();
        final TagState store = this.tagStore;
        if (store != null) {
            final ArrayList<TopTagEntity> tags = store.tags;
            if (SearchDataUtils.isNotEmptyList(tags)) {
                for (final TopTagEntity tagEntity : tags) {
                    if (tagEntity == null || tagEntity.tag == null) continue;
                    final ProductListTitleEntity.Tag tag = new ProductListTitleEntity.Tag();
                    final String showText = tagEntity.tag.showTxt;
                    tag.showText = showText;
                    final HashMap<String, String> holidayMap = HolidayWordInfo.generateHolidayWordMap();
                    tag.beforeTextUrl = !TextUtils.isEmpty(showText)
                            && holidayMap != null && !holidayMap.isEmpty() && holidayMap.containsKey(showText)
                            ? holidayMap.get(showText)
                            : null;
                    tag.tagType = tagEntity.tagType;
                    tagList.add(tag);
                }
            }
        }
        productListTitleEntity.tagList = tagList;
        // Stored before returning so that the setters and notify methods, which all require a
        // non-null entity, work from here on.
        this.titleEntity = productListTitleEntity;
        return productListTitleEntity;
    }

    /**
     * Replaces the store's first tag with the text and refreshes the summary. The callback
     * receives a list holding only this text, with no tag type, while the store keeps its other
     * tags.
     */
    public final void addSearchWordTag(final String text) {
        if (TextUtils.isEmpty(text) || this.tagStore == null) return;
        final TagState store = this.tagStore;
        store.replaceFirstTag(text);
        this.tagSummary = store.getTagText();
        ArrayList<ProductListTitleEntity.Tag> mappedTags = new ArrayList<>();
        ProductListTitleEntity.Tag tag = new ProductListTitleEntity.Tag();
        tag.showText = text;
        mappedTags.add(tag);
        applyTagList(mappedTags);
    }

    public final void setBookTitleText(final String text) {
        if (titleEntity == null || titleEntity.basicConfig == null) return;
        titleEntity.basicConfig.bookTitleText = text;
        notifyTitleChanged();
    }

    /**
     * Requires an entity and a valid channel config. It recomputes currentChannel from the current
     * intent's channel type, merges the config's texts, then copies the tracking fields. It ends
     * by sending the whole entity through onFilterData.
     */
    public final void refreshChannelConfig() {
        if (titleEntity == null) return;
        final ChannelSelectorConfigBean config = getChannelSelectorConfig();
        if (config == null || !config.validData()) return;
        final ProductListTitleEntity.BasicConfig basicConfig = titleEntity.basicConfig == null ? new ProductListTitleEntity.BasicConfig() : titleEntity.basicConfig;
        if (searchController != null && searchController.getIntentEntity() != null) {
            basicConfig.currentChannel = searchController.getIntentEntity().getCurChannelType() == ChannelType.ALL ? "ALL" : "CHANNEL";
        }
        titleEntity.basicConfig = basicConfig;
        // mergeGlobalSearchConfig guarantees a map exists when the config is valid, so the null
        // check below only matters if that merge was skipped.
        if (config.validData() && titleEntity != null) {
            mergeGlobalSearchConfig(config);
            ProductListTitleEntity.GlobalSearchMap globalSearchMap = titleEntity.globalSearchMap;
            if (globalSearchMap == null) {
                globalSearchMap = new ProductListTitleEntity.GlobalSearchMap();
            }
            if (config.searchMtaParams != null) {
                globalSearchMap.mtest = config.searchMtaParams.optString("mtest");
                globalSearchMap.pvid = config.searchMtaParams.optString("pvid");
                globalSearchMap.logid = config.searchMtaParams.optString("logid");
                globalSearchMap.request_id = config.searchMtaParams.optJSONArray("request_id");
                globalSearchMap.abver = config.searchMtaParams.optString("abver");
            }
            titleEntity.globalSearchMap = globalSearchMap;
        }
        if (callback != null && titleEntity != null) {
            callback.onFilterData(SearchDataUtils.toJSONObject(titleEntity));
        }
    }

    /**
     * Only "ALL" and "CHANNEL" are kept (case-sensitive); any other value, including "all", clears
     * the channel to null.
     */
    public final void setCurrentChannel(final String channelType) {
        if (titleEntity == null || titleEntity.basicConfig == null) return;
        titleEntity.basicConfig.currentChannel = TextUtils.equals("ALL", channelType) || TextUtils.equals("CHANNEL", channelType) ? channelType : null;
        notifyTitleChanged();
    }

    /**
     * With a valid config, the channel comes from the intent's current channel type. Otherwise,
     * the presenter's channelType is used unless the mobile config switch is on. If neither
     * applies, it returns without notifying. In the fallback branch the config is invalid, so the
     * merge below changes nothing and only currentChannel is updated.
     */
    public final void resetChannel() {
        if (titleEntity == null) return;
        ChannelSelectorConfigBean config = getChannelSelectorConfig();
        if (config != null && config.validData()) {
            if (searchController != null && searchController.getIntentEntity() != null) {
                final ProductListTitleEntity.BasicConfig basicConfig = titleEntity.basicConfig == null ? new ProductListTitleEntity.BasicConfig() : titleEntity.basicConfig;
                basicConfig.currentChannel = searchController.getIntentEntity().getCurChannelType() == ChannelType.ALL ? "ALL" : "CHANNEL";
                titleEntity.basicConfig = basicConfig;
            }
        } else if (searchController != null && searchController.channelType != null && !SearchPageUtils.isMobileConfigSwitchOn("switchSearchChannelNameDegrade15300")) {
            final ProductListTitleEntity.BasicConfig basicConfig = titleEntity.basicConfig == null ? new ProductListTitleEntity.BasicConfig() : titleEntity.basicConfig;
            basicConfig.currentChannel = searchController.channelType == ChannelType.ALL ? "ALL" : "CHANNEL";
            titleEntity.basicConfig = basicConfig;
        } else return;
        mergeGlobalSearchConfig(config);
        if (callback != null && titleEntity != null) {
            callback.onFilterData(SearchDataUtils.toJSONObject(titleEntity));
        }
    }

    /**
     * A null Boolean keeps the current flag, so callers can update one flag without knowing the
     * other.
     */
    public final void setListStatus(final Boolean isList, final Boolean isListSwitchEnable) {
        if (titleEntity == null || titleEntity.basicConfig == null) return;
        titleEntity.basicConfig.isList = isList == null ? titleEntity.basicConfig.isList : isList;
        titleEntity.basicConfig.isListSwitchEnable = isListSwitchEnable == null ? titleEntity.basicConfig.isListSwitchEnable : isListSwitchEnable;
        notifyTitleChanged();
    }

    public final void setNavLight(final String isNavLight) {
        if (titleEntity == null || titleEntity.basicConfig == null) return;
        titleEntity.basicConfig.isNavLight = isNavLight;
        notifyTitleChanged();
    }

    public final void setHiddenCameraButton(final boolean hidden) {
        if (titleEntity == null || titleEntity.basicConfig == null) return;
        titleEntity.basicConfig.hasHiddenCameraButton = hidden;
        notifyTitleChanged();
    }

    /**
     * Sends 0 as the ratio through onExtraData, separately from the entity. A JSONException from
     * put is ignored and the existing payload is still sent.
     */
    public final void resetColorRatio() {
        Log.d("taro-native-bridge", "colorRatio+" + -1.0f);
        if (this.ratioJson == null) {
            this.ratioJson = new JSONObject();
        }
        try {
            this.ratioJson.put("ratio", 0.0f);
        } catch (JSONException e) {
        }
        if (callback != null) {
            callback.onExtraData(this.ratioJson);
        }
    }

    public final void setSkinLight(final String isSkinLight) {
        if (titleEntity == null || titleEntity.basicConfig == null) return;
        titleEntity.basicConfig.isSkinLight = isSkinLight;
        notifyTitleChanged();
    }

    /**
     * Reapplies the activity-dependent flags written in buildTitleEntity, reading the theme and
     * scene tab position at call time. It also copies the trimmed searchBackStatus from the
     * product list's AB tags when it is non-empty; otherwise the previous value is kept.
     */
    public final void applyActivityStyle() {
        if (titleEntity == null || !(context instanceof ProductListActivity)) return;
        ProductListTitleEntity.BasicConfig basicConfig = titleEntity.basicConfig == null ? new ProductListTitleEntity.BasicConfig() : titleEntity.basicConfig;
        ProductListActivity activity = (ProductListActivity) this.context;
        basicConfig.isDoubleLayer = "0";
        basicConfig.isImmersion = "0";
        basicConfig.isDoubleLayerOpen = "0";
        basicConfig.tabBarIsInNavBar = "1";
        basicConfig.isSkinLight = ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0";
        basicConfig.isNavLight = activity.isLightTheme() ? "1" : "0";
        basicConfig.sceneTabIsTop = activity.getSearchDataHolder().isSceneTabTop() ? "1" : "0";
        if (activity.getSearchDataHolder().getProductList() != null && activity.getSearchDataHolder().getProductList().abTags != null && !TextUtils.isEmpty(activity.getSearchDataHolder().getProductList().abTags.searchBackStatus)) {
            basicConfig.searchBackStatus = activity.getSearchDataHolder().getProductList().abTags.searchBackStatus.trim();
        }
        titleEntity.basicConfig = basicConfig;
        notifyTitleChanged();
    }
}
