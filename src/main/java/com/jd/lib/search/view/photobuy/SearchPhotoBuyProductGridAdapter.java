/*
 * Turns a list of WareInfoBean products into grid cards for the photo-buy search result page. View
 * types from 60000 upward get a TN container card, which is bound through TnCardViewHolder.bind.
 * Lower view types get a BaseWareViewHolder, which draws itself through show(). convert sets each
 * card's margins from its row and from mCardMarginLr, then attaches exposure data when flow
 * mapping is on. The empty view and the footer are built lazily and copy the listener and margin
 * only when they are created. For that reason setGridAdapterListener and initCardStyleComponent
 * must run before initEmptyView or the first getFooterView call.
 */
package com.jd.lib.search.view.photobuy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.bridge.BaseWareViewHolder;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.callback2.TnActionCallback;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.BaseSearchAdapter;
import com.jd.lib.search.marker.SearchMarker;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.tn.TnCardViewHolder;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索之拍购——通用搜索列表--商品类
 * grid卡片样式
 */

public class SearchPhotoBuyProductGridAdapter extends BaseSearchAdapter<WareInfoBean, BaseViewHolder> {
    public static final int DEFAULT_STYLE = 0;
    /**
     * Style value handed to BaseWareViewHolder.show for every ware card; it is set once, in the
     * constructor.
     */
    private int mShowStyle;
    private SearchFilterState mActivityDataState;
    private SearchMarker mFinishAddViewListener;
    private boolean isSuperGood;
    private SearchListCallback listener;
    private SearchPhotoBuyEmptyView mEmptyView;
    private SearchPhotoBuyListFooterView mFooterView;
    private String ctmStyle; //记录商品卡片展示模板
    private JDJSONObject adIconStyle;// 主图上方Icon样式配置参数
    private String hideGaia;
    private String cornerIconLabelOpt;// 角标样式优化AB开关
    private String mainImgMaskStyle;// 大标样式优化AB开关

    /**
     * The value is in dp, because convert passes it through DPIUtil.dip2px. The empty view and the
     * footer receive it unchanged.
     */
    private int mCardMarginLr; //商品卡片左右margin值
    /**
     * Handed to SearchFlowMapUtil.bindFlowBeanToView in bindFlowMap; it stays null if
     * setMtaPopUtil is never called.
     */
    private MtaPopUtil mtaPopUtil;
    private EmptyPageListener mFilterOptionsListener;

    public void setListenerWithFilterOptions(EmptyPageListener listener) {
        mFilterOptionsListener = listener;
    }

    public void setMtaPopUtil(MtaPopUtil mtaPopUtil) {
        this.mtaPopUtil = mtaPopUtil;
    }

    //bindFlow
    private void bindFlowMap(String eventId, View view, int viewHolderPos) {
        // Nothing is bound when the event id is empty or flow mapping is switched off.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (!SearchFlowMapUtil.isFlowMapEnabled()) {
            return;
        }
        FlowMapInterfaceBean bean = new FlowMapInterfaceBean();
        //positionId ViewHolder位置标识 + 1
        if (viewHolderPos >= 0) {
            // positionId is one-based. For example, viewHolderPos 4 is reported as "5".
            String positionId = viewHolderPos + 1 + "";
            bean.setViewHolderPos(viewHolderPos);
            bean.setPositionId(positionId);
        }
        bean.setEventId(eventId);
        SearchFlowMapUtil.bindFlowBeanToView(mtaPopUtil, view, bean);
    }

    private void bindSearchTxtFlowMap(View emptyView) {
        if (emptyView == null) {
            return;
        }
        if (!SearchFlowMapUtil.isFlowMapEnabled()) {
            return;
        }
        // The text-search button inside the empty view or the footer gets an exposure event that
        // carries no position.
        View txtSearch = emptyView.findViewById(R.id.tv_search);
        if (txtSearch != null) {
            bindFlowMap("photo_results_text_search_expo", txtSearch, -1);
        }
    }

    private void handProductCardFlowMap(BaseViewHolder holder) {
        if (holder == null || holder.convertView == null) {
            return;
        }
        if (!SearchFlowMapUtil.isFlowMapEnabled()) {
            return;
        }
        // The header count is subtracted so that the first product counts as 0. For example,
        // adapter position 3 with one header gives 2, which is reported as positionId "3".
        int viewHolderPost = holder.getAdapterPosition() - getHeaderLayoutCount();
        bindFlowMap("photo_results_feeds_sku_expo", holder.convertView.findViewById(R.id.rl_product_content_container), viewHolderPost);
    }

    /**
     * 拍购搜索结果页是否使用tn新样式
     */
    private boolean isPhotoSearchUseTnNewStyle() {
        // The new TN style follows isCacheEnabled on the filter state. A null state means the old
        // style, which gives a 12dp top margin on the first row.
        if (mActivityDataState == null) {
            return false;
        }
        return mActivityDataState.isCacheEnabled;
    }

    public SearchPhotoBuyProductGridAdapter(List<WareInfoBean> data, SearchFilterState activityState, SearchMarker com, int style) {
        super(data);
        mActivityDataState = activityState;
        mFinishAddViewListener = com;
        mShowStyle = style;
    }

    private void reloadViewHolder(BaseViewHolder viewHolder, int position, Object useDataInfoList) {
        if (viewHolder == null) {
            return;
        }
        // Only an ArrayList payload leads to a full rebind through the two-argument
        // onBindViewHolder; any other List type is ignored.
        if (useDataInfoList instanceof ArrayList) {
            onBindViewHolder(viewHolder, position);
        }
    }

    //创建tn卡片item
    public TnCardViewHolder createNewTnItemHolder(int parentWidth) {
        // Width matches the parent and height wraps the content, so the TN container takes its own
        // height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SearchTnContainerView tnContainerView = new SearchTnContainerView(context, null);
        tnContainerView.setLayoutParams(layoutParams);
        return new TnCardViewHolder(tnContainerView);
    }

    /**
     * The context is stored in the local field as well; the empty view, the footer and the holders
     * are built from it. isSuperGood is later copied onto each item in convert.
     */
    public void initAdapter(Context context, boolean isSuperGood) {
        super.initAdapter(context);
        this.context = context;
        this.isSuperGood = isSuperGood;

    }

    public void initCardStyleComponent(ProductListEntity productListEntity, int marginLR) {
        // A null entity leaves every earlier style value in place, the margin included. Null
        // abTags leave the two AB switches unchanged.
        if (productListEntity != null) {
            ctmStyle = productListEntity.ctmStyle;
            hideGaia = productListEntity.hideGaia;
            mCardMarginLr = marginLR;
            adIconStyle = productListEntity.adIconStyle;
            if (productListEntity.abTags != null) {
                cornerIconLabelOpt = productListEntity.abTags.cornerIconLabelOpt;
                mainImgMaskStyle = productListEntity.abTags.mainImgMaskStyle;
            }
        }
    }

    @Override
    public void initEmptyView() {
        // Footers are cleared first, so the empty view is the only footer. It is built once and
        // then reused, so the listener, margin and filter listener are the ones set before the
        // first call.
        removeAllFooterView();
        if (mEmptyView == null) {
            // Built with the application context, unlike the footer.
            mEmptyView = new SearchPhotoBuyEmptyView(context.getApplicationContext());
            mEmptyView.setIProductAdapterListener(listener);
            mEmptyView.setCardMarginLr(mCardMarginLr);
            mEmptyView.setFilterOptionListener(mFilterOptionsListener);
        }
        addFooterView(mEmptyView);
    }

    @Override
    public void refreshDarkUi() {
        // getFooterView creates the footer if it is missing, so a dark-mode refresh builds it even
        // when it was never shown.
        if (getFooterView() != null) {
            getFooterView().refreshDarkUi();
        }
        if (mEmptyView != null) {
            mEmptyView.refreshDarkUi();
        }
    }

    /**
     * 刷新空页面数据
     *
     * @param data data
     */
    public void refreshEmptyData(final ProductListEmptyEntity data) {
        // Does nothing until initEmptyView has created the empty view. After the refresh, exposure
        // data is bound again to its text-search button.
        if (mEmptyView != null) {
            mEmptyView.refreshEmptyData(data);
            bindSearchTxtFlowMap(mEmptyView);
        }
    }

    //设置监听器
    public void setGridAdapterListener(SearchListCallback listener) {
        this.listener = listener;
    }

    private TnActionCallback mItnPageBridge;

    public void setItnPageBridge(TnActionCallback bridge) {
        mItnPageBridge = bridge;
    }

    @Override
    public SearchPhotoBuyListFooterView getFooterView() {
        // Built lazily; the listener and margin are copied only at creation.
        if (mFooterView == null) {
            mFooterView = new SearchPhotoBuyListFooterView(context);
            mFooterView.setIProductAdapterListener(listener);
            mFooterView.setCardMarginLr(mCardMarginLr);
        }
        // Runs on every getFooterView call, so the text-search exposure data is attached again
        // each time.
        bindSearchTxtFlowMap(mFooterView);

        return mFooterView;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is checked,
        // and any exception is caught and printed so that binding does not crash.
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
        // View types of 60000 and above get a TN container holder. Every other type gets a
        // BaseWareViewHolder wrapped around a plain View.
        if (viewType >= 60000) {
            return createNewTnItemHolder(getHeaderLayoutCount());
        } else {
            BaseWareViewHolder holder = new BaseWareViewHolder(new View(context));
            return holder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WareInfoBean item) {
        if (mContext == null || item == null || helper == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = helper;
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // The position is counted from the first product, leaving out headers.
            int pos = helper.getAdapterPosition() - getHeaderLayoutCount();

            // Only the first row gets a top margin. With two columns, positions 0 and 1 get 12dp,
            // or 2dp in the TN style, and all later rows get 0dp.
            if (pos < SearchViewUtils.getFeedsColumnCount()) { //搜索配置第一行feeds上下间距
                if (isPhotoSearchUseTnNewStyle()) {
                    layoutParams.topMargin = DPIUtil.dip2px(2f);
                } else {
                    layoutParams.topMargin = DPIUtil.dip2px(12f);
                }
            } else {
                layoutParams.topMargin = DPIUtil.dip2px(0f);
            }

            // Every card gets a 7dp bottom margin and mCardMarginLr dp on each side.
            layoutParams.bottomMargin = DPIUtil.dip2px(7f);
            layoutParams.leftMargin = DPIUtil.dip2px(mCardMarginLr);
            layoutParams.rightMargin = DPIUtil.dip2px(mCardMarginLr);
        }
        // Written onto the item before show, so the holder sees the current flag.
        item.isSuperGood = isSuperGood;

        if (helper instanceof BaseWareViewHolder) {
            ((BaseWareViewHolder) helper).show(context, item, listener, mContext.getResources(), mShowStyle);
        }
        // Checked separately from the ware branch; a TnCardViewHolder is bound with the width from
        // getItemWidth("") and the TN bridge.
        if (viewHolder instanceof TnCardViewHolder) {
            int cardWidth = SearchViewUtils.getItemWidth("");
            TnCardViewHolder cardViewHolder = (TnCardViewHolder) viewHolder;
            cardViewHolder.bind(item, cardWidth, mItnPageBridge);
        }
        //bindFlowMap
        handProductCardFlowMap(helper);
    }
}
