/*
 * Binds search results to a RecyclerView through a multi-item quick adapter, choosing a layout and
 * view holder class for each numeric item type. The constructor registers the item types with
 * their layouts, and onCreateDefViewHolder builds the holder for each type, picking a variant from
 * listStyle. convert then binds each row. In card style it first works out a rounded-corner
 * background type from the neighbouring rows and the page's hasNextPage flag. After binding, it
 * sets the first row's top margin and shows or hides a short divider based on the next row's type.
 * setupAdapter must run before any holder is built or bound, because it supplies the context,
 * resources, shared checked-position array, listStyle and searchTag that holders receive.
 * initFooterView, updateFooter and refreshFooter manage one footer view in that order.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.FooterListener;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.BackupEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.layout.DisplayConfig;
import com.jd.lib.search.view.baseview.ProductListFooterView;
import com.jd.lib.search.view.baseview.SearchLoadMoreView;
import com.jd.lib.search.view.viewholder.ArticleForListViewHolder;
import com.jd.lib.search.view.viewholder.BeltShopViewHolder;
import com.jd.lib.search.view.viewholder.BookLeStyle2ListHolder;
import com.jd.lib.search.view.viewholder.BookProductForListViewHolder;
import com.jd.lib.search.view.viewholder.BookProductNewListViewHolder;
import com.jd.lib.search.view.viewholder.ContentRankListViewHolder;
import com.jd.lib.search.view.viewholder.JdHomeForListViewHolder;
import com.jd.lib.search.view.viewholder.KaKillerForListViewHolder;
import com.jd.lib.search.view.viewholder.MedicalStoreListViewHolder;
import com.jd.lib.search.view.viewholder.MiddleLabelViewHolder;
import com.jd.lib.search.view.viewholder.NormalProductForListViewHolder;
import com.jd.lib.search.view.viewholder.NormalProductNewListHolder;
import com.jd.lib.search.view.viewholder.ProductBaseViewHolder;
import com.jd.lib.search.view.viewholder.ProductLeStyle2ListHolder;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.search.entity.SearchInfo;

import java.util.List;

public class ProductListAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, ProductBaseViewHolder> {

    /**
     * Passed to every holder's bindData in convert; package-visible and replaced by
     * setItemListener.
     */
    ItemActionListener itemListener;

    private Context context;

    public String searchTag;

    private ProductListFooterView footerView;

    private Resources resources;

    /**
     * Created fresh by setupAdapter and handed to every product and book holder, so those holders
     * all share one instance; it stays null until setupAdapter runs.
     */
    private SparseBooleanArray checkedPositions;

    private boolean useNewLayout;

    /**
     * Only "1" and "2" select alternate layouts in onCreateDefViewHolder; any other value,
     * including null, takes the default branch of each case.
     */
    private String listStyle = "0";

    /**
     * Read on every bind and every holder creation for the card-style flag and for hasNextPage.
     */
    private final ActivityDataState pageState;
    private final DisplayConfig displayConfig;

    public ProductListAdapter(List<WareInfoBean> dataList, ActivityDataState pageState, DisplayConfig displayConfig) {
        super(dataList);
        this.pageState = pageState;
        this.displayConfig = displayConfig;

        // Registers each item type number with a layout; onCreateDefViewHolder switches over the
        // same numbers (0, 1, 2, 3, 4, 6, 7, 9, 10).
        addItemType(1, R.layout.lib_search_product_list_normal_recycle_item);
        addItemType(0, R.layout.lib_search_product_list_middle_label_item);
        addItemType(3, R.layout.lib_search_product_list_book_disc_recycle_item);
        addItemType(2, R.layout.lib_search_product_jdhome_list_lestyle0_item);
        addItemType(4, R.layout.lib_search_product_list_article_recycle_item);
        addItemType(6, R.layout.lib_search_product_list_belt_ad_shop_grid_recycle_item);
        addItemType(7, R.layout.lib_search_product_list_kakiller_recycle_item);
        addItemType(9, R.layout.lib_search_product_list_content_rank_recycle_item);
        addItemType(10, R.layout.lib_search_product_list_medical_store_item);

        // 设置滚动到底部时默认的加载更多布局
        setLoadMoreView(new SearchLoadMoreView());
        // 设置该Adapter使用稳定ID，在数据集变更时，RecyclerView尽力保存受影响的项目的状态。
        setHasStableIds(true);
    }

    @Override
    protected ProductBaseViewHolder createBaseViewHolder(View view) {
        return new ProductBaseViewHolder(view);
    }

    @Override
    protected void convert(ProductBaseViewHolder helper, WareInfoBean item) {
        // A null item or holder skips binding entirely, so the row keeps whatever a recycled
        // holder last showed.
        if (null == item || null == helper) {
            return;
        }
        if (!ListUtils.isEmpty(mData)) {
            // The adapter position can be negative when the holder is detached; the bounds checks
            // below then yield null neighbours instead of throwing.
            int pos = helper.getAdapterPosition();
            int pre = pos - 1;
            int next = pos + 1;
            // Outside card style every row gets type 2, meaning no rounded corners.
            if (!pageState.isCardStyle()) {
                helper.setBackgroundType(2);
            } else {
                WareInfoBean itemBean = pos >= 0 && mData.size() > pos ? mData.get(pos) : null;
                if (itemBean != null) {
                    //前一个商品
                    WareInfoBean preInfoBean = pre >= 0 && mData.size() > pre ? mData.get(pre) : null;
                    WareInfoBean nextInfoBean = next >= 0 && mData.size() > next ? mData.get(next) : null;

                    // 背景类型：0 上圆角，1 下圆角，2 无圆角，3 上下圆角
                    int backgroundType = 1;

                    // 防止空指针
                    boolean nextPageValue = pageState.getPageInfo() != null ? pageState.getPageInfo().hasNextPage : false;

                    // Example with three product rows followed by a label row (type 0): the first
                    // has no previous product, so it is top-rounded only (type 0); the middle one
                    // gets type 2; the last is bottom-rounded (type 1) because the next row is not
                    // a product. A lone product with no next page gets type 3.
                    if (isProductItem(itemBean)) {
                        // An open survey on the previous row also rounds this row's top, and an
                        // open survey on this row rounds its bottom.
                        boolean isTopRadius = !isProductItem(preInfoBean) || hasOpenSurvey(preInfoBean);
                        boolean isBottomRadius = hasOpenSurvey(itemBean);
                        // The last loaded row is rounded at the bottom only when no further page
                        // exists; if more pages will load, it stays square so the card continues.
                        if (nextInfoBean == null && !nextPageValue) {
                            isBottomRadius = true;
                        }
                        //非商品item 展开圆角
                        if (nextInfoBean != null && !isProductItem(nextInfoBean)) {
                            isBottomRadius = true;
                        }
                        if (isTopRadius && isBottomRadius) {
                            backgroundType = 3;
                        } else if (isTopRadius) {
                            backgroundType = 0;
                        } else if (!isBottomRadius) {
                            backgroundType = 2;
                        } else {
                            backgroundType = 1;
                        }
                    } else {
                        backgroundType = 2;
                    }
                    helper.setBackgroundType(backgroundType);
                }
            }

        }
        // Binding happens after the background type is set; context and resources come from
        // setupAdapter and are null if it was never called.
        helper.bindData(context, item, itemListener, resources, 0);
        int pos = helper.getAdapterPosition();
        // The cast assumes the item view sits directly in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Only the first row in card style gets a top margin: 12dp when needsTopSpacing, otherwise
        // 12dp or 10dp depending on needsExtraTopSpacing unless needsNoTopSpacing forces 0. Every
        // other row is set to 0 explicitly, because recycled holders would otherwise keep a
        // previous margin.
        if (pageState.isCardStyle() && pos == 0) {
            if (displayConfig.needsTopSpacing()) {
                params.topMargin = DimenUtils.dip2px(12.0F);
            } else if (!displayConfig.needsNoTopSpacing()) {
                if (displayConfig.needsExtraTopSpacing()) {
                    params.topMargin = DimenUtils.dip2px(12.0F);
                } else {
                    params.topMargin = DimenUtils.dip2px(10.0F);
                }
            } else {
                params.topMargin = DimenUtils.dip2px(0.0F);
            }
        } else {
            params.topMargin = DimenUtils.dip2px(0.0F);
        }

        switch (item.getItemType()) {
            case 1:
            case 3: {
                int nextItemType = getItemViewType(pos + 1);
                // Product and book rows hide the divider before a label or belt-shop row (types 0
                // and 6) or when they carry an open survey, and then tell the matching holder
                // class through onDividerHidden.
                if (isNonProductType(nextItemType) || hasOpenSurvey(item)) {
                    ViewUtils2.hide(helper.getView(R.id.product_item_divider_line_short));
                    if (helper instanceof NormalProductNewListHolder) {
                        ((NormalProductNewListHolder) helper).onDividerHidden();
                    } else if (helper instanceof NormalProductForListViewHolder) {
                        ((NormalProductForListViewHolder) helper).onDividerHidden();
                    } else if (helper instanceof ProductLeStyle2ListHolder) {
                        ((ProductLeStyle2ListHolder) helper).onDividerHidden();
                    }
                } else {
                    // Shown explicitly because a recycled holder may have had it hidden.
                    ViewUtils2.show(helper.getView(R.id.product_item_divider_line_short));
                }
            }
            break;
            case 2:
            // These types consider only the next row's type and ignore surveys.
            case 7: {
                int nextItemType = getItemViewType(pos + 1);
                if (isNonProductType(nextItemType)) {
                    ViewUtils2.hide(helper.getView(R.id.product_item_divider_line_short));
                } else {
                    ViewUtils2.show(helper.getView(R.id.product_item_divider_line_short));
                }
            }
        }
    }

    private static boolean isNonProductType(int type){

        // Only labels (0) and belt shops (6) count here; type 10 is neither a product for rounding
        // nor a divider breaker.
        return type == 0 || type == 6;
    }

    /**
     * 是否有未关闭的问卷
     */
    private static boolean hasOpenSurvey(WareInfoBean item) {
        // True only when a survey exists and its hasClose flag is false; a null item or survey
        // gives false.
        return item != null && item.survey != null && !item.survey.hasClose;
    }

    /**
     * 是否为商品item
     */
    private static boolean isProductItem(WareInfoBean item) {
        boolean ret = false;
        if (item != null) {
            int type = item.getItemType();
            // Types 1, 2, 3, 4, 7 and 9 count as product rows for corner rounding; 0, 6, 10 and
            // null do not.
            if (type == 3 || type == 1
                    || type == 2 || type == 4
                    || type == 7 || type == 9) {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    protected ProductBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ProductBaseViewHolder ret;
        // viewType 与构造方法中 addItemType 注册的类型一致
        switch (viewType) {
            case 1: {
                // TextUtils.equals is null-safe, so a null listStyle falls to the default layouts.
                if (TextUtils.equals(listStyle, "1")) {
                    ret = new NormalProductNewListHolder(getItemView(R.layout.lib_search_product_list_normal_new_item, parent), checkedPositions, useNewLayout, searchTag, pageState.isCardStyle());
                } else if (TextUtils.equals(listStyle, "2")) {
                    // Style "2" holders receive false for the card flag, whatever pageState
                    // reports.
                    ret = new ProductLeStyle2ListHolder(getItemView(R.layout.lib_search_product_list_lestyle2_item_layout, parent), checkedPositions, useNewLayout, searchTag, false);
                } else {
                    ret = new NormalProductForListViewHolder(getItemView(R.layout.lib_search_product_list_normal_recycle_item, parent), checkedPositions, useNewLayout, pageState.isCardStyle());
                }
            }
            break;
            case 3:
                if (TextUtils.equals(listStyle, "1")) {
                    ret = new BookProductNewListViewHolder(getItemView(R.layout.lib_search_product_list_book_new_item, parent), checkedPositions, searchTag, pageState.isCardStyle());
                } else if (TextUtils.equals(listStyle, "2")) {
                    ret = new BookLeStyle2ListHolder(getItemView(R.layout.lib_search_book_list_lestyle2_item_layout, parent), checkedPositions, searchTag, false);
                } else {
                    ret = new BookProductForListViewHolder(getItemView(R.layout.lib_search_product_list_book_disc_recycle_item, parent), checkedPositions, pageState.isCardStyle());
                }
                break;
            case 0:
                ret = new MiddleLabelViewHolder(getItemView(R.layout.lib_search_product_list_middle_label_item, parent));
                break;
            case 2:
                if (TextUtils.equals(listStyle, "1")) {
                    ret = new JdHomeForListViewHolder(getItemView(R.layout.lib_search_product_jdhome_list_lestyle1_item, parent), listStyle, pageState.isCardStyle());
                } else if (TextUtils.equals(listStyle, "2")) {
                    ret = new JdHomeForListViewHolder(getItemView(R.layout.lib_search_product_jdhome_list_lestyle2_item, parent), listStyle, pageState.isCardStyle());
                } else {
                    ret = new JdHomeForListViewHolder(getItemView(R.layout.lib_search_product_jdhome_list_lestyle0_item, parent), "", pageState.isCardStyle());
                }
                break;
            case 4:
                if (TextUtils.equals(listStyle, "2")) {
                    ret = new ArticleForListViewHolder(getItemView(R.layout.lib_search_product_lestyle2_article_list_item, parent), pageState.isCardStyle(), true);
                } else {
                    ret = new ArticleForListViewHolder(getItemView(R.layout.lib_search_product_list_article_recycle_item, parent), pageState.isCardStyle(), false);
                }
                break;
            case 6:
                ret = new BeltShopViewHolder(getItemView(R.layout.lib_search_product_list_belt_ad_shop_grid_recycle_item, parent), 100);
                break;
            case 7:
                if (TextUtils.equals(listStyle, "2")) {
                    ret = new KaKillerForListViewHolder(getItemView(R.layout.lib_search_product_lestyle2_kakiller_list_item, parent), pageState.isCardStyle(), true);
                } else {
                    ret = new KaKillerForListViewHolder(getItemView(R.layout.lib_search_product_list_kakiller_recycle_item, parent), pageState.isCardStyle(), false);
                }

                break;
            case 9:
                ret = new ContentRankListViewHolder(getItemView(R.layout.lib_search_product_list_content_rank_recycle_item, parent));
                break;
            case 10:
                ret = new MedicalStoreListViewHolder(getItemView(R.layout.lib_search_product_list_medical_store_item, parent));
                break;
            default:
                // An unregistered view type gets an empty placeholder view and returns early, so
                // it skips the onRecycled call below.
                return new ProductBaseViewHolder(new View(context));
        }
        // Each newly built holder is put through onRecycled once before first use.
        ret.onRecycled();

        return ret;
    }

    public final void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Must be called before the first bind. Each call replaces checkedPositions, which drops any
     * checked state held by the old array, and installs a new load-more listener wrapping this
     * adapter.
     */
    public final void setupAdapter(Context context, boolean useNewLayout, String listStyle, String searchTag) {
        this.context = context;
        checkedPositions = new SparseBooleanArray();
        this.useNewLayout = useNewLayout;
        resources = context.getResources();
        this.listStyle = listStyle;
        this.searchTag = searchTag;
        setEnableLoadMore(true);
        setOnLoadMoreListener(new LoadMoreListener(ProductListAdapter.this));
    }

    public final void initFooterView(FooterListener footerListener) {
        // Created only once; later calls keep the first footer and its original listener and
        // ignore the new one.
        if (footerView == null) {
            footerView = new ProductListFooterView(context);
            footerView.setFooterListener(footerListener);
        }
    }

    public final void updateFooter(int code, BackupEntity entity, SearchInfo searchInfo) {
        // Does nothing until initFooterView has created the footer.
        if (footerView != null) {
            footerView.setFooterState(code, entity, searchInfo);
        }
    }

    public final void refreshFooter() {
        // Removing all footers first keeps exactly one footer attached, however often this is
        // called.
        removeAllFooterView();
        if (footerView != null) {
            addFooterView(footerView);
        }
    }
}
