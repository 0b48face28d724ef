/*
 * Shows the unified filter panel's child options. It shows at most closeSize items or openSize
 * items, depending on the open flag. nexpandType picks one of three cell types: "2" shows a name
 * plus an explanation, "3" shows an image with a name, and any other value shows a name with an
 * optional tag. initParams must run before cells are created, because creation and the margin
 * rules both read nexpandType. Each cell flips the item's checked flag itself on click, then
 * reports the new state to FilterPanelChildItemClickListener; the adapter does not redraw the
 * cell.
 */
package com.jd.lib.search.view.filterpanel;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.filterpanel.listeners.UnifiedChildStyle1Callback;
import com.jd.lib.search.filterpanel.listeners.UnifiedChildStyle2Callback;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.cornerview.CornerRelativeLayout;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * DEFAULT_VIEW_TYPE is not read here, and onCreateDefViewHolder ignores viewType, so the cell type
 * depends on nexpandType alone.
 */
public class FilterPanelUnifiedChildAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {
    public static final int DEFAULT_VIEW_TYPE = 0;
    private FilterPanelChildItemClickListener mListener;
    private int openSize;
    private int closeSize;
    /**
     * Both sizes start at 0, so before initParams the count is 0 and nothing is shown.
     */
    private boolean isOpen;
    private String nexpandType;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    protected boolean mIsSingleLine;


    public FilterPanelUnifiedChildAdapter(@Nullable List<Item> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        if (getData() == null) {
            return 0;
        }
        // The count is capped by the limit for the current state. For example, with 10 items,
        // closeSize 6 and openSize 9, the count is 6 when closed and 9 when open. With only 4
        // items, it is 4 in both states.
        int ipl = isOpen ? openSize : closeSize;
        return Math.min(getData().size(), ipl);
    }

    public void initParams(int closeSize, int openSize, String nexpandType, boolean isSingleLine) {
        this.closeSize = closeSize;
        this.openSize = openSize;
        this.nexpandType = nexpandType;
        this.mIsSingleLine = isSingleLine;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener listener) {
        this.mListener = listener;
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    /**
     * Only stores the flag; the item count changes on screen only after the caller notifies the
     * adapter.
     */
    public void setOpenStatus(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    protected void convert(BaseViewHolder holder, Item item) {
        // A null holder or item leaves the cell untouched, margins included.
        if (SearchDataUtils.hasNullArg(holder, item)) {
            return;
        }
        if (holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Style "2" puts two cells per row. Even positions get an 8dp right margin and odd
            // positions get 0, so positions 0 and 1 share a row with an 8dp gap.
            if (TextUtils.equals("2", nexpandType)) {
                if (holder.getAdapterPosition() % 2 == 0) {
                    layoutParams.rightMargin = DPIUtil.dip2px(8);
                } else {
                    layoutParams.rightMargin = 0;
                }
            } else {
                // Other styles put three cells per row, and only the middle one gets side margins.
                // Positions 1, 4 and 7 get 8dp on each side for style "3", or 4dp otherwise, and
                // every other position is reset to 0.
                if (holder.getAdapterPosition() % 3 == 1) {
                    layoutParams.rightMargin = DPIUtil.dip2px(TextUtils.equals("3", nexpandType) ? 8 : 4);
                    layoutParams.leftMargin = DPIUtil.dip2px(TextUtils.equals("3", nexpandType) ? 8 : 4);
                } else {
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = 0;
                }
            }
            // Set on every bind so recycled views all end up with the same spacing between rows.
            layoutParams.topMargin = DPIUtil.dip2px(12);
            holder.itemView.setLayoutParams(layoutParams);
        }

        // The holder's class decides the binding. Style 3 takes no filter style, and only the
        // name-with-tag style takes the single-line flag. A plain BaseViewHolder matches no branch
        // and gets margins only.
        if (holder instanceof FilterPanelUnifiedChildStyle2Holder) {
            ((FilterPanelUnifiedChildStyle2Holder) holder).setFilterBgColor(filterStyle);
            ((FilterPanelUnifiedChildStyle2Holder) holder).showData(item, mListener);
        } else if (holder instanceof FilterPanelUnifiedChildStyle3Holder) {
            ((FilterPanelUnifiedChildStyle3Holder) holder).showData(item, mListener);
        } else if (holder instanceof FilterPanelUnifiedChildNewStyle1Holder) {
            ((FilterPanelUnifiedChildNewStyle1Holder) holder).setFilterBgColor(filterStyle);
            ((FilterPanelUnifiedChildNewStyle1Holder) holder).showData(item, mListener, mIsSingleLine);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (TextUtils.equals("2", nexpandType)) {
            return new FilterPanelUnifiedChildStyle2Holder(getItemView(R.layout.lib_search_filter_panel_child_style2_item_layout, parent));
        } else if (TextUtils.equals("3", nexpandType)) {
            return new FilterPanelUnifiedChildStyle3Holder(getItemView(R.layout.lib_search_filter_panel_child_style3_item_layout, parent));
        }
        return new FilterPanelUnifiedChildNewStyle1Holder(getItemView(R.layout.lib_search_filter_panel_child_style1_new_item_layout, parent));
    }

    public static class FilterPanelUnifiedChildStyle2Holder extends BaseViewHolder {
        private TextView mTvName;
        private TextView mTvExplain;
        private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

        public FilterPanelUnifiedChildStyle2Holder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvExplain = itemView.findViewById(R.id.tv_explain);
        }

        /**
         * The style is stored, not applied here, because the background is drawn later from the
         * corner-measure callback. convert therefore sets it before showData.
         */
        public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
            this.filterStyle = filterStyle;
        }

        public void showData(Item item, FilterPanelChildItemClickListener listener) {
            // If the listener or item is missing, the text, background and click handler all stay
            // as the recycled view last had them.
            if (SearchDataUtils.hasNullArg(listener, item)) {
                return;
            }
            ViewUtil.setTextSafe(mTvName, item.showName);
            ViewUtil.setTextSafe(mTvExplain, item.explain);
            ViewUtil.setTextSizeWithAdapter(mTvName,12);
            ViewUtil.setTextSizeWithAdapter(mTvExplain,10);
            if (item.isChecked()) {
                ViewUtil.setTextColorBr(mTvName);
                ViewUtil.setTextColorBr(mTvExplain);
                // The background is built only once CornerMeasure hands back the corner value. The
                // checked state sets the stroke colour and width in addition to what the unchecked
                // branch sets, with the stroke colour varying by dark mode.
                CornerMeasure.measureCorner(2, 20, itemView, new UnifiedChildStyle2Callback(this, 0));
            } else {
                ViewUtil.setTextColorC1(mTvName);
                if(ViewUtil.isDarkMode()){
                    ViewUtil.setTextColorRes(mTvExplain,R.color.lib_search_color_999999);
                }else{
                    ViewUtil.setTextColorRes(mTvExplain,R.color.lib_search_color_595959);
                }
                CornerMeasure.measureCorner(2, 20, itemView, new UnifiedChildStyle2Callback(this, 1));
            }
            // The handler is set again on every bind so it captures this bind's item and listener,
            // not those of the view's earlier item.
            itemView.setOnClickListener(v -> handleItemClick(item, listener, v));
        }

        /**
         * Public so the corner-measure callback can call it with the measured corner. It styles
         * the whole cell with the style saved by setFilterBgColor.
         */
        public void applyCheckedBackground(int corner) {
            FilterPanelCellBackground.apply(itemView, filterStyle, true, corner);
        }

        public void applyUncheckedBackground(int corner) {
            FilterPanelCellBackground.apply(itemView, filterStyle, false, corner);
        }

        /**
         * The flag flips before the listener is called, so the listener receives the new state.
         * The cell only redraws if the listener causes a rebind.
         */
        public void handleItemClick(Item item, FilterPanelChildItemClickListener listener, View v) {
            item.setCheck(!item.isChecked());
            listener.unifiedItemClick(item, getAdapterPosition(), item.isChecked());
        }
    }

    /**
     * An image cell whose checked state is drawn on a mask view laid over the content, not on the
     * cell background. It ignores the panel's filter style.
     */
    public static class FilterPanelUnifiedChildStyle3Holder extends BaseViewHolder {
        private TextView mTvName;
        private SimpleDraweeView mIvImage;
        private View mViewMark;
        private CornerRelativeLayout mRlContainer;

        public FilterPanelUnifiedChildStyle3Holder(View itemView) {
            super(itemView);
            mRlContainer = itemView.findViewById(R.id.crl_product);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvImage = itemView.findViewById(R.id.iv_image);
            mViewMark = itemView.findViewById(R.id.view_mask);
        }

        public void showData(Item item, FilterPanelChildItemClickListener listener) {
            if (SearchDataUtils.hasNullArg(listener, item)) {
                return;
            }
            ViewUtil.setTextSafe(mTvName,item.showName);
            ViewUtil.setTextSizeWithAdapter(mTvName,12);
            JDImageUtils.displayImage(item.showImg, mIvImage);
            // Both states use the same fill and a 16 corner radius, with colours that depend on
            // dark mode. The checked state adds a 0.5 stroke.
            if (item.isChecked()) {
                ViewUtil.setTextColorBr(mTvName);
                GradientConfig config = new GradientConfig();
                config.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
                config.strokeWidth = 0.5f;
                config.cornerRadius = 16;
                config.solidColor = ViewUtil.isDarkMode() ? "#33000000" : "#05000000";
                GradientDrawable solidDrawable = GradientDrawableUtil.createFromConfig(config);
                ViewUtil.setBackgroundDrawable(mViewMark, solidDrawable);
            } else {
                ViewUtil.setTextColorC1(mTvName);
                GradientConfig solidConfig = new GradientConfig();
                solidConfig.cornerRadius = 16;
                solidConfig.solidColor = ViewUtil.isDarkMode() ? "#33000000" : "#05000000";
                GradientDrawable solidDrawable = GradientDrawableUtil.createFromConfig(solidConfig);
                ViewUtil.setBackgroundDrawable(mViewMark, solidDrawable);
            }
            itemView.setOnClickListener(v -> handleItemClick(item, listener, v));
        }

        /**
         * This toggles the flag and reports the new value, the same way as the other two cell
         * types.
         */
        public void handleItemClick(Item item, FilterPanelChildItemClickListener listener, View v) {
            item.setCheck(!item.isChecked());
            listener.unifiedItemClick(item, getAdapterPosition(), item.isChecked());
        }
    }

    /**
     * A name cell with an optional tag. Its backgrounds are drawn on the inner container rather
     * than the whole item view.
     */
    public static class FilterPanelUnifiedChildNewStyle1Holder extends BaseViewHolder {
        private TextView mTvName;
        private TextView mTvFilterTag;
        private ConstraintLayout mConstraintLayout;
        private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

        public FilterPanelUnifiedChildNewStyle1Holder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvFilterTag = itemView.findViewById(R.id.filter_tag_tv);
            mConstraintLayout = itemView.findViewById(R.id.ll_filter_content_container);
        }

        public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
            this.filterStyle = filterStyle;
        }

        public void showData(Item item, FilterPanelChildItemClickListener listener, boolean isSingleLine) {
            if (SearchDataUtils.hasNullArg(listener, item)) {
                return;
            }
            ViewUtil.setTextSafe(mTvName, item.showName);
            // A single-line layout allows one line of name text; otherwise the name may wrap to
            // two.
            ViewUtil.setMaxLinesSafe(mTvName, isSingleLine ? 1 : 2);
            if (!SearchPageUtils.isChineseLanguage()) {
                ViewUtil.clearEllipsize(mTvName);
            }
            ViewUtil.setTextSizeWithAdapter(mTvName,11);
            ViewUtil.setTextSizeWithAdapter(mTvFilterTag,9);
            if (item.isChecked()) {
                ViewUtil.setTextColorBr(mTvName);
                // Like style 2, the background waits for a measured corner, here taken from the
                // inner container.
                CornerMeasure.measureCorner(2, 16, mConstraintLayout, new UnifiedChildStyle1Callback(this, 0));
            } else {
                ViewUtil.setTextColorC1(mTvName);
                CornerMeasure.measureCorner(2, 16, mConstraintLayout, new UnifiedChildStyle1Callback(this, 1));
            }

            // TextUtils.isEmpty treats null as empty. Both branches set visibility because a
            // recycled cell may still show a tag from its earlier item.
            if (TextUtils.isEmpty(item.markedShowName)) {
                ViewUtil.setGone(mTvFilterTag);
            } else {
                ViewUtil.setVisible(mTvFilterTag);
                ViewUtil.setTextSafe(mTvFilterTag,item.markedShowName) ;
                GradientDrawable gradientDrawable = GradientDrawableUtil.solidDrawableFromColor("#0FFF0F23", 1.5f);
                ViewUtil.setBackgroundDrawable(mTvFilterTag, gradientDrawable);
            }
            itemView.setOnClickListener(v -> handleItemClick(item, listener, v));
        }

        /**
         * Public so the corner-measure callback can call it with the measured corner. It uses the
         * style saved by setFilterBgColor.
         */
        public void applyCheckedBackground(int corner) {
            FilterPanelCellBackground.apply(mConstraintLayout, filterStyle, true, corner);
        }

        public void applyUncheckedBackground(int corner) {
            FilterPanelCellBackground.apply(mConstraintLayout, filterStyle, false, corner);
        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not bound
         * to a position, and that value would be passed on to the listener as is.
         */
        public void handleItemClick(Item item, FilterPanelChildItemClickListener listener, View v) {
            item.setCheck(!item.isChecked());
            listener.unifiedItemClick(item, getAdapterPosition(), item.isChecked());
        }
    }
}
