/*
 * Sets offsets for the product grid; position 0 and unattached views get none. With spanCount 3
 * and staggered params the insets come from the span index. Any other spanCount uses two columns:
 * some view types are skipped, positions 1 and 2 are fixed as left and right, and later items pick
 * a side from the positionType of the product at position - 1 in the provider's list.
 */
package com.jd.lib.search.core.view.CustomView;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jd.lib.search.core.contract.ProductListProvider;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class ProductGridItemDecor extends RecyclerView.ItemDecoration {

    /**
     * Source of the product list, read as index position - 1, so adapter position 0 has no product
     * entry.
     */
    private ProductListProvider dataProvider;

    public ProductGridItemDecor(ProductListProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Stays 0 until setSpanCount is called; any value other than 3 takes the two-column branch.
     */
    private int spanCount;

    public final void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null) {
            int position = parent.getChildAdapterPosition(view);
            // Position 0 gets no offsets, and neither does -1, which RecyclerView returns for a
            // view without an adapter position.
            if (position > 0) {
                if (spanCount == 3) {
                    if (outRect != null && view != null) {
                        if (view.getLayoutParams() != null && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
                            // The span index picks the insets: index dp on the left and 2 - index dp
                            // on the right, so neighbours are 3dp apart and the columns stay equal.
                            // Views with no span index get 1.5dp on the left.
                            int spanIndex = p.getSpanIndex();
                            if (spanIndex >= 0) {
                                outRect.set(DPIUtil.dip2px(spanIndex), DPIUtil.dip2px(3), DPIUtil.dip2px(2 - spanIndex), 0);
                            } else {
                                outRect.set(DPIUtil.dip2px((float) 1.5), DPIUtil.dip2px(3), 0, 0);
                            }
                        } else {
                            // Other layout params get 1dp on both sides, which also gives
                            // neighbours a 2dp gap.
                            outRect.set(DPIUtil.dip2px(1), DPIUtil.dip2px(3), DPIUtil.dip2px(1), 0);
                        }
                    }
                } else {
                    // 类型 5、0、6、819 的条目不设置间距
                    if (parent.getAdapter() != null
                            && (parent.getAdapter().getItemViewType(position) == 5
                            || parent.getAdapter().getItemViewType(position) == 0
                            || parent.getAdapter().getItemViewType(position) == 6
                            || parent.getAdapter().getItemViewType(position) == 819)) {
                        return;
                    }
                    if (outRect != null) {
                        // Positions 1 and 2 are always treated as left and right; their 1.5dp
                        // insets meet to form a 3dp gap.
                        if (position == 1) {
                            outRect.set(0, DPIUtil.dip2px(3), DPIUtil.dip2px((float) 1.5), 0);
                            return;
                        } else if (position == 2) {
                            outRect.set(DPIUtil.dip2px((float) 1.5), DPIUtil.dip2px(3), 0, 0);
                            return;
                        }
                        if (dataProvider == null || dataProvider.getProductList() == null) {
                            return;
                        }
                        // A list shorter than position has no entry to read; when size equals
                        // position, index position - 1 is still the last entry, e.g. size 10 and
                        // position 10 read index 9.
                        if (dataProvider.getProductList().size() < position) {
                            return;
                        }
                        if (position > 0) {
                            List<WareInfoBean> list = dataProvider.getProductList();
                            // positionType 1 puts the product in the left column, so its gap goes
                            // on the right; any other value puts it on the right with the gap on
                            // the left.
                            if (list.get(position - 1).positionType == 1) {
                                outRect.set(0, DPIUtil.dip2px(3), DPIUtil.dip2px((float) 1.5), 0);
                                return;
                            } else {
                                outRect.set(DPIUtil.dip2px((float) 1.5), DPIUtil.dip2px(3), 0, 0);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
