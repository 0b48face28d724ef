/*
 * Scrolling search-suggestion page that stacks a history tag cloud, a regular-buy entry, discover
 * words and a history editor inflated on demand. Child views are looked up in onFinishInflate, so
 * the setters only reach them after inflation, and each setter checks for null. Callers push data
 * through setHistoryList, setDiscoverWords and bindRegularBuy. The separator lines around the
 * regular-buy entry follow whether the history and regular-buy views are visible. getWordsParam
 * and getHistoryParam turn what was shown into strings for the caller, and a finger press anywhere
 * closes the keyboard.
 */
package com.jd.lib.search.view.baseview.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.jd.lib.search.R;
import com.jd.lib.search.contract.callback.SearchCallback;
import com.jd.lib.search.core.listener.SearchParams;
import com.jd.lib.search.core.model.entity.Search.RegularBugEntity;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.common.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 新搜索词界面
 */
public class NewSearchShowView extends ScrollView {

    /**
     * Its visibility decides whether the line above the regular-buy entry is shown.
     */
    SearchHistoryTagView historyTagView;
    private RegularBuyView regularBuyView;
    private SearchDiscoverView discoverView;
    /**
     * Inflated on the first updateHistoryEdit; historyEditView stays null until then.
     */
    private ViewStub historyEditViewStub;
    private SearchHistoryEditView historyEditView;

    private View regularTopLine;
    private View regularBottomLine;

    /**
     * Last discover list passed in, read by getWordsParam; setDiscoverWords can set it to null.
     */
    protected List<WordEntity> wordList = new ArrayList<>();
    /**
     * Replaced only by a non-empty list; an empty or null update keeps the previous entries here.
     */
    protected List<SearchHistory> historyList = new ArrayList<>();

    protected SearchCallback dataSource;
    /**
     * Only the value "1" makes the discover toggle icon visible.
     */
    private String discoverFlag;
    private SearchParams searchParams;

    public NewSearchShowView(Context context) {
        this(context, null);
    }

    public NewSearchShowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSearchShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        historyTagView = (SearchHistoryTagView) findViewById(R.id.history_view);
        regularBuyView = (RegularBuyView) findViewById(R.id.regular_view);
        discoverView = (SearchDiscoverView) findViewById(R.id.discover_view);
        historyEditViewStub = (ViewStub) findViewById(R.id.history_edit_view_stub);

        regularTopLine = findViewById(R.id.regular_view_top_line);
        regularBottomLine = findViewById(R.id.regular_view_bottom_line);

        // 手指按下，处理键盘
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点击事件，隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    // 外部传入搜索词、搜索后更新
    public final void setDiscoverWords(List<WordEntity> words) {

        // 空串属于正常数据，应该清空原来的搜索词
        if (discoverView != null) {
            // The reference is replaced even for null or empty input, so getWordsParam then
            // returns "".
            wordList = words;
            if (words != null && words.size() > 0) {
                discoverView.setWords(words);
                discoverView.setVisibility(View.VISIBLE);
                // Any value other than "1", null included, hides the toggle, and
                // setToggleVisible(false) also brings hidden words back.
                discoverView.setToggleVisible(TextUtils.equals(discoverFlag, "1"));
            } else {
                discoverView.setVisibility(View.GONE);
            }
        }
    }

    // 外部传入历史搜索记录
    public final void setHistoryList(ArrayList<SearchHistory> list) {

        if(historyTagView != null){
            if(list != null && list.size() > 0){
                historyList = list;
                historyTagView.setHistoryList(list);
                // 历史搜索记录不为空，展示，否则隐藏
                historyTagView.setVisibility(View.VISIBLE);
                // Covers the case where regular-buy was bound first; bindRegularBuy handles the
                // opposite order.
                if(ViewUtils2.isVisible(regularBuyView)) {
                    ViewUtils2.show(regularTopLine);
                }
            } else {
                // A measured height of 0 means the view was never laid out or is already gone, so
                // it is hidden at once with no animation.
                int startHeight = historyTagView.getMeasuredHeight();

                if(startHeight > 0) {
                    // Content turns invisible at once while the layout height shrinks frame by
                    // frame, so the views below slide up.
                    historyTagView.setAlpha(0);

                    ValueAnimator animator = ValueAnimator.ofInt(startHeight, 0);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {

                            int v = (int) animation.getAnimatedValue();
                            historyTagView.getLayoutParams().height = v;
                            historyTagView.requestLayout();
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 动画结束后隐藏，并恢复高度与透明度
                            historyTagView.setVisibility(View.GONE);
                            // Restores the natural height and full opacity so a later non-empty
                            // list shows at full size.
                            historyTagView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            historyTagView.setAlpha(1.0F);
                        }
                    });
                    // The duration in milliseconds equals the start height in pixels: a 240 px
                    // block collapses over 240 ms.
                    animator.setDuration(startHeight);
                    animator.start();
                } else {
                    historyTagView.setVisibility(View.GONE);
                }


                if(ViewUtils2.isVisible(regularTopLine)) {
                    ViewUtils2.hide(regularTopLine);
                }
            }
        }

        // An open editor is refreshed with the same list; a null or empty list hides it through
        // updateHistoryEdit.
        if (ViewUtils2.isVisible(historyEditView)) {
            updateHistoryEdit(list);
        }

    }


    /**
     * The editor receives params only when it is inflated, so a later call here does not reach an
     * editor that already exists.
     */
    public final void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;

        if (historyTagView != null) {
            historyTagView.setSearchParams(searchParams);
        }
        if (discoverView != null) {
            discoverView.setSearchParams(searchParams);
        }
    }

    /**
     * 设置数据源
     *
     * @param dataSource
     */
    public final void setDataSource(SearchCallback dataSource) {
        this.dataSource = dataSource;

        if (historyTagView != null) {
            historyTagView.setDataSource(dataSource);
        }
        if (regularBuyView != null) {
            regularBuyView.setDataSource(dataSource);
        }
    }


    /**
     * 获取发现词透传参数
     *
     * @return
     */
    public final String getWordsParam() {
        // Each non-null word becomes "text&type", joined by "@": words "a" (type 1) and "b" (type
        // 2) give "a&1@b&2". Null entries are skipped.
        String str = "";
        if (wordList == null) {
            return str;
        }
        boolean flag = false;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < wordList.size(); i++) {
            if (wordList.get(i) != null) {

                stringBuilder.append(wordList.get(i).string).append("&").append(String.valueOf(wordList.get(i).getItemType())).append("@");
                flag = true;
            }
        }
        if (flag) {
            if (stringBuilder.length() > 0) {
                // Removes the trailing "@" left by the last word.
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
        }
        str = stringBuilder.toString();
        return str;
    }

    /**
     * 获取展示的历史搜索透传参数，展示了几个，就返回哪几条
     * @return
     */
    public final String getHistoryParam() {
        // The first getShownCount entries become "word@position" with 1-based positions, joined by
        // "_": "x@1_y@2". If the shown count exceeds the stored list size, the result is "".
        StringBuilder stringBuilder = new StringBuilder();
        if (historyTagView != null && historyList != null && historyList.size() > 0) {
            if (historyTagView.getShownCount() <= historyList.size()) {
                for (int i = 0; i < historyTagView.getShownCount(); i++) {
                    stringBuilder.append(historyList.get(i).getShowWord()).append("@").append(String.valueOf(i + 1)).append("_");
                }
            }
        }
        if(stringBuilder.length() > 0){
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    public final void setDiscoverFlag(String discoverFlag) {
        this.discoverFlag = discoverFlag;
    }

    // 更新常买商品
    public final void bindRegularBuy(RegularBugEntity entity) {

        if (regularBuyView != null) {
            // At least three images are required because RegularBuyView.bindEntity reads indexes
            // 0, 1 and 2.
            if (entity != null && entity.wareImages != null && entity.wareImages.size() >= 3) {
                regularBuyView.bindEntity(entity);
                if(ViewUtils2.isVisible(historyTagView)) {
                    // 历史搜索可见时展示顶部分割线
                    ViewUtils2.show(regularTopLine);
                } else {
                    ViewUtils2.hide(regularTopLine);
                }

                ViewUtils2.showAll(regularBuyView, regularBottomLine);

                // Reported on every successful bind, not only the first.
                if (dataSource != null) {
                    dataSource.onRegularBuyShown();
                }
            } else {
                // A null entity or fewer than three images hides the entry together with both
                // separator lines.
                ViewUtils2.hideAll(regularTopLine, regularBuyView, regularBottomLine);
            }
        }
    }

    // 更新历史搜索编辑视图
    public final void updateHistoryEdit(List<SearchHistory> list) {
        // Inflated once; the editor gets the searchParams held at that moment.
        if(historyEditView == null && historyEditViewStub != null) {
            historyEditView = (SearchHistoryEditView) historyEditViewStub.inflate();
            historyEditView.setSearchParams(searchParams);
        }

        if (historyEditView != null && list != null && list.size() > 0) {
            // Bottom padding for the editor's tag cloud: 50 dp plus the measured heights of the
            // visible regular-buy and discover views. For example, 150 px + 200 px + 300 px = 650
            // px.
            int reservedHeight = DimenUtils.dip2px(50);

            if (ViewUtils2.isVisible(regularBuyView)) {
                reservedHeight += regularBuyView.getMeasuredHeight();
            }
            if (ViewUtils2.isVisible(discoverView)) {
                reservedHeight += discoverView.getMeasuredHeight();
            }

            historyEditView.setHistory(list, reservedHeight);

            // The slide-in plays only when the editor becomes visible, not when an open editor is
            // refreshed.
            if(!ViewUtils2.isVisible(historyEditView)) {
                ViewUtils2.show(historyEditView);
                historyEditView.slideIn();
            }
        } else {
            ViewUtils2.hide(historyEditView);
        }
    }

    /**
     * Only the tag adapter is cleared; historyList and the view's visibility stay as they are.
     */
    public final void clearHistory() {
        if (historyTagView != null) {
            historyTagView.clearAdapter();
        }
    }

    public final boolean isHistoryEditShowing() {
        return ViewUtils2.isVisible(historyEditView);
    }

    public final void hideHistoryEdit() {
        if(historyEditView != null) {
            historyEditView.dismissView(historyEditView);
        }
    }

    /**
     * Needs both words in the adapter and the words to have been shown at least once (wordsShown).
     */
    public final boolean isDiscoverShowing() {
        return discoverView != null && discoverView.hasVisibleWords();
    }

}
