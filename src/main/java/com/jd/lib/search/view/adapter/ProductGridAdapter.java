/*
 * Drives the search result grid: it maps each item's type code, together with a style string, to a
 * view holder class, lets the holders bind the entries, and manages load-more and a single footer
 * view. The constructor registers a layout per type and a load-more view. setup must follow before
 * any holder is created, because it supplies the context, resources, style, shared selection map
 * and style state that creation and binding read. Span sizes come from two lookups: one installed
 * in setup unless the grid has 3 columns, and one set directly on a GridLayoutManager when the
 * adapter is attached.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jd.lib.search.core.view.layout.DisplayConfig;
import com.jd.lib.search.view.baseview.LoadMoreView2;
import com.jd.lib.search.view.baseview.ProductListFooterView;
import com.jd.lib.search.view.viewholder.ArticleForGridViewHolder;
import com.jd.lib.search.view.viewholder.BeltShopViewHolder;
import com.jd.lib.search.view.viewholder.ContentRankGridViewHolder;
import com.jd.lib.search.view.viewholder.JdHomeForGridViewHolder;
import com.jd.lib.search.view.viewholder.KaKillerForGridViewHolder;
import com.jd.lib.search.view.viewholder.MiddleLabelViewHolder;
import com.jd.lib.search.view.viewholder.NormalProductForGridViewHolder;
import com.jd.lib.search.view.viewholder.NormalProductNewGridHolder;
import com.jd.lib.search.view.viewholder.ProductBaseViewHolder;
import com.jd.lib.search.view.viewholder.ProductLeStyle2GridHolder;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.search.entity.SearchInfo;

import java.util.List;

public class ProductGridAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, ProductBaseViewHolder> {

    ItemActionListener listener;
    BaseQuickAdapter.SpanSizeLookup spanSizeLookup;
    private Context context;
    private Resources resources;
    private int spanCount;

    private boolean enableCheck;
    /**
     * One map is shared by all normal product holders created after setup, so state written
     * through one of them is seen by all.
     */
    private SparseBooleanArray selectedPositions;
    /**
     * Read in onCreateDefViewHolder: "1" and "2" choose alternate holders and layouts, and any
     * other value chooses the default ones.
     */
    private String styleType = "0";
    public String tag;
    private ActivityDataState config;
    private final DisplayConfig viewOptions;

    private ProductListFooterView footerView;

    public ProductGridAdapter(List<WareInfoBean> list, int spanCount, DisplayConfig viewOptions) {
        super(list);
        this.viewOptions = viewOptions;
        // A span count of 0 becomes 1; every other value, negatives included, is kept as given.
        if (spanCount == 0) {
            this.spanCount = 1;
        } else {
            this.spanCount = spanCount;
        }
        // Types 1 and 3 share one layout; type 10 is not registered here but is still handled in
        // onCreateDefViewHolder.
        this.addItemType(1, R.layout.lib_search_product_list_big_pic_grid_recycle_item);
        this.addItemType(3, R.layout.lib_search_product_list_big_pic_grid_recycle_item);


        this.addItemType(2, R.layout.lib_search_product_jdhome_grid_lestyle0_item);
        this.addItemType(4, R.layout.lib_search_product_list_article_grid_recycle_item);
        this.addItemType(7, R.layout.lib_search_product_list_kakiller_grid_recycle_item);
        this.addItemType(9, R.layout.lib_search_product_list_content_rank_grid_recycle_item);

        this.addItemType(0, R.layout.lib_search_product_list_middle_label_item);

        this.addItemType(6, R.layout.lib_search_product_list_belt_ad_shop_grid_recycle_item);

        setLoadMoreView(new LoadMoreView2());
        setHasStableIds(true);
    }

    public final void setup(Context context, boolean isOpenCheck,String styleType, String tag, ActivityDataState config) {
        this.context = context;
        // A new map is created on every call, so holders built before a repeated setup keep the
        // old map.
        selectedPositions = new SparseBooleanArray();
        this.enableCheck = isOpenCheck;
        resources = context.getResources();
        this.styleType = styleType;
        this.tag = tag;
        this.config = config;

        setEnableLoadMore(true);
        setOnLoadMoreListener(new ProductLoadMoreListener(this));
        // With 3 columns no product span lookup is installed; any other count gets one.
        if (this.spanCount != 3) {
            spanSizeLookup = new ProductSpanSizeLookup(this);
            setSpanSizeLookup(spanSizeLookup);
        }
    }

    public final void setItemListener(ItemActionListener itemListener) {
        this.listener = itemListener;
    }

    @Override
    protected ProductBaseViewHolder createBaseViewHolder(View view) {
        return new ProductBaseViewHolder(view);
    }

    @Override
    protected ProductBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ProductBaseViewHolder holder;
        // Types 1, 3 and 10 share the product holders. For example, styleType "2" with type 3
        // yields a ProductLeStyle2GridHolder on the lestyle2 layout, while "0" yields the default
        // grid holder.
        switch (viewType) {
            case 1://默认视图
            case 3:
            case 10:
                if (TextUtils.equals(styleType, "1")) {
                    holder = new NormalProductNewGridHolder(getItemView(R.layout.lib_search_product_grid_normal_new_item, parent), selectedPositions, enableCheck, tag);
                } else if (TextUtils.equals(styleType, "2")) {
                    holder = new ProductLeStyle2GridHolder(getItemView(R.layout.lib_search_product_grid_lestyle2_item_layout, parent), selectedPositions, enableCheck, tag);
                } else {//普通样式、乐视样式0
                    holder = new NormalProductForGridViewHolder(getItemView(R.layout.lib_search_product_list_big_pic_grid_recycle_item, parent), selectedPositions, enableCheck);
                }
                break;
            case 2://Jdhome
                if (TextUtils.equals(styleType, "1")) {
                    // Jdhome holders receive the style string only for styles "1" and "2"; any
                    // other style passes an empty string.
                    holder = new JdHomeForGridViewHolder(getItemView(R.layout.lib_search_product_jdhome_grid_lestyle1_item, parent), styleType);
                }
                else if (TextUtils.equals(styleType, "2")) {
                    holder = new JdHomeForGridViewHolder(getItemView(R.layout.lib_search_product_jdhome_grid_lestyle2_item, parent), styleType);
                } else { //普通样式、乐视样式0
                    holder = new JdHomeForGridViewHolder(getItemView(R.layout.lib_search_product_jdhome_grid_lestyle0_item, parent), "");
                }
                break;

            case 4://种草文章
                holder = new ArticleForGridViewHolder(getItemView(R.layout.lib_search_product_list_article_grid_recycle_item, parent));
                break;

            case 7://kakiller
                holder = new KaKillerForGridViewHolder(getItemView(R.layout.lib_search_product_list_kakiller_grid_recycle_item, parent));
                break;

            case 9://内容单品
                holder = new ContentRankGridViewHolder(getItemView(R.layout.lib_search_product_list_content_rank_grid_recycle_item, parent));
                break;

            case 0://页中楼层
                holder = new MiddleLabelViewHolder(getItemView(R.layout.lib_search_product_list_middle_label_item, parent));
                break;
            case 6://店铺
                holder = new BeltShopViewHolder(getItemView(R.layout.lib_search_product_list_belt_ad_shop_grid_recycle_item, parent),101);
                break;


            // Unknown types get a blank view and return early, skipping onVisibilityChanged;
            // this.context here is the one set by setup.
            default:
                //空视图，不影响界面显示
                View view = new View(this.context);
                holder = new ProductBaseViewHolder(view);
                return holder;
        }
        // config from setup is read without a null check, so setup must run before the first
        // holder is created.
        holder.onVisibilityChanged(config.isNewStyle());
        return holder;

    }

    @Override
    protected void convert(ProductBaseViewHolder holder, WareInfoBean entity) {

        if (entity == null || holder == null) {
            return;
        }
        final ProductBaseViewHolder commentHolder = holder;
        // Recycled holders keep their last margin, so every branch below writes topMargin,
        // including the cases that set zero.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) commentHolder.itemView.getLayoutParams();
        // The position is read from the holder at bind time; only positions 0 and 1 in new style
        // get a nonzero top margin, and every other case writes 0.
        int position = commentHolder.getAdapterPosition();
        // 首行两个条目的上边距
        if (config.isNewStyle() && (position == 0 || position == 1)) {
            // Example: in new style, position 1 with the large, none and alt options all off gets
            // 4dp; turning alt on gives 6dp, and turning none on gives 0.
            if(viewOptions.useLargeTopMargin()) {
                params.topMargin = DimenUtils.dip2px(6);
            } else if (!viewOptions.useNoTopMargin()) {
                if (viewOptions.useAltTopMargin()) {
                    params.topMargin = DimenUtils.dip2px(6);
                } else {
                    params.topMargin = DimenUtils.dip2px(4);

                }
            } else {
                params.topMargin = DimenUtils.dip2px(0);
            }
        } else {
            params.topMargin = DimenUtils.dip2px(0);
        }
        // The actual binding is left to the holder, which receives the context, entity, item
        // listener, resources and span count.
        commentHolder.bindWithListener(this.context, entity, listener, resources, spanCount);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // This replaces whatever span lookup the manager had with one built from this adapter
            // and the manager.
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }

    /**
     * 初始化footerView
     */
    public final void initFooter(FooterListener footerListener) {

        // The footer is created only once, so later calls keep the first listener; it is built
        // with the context from setup.
        if (footerView == null) {
            footerView = new ProductListFooterView(context);
            footerView.setFooterListener(footerListener);
        }
    }

    /**
     * 刷新底部加载更多区域
     */
    public final void refreshFooter() {
        // Removing every footer before adding this one keeps it from being added twice on repeated
        // refreshes.
        removeAllFooterView();
        if (footerView != null) {
            addFooterView(footerView);
        }
    }

    /**
     * 绑定数据到底部加载更多区组件
     */
    public final void bindFooter(int page, BackupEntity backInfo, SearchInfo searchInfo) {
        // Before initFooter has run, this does nothing.
        if (footerView != null) {
            footerView.bindData(page, backInfo, searchInfo);
        }
    }

}
