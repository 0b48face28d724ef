/*
 * Binds ConfiguredFilter entries into a list of checkable chips, each a CheckBox with an optional
 * icon ImageView. convert styles the chip for dark or light mode, sets its text and checked state,
 * and shows the icon only when both icon URLs exist. It then attaches a FilterCheckListener3, so
 * later toggles recolour the text, update the filter and notify the listener given to setListener.
 * applyCheckedStyle builds a stroked pressed or checked background whose colours depend on the
 * filterStyle set through setFilterStyle. getListener and refreshIcon let the check listener reach
 * this adapter's private state.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class FilterAdapter4 extends BaseListAdapter {

    /**
     * When this is null, toggles still recolour the text, but FilterCheckListener3 neither updates
     * the filter nor refreshes the icon.
     */
    private FilterAdapter3.FilterSelectListener listener;
    public static final int TYPE_DEFAULT = 0;
    /**
     * Read only by applyCheckedStyle, so set it before backgrounds are built.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public final void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle  =filterStyle;
    }

    public FilterAdapter4(Context context, List data, int viewType) {
        super(context, data, viewType);

    }

    @Override
    public final int getCount() {
        // Null data and empty data both count as zero rows.
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public final void convert(ListViewHolderHelper holder, Object o) {
        // The cast has no type check, so an item that is not a ConfiguredFilter throws
        // ClassCastException. A null item skips all binding below.
        final ConfiguredFilter filter = (ConfiguredFilter) o;
        final CheckBox checkBox = (CheckBox) holder.getViewById(R.id.product_filter_checkable_item);
        final ImageView imageView = (ImageView) holder.getViewById(R.id.product_filter_icon_item);
        if (filter != null) {
            // The base background and text colour are set first; the checked branch below
            // overrides the text colour for selected chips.
            if (ViewUtil.isDarkMode()){
                ViewUtil.setBackgroundDrawableRes(checkBox, R.drawable.lib_search_filter_checkbox_bg_dark);
                ViewUtil.setTextColorFromString(checkBox,"#ECECEC");
            } else {
                ViewUtil.setBackgroundDrawableRes(checkBox, R.drawable.lib_search_filter_checkbox_bg);
                ViewUtil.setTextColorFromString(checkBox,"#262626");
            }

            CornerMeasure.measureCorner(2, 15, checkBox, new CheckCallbackDispatcher(this, checkBox, 5));

            if (JDTalriTiaUtils.isTalriTia()) {
                ViewUtil.setTextSizeForElder(checkBox, 11f);
            }
            // The old listener is removed before setChecked, so restoring the state of a recycled
            // row does not fire the previous binding's listener and report a toggle nobody made.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(filter.showName);
            checkBox.setChecked(filter.isChecked());
            if (filter.isChecked()) {
                if (ViewUtil.isDarkMode()) {
                    ViewUtil.setTextColorFromString(checkBox,"#FA2C19");
                } else {
                    ViewUtil.setTextColorFromString(checkBox,"#F2270C");
                }
            }
            AccessibilityHelper.bindCheckBoxState(checkBox);
            // The icon starts hidden, and updateIcon shows it again only when both URLs are
            // non-empty, so a recycled row never keeps an earlier filter's icon.
            imageView.setVisibility(View.GONE);
            updateIcon(holder, filter);
            // The listener is attached last, after the state is restored, so only later changes
            // reach it.
            checkBox.setOnCheckedChangeListener(new FilterCheckListener3(this, checkBox, filter, holder));
        }
    }

    // 选中/按下时描边高亮的圆角背景
    public static void applyCheckedStyle(FilterAdapter4 adapter, CheckBox checkBox, int corner) {
        // config1 has a solid colour plus a 0.5 stroke for the highlighted states; config2 has a
        // plain unstroked fill for the rest.
        GradientConfig config1 = new GradientConfig();
        config1.cornerRadius = corner;
        config1.solidColor = AddressHelper.getFilterBackgroundColor(adapter.filterStyle, true);
        config1.strokeColor = "#FA2C19";
        config1.strokeWidth = 0.5f;
        GradientConfig config2 = new GradientConfig();
        config2.cornerRadius = corner;
        config2.solidColor = AddressHelper.getFilterBackgroundColor(adapter.filterStyle,false);
        GradientDrawable drawable1 = GradientDrawableUtil.createFromConfig(config1);
        GradientDrawable drawable2 = GradientDrawableUtil.createFromConfig(config2);

        // StateListDrawable uses the first entry whose states match, so pressed and checked must
        // be added before the empty catch-all set. Added first, the empty set would match every
        // state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable1);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawable1);
        stateListDrawable.addState(new int[]{}, drawable2);
        ViewUtil.setBackgroundDrawable(checkBox, stateListDrawable);
    }

    static FilterAdapter3.FilterSelectListener getListener(FilterAdapter4 adapter) {
        return adapter.listener;
    }

    static void refreshIcon(FilterAdapter4 adapter, ListViewHolderHelper holder, ConfiguredFilter filter) {
        updateIcon(holder, filter);
    }

    private static void updateIcon(ListViewHolderHelper holder, ConfiguredFilter filter) {
        // Both URLs are needed because the icon swaps between them with the check state; if either
        // is empty, the icon's visibility is left unchanged.
        if (!TextUtils.isEmpty(filter.unSelectedIcon) && !TextUtils.isEmpty(filter.selectedIcon)) {
            TextView textView = (CheckBox) holder.getViewById(R.id.product_filter_checkable_item);
            ImageView imageView = (ImageView) holder.getViewById(R.id.product_filter_icon_item);

            // Example: text measuring 80 px gives leftMargin 40 px plus 7 dp, which is 54 px at
            // density 2, placing the icon relative to half the text width.
            int width = (int)textView.getPaint().measureText(filter.showName);
            String uri = filter.isChecked() ? filter.selectedIcon : filter.unSelectedIcon;
            JDImageUtils.displayImage(uri, imageView);
            // Only FrameLayout params receive the margin; other params leave the icon where its
            // layout puts it.
            if (imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.leftMargin = width / 2 + DPIUtil.dip2px(7f);
                imageView.setLayoutParams(layoutParams);
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public final void setListener(FilterAdapter3.FilterSelectListener listener) {
        this.listener = listener;
    }


}
