/*
 * Title bar for the shopping guide page. It shows either one removable keyword chip or, when there
 * is no keyword, an input box with a hint. Styling depends on whether the "SEARCH" title theme is
 * in effect and whether dark mode is on. resetImageLoaded recomputes that styling at construction
 * and on every theme change. Taps on the chip row, a touch-down on the scroll area and the clear
 * action all report to the SearchViewCallback set by setSearchListener, sending the current
 * keyword or an empty string.
 */
package com.jd.lib.search.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.callback.DelayedActionRunnable;
import com.jd.lib.search.callback2.SearchViewCallback;
import com.jd.lib.search.core.model.entity.Search.HolidayWordInfo;
import com.jd.lib.search.ui.helpers.ShoppingGuideClickListener;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseui.SearchBaseThemeTitleView;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.HashMap;

/**
 * 超级导购页标题栏
 */
public class SearchShoppingGuideTitleView extends SearchBaseThemeTitleView implements IThemeChangeListener {


    //----------------------控件声明区----------------------
    /** 返回按钮 **/
    private ImageView backIcon;
    /** 输入框容器 **/
    private View inputContainer;
    /** 无相关商品提示 **/
    private ViewStub hintStub;
    /** 二级提示视图 **/
    private View hintView;
    /** 输入框内容 **/
    private HorizontalScrollView keywordScroll;
    /** 商品搜索词 **/
    private LinearLayout keywordContainer;
    //----------------------控件声明区结束----------------------
    /** 输入框的内容 **/
    private String keyword;
    /** 是否启用了主题 **/
    private boolean themeEffected;

    /**
     * Receives keyword changes; every report is skipped while it is null.
     */
    private SearchViewCallback searchListener;

    public SearchShoppingGuideTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchShoppingGuideTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // 判断是否启用了主题
        themeEffected = ThemeTitleHelper.isThemeTitleEffected("SEARCH");
        // Registering as the listener keeps themeEffected in step with later theme changes through
        // onThemeChange.
        ThemeTitleHelper.setThemeTitleChangeListener("SEARCH", this);

        View contentView = ImageUtil.inflate(getContext(), R.layout.lib_search_shopping_guide_title_view, null);

        backIcon = (ImageView) contentView.findViewById(R.id.iv_back);
        inputContainer = contentView.findViewById(R.id.product_list_title_input_container);
        hintStub = (ViewStub) contentView.findViewById(R.id.product_list_title_hint_stub);
        keywordScroll = (HorizontalScrollView) contentView.findViewById(R.id.product_list_keyword_scroll_container);
        keywordContainer = (LinearLayout) contentView.findViewById(R.id.product_list_keyword_container);

        setTitleContent(contentView);

        GuideCloseClickListener closeListener = new GuideCloseClickListener(this);
        // The back button first restores the status bar mode and then runs the close listener, in
        // that order.
        backIcon.setOnClickListener(v -> {
            onBackClicked(this);
            closeListener.onClick(v);
        });
        // A tap anywhere on the chip row reports the current keyword, subject to the fast-click
        // check in submitKeyword.
        keywordContainer.setOnClickListener(v -> {
            submitKeyword(this);
        });
        OnTouchListener searchOnClickListener = new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                //兼容直接滑动触发条件
                int action = event.getAction();
                // Only ACTION_DOWN reports the keyword and consumes the event, so a touch that
                // begins a scroll still triggers it; other actions return false. Unlike
                // submitKeyword, this path applies no fast-click check.
                if (action == MotionEvent.ACTION_DOWN) {
                    if(SearchShoppingGuideTitleView.this.searchListener != null){
                        SearchShoppingGuideTitleView.this.searchListener.onKeywordChanged(TextUtils.isEmpty(SearchShoppingGuideTitleView.this.keyword) ? "" : SearchShoppingGuideTitleView.this.keyword);
                    }
                    return true;
                }
                return false;
            }
        };

        keywordScroll.setOnTouchListener(searchOnClickListener);

        // Must run after the findViewById calls, because it styles inputContainer, backIcon and
        // keywordContainer.
        resetImageLoaded();
    }

    /**
     * 返回按钮响应
     */
    public static void onBackClicked(SearchShoppingGuideTitleView searchShoppingGuideTitleView) {
        // 非暗黑模式下，主题生效的情况
        if (searchShoppingGuideTitleView.themeEffected && !ViewUtil.isDarkMode()) {
            // Theme on and dark mode off: the view updates the status bar for the theme. Otherwise
            // the shared default mode is applied. In both cases the context must be an Activity,
            // or the cast throws.
            searchShoppingGuideTitleView.updateStatusBarMode((Activity) searchShoppingGuideTitleView.getContext());
        } else {
            ViewUtil.setStatusBarMode((Activity) searchShoppingGuideTitleView.getContext());
        }
    }

    /**
     * 商品搜索词，优化过快点击loading
     */
    public static void submitKeyword(SearchShoppingGuideTitleView searchShoppingGuideTitleView) {
        // A null or empty keyword is sent as an empty string.
        if (!ViewUtil.isFastClick() && searchShoppingGuideTitleView.searchListener != null) {
            searchShoppingGuideTitleView.searchListener.onKeywordChanged(TextUtils.isEmpty(searchShoppingGuideTitleView.keyword) ? "" : searchShoppingGuideTitleView.keyword);
        }
    }

    @Override
    public final void resetImageLoaded() {
        super.resetImageLoaded();
        updateTitleBackground(false);
        if (getContext() != null && getContext() instanceof Activity) {
            // Posted only when the context is an Activity, so it runs later from the view's
            // message queue, not during this call.
            post(new DelayedActionRunnable(this, 4));
        }
        // 根据主题配置情况，初始化自身各控件的样式
        GradientDrawable inputBgDrawable;
        int inputTextColor;
        // themeOr is 1 only when the theme is in effect and dark mode is off. Dark mode always
        // takes the normal branch, even when a theme is active.
        int themeOr = themeEffected && !ViewUtil.isDarkMode() ? 1 : 0;
        if (themeOr != 0) {
            // 主题包下的样式
            inputBgDrawable = GradientDrawableUtil.solidDrawableFromColor("#FFFFFFFF", 16);
            // Under a theme, the text color follows the title's lightness: a light title theme
            // gets white, otherwise the same dark gray used in normal light mode.
            inputTextColor = ColorUtils.parseColorOrDefault(ThemeLayoutHelper.isLightTitleTheme() ? "#FFFFFF" : "#1A1A1A");
        } else {
            // 普通模式下样式
            inputBgDrawable = ViewUtil.isDarkMode() ? GradientDrawableUtil.strokedDrawableFromColors("#CCFC8075", "#FF1D1B1B", 1, 16) : GradientDrawableUtil.strokedDrawableFromColors("#FFFC8075", "#FFFFFFFF", 1, 16);
            inputTextColor = ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#ECECEC" : "#1A1A1A");
        }
        ViewUtil.setBackgroundDrawable(inputContainer, inputBgDrawable);
        IconDrawable iconDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_120_back3x);
        ViewUtil.setImageDrawableSafe(backIcon, iconDrawable);
        // The back icon is tinted with the same color as the input text.
        ViewUtil.setImageColorInt(backIcon, inputTextColor);

        // 更新子项样式
        int childCount = keywordContainer.getChildCount();
        View childAt;
        boolean darkModeOr;
        // Restyles chips already in keywordContainer, because setKeyword builds its chip with
        // light-mode resources only.
        for (int i = 0; i < childCount; i++) {
            childAt = keywordContainer.getChildAt(i);
            // The expression reduces to isDarkMode(). With dark mode off, !isDarkMode() makes the
            // inner part true, so darkModeOr is false. With dark mode on, both inner terms are
            // false, so darkModeOr is true. The theme flag has no effect here.
            darkModeOr = !(themeEffected && !ViewUtil.isDarkMode() || !ViewUtil.isDarkMode());
            if (childAt != null) {
                ViewUtil.setBackgroundDrawableRes(childAt, darkModeOr ? R.drawable.lib_search_tagcloud_bg_dark : R.drawable.lib_search_tagcloud_bg);
                ViewUtil.setTextColorRes((TextView) childAt.findViewById(R.id.tag_btn), darkModeOr ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A);
                ViewUtil.setViewAlpha(darkModeOr ? 0.8f : 1f, (SimpleDraweeView) childAt.findViewById(R.id.search_icon));
            }
        }
    }

    /**
     * 主题变化监听
     */
    @Override
    public final void onThemeChange(boolean isThemeEffected, String theme) {
        // The new flag is stored before restyling, because resetImageLoaded reads it.
        themeEffected = isThemeEffected;
        resetImageLoaded();
    }


    /**
     * 设置搜索回调
     */
    public final void setSearchListener(SearchViewCallback searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 商品搜索词，显示建议词或者动态词
     */
    public final void setKeyword(String keyword) {
        // Stored even when empty, so later reports send an empty string.
        this.keyword = keyword;
        if (!TextUtils.isEmpty(keyword)) {
            if (keywordContainer != null && !TextUtils.isEmpty(keyword)) {
                // Only one chip is ever shown, because earlier chips are removed before the new
                // one is added.
                keywordContainer.removeAllViews();
                View inflate = ImageUtil.inflate(getContext(), R.layout.lib_search_tag_select_view_layout, null);
                SimpleDraweeView searchIcon = (SimpleDraweeView) inflate.findViewById(R.id.search_icon);
                TextView tagBtn = (TextView) inflate.findViewById(R.id.tag_btn);
                ImageView tagSelect = (ImageView) inflate.findViewById(R.id.tag_select);
                IconDrawable clearDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_guanbi).sizeDp(6);
                // A holiday icon is shown only when the map has an entry for exactly this keyword;
                // it displays the mapped image. Otherwise the icon is hidden.
                HashMap<String, String> searchCloudHolidayWords = HolidayWordInfo.generateHolidayWordMap();
                if (!TextUtils.isEmpty(keyword)) {
                    if (searchCloudHolidayWords != null && !searchCloudHolidayWords.isEmpty() && searchCloudHolidayWords.containsKey(keyword)) {
                        ViewUtil.setVisible(searchIcon);
                        JDImageUtils.displayImage(searchCloudHolidayWords.get(keyword), searchIcon);
                    } else {
                        ViewUtil.setGone(searchIcon);
                    }
                } else {
                    ViewUtil.setGone(searchIcon);
                }

                ViewUtil.setIconColor(clearDrawable, ColorUtils.parseColorOrDefault("#BEBEBE"));
                ViewUtil.setImageDrawableSafe(tagSelect, clearDrawable);
                ViewUtil.setTextSafe(tagBtn, keyword);
                ViewUtil.setTextSizeScaled(tagBtn, 12);

                // The new chip always gets light-mode resources. resetImageLoaded switches them to
                // dark ones on its next run.
                ViewUtil.setBackgroundDrawableRes(inflate, R.drawable.lib_search_tagcloud_bg);
                ViewUtil.setTextColorRes(tagBtn, R.color.lib_search_color_1A1A1A);
                // The chip and its clear icon use the same listener class, told apart by 0 and 1.
                inflate.setOnClickListener(new ShoppingGuideClickListener(this, 0));

                tagSelect.setOnClickListener(new ShoppingGuideClickListener(this, 1));

                keywordContainer.addView(inflate);
                ViewUtil.setVisible(keywordContainer);
                // The hint is hidden, but inputContainer's visibility is left as it was.
                if (hintView != null) {
                    ViewUtil.setGone(hintView);
                }
            }
        } else {
            // 处理提示信息内容
            if (hintStub != null && hintView == null) {
                hintView = hintStub.inflate();
            }
            // 显示输入框，二级提示其他元素，隐藏商品搜索词
            ViewUtil.setVisibleAll(inputContainer, hintView);
            ViewUtil.setGone(keywordContainer);
        }
    }

    /**
     * Static package-private accessors let other classes in this package read the callback and the
     * keyword.
     */
    static SearchViewCallback getSearchListener(SearchShoppingGuideTitleView searchShoppingGuideTitleView) {
        return searchShoppingGuideTitleView.searchListener;
    }

    static String getKeyword(SearchShoppingGuideTitleView searchShoppingGuideTitleView) {
        return searchShoppingGuideTitleView.keyword;
    }

    /**
     * 清除关键词搜索
     */
    public static void clearKeyword(SearchShoppingGuideTitleView searchShoppingGuideTitleView) {
        // Sends an empty keyword unless the tap came too fast or no callback is set.
        if (!ViewUtil.isFastClick() && searchShoppingGuideTitleView.searchListener != null) {
            searchShoppingGuideTitleView.searchListener.onKeywordChanged("");
        }
    }
}
