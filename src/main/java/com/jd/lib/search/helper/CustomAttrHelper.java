package com.jd.lib.search.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.core.model.entity.productlist.IconBean;

import java.util.HashMap;
import java.util.List;

/**
 * The attribute rows of a product card: its gaia attribute line, its custom attributes (each a
 * small text) and the tags under its price; each returns the texts it shows, joined by "#", for the reports.
 */
public final class CustomAttrHelper {
    private CustomAttrHelper() {
    }

    private static TextView text(Context context, String s) {
        TextView v = new TextView(context);
        v.setText(s);
        v.setSingleLine(true);
        v.setTextSize(11);
        v.setPadding(0, 0, 12, 0);
        return v;
    }

    public static void bindGaiaAttr(Context context, LinearLayout container, String attr, int maxWidth) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (!TextUtils.isEmpty(attr)) {
            container.addView(text(context, attr));
        }
    }

    /** One text per attribute (its "name" value, else its values joined). */
    public static String bindCustomAttrs(Context context, LinearLayout container, List<HashMap<String, String>> attrs, int maxWidth) {
        StringBuilder shown = new StringBuilder();
        if (container == null) {
            return "";
        }
        container.removeAllViews();
        if (attrs != null) {
            for (HashMap<String, String> attr : attrs) {
                if (attr == null || attr.isEmpty()) {
                    continue;
                }
                String s = attr.containsKey("name") ? attr.get("name") : TextUtils.join(" ", attr.values());
                container.addView(text(context, s));
                if (shown.length() > 0) {
                    shown.append('#');
                }
                shown.append(s);
            }
        }
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return shown.toString();
    }

    /** The tags under the price (their texts); the row is hidden without any. */
    public static String bindPriceUnderTags(Context context, List<IconBean> tags, LinearLayout container, int maxWidth, boolean isList) {
        StringBuilder shown = new StringBuilder();
        if (container == null) {
            return "";
        }
        container.removeAllViews();
        if (tags != null) {
            for (IconBean tag : tags) {
                if (tag == null || TextUtils.isEmpty(tag.listShowName)) {
                    continue;
                }
                container.addView(text(context, tag.listShowName));
                if (shown.length() > 0) {
                    shown.append('#');
                }
                shown.append(tag.listShowName);
            }
        }
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return shown.length() == 0 ? "-100" : shown.toString();
    }
}
