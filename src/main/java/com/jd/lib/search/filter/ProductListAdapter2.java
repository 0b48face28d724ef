/*
 * Binds the search result list, which mixes product cards, no-result rows and a global tip row,
 * with a load-more footer or an empty-result view beneath them. Cards come from a
 * ProductCardFactory that is built once with whatever activity is set at that moment, so init
 * should come first. convert decides each card's corner style from its neighbours, writes it into
 * the card and its JSON, binds exposure data and resets the top margin. Payload binds either
 * rebind fully or refresh named parts through reloadPartial. showFooter and showEmptyFooter each
 * clear the footer area and add one view. EmptyPageKeeper holds the empty entity and discover word
 * until refreshEmptyPage or refresh uses them.
 */
package com.jd.lib.search.filter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.bridge.BaseWareViewHolder;
import com.jd.lib.search.bridge.GlobalTipViewHolder;
import com.jd.lib.search.bridge.NoResultsHolder;
import com.jd.lib.search.bridge.TnCardViewHolder;
import com.jd.lib.search.callback2.EmptyPageListener;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.card.ProductCardMapper;
import com.jd.lib.search.card.SearchIsvViewHolder;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.ui.helpers.LoadMoreFooter;
import com.jd.lib.search.presenter.StringAppender;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.state.SearchFilterState;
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

/**
 * 商品列表适配器
 *
 */
public class ProductListAdapter2 extends BaseMultiItemQuickAdapter<WareInfoBean,BaseViewHolder> {

    public static final int DEFAULT_TYPE = 0;
    private ProductListActivity activity;
    private SearchListCallback listInfo;
    /**
     * Page state shared with the list. It supplies the layout params, whether more pages follow,
     * and the load time used for render timing.
     */
    private final SearchFilterState pageEntity;

    private final ProductListView productListView;
    private final ExposureTracker config;
    /**
     * Created on first use by getPresenter and kept for the adapter's life.
     */
    private ProductCardFactory presenter;
    private Resources resources;
    private boolean superGood;
    private ProductListController listParams;
    private ProductListFooterView footerView;
    //空页面样式
    private ProductListEmptyView emptyView;
    /**
     * Null until setDefaultCardStyle. It is passed to every card and used for the empty view's
     * width.
     */
    private String cardStyle;


    public ProductListAdapter2(ArrayList data, SearchFilterState pageEntity, ProductListView productListView, ExposureTracker config) {
        super(data);
        this.pageEntity = pageEntity;
        this.productListView = productListView;
        this.config = config;

        // Stable ids are enabled, so each item's id must stay fixed while it is in the list.
        setLoadMoreView(new LoadMoreFooter());
        isAutoDark(true);
        setHasStableIds(true);
    }

    static SearchListCallback getListInfo(ProductListAdapter2 adapter) {
        return adapter.listInfo;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseWareViewHolder(view);
    }

    /**
     * Lazily builds the card factory with the current activity and exposure tracker; later calls
     * reuse it.
     */
    public ProductCardFactory getPresenter() {
        if (presenter == null) {
            presenter = new ProductCardFactory(activity, config);
        }
        return presenter;
    }

    /**
     * Must run before cards are created, because it supplies the activity, resources and
     * controller that convert and the factory use. It also routes load-more requests through
     * LoadMoreRelay.
     */
    public void init(ProductListActivity productListActivity, boolean superGood, ProductListController productListController) {
        this.activity = productListActivity;
        this.superGood = superGood;
        this.resources = productListActivity.getResources();
        this.listParams = productListController;
        setEnableLoadMore(true);
        setOnLoadMoreListener(new LoadMoreRelay(this));
    }

    /**
     * Creates the footer only once; later calls keep the first listener.
     */
    public void initFooterView(EmptyPageListener emptyPageListener) {
        if (footerView == null) {
            footerView = new ProductListFooterView(activity, null);
            footerView.setEmptyPageListener(emptyPageListener);
        }
    }


    /**
     * Builds the empty view once and calls initView on it then. Later calls, including those from
     * refreshEmptyPage, keep the first listener.
     */
    public void initEmptyView(EmptyPageListener emptyPageListener) {
        if (emptyView == null) {
            emptyView = new ProductListEmptyView(activity, null);
            emptyView.initView();
            emptyView.setEmptyPageListener(emptyPageListener);
        }
    }


    /**
     * Returns early when the page state or its layout params are null, so the factory keeps
     * whatever params it had.
     */
    public void applyPageLayout() {
        if (null == pageEntity) {
            return;
        }
        ProductListEntity.PageLayoutParam layoutParam = pageEntity.pageLayoutParam;
        if (layoutParam == null) {
            return;
        }
        getPresenter().setPageLayoutParam(layoutParam);
    }

    /**
     * Resets both views' content without detaching either from the footer area.
     */
    public void clearViews() {
        if (footerView != null) {
            footerView.reset();
        }
        if (emptyView != null) {
            emptyView.reset();
        }
    }

    public void showFooterEntity(ProductListEmptyEntity productListEmptyEntity) {
        if (footerView != null) {
            footerView.showEntity(productListEmptyEntity);
        }
    }

    public void showEmptyFooter() {
        // Clearing first keeps the normal footer from sitting beside the empty view. If emptyView
        // was never created, the footer area ends up empty.
        removeAllFooterView();
        if (emptyView != null) {
            addFooterView(emptyView);
        }
    }

    public void showFooter() {
        removeAllFooterView();
        if (footerView != null) {
            addFooterView(footerView);
        }
    }

    public void showEmptyEntity(ProductListEmptyEntity productListEmptyEntity) {
        if (emptyView != null) {
            // Sized to the card style's width and three fifths of the app height, e.g. 1200px on a
            // 2000px app, while showEmpty below takes the full height.
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(SearchViewUtils.getAvailableWidth(cardStyle), DisplayUtil.getAppHeight() * 3 / 5));
            emptyView.showEntity(productListEmptyEntity);
        }
    }

    public void showEmpty(String empty, String emptyTip) {
        if (emptyView != null) {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(SearchViewUtils.getAvailableWidth(cardStyle), DisplayUtil.getAppHeight()));
            emptyView.showEmpty(empty, emptyTip);
        }
    }


    /**
     * Refreshes parts of a card named by a list of string keys. The data index is the layout
     * position minus the header count, e.g. layout position 5 with two headers gives item 3. An
     * index outside mData leaves bean null and nothing is refreshed. Isv holders reload each
     * non-empty key, Tn holders act only on the two price keys and ignore others, and any other
     * holder is rebound in full. A payload list that is not an ArrayList is ignored.
     */
    private void reloadPartial(BaseViewHolder viewHolder, int position, List payloadList) {
        if(viewHolder!=null && payloadList instanceof  ArrayList){
            if( viewHolder instanceof SearchIsvViewHolder ) {
                int adapterPosition = viewHolder.getLayoutPosition() - getHeaderLayoutCount();
                WareInfoBean bean = null;
                if ((mData != null) && (adapterPosition >= 0) && (adapterPosition <= mData.size() - 1))
                    bean = mData.get(adapterPosition);
                ArrayList<?> strings = (ArrayList<?>) payloadList;
                if (activity != null && bean != null) {
                    // Each element is cast to String here. A non-String element throws
                    // ClassCastException, which onBindViewHolder catches.
                    for (String name : (ArrayList<String>) strings) {
                        if (TextUtils.isEmpty(name)) continue;
                        ((SearchIsvViewHolder) viewHolder).reloadViewHolderItem(bean, name);
                    }
                    return;
                }
            }else if(viewHolder instanceof TnCardViewHolder){
                int adapterPosition = viewHolder.getLayoutPosition() - getHeaderLayoutCount();
                WareInfoBean bean = null;
                if ((mData != null) && (adapterPosition >= 0) && (adapterPosition <= mData.size() - 1))
                    bean = mData.get(adapterPosition);
                ArrayList<?> strings = (ArrayList<?>) payloadList;
                if (activity != null && bean != null) {
                    for (String item : (ArrayList<String>) strings) {
                        if (TextUtils.isEmpty(item)) continue;
                        if(TextUtils.equals(item,"strSkuRefreshMainPrice")) {
                            ((TnCardViewHolder) viewHolder).refreshPrice();
                        }else if(TextUtils.equals(item,"strSkuRefreshPriceUnderTags")) {
                            ((TnCardViewHolder) viewHolder).loadTnCardConfig();
                        }
                    }
                    return;
                }
            }else{
                onBindViewHolder(viewHolder, position);
            }
        }
    }


    /**
     * Only the first payload is examined. Both recognised string payloads lead to a full rebind,
     * other strings bind nothing, and a list payload goes to reloadPartial. Exceptions are printed
     * and swallowed, so a malformed payload leaves the row as it was instead of crashing the list.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            try {
                Object payload = payloads.get(0);
                if(payload instanceof String){
                    String payloadStr = payload.toString();
                    if (TextUtils.equals("strTagBrowsed", payloadStr)){
                        if(holder==null) return;
                        onBindViewHolder(holder, position);
                        return;
                    }else if(TextUtils.equals("strIdxSkuRefreshPrice", payloadStr)){
                        if (holder == null) return;
                        boolean isOpen = SearchPageUtils.isMobileConfigSwitchOn("switchUpdatePriceLine1326");
                        if(isOpen) {
                            onBindViewHolder(holder, position);
                            return;
                        }else{
                            onBindViewHolder(holder, position);
                            return;
                        }
                    }
                }else if( payload instanceof List ){
                    reloadPartial(holder, position,(List) payload);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int adapterPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
            WareInfoBean item = null;
            if ((mData != null) && (adapterPosition >= 0) && (adapterPosition <= mData.size() - 1))
                item = mData.get(adapterPosition);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WareInfoBean oneWare) {
        if (oneWare != null && helper != null) {
            // Copies the adapter's flag onto the bean on every bind, so a later init with a
            // different flag takes effect as rows rebind.
            oneWare.isSuperGood = superGood;

            // Positions here subtract the header count to index mData; the exposure position
            // further down does not.
            int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
            if (helper instanceof BaseWareViewHolder) {
                getPresenter().fillIsvPageData(adapterPosition, oneWare, listParams);
                BaseWareViewHolder baseWareCardViewHolder = (BaseWareViewHolder) helper;
                if (!SearchDataUtils.isEmptyList(mData)) {
                    int position = baseWareCardViewHolder.getAdapterPosition() - getHeaderLayoutCount();
                    int prePosition = position - 1;
                    int nextPosition = position + 1;
                    WareInfoBean current = null;
                    WareInfoBean pre = null;
                    WareInfoBean next = null;
                    if (position >= 0 && mData.size() > position) {
                        current = mData.get(position);
                    }

                    if (current != null) {
                        if (prePosition >= 0 && mData.size() > prePosition)
                            pre = mData.get(prePosition);
                        if (nextPosition >= 0 && mData.size() > nextPosition)
                            next = mData.get(nextPosition);
                        // A missing product list counts as no next page, which lets the last card
                        // get a right corner.
                        boolean hasNext = pageEntity.getProductList() != null ? pageEntity.getProductList().hasNextPage : false;
                        boolean needRightCorner = false;
                        boolean needLeftCorner = false;

                        // Only card-type items get corners; any other item keeps both flags false
                        // and ends with style 2. Left is set when the previous item is not a card,
                        // or is a card whose survey is present and not closed. Right is set when
                        // the current survey is open, when the next item is not a card, or at the
                        // list end with no further page. Example: a card without a survey after a
                        // non-card row, followed by another card, gets left only, so style 0.
                        if (isCardType(current)) {
                            // 左边
                            if (isCardType(pre)) {
                                if (pre != null && (pre.survey != null && pre.survey.hasClose == false)) {
                                    needLeftCorner = true;
                                }
                            } else {
                                needLeftCorner = true;
                            }
                            //右边
                            if (current != null && (current.survey != null && current.survey.hasClose == false)) {
                                needRightCorner = true;
                            }
                            //右边
                            if (next != null) {
                                if (isCardType(next)) {
                                } else {
                                    needRightCorner = true;
                                }
                            } else {
                                if (hasNext) {
                                    // has next, do nothing, ignore it
                                } else {
                                    needRightCorner = true;
                                }
                            }
                            // 左边
                            if (position == 0) {
                                // The first item loses its left corner, and the special-item rules
                                // below cannot restore it because pre is null at position 0.
                                needLeftCorner = false;
                            }
                            //当前为特殊卡片而前方不是，则只需右圆角
                            if( !isSpecialItem(pre) && isSpecialItem(current) ){
                                needLeftCorner = false;
                                needRightCorner = true;
                            }
                            //前方与当前均为特殊卡片则需要两处都为圆角
                            if(pre!=null && isSpecialItem(pre) && isSpecialItem(current) ){
                                needLeftCorner = true;
                                needRightCorner = true;
                            }
                        }
                        //0 是左圆角,1是右圆角,2是无圆角,3是左右圆角
                        int cornerStyle = 2;
                        if (needLeftCorner && !needRightCorner) {
                            cornerStyle = 0;
                        } else if (!needLeftCorner && needRightCorner) {
                            cornerStyle = 1;
                        } else if (needLeftCorner) {
                            // Reached only with both flags true, since the two single-flag cases
                            // are handled above.
                            cornerStyle = 3;
                        }

                        if (current != null && current.oneProductJDJSONObject != null) {
                            // For ware types that ProductCardMapper reports as isYxCard, the JSON
                            // gets 3, or 1 at position 0, regardless of cornerStyle; others get
                            // cornerStyle. The holder below still receives cornerStyle in both
                            // cases.
                            boolean yXCard = ProductCardMapper.getInstance().isYxCard(current.wareType);
                            int listCornerType = 3;
                            if (yXCard) {
                                if (position == 0) {
                                    listCornerType = 1;
                                }
                            } else {
                                listCornerType = cornerStyle;
                            }
                            current.oneProductJDJSONObject.put("listCornerType", listCornerType);
                        }

                        baseWareCardViewHolder.setListCardCornerStyle(cornerStyle);
                    }
                }
                baseWareCardViewHolder.setCardStyle(cardStyle);
                baseWareCardViewHolder.setWnameDisTranslate(!SearchPageUtils.isChineseLanguage() && pageEntity != null && pageEntity.isLayoutChanged);
                ProductListEntity.PageLayoutParam pageLayoutParam = null;
                if (pageEntity != null) {
                    pageLayoutParam = pageEntity.pageLayoutParam;
                }
                baseWareCardViewHolder.setPageLayoutParam(pageLayoutParam);
                baseWareCardViewHolder.show(activity, oneWare, listInfo, resources, 0);
                // 处理item曝光
                String eventId = baseWareCardViewHolder.getExpoEventId(oneWare);
                if (!TextUtils.isEmpty(eventId)) {
                    // Unlike the data index above, this position counts headers, so it matches the
                    // holder's position in the whole adapter.
                    int exposurePosition = helper.getAdapterPosition();
                    //流量图上报
                    if (SearchFlowMapUtil.isFlowMapEnabled()) {
                        // Flow-map binding needs a non-empty exposure event id and the flow-map
                        // switch. popUtil stays null when no activity has been set.
                        FlowMapInterfaceBean flowMapInterfaceBean = new FlowMapInterfaceBean();
                        MtaPopUtil popUtil=null;
                        if(activity instanceof ProductListActivity){
                            popUtil=((ProductListActivity)activity).getMtaPopUtil();
                        }
                        flowMapInterfaceBean.setEventId(eventId);
                        flowMapInterfaceBean.setPositionId(exposurePosition+"");
                        flowMapInterfaceBean.setViewHolderPos(exposurePosition);
                        flowMapInterfaceBean.setFloorId("849");
                        String adStatus = oneWare.getAdStatus();
                        // A search source is set only when the ad status maps to a non-empty
                        // traffic type.
                        String trafficType = SearchFlowMapUtil.getTrafficType(adStatus);
                        if(!TextUtils.isEmpty(trafficType)){
                            flowMapInterfaceBean.setSearch_source(trafficType);
                        }
                        SearchFlowMapUtil.applyBeanMaterialName(flowMapInterfaceBean);

                        SearchFlowMapUtil.bindFlowBeanToView(popUtil, helper.convertView, flowMapInterfaceBean);
                    }
                }
            }
            // The top margin is reset on every bind because holders are recycled. It is 0 for the
            // first item, 8dp for isYxCard types elsewhere (24px at 3x density), and 0 otherwise.
            // Without the reset, a recycled holder would carry an 8dp gap to a plain card.
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            if (oneWare != null) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                if (layoutParams != null) {
                    if (position == 0) {
                        layoutParams.topMargin = DPIUtil.dip2px(0);
                    } else {
                        if (ProductCardMapper.getInstance().isYxCard(oneWare.wareType)) {
                            layoutParams.topMargin = DPIUtil.dip2px(8);
                        } else {
                            layoutParams.topMargin = DPIUtil.dip2px(0);
                        }
                    }
                    int itemType = oneWare.getItemType();
                }
            }
        }

    }

    /**
     * View types 54 and 60 get fixed layouts built here; every other type comes from the card
     * factory, which is given the header count.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == 54) {
            holder = new NoResultsHolder(getItemView(R.layout.lib_search_product_less_or_noresult_insert_item, parent));
        } else if (viewType == 60) {
            // The global tip row gets a fresh params object with enabled set, not the page's
            // layout params.
            CardStyleParams pageLayoutParam = new CardStyleParams();
            pageLayoutParam.enabled = true;
            holder = new GlobalTipViewHolder(activity, getItemView(R.layout.lib_search_product_less_or_noresult_item_v15120, parent), pageLayoutParam);
        } else {
            holder = getPresenter().createCard(viewType, 0, getHeaderLayoutCount());
        }
        return holder;
    }

    /**
     * Null is not a card. An item qualifies by its item type, by one of three ware type strings,
     * or through isDynamic or isTaroStyle. convert uses this to decide which rows take part in
     * corner grouping.
     */
    private static boolean isCardType(WareInfoBean wareInfoBean){
        if (wareInfoBean == null) {
            return false;
        }
        int itemType = wareInfoBean.getItemType();
        boolean result = (itemType == 3)
                || (itemType == 1)
                || (itemType == 13)
                || (itemType == 37)
                || (itemType == 16)
                || (itemType == 28)
                || (itemType == 29)
                || (itemType == 17)
                || (itemType == 19)
                || (itemType == 57)
                || (itemType == 30)
                || (itemType == 32)
                || (itemType == 6)
                || (itemType == 40)
                || (itemType == 45)
                || (itemType == 44)
                || (itemType == 48)
                || (itemType == 50)
                || "lbsStyle12".equals(wareInfoBean.wareType)
                || (itemType == 53)
                || "lbsHourInsert".equals(wareInfoBean.wareType)
                || "lbsRankInsert".equals(wareInfoBean.wareType)
                // 动态卡片
                || wareInfoBean.isDynamic()
                || wareInfoBean.isTaroStyle()
                || (itemType == 56)
                || (itemType == 59)
                || (itemType == 60)
                ;

        return result;
    }

    /**
     * Both special types are also in isCardType's list, so every special item is a card; null is
     * not special.
     */
    private static boolean isSpecialItem(WareInfoBean wareInfoBean){
        boolean result = false;
        if (wareInfoBean == null) {
            return result;
        }

        return wareInfoBean.getItemType() == 40 ||
                wareInfoBean.getItemType() == 50;
    }

    /**
     * Reports a render to PerfMonitor whenever the view at binding position 0 attaches, including
     * again after scrolling back to the top. The extra value is the milliseconds since the page's
     * last load, e.g. a load 850ms earlier stores "850" under lastFinishTime.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int bindingAdapterPosition = RecyclerView.NO_POSITION;
        if (holder != null) {
                bindingAdapterPosition = holder.getBindingAdapterPosition();
        }
        if(bindingAdapterPosition == 0){
            if(pageEntity!=null) {
                long finishTime = System.currentTimeMillis() - pageEntity.lastLoadTime;
                PerfMonitor.getInstance().addExtraStr(ProductListActivity.class.getCanonicalName(), "lastFinishTime", StringAppender.appendLongAndString(new StringBuilder(), finishTime, ""));
            }
            PerfMonitor.getInstance().onRender(ProductListActivity.class.getCanonicalName());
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

    /**
     * Also passes the callback to the card factory, creating the factory if needed, so init should
     * come before this too.
     */
    public void setInfo(SearchListCallback iSearchListInfo) {
        this.listInfo = iSearchListInfo;
        getPresenter().setCardListener(iSearchListInfo);
    }

    /**
     * Holds the empty entity and discover word between the setters and refreshEmptyPage or
     * refresh.
     */
    private final EmptyPageKeeper emptyPage = new EmptyPageKeeper();

    /** Keeps the empty-result entity that refreshEmptyPage() shows. */
    public void setEmptyEntity(ProductListEmptyEntity entity) {
        emptyPage.emptyEntity = entity;
    }

    /** Shows the kept empty-result entity as the list's footer, in place of cards. */
    public void refreshEmptyPage() {
        // The list view serves as the empty-page listener only if it implements EmptyPageListener.
        // Otherwise no empty view is created here, and one made earlier is kept.
        if (productListView instanceof EmptyPageListener) {
            initEmptyView((EmptyPageListener) productListView);
        }
        if (emptyPage.emptyEntity != null) {
            showEmptyEntity(emptyPage.emptyEntity);
        }
        // Runs even without a kept entity, so an existing empty view replaces the normal footer
        // either way.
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

    public void setDefaultCardStyle() {
        // Cards read this on their next bind and empty views on their next show; no rebind is
        // triggered here. getPresenter makes sure the card factory exists.
        cardStyle = "cardStyleDefault";
        getPresenter();
    }
}
