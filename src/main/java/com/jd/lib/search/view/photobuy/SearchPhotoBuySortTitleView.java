/*
 * Shows a title, taken from the first tab entity, above a horizontal list of sort options, and
 * owns the sort adapter. Callers attach a sort listener through this view. They then load data
 * with setSortData, which hides any part with nothing to show and resets the sort key to the
 * default before the new rows arrive.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyTabEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPhotoBuySortTitleView extends LinearLayout {

    public static final int DEFAULT_SORT_KEY = 0;
    private TextView mTvTitle;
    private RecyclerView mSortList;
    private SearchPhotoBuySortListAdapter mAdapter;

    public SearchPhotoBuySortTitleView(Context context) {
        this(context, null);
    }

    public SearchPhotoBuySortTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchPhotoBuySortTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated into this LinearLayout itself, so the title and the list are
        // looked up on this view.
        View.inflate(context, R.layout.lib_search_photo_buy_title_sort_view, this);

        mTvTitle = findViewById(R.id.tv_title);
        mSortList = findViewById(R.id.sort_list);
        mSortList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new SearchPhotoBuySortListAdapter(new ArrayList<>());
        mSortList.setAdapter(mAdapter);
        ViewUtil.setTextSizeWithAdapter(mTvTitle, 14);
    }

    /**
     * Returns 38dp in pixels, or 0 when ViewUtil.isViewStubGone reports this view as gone.
     */
    public int getViewHeight() {
        return DPIUtil.dip2px(ViewUtil.isViewStubGone(this) ? 0 : 38);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshDarkUi() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        ViewUtil.setTextColorC1(mTvTitle);
    }

    public void setSearchPhotoBuySortClickListener(SearchPhotoBuySortClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setSearchPhotoBuySortClickListener(listener);
        }
    }

    public void setSortData(List<SearchPhotoBuySortEntity> sortList, List<SearchPhotoBuyTabEntity> tmpData) {
        // Both parts start hidden and are shown only when their data is present, so a missing
        // title or an empty list leaves nothing on screen.
        ViewUtil.setGoneAll(mTvTitle, mSortList);
        if(SearchDataUtils.isNotEmptyList(tmpData) && tmpData.get(0) != null){
            ViewUtil.setVisible(mTvTitle);
            ViewUtil.setTextSafe(mTvTitle, tmpData.get(0).name);
        }
        if(SearchDataUtils.isNotEmptyList(sortList)){
            ViewUtil.setVisible(mSortList);
        }
        if (mAdapter != null) {
            // Resetting to DEFAULT_SORT_KEY before loading means a new list starts with the item
            // whose value parses to 0 checked, and with no price arrow selected.
            mAdapter.setSortKey(DEFAULT_SORT_KEY);
            mAdapter.setNewData(sortList);
        }
    }
}
