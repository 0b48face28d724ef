/*
 * Horizontal strip of equal-width category tabs built from a list of multi-category entries.
 * bindHeader stores the header view and exposure tracker that the tabs report to. It must run
 * before addCategoryTabs for exposure to be tracked, since the tracker is checked while tabs are
 * built. Each tab's click listener holds this view and its entry. updateCategories is the static
 * path that reports the click and asks the header to open that category.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.ui.helpers.MultiCategoriesClickListener;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class MultiCategoriesView extends LinearLayout {

    public static final int DEFAULT_FLAG = 0;

    private ProductListHeaderView headerView;
    private ExposureTracker listener;

    public MultiCategoriesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public MultiCategoriesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The background is chosen for dark or light mode only here, at construction.
        setBackgroundColor(ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ?
                "#1F1F1F" : "#FFFFFF"));
    }

    public final void bindHeader(ProductListHeaderView headerView, ExposureTracker listener) {
        this.headerView = headerView;
        this.listener = listener;
    }

    /**
     * 设置tab
     *
     * @param multiCategories
     */
    public final void addCategoryTabs(int width, List<ProductListEntity.MultiCategories> multiCategories) {
        // A null or empty list returns early, leaving visibility and any existing tabs as they
        // were.
        if (SearchDataUtils.isEmptyList(multiCategories)) {
            return;
        }
        setVisibility(VISIBLE);
        int count = multiCategories.size();
        // Width is split after count + 1 gaps of 8 dp. For example, 1080 px with 3 tabs and 8 dp =
        // 24 px gives (1080 - 96) / 3 = 328 px per tab.
        float realWidth = 1f * (width - DPIUtil.dip2px(8) * (1 + count)) / count;
        // Old tabs are removed only after the early return, so a rebuild replaces the tabs rather
        // than appending to them.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ProductListEntity.MultiCategories info = multiCategories.get(i);
            // Null entries are skipped, though they were already counted in count when realWidth
            // was computed.
            if (info != null) {
                TextView scope = new TextView(getContext());
                scope.setMaxLines(1);
                scope.setEllipsize(TextUtils.TruncateAt.END);
                scope.setIncludeFontPadding(false);
                scope.setPadding(DPIUtil.dip2px(12), 0, DPIUtil.dip2px(12), 0);
                scope.setGravity(Gravity.CENTER);
                ViewUtil.setTextSizeAdaptive(scope, 12);
                ViewUtil.setTextSafe(scope, info.tabName);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) realWidth, DPIUtil.dip2px(24));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = DPIUtil.dip2px(8);
                // Every tab has an 8 dp left margin, and only the last also gets a right margin,
                // which matches the count + 1 gaps in the width formula.
                if (i == count - 1) {
                    layoutParams.rightMargin = DPIUtil.dip2px(8);
                }

                CornerMeasure.measureCorner(1, 24, scope,
                        new ViewCallbackAdapter(scope, 6));
                ViewUtil.setTextColorFromString(scope, ColorUtils.getTextHex());

                scope.setLayoutParams(layoutParams);
                scope.setOnClickListener(new MultiCategoriesClickListener(this, info));
                addView(scope);

                //统计
                if (listener != null) {
                    // Exposure is reported with 2; the click path in updateCategories reports the
                    // same entry with 1 on the same tracker.
                    listener.trackCategory(info, 2);
                }
                if (SearchFlowMapUtil.isFlowMapEnabled()) {
                    FlowMapInterfaceBean flowMapInterfaceBean = new FlowMapInterfaceBean();
                    MtaPopUtil mtaPopUtil = null;
                    // The pop-up helper is taken only when the context is a ProductListActivity;
                    // otherwise null is passed to the binding.
                    if (getContext() instanceof ProductListActivity) {
                        mtaPopUtil = ((ProductListActivity) getContext()).getMtaPopUtil();
                    }
                    flowMapInterfaceBean.setEventId("Search_ProductList_MultiCtgryFilterExpo");
                    flowMapInterfaceBean.setMaterialName(info.tabName);
                    SearchFlowMapUtil.bindFlowBeanToView(mtaPopUtil, scope, flowMapInterfaceBean);
                }
            }
        }
    }

    /**
     * 上报点击并通知头部打开对应分类
     *
     * @param categories
     */
    public static void updateCategories(MultiCategoriesView multiCategoriesView, ProductListEntity.MultiCategories categories) {
        // The tracker and the header are both optional; with neither bound, a click does nothing.
        if (multiCategoriesView.listener != null) {
            multiCategoriesView.listener.trackCategory(categories, 1);
        }
        if (multiCategoriesView.headerView != null) {
            multiCategoriesView.headerView.openMultiCategories(categories);
        }
    }
}
