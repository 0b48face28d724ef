/*
 * Shows the tip row built from a ware's localGlobalTipMap: tip text, an optional global-search
 * button, grey recommend text and two divider lines. show first runs the base binding, then sets
 * side padding from the card style config, builds the button from the tip map and caps the tip
 * text width so it fits beside the button. The button, recommend-header and tip exposures are each
 * sent once per ware. Flags stored on the WareInfoBean and its tip map guard them, so re-binding a
 * recycled row does not repeat them.
 */
package com.jd.lib.search.bridge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.CardStyleParams;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class GlobalTipViewHolder extends BaseWareViewHolder {

    public static final int DEFAULT_TYPE = 0;

    private LinearLayout rootLayout;
    private TextView emptyTextView;
    private TextView globalSearchView;
    private View lineLeft;
    private View lineRight;
    private TextView recommendTipView;

    CardStyleParams styleConfig;

    private ProductListActivity activity;

    /**
     * Text sizes are set once here with the activity context. show later sets the tip text size
     * again through setTextSizeSmall.
     */
    public GlobalTipViewHolder(ProductListActivity activity, View itemView, CardStyleParams styleConfig) {
        super(itemView);
        this.activity = activity;
        this.styleConfig = styleConfig;
        rootLayout = itemView.findViewById(R.id.ll_root);
        emptyTextView = itemView.findViewById(R.id.txt_product_empty);
        ViewUtil.setTextSizeWithContext(activity, emptyTextView, 13f);
        globalSearchView = itemView.findViewById(R.id.txt_global_search);
        ViewUtil.setTextSizeWithContext(activity, globalSearchView, 11f);
        lineLeft = itemView.findViewById(R.id.view_line_left);
        lineRight = itemView.findViewById(R.id.view_line_right);
        recommendTipView = itemView.findViewById(R.id.tv_recommend_tip);
        ViewUtil.setTextSizeWithContext(activity, recommendTipView, 13f);
    }

    @Override
    public final void show(Context context, WareInfoBean wareInfo, SearchListCallback listener, Resources resource, int showStyle) {
        // Runs before the null checks below, so base state and other-exposure reporting happen on
        // every bind.
        super.show(context, wareInfo, listener, resource, showStyle);
        if (SearchDataUtils.hasNullArg(wareInfo, listener, styleConfig)) {
            return;
        }
        // Without a tip map the row keeps whatever it showed before.
        if (wareInfo.localGlobalTipMap == null) {
            return;
        }

        // 是否存在频道tag
        boolean hasChannelTag = !TextUtils.isEmpty(listener.getCurrentChannelName());

        //设置样式，跟随列表卡片间距
        float leftMargin = 0;
        float blockPadding = 0;
        // With card styling on, side padding is 10 dp unless the ware gives a positive horizontal
        // padding, and the row gets a solid background. With it off there is no padding, the
        // background is cleared and the config's left and right margins feed the width cap.
        // Example: enabled with ware padding 0 gives 10 dp, and with 16 gives 16 dp.
        if (styleConfig.enabled) {
            blockPadding = 10;
            int cardPaddingHorizontal = wareInfo.getListCardPaddingHorizontal();
            if (cardPaddingHorizontal > 0) {
                blockPadding = cardPaddingHorizontal;
            }
            ViewUtil.setBackgroundDrawableRes(rootLayout, ViewUtil.isDarkMode() ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_white);
        }else {
            leftMargin = styleConfig.leftMargin + styleConfig.rightMargin;
            if (rootLayout != null) {
                ViewCompat.setBackground(rootLayout,null);
            }
        }
        rootLayout.setPadding(DPIUtil.dip2px(blockPadding), 0, DPIUtil.dip2px(blockPadding), 0);

        float buttonWidth = 0;
        // A non-empty current channel name hides the button just like missing button text. A
        // hidden button keeps buttonWidth at 0, so the tip text may use that space.
        if (TextUtils.isEmpty(wareInfo.localGlobalTipMap.buttonText) || hasChannelTag) {//需要处理逻辑是 1\无全站按钮2\有频道tag 为隐藏
            ViewUtil.setGone(globalSearchView);
        } else {
            ViewUtil.setVisible(globalSearchView);
            // Sent once per tip map because the flag is set right after the report. The same event
            // id is also bound to the button view for flow-map tracking.
            if (super.listener != null && wareInfo.localGlobalTipMap != null && !wareInfo.localGlobalTipMap.allSiteSearchBtnExpoHasReport) {
                JDJSONObject params = new JDJSONObject();
                params.put("page", wareInfo.currentPageNum + "");
                params.put("notResultType", wareInfo.isShowEmpty ? "1" : "3");
                super.listener.searchProductListNoResAllSearchExpo(params);
                wareInfo.localGlobalTipMap.allSiteSearchBtnExpoHasReport = true;
                FlowMapInterfaceBean flowMapBean = new FlowMapInterfaceBean();
                MtaPopUtil flowMapUtil = null;
                if (activity instanceof ProductListActivity) {
                    flowMapUtil = ((ProductListActivity) activity).getMtaPopUtil();
                }
                flowMapBean.setEventId("Search_ProductList_NoResAllSearch_Expo");
                SearchFlowMapUtil.bindFlowBeanToView(flowMapUtil, globalSearchView, flowMapBean);
            }



            // Space reserved for the button: the text width measured at the adapted size of the 11
            // limit, plus a fixed 22 dp (19 + 3).
            float upLimitFontSize = 11;
            float minFontSize = ViewUtil.getAdaptedTextSize(activity, upLimitFontSize);
            buttonWidth = SearchViewUtils.measureTextWidth(wareInfo.localGlobalTipMap.buttonText, minFontSize) + DPIUtil.dip2px(19 + 3);

            boolean darkMode = ViewUtil.isDarkMode();
            String fontColor = darkMode ? "#FA3725" : "#FF0F23";
            ViewUtil.setTextSafe(globalSearchView, wareInfo.localGlobalTipMap.buttonText);
            // Text, fill and stroke colours each fall back to fixed values when buttonTextStyle is
            // null. The text and stroke share fontColor, and the fill has its own constant.
            // Otherwise each takes the dark or light value from the style.
            String textColor = wareInfo.localGlobalTipMap.buttonTextStyle == null ? fontColor : (ViewUtil.isDarkMode() ? wareInfo.localGlobalTipMap.buttonTextStyle.textColorDark : wareInfo.localGlobalTipMap.buttonTextStyle.textColor);
            ViewUtil.setTextColorFromString(globalSearchView, textColor);
            GradientConfig globalTiputton = new GradientConfig();
            globalTiputton.strokeWidth = 1;
            globalTiputton.cornerRadius = 4;
            globalTiputton.solidColor = wareInfo.localGlobalTipMap.buttonTextStyle == null ? "#00000000" : (ViewUtil.isDarkMode() ? wareInfo.localGlobalTipMap.buttonTextStyle.colorDark : wareInfo.localGlobalTipMap.buttonTextStyle.color);
            globalTiputton.strokeColor = wareInfo.localGlobalTipMap.buttonTextStyle == null ? fontColor : (ViewUtil.isDarkMode() ? wareInfo.localGlobalTipMap.buttonTextStyle.strokeColorDark : wareInfo.localGlobalTipMap.buttonTextStyle.strokeColor);
            ViewUtil.setBackgroundDrawable(globalSearchView, GradientDrawableUtil.createFromConfig(globalTiputton));
            // A new listener per bind ties the click to this ware's page and empty flag.
            globalSearchView.setOnClickListener(new GlobalSearchClickListener(listener, wareInfo));
        }

        ViewUtil.setTextSafe(emptyTextView, wareInfo.localGlobalTipMap.text);
        ViewUtil.setTextSizeSmall(emptyTextView, 13f);
        // 计算和最大宽度显示
        int maxWidth = (int) (DisplayUtil.getAppWidth() - DPIUtil.dip2px(blockPadding*2+56 + 12 + leftMargin*2)  - buttonWidth);
        // The cap is app width minus dp(2 × padding + 56 + 12 + 2 × leftMargin), minus
        // buttonWidth. Example: card styling on with 10 dp padding and no button gives the app
        // width minus dp(88).
        ViewUtil.setMaxWidthSafe(emptyTextView, maxWidth);

        int greyFontColor = ViewUtil.isDarkMode() ? R.color.lib_search_color_999999 : R.color.lib_search_color_505259;
        ViewUtil.setTextColorRes(recommendTipView, greyFontColor);

        GradientConfig tipLiner = new GradientConfig();
        tipLiner.shape = 2;
        tipLiner.strokeColor = ViewUtil.isDarkMode() ? "#848383" : "#0F000000";
        tipLiner.strokeWidth = 1;
        GradientDrawable lineDrawable = GradientDrawableUtil.createFromConfig(tipLiner);

        // One drawable instance is shared by both lines.
        ViewUtil.setBackgroundDrawable(lineLeft, lineDrawable);
        ViewUtil.setBackgroundDrawable(lineRight,lineDrawable);

        // The recommend-header exposure fires once per ware, tracked by noResultsExpoHasReported.
        if (!wareInfo.noResultsExpoHasReported) {
            listener.onRecommendHeaderHolderExpo(wareInfo.isShowEmpty, getAdapterPosition());
            wareInfo.noResultsExpoHasReported = true;
        }

        // Uses the same page and type params as the button exposure and is marked on the tip map
        // so it fires once.
        if (super.listener != null && wareInfo.localGlobalTipMap != null && !wareInfo.localGlobalTipMap.tipItemHasExpo) {
            JDJSONObject params = new JDJSONObject();
            params.put("page", wareInfo.currentPageNum + "");
            params.put("notResultType", wareInfo.isShowEmpty ? "1" : "3");
            super.listener.searchProductListNoResTipExpo(params);
            wareInfo.localGlobalTipMap.tipItemHasExpo = true;
        }
    }

}
