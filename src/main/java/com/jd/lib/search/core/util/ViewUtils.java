package com.jd.lib.search.core.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe view helpers: visibility, texts, colors, sizes and measuring; and a fast-click guard.
 */
public class ViewUtils {

    /** Time of the last click let through by isFastClick; 0 while none has been (the first click is never too soon). */
    private static long lastClickTime;

    public static void bindText(TextView textView, CharSequence text) { setText(textView, text); }

    public static void collapseView(View... views) { hide(views); }

    public static void conceal(View... views) { invisible(views); }

    public static int countOccurrences(String text, String part) {
        if (text == null || part == null || part.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            count++;
        }
        return count;
    }

    public static void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (RuntimeException ignored) {
                // the window may already be gone with its activity
            }
        }
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getTextWidth(Context context, String text, int textSizeDp) {
        if (context == null || text == null) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, context.getResources().getDisplayMetrics()));
        return (int) (paint.measureText(text) + 0.5f);
    }

    public static int getTextWidth(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return 0;
        }
        return (int) (textView.getPaint().measureText(textView.getText().toString()) + 0.5f);
    }

    public static int getViewWidth(View view) {
        if (view == null) {
            return 0;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static void gone(View... views) { hide(views); }

    public static void goneAll(View... views) { hide(views); }

    public static boolean hasNull(Object... args) { return ListUtils.checkParams(args); }

    public static int getColor(int colorResId) { return com.jd.lib.search.util.SearchResourceUtil.getColor(colorResId); }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideAll(View... views) { hide(views); }

    public static void hideBoth(View... views) { hide(views); }

    public static void hideView(View... views) { hide(views); }

    public static void hideViews(View... views) { hide(views); }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static boolean isAnyNull(Object... args) { return ListUtils.checkParams(args); }

    public static boolean isArgsInvalid(Object... args) { return ListUtils.checkParams(args); }

    /** True once intervalMs has passed since the last click let through (which this one then is). */
    public static boolean checkInterval(long intervalMs) {
        return !isFastClick(intervalMs);
    }

    public static boolean isFastClick() {
        return isFastClick(500L);
    }

    public static boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void makeGone(View... views) { hide(views); }

    public static void makeInvisible(View... views) { invisible(views); }

    public static int measureTextWidth(Context context, String text, int textSizeDp) {
        return getTextWidth(context, text, textSizeDp);
    }

    public static int measureTextWidth(TextView textView) {
        return getTextWidth(textView);
    }

    public static int measureWidth(View view) {
        return getViewWidth(view);
    }

    public static void refresh(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    public static void resetViews(View... views) { show(views); }

    public static void revealViews(View... views) { show(views); }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setArrowCollapsed(View arrow) {
        if (arrow != null) {
            arrow.setRotation(0f);
        }
    }

    public static void setArrowExpanded(View arrow) {
        if (arrow != null) {
            arrow.setRotation(180f);
        }
    }

    public static void setGone(View... views) { hide(views); }

    public static void setInvisible(View... views) { invisible(views); }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setText(TextView textView, int resId) {
        if (textView != null) {
            textView.setText(resId);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setTextColorRes(TextView textView, int colorResId) {
        if (textView != null) {
            textView.setTextColor(textView.getResources().getColor(colorResId));
        }
    }

    public static void setTextSize(TextView textView, float sizeSp) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp);
        }
    }

    public static void setTextStyle(TextView textView, int style) {
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    public static void setTypeface(TextView textView, Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisible(View... views) { show(views); }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean shouldSkip(Object... args) { return ListUtils.checkParams(args); }

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void showView(View... views) { show(views); }

    public static void showViews(View... views) { show(views); }

    public static void toggleArrow(View arrow) {
        if (arrow != null) {
            arrow.setRotation(arrow.getRotation() == 0f ? 180f : 0f);
        }
    }

    public static void visible(View... views) { show(views); }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    // ---- a ware's price, labels and attributes in a product cell ----

    /** Whether the text is a price: a number, not negative, with or without a leading "¥". */
    public static boolean hasPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            return Double.parseDouble(price.trim().replace("¥", "")) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "¥" and the ware's jdPrice; the no-price text ("暂无报价") when the ware has no price. */
    public static CharSequence getPriceText(Context context, WareInfoBean ware) {
        String price = ware == null ? null : ware.jdPrice;
        if (!hasPrice(price)) {
            return context.getString(R.string.product_no_price_text);
        }
        price = price.trim();
        return price.startsWith("¥") ? price : "¥" + price;
    }

    /** A rental price: currency sign (default "¥"), price and the text after it (such as "/月"). */
    public static CharSequence getRentPriceText(Context context, String rentPrice, String ccySymbol, String priceTailTxt) {
        if (!hasPrice(rentPrice)) {
            return context.getString(R.string.product_no_price_text);
        }
        return (TextUtils.isEmpty(ccySymbol) ? "¥" : ccySymbol) + rentPrice.trim() + (priceTailTxt == null ? "" : priceTailTxt);
    }

    /** The width that the ware's promotion words (adword, at 11sp) take on the price line; 0 without any. */
    public static int getMaiWidth(WareInfoBean ware) {
        if (ware == null || TextUtils.isEmpty(ware.adword)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, Resources.getSystem().getDisplayMetrics()));
        return (int) Math.ceil(paint.measureText(ware.adword));
    }

    /**
     * Fills the container with the labels (their list or square name, else tagName) that fit in maxWidth,
     * shows it when any is shown and hides it otherwise. Returns the shown names joined with "_" for the
     * reports, or "-100" when none is shown.
     */
    public static String bindConfigLabels(Context context, List<IconBean> labels, LinearLayout container, int maxWidth, boolean listStyle) {
        if (container == null) {
            return "-100";
        }
        container.removeAllViews();
        List<String> shown = new ArrayList<>();
        int used = 0;
        if (labels != null) {
            for (IconBean label : labels) {
                if (label == null) {
                    continue;
                }
                String name = listStyle ? label.listShowName : label.squareShowName;
                if (TextUtils.isEmpty(name)) {
                    name = label.tagName;
                }
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                TextView view = smallText(context, name);
                int width = measureTextWidth(view) + view.getPaddingLeft() + view.getPaddingRight();
                if (used + width > maxWidth) {
                    break;
                }
                used += width;
                container.addView(view);
                shown.add(name);
            }
        }
        if (shown.isEmpty()) {
            hideView(container);
            return "-100";
        }
        showView(container);
        return TextUtils.join("_", shown);
    }

    /**
     * Fills the container with the ware's attribute texts that fit in maxWidth; without attributes it shows
     * the ware's totalScoreInfo. The container is hidden when nothing is shown.
     */
    public static void bindAttributes(Context context, LinearLayout container, List<String> attributes, int maxWidth, WareInfoBean ware) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        List<String> texts = new ArrayList<>();
        if (attributes != null) {
            texts.addAll(attributes);
        } else if (ware != null && !TextUtils.isEmpty(ware.totalScoreInfo)) {
            texts.add(ware.totalScoreInfo);
        }
        int used = 0;
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            TextView view = smallText(context, text);
            int width = measureTextWidth(view) + view.getPaddingLeft() + view.getPaddingRight();
            if (used + width > maxWidth) {
                break;
            }
            used += width;
            container.addView(view);
        }
        if (container.getChildCount() == 0) {
            hideView(container);
        } else {
            showView(container);
        }
    }

    private static TextView smallText(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.setSingleLine(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setText(text);
        return view;
    }

    /** The width of the filter drawer: 85% of the screen. */
    public static int getFilterMenuWidth(Context context) {
        return (int) (getScreenWidth(context) * 0.85f);
    }

    /** Hides the back-to-top button. */
    public static void hideToTopView(View toTopView) { hide(toTopView); }

    /** Shows the cart's count on the cart icon (99+ above 99), hidden when the cart is empty. */
    public static void refreshCartCount(android.widget.ImageView cartIcon, TextView countText) {
        if (countText == null) {
            return;
        }
        int count = com.weltetia.common.controller.ShoppingBaseController.getProductCount();
        if (count > 0 && cartIcon != null && cartIcon.getVisibility() == View.VISIBLE) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(count >= 100 ? "99+" : String.valueOf(count));
        } else {
            countText.setVisibility(View.GONE);
        }
    }

    /** A price for display: "¥" before a number (kept as given when it already has a sign or is not a number). */
    public static CharSequence formatPrice(Context context, String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        String p = price.trim();
        if (p.startsWith("¥") || p.startsWith("￥") || !p.matches("[0-9]+(\\.[0-9]+)?")) {
            return p;
        }
        return "¥" + p;
    }

    /** The width of an outer filter tab when the bar scrolls (4.5 tabs in view). */
    public static int getScrollItemWidth() {
        return (int) ((DimenUtils.getScreenWidth() - DimenUtils.dip2px(12)) / 4.5f) - DimenUtils.dip2px(8);
    }

    /** The width of an outer filter tab when four share the bar. */
    public static int getAverageItemWidth() {
        return (DimenUtils.getScreenWidth() - DimenUtils.dip2px(8 + 4 * 3)) / 4 - DimenUtils.dip2px(8);
    }

    public static boolean isNotEmpty(List<?> list) { return ListUtils.isNotEmpty(list); }

    /** Sets the image of the view (nothing for a null view or drawable). */
    public static void setDrawable(android.widget.ImageView view, android.graphics.drawable.Drawable drawable) {
        if (view != null && drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    /** Whether a row cannot be bound: any of its arguments missing. */
    public static boolean shouldSkipBind(Object... args) { return ListUtils.checkParams(args); }

    /** A ware with one style only (no sku entry to show). */
    public static boolean isSingleSku(WareInfoBean ware) {
        return ware == null || !ware.exposeSkus;
    }

    /** Whether a row shows its add-to-cart button: a ware that is in stock and not blocked. */
    public static boolean isShowAddCart(WareInfoBean ware, boolean reviewRow) {
        return ware != null && !reviewRow && TextUtils.isEmpty(ware.stockState) && !ware.needShieldCartAndFollow;
    }

    /** Whether the list shows rows (not a grid) by its style: the style "1" or a ware marked as a list row. */
    public static boolean isListStyle(String listStyle, WareInfoBean ware) {
        return TextUtils.equals(listStyle, "1") || TextUtils.isEmpty(listStyle);
    }

    /** The custom attributes (texts, or maps whose values are joined) as small texts; the texts shown joined by "#". */
    public static String bindCustomAttrsWithBean(Context context, LinearLayout container, List<?> attrs, int maxWidth, WareInfoBean ware) {
        if (container == null) {
            return "";
        }
        container.removeAllViews();
        StringBuilder shown = new StringBuilder();
        List<?> items = attrs;
        if (items == null && ware != null && !TextUtils.isEmpty(ware.totalScoreInfo)) {
            items = java.util.Collections.singletonList(ware.totalScoreInfo);
        }
        if (items != null) {
            for (Object item : items) {
                String s = item instanceof java.util.Map ? TextUtils.join(" ", ((java.util.Map<?, ?>) item).values()) : String.valueOf(item);
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                TextView view = new TextView(context);
                view.setText(s);
                view.setSingleLine(true);
                view.setPadding(0, 0, 12, 0);
                container.addView(view);
                if (shown.length() > 0) {
                    shown.append('#');
                }
                shown.append(s);
            }
        }
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return shown.toString();
    }

    public static void setImageResource(android.widget.ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /** The height of an outer filter tab in the bar's row mode, grid mode and compact grid mode. */
    public static int getItemHeight() {
        return DimenUtils.dip2px(30);
    }

    public static int getGridItemHeight() {
        return DimenUtils.dip2px(36);
    }

    public static int getCompactGridItemHeight() {
        return DimenUtils.dip2px(30);
    }
}
