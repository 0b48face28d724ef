/*
 * Base view holder for ware cards in the search list. show, or convergeListShow for the converge
 * list, records the context, dark-mode flag and, for show only, the callback, style and corner
 * radius, then reports the item's other exposure through a listener. Later calls read that state:
 * the click helper uses the callback, the grid background builder uses the radius, and the width
 * getters use the card style. Until a bind or setter has run, those calls see nulls or defaults.
 * Subclasses override the empty corner-style hooks, the exposure switch and the exposure event id.
 */
package com.jd.lib.search.bridge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.callback2.ItemExposureListener;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

public class BaseWareViewHolder extends BaseViewHolder {

    // -----------------------------
    // 列表卡片圆角类型
    // -----------------------------
    public static final int LIST_CORNER_TYPE_TOP   = 0x00;
    public static final int LIST_CORNER_TYPE_BOTTOM   = 0x01;
    public static final int LIST_CORNER_TYPE_NO = 0x02;
    public static final int LIST_CORNER_TYPE_ALL = 0x03;

    /**
     * Callback saved by show. It is null until then, which is why hideMaskViewInVisibleArea checks
     * it before closing the blur view.
     */
    protected SearchListCallback listener;
    protected Context mContext;
    protected int showStyle;
    /**
     * Card style key set by setCardStyle. The width getters pass it to SearchViewUtils, and
     * getProductListItemWidth375 compares it with "cardStyleSideBrand".
     */
    private String mCardStyle;

    //判断是否是深色模式
    protected boolean isDarkMode;
    protected boolean titleDisTranslate;
    private ProductListEntity.PageLayoutParam pageLayoutParam;
    /**
     * Raw radius string from the ware's card layout params. It is only replaced when a bind has a
     * non-null ware and layout params and a non-zero showStyle. Otherwise the value from an
     * earlier bind stays.
     */
    private String mGridCornerRadius;

    public BaseWareViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Converge-list binding. Unlike show, it stores no callback or style, skips the
     * isHandleItemOtherExpo check and reports through the ItemExposureListener it is given rather
     * than the stored callback.
     */
    public void convergeListShow(Context context, WareInfoBean bean, ItemExposureListener listener, Resources resource) {
        isDarkMode = ViewUtil.isDarkMode();
        mContext = context;
        listener.handleItemOtherExpo(context, getAdapterPosition(), bean);
    }

    /**
     * Returns an empty string in the base class.
     */
    public String getExpoEventId(WareInfoBean bean) {
        return "";
    }

    /**
     * 绑定数据
     * @param context 上下文
     * @param wareInfo 单品数据
     * @param listener 事件回调
     * @param resource 资源
     * @param showStyle 展示样式
     */
    public void show(Context context, WareInfoBean wareInfo, SearchListCallback listener, Resources resource, int showStyle) {
        isDarkMode = ViewUtil.isDarkMode();
        mContext =  context;
        this.listener = listener;
        this.showStyle = showStyle;

        // Stored during the bind so a later getGridCardBgDrawable call uses this ware's radius.
        setGridCornerRadius(wareInfo, showStyle);

        // Reports on every bind while this hook returns true. listener must be non-null when it
        // does.
        if (isHandleItemOtherExpo()) {
            listener.handleItemOtherExpo(context, getAdapterPosition(), wareInfo);
        }
    }

    private void setGridCornerRadius(WareInfoBean wareInfo, int showStyle) {
        // A showStyle of 0 leaves the previous radius in place.
        if (wareInfo != null && wareInfo.cardLayoutParams != null && showStyle != 0) {
            mGridCornerRadius = wareInfo.cardLayoutParams.gridCornerRadius;
        }
    }

    public boolean isHandleItemOtherExpo() {
        return true;
    }

    public void setWnameDisTranslate(boolean withdisTranslate) {
        titleDisTranslate = withdisTranslate;
    }

    public void setCardStyle(String cardStyle) {
        mCardStyle = cardStyle;
    }

    /**
     * Delegates to ViewUtil.isFastClickWithin with a window of 500.
     */
    protected boolean isFastClick() {
        return ViewUtil.isFastClickWithin(500);
    }

    /**
     * 点击或长按时的通用处理
     */
    protected void clickOrLongClickCommonOperation() {
        hideMaskViewInVisibleArea();
    }

    /**
     * 关闭卡片蒙层
     */
    private void hideMaskViewInVisibleArea() {
        if (listener != null) {
            listener.closeItemBlurView();
        }
    }

    public void setListCardCornerStyle(int cornerType) {}

    public void setGridCardCornerStyle(){}

    /**
     * The radius defaults to 12. It takes the parsed mGridCornerRadius when that parses to 0 or
     * more, while a value parseFloat maps to its -1 default keeps 12. Example: "8" gives 8, and
     * "abc" or null gives 12.
     */
    public Drawable getGridCardBgDrawable() {
        float radius = 12;
        if (SearchDataUtils.parseFloat(mGridCornerRadius,-1) >= 0) {
            radius = SearchDataUtils.parseFloat(mGridCornerRadius,-1);
        }
        // Colours follow the dark-mode state at the time the drawable is built, not the isDarkMode
        // field saved at bind.
        GradientDrawable defaultDrawable = GradientDrawableUtil.solidDrawableFromColor(ViewUtil.isDarkMode() ? "#1D1B1B" : "#FFFFFF", radius);
        GradientDrawable pressedDrawable = GradientDrawableUtil.solidDrawableFromColor(ViewUtil.isDarkMode() ? "#302E2E" : "#E8E8E8", radius);
        // The not-pressed entry requires the pressed state to be absent, so exactly one of the two
        // entries matches any state set.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed},
        };

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(states[0], defaultDrawable);
        stateListDrawable.addState(states[1], pressedDrawable);
        return stateListDrawable;
    }

    public ProductListEntity.PageLayoutParam getPageLayoutParam() {
        return pageLayoutParam;
    }

    public void setPageLayoutParam(ProductListEntity.PageLayoutParam pageLayoutParam) {
        this.pageLayoutParam = pageLayoutParam;
    }

    /**
     * Both width getters pass mCardStyle, which is null until setCardStyle runs, to
     * SearchViewUtils.
     */
    public int getProductListItemWidth() {
        return SearchViewUtils.getAvailableWidth(mCardStyle);
    }

    /**
     * 列表卡片在375设计稿下的宽度
     * @return product list item width for 375 design draft (in px)
     */
    public int getProductListItemWidth375() {
        // The full 375 dp width in px, minus 50 dp for the side-brand style. Example: at density 2
        // this gives 750 px, or 650 px for side-brand.
        int limitity = SearchViewUtils.DEFAULT_VALUE;
        if (TextUtils.equals("cardStyleSideBrand", mCardStyle)) {
            limitity = DPIUtil.dip2px(375) - DPIUtil.dip2px(50);
        } else {
            limitity = DPIUtil.dip2px(375);
        }
        return limitity;
    }

    public int getProductGridItemWidth() {
        return SearchViewUtils.getItemWidth(mCardStyle);
    }
}
