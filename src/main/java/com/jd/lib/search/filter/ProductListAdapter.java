/*
 * Binds the search product list, holding WareInfoBean cards of several view types. Types 54 and 60
 * are built here as no-result and global-tip holders that span the full grid width; every other
 * type comes from a ProductCardFactory created lazily with the activity field as it stands at that
 * first call. bindActivity supplies the activity, resources and callbacks that convert passes to
 * each card, so it must run before cards are bound. Payload binds either rebind a card fully or,
 * for list payloads, refresh parts of ISV and TN cards in partialBind. Its footer is either the
 * footer view or the empty view, and an EmptyPageKeeper holds the empty-result entity and discover
 * word between refreshes.
 */
package com.jd.lib.search.filter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.search.R;
import com.jd.lib.search.card.SearchIsvViewHolder;
import com.jd.lib.search.bridge.BaseWareViewHolder;
import com.jd.lib.search.bridge.GlobalTipViewHolder;
import com.jd.lib.search.bridge.NoResultsHolder;
import com.jd.lib.search.bridge.TnCardViewHolder;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.presenter.StringAppender;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.ui.helpers.LoadMoreFooter;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.ProductListEmptyView;
import com.jd.lib.search.view.baseview.ProductListFooterView;
import com.jd.lib.search.view2.ProductListView;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, BaseViewHolder> {

    /**
     * Handed to the card factory when getFloorHelper first creates it.
     */
    private final ExposureTracker itemViewFactory;
    private ProductListActivity activity;
    private ProductCardFactory floorHelper;
    private ProductListEmptyView emptyView;
    private ProductListFooterView footerView;
    private Resources resources;
    private SearchListCallback pageInfo;
    /**
     * Fixed at 3 by the constructor and passed both to card creation and to each card's show call.
     */
    private int spanCount;
    private boolean superGoodMode;
    /**
     * Set only by setMargins; it becomes the left margin of global-tip holders and is not used by
     * convert.
     */
    private float cardSpacing;
    /**
     * Set only by setMargins, and 0 until then; convert applies it as the left and right margin of
     * every card, and tip holders take it as their right margin.
     */
    private float cardMargin;
    /**
     * Null until setMargins sets it; it is passed to each card and used to size the empty view.
     */
    private String cardStyle;
    /**
     * Queried in convert to decide the first row's top margin, and used as the empty page listener
     * when it implements EmptyPageListener.
     */
    private final ProductListView filterState;
    private SearchFilterState listParams;

    public static final int viewTypeDefault = 0;

    private ProductListController searchCallback;

    public ProductListAdapter(final ArrayList<WareInfoBean> data, SearchFilterState listParams, ProductListView filterState,ExposureTracker itemViewFactory) {
        super(data);

        this.filterState = filterState;
        this.listParams = listParams;
        this.itemViewFactory = itemViewFactory;

        spanCount = 3;

        setLoadMoreView(new LoadMoreFooter());
        isAutoDark(true);
        setHasStableIds(true);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseWareViewHolder baseViewHolder;
        if (viewType == 54) {
            baseViewHolder = new NoResultsHolder(this.getItemView(R.layout.lib_search_product_less_or_noresult_insert_item, parent));
        } else if (viewType == 60) {
            // The margins are read when the holder is created, so a later setMargins call does not
            // change tip holders that already exist.
            CardStyleParams params = new CardStyleParams();
            params.enabled = false;
            params.rightMargin = cardMargin;
            params.leftMargin = cardSpacing;
            baseViewHolder = new GlobalTipViewHolder(activity, this.getItemView(R.layout.lib_search_product_less_or_noresult_item_v15120, parent), params);
        } else {
            baseViewHolder = getFloorHelper().createCard(viewType, spanCount, this.getHeaderLayoutCount());
        }

        // Every holder, including the two built here, gets the grid corner style before use.
        baseViewHolder.setGridCardCornerStyle();

        return baseViewHolder;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseWareViewHolder(view);
    }

    /**
     * Acts only on an ArrayList payload; any other List is ignored. With one header, layout
     * position 5 maps to mData index 4; out-of-range indexes, a null item or a null activity skip
     * the refresh.
     */
    private void partialBind(BaseViewHolder baseViewHolder, int position, List strMessage) {
        if (baseViewHolder == null) {
            return;
        }
        if (strMessage instanceof ArrayList) {
            if (baseViewHolder instanceof SearchIsvViewHolder) {
                int realPosition = baseViewHolder.getLayoutPosition() - this.getHeaderLayoutCount();
                if (mData != null) {
                    if (realPosition >= 0 && realPosition <= mData.size() - 1) {
                        WareInfoBean wareInfoBean = mData.get(realPosition);
                        if (activity == null || wareInfoBean == null) {
                            return;
                        }
                        // Each non-empty message is passed to the ISV holder to reload its item.
                        for (String message : (ArrayList<String>) strMessage) {
                            if (TextUtils.isEmpty(message)) {
                                continue;
                            }
                            ((SearchIsvViewHolder) baseViewHolder).reloadViewHolderItem(wareInfoBean, message);
                        }
                    }
                }
            } else if (baseViewHolder instanceof TnCardViewHolder) {
                int realPosition = baseViewHolder.getLayoutPosition() - this.getHeaderLayoutCount();
                if (mData != null) {
                    if (realPosition >= 0 && realPosition <= mData.size() - 1) {
                        WareInfoBean wareInfoBean = mData.get(realPosition);
                        if (activity == null || wareInfoBean == null) {
                            return;
                        }
                        for (String message : (ArrayList<String>) strMessage) {
                            if (TextUtils.isEmpty(message)) {
                                continue;
                            }
                            // The two known messages are handled separately, and any other message
                            // is ignored for TN cards.
                            if (TextUtils.equals(message, "strSkuRefreshMainPrice")) {
                                ((TnCardViewHolder) baseViewHolder).refreshPrice();
                                continue;
                            }
                            if (TextUtils.equals(message, "strSkuRefreshPriceUnderTags")) {
                                ((TnCardViewHolder) baseViewHolder).loadTnCardConfig();
                            }
                        }
                    }
                }
            } else {
                // Holders of other types get a full rebind for a list payload.
                onBindViewHolder(baseViewHolder, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, RecyclerView expects a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            try {
                // Only the first payload is read; any later payloads in the same list are ignored.
                Object first = payloads.get(0);
                if (first instanceof String) {
                    String str = first.toString();
                    // A browsed-tag payload rebinds the whole card.
                    if (TextUtils.equals("strTagBrowsed", str)) {
                        if (holder == null) {
                            return;
                        }
                        onBindViewHolder(holder, position);
                        return;
                    } else if (TextUtils.equals("strIdxSkuRefreshPrice", str)) {
                        if (holder == null) {
                            return;
                        }
                        if (SearchPageUtils.isMobileConfigSwitchOn("switchUpdatePriceLine1326")) {
                            onBindViewHolder(holder, position);
                            return;
                        } else {
                            onBindViewHolder(holder, position);
                        }
                        return;
                    }
                } else if (first instanceof List) {
                    List strMessage = (List) first;
                    partialBind(holder, position, strMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int realPosition = holder.getLayoutPosition() - this.getHeaderLayoutCount();
            if (mData != null) {
                if (realPosition >= 0 && realPosition <= mData.size() - 1) {
                    WareInfoBean wareInfoBean = mData.get(realPosition);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs only while the switch is off, and each time the holder at adapter position 0
        // attaches, including after it scrolls back into view. It records the milliseconds since
        // listParams.lastLoadTime as lastFinishTime, then reports a render for the product list
        // page.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchDraReportTime15230")) {
            if (holder != null && holder.getBindingAdapterPosition() == 0) {
                if (listParams != null) {
                    PerfMonitor.getInstance().addExtraStr(ProductListActivity.class.getName(), "lastFinishTime", StringAppender.appendLongAndString(new StringBuilder(), System.currentTimeMillis() - listParams.lastLoadTime, ""));
                }
                PerfMonitor.getInstance().onRender(ProductListActivity.class.getName());
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, WareInfoBean model) {
        if (model == null || helper == null) {
            return;
        }

        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lp;
            // Index into mData, found by subtracting the header count from the adapter position.
            int position = helper.getAdapterPosition() - this.getHeaderLayoutCount();
            boolean isPromotion = false;
            // When the first data item is a no-result or global-tip row, cards in the first row
            // get no top margin.
            if (SearchDataUtils.isNotEmptyList(mData)) {
                if (mData.get(0) != null) {
                    isPromotion = mData.get(0).getItemType() == 54 || mData.get(0).getItemType() == 60;
                }
            }
            // Example: with 2 feed columns, positions 0 and 1 get an 8dp top margin only if none
            // of the listed states hold, or the price filter is on, and the first item is an
            // ordinary card; position 2 and later always get 0.
            if (position < SearchViewUtils.getFeedsColumnCount()) {
                if ((!(filterState.hasMorePages() || filterState.isTopMarginHidden() || filterState.isNetworkError() || filterState.isRefreshing() || filterState.isEmptyState() || filterState.isLoadingMore()) || filterState.isPriceFilterOn())
                        && !isPromotion) {
                    layoutParams.topMargin = DPIUtil.dip2px(8.0F);
                } else {
                    layoutParams.topMargin = DPIUtil.dip2px(0.0F);
                }
            } else {
                layoutParams.topMargin = DPIUtil.dip2px(0.0F);
            }
            // Every card gets a 7dp bottom margin, and cardMargin, converted from dp, on both
            // sides.
            layoutParams.bottomMargin = DPIUtil.dip2px(7.0F);
            layoutParams.leftMargin = DPIUtil.dip2px(cardMargin);
            layoutParams.rightMargin = DPIUtil.dip2px(cardMargin);
        }

        // Each model takes the current superGoodMode at bind time, so changing it through
        // bindActivity affects cards bound afterwards.
        model.isSuperGood = superGoodMode;

        // Full span is set both ways because staggered-grid layout params stay with recycled
        // holders.
        if (model.getItemType() == 54 || model.getItemType() == 60) {
            if (helper.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).setFullSpan(true);
            }
        } else {
            if (helper.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).setFullSpan(false);
            }
        }
        int position = helper.getAdapterPosition() - this.getHeaderLayoutCount();
        if (helper instanceof BaseWareViewHolder) {
            ProductCardFactory factoryHelper = getFloorHelper();
            ProductListController searchCallback1 = searchCallback;
            // The factory receives the data index and the callback from bindActivity along with
            // the model.
            factoryHelper.fillIsvPageData(position, model, searchCallback1);

            ((BaseWareViewHolder) helper).setCardStyle(cardStyle);
            boolean needTranslate = false;
            // Translation is turned on only for a non-Chinese language when listParams asks for
            // it.
            if(!SearchPageUtils.isChineseLanguage()){
                if(listParams != null && (listParams.wnameDisTranslate == true)){
                    needTranslate = true;
                }
            }
            ((BaseWareViewHolder) helper).setWnameDisTranslate(needTranslate);
            // Cards receive a null layout param when listParams is null.
            ProductListEntity.PageLayoutParam pageLayoutParam = listParams == null ? null : listParams.pageLayoutParam;
            ((BaseWareViewHolder) helper).setPageLayoutParam(pageLayoutParam);
            ((BaseWareViewHolder) helper).show(activity, model, pageInfo, resources, spanCount);
            String eventId = ((BaseWareViewHolder) helper).getExpoEventId(model);
            // Exposure binding happens only when the card gives an event ID and the flow map is
            // on; its position is the raw adapter position, headers included, unlike the data
            // index above.
            if (!TextUtils.isEmpty(eventId)) {
                int expoPosition = helper.getAdapterPosition();
                if (SearchFlowMapUtil.isFlowMapEnabled()) {
                    FlowMapInterfaceBean bean = new FlowMapInterfaceBean();
                    MtaPopUtil popUtil = null;
                    // The field is already a ProductListActivity, so this check only leaves
                    // popUtil null when no activity is bound.
                    if (activity instanceof ProductListActivity) {
                        popUtil = activity.getMtaPopUtil();
                    }
                    bean.setEventId(eventId);
                    bean.setPositionId(expoPosition + "");
                    bean.setViewHolderPos(expoPosition);
                    bean.setFloorId("849");
                    String trafficType = SearchFlowMapUtil.getTrafficType(model.getAdStatus());
                    // The search source is set only when the ad status maps to a non-empty traffic
                    // type.
                    if (!TextUtils.isEmpty(trafficType)) {
                        bean.setSearch_source(trafficType);
                    }
                    SearchFlowMapUtil.applyBeanMaterialName(bean);
                    SearchFlowMapUtil.bindFlowBeanToView(popUtil, helper.convertView, bean);
                }
            }
        }
    }

    /**
     * Removes every footer first, so the footer view and the empty view never show together; a
     * null footer view leaves no footer.
     */
    public void showFooter() {
        this.removeAllFooterView();
        if (footerView != null) {
            this.addFooterView(this.footerView);
        }
    }

    /**
     * Same swap as showFooter, but with the empty view; a null empty view leaves the list with no
     * footer.
     */
    public void showEmptyFooter() {
        this.removeAllFooterView();
        if (emptyView != null) {
            this.addFooterView(this.emptyView);
        }
    }

    SearchListCallback getPageInfo() {
        return pageInfo;
    }

    /**
     * Created once with the activity field's value at that first call, so calling it before
     * bindActivity hands the factory a null activity; setMargins and setPageInfo both call it.
     */
    public ProductCardFactory getFloorHelper() {
        if (floorHelper == null) {
            floorHelper = new ProductCardFactory(activity, itemViewFactory);
        }
        return floorHelper;
    }

    /**
     * The activity must be non-null, as its resources are read here. Load more is enabled and
     * routed through a LoadMoreRequestListener bound to this adapter.
     */
    public void bindActivity(final ProductListActivity activity, boolean superGoodMode, ProductListController searchCallback) {
        this.activity = activity;
        this.superGoodMode = superGoodMode;
        resources = activity.getResources();
        this.searchCallback = searchCallback;
        setEnableLoadMore(true);
        setOnLoadMoreListener(new LoadMoreRequestListener(ProductListAdapter.this));
    }

    /**
     * Built only once with the bound activity; a later call with another listener keeps the first
     * one.
     */
    public void initEmptyView(EmptyPageListener emptyPageListener) {
        if (emptyView == null) {
            emptyView = new ProductListEmptyView(activity, null);
            emptyView.initView();
            emptyView.setEmptyPageListener(emptyPageListener);
        }
    }

    /**
     * Built only once; later calls keep the first listener and view.
     */
    public void initFooterView(final EmptyPageListener listener) {
        if (footerView == null) {
            footerView = new ProductListFooterView(activity, null);
            footerView.setEmptyPageListener(listener);
        }
    }


    /**
     * The factory gets a layout param only when listParams carries one; otherwise it keeps what it
     * had.
     */
    public void applyPageLayout() {
        if (listParams != null && listParams.pageLayoutParam != null) {
            getFloorHelper().setPageLayoutParam(listParams.pageLayoutParam);
        }
    }

    public void resetFooterViews() {
        if (footerView != null) {
            footerView.reset();
        }
        if (emptyView != null) {
            emptyView.reset();
        }
    }


    public void showFooterEmpty(ProductListEmptyEntity data) {
        if (footerView != null) {
            footerView.setEmptyData(data);
        }
    }

    /**
     * 设置空页尺寸并显示数据
     */
    public void showEmptyView(ProductListEmptyEntity data) {
        if (emptyView != null) {
            // Height is three fifths of the app height in integer math, e.g. 2000 * 3 / 5 = 1200;
            // the width depends on cardStyle.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SearchViewUtils.getAvailableWidth(cardStyle), DisplayUtil.getAppHeight() * 3 / 5);
            emptyView.setLayoutParams(layoutParams);
            emptyView.setEmptyData(data);
        }
    }

    /**
     * 设置空页尺寸并显示提示文字
     */
    public void showEmptyMessage(String hintWords, String bottomString) {
        if (emptyView != null) {
            // Unlike showEmptyView, the message view takes the full app height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SearchViewUtils.getAvailableWidth(cardStyle), DisplayUtil.getAppHeight());
            emptyView.setLayoutParams(layoutParams);
            emptyView.showMessage(hintWords, bottomString);
        }
    }


    /**
     * The same callback is also set on the card factory as its card listener.
     */
    public void setPageInfo(final SearchListCallback pageInfo) {
        this.pageInfo = pageInfo;
        getFloorHelper().setCardListener(pageInfo);
    }

    /**
     * Holds the empty-result entity and the discover word until refreshEmptyPage or refresh shows
     * them.
     */
    private final EmptyPageKeeper emptyPage = new EmptyPageKeeper();

    /** Keeps the empty-result entity that refreshEmptyPage() shows. */
    public void setEmptyEntity(ProductListEmptyEntity entity) {
        emptyPage.emptyEntity = entity;
    }

    /** Shows the kept empty-result entity as the list's footer, in place of cards. */
    public void refreshEmptyPage() {
        // The empty view is created only if filterState can act as its listener and none exists
        // yet.
        if (filterState instanceof EmptyPageListener) {
            initEmptyView((EmptyPageListener) filterState);
        }
        if (emptyPage.emptyEntity != null) {
            showEmptyView(emptyPage.emptyEntity);
        }
        // The empty view replaces any footer, and every card is rebound.
        showEmptyFooter();
        notifyDataSetChanged();
    }

    /** Keeps the discover word of the search and its tip, shown by the next refresh(). */
    public void setDiscoverWord(String word, String extraInfo) {
        emptyPage.setDiscoverWord(word, extraInfo);
    }

    /** Rebinds every card; the discover tip goes to the empty view when there is one. */
    public void refresh() {
        emptyPage.showDiscoverTip(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Margins apply to cards bound and tip holders created after this call; nothing is rebound
     * here, so callers need a refresh for existing cards.
     */
    public void setMargins(float cardSpacing, float cardMargin) {
        this.cardStyle = "cardStyleDefault";
        this.cardSpacing = cardSpacing;
        this.cardMargin = cardMargin;
        // 确保卡片工厂已创建
        getFloorHelper();
    }
}
