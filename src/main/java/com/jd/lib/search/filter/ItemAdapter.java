/*
 * Binds filter Item entries into checkbox rows of a BaseListAdapter list. convert resets the
 * theme, text and checked state, and hands the rounded background to CornerMeasure with a
 * CheckCallbackDispatcher. Only after that does it attach a new CheckedChangeListener, so
 * restoring the state reports nothing. applyCheckBoxStyle builds the selector background from a
 * measured radius and the current filter style. The listener set through setCheckedListener is
 * exposed to the package's classes through getCheckedListener.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;

import java.util.List;

public class ItemAdapter extends BaseListAdapter {

    public static final int DEFAULT_TYPE = 0;

    private ItemCheckedListener checkedListener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public ItemAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public final void convert(ListViewHolderHelper viewHolderHelper, Object data) {
        // A non-Item object fails this cast; a null entry leaves the row unchanged.
        Item item = (Item) data;
        CheckBox checkBox = (CheckBox) viewHolderHelper.getViewById(R.id.product_filter_checkable_item);
        ImageView logoIcon = (ImageView) viewHolderHelper.getViewById(R.id.product_filter_icon_item);
        // The base background and unchecked text color follow dark mode; for checked items the
        // checked color set further down replaces the text color.
        if (item != null) {
            // 深色模式判断
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setBackgroundDrawableRes(checkBox, R.drawable.lib_search_filter_checkbox_bg_dark);
                ViewUtil.setTextColorFromString(checkBox, "#ECECEC");
            } else {
                ViewUtil.setBackgroundDrawableRes(checkBox, R.drawable.lib_search_filter_checkbox_bg);
                ViewUtil.setTextColorFromString(checkBox, "#262626");
            }
            // 设置按扭圆角
            CornerMeasure.measureCorner(2, 15, checkBox, new CheckCallbackDispatcher(this, checkBox, 3));
            // 适老化
            if (JDTalriTiaUtils.isTalriTia()) {
                // 文字大小适配
                ViewUtil.setTextSizeForElder(checkBox, 11);
            }
            // 先移除监听，避免设置选中状态时触发回调
            checkBox.setOnCheckedChangeListener(null);
            // Text and state are restored while no change listener is attached, because setChecked
            // fires any attached listener and a recycled row still holds the previous row's
            // listener.
            checkBox.setText(item.showName);
            checkBox.setChecked(item.isChecked());
            // 如果是点击选中状态，则字体颜色变色
            if (item.isChecked()) {
                // 夜间模式改变选中颜色
                if (ViewUtil.isDarkMode()) {
                    // Example: a checked item in dark mode starts with "#ECECEC" and ends with
                    // "#FA2C19"; in light mode "#262626" becomes "#F2270C".
                    ViewUtil.setTextColorFromString(checkBox, "#FA2C19");
                } else {
                    ViewUtil.setTextColorFromString(checkBox, "#F2270C");
                }
            }
            AccessibilityHelper.bindCheckBoxState(checkBox);
            // The logo icon is hidden for every bound item.
            logoIcon.setVisibility(View.GONE);
            // Attached last, after the text and state are set, so only later changes reach it.
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, checkBox, item, viewHolderHelper) );
        }
    }

    public final void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public final void setCheckedListener(ItemAdapter.ItemCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public final int getCount() {
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Gets the changed view, the item list, the row's position and the new checked state.
     */
    public interface ItemCheckedListener {
        void onChecked(CompoundButton buttonView, List<Item> filters, int position, boolean isChecked);
    }

    /**
     * Static accessor for the package's listener classes; returns null until setCheckedListener is
     * called.
     */
    static ItemCheckedListener getCheckedListener(ItemAdapter adapter) {
        return adapter.checkedListener;
    }

    /**
     * Builds a selector for cb from the measured radius. The pressed and checked states get the
     * checked fill with a 0.5-wide "#FA2C19" stroke, and any other state gets the unchecked fill.
     * AddressHelper picks both fills for the current filter style.
     */
    public static void applyCheckBoxStyle(ItemAdapter ctx, CheckBox cb, int radius) {
        // 1. 构建选中的渐变drawable
        GradientConfig checkedConfig = new GradientConfig();
        float cornerRadius = checkedConfig.cornerRadius = radius;
        checkedConfig.solidColor = AddressHelper.getFilterBackgroundColor(ctx.filterStyle, true);
        checkedConfig.strokeColor = "#FA2C19";
        checkedConfig.strokeWidth = 0.5f;

        // 2. 构建默认状态的渐变drawable
        GradientConfig uncheckedConfig = new GradientConfig();
        uncheckedConfig.cornerRadius = cornerRadius;
        uncheckedConfig.solidColor = AddressHelper.getFilterBackgroundColor(ctx.filterStyle, false);
        GradientDrawable checkedDrawable = GradientDrawableUtil.createFromConfig(checkedConfig);
        GradientDrawable uncheckedDrawable = GradientDrawableUtil.createFromConfig(uncheckedConfig);

        // 3. 构建状态选择器
        StateListDrawable stateDrawable = new StateListDrawable();
        // Entries are matched in order and the first match wins, so the catch-all empty state goes
        // last; an unchecked box that is not pressed falls through to it.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, checkedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateDrawable.addState(new int[]{}, uncheckedDrawable);

        // 4. 应用到CheckBox
        ViewUtil.setBackgroundDrawable(cb, stateDrawable);
    }


}
