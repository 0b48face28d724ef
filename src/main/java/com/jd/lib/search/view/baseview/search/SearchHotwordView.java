/*
 * Shows hot search words and the search history list, switching the hot words between two layouts:
 * a cloud of tags when no history is held, and one or two horizontal rows above the history list
 * when some is. Data enters through setHotWords and setHistory, and each of them picks the layout.
 * Taps on words, tags or history rows go to the shared SearchListener. A long press on a row, or
 * the footer button, opens a confirm dialog that removes entries from historyEntries.
 * visibleBottom grows on scroll and after history loads, and it limits which rows getHistoryReport
 * lists. getHotWordsReport reads whichever hot-word layout is visible.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.SearchListener;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.custom.ObservableHorizontalScrollView;
import com.jd.lib.search.data.param.SearchParam;
import com.jd.lib.search.view.adapter.HistoryAdapter;
import com.jd.lib.search.view.adapter.HotWordAdapter;
import com.weltetia.common.DpiUtil;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.tagcloud.CloudTagLayout;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDListView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHotwordView extends BaseSearchHistoryView {
    private ScrollView scrollLayout;
    private LinearLayout horizontalLayout;
    private ObservableHorizontalScrollView horizontalScrollView;
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    private CloudTagLayout cloudTagLayout;
    /**
     * Built over hotWords in initView; showCloudHotWords notifies it after the list changes.
     */
    private HotWordAdapter hotWordAdapter;

    LinearLayout historyLayout;
    private JDListView historyList;
    private View deleteView;
    private View deleteButton;
    /**
     * Built over historyEntries in initView, with deleteView attached as the list's footer.
     */
    HistoryAdapter historyAdapter;

    SearchListener searchListener;

    JDDialog deleteSingleDialog;
    JDDialog deleteAllDialog;
    /**
     * History entry chosen by a long press; the single-delete dialog's confirm button removes it,
     * and its cancel button clears it.
     */
    SearchHistory pendingHistory;
    /**
     * Left margin in pixels before each horizontal hot-word tag; the field initializer runs after
     * the View constructor, so resources are already available.
     */
    int textMargin = getResources().getDimensionPixelSize(R.dimen.search_hotword_text_margin_hor);

    /**
     * Largest on-screen extent of the history list seen so far, measured in pixels from the list's
     * top to the screen bottom; it only grows, and getHistoryReport counts rows whose top lies
     * above it.
     */
    private int visibleBottom = 0;

    public SearchHotwordView(Context context) {
        super(context);
    }

    public SearchHotwordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHotwordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // super.onFinishInflate runs initView first, so the views exist before the dialogs are
        // built; the handlers below read the dialogs and pendingHistory only when clicked.
        super.onFinishInflate();
        // A failure while creating a dialog is only logged; the dialog then stays null, and the
        // null checks below and at each call site skip it.
        try {
            Resources res = context.getResources();
            deleteSingleDialog = JDDialogFactory.getInstance()
                    .createJdDialogWithStyle2(
                            context,
                            res.getString(R.string.del_single_history),
                            res.getString(R.string.del_cancle),
                            res.getString(R.string.del_search));
            deleteAllDialog = JDDialogFactory.getInstance()
                    .createJdDialogWithStyle2(
                            context,
                            res.getString(R.string.del_all_history),
                            res.getString(R.string.del_cancle),
                            res.getString(R.string.del_confirm));
        } catch (Exception e) {
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }

        if (deleteSingleDialog != null) {
            deleteSingleDialog.setOnRightButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pendingHistory != null) {
                        // Removes the entry by equality; if that empties the list, the history
                        // block is hidden and the hot words switch to the cloud layout.
                        historyEntries.remove(pendingHistory);

                        if (historyAdapter != null) {
                            historyAdapter.notifyDataSetChanged();

                            if (historyEntries.isEmpty()) {
                                historyLayout.setVisibility(GONE);
                                showCloudHotWords();
                            }
                        }
                    }
                }
            });

            deleteSingleDialog.setOnLeftButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingHistory = null;
                }
            });
        }

        if (deleteAllDialog != null) {
            deleteAllDialog.setOnRightButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told to clear stored history; the in-memory list is emptied
                    // only when the adapter exists, but the block is hidden and the cloud shown
                    // either way.
                    if (searchListener != null) {
                        searchListener.clearSearchHistory();
                    }

                    if (historyAdapter != null) {
                        historyEntries.clear();
                        historyAdapter.notifyDataSetChanged();
                    }
                    historyLayout.setVisibility(GONE);
                    showCloudHotWords();
                }
            });
            deleteAllDialog.setOnLeftButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * 初始化历史搜索记录开始
     */
    @Override
    protected final void initView() {
        horizontalScrollView = (ObservableHorizontalScrollView)findViewById(R.id.horizontal_scroll_view);
        horizontalLayout = (LinearLayout)findViewById(R.id.layout_horizontal);
        scrollLayout = (ScrollView)findViewById(R.id.layout_scroll);

        topContainer = (LinearLayout)findViewById(R.id.container_horizontal_top);
        bottomContainer = (LinearLayout)findViewById(R.id.container_horizontal_bottom);
        cloudTagLayout = (CloudTagLayout)findViewById(R.id.container_scroll);
        // The adapter is built over the shared hotWords list, so setHotWords refills that list
        // before showCloudHotWords notifies the adapter.
        hotWordAdapter = new HotWordAdapter(context, hotWords, R.layout.lib_search_hot_word_cloud_tag_item);
        cloudTagLayout.setAdapter(hotWordAdapter);
        cloudTagLayout.setItemClickListener(new CloudTagLayout.ItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                // Cloud items are WordEntity objects; their text is searched with both flags true,
                // as on the other click paths in this view.
                String hotWord = ((WordEntity) o).string;
                if (searchListener != null) {
                    searchListener.onItemClick(hotWord, true, true);
                }
            }
        });

        historyLayout = (LinearLayout)findViewById(R.id.layout_history);
        historyList = (JDListView)findViewById(R.id.list_history);
        deleteView = ImageUtil.inflate(context, R.layout.lib_search_search_del_view_layout, null);
        deleteButton = deleteView.findViewById(R.id.del_history_button);
        historyAdapter = new HistoryAdapter(context, historyEntries, R.layout.lib_search_hot_history_word_list_item);
        // The delete-all view is a non-selectable footer, so its position equals the adapter
        // count; the item handlers below skip positions at or beyond that count.
        historyList.addFooterView(deleteView, null, false);
        historyList.setAdapter(historyAdapter);

        // Returning false lets the list keep handling the touch for scrolling and clicks after the
        // input panel is hidden.
        historyList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchListener != null) {
                    searchListener.hideInputPlate();
                }
                return false;
            }
        });

        // 删除历史
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteAllDialog != null) {
                    try {
                        deleteAllDialog.show();
                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("deleteAllDialog error", e.toString());
                        }
                    }
                }
            }
        });

        // 点击搜索历史词搜索
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = historyAdapter.getCount();
                if (position >= count) {
                    return;
                }

                SearchHistory history = (SearchHistory) historyAdapter.getItem(position);
                // Entries with an empty show word are not searched.
                if (TextUtils.isEmpty(history.getShowWord()) || searchListener == null) {
                    return;
                }

                searchListener.onItemClick(history.getShowWord(), true, true);
            }
        });

        // 长按删除
        historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int count = historyAdapter.getCount();
                // Footer positions are ignored, and returning true consumes the long press in
                // every case.
                if (position < count && deleteSingleDialog != null) {
                    pendingHistory = (SearchHistory) historyAdapter.getItem(position);

                    try {
                        deleteSingleDialog.show();
                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("deleteSingleDialog error", e.toString());
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * 设置热词数据开始
     */
    @Override
    public final void setHotWords(List<WordEntity> hotWordEntries) {
        // Null or empty input leaves the current hot words and layout untouched.
        if (hotWordEntries == null || hotWordEntries.isEmpty()) {
            return;
        }

        hotWords.clear();
        hotWords.addAll(hotWordEntries);

        // Hot words use the cloud only when no history is held; otherwise they share the screen
        // with the history list as horizontal rows.
        if (historyEntries.isEmpty()) {
            showCloudHotWords();
        } else {
            showHorizontalHotWords();
        }
    }

    /**
     * 初始化历史搜索记录
     */
    @Override
    public final void setHistory(ArrayList<SearchHistory> entries) {
        if (entries != null && !entries.isEmpty()) {
            if (historyLayout.getVisibility() != View.VISIBLE) {
                historyLayout.setVisibility(View.VISIBLE);
            }
            // The history block is shown before the adapter receives the entries, and the
            // non-empty case always moves the hot words into rows.
            historyAdapter.setHistories(entries);
            showHorizontalHotWords();
        } else {
            if (historyLayout.getVisibility() != View.GONE) {
                historyLayout.setVisibility(View.GONE);
            }
            showCloudHotWords();
        }
        // Posted so that the list's window position is read after the new layout pass.
        historyList.post(new Runnable() {
            @Override
            public void run() {
                SearchHotwordView.this.updateVisibleBottom();
            }
        });
    }

    /**
     * 设置按钮监听开始
     */
    @Override
    public final void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
        // historyAdapter is created in initView, so this must be called after inflation.
        historyAdapter.setSearchListener(searchListener);
    }

    /**
     * 设置搜索相关的参数开始
     */
    @Override
    public final void setSearchParam(SearchParam searchParam) {
        this.searchParam = searchParam;
    }

    @Override
    public final String getHotWordsReport() {
        StringBuilder reportBuilder = new StringBuilder();
        boolean isVisible = false;

        // 云标签展示
        if (ViewUtils.isVisible(scrollLayout)) {
            isVisible = appendHotWords(reportBuilder);
        } else if (ViewUtils.isVisible(horizontalLayout) && horizontalScrollView != null) {

            // Right edge of the visible strip in content coordinates, for example a scroll offset
            // of 300 plus a width of 1080 gives 1380.
            int containerRight = horizontalScrollView.getScrollOffset() + DPIUtil.getWidth();

            // 热词上面一行
            isVisible = appendTags(topContainer, reportBuilder, containerRight);

            // 热词下面一行
            if (appendTags(bottomContainer, reportBuilder, containerRight)) {
                isVisible = true;
            }
        }

        // Every entry ends with '@', so the last character is dropped, for example "a&0@b&1@"
        // becomes "a&0@b&1".
        if (isVisible && reportBuilder.length() > 0) {
            reportBuilder.delete(reportBuilder.length() - 1, reportBuilder.length());
        }
        return reportBuilder.toString();
    }

    @Override
    public final String getHistoryReport() {
        StringBuilder reportBuilder = new StringBuilder();
        boolean isVisible = false;
        if (historyAdapter != null && historyList != null) {
            List<SearchHistory> entries = historyAdapter.getHistories();
            // The child count includes the footer and must cover every entry before rows are read
            // by index; otherwise the report stays empty.
            if (entries != null && historyList.getChildCount() >= entries.size()) {
                // Rows are read from the top, and the loop stops at the first row whose top is not
                // above visibleBottom; two visible entries "x" and "y" give "x@1_y@2_", which is
                // trimmed to "x@1_y@2".
                for (int i = 0; i < entries.size() && (int) historyList.getChildAt(i).getY() < visibleBottom; i++) {
                    reportBuilder.append(entries.get(i).getShowWord())
                            .append("@")
                            .append(String.valueOf(i + 1))
                            .append("_");
                    isVisible = true;
                }
                if (isVisible && reportBuilder.length() > 0) {
                    reportBuilder.delete(reportBuilder.length() - 1, reportBuilder.length());
                }
            }
        }
        return reportBuilder.toString();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Each scroll of this view may reveal more of the history list, so the visible extent is
        // measured again.
        updateVisibleBottom();
    }

    final void updateVisibleBottom() {
        if (historyList != null) {

            int[] location = new int[2];
            historyList.getLocationInWindow(location);

            // Screen height minus the list's top in the window, for example 1920 minus 800 gives
            // 1120; a smaller result never replaces a larger one.
            int cur = DpiUtil.getHeight(getContext()) - location[1];
            if (cur > this.visibleBottom) {
                visibleBottom = cur;
            }
        }
    }

    /**
     * Appends every non-null hot word as "word&type@" whatever the scroll position, and returns
     * whether anything was appended.
     */
    private boolean appendHotWords(StringBuilder builder) {
        boolean isVisible = false;
        if (hotWords != null) {
            for (int i = 0; i < hotWords.size(); i++) {
                if (hotWords.get(i) != null) {
                    builder.append(hotWords.get(i).string)
                            .append("&")
                            .append(String.valueOf(hotWords.get(i).getItemType()))
                            .append("@");
                    isVisible = true;
                }
            }
        }
        return isVisible;
    }

    /**
     * Walks the row's children in order and stops at the first TextView whose x exceeds
     * containerRight; only TextViews tagged with a WordEntity are appended, as "word&type@". A
     * hidden container appends nothing, and the method returns whether anything was appended.
     */
    private static boolean appendTags(ViewGroup container, StringBuilder builder, int containerRight) {
        boolean isVisible = false;
        if (ViewUtils.isVisible(container)) {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                if (container.getChildAt(i) instanceof TextView) {
                    TextView tv = (TextView)container.getChildAt(i);
                    if(tv.getX() > containerRight) {
                        break;
                    }
                    if (tv.getTag() instanceof WordEntity) {
                        WordEntity entity = (WordEntity) tv.getTag();
                        builder.append(entity.string)
                                .append("&")
                                .append(String.valueOf(entity.getItemType()))
                                .append("@");
                        isVisible = true;
                    }

                }
            }
        }
        return isVisible;
    }

    private void showHorizontalHotWords() {
        if (hotWords == null || hotWords.isEmpty()) {
            return;
        }
        scrollLayout.setVisibility(View.GONE);
        horizontalLayout.setVisibility(View.VISIBLE);

        // More than 12 words are split across two rows by text length; 12 or fewer fill the top
        // row alone, with the bottom row hidden.
        if (hotWords.size() > 12) {
            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);

            StringBuilder sb = new StringBuilder();
            int total = 0;
            int top = 0;

            for (WordEntity entry : hotWords) {
                total += String.valueOf(entry.string).length();
            }

            // Half of the total character count, rounded up.
            total = (total + 1) / 2;

            // top counts the words appended before the running length reaches half, and the word
            // that reaches it also joins the top row. With 13 two-character words, the total is 26
            // and half is 13; the length first reaches 14 at the seventh word, so top is 6, the
            // top row gets 7 words and the bottom row 6.
            for (int i = 0; i < hotWords.size(); i++) {
                sb.append(hotWords.get(i).string);
                if (sb.length() >= total) {
                    break;
                } else {
                    top++;
                }
            }
            // If no word reaches the half mark, top falls back to 0 and the top row holds only the
            // first word.
            if (top >= hotWords.size()) {
                top = 0;
            }

            List<WordEntity> topWords = hotWords.subList(0, top + 1);
            fillTags(topContainer, topWords, true);

            List<WordEntity> bottomWords = hotWords.subList(top + 1, hotWords.size());
            fillTags(bottomContainer, bottomWords, false);

        } else {
            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);

            fillTags(topContainer, hotWords, true);
        }
    }

    /**
     * 显示云标签热词
     */
    final void showCloudHotWords() {
        if (hotWords == null || hotWords.isEmpty()) {
            return;
        }

        scrollLayout.setVisibility(View.VISIBLE);
        horizontalLayout.setVisibility(View.GONE);
        // Old tag children are removed before the adapter built over hotWords is notified.
        cloudTagLayout.removeAllViews();
        hotWordAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds a row from scratch with one single-line, end-ellipsized 12sp TextView per word,
     * 25dp tall with 15dp side padding and textMargin on the left; tapping a tag searches its
     * word.
     */
    private void fillTags(ViewGroup container, List<WordEntity> list, boolean isTopContainer) {
        container.removeAllViews();

        for (int i = 0; i < list.size(); i++) {

            final WordEntity entry = list.get(i);

            TextView label = new TextView(context);
            label.setPadding(DPIUtil.dip2px(15), 0, DPIUtil.dip2px(15), 0);
            label.setGravity(Gravity.CENTER);
            label.setText(entry.string);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(getResources().getColor(R.color.lib_search_color_686868));
            label.setBackgroundResource(R.drawable.lib_search_history_tag_selector);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (searchListener != null) {
                        searchListener.onItemClick(entry.string, true, true);
                    }

                }
            });

            // appendTags reads this tag back when it builds the exposure report.
            label.setTag(entry);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(25)
            );
            params.setMargins(textMargin, 0, 0, 0);
            container.addView(label, params);
        }
    }
}
