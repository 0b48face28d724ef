/*
 * Base for the search list adapters, built on BaseMultiItemQuickAdapter. The constructor installs
 * a LoadMoreFooter, auto dark handling and stable ids, and initAdapter stores the Context and
 * turns load-more on. Load-more requests from the base adapter are relayed to the
 * RequestLoadMoreListener given through setAdapterListener. convert reports each bound item with
 * its 1-based list position to an optional ViewHolderBinder.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.ViewHolderBinder;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.lib.search.ui.helpers.LoadMoreFooter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.baseview.ListFooterView;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

public abstract class BaseSearchAdapter<T extends ReportableMultiItem, V extends BaseViewHolder> extends
        BaseMultiItemQuickAdapter<T, V> {

    public BaseSearchAdapter(List<T> data) {
        super(data);
        this.setLoadMoreView(new LoadMoreFooter());
        this.isAutoDark(true);
        this.setHasStableIds(true);
    }

    public static final int VIEW_TYPE_DEFAULT = 0;

    /**
     * Optional; while it is null, convert reports nothing.
     */
    private ViewHolderBinder<T> mBrowseDepthListener;
    protected Context context;

    public void setAdapterListener(BaseQuickAdapter.RequestLoadMoreListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Read only when a load-more request arrives, so it may be set before or after initAdapter.
     */
    protected RequestLoadMoreListener mListener;

    @Override
    protected V createBaseViewHolder(View view) {
        return (V) new BaseViewHolder(view);
    }

    @Override
    protected void convert(V helper, T mData) {
        if (!SearchDataUtils.hasNullArg(helper, mData)) {
            if (mBrowseDepthListener != null) {
                // 位置减去头部数量，从1开始计数
                int headLayoutCount = getHeaderLayoutCount() > 0 ? helper.getAdapterPosition() - getHeaderLayoutCount() : helper.getAdapterPosition();
                // With 2 headers, the item at adapter position 2 is reported as 1. With no headers
                // the adapter position is used as it is, so position 0 is also reported as 1.
                mBrowseDepthListener.setViewHolderAndBean(mData, headLayoutCount + 1);
            }
        }
    }

    public void refreshDarkUi() {
    }

    /**
     * 初始化空视图
     */
    public void initEmptyView() {

    }

    protected View getFooterView(){
        return null;
    }
    /**
     * Replaces all footers with one end-of-list footer. Without a Context from initAdapter it only
     * clears the footers. A subclass can supply its own view through getFooterView; otherwise a
     * ListFooterView showing the no-more-results string is used.
     */
    public void addListFooterView() {
        removeAllFooterView();
        if(context==null){
            return;
        }
        View footerView;
        if (getFooterView() != null) {
            footerView = getFooterView();
        } else {
            ListFooterView listFooterView = new ListFooterView(context, null);
            footerView = listFooterView;
            listFooterView.setFooterText(context.getResources().getString(R.string.lib_search_productlist_no_more_result));
        }

        addFooterView(footerView);
    }

    /**
     * context stays null until this runs. Until then addListFooterView adds nothing, and
     * subclasses that build views from context have none to use.
     */
    public void initAdapter(Context context) {
        this.context = context;
        this.setLoadMoreListener();
    }

    public void setBrowseDepthListener(ViewHolderBinder mBrowseDepthListener) {
        this.mBrowseDepthListener = mBrowseDepthListener;
    }

    /**
     * The callback reads mListener each time a request arrives rather than capturing it, so a
     * later setAdapterListener call still takes effect.
     */
    public void setLoadMoreListener(){
        this.setEnableLoadMore(true);
        this.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mListener != null) {
                    mListener.onLoadMoreRequested();
                }
            }
        });
    }
}
