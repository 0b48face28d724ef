/*
 * Builds the search page's title bar: a back icon, a rounded search box with a placeholder, clear
 * and camera icons, and a search button drawn either as text or as an image. The constructor reads
 * the stored "searchLayoutConfig" JSON once. Its "box", "hintWord", "camera" and "searchBtn"
 * objects override built-in defaults, which are then clamped before the inflated views are sized.
 * Listener classes call back through the static helpers. The text button, the image button,
 * performSearch and onEditorAction all end in submitSearch, which hands the raw keyword to the
 * SearchActivity given by setSearchActivity. onThemeChange and resetImageLoaded restyle everything
 * from the shared light/dark colour fields, and a hosting lifecycle owner drives onResume and
 * onDestroy.
 */
package com.jd.lib.search.view.baseview.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback2.SearchActivityBase;
import com.jd.lib.search.titlelistener.SearchTitleClickListener;
import com.jd.lib.search.titlelistener.SearchTitleEditorListener;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.util.callback;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.search.view.baseui.SearchBaseThemeTitleView;
import com.jd.lib.search.view.cornerview.CornerTextView;
import com.jd.mobile.image.JDImageLoader;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

/**
 * The view observes a lifecycle only when the Context passed to the constructor is a
 * LifecycleOwner. In any other case, nothing in this class connects onResume or onDestroy to a
 * lifecycle.
 */
public class SearchTitleView extends SearchBaseThemeTitleView implements IThemeChangeListener, LifecycleObserver {

    public static final int DEFAULT_MODE = 0;
    /**
     * 24dp converted to pixels once, when the class loads. It becomes cornerRadius when there is
     * no config or when the configured radius is negative.
     */
    private static final int DEFAULT_RADIUS = DPIUtil.dip2px(24.0F);
    private ImageView backView;
    private TextView hintTagView;
    private ImageView hintLogoView;
    private ImageView typeView;
    /**
     * Kept for the privacy checks in refreshCameraIcon and onAttachedToWindow.
     */
    private Context context;
    private View searchBoxLayout; //搜索框整个布局
    private AutoCompleteTextView searchEditText;//搜索框
    private ImageView cleanView;//删除输入内容
    private View placeholderContainer;//占位符根布局
    private TextView placeholderText;//占位符文字提示
    /**
     * Read from the "iconType" preference in the constructor. Only the exact value "1" lets
     * refreshCameraIcon show the icon and onCameraClick perform its jump.
     */
    private String iconType; //是否显示拍照图标

    /**
     * Each light/dark pair below is chosen at use time by ViewUtil.isDarkMode(), the system dark
     * mode, not by this view's own isDarkMode().
     */
    private String bgColor;
    private String bgColorDark;
    private String textColor;
    private String textColorDark;
    private String icon;
    private String iconDark;
    /**
     * Button size in dp. It is converted with dip2px only when applied to layout params, and it is
     * clamped in the constructor so it fits inside boxHeight.
     */
    private float btnWidth;
    private float btnHeight;
    /**
     * Passed unconverted into GradientConfig by applyBackground.
     */
    private int cornerRadius;

    // 搜索框内布局配置字段
    private float boxHeight;

    /**
     * Shown instead of searchBtnView when searchBtn config has a non-empty "u" URL. Otherwise
     * initTextSearchBtn hides it.
     */
    private SimpleDraweeView searchImageView;//搜索图片

    private CornerTextView searchBtnView;

    // 解析后的内部复合对象
    private JDJSONObject boxConfig = null;
    /**
     * Each object stays null when the preference is missing or lacks that key. Every reader checks
     * for null and keeps its defaults.
     */
    private JDJSONObject hintWordConfig = null;
    private JDJSONObject cameraConfig = null;
    private JDJSONObject searchBtnConfig = null;
    /**
     * Set only by onThemeChange. isDarkMode() combines it with the system dark mode.
     */
    private boolean darkTheme;

    /**
     * Order matters here. All config values are parsed and clamped before the layout is inflated,
     * because the button sizing, initTextSearchBtn, refreshCameraIcon and resetImageLoaded all
     * read boxHeight, btnWidth, btnHeight and the colour fields set first.
     */
    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 1. 初始化默认值
        boxHeight = 32f;
        this.bgColor = "#FA2C19";
        this.bgColorDark = "#FA2C19";
        this.cornerRadius = DEFAULT_RADIUS;
        this.textColor = "#FFFFFF";
        this.textColorDark = "#FFFFFF";
        this.btnWidth = 60f;
        this.btnHeight = 28f;

        this.context = context;// 保存 context 以供后续解析使用
        // 2. 读取 SP 配置，如果读取不到则不进行解析，保持默认值
        String jsonString = SharedPreferencesUtil.getString("searchLayoutConfig", "");
        // An empty preference skips parsing altogether. A null parse result also leaves all four
        // config objects null, so every default below stays in force.
        JDJSONObject layoutConfig = TextUtils.isEmpty(jsonString) ? null : JDJSON.optParseObject(jsonString);

        // 3. 仅当成功获取到 JSON 时，才覆盖默认参数
        if (layoutConfig != null) {

            // 解析各配置对象
            boxConfig = layoutConfig.optJSONObject("box");
            hintWordConfig = layoutConfig.optJSONObject("hintWord");
            cameraConfig = layoutConfig.optJSONObject("camera");
            searchBtnConfig = layoutConfig.optJSONObject("searchBtn");
        }

        // --- 参数二次处理 (标准化：限制范围/默认值) ---
        // 处理输入框高度
        if (boxConfig != null) {
            // The box height is clamped to the range 30..36 dp just below. For example, a
            // configured "40" becomes 36, and "28" becomes 30.
            boxHeight = SearchDataUtils.parseFloat(boxConfig.optString("h"), 32f);
        }
        if (boxHeight < 30) {
            boxHeight = 30;
        } else if (boxHeight > 36) {
            boxHeight = 36;
        }

        // 处理搜索按钮基础属性
        if (searchBtnConfig != null) {
            icon = searchBtnConfig.optString("ic", "");
            iconDark = searchBtnConfig.optString("icd", "");
            bgColor = searchBtnConfig.optString("bgc", "#FA2C19");
            bgColorDark = searchBtnConfig.optString("bgcd", "#FA2C19");
            // This integer parser takes the number first and the text second, the reverse of
            // parseFloat. Any negative result is replaced with DEFAULT_RADIUS below.
            cornerRadius = SearchDataUtils.parseInt(-1, searchBtnConfig.optString("r", "24"));
            textColor = searchBtnConfig.optString("tc", "#FFFFFF");
            textColorDark = searchBtnConfig.optString("tcd", "#FFFFFF");
            btnWidth = SearchDataUtils.parseFloat(searchBtnConfig.optString("w", "60"), -1); // 默认 60dp
            btnHeight = SearchDataUtils.parseFloat(searchBtnConfig.optString("h", "28"), -1); // 默认 28dp
        } else {
            // Without button config the icon colours are empty strings. resetImageLoaded and
            // refreshSearchImageStyle pass them to parseColorOrFallback with "#FFFFFF" as the
            // second argument.
            icon = iconDark = "";
        }

        // 校验参数
        if (cornerRadius < 0) {
            cornerRadius = DEFAULT_RADIUS;
        }
        // A width or height parsed as zero or less is reset to 60dp or 28dp.
        if (btnWidth <= 0) {
            btnWidth = 60;
        }
        if (btnHeight <= 0) {
            btnHeight = 28;
        }

        //按钮大小不能超出搜索框
        if (btnHeight > boxHeight - 2) {
            btnHeight = boxHeight - 2;
        }


        // The inflated tree has no parent. All views are looked up in it before setTitleContent
        // attaches it at the end of setup.
        View view = ImageUtil.inflate(context, R.layout.lib_search_box_for_search_activity_include_new, null);
        backView = view.findViewById(R.id.iv_back);
        searchImageView = view.findViewById(R.id.img_search_btn);
        searchBtnView = view.findViewById(R.id.search_btn);

        //region 决定是使用图片搜索按钮 + 文字搜索按钮
        String imgSearchBtnUrl =  searchBtnConfig != null ? searchBtnConfig.optString("u","") : "";   //图片搜索按钮url
        // A missing or empty "u" selects the text button. A URL switches to the image button and
        // hides the text one.
        if(TextUtils.isEmpty(imgSearchBtnUrl)){
            initTextSearchBtn();
        }else {
            ViewUtil.setGone(searchBtnView);
            ViewUtil.setVisible(searchImageView);
            float iconWidth = 0;
            float iconHeight = 0;


            if(searchBtnConfig != null){
                // The icon size comes from "iw" and "ih". Their default "0" means the padding step
                // below is skipped.
                iconWidth = SearchDataUtils.parseFloat(searchBtnConfig.optString("iw", "0"), -1);
                iconHeight = SearchDataUtils.parseFloat(searchBtnConfig.optString("ih", "0"), -1);
            }

            //图标大小不能超出按钮大小
            if(iconHeight > btnHeight - 2){
                iconHeight = btnHeight - 2;
            }
            if(iconWidth > btnWidth){
                iconWidth = btnWidth;
            }

            //设置按钮大小
            if (searchImageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                searchImageView.getLayoutParams().width = DPIUtil.dip2px(btnWidth);
                searchImageView.getLayoutParams().height = DPIUtil.dip2px(btnHeight);
                searchImageView.requestLayout();
            }


            //设置图标大小
            if(iconHeight > 0 && iconWidth > 0){
                int paddingH = DPIUtil.dip2px((btnHeight - iconHeight) / 2);
                int paddingW = DPIUtil.dip2px((btnHeight - iconHeight) / 2);
                searchImageView.setPadding(paddingW,paddingH,paddingW,paddingH);
            }
            applyBackground(searchImageView);


            // The image loads asynchronously, and TitleLoadingListener is handed this view.
            JDImageUtils.displayImage(imgSearchBtnUrl,  searchImageView, null, false, new TitleLoadingListener(this), null);

            //图片按钮事件
            searchImageView.setOnClickListener(v -> submitSearch());

            //透明区域扩大点击区
            if(btnHeight < 34) {
                ViewUtil.expandTouchArea(searchImageView, DPIUtil.dip2px(3), DPIUtil.dip2px(3));
            }
        }


        searchBoxLayout = view.findViewById(R.id.search_box_layout);
        view.findViewById(R.id.search_text_container);
        searchEditText = view.findViewById(R.id.search_text);
        placeholderContainer = view.findViewById(R.id.placeholder_container);
        placeholderText = view.findViewById(R.id.placeholder_txt);


        hintLogoView = view.findViewById(R.id.search_hint_logo);
        hintTagView = view.findViewById(R.id.tv_search_hint_tag);

        //占位词体积
        float fontSize = 14;
        // The placeholder font size comes from hintWord "s", and a non-positive value keeps 14.
        // The same size goes to the edit text, so typed text matches the placeholder.
        if (hintWordConfig != null) {
            float temp = SearchDataUtils.parseFloat(hintWordConfig.optString("s", "14"), -1);
            if (temp > 0) {
                fontSize = temp;
            }
        }
        ViewUtil.setTextSizeWithAdapter(placeholderText, fontSize);
        ViewUtil.setTextSizeWithAdapter(searchEditText, fontSize);

        //占位词左侧内容容器
        LinearLayout llSearchHintLeftContent = view.findViewById(R.id.ll_search_hint_left_content);
        //删除内容按钮
        cleanView = view.findViewById(R.id.search_clean);
        //icon按钮
        typeView = view.findViewById(R.id.search_type);
        // setTitleContent and resetImageLoaded run only after every view field above is found,
        // because resetImageLoaded styles those views directly.
        setTitleContent(view);
        resetImageLoaded();
        // iconType must be read before refreshCameraIcon, which hides the camera view unless the
        // value is "1".
        iconType = SharedPreferencesUtil.getString("iconType", "");
        refreshCameraIcon(iconType);


        //点击事件监听
        backView.setOnClickListener(new SearchTitleClickListener(this, 0));
        cleanView.setOnClickListener(new SearchTitleClickListener(this, 1));
        typeView.setOnClickListener(new SearchTitleClickListener(this, 2));
        searchEditText.setOnEditorActionListener(new SearchTitleEditorListener(this));
        searchEditText.setOnTouchListener((v, event) -> {
            // Returning false lets the EditText still process the touch normally.
            onSearchTouch(this, event);
            return false;
        });
        // TitleTextWatcher is given this view and is notified of every text change, including
        // clearText and the setText call in onAttachedToWindow.
        searchEditText.addTextChangedListener(new TitleTextWatcher(this));

        //设置搜索框整体大小
        if (searchBoxLayout != null && searchBoxLayout.getLayoutParams() != null) {
            searchBoxLayout.getLayoutParams().height = DPIUtil.dip2px(boxHeight);
            searchBoxLayout.requestLayout();
        }
        // An empty 12dp footer is added here. onAttachedToWindow later sets its height to 0.
        View view1 = new View(context);
        setFootView(DPIUtil.dip2px(12), view1);
        if(context instanceof LifecycleOwner){
            ((LifecycleOwner)context).getLifecycle().addObserver(this);//页面生命周期监听
        }
    }

    /**
     * Stays null until setSearchActivity is called. submitSearch, onBackClick and onCameraClick
     * check it, and do nothing while it is null.
     */
    private SearchActivity searchActivity;

    /**
     * These package-level static accessors expose private views and state to helper and listener
     * classes outside this instance.
     */
    static SearchActivityBase getSearchActivity(SearchTitleView view) {
        return view.searchActivity;
    }

    static View getPlaceholderContainer(SearchTitleView view) {
        return view.placeholderContainer;
    }

    static TextView getPlaceholderText(SearchTitleView view) {
        return view.placeholderText;
    }

    /**
     * Public entry point that searches with whatever the box currently holds.
     */
    public static void performSearch(SearchTitleView view) {
        view.submitSearch();
    }

    public static void onBackClick(SearchTitleView view) {
        if (view.searchActivity != null) {
            view.searchActivity.goBack();
        }
    }

    /**
     * Sets the text to the empty string, so the registered text watcher sees the change like any
     * other edit.
     */
    public static void clearText(SearchTitleView view) {
        view.searchEditText.setText("");
    }

    /**
     * The camera jump needs four things: isFastClick reports false, an activity is set, and
     * iconType is "1". Repeated taps and a disabled icon do nothing.
     */
    public static void onCameraClick(SearchTitleView view) {
        if (!ViewUtil.isFastClick()) {
            Activity activity = view.searchActivity;
            if (activity != null && TextUtils.equals("1", view.iconType)) {
                JDJSONObject params = new JDJSONObject();
                params.put("merge", "off");
                params.put("independent", "photobuy");
                JumpEntity entity = new JumpEntity();
                entity.des = "native_scan";
                entity.params = params.toJSONString();
                InputMethodManager imm = (InputMethodManager) JdSdk.getInstance().getApplication()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // isActive() with no argument asks whether any view is active in the input method.
                // The keyboard is hidden only in that case, before the jump.
                if (imm != null && imm.isActive()) {
                    SearchPageUtils.hideSoftInput(activity.getWindow().getDecorView());
                }
                // The jump uses des "native_scan", the JSON params built above and request code
                // -1.
                JumpUtil.execJump(activity, entity, -1);
            }
        }
    }

    /**
     * Action IDs 2 and 3 are EditorInfo.IME_ACTION_GO and IME_ACTION_SEARCH. Any other action
     * returns false, so the default editor handling goes on.
     */
    public static boolean onEditorAction(SearchTitleView view, int actionId) {
        // 2：前往，3：搜索
        if (actionId != 2 && actionId != 3) {
            return false;
        }
        ((InputMethodManager) view.searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.searchEditText.getWindowToken(), 2);
        view.submitSearch();
        return true;
    }

    /**
     * 刷新图片搜索按钮的背景和图标颜色
     */
    static void refreshSearchImageStyle(SearchTitleView view) {
        view.applyBackground(view.searchImageView);
        // Colour choice uses the system dark mode only, matching resetImageLoaded. An unparseable
        // or empty colour ends up with "#FFFFFF" passed as the fallback.
        int iconColor_ = ColorUtils.parseColorOrFallback(ViewUtil.isDarkMode() ? view.iconDark : view.icon, "#FFFFFF");
        ViewUtil.setImageColorInt(view.searchImageView, iconColor_);
    }

    static void updatePlaceholder(SearchTitleView view) {
        view.refreshPlaceholder();
    }

    static void useTextSearchBtn(SearchTitleView view) {
        view.initTextSearchBtn();
    }

    static void updateCameraIcon(SearchTitleView view, String now) {
        view.refreshCameraIcon(now);
    }

    static ImageView getCleanView(SearchTitleView view) {
        return view.cleanView;
    }

    static ImageView getHintLogoView(SearchTitleView view) {
        return view.hintLogoView;
    }

    static String getIconType(SearchTitleView view) {
        return view.iconType;
    }

    static SimpleDraweeView getSearchImageView(SearchTitleView view) {
        return view.searchImageView;
    }

    /**
     * True only after onDestroy has run. Callers can use it to skip work on a destroyed view.
     */
    static boolean isDestroyed(SearchTitleView view) {
        return view.destroyed;
    }

    /**
     * 获取输入框当前文字
     */
    public final String getSearchText() {
        if (searchEditText == null) {
            return "";
        }
        return searchEditText.getText() != null ? searchEditText.getText().toString() : "";
    }


    private boolean destroyed = false;

    /**
     * True only when onThemeChange set darkTheme and the system is not in dark mode. For example,
     * darkTheme true on a light system gives true, and on a dark system gives false.
     */
    public final boolean isDarkMode() {
        return darkTheme && !ViewUtil.isDarkMode();
    }

    /**
     * Must be called before searches, back clicks or camera clicks have any effect, since all of
     * them check this field.
     */
    public final void setSearchActivity(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
        String url =  searchBtnConfig != null ? searchBtnConfig.optString("u","") : "";
        if (!TextUtils.isEmpty(url)) {

        }
    }
    // 记录图片是否已加载过，防止重复请求
    private boolean hintLoaded = false;
    /**
     * 刷新占位提示词
     */
    private void refreshPlaceholder() {
        if (searchEditText == null) {
            return;
        }

        String str;
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            ViewUtil.setGone(placeholderContainer);
        } else {
            searchEditText.setHint(null);
            ViewUtil.setVisible(placeholderContainer);

            str = null;

            if (!TextUtils.isEmpty(str)) {
                if (ViewUtil.isDarkMode() && !isDarkMode()) {
                    ViewUtil.setHintColor(placeholderText, R.color.lib_search_color_818181);
                } else {
                    ViewUtil.setHintColor(placeholderText, R.color.lib_search_color_8C8C8C);
                }
                placeholderText.setText(null);
            }

            // The logo view is shown only when it already holds a drawable. With the string left
            // null, the else path always hides it.
            if (hintLogoView.getDrawable() != null) {
                ViewUtil.setVisible(hintLogoView);
            } else {
                str = null;
                if (!TextUtils.isEmpty(str)) {
                    if (!hintLoaded) {
                        hintLoaded = true;
                        JDImageLoader.getBitmap(null, null, new TitleImageListener(this));
                    }
                } else {
                    ViewUtil.setGone(hintLogoView);
                }
            }

            str = null;
            if (!TextUtils.isEmpty(str)) {
                JDJSONObject jdJsonObject = SearchDataUtils.parseJsonObject(str);
                if (jdJsonObject != null) {
                    ViewUtil.setVisible(hintTagView);
                    String label_text = jdJsonObject.optString("label_text");
                    String label_color = jdJsonObject.optString("label_color");
                    String label_background_color = jdJsonObject.optString("label_background_color");

                    hintTagView.setText(label_text);
                    hintTagView.setTextColor(ColorUtils.parseColorOrDefault(label_color));

                    GradientDrawable radialGradientBg = GradientDrawableUtil.solidDrawableFromColor(
                            label_background_color, DPIUtil.dip2px(1)
                    );
                    hintTagView.setBackground(radialGradientBg);
                } else {
                    ViewUtil.setGone(hintTagView);
                }
            }
        }
    }

    /**
     * The text, size, colour, background and click action are all set here. That lets the
     * useTextSearchBtn helper switch back from the image button at any time.
     */
    private void initTextSearchBtn(){
        ViewUtil.setGone(searchImageView);
        ViewUtil.setVisible(searchBtnView);

        //初始化文字搜索按钮


        String searchBtnText = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search);
        float textSize = 14;

        if (searchBtnConfig != null) {
            // --- 搜索按钮 ---
            searchBtnText = searchBtnConfig.optString("t", SearchResourceUtil.getString(R.string.JDSEARCH_lib_search));
            float f = SearchDataUtils.parseFloat(searchBtnConfig.optString("s", "14"), -1);
            if (f > 0) {
                textSize = f;
            }
        }
        if (searchBtnView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            searchBtnView.getLayoutParams().width = DPIUtil.dip2px(btnWidth);
            searchBtnView.getLayoutParams().height = DPIUtil.dip2px(btnHeight);
            searchBtnView.requestLayout();
        }

        ViewUtil.setTextSafe(searchBtnView, searchBtnText);
        AccessibilityHelper.setButtonRole(searchBtnView);
        ViewUtil.setTextSizeWithAdapter(searchBtnView, textSize);

        // The text colour follows the system dark mode. An invalid colour gives "#FFFFFF" as the
        // fallback argument.
        int textColor_ = ColorUtils.parseColorOrFallback(ViewUtil.isDarkMode() ? textColorDark : textColor, "#FFFFFF");
        ViewUtil.setTextColorInt(searchBtnView, textColor_);

        applyBackground(searchBtnView);

        //设置文本按钮点击事件
        searchBtnView.setOnClickListener(v -> submitSearch());

        //透明区域扩大点击区
        if(btnHeight < 34) {
            ViewUtil.expandTouchArea(searchBtnView, DPIUtil.dip2px(3), DPIUtil.dip2px(3));
        }
    }

    /**
     * =============================================== 状态同步 ===================================================
     */
    /**
     * 刷新相机图标
     */
    private void refreshCameraIcon(String now) {
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTitlePhotoImage15260")) {
            if (JDPrivacyHelper.isAcceptPrivacy(context) && TextUtils.equals("1", now)) {
                ViewUtil.setVisible(typeView);
                // The preference URL is the base. Camera config "u" overrides it, and the base
                // remains if the key is absent.
                String url = SharedPreferencesUtil.getString("searchBoxWord_iconImg3", "");
                String darkUrl = "";
                float w = 20, h = 20;
                // The colours are reset on every call, so values from an earlier config or call do
                // not survive when camera config lacks them.
                iconColor = "";
                iconColorDark = "#848383";
                if (cameraConfig != null) {
                    url = cameraConfig.optString("u", url);         // 获取图标url
                    // "ud" defaults to the light URL, so without it dark mode shows the same
                    // image. The trn flag is assigned only on this path.
                    darkUrl = cameraConfig.optString("ud", url);    // 获取图标深色模式url
                    iconTrnFlag = cameraConfig.optString("trn", "");
                    iconColor = cameraConfig.optString("c", "");       // 获取图标浅色模式颜色
                    iconColorDark = cameraConfig.optString("cd", "#848383");   // 获取图标深色模式颜色
                    w = SearchDataUtils.parseFloat(cameraConfig.optString("w", "20"), -1);   // 获取图标宽
                    h = SearchDataUtils.parseFloat(cameraConfig.optString("h", "20"), -1);  // 获取图标高
                }
                if (ViewUtil.isDarkMode() && !TextUtils.isEmpty(darkUrl)) {     //深色模式且存在深色图标时使用深色图标
                    url = darkUrl;
                }

                if (TextUtils.isEmpty(url)) {
                    ViewUtil.setGone(typeView);
                } else {
                    ViewUtil.setVisible(typeView);
                    int padding;
                    // The vertical padding centres the icon. For example, boxHeight 32 and h 20
                    // give 6dp; boxHeight 33 and h 20 give 13/2 = 6 after the int cast. Any h
                    // above boxHeight gives 0.
                    if (h <= boxHeight) {
                        padding = ((int) (boxHeight - h)) / 2;
                    } else {
                        padding = 0;
                    }
                    if (w <= 0) {
                        w = 20;
                    }
                    AccessibilityHelper.setDescription(typeView, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_snap_and_shop));
                    // This icon-font camera drawable is shown when the URL fails to load or is
                    // empty.
                    IconDrawable defaultIcon = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_120_camera3x);
                    JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                            .showImageOnFail(defaultIcon)  // 加载失败时显示的图标
                            .showImageForEmptyUri(defaultIcon); // url为空时显示的默认图标

                    JDImageUtils.displayImage(url, typeView, options);
                    // The tint is applied after displayImage has been called on the view.
                    refreshIconColor();
                    // The width is w + 16, which covers the icon width plus the 6dp left and 10dp
                    // right padding. The height matches the search box.
                    typeView.setPadding(DPIUtil.dip2px(6), DPIUtil.dip2px(padding), DPIUtil.dip2px(10), DPIUtil.dip2px(padding));

                    if (typeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        typeView.getLayoutParams().height = DPIUtil.dip2px(boxHeight);
                        typeView.getLayoutParams().width = DPIUtil.dip2px(w + 16);
                        typeView.requestLayout();
                    }
                }
            } else {
                ViewUtil.setGone(typeView);
            }
            return;
        }

        // Switch-on path. The privacy check alone decides whether any layout work happens.
        if (JDPrivacyHelper.isAcceptPrivacy(context)) {
            ViewUtil.setVisible(typeView);
            String url = SharedPreferencesUtil.getString("searchBoxWord_iconImg3", "");
            float w = 20, h = 20;
            if (cameraConfig == null) {
                iconColor = "";
                iconColorDark = "#848383";
            } else {
                url = cameraConfig.optString("u", url);         // 获取图标url

                iconColor = cameraConfig.optString("c", "");       // 获取图标浅色模式颜色
                iconColorDark = cameraConfig.optString("cd", "#848383");   // 获取图标深色模式颜色

                w = SearchDataUtils.parseFloat(cameraConfig.optString("w", "20"), -1);   // 获取图标宽
                h = SearchDataUtils.parseFloat(cameraConfig.optString("h", "20"), -1);  // 获取图标高
            }
            int padding;
            if (h <= boxHeight) {
                padding = ((int) (boxHeight - h)) / 2;
            } else {
                padding = 0;
            }
            if (w <= 0) {
                w = 20;
            }

            // The icon is hidden for an empty URL or a value of now other than "1". The padding
            // and size below are still applied.
            if (TextUtils.isEmpty(url) || !TextUtils.equals("1", now)) {
                ViewUtil.setGone(typeView);
            } else {
                AccessibilityHelper.setDescription(typeView, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_snap_and_shop));
                IconDrawable defaultIcon = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_120_camera3x);
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                        .showImageOnFail(defaultIcon)  // 加载失败时显示的图标
                        .showImageForEmptyUri(defaultIcon); // url为空时显示的默认图标

                JDImageUtils.displayImage(url, typeView, options);

                refreshIconColor();
            }
            typeView.setPadding(DPIUtil.dip2px(6), DPIUtil.dip2px(padding), DPIUtil.dip2px(10), DPIUtil.dip2px(padding));
            if (typeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                typeView.getLayoutParams().height = DPIUtil.dip2px(boxHeight);
                typeView.getLayoutParams().width = DPIUtil.dip2px(w + 16);
                typeView.requestLayout();
            }
        } else {
            ViewUtil.setGone(typeView);
        }
    }

    /**
     * Written by refreshCameraIcon and read by refreshIconColor. iconTrnFlag is assigned only on
     * the switch-off path when camera config exists.
     */
    private String iconTrnFlag, iconColor, iconColorDark;

    /**
     * 刷新图片对比色
     */
    private void refreshIconColor() {
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTitlePhotoImage15260")) {
            if (TextUtils.equals("1", iconTrnFlag)) {
                return;
            }
        }
        if (ViewUtil.isDarkMode() && !isDarkMode()) {
            int color = ColorUtils.parseColorOrFallback(iconColorDark, "#848383");
            ViewUtil.setImageColorInt(typeView, color);
            return;
        }
        if (ColorUtils.isValidColor(iconColor)) {
            int color = ColorUtils.parseColorOrDefault(iconColor);
            ViewUtil.setImageColorInt(typeView, color);
        } else {
            if (typeView != null) {
                typeView.clearColorFilter();
            }
        }
    }

    //region ============================================== 业务动作 ==================================================================
    /**
     * 执行提交搜索
     */
    private void submitSearch() {
        String keyword = "";
        if (searchEditText.getText() != null) {
            keyword = searchEditText.getText().toString();
        }
        // The keyword is passed untrimmed; the page refuses an empty one with its toast and
        // ignores a whitespace-only one.
        if (keyword != null) {
            // 如果 Activity 存在，调用其提交接口
            if (searchActivity != null) {
                searchActivity.submitSearch(keyword);
            }
        }
    }
    //endregion

    //region ============================================== 生命周期 ================================================


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        ThemeTitleHelper.removeThemeTitleChangeListener(this);
        destroyed = true;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        if (searchEditText == null) {
            return;
        }
        CharSequence text = searchEditText.getText();
        if (!TextUtils.isEmpty(text)) {
            try {
                // getText() returns the Editable, which is Spannable, so Selection can place the
                // cursor after the last character. Any failure is reported, not thrown.
                Selection.setSelection(searchEditText.getText(), text.length());
            } catch (Exception e) {
                SearchPageUtils.reportErrorCode1001(e);
            }
        }
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                SearchTitleView view = SearchTitleView.this;
                if (getSearchActivity(view) != null) {
                    if (TextUtils.equals("1", "")) {
                        return;
                    }
                }
                if (Log.D) {
                    Log.d("SearchActivity", "弹出键盘");
                }
                if(callback.isShowSoftInputEnabled()){
                    view.postDelayed(new RefreshTask(view), callback.isShowSoftInputEnabled() ? 0 : SearchDataUtils.parseInt(1100,
                            JDMobileConfig.getInstance().getConfig("JDSearch", "switchShowSoftInputDelayTime", "switchShowSoftInputDelayTime")));
                }
            }
        }, 500);
    }
    //endregion

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (searchEditText == null) {
            return;
        }
        searchEditText.setText(null);
        CharSequence text = searchEditText.getText();
        if (!TextUtils.isEmpty(text)) {
            try {
                Selection.setSelection(searchEditText.getText(), text.length());
            } catch (Exception e) {
                SearchPageUtils.reportErrorCode1001(e);
            }
        }
        refreshPlaceholder();

        if (!JDPrivacyHelper.isAcceptPrivacy(context)) {
            searchEditText.setHint(null);
            ViewUtil.setGone(placeholderContainer);
        }

        AccessibilityHelper.setSearchBoxDescription(searchEditText);
        setFootHeight(DPIUtil.dip2px(0));
    }

    // region ============================================== UI辅助 ========================================================
    /**
     * 应用搜索按钮背景
     * @param textView 目标按钮
     */
    private void applyBackground(View textView) {
        GradientConfig textBtnCfg = new GradientConfig();
        if (ColorUtils.isValidColor(ViewUtil.isDarkMode() ? bgColorDark : bgColor)) {
            textBtnCfg.solidColor = ViewUtil.isDarkMode() ? bgColorDark : bgColor;
        } else {
            textBtnCfg.solidColor = "#FA2C19"; // 默认色
        }
        textBtnCfg.cornerRadius = cornerRadius;
        GradientDrawable textBtnBg = GradientDrawableUtil.createFromConfig(textBtnCfg);
        ViewUtil.setBackgroundDrawable(textView, textBtnBg);
    }
    //endregion

    /** A touch on the search box: focus is requested for every event except an ACTION_UP that isFastClick reports. */
    public static void onSearchTouch(SearchTitleView view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !ViewUtil.isFastClick()) {
            view.searchEditText.requestFocus();
        }
    }

    /**
     * 分发触摸事件，异常时上报
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchResult;
        try {
            dispatchResult = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            //异常上报
            SearchPageUtils.reportErrorCode1001(e);
            dispatchResult = true;
        }
        return dispatchResult;
    }

    /**
     * 按当前主题刷新各部分样式
     */
    @Override
    public final void resetImageLoaded() {
        super.resetImageLoaded();
        updateTitleBackground(false);

        float radius = 16;
        String lineColor, darkLineColor;
        // Joining the strings gives the same defaults as the "bc" and "bcd" fallbacks below.
        lineColor = darkLineColor = "#0F";
        lineColor = lineColor + "000000";
        darkLineColor = darkLineColor + "FFFFFF";
        if (boxConfig != null) {
            // The box radius comes from "r" with 16 as the second argument, and a negative value
            // is reset to 16.
            radius = SearchDataUtils.parseFloat(boxConfig.optString("r"), 16f);
            lineColor = boxConfig.optString("bc", "#0F000000");
            darkLineColor = boxConfig.optString("bcd", "#0FFFFFFF");
        }
        if (radius < 0) {
            radius = 16;
        }

        GradientConfig boxBgCfg = new GradientConfig();
        boxBgCfg.cornerRadius = radius;
        // Three cases. A themed-dark title gets a white fill with no stroke. A dark system gets
        // "#1F1F1F" with the dark stroke. Otherwise the fill is white with the light stroke. The
        // stroke is 1 without box config and 0.5 with it.
        if (isDarkMode()) {
            boxBgCfg.solidColor = "#FFFFFF";
        } else {
            if (ViewUtil.isDarkMode()) {
                boxBgCfg.solidColor = "#1F1F1F";
                boxBgCfg.strokeWidth = boxConfig == null ? 1f : 0.5f;
                boxBgCfg.strokeColor = darkLineColor;
            } else {
                boxBgCfg.solidColor = "#FFFFFF";
                boxBgCfg.strokeWidth = boxConfig == null ? 1f : 0.5f;
                boxBgCfg.strokeColor = lineColor;
            }
        }
        GradientDrawable boxBg = GradientDrawableUtil.createFromConfig(boxBgCfg);
        ViewUtil.setBackgroundDrawable(searchBoxLayout, boxBg);
        applyBackground(searchImageView);//应用搜索按钮背景等

        int iconColor_ = ColorUtils.parseColorOrFallback(ViewUtil.isDarkMode() ? iconDark : icon, "#FFFFFF");
        ViewUtil.setImageColorInt(searchImageView, iconColor_);

        int searchBtnTextColorColor = ColorUtils.parseColorOrFallback(ViewUtil.isDarkMode() ? textColorDark : textColor, "#FFFFFF");
        ViewUtil.setTextColorInt(searchBtnView, searchBtnTextColorColor);

        applyBackground(searchBtnView);

        // With the switch on, only the tint is reapplied. With it off, refreshCameraIcon runs in
        // full, so the dark-mode URL can change.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTitlePhotoImage15260")) {
            refreshIconColor();
        } else {
            refreshCameraIcon(iconType);
        }
        if (ViewUtil.isDarkMode() && !isDarkMode()) {
            ViewUtil.setHintColor(placeholderText, R.color.lib_search_color_818181);
        } else {
            ViewUtil.setHintColor(placeholderText, R.color.lib_search_color_8C8C8C);
        }
        //输入框
        boolean DarkMode = ViewUtil.isDarkMode() && !isDarkMode();
        if (DarkMode) {
            ViewUtil.setHintColor(searchEditText, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(searchEditText, R.color.lib_search_color_818181);
        } else {
            ViewUtil.setHintColor(searchEditText, R.color.lib_search_search_textcolor_level1);
            ViewUtil.setTextColorRes(searchEditText, R.color.lib_search_search_textcolor_hint);
            ViewUtil.setTextColorRes(searchEditText, R.color.lib_search_color_8C8C8C);
        }
        //删除内容按钮
        GradientDrawable icon = IconFontUtils.getIconDrawableHasBg(getContext(), "icon_font_search", R.string.jdif_search_fufankui_guanbi).sizeDp(8).color(ColorUtils.parseColorOrDefault(DarkMode ? "#848383" : "#FFFFFE"));
        icon.setCornerRadius(DPIUtil.dip2px(7));
        icon.setColor(ColorUtils.parseColorOrDefault(DarkMode ? "#555353" : "#CCCCCC"));
        ViewUtil.setImageDrawableSafe(cleanView, icon);

        //返回按钮
        IconDrawable bitmapDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_120_back3x);
        ViewUtil.setImageDrawableSafe(backView, bitmapDrawable);

        // The back icon is "#1A1A1A" only when the theme style is not "LIGHT" and the system is
        // not dark. In all other cases it is "#ECECEC".
        String titleStyle = ThemeTitleHelper.getThemeTitleColorStyle("SEARCH", ViewUtil.isDarkMode());
        String fontColor = !("LIGHT".equals(titleStyle)) && !ViewUtil.isDarkMode() ? "#1A1A1A" : "#ECECEC";
        int color1 = ColorUtils.parseColorOrDefault(fontColor);
        ViewUtil.setImageColorInt(backView, color1);
    }

    /**
     * The flag must be stored before resetImageLoaded, because every colour choice there reads
     * isDarkMode().
     */
    public final void onThemeChange(boolean darkTheme, String colorStyle) {
        this.darkTheme = darkTheme;
        resetImageLoaded();
    }

    /**
     * 请求弹出键盘 - 视图可见时才生效
     */
    public final void showKeyboard() {
        if(searchEditText != null && ViewUtil.isViewVisible(this)){
            View v = searchEditText;
            if (v != null) {
                try {
                    v.requestFocus();
                    InputMethodManager imm = (InputMethodManager) JdSdk.getInstance()
                            .getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(v, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
