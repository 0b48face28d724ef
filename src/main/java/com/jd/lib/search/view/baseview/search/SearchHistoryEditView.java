/*
 * History editing panel that NewSearchShowView inflates from a ViewStub. It consumes every touch
 * on its own surface so views behind it get none. setHistory fills its tag cloud with edit items
 * and sets the bottom padding, slideIn moves the content in from 50 dp to the right, and both
 * buttons close the panel through dismissView.
 */
package com.jd.lib.search.view.baseview.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.SearchParams;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.core.view.custom.BetterCloudTagView;
import com.jd.lib.search.view.adapter.HistoryEditAdapter;
import com.weltetia.common.entity.SearchHistory;

import java.util.List;

/**
 * 搜索历史编辑视图
 */
public class SearchHistoryEditView extends RelativeLayout {

    private BetterCloudTagView tagView;
    private HistoryEditAdapter historyAdapter;
    private TextView deleteAllView;
    private TextView completeView;
    private LinearLayout container;

    /**
     * Given to the edit adapter only when that adapter is created in setHistory.
     */
    SearchParams searchParams;

    public SearchHistoryEditView(Context context) {
        this(context, null);
    }

    public SearchHistoryEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        container = (LinearLayout) findViewById(R.id.edit_container);
        deleteAllView = (TextView) findViewById(R.id.txt_delete_all);
        completeView = (TextView) findViewById(R.id.txt_search_edit_complete);
        tagView = (BetterCloudTagView) findViewById(R.id.history_tag_view);

        // 吞噬事件
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 吞噬点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        deleteAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryEditView.this.dismissView(SearchHistoryEditView.this);
            }
        });

        completeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryEditView.this.dismissView(SearchHistoryEditView.this);
            }
        });
    }

    public final void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public final void setHistory(List<SearchHistory> list, int reserveHeight) {
        if (tagView != null) {
            // The reserved height is applied as bottom padding on every call, replacing the
            // previous value.
            tagView.setPadding(0, 0, 0, reserveHeight);
            // The adapter is built once; later calls only replace its list.
            if (historyAdapter == null) {
                historyAdapter = new HistoryEditAdapter(getContext(), list, R.layout.lib_search_history_cloud_tag_edit_item);
                historyAdapter.setSearchParams(searchParams);
                tagView.setAdapter(historyAdapter);
            } else {
                historyAdapter.setData(list);
            }
        }
    }

    public final void slideIn() {
        // Content moves from 50 dp to the right to its resting place in 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationX", DimenUtils.dip2px(50), 0);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Closes the soft keyboard of the given view's window, then hides this panel, whatever view is passed.
     */
    public final void dismissView(View view){
        SearchPageUtils.hideKeyboard(view);
        SearchHistoryEditView.this.setVisibility(View.GONE);
    }

}
