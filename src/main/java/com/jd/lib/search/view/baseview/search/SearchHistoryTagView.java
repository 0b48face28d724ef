/*
 * History tag row with a delete icon and a "more" label above a non-expandable tag cloud. The
 * delete icon calls dataSource.onHistoryEditClick when a data source is set. setHistoryList builds
 * or refreshes the adapter and, on the next message-loop turn, records the list size as
 * maxShowCount. NewSearchShowView.getHistoryParam reads that count through getShownCount.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.contract.callback.SearchCallback;
import com.jd.lib.search.core.listener.SearchParams;
import com.jd.lib.search.core.view.custom.BetterCloudTagView;
import com.jd.lib.search.view.adapter.HistoryTagAdapter;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 搜索页历史搜索
 */
public class SearchHistoryTagView extends RelativeLayout {

    BetterCloudTagView tagView;
    HistoryTagAdapter historyAdapter;
    SearchParams searchParams;
    SearchCallback dataSource;

    private ImageView deleteIcon;
    TextView moreView;
    /**
     * Full size of the last list, set in a posted runnable; until that runs, getShownCount returns
     * the previous value, 0 at first.
     */
    int maxShowCount;


    // 历史词展开了吗
    boolean expanded = true;
    int shownCount = 0;


    public SearchHistoryTagView(Context context) {
        this(context, null);
    }

    public SearchHistoryTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View container = ImageUtil.inflate(R.layout.lib_search_history_tag_view_layout, this, true);
        deleteIcon = (ImageView) container.findViewById(R.id.img_delete_icon);
        tagView = (BetterCloudTagView) container.findViewById(R.id.history_tag_view);

        moreView = (TextView) container.findViewById(R.id.txt_more_history);

        // Returning true for ACTION_MOVE consumes drags that land on the inflated container; other
        // actions pass on.
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑历史搜索记录
                if (dataSource != null) {
                    dataSource.onHistoryEditClick();
                }
            }
        });

        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开与折叠
                expanded = !expanded;
            }
        });

    }

    public final void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public final void setDataSource(SearchCallback dataSource) {
        this.dataSource = dataSource;
    }

    public final void setHistoryList(final ArrayList<SearchHistory> list) {
        if (tagView != null) {
            // On first use the cloud is cleared, made non-expandable and given the adapter; later
            // calls only replace the adapter data.
            if (historyAdapter == null) {
                historyAdapter = new HistoryTagAdapter(getContext(), list, R.layout.lib_search_history_cloud_tag_edit_item);
                historyAdapter.setSearchParams(searchParams);
                tagView.setExpandable(false);
                tagView.clear();
                tagView.setAdapter(historyAdapter);
            } else {
                historyAdapter.setData(list);
            }

            // Posting delays the update until queued work on the tag view has run; the value is
            // the full list size, or 0 for a null list.
            tagView.post(new Runnable() {
                @Override
                public void run() {
                    // 记录展示的历史词数量
                    maxShowCount = list != null ? list.size() : 0;
                }
            });
        }
    }

    /**
     * Empties the adapter only; maxShowCount keeps its last value.
     */
    public final void clearAdapter() {
        if (historyAdapter != null) {
            historyAdapter.clear();
        }
    }

    public final int getShownCount() {

        return maxShowCount;
    }


}
