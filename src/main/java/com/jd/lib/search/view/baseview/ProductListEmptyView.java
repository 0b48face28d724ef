package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty state of a product list: a tip text telling that nothing was found.
 */
public class ProductListEmptyView extends LinearLayout {
    final TextView tipText;

    public ProductListEmptyView(Context context) {
        this(context, null);
    }

    public ProductListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tipText = new TextView(context);
        addView(tipText);
        setTipText((String) null);
    }

    private EmptyPageListener listener;
    private ProductListEmptyEntity pageInfo;
    private List<String> backupWords;
    private String backupSource;
    private LinearLayout wordsLayout;
    private TextView bottomText;

    /** Adds the parts below the tip: the backup keywords and a bottom line. */
    public void initView() {
        if (wordsLayout != null) {
            return;
        }
        wordsLayout = new LinearLayout(getContext());
        wordsLayout.setOrientation(VERTICAL);
        wordsLayout.setGravity(Gravity.CENTER);
        addView(wordsLayout);
        bottomText = new TextView(getContext());
        bottomText.setVisibility(GONE);
        addView(bottomText);
    }

    public void setEmptyPageListener(EmptyPageListener listener) {
        this.listener = listener;
    }

    /** Back to the plain tip, without backup keywords. */
    public void reset() {
        pageInfo = null;
        backupWords = null;
        backupSource = null;
        if (wordsLayout != null) {
            wordsLayout.removeAllViews();
        }
        if (bottomText != null) {
            bottomText.setVisibility(GONE);
        }
        setTipText((String) null);
    }

    /**
     * Shows the empty result of entity: the channel's no-data text (or the default tip) and the
     * backup keywords of entity.entity; tapping a keyword tells the listener.
     */
    public void showEntity(ProductListEmptyEntity entity) {
        initView();
        pageInfo = entity;
        setTipText(entity == null ? null : entity.channelNoDataText);
        wordsLayout.removeAllViews();
        backupWords = entity != null && entity.entity != null && entity.entity.backupKeywords != null
                ? new ArrayList<>(entity.entity.backupKeywords) : null;
        backupSource = entity != null && entity.entity != null ? entity.entity.code : null;
        if (backupWords == null) {
            return;
        }
        for (int i = 0; i < backupWords.size(); i++) {
            final int index = i;
            TextView word = new TextView(getContext());
            word.setText(backupWords.get(i));
            word.setGravity(Gravity.CENTER);
            word.setOnClickListener(v -> {
                if (listener != null && backupWords != null && index < backupWords.size()) {
                    listener.onBackupItemClick(index, backupWords.get(index), backupSource);
                }
            });
            wordsLayout.addView(word);
        }
    }

    public void setEmptyData(ProductListEmptyEntity entity) {
        showEntity(entity);
    }

    /** Shows a tip text and, when given, a bottom line; no backup keywords. */
    public void showEmpty(String tip, String bottom) {
        initView();
        wordsLayout.removeAllViews();
        backupWords = null;
        setTipText(tip);
        bottomText.setText(bottom);
        bottomText.setVisibility(TextUtils.isEmpty(bottom) ? GONE : VISIBLE);
    }

    public void showMessage(String tip, String bottom) {
        showEmpty(tip, bottom);
    }

    /** A backup keyword tag at position was tapped: the same as tapping its word. */
    public static void onTagItemClick(ProductListEmptyView view, int position) {
        if (view.listener != null && view.backupWords != null && position >= 0 && position < view.backupWords.size()) {
            view.listener.onBackupItemClick(position, view.backupWords.get(position), view.backupSource);
        }
    }

    static EmptyPageListener getListener(ProductListEmptyView view) {
        return view.listener;
    }

    static EmptyPageListener getFilterListener(ProductListEmptyView view) {
        return view.listener;
    }

    static List<String> getBackupWords(ProductListEmptyView view) {
        return view.backupWords;
    }

    static String getBackupSource(ProductListEmptyView view) {
        return view.backupSource;
    }

    static ProductListEmptyEntity getPageInfo(ProductListEmptyView view) {
        return view.pageInfo;
    }

    /** Shows the tip; null or "" shows the default "抱歉，没有找到相关结果". */
    public void setTipText(String text) {
        tipText.setText(TextUtils.isEmpty(text) ? getResources().getString(R.string.JDSEARCH_lib_search_travel_no_result) : text);
    }
}
