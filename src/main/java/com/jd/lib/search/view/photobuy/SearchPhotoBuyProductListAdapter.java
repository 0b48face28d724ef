/*
 * Turns WareInfoBean products into a single-column list for the photo-buy search page. Each row is
 * a BaseWareViewHolder drawn with DEFAULT_STYLE; no margins or exposure tracking are applied. The
 * empty view and the footer are built lazily and copy the listener at creation, so
 * setListAdapterListener must come first.
 */
package com.jd.lib.search.view.photobuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jd.lib.search.bridge.BaseWareViewHolder;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.BaseSearchAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索之拍购——通用搜索列表--商品类
 * list样式
 */

public class SearchPhotoBuyProductListAdapter extends BaseSearchAdapter<WareInfoBean, BaseViewHolder> {
    /**
     * Used as the style argument for every row in convert.
     */
    public static final int DEFAULT_STYLE = 0;

    private boolean isSuperGood;
    private SearchListCallback listener;
    private SearchPhotoBuyEmptyView mEmptyView;
    private SearchPhotoBuyListFooterView mFooterView;
    private String ctmStyle; //记录商品卡片展示模板
    private String hideGaia;
    private String mVersionId;

    public SearchPhotoBuyProductListAdapter(List<WareInfoBean> data) {
        super(data);
    }

    /**
     * Only an ArrayList payload causes a full rebind; other payload types are ignored.
     */
    private void reloadViewHolder(BaseViewHolder viewHolder, int position, Object useDataInfoList) {
        if (viewHolder == null) {
            return;
        }
        if (useDataInfoList instanceof ArrayList) {
            onBindViewHolder(viewHolder, position);
        }
    }

    /**
     * Must run before binding, because convert reads resources from the context field.
     */
    public void initAdapter(Context context, boolean isSuperGood) {
        super.initAdapter(context);
        this.context = context;
        this.isSuperGood = isSuperGood;

    }

    public void initCardStyleComponent(ProductListEntity productListEntity, boolean hasVaGrid, String versionId) {
        // With a null entity the earlier ctmStyle, hideGaia and version id are kept.
        if (productListEntity != null) {
            ctmStyle = productListEntity.ctmStyle;
            hideGaia = productListEntity.hideGaia;
            mVersionId = versionId;
        }
    }

    @Override
    public void initEmptyView() {
        // Footers are removed first so the empty view is the only one left. It is built once, with
        // the listener that was set at that moment.
        removeAllFooterView();
        if (mEmptyView == null) {
            mEmptyView = new SearchPhotoBuyEmptyView(context);
            mEmptyView.setIProductAdapterListener(listener);
        }
        addFooterView(mEmptyView);
    }

    @Override
    public void refreshDarkUi() {
        // getFooterView creates the footer when it is absent, so this call always has a footer to
        // refresh.
        if (getFooterView() != null) {
            getFooterView().refreshDarkUi();
        }
        if (mEmptyView != null) {
            mEmptyView.refreshDarkUi();
        }
    }

    //设置监听器
    public void setListAdapterListener(SearchListCallback listener) {
        this.listener = listener;
    }

    @Override
    public SearchPhotoBuyListFooterView getFooterView() {
        if (mFooterView == null) {
            mFooterView = new SearchPhotoBuyListFooterView(context);
            mFooterView.setIProductAdapterListener(listener);
            // The list footer uses a fixed margin of 8 instead of a configured value.
            mFooterView.setCardMarginLr(8);
        }

        return mFooterView;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads this is a full bind. Otherwise only the first payload is checked, and
        // any exception is printed rather than thrown.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            try {
                Object o = payloads.get(0);
                if (o instanceof List) {
                    //重新绑定viewholder
                    reloadViewHolder(holder, position, o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets the same ware holder.
        BaseWareViewHolder holder = new BaseWareViewHolder(new View(context));
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WareInfoBean item) {
        if (item == null || helper == null) {
            return;
        }

        // The flag is copied onto the item before show, so the holder reads the adapter's setting.
        item.isSuperGood = isSuperGood;

        if (helper instanceof BaseWareViewHolder) {
            ((BaseWareViewHolder) helper).show(context, item, listener, context.getResources(), DEFAULT_STYLE);
        }
    }
}
