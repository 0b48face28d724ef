/*
 * Shows a price-sort toggle bar under the product list, only while the sort tab is in sort mode
 * and sortType is 2 or 3. sortState is the shared state: null means not shown yet or reset, "1"
 * means checked, "0" means unchecked. updateSortFilter reads it after each result to restore the
 * check look and tip text. The click listener flips it, asks the presenter to refresh the request
 * and reports the new state. The stub is inflated once, at bind when a mobile config switch is on,
 * or else on first display.
 */
package com.jd.lib.search.sort;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class SortFilterController extends BaseSearchHolder {

    private RelativeLayout sortFilterLayout;
    // 选择按钮
    private ImageView checkView;
    // 文字提示
    private TextView tipView;
    // 展开样式
    private ViewStub sortFilterStub;
    //"1"：展开    "0"：折叠   null:隐藏
    private String sortState;

    public SortFilterController(ProductListActivity activity, ProductListPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public final void bindActivity(ProductListActivity activity) {
        if (activity != null && activity.getContentRoot() != null) {
            sortFilterStub = activity.getContentRoot().findViewById(R.id.product_list_price_sort_filter_view_stub);
            // Early inflation happens only when this mobile config switch is on; otherwise the
            // stub waits until updateSortFilter first needs it.
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15280")) {
                initSortFilterView();
            }

        }
    }

    private void initSortFilterView() {
        // Inflates at most once, because a ViewStub can inflate only once. checkView and tipView
        // exist only after this has run.
        if (sortFilterStub != null && sortFilterLayout == null) {
            sortFilterLayout = (RelativeLayout) sortFilterStub.inflate();
            checkView = sortFilterLayout.findViewById(R.id.lib_search_check_view);
            tipView = sortFilterLayout.findViewById(R.id.lib_search_check_tip);
            updateTheme();
            // 排序筛选逻辑
            // 点击 -> 请求刷新 -> 上报
            sortFilterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Fast repeated taps are ignored, so one tap makes one refresh request.
                    if (ViewUtil.isFastClick()) {
                        return;
                    }
                    // Only "1" turns into "0". Both null and "0" become "1", drawn as a red
                    // background with 7dp rounded corners carrying a white check glyph sized 7dp.
                    if (TextUtils.equals("1", sortState)) {
                        // 选择状态 -> 非选择状态
                        checkView.setBackgroundResource(R.drawable.lib_search_price_sort_filter_none_shape_bg);
                        sortState = "0";
                    } else {
                        // 无状态 -> 选择状态
                        GradientDrawable background = IconFontUtils.getIconDrawableHasBg(checkView.getContext(), "icon_font_search", R.string.jdif_search_duigou)
                                .sizeDp(7)
                                .color(ColorUtils.parseColorOrDefault("#FFFFFE"));
                        background.setCornerRadius(DPIUtil.dip2px(7f));
                        background.setColor(ColorUtils.parseColorOrDefault("#F2270C"));
                        checkView.setBackground(background);
                        sortState = "1";
                    }

                    // sortState is updated before refreshRequest is called, and the report then
                    // sends the new value.
                    dataProvider.refreshRequest();
                    if (null != exposureTracker) {
                        exposureTracker.clickPriceFilter(sortState);
                    }
                }
            });
        }
    }

    public final void hideSortFilter() {
        // Clearing the state makes the next updateSortFilter treat the bar as shown for the first
        // time.
        sortState = null;
        ViewUtil.setGone(sortFilterLayout);
    }


    public final void updateSortFilter(ProductListEntity mainEntity) {
        ProductListPresenter presenter = dataProvider;
        // 仅在排序类型为 2 或 3 时展示
        if (presenter.getFilterSelectHelper().getSortTab() != null && presenter.getFilterSelectHelper().getSortTab().isSortMode()) {
            int sortType = presenter.sortType;
            if (sortType == 3 || sortType == 2) {
                // First-show path: there is no saved state yet, or the config asks for a reset.
                // For example, state null with tag "1" shows the bar checked with the show-more
                // message and sets "1". A missing tag hides the bar and leaves sortState
                // unchanged.
                if (!TextUtils.equals("1", sortState) && !TextUtils.equals("0", sortState) || presenter.getSearchConfig().resetPriceSortFilter) {
                    // 价格折叠标签展示 & 上报
                    if (mainEntity != null) {
                        ProductListEntity.SortPriceShowMore sortPriceShowMore = mainEntity.sortPriceShowMore;
                        if (sortPriceShowMore != null && TextUtils.equals(sortPriceShowMore.sortPriceShowMoreTag, "1")) {
                            initSortFilterView();
                            ViewUtil.setVisible(sortFilterLayout);
                            GradientDrawable background = IconFontUtils.getIconDrawableHasBg(checkView.getContext(), "icon_font_search", R.string.jdif_search_duigou)
                                    .sizeDp(7)
                                    .color(ColorUtils.parseColorOrDefault("#FFFFFE"));
                            background.setCornerRadius(DPIUtil.dip2px(7f));
                            background.setColor(ColorUtils.parseColorOrDefault("#F2270C"));
                            checkView.setBackground(background);
                            ViewUtil.setTextSafe(tipView, mainEntity.sortPriceShowMore.sortPriceShowMoreMessage);
                            sortState = "1";
                            if (null != exposureTracker) {
                                exposureTracker.exposurePriceFilter();
                            }
                            return;
                        }
                    }
                    ViewUtil.setGone(sortFilterLayout);
                    return;
                }
                // Saved-state path: "1" restores the checked look with the show-more message, and
                // "0" the plain look with the fold message. In both cases a result without
                // sortPriceShowMore hides the bar.
                initSortFilterView();
                ViewUtil.setVisible(sortFilterLayout);
                if (TextUtils.equals("1", sortState)) {
                    if (mainEntity != null && mainEntity.sortPriceShowMore != null) {
                        // 选择状态
                        GradientDrawable background = IconFontUtils.getIconDrawableHasBg(checkView.getContext(), "icon_font_search", R.string.jdif_search_duigou)
                                .sizeDp(7)
                                .color(ColorUtils.parseColorOrDefault("#FFFFFE"));
                        background.setCornerRadius(DPIUtil.dip2px(7f));
                        background.setColor(ColorUtils.parseColorOrDefault("#F2270C"));
                        checkView.setBackground(background);
                        ViewUtil.setTextSafe(tipView, mainEntity.sortPriceShowMore.sortPriceShowMoreMessage);
                        return;
                    }
                    ViewUtil.setGone(sortFilterLayout);
                    return;
                }
                if (mainEntity != null && mainEntity.sortPriceShowMore != null) {
                    // 非选择状态
                    checkView.setBackgroundResource(R.drawable.lib_search_price_sort_filter_none_shape_bg);
                    ViewUtil.setTextSafe(tipView, mainEntity.sortPriceShowMore.sortPriceFoldMessage);
                    return;
                }
                ViewUtil.setGone(sortFilterLayout);
                return;
            }
        }
        ViewUtil.setGone(sortFilterLayout);
    }

    public final RelativeLayout getSortFilterLayout() {
        return sortFilterLayout;
    }

    public final String getSortState() {
        return sortState;
    }

    public final void updateTheme() {
        // The dark and light palettes differ in both the bar background and the tip text colour.
        // This runs once from initSortFilterView, after the views are found.
        boolean isDark = ViewUtil.isDarkMode();
        if (isDark) {
            ViewUtil.setBackgroundColorRes(sortFilterLayout, R.color.lib_search_color_1D1B1B);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_ECECEC);
        } else {
            ViewUtil.setBackgroundColorRes(sortFilterLayout, R.color.lib_search_color_ffffff);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_FF504F4F);
        }
    }
}
