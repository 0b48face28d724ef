/*
 * Shows hot search words next to the search history, in one of two hotword layouts. When there is
 * no history, a vertical scroll view holds a tag cloud fed by an adapter over the inherited
 * hotwords list. When history is present, one or two hand-built horizontal rows of tags are shown
 * instead. Both setHotwords and setHistory choose the layout, so whichever runs last decides it.
 * getKeywords reads back the words in the visible layout and joins them with "@". The setters use
 * views and adapters assigned only in initViews, so initViews must have run first.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.HistoryListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.core.view.custom.ObservableHorizontalScrollView;
import com.jd.lib.search.view.adapter.HistoryAdapter;
import com.jd.lib.search.view.adapter.SearchHistoryAdapter;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.tagcloud.CloudTagLayout;
import com.weltetia.common.ui.JDListView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 搜索历史兼热词View。有历史记录时，热词使用两排横向布局。
 */
public class SearchHotwordView extends BaseSearchHistoryView {
    private ObservableHorizontalScrollView horizontalScrollView;
    private LinearLayout horizontalLayout;
    private ScrollView scrollView;

    private LinearLayout topTagContainer;
    private LinearLayout bottomTagContainer;
    private CloudTagLayout tagLayout;

    LinearLayout historyLayout;
    private JDListView historyList;
    private View historyFooterView;
    private View deleteHistoryButton;

    SearchHistoryAdapter historyAdapter;

    /**
     * Read from resources while fields are initialised, which happens after the super constructor
     * returns; fillTags uses it as the left margin of every hand-built tag.
     */
    int textMargin = getResources().getDimensionPixelSize(R.dimen.search_hotword_text_margin_hor);

    public SearchHotwordView(Context context) {
        super(context);
    }

    public SearchHotwordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title bar may be absent from the inflated layout, so listeners are attached only
        // when it exists.
        if (titleBar != null) {
            titleBar.setOnRightButtonClickListener(new SearchHotwordRightButtonListener(this));
            titleBar.setOnLeftButtonClickListener(new SearchHotwordLeftButtonListener(this));
        }
    }

    @Override
    protected final void initViews() {
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view);
        horizontalLayout = findViewById(R.id.layout_horizontal);
        scrollView = findViewById(R.id.layout_scroll);
        topTagContainer = findViewById(R.id.container_horizontal_top);
        bottomTagContainer = findViewById(R.id.container_horizontal_bottom);

        tagLayout = findViewById(R.id.container_scroll);
        // The adapter is given the inherited hotwords list itself. setHotwords refills that list
        // in place, so showScrollHotwords only needs to notify the adapter.
        hotwordAdapter = new HistoryAdapter(context, hotwords, R.layout.item_search_hotword);
        tagLayout.setAdapter(hotwordAdapter);
        tagLayout.setItemClickListener(new SearchHotwordTagClickListener(this));

        historyLayout = findViewById(R.id.layout_history);
        historyList = findViewById(R.id.list_history);
        historyFooterView = ImageUtil.inflate(context, R.layout.view_search_del, null);
        deleteHistoryButton = historyFooterView.findViewById(R.id.del_history_button);
        historyAdapter = new SearchHistoryAdapter(context, history, R.layout.item_search);
        // The footer is added before the adapter is set, which older ListView versions require.
        // Its isSelectable flag is false, so tapping the delete row never reaches the item click
        // listener.
        historyList.addFooterView(historyFooterView, null, false);
        historyList.setAdapter(historyAdapter);

        historyList.setOnTouchListener(new SearchHistoryTouchListener(this));
        deleteHistoryButton.setOnClickListener(new SearchHistoryDeleteClickListener(this));
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        historyList.setOnItemLongClickListener(new SearchHistoryItemLongClickListener(this));
    }

    @Override
    public final void setHotwords(List<WordEntity> list) {
        // A null or empty list is ignored, so the previous hotwords and layout stay on screen.
        if (list != null && !list.isEmpty()) {
            hotwords.clear();
            hotwords.addAll(list);
            // With no history the full tag cloud is used; otherwise the compact rows leave room
            // for the history list.
            if (history.isEmpty()) {
                showScrollHotwords();
            } else {
                showHotwordTags();
            }
        }
    }

    @Override
    public final void setHistory(List<SearchHistory> list) {
        // An empty or null list hides the history block and falls back to the full hotword cloud.
        // That fallback shows nothing if no hotwords have arrived yet.
        if (list != null && !list.isEmpty()) {
            historyLayout.setVisibility(VISIBLE);
            historyAdapter.setHistoryList(list);
            showHotwordTags();
        } else {
            historyLayout.setVisibility(GONE);
            showScrollHotwords();
        }
    }

    @Override
    public final void setPageListener(HistoryListener listener) {
        this.listener = listener;
        historyAdapter.setPageListener(listener);
    }

    @Override
    public final String getKeywords() {
        StringBuilder builder = new StringBuilder();
        boolean append = false;
        // Only the visible layout is read. If neither layout is visible, the result is an empty
        // string.
        if (ViewUtils.isVisible(scrollView)) {
            //热词页布局可见时，取全部热词
            append = appendHotwords(builder);
        } else if (ViewUtils.isVisible(horizontalLayout) && horizontalScrollView != null) {
            //精简热词流式布局，可拖拽，根据拖拽位置获取可见tag。
            int left = horizontalScrollView.getScrollOffset() + DPIUtil.getWidth();
            // appendTagTexts is the left operand of the OR, so it still runs when append is
            // already true; with the operands swapped, short-circuiting would skip the bottom row.
            append = appendTagTexts(topTagContainer, builder, left) || append;
            append = appendTagTexts(bottomTagContainer, builder, left) || append;
        }
        // Each word is followed by "@", so the last character is dropped. For example, "a@b@"
        // becomes "a@b".
        if (append && builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Null entries are skipped; each other entry contributes its word plus "@", and the return
     * value tells whether anything was added.
     */
    private boolean appendHotwords(StringBuilder builder) {
        boolean append = false;
        if (hotwords != null) {
            for (int i = 0; i < hotwords.size(); i++) {
                if (hotwords.get(i) != null) {
                    builder.append(hotwords.get(i).string);
                    builder.append("@");
                    append = true;
                }
            }
        }
        return append;
    }

    /**
     * Scrolled offset plus screen width gives the right edge of the visible window. The loop stops
     * at the first tag whose x lies beyond it, relying on fillTags adding tags left to right.
     * Children that are not TextViews are passed over.
     */
    private static boolean appendTagTexts(ViewGroup container, StringBuilder builder, int right) {
        boolean append = false;
        if (ViewUtils.isVisible(container)) {
            int tagCount = container.getChildCount();
            for (int i = 0; i < tagCount; i++) {
                if (container.getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView) container.getChildAt(i);
                    if (textView.getX() > right) {
                        break;
                    }
                    builder.append(textView.getText());
                    builder.append("@");
                    append = true;
                }
            }
        }
        return append;
    }

    /**
     * 精简热词布局。最大展示为两排tag。
     * 根据热词文字长度，将热词分配到第一排和第二排展示
     */
    private void showHotwordTags() {
        if (hotwords != null && !hotwords.isEmpty()) {
            scrollView.setVisibility(View.GONE);
            horizontalLayout.setVisibility(View.VISIBLE);

            // Up to 12 hotwords fit in one row. Beyond that, the words are split into two rows of
            // roughly equal total text length.
            if (hotwords.size() > 12) {
                topTagContainer.setVisibility(View.VISIBLE);
                bottomTagContainer.setVisibility(View.VISIBLE);
                StringBuilder totalBuilder = new StringBuilder();
                for (WordEntity keyword : hotwords) {
                    totalBuilder.append(keyword.string);
                }
                // Half of the total character count, rounded up. For example, 13 two-character
                // words give a total of 26, so half is 13. The running length reaches 14 at index
                // 6, so the top row gets 7 words and the bottom row 6.
                int half = (totalBuilder.length() + 1) / 2;
                StringBuilder builder = new StringBuilder();
                // avg stays 0 if half is reached on the first word, which also covers an all-empty
                // total where half is 0.
                int avg = 0;
                for (int i = 0; i < hotwords.size(); i++) {
                    builder.append(hotwords.get(i).string);
                    if (builder.length() >= half) {
                        avg = i;
                        break;
                    }
                }
                // subList returns views over hotwords. fillTags reads them straight away, before
                // the list can change.
                List<WordEntity> topTags = hotwords.subList(0, avg + 1);
                fillTags(topTagContainer, topTags, true);
                List<WordEntity> bottomTags = hotwords.subList(avg + 1, hotwords.size());
                fillTags(bottomTagContainer, bottomTags, false);
            } else {
                topTagContainer.setVisibility(View.VISIBLE);
                bottomTagContainer.setVisibility(View.GONE);
                fillTags(topTagContainer, hotwords, true);
            }
        }
    }

    /**
     * 热词页布局
     */
    final void showScrollHotwords() {
        if (hotwords != null && !hotwords.isEmpty()) {
            scrollView.setVisibility(View.VISIBLE);
            horizontalLayout.setVisibility(View.GONE);
            // The cloud's children are removed before notifying, so the adapter rebuilds the tags
            // from the refreshed list.
            tagLayout.removeAllViews();
            hotwordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the row first so refilling never duplicates tags. Each tag gets a label such as "1-3"
     * (top row, third tag) or "2-1" (bottom row, first tag), passed to its click listener with the
     * keyword.
     */
    private void fillTags(ViewGroup container, List<WordEntity> list, boolean hotword) {
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            WordEntity keyword = list.get(i);
            String title = hotword ? "1-" + (i + 1) : "2-" + (i + 1);
            TextView tagText = new TextView(context);
            tagText.setPadding(DPIUtil.dip2px(15), 0, DPIUtil.dip2px(15), 0);
            tagText.setGravity(Gravity.CENTER);
            tagText.setText(keyword.string);
            tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagText.setTextColor(getResources().getColor(R.color.lib_search_color_686868));
            tagText.setBackgroundResource(R.drawable.lib_search_history_tag_selector);
            tagText.setSingleLine(true);
            tagText.setEllipsize(TextUtils.TruncateAt.END);
            tagText.setOnClickListener(new SearchHotwordTagTextClickListener(this, keyword, title));
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            DPIUtil.dip2px(25));
            params.setMargins(textMargin, 0, 0, 0);
            container.addView(tagText, params);
        }
    }
}
