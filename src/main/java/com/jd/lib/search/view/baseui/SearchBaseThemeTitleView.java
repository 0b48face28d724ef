/*
 * Builds a themed title bar inside a root frame, made of a status-bar spacer, a background image,
 * a slot for title content and a foot area. The constructor reads XML attributes for the theme
 * module id and the status-bar flags, and sizes the spacer when the translucent status bar is in
 * use. It then sets the root height and the background. computeTitleHeight adds a fixed 49dp bar,
 * the optional status-bar height and the foot's topOffset; setFootView and setFootHeight feed
 * topOffset back into it. updateTitleBackground either paints a default drawable or loads a cached
 * skin image asynchronously through TitleBitmapCallback. That callback uses the package-level peek
 * and mark helpers and sets imageLoaded, so later successes are ignored until resetImageLoaded
 * clears the flag.
 */
package com.jd.lib.search.view.baseui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.mobile.image.JDImageLoader;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.customtheme.UnCustomThemeHelper;
import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.sdk.utils.DPIUtil;

public class SearchBaseThemeTitleView extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;

    private FrameLayout rootView, footView;
    private View statusBarView;
    private LinearLayout titleContainer;

    private SimpleDraweeView titleBg;
    private String moduleId;
    private boolean statusBarHint;// 控制是否透明状态栏
    private boolean autoDarkTheme;// 是否自动黑暗模式
    private boolean statusBarColorEnabled;//沉浸式状态栏，是否自动区分黑暗还是亮色
    //背景色是否允许深色模式
    private boolean darkModeSupported = false;

    /**
     * Cached result of computeTitleHeight, read by TitleBitmapCallback to fit the skin bitmap to
     * the bar; it stays 0 until computeTitleHeight first runs.
     */
    private int titleHeight = 0;
    /**
     * Foot area height in pixels; it is added to the title height, so changing it also changes the
     * root height.
     */
    private float topOffset;

    /**
     * Stops TitleBitmapCallback.onSuccess from applying a bitmap more than once; only
     * markImageLoaded sets it and only resetImageLoaded clears it.
     */
    private boolean imageLoaded;

    public SearchBaseThemeTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBaseThemeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.lib_search_theme_title_base_view, this);
        rootView = findViewById(R.id.root_view);
        titleBg = findViewById(R.id.titleBg);
        statusBarView = findViewById(R.id.status_bar);
        titleContainer = findViewById(R.id.fl_title);
        footView = findViewById(R.id.footView);
        // When an attribute is absent, moduleId stays null, statusBarHint, autoDarkTheme and
        // darkModeSupported default to false, and statusBarColorEnabled defaults to true.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.searchThemeTitle);
        moduleId = ta.getString(R.styleable.searchThemeTitle_search_title_module_id);
        statusBarHint = ta.getBoolean(R.styleable.searchThemeTitle_search_status_bar_hint, false);
        autoDarkTheme = ta.getBoolean(R.styleable.searchThemeTitle_search_auto_dark_theme, false);
        ta.getBoolean(R.styleable.searchThemeTitle_search_title_gray_bg, false);
        statusBarColorEnabled = ta.getBoolean(R.styleable.searchThemeTitle_search_status_bar_color_style_enable, true);
        darkModeSupported = ta.getBoolean(R.styleable.searchThemeTitle_search_skin_is_support_dark_mode, false);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        // The spacer takes the real status-bar height only when the status-bar helper reports it
        // enabled and this view requested it; otherwise it keeps its layout height.
        if (null != lp && UnStatusBarTintUtil.isEnable(getContext()) && statusBarHint) {
            lp.height = UnStatusBarTintUtil.getStatusBarHeight(getContext());
            statusBarView.setLayoutParams(lp);
            updateStatusBarColor(getContext());
        }
        // Running this before the background normally computes titleHeight before any skin bitmap
        // load can start.
        updateRootHeight();
        updateTitleBackground(darkModeSupported);
    }

    /**
     * Package-level accessors that let TitleBitmapCallback read and set private state without
     * making it public.
     */
    static boolean peekImageLoaded(SearchBaseThemeTitleView view) {
        return view.imageLoaded;
    }

    static SimpleDraweeView peekTitleBg(SearchBaseThemeTitleView view) {
        return view.titleBg;
    }

    static int peekTitleHeight(SearchBaseThemeTitleView view) {
        return view.titleHeight;
    }

    static void markImageLoaded(SearchBaseThemeTitleView view) {
        view.imageLoaded = true;
    }

    /**
     * Recomputes titleHeight and applies it to the root frame at full width; returns without
     * change while the root or its layout params are missing.
     */
    private void updateRootHeight() {
        if (SearchDataUtils.hasNullArg(rootView)) {
            return;
        }

        if (SearchDataUtils.hasNullArg(rootView.getLayoutParams())) {
            return;
        }
        rootView.getLayoutParams().height = computeTitleHeight();
        rootView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        rootView.requestLayout();
    }

    /**
     * Keeps at most one child in the title slot: previous content is removed before the new view
     * is added, and a null view leaves the current content in place.
     */
    protected final void setTitleContent(View view) {
        if (titleContainer != null) {
            if (view == null) {
                return;
            }
            if (titleContainer.getChildCount() > 0) {
                titleContainer.removeAllViews();
            }
            titleContainer.addView(view);
        }
    }

    /**
     * 设置底部视图及其高度
     */
    public final void setFootView(float topOffset, View view) {
        // The foot frame and the new view must both be non-null; otherwise nothing changes,
        // including topOffset.
        if (SearchDataUtils.hasNullArg(footView, view)) {
            return;
        }
        this.topOffset = topOffset;
        footView.removeAllViews();
        footView.addView(view);
        // The float offset is truncated here, so 20.7 gives a 20px foot, and setFootHeight then
        // stores 20.0 back into topOffset.
        setFootHeight((int) this.topOffset);
    }

    /**
     * Example: if 49dp converts to 147px, the status bar is 72px and topOffset is 20, titleHeight
     * is 239 with the translucent bar and 167 without; the value is cached as well as returned.
     */
    public final int computeTitleHeight() {
        if (UnStatusBarTintUtil.isEnable(getContext()) && statusBarHint) {
            titleHeight = (int) (DPIUtil.dip2px(49.0F) + UnStatusBarTintUtil.getStatusBarHeight(getContext()) + topOffset);
        } else {
            titleHeight = (int) (DPIUtil.dip2px(49.0F) + topOffset);
        }
        return titleHeight;
    }

    public final SimpleDraweeView getTitleBg() {
        return titleBg;
    }

    /**
     * Falls back to applyDefaultBackground when dark mode is on without dark support, when custom
     * themes are off, when no module id is set, or when the theme helper has no effective image;
     * each of these paths also refreshes the title theme.
     */
    public final void updateTitleBackground(boolean specialDarkMode) {
        this.darkModeSupported = specialDarkMode;
        boolean isDarkMode = ViewUtil.isDarkMode();
        SimpleDraweeView titleBg = this.titleBg;
        // This adapter instance is handed to TitleBitmapCallback, so success and failure refresh
        // the theme through the same object.
        ViewCallbackAdapter callback = new ViewCallbackAdapter(this, 4);

        if (null == titleBg) {
            callback.refreshTitleTheme();
            return;
        }
        if (ViewUtil.isDarkMode() && !darkModeSupported) {
            applyDefaultBackground();
            callback.refreshTitleTheme();
            return;
        }
        if (!UnCustomThemeHelper.getInstance().customThemeEnable() || TextUtils.isEmpty(moduleId)) {
            applyDefaultBackground();
            callback.refreshTitleTheme();
            return;
        }

        // An empty URI or a failed load shows the default theme background, and a transparent
        // background is shown while the load is in flight.
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple();
        options.showImageForEmptyUri(ThemeLayoutHelper.getBackgroundDrawable());
        options.showImageOnFail(ThemeLayoutHelper.getBackgroundDrawable());// 网络异常的图片
        options.showImageOnLoading(ThemeTitleHelper.TRANSPARENT_BACKGROUND);
        // 内存优化: 增加ARGB_4444
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.decodingOptions(decodingOptions);
        if (!UnCustomThemeHelper.getInstance().customThemeEnable()) {// 如果自定义模式没开，直接return;
            return;
        }
        // Looks up the cached title image for this module and the current dark-mode state; an
        // entity whose isEffected is false, as TitleBitmapCallback leaves it after a failure, is
        // not loaded.
        ImageInfoEntity imageEntity = UnCustomThemeHelper.getInstance().getImageInfo("title", moduleId, "imageUrl", isDarkMode);
        if (null == imageEntity || !imageEntity.isEffected) {
            applyDefaultBackground();
            callback.refreshTitleTheme();
            return;
        }
        // The local path is turned into a file URI, and results are delivered on the UI thread
        // through the immediate executor, so the callback can touch views directly.
        JDImageLoader.getBitmap("file://" + imageEntity.localPath, options, new TitleBitmapCallback(this, imageEntity, callback), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Call this before a new load whose bitmap should be applied, because TitleBitmapCallback
     * ignores successes once imageLoaded is set.
     */
    protected void resetImageLoaded() {
        imageLoaded = false;
    }

    /**
     * With global style on, paints a flat solid drawable with square corners whose color depends
     * on autoDarkTheme and dark mode together; otherwise uses the shared theme background
     * drawable.
     */
    public final void applyDefaultBackground() {
        String color;
        GradientConfig config;
        GradientDrawable drawable;

        if (AddressHelper.isGlobalStyleEnabled()) {
            if (autoDarkTheme && ViewUtil.isDarkMode()) {
                color = "#0A0A0A";
            } else {
                color = "#F2F3F5";
            }
            config = new GradientConfig();
            config.solidColor = color;
            config.cornerRadius = 0.0F;
            drawable = GradientDrawableUtil.createFromConfig(config);
            ViewUtil.setImageDrawableSafe(titleBg, drawable);
        } else {
            if (autoDarkTheme) {
                ViewUtil.isDarkMode();
            }
            SimpleDraweeView titleBgView = titleBg;
            drawable = ThemeLayoutHelper.getBackgroundDrawable();
            if (titleBgView != null) {
                ViewUtil.setImageDrawableSafe(titleBgView, drawable);
            }
        }
    }

    /**
     * Requires footView and its layout params to be non-null, since there is no guard here; it
     * ends with updateRootHeight so the root height follows the new foot height.
     */
    public final void setFootHeight(int topOffset) {
        this.topOffset = topOffset;
        ViewGroup.LayoutParams lp = footView.getLayoutParams();
        lp.height = (int) this.topOffset;
        footView.setLayoutParams(lp);
        updateRootHeight();
    }

    /**
     * Hides the spacer first, then shows it with a solid color only when the translucent bar is
     * enabled and requested, setLightOrDarkEnable returns false and the module's title style is
     * DARK; the color then depends on dark mode.
     */
    public final void updateStatusBarColor(Context context) {
        String style;

        ViewUtil.setInvisible(statusBarView);
        if (UnStatusBarTintUtil.isEnable(context) && statusBarHint && !UnStatusBarTintUtil.setLightOrDarkEnable(context)) {
            style = ThemeTitleHelper.getThemeTitleColorStyle(moduleId, ViewUtil.isDarkMode());
            if (TextUtils.equals(style, "DARK")) {
                ViewUtil.setVisible(statusBarView);
                if (ViewUtil.isDarkMode()) {
                    ViewUtil.setBackgroundColorRes(statusBarView, R.color.lib_search_color_161515);
                } else {
                    ViewUtil.setBackgroundColorRes(statusBarView, R.color.lib_search_color_848383);
                }
            }
        }
    }

    /**
     * Does nothing without an activity or when statusBarHint or statusBarColorEnabled is off; a
     * DARK title style selects light status-bar mode, and any other style, including null, selects
     * dark mode.
     */
    public final void updateStatusBarMode(Activity context) {
        if (context == null || !statusBarHint || !statusBarColorEnabled) {
            return;
        }

        String style = ThemeTitleHelper.getThemeTitleColorStyle(moduleId, ViewUtil.isDarkMode());
        if (TextUtils.equals(style, "DARK")) {
            UnStatusBarTintUtil.setStatusBarLightMode(context);
        } else {
            UnStatusBarTintUtil.setStatusBarDarkMode(context);
        }
    }
}
