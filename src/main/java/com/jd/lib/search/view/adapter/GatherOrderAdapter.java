/*
 * Lists recommended wares for gathering an order. When more than ten wares are cart-selected, a
 * tip row replaces the tail of the list. setWareInfos swaps the list, counts wares flagged "1"
 * into selectedCount and notifies the change. getItemCount and getItemViewType both read that
 * count to decide how many ware rows come before the tip. Binding styles each row as first, last
 * or middle, then fills a ware row with image, title, scaled price, quantity and badge, or fills
 * the tip with the count.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.GatherOrderListener;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.model.entity.productlist.RecommendWaresEntity;
import com.jd.lib.search.core.util.TextViewUtils;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.oklog.OKLog;

import java.util.List;

/**
 * 集单适配器
 */
public class GatherOrderAdapter extends RecyclerView.Adapter<GatherOrderAdapter.GatherOrderViewHolder> {

    final GatherOrderListener listener;
    /**
     * 最大可见数量
     */
    private final int maxVisibleCount = 10;
    /**
     * 商品列表类型
     */
    private final int TYPE_WARE = 0;

    /**
     * 查看完整购物车类型
     */
    private final int TYPE_TIP = 1;

    /**
     * 实际加入购物车数量
     */
    private int selectedCount = 0;

    /**
     * 商品列表
     */
    private List<RecommendWaresEntity.WareInfo> wareInfos;

    public GatherOrderAdapter(GatherOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public GatherOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_TIP or TYPE_WARE; the blank View is a fallback for any
        // other type.
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TIP:
                view = inflater.inflate(R.layout.lib_search_gather_order_to_cart_item, parent, false);
                break;
            case TYPE_WARE:
                view = inflater.inflate(R.layout.lib_search_gather_order_recycle_item, parent, false);
                break;
            default:
                view = new View(parent.getContext());
                break;
        }
        return new GatherOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GatherOrderViewHolder holder, int position) {
        // Background and padding depend on position alone. The first row gets the left shape and
        // 41 dp on its left, the last row gets the right shape and 41 dp on its right, and middle
        // rows get 2.5 dp on each side. All rows have 26 dp at the bottom. A single row takes the
        // first branch, and the tip row, when present, is always last.
        if (position == 0) {
            ViewUtils2.setBackground(holder.itemView, R.drawable.lib_search_gather_order_item_left_bg);
            holder.itemView.setPadding(DimenUtils.dip2px(41f), 0, DimenUtils.dip2px(2.5f), DimenUtils.dip2px(26f));
        } else if (position == getItemCount() - 1) {
            ViewUtils2.setBackground(holder.itemView, R.drawable.lib_search_gather_order_item_right_bg);
            holder.itemView.setPadding(DimenUtils.dip2px(2.5f), 0, DimenUtils.dip2px(41f), DimenUtils.dip2px(26f));
        } else {
            ViewUtils2.setBackground(holder.itemView, R.drawable.lib_search_gather_order_item_middle_bg);
            holder.itemView.setPadding(DimenUtils.dip2px(2.5f), 0, DimenUtils.dip2px(2.5f), DimenUtils.dip2px(26f));
        }
        switch (getItemViewType(position)) {
            case TYPE_WARE:
                // Whenever rows exist, wareInfos is non-null, because getItemCount returns 0 for a
                // null list.
                if (position < wareInfos.size()) {
                    RecommendWaresEntity.WareInfo wareInfo = wareInfos.get(position);
                    if (holder.productImage != null) {
                        JDImageUtils.displayImage(wareInfo.imageurl, holder.productImage);
                    }
                    ViewUtils.setText(holder.titleView, wareInfo.wname);


                    // For example, amount "99.50" gives "￥99.50", and the symbol at index 0 is
                    // shrunk to 84%.
                    String allPrice = "￥" + wareInfo.amount;
                    SpannableStringBuilder builder = new SpannableStringBuilder(allPrice);
                    RelativeSizeSpan smallPrice = new RelativeSizeSpan(0.84f);
                    //第一个￥符号缩放
                    builder.setSpan(smallPrice, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);


                    try {
                        //小数点及之后部分缩放
                        String[] split = allPrice.split("\\.");
                        // The split is on a literal dot. For "￥99.50", the first part "￥99" has
                        // length 3, so the span covers 3 to 6, which is ".50". An amount with no
                        // dot leaves only the symbol scaled.
                        if (split.length > 1) {
                            String startStr = split[0];
                            builder.setSpan(new RelativeSizeSpan(0.84f), startStr.length(), allPrice.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        // When OKLog.D is set, a failure here is rethrown; otherwise it is ignored
                        // and the price keeps only the symbol scaling.
                        if (OKLog.D) {
                            throw new RuntimeException(e);
                        }
                    }


                    // The badge is set both ways because a recycled row may still be showing it.
                    if(TextUtils.equals(wareInfo.selected, "1")){
                        ViewUtils.show(holder.addedCartView);
                    } else {
                        ViewUtils.hide(holder.addedCartView);
                    }
                    ViewUtils.setText(holder.priceView, builder);
                    ViewUtils.setText(holder.countView, "x" + wareInfo.quantity);
                    holder.itemView.setOnClickListener(new GatherItemClickListener(this, wareInfo));
                }
                break;
            case TYPE_TIP:
                ViewUtils.setText(holder.tipsView, "还有" + selectedCount + "件加车商品可在购物车查看哦");
                holder.itemView.setOnClickListener(new CartTipClickListener(this));
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (wareInfos != null) {
            // The literal 10 here must match maxVisibleCount, which getItemViewType uses. Example:
            // 15 wares with 13 selected hide 3, leaving 12 ware rows plus the tip at position 12,
            // for 13 rows in all. If the hidden count reaches the list size, nothing is shown.
            if (selectedCount > 10) {
                int otherCount = selectedCount - maxVisibleCount;
                int i = wareInfos.size() - otherCount;
                return i <= 0 ? 0 : (i + 1);
            }
            return wareInfos.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (selectedCount > maxVisibleCount) {
            if (wareInfos != null) {
                int otherCount = selectedCount - maxVisibleCount;
                // The tip sits at the same index getItemCount derives: list size minus the hidden
                // count. Every other position is a ware.
                if (position == (wareInfos.size() - otherCount)) {
                    return TYPE_TIP;
                }
            }
        }
        return TYPE_WARE;
    }

    public final void setWareInfos(List<RecommendWaresEntity.WareInfo> wareInfos) {
        // Removal is notified with the old count before any field changes. Insertion is then
        // notified with the new count, so the RecyclerView sees a consistent size at each step.
        notifyItemRangeRemoved(0, getItemCount());
        this.selectedCount = 0;
        this.wareInfos = wareInfos;
        if (this.wareInfos != null) {
            // The count restarts from zero each time; a null list leaves it at 0, and getItemCount
            // then returns 0.
            for (RecommendWaresEntity.WareInfo wareInfo : wareInfos) {
                if (TextUtils.equals(wareInfo.selected, "1")) {
                    this.selectedCount++;
                }
            }
        }
        notifyItemRangeInserted(0, getItemCount());
    }

    final class GatherOrderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;
        TextView countView;
        TextView tipsView;
        SimpleDraweeView productImage;
        View addedCartView;

        public GatherOrderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
            countView = itemView.findViewById(R.id.tv_count);
            tipsView = itemView.findViewById(R.id.tv_tips);
            addedCartView = itemView.findViewById(R.id.has_add_cart);
            productImage = itemView.findViewById(R.id.iv_product);

            // Views absent from the inflated layout stay null, such as the ware views in the tip
            // layout.
            TextViewUtils.applyNumberTypeface(priceView);
            TextViewUtils.applyNumberTypeface(countView);
        }
    }
}
