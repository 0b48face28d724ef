/*
 * Multi-type list adapter for WareInfoBean rows shown under a spacer header, where type 0 is a
 * label row and types 1 to 4 are product rows. convert first works out from the neighbouring rows
 * whether a product row borders other products above and below, then binds it and sets its short
 * divider from the next row's type. initialize must run before any binding, because convert reads
 * pageModel and passes the context and resources it sets. The header is an invisible spacer set by
 * setHeaderHeight, and the footer is created, attached and updated through ensureFooter,
 * showFooter and updateFooter.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.listener.FooterListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.view.baseview.LoadMoreView2;
import com.jd.lib.search.view.baseview.ProductListFooterView;
import com.jd.lib.search.view.viewholder.ArticleForListViewHolder;
import com.jd.lib.search.view.viewholder.BookLeStyle2ListHolder;
import com.jd.lib.search.view.viewholder.JdHomeForListViewHolder;
import com.jd.lib.search.view.viewholder.MiddleLabelViewHolder;
import com.jd.lib.search.view.viewholder.ProductBaseViewHolder;
import com.jd.lib.search.view.viewholder.ProductLeStyle2ListHolder;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

import java.util.List;

public class ConvergeListAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, ProductBaseViewHolder> {

    Context context;
    private Resources resources;
    public String keyword;
    private ActivityDataState pageModel;
    private TextView headerView;
    LabelClickListener callback;
    private ProductListFooterView footerView;

    @Override
    protected void convert(ProductBaseViewHolder holder, WareInfoBean info) {
        if (info == null || holder == null) {
            return;
        }
        if (!ListUtils.isEmpty(mData)) {
            // Subtracts one so the adapter position, which counts the header row, indexes mData;
            // the two neighbours are read with bounds checks and come back null past either end.
            int curPos = holder.getAdapterPosition() - 1;
            int leftPos = curPos - 1;
            int rightPos = curPos + 1;
            WareInfoBean curItem = curPos >= 0 && mData.size() > curPos ? mData.get(curPos) : null;
            if (curItem != null) {
                WareInfoBean leftItem = leftPos >= 0 && mData.size() > leftPos ? mData.get(leftPos) : null;
                WareInfoBean rightItem = rightPos >= 0 && mData.size() > rightPos ? mData.get(rightPos) : null;
                // Reads pageModel, which is set only by initialize.
                boolean hasNextPage = (pageModel.getPageInfo() != null && pageModel.getPageInfo().hasNextPage);    // 末页无下一页标志，视为末尾商品
                int cellType;
                if (isProductItem(curItem)) {
                    // A product row is a top cell when the row above is not a product (or does not
                    // exist) or carries an open survey. It is a bottom cell when it has an open
                    // survey itself, is the last row with no further page, or is followed by a
                    // non-product. Both give 3, top only 0, bottom only 1, neither 2; non-product
                    // rows always get 2. A product after a label and before another product gives
                    // 0.
                    boolean isTopCell = !isProductItem(leftItem) || hasOpenSurvey(leftItem);
                    boolean isBottomCell = hasOpenSurvey(curItem) || (rightItem == null && !hasNextPage) || (rightItem != null && !isProductItem(rightItem));
                    if (isTopCell && isBottomCell) {
                        cellType = 3; // 上下均不接壤
                    } else if (isTopCell) {
                        cellType = 0;
                    } else if (isBottomCell) {
                        cellType = 1;
                    } else {
                        cellType = 2;
                    }
                } else {
                    cellType = 2;
                }
                holder.onPositionChanged(cellType);
            }
        }
        // Binds after onPositionChanged, so the holder already has its cell code.
        holder.bindWithCallback(context, info, callback, resources);
        // Uses the full adapter position, so curPos + 1 is the next row on screen. A following
        // label row (type 0) makes the short divider invisible, which keeps its space; any other
        // next type shows it.
        int curPos = holder.getAdapterPosition();
        switch (info.getItemType()) {
            case 1:
            case 3:
                if (getItemViewType(curPos + 1) == 0) {
                    ViewUtils2.invisible(holder.getView(R.id.product_item_divider_line_short));
                } else {
                    ViewUtils2.show((View) holder.getView(R.id.product_item_divider_line_short));
                }
                break;
            case 2:
                if (getItemViewType(curPos + 1) == 0) {
                    ViewUtils2.invisible(holder.getView(R.id.product_item_divider_line_short));
                } else {
                    ViewUtils2.show((View) holder.getView(R.id.product_item_divider_line_short));
                }
                break;
        }
    }

    @Override
    protected ProductBaseViewHolder createBaseViewHolder(View view) {
        return new ProductBaseViewHolder(view);
    }

    /**
     * Picks a holder class and layout per row type; any other type gets a plain
     * ProductBaseViewHolder around an empty View.
     */
    @Override
    protected ProductBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ProductBaseViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new MiddleLabelViewHolder(ConvergeListAdapter.this.getItemView(R.layout.lib_search_product_list_middle_label_item, parent));
                break;
            case 1:
                holder = new ProductLeStyle2ListHolder(ConvergeListAdapter.this.getItemView(R.layout.lib_search_product_list_lestyle2_item_layout, parent),
                        new SparseBooleanArray(), false, keyword, false);
                break;
            case 2:
                holder = new JdHomeForListViewHolder(
                        ConvergeListAdapter.this.getItemView(R.layout.lib_search_product_jdhome_list_lestyle2_item, parent), "", false);
                break;
            case 3:
                holder = new BookLeStyle2ListHolder(ConvergeListAdapter.this.getItemView(R.layout.lib_search_book_list_lestyle2_item_layout, parent),
                        new SparseBooleanArray(), keyword, true);
                break;
            case 4:
                holder = new ArticleForListViewHolder(ConvergeListAdapter.this.getItemView(R.layout.lib_search_product_list_article_recycle_item, parent), false, false);
                break;
            default:
                holder = new ProductBaseViewHolder(new View(context));
                break;
        }
        return holder;
    }

    /**
     * Registers the five row types 0 to 4 that convert and isProductItem expect.
     */
    public ConvergeListAdapter(List<WareInfoBean> data) {
        super(data);
        addItemType(1, R.layout.lib_search_product_list_normal_recycle_item);
        addItemType(0, R.layout.lib_search_product_list_middle_label_item);
        addItemType(2, R.layout.lib_search_product_jdhome_list_lestyle0_item);
        addItemType(3, R.layout.lib_search_product_list_book_disc_recycle_item);
        addItemType(4, R.layout.lib_search_product_list_article_recycle_item);
    }

    /**
     * Besides storing the state convert depends on, turns on load-more with LoadMoreView2 and a
     * ConvergeLoadMoreListener bound to this adapter.
     */
    public final void initialize(Context context, String keyword, ActivityDataState pageModel) {
        this.context = context;
        this.resources = context.getResources();
        this.keyword = keyword;
        this.pageModel = pageModel;

        setLoadMoreView(new LoadMoreView2());
        setEnableLoadMore(true);
        setOnLoadMoreListener(new ConvergeLoadMoreListener(this));

    }

    /**
     * Types 1 to 4 count as products; null, label rows (0) and any other type do not.
     */
    private static boolean isProductItem(WareInfoBean item) {
        if (item != null) {
            int type = item.getItemType();
            switch (type) {
                case 3:
                case 1:
                case 2:
                case 4:
                    return true;
            }
        }
        return false;
    }

    /**
     * A survey counts as open while it exists and hasClose is false.
     */
    private static boolean hasOpenSurvey(WareInfoBean item) {
        return item != null && item.survey != null && !item.survey.hasClose;
    }

    /**
     * The first call creates the invisible TextView and adds it as the header; later calls only
     * change its height, so the header is added once. Needs the context from initialize.
     */
    public final void setHeaderHeight(int height) {
        if (headerView == null) {
            headerView = new TextView(context);
            headerView.setHeight(height);
            headerView.setVisibility(View.INVISIBLE);
            setHeaderView(headerView);
        } else {
            headerView.setHeight(height);
        }
    }

    /**
     * Creates the footer only once; the cast picks the FooterListener overload when passing null.
     */
    public final void ensureFooter() {
        if (footerView == null) {
            footerView = new ProductListFooterView(context);
            footerView.setFooterListener((FooterListener) null);
        }
    }

    /**
     * Removes every footer before re-adding, so repeated calls never stack footers; before
     * ensureFooter runs, this only clears them.
     */
    public final void showFooter() {
        removeAllFooterView();
        if (footerView != null) {
            addFooterView(footerView);
        }
    }

    /**
     * Has no effect until ensureFooter has created the footer.
     */
    public final void updateFooter(int footerType) {
        if (footerView != null) {
            footerView.setFooterState(footerType, null, null);
        }
    }

    public final void setCallback(LabelClickListener callback) {
        this.callback = callback;
    }
}
