/*
 * Binds one shop filter chip in a RecyclerView. bindShopFilter sets the text, the line limit,
 * click handling and the text colour from shopFilterShield and isChecked. It then asks
 * CornerMeasure for a radius with type 1 and default 16, and the FilterClickListener paints the
 * background through applyHighlight or applyDefault. Those two read filterStyle and selected when
 * the radius arrives, which can be during the bind call, so setStyle should come before binding.
 * The click callback is read at click time.
 */
package com.jd.lib.search.shopfilter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.listener.ShopFilterClickListener;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;

public class FilterViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_DEFAULT = 0;

    private TextView contentView;
    /** 样式配置，决定背景色 */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    /** 是否选中态 */
    private boolean selected;
    // 筛选项点击回调
    private ShopFilterClickListener callback;

    public FilterViewHolder(@NonNull View itemView) {
        super(itemView);
        // The item layout must contain content_view; the adapted 11 text size is applied once,
        // when the holder is created.
        contentView = itemView.findViewById(R.id.content_view);
        ViewUtil.setTextSizeWithAdapter(contentView, 11.0F);
    }

    /**
     * 绑定shopItem数据
     *
     * @param shopItem 商家筛选项（可能为null）
     * @param simple   true时单行显示，否则最多两行
     */
    public final void bindShopFilter(ShopFilterItem shopItem, boolean simple) {
        // A null item leaves the recycled holder showing whatever text, listener and background
        // its previous bind set.
        if (shopItem == null) {
            return;
        }

        // 设置shopItem显示文案
        String shopFilterText = shopItem.shopFilterName;
        TextView view = contentView;
        ViewUtil.setTextSafe(view, shopFilterText);
        // simple gives one line; otherwise up to two lines are allowed.
        int maxLine = simple ? 1 : 2;
        ViewUtil.setMaxLinesSafe(view, maxLine);
        // Ellipsizing is cleared only when the UI language is not Chinese.
        if (!SearchPageUtils.isChineseLanguage()) {
            ViewUtil.clearEllipsize(view);
        }

        // 1 - 可点击，其他不可点击
        String enableState = "1";
        // Only the exact string "1" makes the chip clickable; TextUtils.equals treats null as
        // unequal, so a null field lands in the disabled branch.
        if (TextUtils.equals(shopItem.shopFilterShield, enableState)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are ignored before the callback is reached.
                    if (ViewUtil.isFastClick()) {
                        return;
                    }
                    // The callback field is read when the tap happens, so setCallback after
                    // binding still takes effect.
                    if (callback != null) {
                        callback.onShopItemClick(shopItem);
                    }
                }
            });

            if (shopItem.isChecked()) {
                // 已选
                ViewUtil.setTextColorBr(view);
                // With type 1, the old UI gets 16. Under the new UI the result is 4 if the view
                // cannot be measured, or a radius chosen from the measured height.
                CornerMeasure.measureCorner(1, 16,
                        itemView, new FilterClickListener(this, 0));
            } else {
                // 未选
                ViewUtil.setTextColorC1(view);
                CornerMeasure.measureCorner(1, 16,
                        itemView, new FilterClickListener(this, 1));
            }
        } else {
            // 不可点击
            view.setOnClickListener(null);
            ViewUtil.setTextColorRes(view, ViewUtil.isDarkMode() ? R.color.lib_search_color_666666
                    : R.color.lib_search_color_BFBFBF);
            CornerMeasure.measureCorner(1, 16,
                    itemView, new FilterClickListener(this, 1));
        }

    }

    public final void setStyle(ProductListEntity.PageLayoutParam.FilterStyle style, boolean selected) {
        this.filterStyle = style;
        this.selected = selected;
    }

    public final void setCallback(ShopFilterClickListener callback) {
        this.callback = callback;
    }

    public static void applyHighlight(FilterViewHolder holder, int cornerRadius) {
        GradientConfig config = new GradientConfig();
        // selected comes from setStyle, not from shopItem.isChecked; it chooses between the filter
        // colour and the filter background colour for the highlighted state.
        config.solidColor = holder.selected
                ? AddressHelper.getFilterColor(holder.filterStyle, true)
                : AddressHelper.getFilterBackgroundColor(holder.filterStyle, true);
        // The highlight adds a 0.5 stroke whose colour depends on dark mode; applyDefault draws no
        // stroke.
        config.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
        config.strokeWidth = 0.5f;
        config.cornerRadius = cornerRadius;
        ViewUtil.setBackgroundDrawable(holder.itemView, GradientDrawableUtil.createFromConfig(config));
    }

    public static void applyDefault(FilterViewHolder holder, int cornerRadius) {
        GradientConfig config = new GradientConfig();
        // The same selected switch as in applyHighlight, but with the non-highlighted colour
        // variants.
        config.solidColor = holder.selected
                ? AddressHelper.getFilterColor(holder.filterStyle, false)
                : AddressHelper.getFilterBackgroundColor(holder.filterStyle, false);
        config.cornerRadius = cornerRadius;
        ViewUtil.setBackgroundDrawable(holder.itemView, GradientDrawableUtil.createFromConfig(config));
    }
}
