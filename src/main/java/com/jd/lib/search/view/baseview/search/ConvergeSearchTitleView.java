/*
 * Themed title bar with a search box, used on a converged results page. The constructor inflates
 * the search layout and places the box below the status bar when tinting is on. It also wires the
 * back, search, clear and text-change listeners and asks for the keyboard 300 ms later.
 * bindSearchData then fills in the keyword and hint and stores the TitleSearchParams that receive
 * input changes and search clicks. The view registers as the "SEARCH" theme-change listener and as
 * a lifecycle observer, so it can unregister on ON_DESTROY; the theme flag picks which background
 * drawable the box uses.
 */
package com.jd.lib.search.view.baseview.search;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.TitleSearchParams;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 *
 * 收敛页搜索标题栏
 */
public class ConvergeSearchTitleView extends JdThemeTitle implements LifecycleObserver, IThemeChangeListener {

    /**
     * Its text changes show or hide the clear button and are forwarded to searchParams.
     */
    AutoCompleteTextView searchInput;
    private ImageView searchIcon;
    private View titleSearchView;
    ImageButton cleanButton;
    /**
     * True while the "SEARCH" theme title is in effect; updateBackground uses it to pick the white
     * background.
     */
    private boolean themeEffected;

    /**
     * Kept so the clear button can put the hint back after emptying the input.
     */
    private String hint;
    private String keyword;
    /**
     * Null until bindSearchData; every callback that uses it checks for null first.
     */
    TitleSearchParams searchParams;


    /**
     * Only the attribute constructor inflates the layout, so with this one the child view fields
     * stay null; getInputText returns an empty string in that case.
     */
    public ConvergeSearchTitleView(Context context) {
        super(context);
    }

    public ConvergeSearchTitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Observing the owner's lifecycle lets onDestroy remove the theme listener; with a context
        // that is not a LifecycleOwner, nothing in this class removes it.
        if(context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }

        // Read before updateBackground runs further down, so the first background already matches
        // the current theme.
        themeEffected = ThemeTitleHelper.isThemeTitleEffected("SEARCH");

        ThemeTitleHelper.setThemeTitleChangeListener("SEARCH", this);

        View searchViewGroup = ImageUtil.inflate(context, R.layout.lib_search_promotion_head_search_include, this);
        titleSearchView = searchViewGroup.findViewById(R.id.jshop_title_search);
        searchIcon = (ImageView) searchViewGroup.findViewById(R.id.search_search);
        searchInput = (AutoCompleteTextView) searchViewGroup.findViewById(R.id.converge_search_autoComplete);
        cleanButton = (ImageButton) searchViewGroup.findViewById(R.id.search_clean);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(32));

        params.leftMargin = DPIUtil.dip2px(40);
        params.rightMargin = DPIUtil.dip2px(50);

        int topMargin = DPIUtil.dip2px(8.5f);

        // With status bar tinting the title draws under the status bar, so the bar height is
        // added: a 72 px bar gives 72 px plus 8.5 dp; otherwise only 8.5 dp is used.
        if (context instanceof BaseActivity && ((BaseActivity) context).isStatusBarTintEnable()) {
            topMargin = UnStatusBarTintUtil.getStatusBarHeight(context) + DPIUtil.dip2px(8.5f);
        }

        params.topMargin = topMargin;

        View viewContainer = searchViewGroup.findViewById(R.id.promotion_search_header);
        viewContainer.setLayoutParams(params);

        setLeft1DrawableId("back");
        setRightTv1Text(getResources().getString(R.string.lib_search));

        ViewUtils.setDrawable(searchIcon, ThemeTitleHelper.getDarkDrawable("input_search"));
        ViewUtils.setDrawable(cleanButton, ThemeTitleHelper.getDarkDrawable("input_close"));

        // The delay gives the input time to be attached and laid out before the keyboard is
        // requested for it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 拉起键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, 0);
            }
        }, 300);

        updateBackground();

        // 输入框文案变化，刷新清空按钮
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 有输入内容时，右侧X按钮判断是否显示
                if (!TextUtils.isEmpty(s)) {
                    ViewUtils.show(cleanButton);
                } else {
                    cleanButton.setVisibility(View.GONE);
                }
                if (searchParams != null) {
                    // A null sequence is passed on as an empty string, so onInputChanged never
                    // gets null.
                    searchParams.onInputChanged(s == null ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置回车按钮监听，点击搜索
        searchInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // No key is consumed here, Enter included; returning false lets the input's
                // default key handling run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //点击了搜索键
                        return false;
                    }
                }
                return false;
            }
        });

        // The back button finishes the hosting Activity (a non-Activity context does nothing); the
        // search button hands the input to the bound search params.
        setLeftIv1ClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回按钮点击回调
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        setRightTv1ClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索按钮点击回调
                if (searchParams != null) {
                    // The current text goes to onSearch even when empty; when no params are bound,
                    // the search button closes the Activity like the back button.
                    searchParams.onSearch(getInputText());
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空按钮点击回调
                searchInput.setText("");
                // An empty or null stored hint leaves the input's current hint as it is.
                if (!TextUtils.isEmpty(hint)) {
                    searchInput.setHint(hint);
                }
            }

        });


    }

    /**
     * Covers the uninflated input and a null Editable, so callers get "" rather than null.
     */
    public final String getInputText(){
        if(searchInput == null || searchInput.getText() == null) {
            return "";
        } else {
            return searchInput.getText().toString();
        }
    }

    /**
     * Undoes the setThemeTitleChangeListener call made in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ThemeTitleHelper.removeThemeTitleChangeListener(this);
    }

    /**
     * searchParams is stored before setText, so the keyword set here also reaches onInputChanged
     * through the text watcher. The cursor then moves to the end: keyword "phone" puts it at index
     * 5.
     */
    public final void bindSearchData(String keyword, String hint, TitleSearchParams params) {

        this.keyword = keyword;
        this.hint = hint;
        this.searchParams = params;

        searchInput.setHint(this.hint);
        searchInput.setText(this.keyword);

        Editable suggestEdit = searchInput.getText();
        Selection.setSelection(suggestEdit, suggestEdit.length());

        // An empty keyword does not touch the clear button here; the text watcher decides its
        // visibility when the text changes.
        if (!TextUtils.isEmpty(this.keyword)) {
            ViewUtils.show(cleanButton);
        }

    }

    @Override
    public void onThemeChange(boolean enable, String key) {
        // The base-class refresh runs before themeEffected is updated; then the box background is
        // swapped to match the new state.
        notifyChange();
        themeEffected = enable;

        updateBackground();
    }

    private void updateBackground() {
        if(themeEffected) {
            titleSearchView.setBackgroundResource(R.drawable.lib_search_title_background_white);
        } else {
            titleSearchView.setBackgroundResource(R.drawable.lib_search_title_background);
        }
    }
}
