/*
 * Drives a tip panel inside a given root view for the shop list. The constructor looks up the
 * panel's image, main text, subtext and retry button and styles them for light or dark mode.
 * showEmpty fills the panel for a no-result state, and showError fills it for a failed request,
 * switching image and text when the error message carries code "605". The caller supplies the
 * retry button's click handler through setOnRetryClickListener.
 */
package com.jd.lib.search.shoplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class SearchTipView {

    private Context context;
    private View rootView;

    private ImageView tipImage;
    private TextView tipText;
    private TextView tipSubText;
    private Button retryButton;

    public SearchTipView(View rootView) {
        // With a null root nothing is looked up or styled, and every field stays null.
        if (rootView == null) {
            return;
        }

        this.context = rootView.getContext();
        this.rootView = rootView;
        tipImage = rootView.findViewById(R.id.jd_tip_image);
        tipText = rootView.findViewById(R.id.jd_tip_tv1);
        tipSubText = rootView.findViewById(R.id.jd_tip_tv2);
        retryButton = rootView.findViewById(R.id.jd_tip_button);

        ViewUtil.setBackgroundDrawableRes(rootView, ViewUtil.isDarkMode() ? R.color.lib_search_color_161515 : R.color.lib_search_color_F9F9F9);
        ViewUtil.setTextColorC2(tipText);
        ViewUtil.setTextColorC2(tipSubText);

        // The retry button gets a transparent rounded rectangle with 24dp corners and a 0.5dp
        // stroke in this color.
        int colorInt = ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19");

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(DPIUtil.dip2px(24));
        drawable.setStroke(DPIUtil.dip2px(0.5f), colorInt);
        drawable.setShape(GradientDrawable.RECTANGLE);

        ViewUtil.setBackgroundDrawable(retryButton, drawable);
    }

    public final void hide() {
        rootView.setVisibility(View.GONE);
    }

    public final void setOnRetryClickListener(View.OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    public final void showEmpty() {

        // The empty state shows the main text and the retry button, and the subtext is hidden
        // below.
        ViewUtil.setVisibleAll(rootView, tipText, retryButton);

        int tipImageRes;
        if (ViewUtil.isDarkMode()) {
            tipImageRes = com.weltetia.common.R.drawable.y_15_dark;
        } else {
            tipImageRes = com.weltetia.common.R.drawable.y_15;
        }
        ViewUtil.setImageResourceSafe(tipImage, tipImageRes);
        ViewUtil.setTextSafe(tipText, context.getString(R.string.JDSEARCH_lib_search_result_no_shop));
        ViewUtil.setGone(tipSubText);
        ViewUtil.setTextSafe(retryButton, context.getString(R.string.JDSEARCH_lib_search_loading_error_refresh));
    }

    public final void showError(final JDJSONObject error) {
        if (context == null) {
            return;
        }

        // The error state always shows the subtext and the retry button, and relabels the button
        // to reload.
        ViewUtil.setVisibleAll(rootView, tipSubText, retryButton);
        ViewUtil.setTextSafe(retryButton, context.getString(R.string.JDSEARCH_lib_search_filter_myidplus_reload));

        // errMsg is itself a JSON string. A null error leaves it empty, which skips the code check
        // and falls back to the generic reload text.
        String errMsg = error != null ? error.optString("errMsg") : "";
        boolean isRallaVia = false;

        if (context != null) {
            //判断是否风控中
            if (!TextUtils.isEmpty(errMsg)) {
                // For example, an errMsg of {"code":"605",...} sets isRallaVia, while any other or
                // missing code keeps it false.
                String rallaViaKey = "code";
                JDJSONObject jsonObject = SearchDataUtils.parseJsonObject(errMsg);
                if (jsonObject != null) {
                    isRallaVia = TextUtils.equals("605",
                            jsonObject.optString(rallaViaKey));
                }
            }
            final String errMsgKey = "bottomText";
            String des = "";
            // In the isRallaVia case errMsg is parsed again to read disposal.evContent.bottomText,
            // and if any level is missing, des stays empty.
            if (isRallaVia) {//获取风控提示文案
                if (!TextUtils.isEmpty(errMsg)) {
                    JDJSONObject jsonObject = SearchDataUtils.parseJsonObject(errMsg);
                    if (jsonObject != null) {
                        JDJSONObject disposal = jsonObject.optJSONObject("disposal");
                        if (disposal != null) {
                            JDJSONObject evContent = disposal.optJSONObject("evContent");
                            if (evContent != null) {
                                String bottomText = evContent.optString(errMsgKey);
                                if (!TextUtils.isEmpty(bottomText)) {
                                    des = bottomText;
                                }
                            }
                        }
                    }
                }
            } else {
                des = context.getString(R.string.JDSEARCH_lib_search_network_reload);
            }

            final int Y03_IC = ViewUtil.isDarkMode() ? com.weltetia.common.R.drawable.y_03_dark : com.weltetia.common.R.drawable.y_03;
            // The image is y_07 (or its dark variant) when isRallaVia, and y_03 otherwise.
            int res = isRallaVia
                    ? (ViewUtil.isDarkMode() ? com.weltetia.common.R.drawable.y_07_dark : com.weltetia.common.R.drawable.y_07)
                    : Y03_IC;
            boolean hasBtn = !isRallaVia;
            TextView tipView = tipText;

            // The main tip text is hidden when isRallaVia and shown otherwise, while the retry
            // button stays visible in both cases because it was made visible above.
            ViewUtil.setVisibleOrGone(tipView, hasBtn);
            ViewUtil.setTextSafe(tipView, context.getString(R.string.JDSEARCH_lib_search_network_reload_new));
            ViewUtil.setTextSafe(tipSubText, des);

            ViewUtil.setImageResourceSafe(tipImage, res);
        }
    }
}
