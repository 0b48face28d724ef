/*
 * Computes horizontal offsets for a single row of fixed-width items so that the row either fits
 * exactly or leaves a partial item showing at the end. Item width, edge padding and total width
 * are fixed when the decoration is created, so later width changes are not picked up. The method
 * divides the total width by the item width and uses the fractional remainder to choose a spacing
 * rule. First and last positions get the edge padding on their outer side. Middle items get half
 * the computed gap on each side.
 */
package com.jd.lib.search.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.util.DisplayUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class CenteredSpacingDecoration extends RecyclerView.ItemDecoration {

    public static final int RESERVED;

    /**
     * 子项目尺寸
     */
    private int itemWidth = DPIUtil.dip2px(56f);

    /**
     * 两端的边距
     */
    private int edgePadding = DPIUtil.dip2px(12f);

    /**
     * 小数部分下限，介于 0 和它之间时，按少一列重新分配间隔
     */
    private double smallFractionLimit = 0.13392857142857142;

    /**
     * 小数部分上限，大于它时，按当前列数重新分配间隔
     */
    private double largeFractionLimit = 0.8660714285714286;

    /**
     * 整体宽度
     */
    private int totalWidth = DisplayUtil.getAppWidth() - edgePadding;

    /**
     * 子元素尺寸的一半
     */
    private int halfItemWidth = itemWidth / 2;

    static {
        RESERVED = 0;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The default implementation zeroes outRect, so every path below that returns without
        // calling set leaves the item with no offset.
        super.getItemOffsets(outRect, view, parent, state);
        if (null != parent && null != parent.getAdapter()) {
            // 子元素总数量
            int itemCount = parent.getAdapter().getItemCount();
            // 所有子元素的总宽度小于整体宽度时，不加偏移
            if (itemCount * itemWidth < totalWidth) {
                // All items fit in the available width, so no spacing is added.
                outRect.set(0, 0, 0, 0);
                return;
            }
            // 整体宽度与子元素宽度之比，带小数
            float itemFraction = totalWidth * 1.0f / itemWidth;
            // 整除的结果，不会产生四舍五入
            int colum = totalWidth / itemWidth;
            // 最多只能放下一个子元素时不处理
            if (colum <= 1) {
                // With one column or none, the zero offsets from super are kept.
                return;
            }
            float columFloat = colum;
            // Example with itemWidth 112 and totalWidth 672: there are exactly 6 columns, the
            // spacing is 56 / 5 = 11, and each side gets 5.
            if (itemFraction == columFloat) {
                // 恰好整除时，用子元素宽度的一半平均分配间隔
                int spacing = halfItemWidth / (colum - 1);
                int position = parent.getChildAdapterPosition(view);
                int offset = spacing / 2;
                if (position == 0) {
                    outRect.set(edgePadding, 0, offset, 0);
                } else if (position == (itemCount - 1)) {
                    outRect.set(offset, 0, edgePadding, 0);
                } else {
                    outRect.set(offset, 0, offset, 0);
                }
            } else {
                // 剩余部分相对于子元素宽度的小数
                float fraction = itemFraction - columFloat;
                // Example with totalWidth 676: the ratio is about 6.04, so the fraction 0.04 is
                // below the small limit and the row is laid out as 5 columns.
                if (fraction > 0f && fraction < smallFractionLimit) {
                    // 按少一列计算，让最后一个露出一半
                    int colum44 = colum - 1;
                    // Continuing that example, the gap is (676 - 560 - 56) / 5 = 12 and each side
                    // gets 6, which leaves half of an item visible at the end.
                    int fraction2 = (totalWidth - colum44 * itemWidth - itemWidth / 2) / colum44;
                    int position = parent.getChildAdapterPosition(view);
                    int offset = fraction2 / 2;
                    if (position == 0) {
                        outRect.set(edgePadding, 0, offset, 0);
                    } else if (position == (itemCount - 1)) {
                        outRect.set(offset, 0, edgePadding, 0);
                    } else {
                        outRect.set(offset, 0, offset, 0);
                    }
                    return;
                }
                // Example with totalWidth 770: the fraction 0.875 is above the large limit, so the
                // gap is (770 - 672 - 56) / 6 = 7 and each side gets 3 after integer division.
                if (fraction > largeFractionLimit) {
                    // 按当前列数计算，让最后一个露出一半
                    int fraction2 = (totalWidth - colum * itemWidth - itemWidth / 2) / colum;
                    int position = parent.getChildAdapterPosition(view);
                    int offset = fraction2 / 2;
                    if (position == 0) {
                        outRect.set(edgePadding, 0, offset, 0);
                    } else if (position == (itemCount - 1)) {
                        outRect.set(offset, 0, edgePadding, 0);
                    } else {
                        outRect.set(offset, 0, offset, 0);
                    }
                } else {
                    // 其余情况只给两端留边距
                    int position = parent.getChildAdapterPosition(view);
                    // For fractions between the two limits, only the ends get edge padding and
                    // middle items keep zero offsets.
                    if (position == 0) {
                        outRect.set(edgePadding, 0, 0, 0);
                    } else if (position == (itemCount - 1)) {
                        outRect.set(0, 0, edgePadding, 0);
                    }
                }
            }
        }
    }
}
