/*
 * Groups static helpers for views; most setters do nothing for a null view, so callers can pass
 * views that were never inflated. Text sizes go through one decision, shouldUseFallbackScale: with
 * the degrade switch on, no Activity behind the context, or a non-pad layout, sizes come from the
 * elder size or the system text-scale helper; otherwise ScreenAdapter scales them against the
 * Activity found by getActivity. Visibility helpers skip redundant setVisibility calls, and the
 * fast-click checks share one static timestamp across all callers.
 */
package com.jd.lib.search.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.jd.lib.un.utils.UnAndroidUtils;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.DpiUtil;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.common.utils.text.TextScaleModeHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.adapt.ScreenAdapter;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

/**
 * View操作工具类
 * 统一处理View的常见操作和安全检查
 *
 */
public class ViewUtil {

    public static void setHintColor(TextView textView, int colorResId) {
        if (textView != null) {
            textView.setHintTextColor(SearchResourceUtil.getColor(colorResId));
        }
    }

    /**
     * A null drawable is ignored rather than clearing the image, so this cannot be used to empty
     * an ImageView.
     */
    public static void setImageDrawableSafe(ImageView imageView, Drawable drawable) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void setImageResourceSafe(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * When isTalriTia() is true the passed size is ignored and getSecondaryTextSize() is applied
     * instead.
     */
    public static void setTextSizeForElder(TextView textView, float secondaryModeSize) {
        if (textView != null) {
            if (JDTalriTiaUtils.isTalriTia()) {
                textView.setTextSize(JDTalriTiaUtils.getSecondaryTextSize());
            } else {
                textView.setTextSize(secondaryModeSize);
            }
        }
    }


    /**
     * Picks the status bar mode from isDarkMode(); a null activity is ignored.
     */
    public static void setStatusBarMode(Activity activity) {
        if (activity == null) {
            return;
        }
        if (isDarkMode()) {
            UnStatusBarTintUtil.setStatusBarDarkMode(activity);
        } else {
            UnStatusBarTintUtil.setStatusBarLightMode(activity);
        }
    }



    public static void setTextSafe(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColorRes(TextView textView, int colorResId) {
        if (textView != null) {
            textView.setTextColor(SearchResourceUtil.getColor(colorResId));
        }
    }

    /**
     * A null or empty color string leaves the current color in place; any other string goes
     * through ColorUtils.parseColorOrDefault.
     */
    public static void setTextColorFromString(TextView textView, String colorStr) {
        if (textView != null && !TextUtils.isEmpty(colorStr)) {
            textView.setTextColor(ColorUtils.parseColorOrDefault(colorStr));
        }
    }
    public static void setTextColorInt(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
    public static void setTextColorBr(TextView textView) {
        if (textView != null) {
            textView.setTextColor(JDTalriTiaUtils.getColorBrBySupportMode(3));
        }
    }
    public static void setTextColorC1(TextView textView) {
        if (textView != null) {
            textView.setTextColor(JDTalriTiaUtils.getColorC1BySupportMode(3));
        }
    }
    public static void setTextColorC2(TextView textView) {
        if (textView != null) {
            textView.setTextColor(JDTalriTiaUtils.getColorC2BySupportMode(3));
        }
    }

    public static void setMaxLinesSafe(TextView textView, int maxLines) {
        if (textView != null) {
            textView.setMaxLines(maxLines);
        }
    }
    public static void setMaxWidthSafe(TextView textView, int maxWidth) {
        if (textView != null) {
            textView.setMaxWidth(maxWidth);
        }
    }

    public static void clearEllipsize(TextView textView) {
        if (textView != null) {
            textView.setEllipsize(null);
        }
    }

    /**
     * setCompoundDrawables draws each drawable at its own bounds, so the bounds are first set to
     * the icon's minimum size; the left, top and bottom drawables are cleared by the same call.
     */
    public static void setIconDrawable(TextView tvIcon, IconDrawable iconDrawable) {
        if (tvIcon != null && iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            tvIcon.setCompoundDrawables(null, null, iconDrawable, null); // 使用 setCompoundDrawables 设置右侧图标
        }
    }

    /**
     * 使用 Activity 上下文设置文字大小（自动处理 MutableContextWrapper）
     *
     * @param context    上下文（可以是 Activity）
     * @param textView   目标 TextView
     * @param textSizeSp 原始文字大小（sp 单位）
     */
    public static void setTextSizeWithContext(Context context, TextView textView, float textSizeSp) {
        if (textView == null) {
            return;
        }
        // 当 JDMobileConfig 的 switchIpadFontSizeAdapterDegrade1502 开关为 true，或者不是 Activity 环境，或者不是平板时
        if (shouldUseFallbackScale(context)) {
            // Inside the fallback, the elder size from getElderTextSize wins when isTalriTia() is
            // true; otherwise the system text-scale helper scales the size against the application
            // context.
            if (JDTalriTiaUtils.isTalriTia()) {
                textView.setTextSize(JDTalriTiaUtils.getElderTextSize(textSizeSp));
            } else {
                textView.setTextSize(TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), textSizeSp));
            }
        } else {
            // This branch runs only when shouldUseFallbackScale found an Activity behind the same
            // context, so getActivity returns it again and the null check passes.
            Activity activity = getActivity(context);
            if (activity != null) {
                // 使用 ScreenAdapter 设置字号
                ScreenAdapter.setTextSize(activity, textView, textSizeSp, 31);
            }
        }


    }

    /**
     * Makes the same decision as setTextSizeWithContext but takes the context from the view, and
     * on a pad layout applies getAdaptedTextSize instead of calling ScreenAdapter.setTextSize.
     */
    public static void setTextSizeWithAdapter(TextView textView, float textSizeSp) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        // The class-name logging runs only when OKLog.D is set and does not affect the size
        // chosen.
        if (OKLog.D) {
            Log.d("ViewUtil", "setTextSizeWithAdapterModeSp: context = " + context.getClass().getSimpleName());
            if ("JDApp".equals(context.getClass().getSimpleName())) {
                Log.d("ViewUtil", "setTextSizeWithAdapterModeSp: JDApp ");
            } else if ("MutableContextWrapper".equals(context.getClass().getSimpleName())) {
                Log.d("ViewUtil", "setTextSizeWithAdapterModeSp: MutableContextWrapper");
            }
        }
        if (shouldUseFallbackScale(context)) {
            if (JDTalriTiaUtils.isTalriTia()) {
                textView.setTextSize(JDTalriTiaUtils.getElderTextSize(textSizeSp));
            } else {
                textView.setTextSize(TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), textSizeSp));
            }
        } else {
            textView.setTextSize(getAdaptedTextSize(textView.getContext(), textSizeSp));

            // Every value computed here is only logged; none of it is applied to the view.
            if (OKLog.D) {
                Activity activity = getActivity(context);
                float scaleFactor = ScreenAdapter.getScaleFactor(activity, 31);
                float scaledSize = ScreenAdapter.getScaledSize(activity, textSizeSp, 31);
                float scaleSize = TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), textSizeSp);
                boolean talriTia = JDTalriTiaUtils.isTalriTia();
                float talriTiaSize = JDTalriTiaUtils.getElderTextSize(textSizeSp);
                float talriTiaSize1 = ScreenAdapter.getScaledSize(activity, textSizeSp, 27);
                int windowSizeByWidthLandSize = DPIUtil.getWindowSizeByWidth(activity);
                float scaledSizeTryLand = ScreenAdapter.getScaledSize(activity, textSizeSp, 31);
                Log.d("ViewUtil", "支持大小号+长辈版" +
                        " setTextSizeWithAdapterModeSp: 新 scaleSize = " + scaledSize + ",旧 scaleSize " + scaleSize + ", 系数 scaleFactor1 = " + scaleFactor + ",textSize =" + textSizeSp + ",talriTia =" + talriTia + ",talriTiaSize =" + talriTiaSize + ",新 长辈版 talriTiaSize =" + talriTiaSize1 + ",是否大屏 windowSizeByWidth =" + windowSizeByWidthLandSize + ", density =" + DpiUtil.getDensity(activity));
            }
        }
    }


    /**
     * The elder check comes before the layout check, so on a pad layout with isTalriTia() true
     * this uses the elder size, whereas setTextSizeWithAdapter would scale with ScreenAdapter.
     */
    public static void setTextSizeAdaptive(TextView textView, float textSizeSp) {
        if (textView == null) {
            return;
        }

        if (JDTalriTiaUtils.isTalriTia()) {
            textView.setTextSize(JDTalriTiaUtils.getElderTextSize(textSizeSp));
        } else {
            setTextSizeScaled(textView, textSizeSp);
        }
    }

    /**
     * 仅设置字号，不经过系统字号等比放大（不乘字体缩放系数）。
     * <p>
     * 长辈模式下使用长辈版字号。
     *
     * @param textView   目标文本控件
     * @param textSizeSp 原始字号（sp）
     */
    public static void setTextSizeNoAdapt(TextView textView, float textSizeSp) {
        if (textView == null) {
            return;
        }
        if (JDTalriTiaUtils.isTalriTia()) {
            textView.setTextSize(JDTalriTiaUtils.getElderTextSize(textSizeSp));
            return;
        }
        textView.setTextSize(textSizeSp);
    }

    /**
     * Its fallback path has no isTalriTia() check and always uses the system text-scale helper; on
     * a pad layout the size comes from getAdaptedTextSize.
     */
    public static void setTextSizeScaled(TextView textView, float textSizeSp) {
        if (textView == null) {
            return;
        }
        if (shouldUseFallbackScale(textView.getContext())) {
            textView.setTextSize(TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), textSizeSp));
        } else {
            textView.setTextSize(getAdaptedTextSize(textView.getContext(), textSizeSp));
        }
    }
    /**
     * Typeface.defaultFromStyle returns the default family in the given style, so any custom font
     * set on the view is replaced.
     */
    public static void setTextStyle(TextView textView, int typefaceStyle) {
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(typefaceStyle));
        }
    }


    public static void setViewAlpha(float alpha, View view) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
    public static void setBackgroundDrawableRes(View view, int colorResId) {
        if (view != null) {
            ViewCompat.setBackground(view, SearchResourceUtil.getDrawable(colorResId));
        }
    }
    /**
     * Unlike setImageDrawableSafe, a null drawable is passed through and removes the background.
     */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        if (view != null) {
            ViewCompat.setBackground(view, drawable);
        }
    }
    
    /**
     * 字符串缩写：取前四个字符 + "..."
     * @param str 原始字符串
     * @return 缩写后的字符串
     */
    public static String abbreviate(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // For example, "abcdef" becomes "abcd..." while "abcd" is returned unchanged; null or
        // empty input gives an empty string.
        return str.length() > 4 ? new StringBuilder(str.substring(0, 4)).append("...").toString() : str;
    }


    public static void setBackgroundColorRes(View view, int colorResId) {
        if (view != null) {
            view.setBackgroundColor(SearchResourceUtil.getColor(colorResId));
        }
    }

    /**
     * 扩大View触摸区域
     * @param view         目标View
     * @param verticalPad 上方扩大的像素值
     * @param horizontalPad 左侧扩大的像素值
     */
    public static void expandTouchArea(View view, int verticalPad, int horizontalPad) {
        ((View)view.getParent()).post(new TouchAreaExpander(view, verticalPad, horizontalPad));
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears. For
     * example, a MutableContextWrapper around an Activity yields that Activity, while the
     * application context or a null context yields null.
     */
    public static Activity getActivity(Context context) {
        Context current = context;
        Activity activity = null;
        while (current != null && activity == null) {
            if (current instanceof Activity) {
                activity = (Activity) current;
            } else if (current instanceof ContextWrapper) {
                current = ((ContextWrapper) current).getBaseContext();
            } else {
                current = null;
            }
        }
        return activity;
    }

    /**
     * Unlike setTextColorFromString, a null or empty string is not filtered out and is handed to
     * ColorUtils.parseColorOrDefault.
     */
    public static void setBackgroundColorFromString(String colorStr, View view) {
        if (view != null) {
            view.setBackgroundColor(ColorUtils.parseColorOrDefault(colorStr));
        }
    }

    public static void setBackgroundColorInt(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Returns false for an empty key or value; otherwise true only when the config value under
     * JDSearch is exactly "1", with "0" as the default.
     */
    public static boolean isConfigEnabled(String configKey, String configValue) {
        if (TextUtils.isEmpty("JDSearch") || TextUtils.isEmpty(configKey) || TextUtils.isEmpty(configValue)) {
            return false;
        }
        return TextUtils.equals("1", JDMobileConfig.getInstance().getConfig("JDSearch", configKey, configValue, "0"));
    }

    public static void setEnabledSafe(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * 获取适配后的字号
     * 自动处理 MutableContextWrapper
     *
     * @param context    上下文（可以是 Activity 或 MutableContextWrapper）
     * @param textSizeSp 原始文字大小（sp 单位）
     * @return 适配后的文字大小（sp 单位）
     */
    public static float getAdaptedTextSize(Context context, float textSizeSp) {
        // Unlike the setters, this skips the fallback and elder checks: with an Activity it always
        // scales through ScreenAdapter, and without one the input comes back unchanged.
        Activity activity = getActivity(context);
        if (activity != null) {
            return ScreenAdapter.getScaledSize(activity, textSizeSp, 31);
        }
        return textSizeSp;
    }

    public static void setSelectedSafe(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * Returns a size number instead of setting it, using the same branches as
     * setTextSizeWithContext. For example, on a non-pad phone with isTalriTia() false, 14 is
     * passed to the system text-scale helper and its result returned.
     */
    public static float getAdaptedSizeValue(Context context, float sizeDp) {
        if (shouldUseFallbackScale(context)) {
            if (JDTalriTiaUtils.isTalriTia()) {
                return JDTalriTiaUtils.getElderTextSize(sizeDp);
            } else {
                return TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), sizeDp);
            }
        } else {
            Activity activity = getActivity(context);
            if (activity != null) {
                return ScreenAdapter.getScaledSize(activity, sizeDp, 31);
            }
        }
        return sizeDp;

    }

    /**
     * 安全显示PopupWindow，适配Android版本
     * @param popupWindow PopupWindow实例
     * @param anchorView  锚点View
     */
    public static void showPopupWindow(PopupWindow popupWindow, View anchorView) {
        if (SearchDataUtils.hasNullArg(popupWindow, anchorView)) {
            return;
        }

        try {
            boolean isAndroidN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            int y = 0;
            
            if (isAndroidN) {
                // Android 7.0+ 需要计算Y偏移
                Rect anchorRect = new Rect();
                anchorView.getWindowVisibleDisplayFrame(anchorRect);
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                // From Android N the popup is placed just below the anchor and sized to reach the
                // bottom of the visible frame. For example, an anchor at window y 200 with
                // measured height 100 gives y 300, and a frame bottom of 1800 gives a height of
                // 1500.
                y = location[1] + anchorView.getMeasuredHeight();
                popupWindow.setHeight(anchorRect.bottom - y);
            } else {
                // Before N the height is set to MATCH_PARENT and the popup is shown as a drop-down
                // under the anchor.
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            
            if (isAndroidN) {
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y);
            } else {
                popupWindow.showAsDropDown(anchorView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Measures with an UNSPECIFIED spec of size 0, so the result is the height the view wants with
     * no constraint; this overwrites the view's measured size until the next layout pass, and a
     * null view gives 0.
     */
    public static int measureHeight(View view) {
        if (view != null) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredHeight();
        }
        return 0;
    }
    
    /**
     * 设置View的可见性
     * 如果是ViewStub，直接设置为可见（会触发inflate）
     * @param view 目标View或ViewStub
     */
    public static void setVisible(View view) {
        // A ViewStub always gets setVisibility(VISIBLE), which inflates it on the first call; a
        // null view fails the instanceof test and falls to the null check below.
        if (view instanceof ViewStub) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
    
    public static int measureWidth(View view) {
        if (view != null) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * 批量设置View为可见
     * @param views 要设置的View列表
     */
    public static void setVisibleAll(View... views) {
        // Null entries are skipped by setVisible, but the array itself must not be null.
        for (View view : views) {
            setVisible(view);
        }
    }

    public static void setGone(View view) {
        if (view == null) {
            return;
        }
        // A ViewStub is set unconditionally, without the current-visibility check used for
        // ordinary views.
        if (view instanceof ViewStub) {
            view.setVisibility(View.GONE);
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置View可见性（可见或隐藏）
     *
     * @param v       目标View
     * @param visible true=可见, false=隐藏
     */
    public static void setVisibleOrGone(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                ViewUtil.setVisible(v);
            } else {
                ViewUtil.setGone(v);
            }
        }
    }

    /**
     * 批量设置多个View为不可见
     *
     * @param vs 目标View数组
     */
    public static void setGoneAll(View... vs) {
        for (View v : vs) {
            setGone(v);
        }
    }

    public static void setInvisible(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewStub) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断Activity是否处于存活状态（未结束且未销毁）
     *
     * @param context 上下文
     * @return 是否存活
     */
    public static boolean isActivityAlive(Context context) {
        // Only a context that is itself an Activity counts; unlike getActivity, wrappers are not
        // unwrapped, so a ContextWrapper around a live Activity gives false.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True only when the UI mode reported by DeepDarkChangeManager equals 1.
     */
    public static boolean isDarkMode() {
        return DeepDarkChangeManager.getInstance().getUIMode() == 1;
    }
    
    /**
     * Shared by isFastClick and isFastClickWithin for every caller, so a click on one view counts
     * against clicks on any other.
     */
    private static long lastFastClickTime = 0L;

    public static synchronized boolean isFastClick() {
        return isFastClickWithin(500);
    }


    /**
     * A click is fast when it comes within interval ms after the last accepted one, and fast
     * clicks do not move the timestamp. For example, with interval 500 and a last accepted click
     * at 1000, a call at 1300 returns true, and one at 1600 returns false and stores 1600. A zero
     * or negative gap, as within the same millisecond, counts as not fast.
     */
    public synchronized static boolean isFastClickWithin(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastFastClickTime;
        if (timeD < interval && timeD > 0) {
            return true;
        }
        lastFastClickTime = time;
        return false;
    }

    /**
     * Throws for a ViewStub, so callers must pass the inflated view instead; null gives false.
     */
    public static boolean isViewStubGone(View view) {
        if (view instanceof ViewStub) {
            throw new RuntimeException("查看ViewStub的状态 请使用mInflatedId对应的view或其他方式检查");
        }
        return view != null && view.getVisibility() == View.GONE;
    }

    /**
     * 判断当前布局是否为Pad布局（平板或折叠屏展开态）
     *
     * @param context 上下文
     * @return true=Pad布局
     */
    public static boolean isPadLayout(Context context) {
        // A fold screen is judged by DPIUtil.getWindowSizeByWidth being above 0, checked before
        // the tablet test; a tablet is pad unless it is in split mode; any other device uses the
        // window-width test again. Without an Activity behind the context the answer is false.
        Activity activity = getActivity(context);
        if (!(activity instanceof Activity)) {
            return false;
        }
        if (UnAndroidUtils.isFoldScreen()) {
            return DPIUtil.getWindowSizeByWidth(activity) > 0;
        }
        if (UnAndroidUtils.isTabletDevice(activity)) {
            return !UnAndroidUtils.isInSplitMode(activity);
        }
        return DPIUtil.getWindowSizeByWidth(activity) > 0;
    }

    /**
     * 判断当前是否为非标准字体缩放模式
     *
     * @return true=非标准模式
     */
    public static boolean isTextScaleModeNonStandard() {
        // Any mode string other than "standard", null included, counts as non-standard.
        return !TextUtils.equals(TextScaleModeHelper.Companion.getInstance().getTextSizeScaleMode(), "standard");
    }

    public static boolean isViewSelected(View v) {
        return v != null && v.isSelected();
    }

    /**
     * 判断是否需要使用降级字号缩放方案
     * 当 JDMobileConfig 的 switchIpadFontSizeAdapterDegrade1502 开关为 true，
     * 或者不是 Activity 环境，或者不是平板时
     */
    private static boolean shouldUseFallbackScale(Context context) {
        // The switch is read first, so when it is on no Activity lookup happens; isPadLayout calls
        // getActivity again on the same context.
        return SearchPageUtils.isMobileConfigSwitchOn("switchIpadFontSizeAdapterDegrade1502") ||
                !(getActivity(context) instanceof Activity) ||
                !isPadLayout(context);
    }

    public static boolean isViewVisible(View v) {
        if (v instanceof ViewStub) {
            throw new RuntimeException("查看ViewStub的状态 请使用mInflatedId对应的view或其他方式检查");
        }
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * Any exception from Color.parseColor falls back to a fixed light color in dark mode and black
     * otherwise.
     */
    public static int parseColorSafe(String colorStr) {
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception ignored) {
            color = Color.parseColor(ViewUtil.isDarkMode() ? "#ECECEC" : "#000000");
        }
        return color;
    }

    public static void setImageColorRes(ImageView view, int colorResId) {
        if (view != null) {
            view.setColorFilter(SearchResourceUtil.getColor(colorResId));
        }
    }

    public static void setImageColorInt(ImageView view, @ColorInt int color) {
        if (view != null) {
            view.setColorFilter(color);
        }
    }

    /**
     * SRC_ATOP paints the color over the icon's opaque pixels and keeps their alpha, so the glyph
     * shape is tinted while transparent areas stay clear.
     */
    public static void setIconColor(IconDrawable icon, @ColorInt int color) {
        if (icon != null) {
            icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * 降级时使用长辈版字号，否则按屏幕适配设置文字大小
     *
     * @param textView   目标 TextView
     * @param textSizeSp 原始文字大小（sp 单位）
     */
    public static void setTextSizeSmall(TextView textView, float textSizeSp) {
        if (textView == null) {
            return;
        }
        // This fallback applies the elder size whether or not isTalriTia() is true; on a pad
        // layout it scales with argument 27 rather than the 31 used elsewhere, and without an
        // Activity it uses the raw size.
        if (shouldUseFallbackScale(textView.getContext())) {
            textView.setTextSize(JDTalriTiaUtils.getElderTextSize(textSizeSp));
        } else {
            Activity activity = getActivity(textView.getContext());
            textView.setTextSize(activity != null
                    ? ScreenAdapter.getScaledSize(activity, textSizeSp, 27)
                    : textSizeSp);
        }
    }

    /** The laid-out height of a view; 0 for null. */
    public static int getViewHeight(View view) {
        return view == null ? 0 : view.getHeight();
    }

    /** Before a tab page opens over the list: the soft keyboard goes and the focused view lets go. */
    public static void prepareTabPage(Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        // The keyboard is hidden with the focused view's window token before clearFocus, and
        // nothing happens when no view has focus.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            focused.clearFocus();
        }
    }

    /** Back on the plain list (no tab page hit): the sort bar's filter button is enabled again. */
    public static void applyTopHeader(com.jd.lib.search.view.baseview.sort.ProductListSortTab sortTab) {
        if (sortTab != null) {
            sortTab.setFilterVisibility(true);
        }
    }
}
