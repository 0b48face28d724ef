/*
 * RecyclerView adapter that lays out brand items three per row and caps how many are shown by a
 * line count. initParams supplies the logo flag, the closed and open line counts and the
 * single-line flag. setOpenStatus picks which of the two counts getItemCount uses. When an item is
 * bound, convert sets margins by column, then passes the style, logo flag, listener and
 * single-line flag to a FilterPanelBrandChildHolder.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class FilterPanelBrandChildAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public static final int defaultType = 0x0;

    private boolean isOpen;
    
    private boolean mShowLogoStyle;
    private int closeLines;
    private int openLines;
    
    private FilterPanelChildItemClickListener mListener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    private boolean mIsSingleLine;

    public FilterPanelBrandChildAdapter(List<Item> mItems) {
        super(mItems);
    }

    public void setOpenStatus(boolean isOpen) {
        this.isOpen = isOpen;
    }
    
    public void initParams(boolean showLogoStyle, int closeLines, int openLines, boolean isSingleLine) {
        this.mShowLogoStyle = showLogoStyle;
        this.closeLines = closeLines;
        this.openLines = openLines;
        this.mIsSingleLine = isSingleLine;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener listener) {
        mListener = listener;
    }
    
    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle){
        this.filterStyle = filterStyle;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new FilterPanelBrandChildHolder(getItemView(R.layout.lib_search_filter_panel_brand_child_item_layout, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, Item item) {
        if (SearchDataUtils.hasNullArg(holder, item)) {
            return;
        }
        // Margins are applied only when the parent supplies RecyclerView layout params; with any
        // other params the item keeps its existing margins.
        if(holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // 每行3个，中间一列左右留出间距
            boolean isNeedAdjustMargin = (holder.getAdapterPosition() % 3 == 1);
            layoutParams.rightMargin = DPIUtil.dip2px(isNeedAdjustMargin ? 4f : 0f);
            layoutParams.leftMargin = DPIUtil.dip2px(isNeedAdjustMargin ? 4f : 0f);
            layoutParams.topMargin = DPIUtil.dip2px(12f);
            // Setting the params again makes the view pick up the changed margins; every item also
            // gets a 12dp top margin as row spacing.
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Holders of any other type, such as those from createBaseViewHolder, keep their margins
        // but are not filled with data.
        if (holder instanceof FilterPanelBrandChildHolder) {
            ((FilterPanelBrandChildHolder) holder).setFilterBgColor(filterStyle);
            ((FilterPanelBrandChildHolder) holder).showData(item, mShowLogoStyle, mListener, mIsSingleLine);
        }
    }


    /**
     * 品牌筛选项每行3个item，按展开/收起的行数限制数量
     */
    @Override
    public int getItemCount() {
        List<Item> data = getData();
        if(data == null){
            return 0;
        }else{
            // Rows times three gives the cap. With 10 items, closeLines 2 gives min(10, 6) = 6
            // when closed, and openLines 5 gives min(10, 15) = 10 when open. Before initParams
            // both counts are 0, so no items show.
            return Math.min(data.size(), (isOpen ? openLines : closeLines) * 3);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }
}
