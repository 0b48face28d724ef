/*
 * Implements four callback interfaces in one class and routes each callback to a view or
 * controller held as the target. The integer kind, set at construction, picks the destination. Tag
 * clicks, corner-radius results and red-packet events switch on kind, while the filter check
 * callback and refreshTitleTheme ignore it. Each branch casts the target, so the kind and the
 * target type must agree or a ClassCastException follows.
 */
package com.jd.lib.search.callback;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jd.lib.search.task.ListOperateTask;
import com.jd.lib.search.address.SearchAddressPickerView;
import com.jd.lib.search.bridge2.EggsLayerController;
import com.jd.lib.search.core.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.filter.DynamicFilterAdapter;
import com.jd.lib.search.filter2.ExpandFilterViewHolder;
import com.jd.lib.search.core.model.entity.DynamicFilterChild;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseui.SearchBaseThemeTitleView;
import com.jd.lib.search.view.baseview.ProductListEmptyView;
import com.jd.lib.search.view.baseview.ProductListErrorView;
import com.jd.lib.search.view.baseview.ProductListHeaderView;
import com.jd.lib.search.view.baseview.SearchFilter.PriceRangeView;
import com.jd.lib.search.view.filterpanel.FilterPanelServiceDiscountHolder;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyEmptyView;
import com.jd.lib.search.listener.RedPacketReceiveListener;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 用于接口回调
 */
public final class ViewCallbackAdapter implements TagFlowLayout.ItemClickListener, DynamicFilterAdapter.FilterCallback, CornerMeasure.Callback, RedPacketReceiveListener {

    /**
     * Held as an Object and cast inside each branch. Its real type depends on kind.
     */
    public final Object target;
    /**
     * Only some values are tested: 0 and 2 in onItemClick, 5, 6, 8 and 11 in onResult, and 9 in
     * onRedPacketReceived. Any other value reaches the default of each switch.
     */
    public final int kind;

    public ViewCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(int position) {
        // Kind 0 goes to the photo-buy empty view, kind 2 (a tapped address level) to the address
        // picker. Every other kind treats the target as a ProductListEmptyView.
        switch (kind) {
            case 0: SearchPhotoBuyEmptyView.cancelFilterOption((SearchPhotoBuyEmptyView) target, position); break;
            case 2: ((SearchAddressPickerView) target).setLevel(position); break;
            default: ProductListEmptyView.onTagItemClick((ProductListEmptyView) target, position); break;
        }
    }

    /**
     * Kinds 5 and 6 use the radius differently. Kind 5 passes it through DPIUtil.dip2px first,
     * while kind 6 puts it into the gradient config unchanged.
     */
    @Override
    public void onResult(int radius) {
        Object target = this.target;
        switch (kind) {
            case 5:
                int cornerRadius = DPIUtil.dip2px(radius);
                GradientDrawable checkedBackground = new GradientDrawable();
                // The fill color depends on dark mode, and the stroke is 1 dp wide in the color
                // returned by ColorUtils.getRedColor().
                checkedBackground.setColor(SearchResourceUtil.getColor(ViewUtil.isDarkMode() ? R.color.lib_search_color_1A1A1A : R.color.lib_search_color_FFFFFE));
                checkedBackground.setStroke(DPIUtil.dip2px(1.0F), ColorUtils.getRedColor());
                // The eight values are x/y radius pairs for the top-left, top-right, bottom-right
                // and bottom-left corners. The two zeros square off the top-right corner, and the
                // other three corners keep cornerRadius.
                checkedBackground.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                GradientDrawable uncheckedBackground = new GradientDrawable();
                uncheckedBackground.setColor(ColorUtils.getRedColor());
                uncheckedBackground.setCornerRadius(cornerRadius);
                View textView = (View) target;
                // Both drawables go to a ListOperateTask of kind 3 that is posted on the view.
                // They are therefore handled on the view's message queue after this callback
                // returns, not immediately.
                textView.post(new ListOperateTask(uncheckedBackground, checkedBackground, textView, 3));
                break;
            case 6:
                GradientConfig config = new GradientConfig();
                // The fill is a color string chosen by dark mode. The radius is used as given,
                // without the dp conversion that kind 5 applies.
                config.solidColor = ViewUtil.isDarkMode() ? "#141414" : "#F8F8F8";
                config.cornerRadius = radius;
                GradientDrawable gradientDrawable = GradientDrawableUtil.createFromConfig(config);
                ViewUtil.setBackgroundDrawable((TextView) target, gradientDrawable);
                break;
            case 8: ProductListErrorView.applyCornerRadius((ProductListErrorView) target, radius); break;
            case 11: PriceRangeView.applyInputBackground((PriceRangeView) target, radius); break;
            // Any kind not listed above ends here and needs a FilterPanelServiceDiscountHolder
            // target.
            default: FilterPanelServiceDiscountHolder.refreshFilterBackground((FilterPanelServiceDiscountHolder) target, radius); break;
        }
    }

    @Override
    public void onRedPacketReceived(ProductListEntity.EggsAcitivityBean caller) {
        // The caller argument is not read. Kind 9 refreshes the header view, and every other kind
        // calls EggsLayerController.peekActivity.
        switch (kind) {
            case 9: ProductListHeaderView.handleEggsActivity((ProductListHeaderView) target); break;
            default: EggsLayerController.peekActivity((EggsLayerController) target); break;
        }
    }

    @Override
    public void onChecked(CompoundButton checkBox, List<DynamicFilterChild> items, int position, boolean isChecked) {
        // This ignores kind: only the expand filter holder lists dynamic filter chips.
        ExpandFilterViewHolder.onChildItemChecked((ExpandFilterViewHolder) target, checkBox, items, position, isChecked);
    }

    /**
     * This method belongs to none of the interfaces. It takes the context from the title view
     * itself and passes it back to update the status bar color. It needs a
     * SearchBaseThemeTitleView target, whatever the kind.
     */
    public void refreshTitleTheme() {
        SearchBaseThemeTitleView view = (SearchBaseThemeTitleView) target;
        view.updateStatusBarColor(view.getContext());
    }

}
