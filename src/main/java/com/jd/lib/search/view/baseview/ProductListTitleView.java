/*
 * Product list page title bar that shows the search query as a row of removable chips inside a
 * rounded input box, next to the back, camera, grid/list switch and location icons. The
 * constructor reads a JSON layout config from shared preferences to size and colour the box and
 * the camera icon, then chooses between the native container and a TN view; most public methods
 * first check that choice and, when the TN view is in use, hand the call to it or do nothing. On
 * the native path the TagState in mSearchModel holds the chips: a setter changes its tags and tag
 * key, refreshKeywordView redraws the chips, and mKeyword is then recomputed from the tag text.
 * The styling methods combine dark mode, the light-title theme, edit state and tag selection, and
 * resetImageLoaded reruns them in a fixed order. Chip changes and keyword clicks reach the page
 * through the SearchViewCallback, which the native path drops on detach.
 */
package com.jd.lib.search.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.cache.TemplateStore;
import com.jd.lib.search.callback2.SearchViewCallback;
import com.jd.lib.search.click.ClickRouter;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.Search.HolidayWordInfo;
import com.jd.lib.search.core.model.entity.Search.TipDescInfoEntity;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.Tag;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.jump.TagState;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseui.SearchBaseThemeTitleView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.bmode.util.JDBModeUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:商品列表页标题栏。
 */
public class ProductListTitleView extends SearchBaseThemeTitleView {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Joint-search flag written by updateTitleStyle; styleTagView reads it to pick which rule
     * makes the chips dark.
     */
    public boolean mIsJointMode;
    /** 输入框所在的父控件 */
    private View mInputContainer;
    /** 编辑框输入的内容 */
    private String mKeyword;
    /** 输入框文字 */
    private TextView mKeywordText;
    /** 多个标签容器 */
    private LinearLayout mKeywordContainer;
    /**
     * Hint layout stub, inflated at most once by setHintOrKeyword; mHintView stays null until that
     * happens.
     */
    private ViewStub mHintStub;
    private View mHintView;

    /** 搜索监听 */
    private SearchViewCallback mSearchListener;
    /**
     * Chosen once in the constructor: true only for a ProductListActivity host whose degrade
     * switch is off, whose navigation template is non-empty and whose TN card container exists
     * after binding.
     */
    private boolean mUseTnView = false;
    private ProductListTitleTnView mTnView;
    private Context mContext;
    private ImageView mBackIcon;
    /** 颜色过渡比例。-1表示未设置 */
    private float mColorAlpha = -1.00f;
    /** 是否是网格模式，否则为列表模式 */
    private boolean mIsGridMode = false;
    /** 网格模式显示的按钮 */
    private ImageView mGridSwitchIcon;
    /** 网格模式未选中时显示的按钮 */
    private ImageView mGridSwitchUncheckIcon;
    /** 一键拍图 */
    private ImageView mSearchTypeIcon;
    /** 定位 */
    private ImageView mLocationIcon;
    /** 图标是否使用浅色 */
    private boolean mDarkTheme;
    /** 是否是原生模式 */
    private boolean mIsNativeMode = false;
    /** 原生模式容器 */
    private RelativeLayout mNativeContainer;
    private HorizontalScrollView mKeywordScroll;
    private LinearLayout mKeywordEndTip;
    private TextView mTipDescText;
    private SimpleDraweeView mTipDescImage;
    private RelativeLayout mKeywordScrollChild;
    /**
     * Edit state of the box, written by setSearchFocused and updateStyleByState and read by chip
     * styling and by handleActivityKeyboard to pick the status bar mode.
     */
    private boolean mAllowInput;
    /**
     * Native chip model: the tag list plus tag key, multiSelect flag, current tag and joined tiled
     * names; this same object is what onFooterData and onHeaderData receive.
     */
    private TagState mSearchModel = new TagState();
    /**
     * Last flag passed to showCameraIcon, so updateCameraIcon can redraw the camera with the same
     * disable state.
     */
    private boolean mCameraDisabled = false;
    private View mTitleContainer;
    private FrameLayout mRightCheckContainer;

    private IntentEntity mIntentEntity;
    /**
     * Last value given to updateSwitchIcon; resetImageLoaded reapplies it after each restyle.
     */
    private boolean gridSwitchVisible = true;

    /** 是否已经选中了标签 */
    private boolean mIsTagSelected = false;
    /** 相机配置中的trn值 */
    private String mTrnTypeCache;
    /**
     * Camera tint from the config key "c" for light mode; empty when there is no camera config, in
     * which case updateCameraIcon clears the tint instead.
     */
    private String mCameraTintColor;
    /**
     * Camera tint from the config key "cd" for dark mode, "#848383" when absent.
     */
    private String mCameraTintColorDefault;
    /**
     * Non-null only when the stored layout config carried a "box" object; its presence also thins
     * the box stroke from 1 to 0.5.
     */
    private JDJSONObject mBoxConfig = null;
    private JDJSONObject mCameraConfig = null;
    /**
     * Input box height in dp, kept within 30 to 36 by the constructor; it also sets the chip
     * height (minus 12dp) and the vertical padding of the camera icon.
     */
    private float mBoxHeightDp = 32f;
    private float mBoxRadiusDp = 16f;
    private String mBoxBgColor = "#FFFC8075";
    private String mBoxBorderColor = "#CCFC8075";
    /**
     * Stored "iconType" preference, read once; the camera icon is only shown when it equals "1".
     */
    private String mIconType;

    /**
     * Reads and clamps the box and camera config, inflates the layout, applies the first styling
     * pass, picks the native or TN path and wires the click listeners; the config has to be read
     * first because the styling and the box height depend on it.
     */
    public ProductListTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        // The config is stored as one JSON string; an empty string or unparsable text leaves both
        // config objects null and every default below in place.
        String dataStr = SharedPreferencesUtil.getString("searchLayoutConfig", "");
        JDJSONObject keywordConfig = TextUtils.isEmpty(dataStr) ? null : JDJSON.optParseObject(dataStr);
        if (keywordConfig != null) {
            mBoxConfig = keywordConfig.optJSONObject("box");
            mCameraConfig = keywordConfig.optJSONObject("camera");
        }
        if (mBoxConfig != null) {
            // Parsed with 32 and 16 as the fallback values passed in, so a missing or non-numeric
            // "h" or "r" keeps the default size.
            mBoxHeightDp = SearchDataUtils.parseFloat(mBoxConfig.optString("h"), 32f);
            mBoxRadiusDp = SearchDataUtils.parseFloat(mBoxConfig.optString("r"), 16f);
            mBoxBgColor = mBoxConfig.optString("bc", "#FFFC8075");
            mBoxBorderColor = mBoxConfig.optString("bcd", "#CCFC8075");
        }
        // Clamp the height to 30..36dp: "h":"40" becomes 36 and "h":"24" becomes 30, so the box
        // always fits the title bar.
        if (mBoxHeightDp < 30f) {
            mBoxHeightDp = 30f;
        } else if (mBoxHeightDp > 36f) {
            mBoxHeightDp = 36f;
        }
        // A negative radius falls back to 16dp; zero is allowed and gives square corners.
        if (mBoxRadiusDp < 0) {
            mBoxRadiusDp = 16f;
        }
        // Color.parseColor throws IllegalArgumentException on a malformed colour, so a bad
        // configured value is swapped for the default before any drawable uses it.
        try {
            Color.parseColor(mBoxBorderColor);
        } catch (Exception ignored) {
            mBoxBorderColor = "#CCFC8075";
        }
        try {
            Color.parseColor(mBoxBgColor);
        } catch (Exception ignored) {
            mBoxBgColor = "#FFFC8075";
        }
        if (mCameraConfig == null) {
            mCameraTintColor = "";
            mCameraTintColorDefault = "#848383";
        } else {
            mCameraTintColor = mCameraConfig.optString("c", "");
            mCameraTintColorDefault = mCameraConfig.optString("cd", "#848383");
        }
        setClickable(true);
        // The layout is inflated without a parent and handed to the base class through
        // setTitleContent; the view lookups below run against this detached tree.
        View contentView = ImageUtil.inflate(mContext, R.layout.lib_search_product_list_title_view, null);
        mTitleContainer = contentView.findViewById(R.id.product_list_title_container);
        mBackIcon = contentView.findViewById(R.id.iv_back);
        mKeywordText = contentView.findViewById(R.id.tv_search_book_author_keyword);
        mInputContainer = contentView.findViewById(R.id.product_list_title_input_container);
        mSearchTypeIcon = contentView.findViewById(R.id.img_search_type_icon);
        mHintStub = contentView.findViewById(R.id.product_list_title_hint_stub);
        mKeywordScroll = contentView.findViewById(R.id.product_list_keyword_scroll_container);
        mKeywordScrollChild = contentView.findViewById(R.id.product_list_keyword_scroll_child_container);
        mKeywordContainer = contentView.findViewById(R.id.product_list_keyword_container);
        mKeywordEndTip = contentView.findViewById(R.id.product_list_keyword_container_end_tip);
        mTipDescText = contentView.findViewById(R.id.tip_desc_info_txt);
        mTipDescImage = contentView.findViewById(R.id.tip_desc_info_img);
        mGridSwitchIcon = contentView.findViewById(R.id.img_switch_grid_list_icon);
        mGridSwitchUncheckIcon = contentView.findViewById(R.id.img_switch_grid_list_uncheck_icon);
        mLocationIcon = contentView.findViewById(R.id.iv_location);
        mRightCheckContainer = contentView.findViewById(R.id.right_check_icon_container);
        LinearLayout productListHintLeftContent = contentView.findViewById(R.id.ll_product_list_hint_left_content);
        mTnView = contentView.findViewById(R.id.search_title_tn_view);
        mNativeContainer = contentView.findViewById(R.id.native_container_view);
        LinearLayout aiPageSwitchLayout = contentView.findViewById(R.id.ai_page_ab_switch_layout);
        SimpleDraweeView aiPageSwitchIcon = contentView.findViewById(R.id.ai_page_ab_switch_icon);
        SimpleDraweeView aiPageSwitchSelectIcon = contentView.findViewById(R.id.ai_page_ab_switch_select_icon);
        SimpleDraweeView aiPageSwitchCanNotSelectIcon = contentView.findViewById(R.id.ai_page_ab_switch_icon_cannot_select);
        TextView aiPageSwitchText = contentView.findViewById(R.id.tv_ai_switch);
        setTitleContent(mTitleContainer);
        // First styling pass, before the TN decision below, so the native input box, grid switch
        // and chips already have their theme colours.
        resetImageLoaded();
        // Only margin layout params get the configured height; with any other params type the
        // layout height is kept.
        if (mInputContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mInputContainer.getLayoutParams();
            layoutParams.height = DPIUtil.dip2px(mBoxHeightDp);
            mInputContainer.requestLayout();
        }
        mIconType = SharedPreferencesUtil.getString("iconType", "");
        // The TN view is only considered inside the product list activity; any other host always
        // keeps the native title.
        if (mContext instanceof ProductListActivity) {
            // With the degrade switch on, the cached navigation template is cleared so the TN view
            // is not used, and the native container is shown.
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnSearchBoxDegrade15280")) {
                TemplateStore.getInstance().clearNavigation();
                mUseTnView = false;
                ViewUtil.setGone(mTnView);
                ViewUtil.setVisible(mNativeContainer);
            } else if (TextUtils.isEmpty(TemplateStore.getInstance().getNavigation())) {
                mUseTnView = false;
            } else {
                mUseTnView = true;
                ViewUtil.setGone(mNativeContainer);
                ViewUtil.setVisible(mTnView);
                // The load callback is set before bindFloor so that loads started by binding can
                // report back.
                mTnView.setLoadCallback(new TaroLoadCallback());
                mTnView.bindFloor();
                // If binding produced no card container, fall back to the native container so the
                // title is not left blank.
                if (mTnView.getTnCardContainer() == null) {
                    mUseTnView = false;
                    ViewUtil.setGone(mTnView);
                    ViewUtil.setVisible(mNativeContainer);
                }
            }
        }
        // Each listener gets this view; the keyword chip row, the camera icon, the grid switch and
        // the back icon each have their own listener class.
        mBackIcon.setOnClickListener(new TitleCloseClickListener(this));
        mKeywordContainer.setOnClickListener(new TitleInputClickListener(this));
        mSearchTypeIcon.setOnClickListener(new TitleClickListener(this));
        mGridSwitchIcon.setOnClickListener(new TitleRefreshClickListener(this));
        mGridSwitchUncheckIcon.setOnClickListener(new NoOpClickListener());
        mLocationIcon.setOnClickListener(new TitleNoOpClickListener(this));
        mKeywordScrollChild.setOnClickListener(new ClickRouter(this, 7));
    }

    /** 深色模式下的输入框背景 */
    private GradientDrawable createDarkBackground() {
        // Without a remote box config the border is 1 wide, with one it is 0.5; border colour,
        // dark fill "#1F1F1F" and the clamped radius complete the drawable.
        float strokeWidth = mBoxConfig == null ? 1f : 0.5f;
        return GradientDrawableUtil.strokedDrawableFromColors(mBoxBorderColor, "#1F1F1F", strokeWidth, mBoxRadiusDp);
    }

    /** 浅色模式下的输入框背景 */
    private GradientDrawable createLightBackground() {
        float strokeWidth = mBoxConfig == null ? 1f : 0.5f;
        // Light counterpart of the dark background: same stroke rule and radius, built from the
        // configured background colour and white.
        return GradientDrawableUtil.strokedDrawableFromColors(mBoxBgColor, "#FFFFFFFF", strokeWidth, mBoxRadiusDp);
    }

    /** 白色背景矩形 */
    private GradientDrawable createWhiteBackground() {
        // Plain white rounded fill used while editing or when a tag is selected; it has no border.
        return GradientDrawableUtil.solidDrawableFromColor("#FFFFFFFF", mBoxRadiusDp);
    }

    private String getKeywordText() {
        // Keyword text is whatever TagState builds from its current tags, so it changes as soon as
        // the tag list changes.
        return mSearchModel != null ? mSearchModel.getTagText() : "";
    }

    public static void notifyKeywordClick(ProductListTitleView view) {
        // Fast repeated taps are ignored; a null or empty keyword is sent as "" so the listener
        // never receives null.
        if (!ViewUtil.isFastClick()) {
            SearchViewCallback listener = view.mSearchListener;
            if (listener != null) {
                listener.onKeywordChanged(TextUtils.isEmpty(view.mKeyword) ? "" : view.mKeyword);
            }
        }
    }

    /** Set while a header behavior animates the title (collapse or expand). */
    private boolean animating;

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public final boolean isAnimating() {
        return animating;
    }

    /**
     * Package-private static accessors expose this view's private state to other classes in the
     * same package.
     */
    static String iconTypeOf(ProductListTitleView view) {
        return view.mIconType;
    }

    static LinearLayout keywordContainerOf(ProductListTitleView view) {
        return view.mKeywordContainer;
    }

    static HorizontalScrollView keywordScrollOf(ProductListTitleView view) {
        return view.mKeywordScroll;
    }

    static SearchViewCallback searchListenerOf(ProductListTitleView view) {
        return view.mSearchListener;
    }

    static SimpleDraweeView tipDescImageOf(ProductListTitleView view) {
        return view.mTipDescImage;
    }

    static String keywordOf(ProductListTitleView view) {
        return view.mKeyword;
    }

    static void setKeyword(ProductListTitleView view, String keyword) {
        view.mKeyword = keyword;
    }

    static String keywordTextOf(ProductListTitleView view) {
        return view.getKeywordText();
    }

    /** 将标签收起为当前关键词，并通知监听者 */
    static void applyTagChange(ProductListTitleView view, String tagName, int tagIndex, String tagNameKey, TopTagEntity tagEntity) {
        // Tag key "2" marks tiled filter tags; here the chip has already been removed from
        // searchModel.tags and the joined tiled names are rebuilt from the chips that remain.
        if (view.mSearchListener != null && TextUtils.equals(tagNameKey, "2")) {
            // A tiled-tag chip comes off as setFilterTags puts one on: the chips left keep their
            // own tag values and names.
            TagState searchModel = view.mSearchModel;
            // Same model state that setFilterTags writes: single select, key "2", no current tag.
            searchModel.multiSelect = false;
            searchModel.tagKey = "2";
            searchModel.currentTag = null;
            // Names are cleared first so appendTiledName does not stack onto the old string, e.g.
            // tags A,B,C with B removed give the names of A then C.
            searchModel.tiledNames = "";
            for (TopTagEntity tag : searchModel.tags) {
                searchModel.appendTiledName(tag);
            }
            view.refreshKeywordView();
            // Recomputed after the chips are redrawn so mKeyword matches the reduced tag list
            // before the listener is told.
            view.mKeyword = view.getKeywordText();
            view.mSearchListener.onFooterData(searchModel);
            return;
        }
        // Any other non-empty key collapses all chips into one plain keyword chip and stores which
        // tag (key, name, index) triggered the change for the listener.
        if (view.mSearchListener != null && !TextUtils.isEmpty(tagNameKey)) {
            // The keyword text is taken before the tags are cleared, so the new single chip
            // carries the combined text of the old chips.
            view.mKeyword = view.getKeywordText();
            TagState searchModel = view.mSearchModel;
            searchModel.tags.clear();
            searchModel.addTag(createTopTagEntity(null, "0", view.mKeyword, "", false));
            // Only the chips are redrawn here; the end tip and scroll adjustment of
            // refreshKeywordView are not run.
            view.addTagViews(searchModel.tags);
            // multiSelect true with the triggering TopTagEntity as currentTag tells the listener
            // which tag opened the footer.
            searchModel.multiSelect = true;
            searchModel.tagKey = tagNameKey;
            searchModel.currentTag = tagEntity;
            tagEntity.tagName = tagName;
            tagEntity.tagIndex = tagIndex;
            view.mSearchListener.onFooterData(searchModel);
        }
    }

    /** 添加标签view */
    private void addTagViews(ArrayList<TopTagEntity> tags) {
        // Rebuilds every chip from scratch; an empty or null list leaves the container empty,
        // which is how a reset model clears the box.
        if (mKeywordContainer == null) {
            return;
        }
        mKeywordContainer.removeAllViews();
        if (SearchDataUtils.isEmptyList(tags)) {
            return;
        }
        // Collects the shown texts of the chips actually drawn for the accessibility description
        // below.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < tags.size(); i++) {
            // Chip height is the box height minus 12dp, e.g. a 32dp box gives 20dp chips and a
            // 36dp box gives 24dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(mBoxHeightDp - 12f));
            // The 4dp gap goes by list index, so it is added to every chip after position 0 even
            // if an earlier entry was skipped.
            if (i > 0) {
                layoutParams.leftMargin = DPIUtil.dip2px(4f);
            }
            TopTagEntity tagEntity = tags.get(i);
            // Entries with no tag or empty show text get no chip but keep their index, so later
            // chips still carry their real list position.
            if (tagEntity == null || tagEntity.tag == null || TextUtils.isEmpty(tagEntity.tag.showTxt)) {
                continue;
            }
            View tagSelectView = ImageUtil.inflate(mContext, R.layout.lib_search_tag_select_view_layout, null);
            SimpleDraweeView searchIcon = tagSelectView.findViewById(R.id.search_icon);
            String currentMode = JDBModeUtils.getCurrentMode();
            // The holiday icon is only considered when the current mode is "0" and the native
            // title is in use; otherwise the icon keeps its layout visibility.
            if (TextUtils.equals(currentMode, "0")) {
                String showTxt = tagEntity.tag.showTxt;
                if (!mUseTnView || mTnView == null) {
                    HashMap<String, String> holiday_word_map = HolidayWordInfo.generateHolidayWordMap();
                    // The icon is shown only when the chip text is a key of the holiday map, whose
                    // value is the image displayed.
                    if (TextUtils.isEmpty(showTxt) || holiday_word_map == null || holiday_word_map.isEmpty() || !holiday_word_map.containsKey(showTxt)) {
                        ViewUtil.setGone(searchIcon);
                    } else {
                        ViewUtil.setVisible(searchIcon);
                        JDImageUtils.displayImage(holiday_word_map.get(showTxt), searchIcon);
                    }
                }
            }

            TextView tagTextView = tagSelectView.findViewById(R.id.tag_btn);
            ImageView tagSelectIcon = tagSelectView.findViewById(R.id.tag_select);
            // The close glyph is drawn at 6dp and tinted "#BEBEBE", independent of the theme.
            IconDrawable tagSelectIconDraw = IconFontUtils.getIconDrawable(mContext, "icon_font_search", R.string.jdif_search_guanbi).sizeDp(6);
            SearchPageUtils.markViewUntranslated(tagTextView);
            ViewUtil.setIconColor(tagSelectIconDraw, ColorUtils.parseColorOrDefault("#BEBEBE"));
            ViewUtil.setImageDrawableSafe(tagSelectIcon, tagSelectIconDraw);
            ViewUtil.setTextSafe(tagTextView, tags.get(i).tag.showTxt);
            ViewUtil.setTextSizeScaled(tagTextView, 12.0f);
            stringBuffer.append(tagEntity.tag.showTxt);
            // Background and text colour depend on theme and state, so they go through
            // styleTagView, the same method refreshTagViews reruns on theme changes.
            styleTagView(tagSelectView);
            // The list index is stored on the chip view; both chip listeners also get the tag
            // list, which lets them map a tapped chip back to its entry.
            tagSelectView.setTag(i);
            tagSelectView.setOnClickListener(new TopTagClickListener(ProductListTitleView.this, tagSelectView, tags));
            // 点击关闭图标
            tagSelectIcon.setOnClickListener(new TagDeleteClickListener(ProductListTitleView.this, tagSelectView, tags));
            mKeywordContainer.addView(tagSelectView, layoutParams);
        }
        // With at least one drawn chip the scroll view is described as the search-box label
        // followed by the chip texts joined with no separator, and it asks for accessibility
        // focus.
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            String desc = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_search_box) +
                    stringBuffer.toString();
            AccessibilityHelper.setDescription(mKeywordScroll, desc);
            AccessibilityHelper.requestAccessibilityFocus(mKeywordScroll);
        }
    }

    /** 渲染输入内容 */
    private void refreshKeywordView() {
        // Draws the chips of mSearchModel, shows the one-time category tip at the end of the box,
        // then scrolls the chip row if it overflows.
        TagState searchModelEntity = mSearchModel;
        // While the plain keyword text set by showHintText is visible, chips are not drawn;
        // setHintOrKeyword with an empty word is the path that hides that text again.
        if (searchModelEntity == null || ViewUtil.isViewVisible(mKeywordText)) {
            return;
        }
        // Chips and plain text are exclusive: the text and hint views go away and the scroll row
        // and chip container appear.
        ViewUtil.setGoneAll(mKeywordText, mHintView);
        ViewUtil.setVisibleAll(mKeywordScroll, mKeywordContainer);
        ArrayList<TopTagEntity> tags = searchModelEntity.tags;
        addTagViews(tags);

        // 展示品类改变逻辑
        ViewUtil.setGone(mKeywordEndTip);
        // The tip needs an intent entity with tip info and a non-empty description list, and at
        // least one tag in the model.
        if (mIntentEntity != null && !SearchDataUtils.isEmptyList(tags)) {
            if (mIntentEntity.mTipDescInfo != null && !SearchDataUtils.isEmptyList(mIntentEntity.mTipDesc)) {
                ViewUtil.setVisible(mKeywordEndTip);
                ViewUtil.setGoneAll(mTipDescText, mTipDescImage);
                // The image is shown only when the tip info says it supports an image; its URL and
                // size come from the tip info.
                if (mIntentEntity.mTipDescInfo.isSupportDescInfoImg()) {
                    ViewUtil.setVisible(mTipDescImage);
                    String icon_url = mIntentEntity.mTipDescInfo.icon_url;
                    // Icon width is 14dp times icon_size while height stays 14dp, e.g. icon_size
                    // "2.5" gives a 35dp by 14dp image; an unparsable size uses 1.0.
                    float iconSize = SearchDataUtils.parseFloat(mIntentEntity.mTipDescInfo.icon_size, 1.0f);
                    ViewGroup.LayoutParams layoutParams = mTipDescImage.getLayoutParams();
                    int size = DPIUtil.dip2px(14f);
                    layoutParams.width = (int) (size * iconSize);
                    layoutParams.height = size;
                    mTipDescImage.setLayoutParams(layoutParams);
                    JDImageUtils.displayImage(icon_url, mTipDescImage, null, new ImageLoadFailListener(ProductListTitleView.this));

                }
                List<String> mTipDesc = mIntentEntity.mTipDesc;
                TipDescInfoEntity mTipDescInfo = mIntentEntity.mTipDescInfo;
                // The text is shown only when the tip info has styles and the first description is
                // non-empty; only that first description is displayed.
                boolean isShowDescText = mTipDescInfo != null && !SearchDataUtils.isEmptyList(mTipDescInfo.styles)
                        && !SearchDataUtils.isEmptyList(mTipDesc) && !TextUtils.isEmpty(mTipDesc.get(0));
                if (isShowDescText) {
                    ViewUtil.setVisible(mTipDescText);
                    String firstTipDesc = mIntentEntity.mTipDesc.get(0);
                    ViewUtil.setTextSafe(mTipDescText, firstTipDesc);
                }
                mKeywordEndTip.setOnClickListener(new TitleSearchClickListener(this));
                if (mSearchListener != null) {
                    // 展示了标签说明，才上报是否展示了标签图片
                    mSearchListener.onSearchTypeChanged(mIntentEntity.mTipDescInfo.planid, ViewUtil.isViewVisible(mTipDescImage));
                }
                // Both tip fields are cleared after showing, so later redraws neither show the tip
                // again nor repeat the report to the listener.
                mIntentEntity.mTipDescInfo = null;
                mIntentEntity.mTipDesc = null;
            }

        }
        // 尝试处理展示出现遮挡的逻辑（如有必要先滚动，然后再给一些空间偏移）
        post(new Runnable() {
            @Override
            public void run() {
                if (mKeywordScroll != null) {
                    int childUseWidth = mKeywordContainer.getMeasuredWidth();
                    int totalUseWidth = mKeywordScroll.getMeasuredWidth();
                    // If the chips come within 50dp of the row's right edge, scroll so 50dp stays
                    // free, e.g. chips 500px, row 400px, 50dp = 100px: 500 > 300, scroll to 500 -
                    // 400 + 100 = 200.
                    if (childUseWidth > (totalUseWidth - DPIUtil.dip2px(50f))) {
                        mKeywordScroll.smoothScrollTo(childUseWidth - totalUseWidth + DPIUtil.dip2px(50f), 0);
                    }
                }
            }
        });
    }

    /**
     * Restyles the existing chip views in place without rebuilding them; used after theme or state
     * changes.
     */
    private void refreshTagViews() {
        final int count = mKeywordContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            styleTagView(mKeywordContainer.getChildAt(i));
        }
    }

    /** 根据主题和状态设置标签view样式 */
    private void styleTagView(View child) {
        // Decides whether a chip uses the dark palette: background "#0A0A0A" with light text, or
        // "#F2F2F2" with dark text.
        boolean darkMode = ViewUtil.isDarkMode();
        boolean isDark = false;
        String titleType = null;
        if (TextUtils.equals(titleType, "1")) {
            isDark = mIsTagSelected && !mAllowInput && darkMode;
        } else if (TextUtils.equals(titleType, "0")) {
            isDark = mIsTagSelected && !mAllowInput && darkMode;
        } else if (TextUtils.equals(titleType, "3")) {
            if (mIsTagSelected) {
                isDark = !mAllowInput && darkMode;
            } else {
                isDark = darkMode;
            }
        } else {
            // In joint mode a chip is dark only when a tag is selected, the box is not editing and
            // dark mode is on; otherwise not editing plus dark mode is enough.
            if (mIsJointMode) {
                isDark = mIsTagSelected && !mAllowInput && darkMode;
            } else {
                isDark = !mAllowInput && darkMode;
            }
        }
        if (child != null) {
            // Chip corners are 6dp tighter than the box but at least 4dp, e.g. box 16 gives 10 and
            // box 8 gives 4.
            float radius = mBoxRadiusDp - 6f;
            if (radius < 4f) {
                radius = 4f;
            }
            GradientConfig config = new GradientConfig();
            config.solidColor = isDark ? "#0A0A0A" : "#F2F2F2";
            config.cornerRadius = radius;
            ViewUtil.setBackgroundDrawable(child, GradientDrawableUtil.createFromConfig(config));

            TextView tagView = child.findViewById(R.id.tag_btn);
            ViewUtil.setTextColorRes(tagView, isDark ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A);
        }
    }

    /** 设置标签列表及当前标签 */
    public final void setTagsAndEntity(List<TopTagEntity> tagsEntityArrayList, TopTagEntity topTagEntity) {
        // Replaces the model with the tiled tags plus the current tag and marks it as a tiled-tag
        // state (key "2"); an empty list or null current tag leaves everything unchanged.
        if (mUseTnView && mTnView != null) {
            mTnView.applyTags(tagsEntityArrayList, topTagEntity);
            return;
        }
        if (SearchDataUtils.isEmptyList(tagsEntityArrayList) || topTagEntity == null || mSearchModel == null) {
            return;
        }
        // The old chips and state are dropped before the list is copied in, so repeated calls do
        // not accumulate chips.
        mSearchModel.reset();
        if (mSearchModel != null) {
            if (mSearchModel.tags != null) {
                if (!SearchDataUtils.isEmptyList(tagsEntityArrayList)) {
                    mSearchModel.tags.addAll(tagsEntityArrayList);
                }
            }
            // The current tag is added after the list, so its chip comes last.
            mSearchModel.addTag(topTagEntity);
            // Tiled names are appended in the same order as the chips: list tags first, then the
            // current tag.
            for (TopTagEntity entity : tagsEntityArrayList) {
                mSearchModel.appendTiledName(entity);
            }
            mSearchModel.multiSelect = false;
            mSearchModel.tagKey = "2";
            mSearchModel.currentTag = null;
            mSearchModel.appendTiledName(topTagEntity);
            // Redraw first, then recompute mKeyword from the new tags so it matches what is shown.
            refreshKeywordView();
            mKeyword = getKeywordText();
        }
    }

    /** 同款搜索 */
    public final void setSearchPairInternal(String keyword, String keywordWithPriFlag, boolean isTiled) {
        // Appends a same-style chip of type "1" without resetting the model; both the keyword and
        // the flagged keyword must be non-empty or nothing happens.
        if (mUseTnView && mTnView != null) {
            mTnView.applyChannelSelection(keyword, keywordWithPriFlag, isTiled);
            return;
        }
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keywordWithPriFlag)) {
            if (mSearchModel != null) {
                // The flagged keyword becomes the tag's search text while the keyword is what the
                // chip shows; isTiled marks the tag as a joint tag.
                mSearchModel.addTag(createTopTagEntity(null, "1", keyword, keywordWithPriFlag, isTiled));
                mSearchModel.multiSelect = false;
                mSearchModel.tagKey = "1";
                mSearchModel.currentTag = null;
                mSearchModel.isTiled = isTiled;
                refreshKeywordView();
                mKeyword = getKeywordText();
            }
        }
    }

    /** 设置同款搜索词并通知监听者 */
    public final void setKeywordWithFlag(String keyword, String keywordWithPriFlag, boolean isTiled) {
        // Same as setSearchPairInternal on the native path, followed by onFooterData with the
        // updated model.
        if (mUseTnView && mTnView != null) {
            mTnView.applyChannel(keyword, keywordWithPriFlag, isTiled);
            return;
        }
        // The listener is notified even when empty input made setSearchPairInternal change
        // nothing.
        setSearchPairInternal(keyword, keywordWithPriFlag, isTiled);
        if (mSearchListener != null) {
            mSearchListener.onFooterData(mSearchModel);
        }
    }

    /** 添加一个搜索词标签 */
    public final void setSearchPair(String keyword, String keywordWithPriFlag) {
        // Appends a chip of tag type "5" built from the keyword pair, with key "5" and single
        // select; the existing chips stay.
        if (mUseTnView && mTnView != null) {
            mTnView.applyTagSelection(keyword, keywordWithPriFlag);
            return;
        }
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keywordWithPriFlag)) {
            if (mSearchModel != null) {
                mSearchModel.addTag(createTopTagEntity(null, "5", keyword, keywordWithPriFlag, false));
                mSearchModel.multiSelect = false;
                mSearchModel.tagKey = "5";
                mSearchModel.currentTag = null;
                refreshKeywordView();
                mKeyword = getKeywordText();
            }
        }
    }

    /** 设置默认筛选标签 */
    public final void setTiledFilterTag(TiledFilterTagsEntity tiledFilterTagsEntity) {
        // Only records the default tiled tag on the model and notifies onHeaderData; no chip is
        // added and nothing is redrawn.
        if (mUseTnView && mTnView != null) {
            mTnView.selectTiledTag(tiledFilterTagsEntity);
            return;
        }
        if (SearchDataUtils.hasNullArg(tiledFilterTagsEntity, mSearchModel)) {
            return;
        }
        // Built as a type "2" tag linked to the filter entity, so its location tab type is copied
        // too.
        TopTagEntity tag = createTopTagEntity(tiledFilterTagsEntity, "2", tiledFilterTagsEntity.tiledTagName, "", false);
        mSearchModel.defaultTag = tag;

        if (mSearchListener != null) {
            mSearchListener.onHeaderData(mSearchModel);
        }
    }

    /**
     * Builds a chip entity: tag type from tagNameKey, show text from tagVal, search text from the
     * flagged keyword; the filter entity and its location tab type are only set when one is given.
     */
    private static TopTagEntity createTopTagEntity(TiledFilterTagsEntity tiledFilterTagsEntity, String tagNameKey, String tagVal, String keywordPriFlag, boolean isTiled) {
        TopTagEntity topTagEntity = new TopTagEntity();
        topTagEntity.isJointTag = isTiled;
        topTagEntity.tiledFilterTagsEntity = tiledFilterTagsEntity;
        topTagEntity.tagType = tagNameKey;

        Tag tag = new Tag();
        tag.showTxt = tagVal;
        tag.searchTxt = keywordPriFlag;
        topTagEntity.tag = tag;
        if (tiledFilterTagsEntity != null) {
            topTagEntity.locationTabType = tiledFilterTagsEntity.locationTabType;
        }
        return topTagEntity;
    }

    /** 直接显示用户输入的搜索词 */
    public final void setKeywordText(String keyword) {
        // A non-empty keyword replaces all chips with one plain keyword chip (type "0"); an empty
        // one leaves the model as it is.
        if (mUseTnView && mTnView != null) {
            mTnView.searchWith(keyword);
            return;
        }
        if (!TextUtils.isEmpty(keyword) && mSearchModel != null) {
            mSearchModel.reset();
            TopTagEntity topTag = createTopTagEntity(null, "0", keyword, "", false);
            mSearchModel.addTag(topTag);
        }
        // Runs for an empty keyword too, and mKeyword then takes the given keyword directly rather
        // than the tag text.
        refreshKeywordView();
        mKeyword = keyword;
    }

    public final void updateTnKeyword(String keyword) {
        if (mUseTnView && mTnView != null) {
            mTnView.applyInputKeyword(keyword);
        }
    }

    public final void syncTnState() {
        if (mUseTnView && mTnView != null) {
            mTnView.restoreState();
        }
    }

    /** 设置关键词并刷新输入框 */
    public final void setKeywordOnly(String keyword) {
        // Only the first chip's keyword is replaced; the other chips and the model state stay, and
        // mKeyword is rebuilt from the tags.
        if (mUseTnView && mTnView != null) {
            mTnView.applyKeywordIfAbsent(keyword);
            return;
        }
        if (!TextUtils.isEmpty(keyword) && mSearchModel != null) {
            mSearchModel.replaceFirstTag(keyword);
            refreshKeywordView();
            mKeyword = getKeywordText();
        }
    }

    /** 仅设置当前关键词 */
    public final void setKeywordOnlyText(String keyword) {
        // Stores the keyword without touching the chips, so the box and mKeyword can differ until
        // the next redraw.
        if (mUseTnView && mTnView != null) {
            mTnView.applyDefaultKeyword(keyword);
            return;
        }
        mKeyword = keyword;
    }

    /** 获取navi的额外信息调用 */
    public final JDJSONObject getTnExtra() {
        if (mUseTnView && mTnView != null) {
            return mTnView.getSearchParams();
        }
        return null;
    }

    /** 按原词搜索 */
    public final void setOriginKeyword(KeywordOriginSearchEntity searchEntity) {
        if (mUseTnView && mTnView != null) {
            mTnView.applyOriginKeyword(searchEntity);
            return;
        }
        // Clears every chip (the redraw removes all chip views on an empty list) and keeps the
        // original keyword as mKeyword before the listener gets the entity.
        if (!TextUtils.isEmpty(searchEntity.keyword) && mSearchModel != null) {
            mSearchModel.reset();
            refreshKeywordView();
            mKeyword = searchEntity.keyword;
            if (mSearchListener != null) {
                mSearchListener.onKeywordEntity(searchEntity);
            }
        }
    }

    /** 获取当前输入框的搜索内容 */
    public final String getCurrentKeywordText() {
        // Native path returns the stored keyword, which every chip setter refreshes after
        // redrawing.
        if (mUseTnView && mTnView != null) {
            return mTnView.getKeyword();
        }
        return mKeyword;
    }

    public final ArrayList<TopTagEntity> getSelectedTags() {
        if (mUseTnView && mTnView != null) {
            return mTnView.getSelectedTags();
        }
        // Returns the model's own tag list, so changes by the caller show up in later redraws.
        return mSearchModel != null ? mSearchModel.tags : null;
    }

    public final void refreshTnView() {
        if (mUseTnView && mTnView != null) {
            mTnView.refreshFloor();
        }
    }

    /**
     * On the native path the listener is stored and immediately given the chip row, the camera
     * icon and the right-side container.
     */
    public final void setSearchListener(SearchViewCallback searchListener) {
        if (mUseTnView && mTnView != null) {
            mTnView.setListener(searchListener);
            return;
        }
        this.mSearchListener = searchListener;
        searchListener.onViewClicked(mKeywordScroll);
        searchListener.onViewAttached(mSearchTypeIcon);
        searchListener.onViewDetached(mRightCheckContainer);
    }

    public final void setIntentEntities(IntentEntity intentEntity, IntentEntity extraEntity) {
        if (mUseTnView && mTnView != null) {
            mTnView.applyIntent(intentEntity, extraEntity);
            return;
        }
        this.mIntentEntity = intentEntity;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // The TN path only resets the TN view; the native path clears the chip model and drops the
        // listener so no callbacks go out after detach.
        super.onDetachedFromWindow();
        if (mUseTnView && mTnView != null) {
            mTnView.reset();
            return;
        }
        if (mSearchModel != null) {
            mSearchModel.reset();
        }
        mSearchListener = null;
    }

    /** 设置标题背景的显示状态 */
    public final void setLocationVisible(boolean locationVisible) {
        // Toggles the base class title background; when shown its alpha is forced back to 1 so an
        // earlier fade does not leave it transparent.
        ViewUtil.setVisibleOrGone(getTitleBg(), locationVisible);
        if (locationVisible) {
            ViewUtil.setViewAlpha(1f, getTitleBg());
        }
    }

    /** 根据主题渲染整个页面标题控件样式 */
    @Override
    protected final void resetImageLoaded() {
        // Native restyle order: the box and icon colours first, then switch visibility, then the
        // chip colours; in TN mode the TN view is released instead.
        super.resetImageLoaded();
        if (mUseTnView && mTnView != null) {
            mTnView.release();
            return;
        }
        updateStyleByState(mAllowInput);
        updateSwitchIcon(gridSwitchVisible);
        refreshTagViews();
    }

    public final void setNativeMode(boolean isNativeMode) {
        mIsNativeMode = isNativeMode;
    }

    /** 设置输入框在hint状态下文字 */
    public final void showHintText(String hint) {
        if (mUseTnView && mTnView != null) {
            mTnView.applySearchWord(hint);
            return;
        }
        // Swaps the chip box for plain text; while that text is visible refreshKeywordView does
        // nothing.
        ViewUtil.setGone(mInputContainer);
        ViewUtil.setVisible(mKeywordText);
        ViewUtil.setTextSafe(mKeywordText, hint);
    }

    public final void clearSearch() {
        if (mUseTnView && mTnView != null) {
            mTnView.clearTags();
            return;
        }
        if (mSearchModel != null) {
            mSearchModel.reset();
        }
    }

    /** 设置输入热词或者输入框默认值 */
    public final void setHintOrKeyword(String hotWord) {
        if (mUseTnView && mTnView != null) {
            mTnView.applyDefaultKeyword(hotWord);
            return;
        }
        // A hot word is only used when no keyword is set yet; setKeywordOnly then turns it into
        // the first chip and resets mKeyword from the tag text.
        if (!TextUtils.isEmpty(hotWord)) {
            if (TextUtils.isEmpty(mKeyword)) {
                mKeyword = hotWord;
                setKeywordOnly(hotWord);
            }
        } else {
            // ViewStub.inflate may only be called once, so the hint view is inflated on first need
            // and reused afterwards.
            if (mHintStub != null && mHintView == null) {
                mHintView = mHintStub.inflate();
            }
            // With no hot word the hint layout shows in the input box and both the chips and the
            // plain text are hidden, which also lets refreshKeywordView draw chips again later.
            ViewUtil.setVisibleAll(mInputContainer, mHintView);
            ViewUtil.setGoneAll(mKeywordContainer, mKeywordText);
        }
    }

    public final void setSearchFocused(boolean isAllowInput) {
        if (mUseTnView && mTnView != null) {
            mTnView.setSwitchingFlag(isAllowInput);
            return;
        }
        // Stores the edit state and restyles the whole title for it.
        mAllowInput = isAllowInput;
        resetImageLoaded();
    }

    /** 根据编辑态更新样式 */
    public final void updateStyleByState(boolean isAllowInput) {
        if (mUseTnView && mTnView != null) {
            mTnView.setSwitching(isAllowInput);
            return;
        }
        // Sets the box background, camera tint and grid switch for the current edit state and dark
        // mode, then syncs the plain text colour with the title theme.
        boolean darkMode = ViewUtil.isDarkMode();
        mAllowInput = isAllowInput;
        String titleType = null;
        if (TextUtils.equals(titleType, "3")) {
            ViewUtil.setBackgroundDrawable(mInputContainer, darkMode ? createDarkBackground() : createLightBackground());
            updateCameraIcon(darkMode);
            updateGridSwitch(mIsGridMode, isAllowInput);
        } else if (TextUtils.equals(titleType, "1")) {
            ViewUtil.setBackgroundDrawable(mInputContainer, createWhiteBackground());
            updateCameraIcon(false);
            updateIconColors(false, mIsGridMode);
        } else if (TextUtils.equals(titleType, "0")) {
            ViewUtil.setBackgroundDrawable(mInputContainer, createWhiteBackground());
            updateCameraIcon(false);
            updateIconColors(true, mIsGridMode);
        } else if (isAllowInput) {
            // 编辑状态，白色输入框
            ViewUtil.setBackgroundDrawable(mInputContainer, createWhiteBackground());
            updateCameraIcon(false);
            updateGridSwitch(mIsGridMode, true);
        } else {
            // Not editing: bordered background in dark or light colours, camera tinted for dark
            // mode, grid switch drawn in its non-editing colours.
            ViewUtil.setBackgroundDrawable(mInputContainer, darkMode ? createDarkBackground() : createLightBackground());
            updateCameraIcon(darkMode);
            updateGridSwitch(mIsGridMode, false);
        }

        // 同步关键词文字颜色
        if (mKeywordText != null) {
            // The plain keyword text takes its colour from the current theme title key, whatever
            // the branch above.
            String titleKey = ThemeLayoutHelper.getThemeTitleKey();
            mKeywordText.setTextColor(ThemeTitleHelper.getTitleTextColor(mContext, titleKey, true));
        }
    }

    /** 根据输入状态更新状态栏 */
    public final void handleActivityKeyboard(Activity activity) {
        // While editing or switching channel the status bar goes through updateStatusBarMode;
        // otherwise ViewUtil sets its default mode.
        if (mUseTnView && mTnView != null) {
            if (mTnView.switchingChannel) {
                updateStatusBarMode(activity);
            } else {
                ViewUtil.setStatusBarMode(activity);
            }
            return;
        }
        if (mAllowInput) {
            updateStatusBarMode(activity);
        } else {
            ViewUtil.setStatusBarMode(activity);
        }
    }

    /** 更新网格/列表的Icon图标 */
    public final void updateGridSwitch(boolean isGridMode, boolean allowInput) {
        if (mUseTnView && mTnView != null) {
            mTnView.applyChannelFlags(isGridMode, allowInput);
            return;
        }
        // Stores the grid flag, picks the icon shade, updates the switch icon and its
        // accessibility text, recolours the location icon and redraws the disabled switch icon.
        mIsGridMode = isGridMode;
        boolean darkMode = ViewUtil.isDarkMode();
        String titleType = null;
        boolean isDark = false;
        // With a tag selected the shade follows the light-title theme; otherwise the theme rule in
        // the final branch is used as well.
        if (mIsTagSelected) {
            isDark = ThemeLayoutHelper.isLightTitleTheme();
        } else {
            if (TextUtils.equals(titleType, "1")) {
                isDark = false;
            } else if (TextUtils.equals(titleType, "0")) {
                isDark = true;
            } else if (TextUtils.equals(titleType, "3")) {
                isDark = darkMode;
            } else {
                isDark = ThemeLayoutHelper.isLightTitleTheme();
            }

        }
        updateIconColors(isDark, isGridMode);
        // 切换按钮的描述
        String desc;
        // In grid mode the switch gets the grid description, otherwise the list description.
        if (isGridMode) {
            desc = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_switch_grid);
        } else {
            desc = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_switch_list);
        }
        AccessibilityHelper.setDescription(mGridSwitchIcon, desc);
        updateLocationIconColor();
        // The disabled switch icon is "#666666" when the box is not editing and dark mode is off,
        // and "#BFBFBF" otherwise; its glyph follows the same grid/list choice as the active icon.
        if ((!allowInput || TextUtils.equals(titleType, "3")) && !darkMode) {
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", isGridMode ? R.string.jdif_search_120_listview3x : R.string.jdif_search_120_cardview3x).color(ColorUtils.parseColorOrDefault("#666666"));
            ViewUtil.setImageDrawableSafe(mGridSwitchUncheckIcon, iconDrawable);
        } else {
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", isGridMode ? R.string.jdif_search_120_listview3x : R.string.jdif_search_120_cardview3x).color(ColorUtils.parseColorOrDefault("#BFBFBF"));
            ViewUtil.setImageDrawableSafe(mGridSwitchUncheckIcon, iconDrawable);
        }
    }

    /** 更新定位图标颜色 */
    public final void updateLocationIconColor() {
        if (!mUseTnView || mTnView == null) {
            String titleKey = ThemeLayoutHelper.getThemeTitleKey();
            boolean darkMode = ViewUtil.isDarkMode();
            int color = ThemeTitleHelper.getButtonTextColor(mContext, titleKey, darkMode);
            ViewUtil.setImageColorInt(mLocationIcon, color);
        }
    }

    /** 更新列表切换和返回按钮的图标颜色 */
    private void updateIconColors(boolean darkTheme, boolean isGridMode) {
        // Remembers the shade so resetTitleStyle can redraw with it, then tints the grid switch
        // and back icons with one colour.
        this.mDarkTheme = darkTheme;
        int color;
        String titleType = null;
        // When a transition ratio has been set and dark mode is off, the colour is blended between
        // "#ECECEC" and "#1A1A1A" by that ratio; -1 means use the plain theme colour.
        if (mColorAlpha != -1.00F && !ViewUtil.isDarkMode() && !TextUtils.equals("1", titleType)) {
            int startColor = ColorUtils.parseColorOrDefault("#ECECEC");
            int endColor = ColorUtils.parseColorOrDefault("#1A1A1A");
            color = ColorUtils.blendColor(startColor, mColorAlpha, endColor);
        } else {
            int themeColor = ColorUtils.parseColorOrDefault(darkTheme ? "#ECECEC" : "#1A1A1A");
            color = themeColor;
        }
        // Grid mode shows the list glyph and list mode the card glyph.
        int listId = isGridMode ? R.string.jdif_search_120_listview3x : R.string.jdif_search_120_cardview3x;
        IconDrawable listIconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", listId);
        ViewUtil.setImageDrawableSafe(mGridSwitchIcon, listIconDrawable);
        ViewUtil.setImageColorInt(mGridSwitchIcon, color);

        // The back icon is tinted with the same colour as the switch so both change together.
        IconDrawable backIconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_120_back3x);
        ViewUtil.setImageDrawableSafe(mBackIcon, backIconDrawable);
        ViewUtil.setImageColorInt(mBackIcon, color);
    }

    /** 根据深浅色更新一键拍图图标的着色 */
    private void updateCameraIcon(boolean darkMode) {
        // With the photo switch off and a cached trn of "1", the camera image is reloaded through
        // showCameraIcon and left untinted so it keeps its own colours.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTitlePhotoImage15260") && TextUtils.equals("1", mTrnTypeCache)) {
            showCameraIcon(mCameraDisabled);
            if (mSearchTypeIcon != null) {
                mSearchTypeIcon.clearColorFilter();
            }
            return;
        }
        // Dark mode tints with the "cd" colour, falling back to "#848383"; light mode uses "c"
        // only when it is a valid colour, and no tint otherwise.
        if (darkMode) {
            int color = ColorUtils.parseColorOrFallback(mCameraTintColorDefault, "#848383");
            ViewUtil.setImageColorInt(mSearchTypeIcon, color);
        } else if (ColorUtils.isValidColor(mCameraTintColor)) {
            int color = ColorUtils.parseColorOrDefault(mCameraTintColor);
            ViewUtil.setImageColorInt(mSearchTypeIcon, color);
        } else if (mSearchTypeIcon != null) {
            mSearchTypeIcon.clearColorFilter();
        }
    }

    public final void updateLocationVisibility(boolean showLocation) {
        if (mUseTnView && mTnView != null) {
            return;
        }
        // The location icon and the right-side container swap places: exactly one of them is
        // visible.
        ViewUtil.setVisibleOrGone(mLocationIcon, showLocation);
        ViewUtil.setVisibleOrGone(mRightCheckContainer, !showLocation);
        if (showLocation) {
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(mContext, "icon_font_search", R.string.jdif_search_location);
            mLocationIcon.setImageDrawable(iconDrawable);
            updateLocationIconColor();
        }
    }

    /** 底纹是否要显示一键拍图 */
    public final void updateCameraImage(boolean disableCamera) {
        if (mUseTnView && mTnView != null) {
            mTnView.applyPrivacyOption(disableCamera);
            return;
        }
        // With the photo switch on, the camera is drawn here using only "u", "w" and "h" from the
        // config; with it off, showCameraIcon handles it, including the dark-mode image and the
        // trn cache.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTitlePhotoImage15260")) {
            // The camera is only shown when it is not disabled and the user accepted the privacy
            // terms; otherwise it is hidden.
            if (!disableCamera && JDPrivacyHelper.isAcceptPrivacy(mContext)) {
                String iconImg = SharedPreferencesUtil.getString("searchBoxWord_iconImg3", "");
                String ecImg = iconImg;
                float cameraWidth = 20f;
                float cameraHeight = 20f;
                // A missing "w" or "h" reads as "20"; an unparsable one becomes -1, and a
                // non-positive width is later reset to 20.
                if (mCameraConfig != null) {
                    ecImg = mCameraConfig.optString("u", ecImg);
                    cameraWidth = SearchDataUtils.parseFloat(mCameraConfig.optString("w", "20"), -1f);
                    cameraHeight = SearchDataUtils.parseFloat(mCameraConfig.optString("h", "20"), -1f);
                }
                // Vertical padding centres the icon in the box: box 33dp and icon 20dp give
                // (int)13 / 2 = 6dp; an icon taller than the box gets 0.
                int padding = cameraHeight <= mBoxHeightDp ? (int) (mBoxHeightDp - cameraHeight) / 2 : 0;
                if (cameraWidth <= 0) {
                    cameraWidth = 20f;
                }
                // iconType为1时显示拍照搜索
                if (TextUtils.equals("1", mIconType) && !TextUtils.isEmpty(ecImg)) {
                    AccessibilityHelper.setDescription(mSearchTypeIcon, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_snap_and_shop));
                    ViewUtil.setVisible(mSearchTypeIcon);
                    IconDrawable cameraIconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_120_camera3x);
                    // If the image fails to load or the URL is empty, the icon-font camera glyph
                    // is shown instead.
                    JDImageUtils.displayImage(ecImg, mSearchTypeIcon, JDDisplayImageOptions.createSimple().showImageOnFail(cameraIconDrawable).showImageForEmptyUri(cameraIconDrawable));
                    int paddingPx = DPIUtil.dip2px(padding);
                    mSearchTypeIcon.setPadding(DPIUtil.dip2px(6f), paddingPx, DPIUtil.dip2px(6f), paddingPx);
                    if (mSearchTypeIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mSearchTypeIcon.getLayoutParams();
                        lp.height = DPIUtil.dip2px(mBoxHeightDp);
                        // The icon spans the box height and is as wide as the image plus both
                        // paddings, e.g. 20dp wide with 6dp padding gives 32dp.
                        lp.width = DPIUtil.dip2px(cameraWidth + 2 * padding);
                        mSearchTypeIcon.requestLayout();
                    }
                } else {
                    ViewUtil.setGone(mSearchTypeIcon);
                }
            } else {
                ViewUtil.setGone(mSearchTypeIcon);
            }
        } else {
            showCameraIcon(disableCamera);
        }
    }

    /** 编辑区域最右侧是否显示一键拍图icon */
    public final void showCameraIcon(boolean disableCamera) {
        // The flag is stored before any check, so updateCameraIcon can redraw with the same state
        // later.
        mCameraDisabled = disableCamera;
        if (!disableCamera && JDPrivacyHelper.isAcceptPrivacy(mContext)) {
            // iconType为1时显示拍照搜索
            if (TextUtils.equals("1", mIconType)) {
                String iconImg = SharedPreferencesUtil.getString("searchBoxWord_iconImg3", "");
                String ecImg = iconImg;
                String ecDarkImg = "";
                float cameraWidth = 20f;
                float cameraHeight = 20f;
                if (mCameraConfig != null) {
                    ecImg = mCameraConfig.optString("u", ecImg);
                    // The dark image defaults to the light one, so without "ud" the same image is
                    // used in both modes.
                    ecDarkImg = mCameraConfig.optString("ud", ecImg);
                    // The trn value is cached here; updateCameraIcon reads it to decide whether
                    // the camera keeps its own colours.
                    mTrnTypeCache = mCameraConfig.optString("trn", "");
                    cameraWidth = SearchDataUtils.parseFloat(mCameraConfig.optString("w", "20"), -1f);
                    cameraHeight = SearchDataUtils.parseFloat(mCameraConfig.optString("h", "20"), -1f);
                }
                if (ViewUtil.isDarkMode() && !TextUtils.isEmpty(ecDarkImg)) {
                    ecImg = ecDarkImg;
                }
                if (!TextUtils.isEmpty(ecImg)) {
                    // Same centring rule as updateCameraImage, e.g. box 32dp and icon 20dp give
                    // 6dp on top and bottom.
                    int padding = cameraHeight <= mBoxHeightDp ? (int) (mBoxHeightDp - cameraHeight) / 2 : 0;
                    if (cameraWidth <= 0) {
                        cameraWidth = 20f;
                    }
                    String desc = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_snap_and_shop);
                    AccessibilityHelper.setDescription(mSearchTypeIcon, desc);
                    ViewUtil.setVisible(mSearchTypeIcon);
                    IconDrawable cameraIconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_120_camera3x);
                    JDImageUtils.displayImage(ecImg, mSearchTypeIcon, JDDisplayImageOptions.createSimple().showImageOnFail(cameraIconDrawable).showImageForEmptyUri(cameraIconDrawable));
                    int paddingPx = DPIUtil.dip2px(padding);
                    mSearchTypeIcon.setPadding(DPIUtil.dip2px(6f), paddingPx, DPIUtil.dip2px(6f), paddingPx);
                    if (mSearchTypeIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mSearchTypeIcon.getLayoutParams();
                        lp.height = DPIUtil.dip2px(mBoxHeightDp);
                        lp.width = DPIUtil.dip2px(cameraWidth + 2 * padding);
                        mSearchTypeIcon.requestLayout();
                    }
                    return;
                }
            }
        }
        // Reached when the camera is disabled, privacy is not accepted, iconType is not "1" or no
        // image URL is available.
        ViewUtil.setGone(mSearchTypeIcon);
    }

    /** 重置tag选中状态 */
    public final void resetTagSelection() {
        // Only clears the flag; the styles change on the next restyle call.
        mIsTagSelected = false;
    }

    /** 根据标签选中状态更新标题样式 */
    public final void updateTitleStyle(boolean isTagSelected, boolean isJoint) {
        if (mUseTnView && mTnView != null) {
            mTnView.updateIconOption(isTagSelected, isJoint);
            return;
        }
        // Stores the joint flag, sets the box background and camera tint, then recolours the icons
        // and chips for the new tag state.
        boolean darkMode = ViewUtil.isDarkMode();
        this.mIsJointMode = isJoint;
        String titleType = null;
        boolean isDark = false;
        if (TextUtils.equals(titleType, "1")) {
            ViewUtil.setBackgroundDrawable(mInputContainer, createWhiteBackground());
            updateCameraIcon(false);
            isDark = false;
        } else if (TextUtils.equals(titleType, "0")) {
            ViewUtil.setBackgroundDrawable(mInputContainer, createWhiteBackground());
            updateCameraIcon(false);
            isDark = true;
        } else if (TextUtils.equals(titleType, "3")) {
            ViewUtil.setBackgroundDrawable(mInputContainer, darkMode ? createDarkBackground() : createLightBackground());
            updateCameraIcon(darkMode);
            isDark = true;
        } else {
            if (isTagSelected || isJoint) {
                // 白色输入框
                isDark = ThemeLayoutHelper.isLightTitleTheme();
                ViewUtil.setBackgroundDrawable(mInputContainer, createWhiteBackground());
                updateCameraIcon(false);
            } else {
                // No tag selected and no joint search: bordered background for the current mode;
                // in both cases the icon shade follows the light-title theme.
                isDark = ThemeLayoutHelper.isLightTitleTheme();
                ViewUtil.setBackgroundDrawable(mInputContainer, darkMode ? createDarkBackground() : createLightBackground());
                updateCameraIcon(darkMode);
            }
        }
        // Uses the stored grid flag, so the switch glyph keeps the current mode while its colour
        // changes.
        updateIconColors(isDark, mIsGridMode);
        refreshTagViews();
    }

    /** 设置列表/网格切换按钮是否可用 */
    public final void updateSwitchIcon(boolean visible) {
        if (mUseTnView && mTnView != null) {
            mTnView.applyFilterFlag(visible);
            return;
        }
        // The flag is stored so resetImageLoaded can reapply it; when not visible only the
        // disabled grey icon shows and it cannot be tapped.
        gridSwitchVisible = visible;
        if (visible) {
            ViewUtil.setGone(mGridSwitchUncheckIcon);
            ViewUtil.setVisible(mGridSwitchIcon);
        } else {
            ViewUtil.setGone(mGridSwitchIcon);
            ViewUtil.setVisible(mGridSwitchUncheckIcon);
            ViewUtil.setEnabledSafe(mGridSwitchUncheckIcon, false);
        }
    }

    public final boolean isNativeMode() {
        return mIsNativeMode;
    }

    public final void clearTnSearch() {
        if (mUseTnView && mTnView != null) {
            mTnView.refreshFloor();
        }
    }

    /** 是否有选过的tn词 */
    public final boolean hasTnContent() {
        // True only on the TN path and only when the TN view holds a keyword; the native path
        // always returns false.
        return mUseTnView && mTnView != null && mTnView.hasKeyword();
    }

    public final void setChannelType(ChannelType entry) {
        if (mUseTnView && mTnView != null) {
            mTnView.setChannelType(entry);
        }
    }

    public final void resetTn() {
        if (mUseTnView && mTnView != null) {
            mTnView.resetSearch();
        }
    }

    public final void resetTitleStyle() {
        if (mUseTnView && mTnView != null) {
            mTnView.clearSearchData();
            return;
        }
        // Drops the colour transition and redraws the icons with the last shade and grid mode.
        mColorAlpha = -1f;
        updateIconColors(mDarkTheme, mIsGridMode);
    }

    public final void setTagList(List<TopTagEntity> tags) {
        if (mUseTnView && mTnView != null) {
            mTnView.setTags(tags);
            return;
        }
        // Replaces the model's tags without redrawing, so the box shows the new chips only after
        // the next refreshKeywordView.
        if (mSearchModel != null) {
            mSearchModel.reset();
            if (mSearchModel.tags != null && !SearchDataUtils.isEmptyList(tags)) {
                mSearchModel.tags.addAll(tags);
            }
        }
    }

    /** The page theme changed: the whole title is restyled for it. */
    public final void onThemeChanged(boolean lightTheme) {
        setLightTheme(lightTheme);
        resetImageLoaded();
    }

    /** Light theme: the icons turn light (as on a dark title), otherwise they follow dark mode. */
    public final void setLightTheme(boolean lightTheme) {
        if (mUseTnView && mTnView != null) {
            return;
        }
        // Light theme or dark mode both give the light icon shade; otherwise the icons use the
        // dark shade.
        updateIconColors(lightTheme || ViewUtil.isDarkMode(), mIsGridMode);
    }

    /** Shows or hides the extra tip at the end of the keyword box. */
    public final void showTitleExtra(boolean show) {
        // Only visibility changes; the tip contents stay as refreshKeywordView last set them.
        ViewUtil.setVisibleOrGone(mKeywordEndTip, show);
    }

    /** After a size change: the TN floor takes the new width, native chips are redrawn. */
    public final void refreshLayout() {
        if (mUseTnView && mTnView != null) {
            mTnView.updateFloorWidth();
        } else {
            refreshKeywordView();
        }
        // A layout pass is requested on both paths so the new sizes take effect.
        requestLayout();
    }

    /** 头部搜索，设置筛选词 */
    public final void setFilterTags(TiledFilterTagsEntity filterTags) {
        if (mUseTnView && mTnView != null) {
            mTnView.selectTiledTag(filterTags);
            return;
        }
        // Adds one tiled filter chip of type "2" to the existing chips and appends its name to the
        // joined tiled names, then redraws and notifies the footer listener.
        if (filterTags == null || mSearchModel == null) {
            return;
        }
        TopTagEntity tag = createTopTagEntity(filterTags, "2", filterTags.tiledTagName, "", false);
        mSearchModel.addTag(tag);
        mSearchModel.multiSelect = false;
        mSearchModel.tagKey = "2";
        mSearchModel.currentTag = null;
        // The name is appended after adding the chip, in the same order applyTagChange rebuilds it
        // when a chip is removed.
        mSearchModel.appendTiledName(tag);
        refreshKeywordView();
        mKeyword = getKeywordText();
        if (mSearchListener != null) {
            mSearchListener.onFooterData(mSearchModel);
        }
    }

}
