/*
 * Search box in the search page title bar. It inflates the box, sets icons from the theme helper,
 * and registers for theme changes under "SEARCH". When the context is a LifecycleOwner, it also
 * observes the lifecycle. Text and hint given to setHints are applied only in onAttachedToWindow,
 * so setHints must come before the view is attached. The box starts with 50dp side margins, and
 * startMarginAnimation moves the left margin to 15dp. autoComplete appends the rest of a matching
 * suggestion and selects it.
 */
package com.jd.lib.search.view.baseview;

import android.animation.ValueAnimator;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.TitleListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.util.InputUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * 搜索页搜索框
 */
public class SearchTitleView extends JdThemeTitle implements LifecycleObserver, IThemeChangeListener {
    /**
     * Converted to pixels once, when the class loads.
     */
    static final int collapsedMargin = DPIUtil.dip2px(15);
    static final int expandedMargin = DPIUtil.dip2px(50);

    //初始显示的搜索词
    private String initialText;
    //备选搜索词
    private String hintText;
    AutoCompleteTextView searchText;
    ImageView searchClean;
    ImageView searchType;
    private ImageView searchIcon;
    RelativeLayout searchBoxLayout;

    TitleListener listener;

    String iconType;

    String previousText = "";
    //自动补全开关
    boolean autoCompleteEnabled = false;
    //自动补全文字已追加
    boolean suggestionApplied = false;
    /**
     * Set by setHints. The constructor calls updateSearchTypeIcon before setHints can run, so that
     * first call always sees false.
     */
    private boolean iconOverridden = false;
    private boolean whiteTheme;

    /**
     * 设置搜索框左边距
     */
    void setBoxLeftMargin(int leftMargin) {
        // Only RelativeLayout params are changed; setting them again requests a new layout.
        if (searchBoxLayout != null && searchBoxLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBoxLayout.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            searchBoxLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 搜索框左边距由expandedMargin过渡到collapsedMargin
     */
    void startMarginAnimation() {
        // Animates from 50dp down to 15dp over 350 ms. At density 3 that is 150 px to 45 px. Each
        // value goes to a listener built with this view.
        ValueAnimator animator = ValueAnimator.ofInt(expandedMargin, collapsedMargin);
        animator.addUpdateListener(new SearchBoxMarginUpdateListener(this));
        animator.setDuration(350L);
        animator.start();
    }

    public SearchTitleView(Context context) {
        this(context, null);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without a LifecycleOwner context, onResume and onDestroy are never invoked through the
        // lifecycle, including the theme listener removal.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        whiteTheme = ThemeTitleHelper.isThemeTitleEffected("SEARCH");
        ThemeTitleHelper.setThemeTitleChangeListener("SEARCH", this);
        View view = ImageUtil.inflate(context, R.layout.include_search_box_for_search_activity, this);

        searchBoxLayout = view.findViewById(R.id.search_box_layout);
        searchText = view.findViewById(R.id.search_text);
        searchIcon = view.findViewById(R.id.search_icon);
        searchClean = view.findViewById(R.id.search_clean);
        searchType = view.findViewById(R.id.search_type);

        ViewUtils.setImage(searchIcon, ThemeTitleHelper.getDarkDrawable("input_search"));
        ViewUtils.setImage(searchClean, ThemeTitleHelper.getDarkDrawable("input_close"));

        // The stored type defaults to "2", the only value for which updateSearchTypeIcon shows the
        // icon.
        iconType = SharedPreferencesUtil.getString("iconType", "2");
        updateSearchTypeIcon(iconType);

        if (searchBoxLayout != null) {
            // Replaces the inflated layout params with a 32dp-high box, centred vertically, with
            // 50dp on both sides.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DPIUtil.dip2px(32));
            lp.leftMargin = expandedMargin;
            lp.rightMargin = expandedMargin;
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            searchBoxLayout.setLayoutParams(lp);
        }
        updateBoxBackground();
        // Further setup runs 150 ms later, after the constructor has finished.
        postDelayed(new SearchTitleInitRunnable(this), 150);
        searchClean.setOnClickListener(new SearchCleanClickListener(this));
        searchType.setOnClickListener(new SearchTypeClickListener(this));
        setRightTv1ClickListener(new SearchTitleRightClickListener(this));
        searchText.setOnEditorActionListener(new SearchTextEditorActionListener(this));
        searchText.setOnTouchListener(new SearchTextTouchListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        searchText.setText(initialText);
        // With non-empty initial text, the caret is placed after it.
        if (!TextUtils.isEmpty(initialText)) {
            searchText.setText(initialText);
            searchText.setSelection(initialText.length());
        }
        if (!TextUtils.isEmpty(hintText)) {
            searchText.setHint(hintText);
        }
        InputUtils.init(searchText);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Editable editable = searchText.getText();
        // On every resume the caret is moved to the end of the current text, and more work is
        // posted 500 ms later.
        Selection.setSelection(searchText.getText(), editable.length());
        postDelayed(new SearchTitleResumeRunnable(this), 500);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ThemeTitleHelper.removeThemeTitleChangeListener(this);
    }

    /**
     * Title初始化设置
     *
     * @param keyword      搜索文本
     * @param hint         提示文本
     * @param overrideIcon 为true时不显示搜索类型icon
     */
    public final void setHints(String keyword, String hint, boolean overrideIcon) {
        // Null or empty arguments are stored as "".
        initialText = TextUtils.isEmpty(keyword) ? "" : keyword;
        hintText = TextUtils.isEmpty(hint) ? "" : hint;
        iconOverridden = overrideIcon;
    }

    public final void setPageListener(TitleListener listener) {
        this.listener = listener;
    }

    final void updateSearchTypeIcon(String type) {
        // The type icon shows only for type "2" when setHints did not override it. It uses the
        // image link from preferences, with the built-in drawable when the link is empty or fails
        // to load.
        if (!iconOverridden && TextUtils.equals(type, "2")) {
            String link = SharedPreferencesUtil.getString("searchBoxWord_iconImg3", "");
            if (TextUtils.isEmpty(link)) {
                searchType.setImageResource(R.drawable.lib_search_icon_ai);
            } else {
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                        .showImageOnFail(R.drawable.lib_search_icon_ai);
                JDImageUtils.displayImage(link, searchType, options);
            }
            ViewUtils.show(searchType);
        } else {
            ViewUtils.hide(searchType);
        }
    }

    private void updateBoxBackground() {
        if (whiteTheme) {
            searchBoxLayout.setBackgroundResource(R.drawable.lib_search_title_background_white);
        } else {
            searchBoxLayout.setBackgroundResource(R.drawable.lib_search_title_background);
        }
    }

    /**
     * 搜索文本自动补全。
     *
     * @param suggestion 需要下一步显示的目标文字
     */
    public final void autoComplete(String suggestion) {
        // Works only while autoCompleteEnabled is set. For example, with "ph" typed and suggestion
        // "phone", "one" is appended and characters 2 to 5 are selected, so the next keystroke
        // replaces them. suggestionApplied is set before append, so text watchers fired by the
        // append already see it true.
        if (autoCompleteEnabled) {
            String cur = searchText.getText().toString();
            // Suggestions that do not begin with the current text are ignored. An identical one
            // appends nothing and leaves the caret at the end.
            if (!TextUtils.isEmpty(suggestion) && suggestion.startsWith(cur)) {
                String nextChars = suggestion.substring(cur.length());
                int prefixLength = cur.length();
                suggestionApplied = true;
                searchText.append(nextChars);
                //选中. 可以使用退格批量删除，如果不退格，继续输入时，文字会顶到追加的文字上。
                searchText.setSelection(prefixLength, prefixLength + nextChars.length());
            }
        }
    }

    public final String getText() {
        // Returns "" when the field or its text is null.
        return searchText == null || searchText.getText() == null ? "" : searchText.getText().toString();
    }

    @Override
    public void onThemeChange(boolean isWhite, String theme) {
        // The superclass is notified first, then the box background is switched to match the new
        // theme.
        notifyChange();
        whiteTheme = isWhite;
        updateBoxBackground();
    }
}
