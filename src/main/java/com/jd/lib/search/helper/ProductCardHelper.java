package com.jd.lib.search.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * The parts of a product row of the converge / book lists that sit around its title: the price line
 * (the ware's price, shown under the title), its colours, and the title's look for a ware already seen.
 * A row has no extra info (comments, shop line) beyond the price here.
 */
public class ProductCardHelper {
    private final View itemView;
    private int itemWidth;
    private final boolean isList;
    private TextView priceText;

    public ProductCardHelper(View itemView, int itemWidth, boolean isList, boolean isAdsAiStyle1) {
        this.itemView = itemView;
        this.itemWidth = itemWidth;
        this.isList = isList;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** The price line, made under the title the first time. */
    private TextView price() {
        if (priceText == null && itemView != null) {
            View container = itemView.findViewById(R.id.rl_product_content_container);
            View title = itemView.findViewById(R.id.txt_product_name);
            if (container instanceof ViewGroup) {
                priceText = new TextView(itemView.getContext());
                priceText.setId(R.id.ll_product_price_layout);
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (container instanceof RelativeLayout && title != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, title.getId());
                    params.addRule(RelativeLayout.ALIGN_LEFT, title.getId());
                    ((ViewGroup) container).addView(priceText, params);
                } else {
                    ((ViewGroup) container).addView(priceText);
                }
            }
        }
        return priceText;
    }

    /** The price of the ware ("¥" before it), or "暂无报价" without one. */
    public void bindHeader(WareInfoBean ware) {
        TextView view = price();
        if (view != null && ware != null) {
            view.setText(TextUtils.isEmpty(ware.jdPrice) ? "暂无报价" : "¥" + ware.jdPrice);
        }
    }

    public void bindFooter(WareInfoBean ware) {
    }

    public void bindLabels(WareInfoBean ware) {
    }

    public void bindTitlePromotion(Context context, WareInfoBean ware) {
    }

    public void bindPriceExtra(Context context, WareInfoBean ware) {
    }

    /** Whether the row shows more than its price under the title (comments, shop): not here. */
    public boolean hasExtraInfo() {
        return false;
    }

    public void bindPosition(WareInfoBean ware, int position) {
        if (priceText != null) {
            priceText.setTag(position);
        }
    }

    public void bindAction(Context context, WareInfoBean ware, LabelClickListener callback) {
    }

    /** The colours of the title and price (resource ids) and the row's alpha (out of stock is faded). */
    public void bindColors(int nameColor, int priceColor, float alpha) {
        if (itemView == null) {
            return;
        }
        View title = itemView.findViewById(R.id.txt_product_name);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(ContextCompat.getColor(itemView.getContext(), nameColor));
        }
        if (priceText != null) {
            priceText.setTextColor(ContextCompat.getColor(itemView.getContext(), priceColor));
            priceText.setAlpha(alpha);
        }
    }

    /** A ware already opened shows its title lighter. */
    public static void setTitleAlpha(TextView title, boolean viewed, float alpha) {
        if (title != null) {
            title.setAlpha(viewed ? Math.min(alpha, 0.6f) : alpha);
        }
    }

    /** The title's tags go before the title text; a title without tags keeps the ware's name. */
    public static void bindTitleTags(Context context, WareInfoBean ware, TextView title, boolean isList) {
        if (title != null && ware != null && TextUtils.isEmpty(title.getText())) {
            title.setText(ware.getName());
        }
    }

    /** The width the price line may take. */
    public int getPriceWidth(WareInfoBean ware) {
        return itemWidth;
    }

    public void release() {
        priceText = null;
    }
}
