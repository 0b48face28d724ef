/*
 * A horizontal RecyclerView of category tabs, with its own adapter and 8dp of top padding.
 * setTabsData hides the list and, when there are categories, marks the first one selected, shows
 * the list and loads the data. Listener setup and theme refreshes are passed through to the
 * adapter.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab标签列表
 */
public class SearchPhotoBuyTabListView extends RecyclerView {

    public static final int DEFAULT_INDEX = 0; //默认的tab索引
    private SearchPhotoBuyCategoryAdapter mAdapter;

    public SearchPhotoBuyTabListView(@NonNull Context context) {
        this(context, null);
    }

    public SearchPhotoBuyTabListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchPhotoBuyTabListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setPadding(0, DPIUtil.dip2px(8), 0, 0);
        this.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new SearchPhotoBuyCategoryAdapter(new ArrayList<>());
        this.setAdapter(mAdapter);
    }

    /**
     * Returns 38dp in pixels while shown, or 0 when ViewUtil.isViewStubGone reports this view as
     * gone.
     */
    public int getViewHeight() {
        return DPIUtil.dip2px(ViewUtil.isViewStubGone(this) ? 0 : 38);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshDarkUi() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchPhotoBuyTabClickListener(SearchPhotoBuyCategoryClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setSearchPhotoBuyTabClickListener(listener);
        }
    }

    public void setTabsData(List<SearchPhotoBuyCategoryEntity> categories) {
        ViewUtil.setGone(this);
        // An empty list returns with the view gone and the adapter's previous data left in place.
        if (SearchDataUtils.isEmptyList(categories)) {
            //没有tab，则不处理
            return;
        }
        //有则默认选中第一个
        categories.get(DEFAULT_INDEX).isSelected = true;
        ViewUtil.setVisible(this);
        if (mAdapter != null) {
            mAdapter.setNewData(categories);
        }
    }
}
