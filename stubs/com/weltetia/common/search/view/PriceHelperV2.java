/*
 * Stand-in for the host's price renderer (com.weltetia.common.search.view.PriceHelperV2): fills the
 * request's container with the ware's price parts in order: the main price ("price" part, else
 * jdPrice) in a SearchScrollPriceView, red and bold, with the yuan sign and, when asked
 * (priceRemoveZeroAndAddSignStatus "1"), without trailing zeros; "text" and "icon" parts as small
 * grey labels of their priceType. The main price view and its tracking data are left on the request.
 */
package com.weltetia.common.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.search.scrollPriceTextView.SearchScrollPriceView;

public class PriceHelperV2 {
    private static final String YUAN = "\u00a5";

    public static void handlePrice(Context context, OriginPriceBean origin) {
        if (context == null || origin == null || origin.priceContainer == null) {
            return;
        }
        LinearLayout container = origin.priceContainer;
        container.removeAllViews();
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.BOTTOM);
        origin.showSpPriceView = null;
        origin.priceInfoMta = null;
        boolean mainShown = false;
        if (origin.renewVersionPrice != null) {
            for (PriceInfoBean part : origin.renewVersionPrice) {
                if (part == null || part.type == null) {
                    continue;
                }
                String type = part.type.trim();
                if ("price".equals(type) && !mainShown) {
                    addMainPrice(context, origin, part.price, part.needAnimation);
                    origin.priceInfoMta = part.mta;
                    mainShown = true;
                } else if (("text".equals(type) || "icon".equals(type)) && !TextUtils.isEmpty(part.priceType)) {
                    TextView label = new TextView(context);
                    label.setText(part.priceType);
                    label.setTextColor(Color.rgb(0x8C, 0x8C, 0x8C));
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = (int) (4 * context.getResources().getDisplayMetrics().density);
                    container.addView(label, lp);
                }
            }
        }
        if (!mainShown && !TextUtils.isEmpty(origin.jdPrice)) {
            addMainPrice(context, origin, origin.jdPrice, false);
        }
    }

    /** Shows the price of the given "price" part again in the view made by handlePrice, rolling it in when the part asks. */
    public static void reloadCommonPriceNew(Context context, PriceInfoBean part, OriginPriceBean origin, SearchScrollPriceView view) {
        if (part == null || origin == null || view == null) {
            return;
        }
        view.setPrice(priceText(origin, part.price), part.needAnimation);
        origin.priceInfoMta = part.mta;
    }

    private static void addMainPrice(Context context, OriginPriceBean origin, String price, boolean animate) {
        SearchScrollPriceView view = new SearchScrollPriceView(context);
        view.setTextColor(Color.rgb(0xFA, 0x2C, 0x19));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (origin.priceMaxWidth > 0) {
            view.setMaxWidth(origin.priceMaxWidth);
        }
        view.setPrice(priceText(origin, price), animate);
        origin.priceContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        origin.showSpPriceView = view;
    }

    private static String priceText(OriginPriceBean origin, String price) {
        String p = price == null ? "" : price.trim();
        if (p.startsWith(YUAN)) {
            p = p.substring(1);
        }
        if ("1".equals(origin.priceRemoveZeroAndAddSignStatus) && p.contains(".") && p.matches("[0-9.]+")) {
            p = p.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return p.isEmpty() ? "" : YUAN + p;
    }
}
