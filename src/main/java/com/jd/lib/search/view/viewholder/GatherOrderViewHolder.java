/*
 * Shows a card of recommended ware groups, one group at a time, with its discounted price, its
 * saving, a horizontal list of its wares, previous and next arrows, and an add-to-cart button.
 * bind sets up the card only when the data item changes, then calls refreshGroup to show the group
 * at currentGroupIndex. switchGroup moves that index with wrap-around, and addGroupToCart sends
 * the shown group's wares to the cart controller. The three steps share gatherOrder, groupCount
 * and currentGroupIndex, and the click listeners are given this holder.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.GatherOrderListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;
import com.jd.lib.search.core.model.entity.productlist.RecommendWaresEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.TextViewUtils;
import com.jd.lib.search.view.adapter.GatherOrderAdapter;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;

/**
 * @Description 凑单Holder
 */
public class GatherOrderViewHolder extends ProductBaseViewHolder {

    public GatherOrderViewHolder(View itemView, Context context, GatherOrderListener eventHandler, IntentConvergeEntity intentConverge,PromotionCostEntity promotionCost) {
        super(itemView);
        this.context = context;
        this.eventHandler = eventHandler;
        this.intentConverge = intentConverge;
        this.promotionCost = promotionCost;
        orderList = (RecyclerView) itemView.findViewById(R.id.gather_order_list);
        // Only the add-cart listener is set here; the arrow listeners are attached in bind, and
        // only when there is more than one group.
        orderList.setFocusable(false);
        addCartButton = itemView.findViewById(R.id.add_cart);
        savePriceView = (TextView) itemView.findViewById(R.id.save_price);
        discountPriceView = (TextView) itemView.findViewById(R.id.discount_price);
        lastGroupButton = itemView.findViewById(R.id.last_group);
        nextGroupButton = itemView.findViewById(R.id.next_group);
        addCartButton.setOnClickListener(new AddCartClickListener(this));
        // A horizontal layout puts the current group's wares in a single row.
        orderList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new GatherOrderAdapter(eventHandler);
        orderList.setAdapter(adapter);
    }

    final Context context;
    /**
     * Set only when bind finds a non-empty group list, and used by switchGroup as the wrap-around
     * bound.
     */
    int groupCount;
    /**
     * Index into gatherOrder.groupList of the group on screen; bind resets it to 0 and switchGroup
     * keeps it between 0 and groupCount - 1.
     */
    int currentGroupIndex;
    final GatherOrderListener eventHandler;
    /**
     * Compared by reference in bind to tell whether the same item is being bound again.
     */
    RecommendWaresEntity gatherOrder;
    final IntentConvergeEntity intentConverge;
    final PromotionCostEntity promotionCost;
    private final View addCartButton;
    private final TextView discountPriceView;
    private final TextView savePriceView;
    private final RecyclerView orderList;
    private final GatherOrderAdapter adapter;
    private View lastGroupButton;
    private View nextGroupButton;
    private WareInfoBean wareInfo;

    @Override
    public final void bind(final Context context, final WareInfoBean data, final GatherOrderListener eventHandler, final Resources resources) {
        super.bind(context, data, eventHandler, resources);
        wareInfo = data;
        // The flag is on the data item, so rebinding the same item to the holder already showing it
        // skips setup and keeps the group the user was viewing.
        if (data.hasBindGatherOrder && gatherOrder == data.gatherOrder) {
            return;
        }
        // A fresh binding always starts at the first group.
        currentGroupIndex = 0;
        data.hasBindGatherOrder = true;
        if (wareInfo != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Adapter positions 0 and 1 get no top margin; position 2 and later get the card
            // margin, while every card gets the bottom margin.
            if (getAdapterPosition() > 1) {
                lp.topMargin = itemView.getResources().getDimensionPixelSize(R.dimen.lib_search_card_margin);
            } else {
                lp.topMargin = 0;
            }
            lp.bottomMargin = itemView.getResources().getDimensionPixelSize(R.dimen.lib_search_card_margin);
            gatherOrder = wareInfo.gatherOrder;
            // With no groups, bind returns after setting the margins and leaves the price texts
            // and the list untouched.
            if (gatherOrder == null || (null == gatherOrder.groupList) || 0 == gatherOrder.groupList.size()) {
                return;
            }
            groupCount = gatherOrder.groupList.size();
            // With a single group the arrows are hidden, because cycling would only show the same
            // group again; otherwise new listeners replace any from an earlier bind.
            if (groupCount == 1) {
                ViewUtils.hideViews(new View[]{lastGroupButton, nextGroupButton});
            } else {
                ViewUtils.showViews(new View[]{lastGroupButton, nextGroupButton});
                lastGroupButton.setOnClickListener(new LastGroupClickListener(this));
                nextGroupButton.setOnClickListener(new NextGroupClickListener(this));
            }
            this.refreshGroup();
        }
    }

    final void refreshGroup() {
        // The bounds check skips rendering when the index is past the end of the list.
        if (gatherOrder != null && gatherOrder.groupList != null && currentGroupIndex < gatherOrder.groupList.size()) {
            RecommendWaresEntity.Group gatherOrderGroup = gatherOrder.groupList.get(currentGroupIndex);
            // For example, a priceOfDiscount of "12.50" gives "￥12.50", and the first span shrinks
            // the single character at index 0.
            String discountPriceText = String.format("￥%s", gatherOrderGroup.priceOfDiscount);
            SpannableStringBuilder builder = new SpannableStringBuilder(discountPriceText);
            // shrink the currency sign
            int RMB_LENGTH = 1;
            builder.setSpan(new RelativeSizeSpan(0.6f), 0, RMB_LENGTH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Splitting on a literal dot gives split[0] = "￥12", so priceLength is 3 and the span
            // covers ".50" from 3 to 6. With no dot, split[0] is the whole text and the range is
            // empty; the try block keeps any exception from setSpan from stopping the rest of the
            // refresh.
            String[] split = discountPriceText.split("\\.");
            try {
                if (split.length > 0) {
                    String priceStr = split[0];
                    int priceLength = priceStr.length();
                    // shrink the decimal part
                    builder.setSpan(new RelativeSizeSpan(0.6f), priceLength, discountPriceText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                if (OKLog.D) {
                    e.printStackTrace();
                }
            }
            // saveOn is inserted as given into the saving label.
            savePriceView.setText(String.format("已省￥%s元", gatherOrderGroup.saveOn));
            TextViewUtils.applyNumberTypeface(discountPriceView);
            discountPriceView.setText(builder);
            // The list adapter receives only the current group's wares.
            adapter.setWareInfos(gatherOrderGroup.wareInfos);
        }
    }

    /**
     * Adds all wares of the current group to the cart.
     */
    static void addGroupToCart(GatherOrderViewHolder holder) {
        // Nothing happens unless a group exists at the current index and the context is an
        // IMyActivity, which the cart controller requires.
        if (holder.gatherOrder != null && holder.gatherOrder.groupList != null
                && holder.gatherOrder.groupList.size() > holder.currentGroupIndex
                && holder.context instanceof IMyActivity) {
            RecommendWaresEntity.Group group = holder.gatherOrder.groupList.get(holder.currentGroupIndex);
            if (group.wareInfos != null) {
                ArrayList<CartSkuSummary> summaries = new ArrayList<>();
                for (RecommendWaresEntity.WareInfo info : group.wareInfos) {
                    int quantity = 0;
                    try {
                        // Selected wares ("1") use incr and the others use quantity. For example,
                        // selected "1" with incr "2" gives 2. A parse failure leaves 0 when
                        // OKLog.D is off and is rethrown when it is on.
                        quantity = TextUtils.equals(info.selected, "1") ? Integer.parseInt(info.incr)
                                : Integer.parseInt(info.quantity);
                    } catch (Exception e) {
                        if (OKLog.D) {
                            throw new RuntimeException(e);
                        }
                    }
                    CartSkuSummary summary = new CartSkuSummary(info.skuId, quantity);
                    // Only for a promotion search, each summary also gets the activity id parsed
                    // as a long and the promotion's sType. If that parse fails, sType is not set
                    // on that summary.
                    if (holder.intentConverge != null && holder.intentConverge.isPromotionSearch()) {
                        try {
                            if (!TextUtils.isEmpty(holder.intentConverge.activityId)) {
                                summary.setActivePromotionId(Long.parseLong(holder.intentConverge.activityId));
                            }
                            if (holder.promotionCost != null && holder.promotionCost.result != null) {
                                summary.setsType(String.valueOf(holder.promotionCost.result.sType));
                            }
                        } catch (NumberFormatException e) {
                            if (OKLog.D) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    summaries.add(summary);
                }
                // Every ware of the group goes in one call, together with an empty second list and
                // a result listener that holds this holder.
                ShoppingBaseController.addMultiProductToCart((IMyActivity) holder.context, summaries, new ArrayList<>(),
                        new AddCartResultListener(holder), true, true, true);
            }
        }
    }

    /**
     * Moves to the next or previous group, wrapping around at both ends.
     */
    static void switchGroup(GatherOrderViewHolder holder, boolean next) {
        // With groupCount 3, moving next from index 2 gives 0, and moving back from index 0 gives
        // 2.
        if (next) {
            holder.currentGroupIndex++;
            if (holder.currentGroupIndex >= holder.groupCount) {
                holder.currentGroupIndex = 0;
            }
        } else {
            holder.currentGroupIndex--;
            if (holder.currentGroupIndex < 0) {
                holder.currentGroupIndex = holder.groupCount - 1;
            }
        }
        // Redraws the prices and the ware list for the new index.
        holder.refreshGroup();
    }
}
