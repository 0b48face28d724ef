/*
 * Binds filter Item entries to checkbox rows in a list adapter. For each row, convert picks the
 * colors for dark or light mode, shows the item's name and checked state and waits for
 * CornerMeasure to supply a corner radius before setCheckBackground installs a rounded state-based
 * background. It then attaches a FilterCheckListener built from this adapter, the checkbox, the
 * item and the holder. The external OnFilterCheckListener and the FilterStyle live here;
 * filterStyle is read whenever setCheckBackground builds fill colors.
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

public class CheckableFilterAdapter extends BaseListAdapter {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Stays null until setListener is called and is reachable from same-package code only through
     * getListener.
     */
    private OnFilterCheckListener listener;
    /**
     * Read each time setCheckBackground runs, so a new style only affects rows whose background is
     * built after setFilterStyle.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;


    public interface OnFilterCheckListener{

        void onItemChecked(CompoundButton compoundButton, List<Item> list, int position, boolean isChecked);
    }

    public CheckableFilterAdapter(Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
    }

    static OnFilterCheckListener getListener(CheckableFilterAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void convert(ListViewHolderHelper holder, Object item) {
        // A null item skips all binding, so a recycled row keeps whatever it showed before.
        final Item filterItem = (Item) item;
        final CheckBox checkBox = (CheckBox) holder.getViewById(R.id.product_filter_checkable_item);
        final ImageView filterIcon = (ImageView) holder.getViewById(R.id.product_filter_icon_item);
        if (filterItem != null) {
            // The text color chosen here is the unchecked color; a checked item's color is
            // overridden further down.
            if(ViewUtil.isDarkMode()) {
                ViewUtil.setBackgroundDrawableRes(checkBox,R.drawable.lib_search_filter_checkbox_bg_dark);
                ViewUtil.setTextColorFromString(checkBox,"#ECECEC");
            }else{
                ViewUtil.setBackgroundDrawableRes(checkBox,R.drawable.lib_search_filter_checkbox_bg);
                ViewUtil.setTextColorFromString(checkBox,"#262626");
            }

            // 圆角设置
            CornerMeasure.measureCorner(2, 15, checkBox,radius -> {
                // Runs with the radius CornerMeasure supplies, and the state-list background it
                // installs replaces the drawable resource set above.
                setCheckBackground(checkBox, radius);
            });

            if (JDTalriTiaUtils.isTalriTia()) {
                ViewUtil.setTextSizeForElder(checkBox,11f);
            }
            // Clearing the listener before setText and setChecked stops a recycled row's previous
            // listener from firing for the old item while this item's state is restored.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(filterItem.showName);
            checkBox.setChecked(filterItem.isChecked());
            // Checked items get red text, with a slightly different red in dark mode; unchecked
            // items keep the mode color set earlier.
            if (filterItem.isChecked()) {
                if(ViewUtil.isDarkMode())
                    ViewUtil.setTextColorFromString(checkBox,"#FA2C19");
                else
                    ViewUtil.setTextColorFromString(checkBox,"#F2270C");
            }
            AccessibilityHelper.bindCheckBoxState(checkBox);

            // The icon is hidden on every bind in this adapter.
            filterIcon.setVisibility(View.GONE);
            // A fresh listener is made on each bind so it carries this row's item and holder
            // rather than a recycled row's.
            checkBox.setOnCheckedChangeListener(new FilterCheckListener(this,checkBox,filterItem,holder));
        }
    }

    // 设置背景
    void setCheckBackground(CheckBox checkBox, int radius) {
        //默认选中的样式
        GradientConfig selectConfig = new GradientConfig();
        // Pressed and checked states share this red-stroked shape with a 0.5f stroke; the fill
        // color comes from AddressHelper using the current filterStyle.
        selectConfig.cornerRadius = radius;
        selectConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, true);
        selectConfig.strokeColor = "#FA2C19";
        selectConfig.strokeWidth = 0.5f;


        //未选中
        GradientConfig defaultConfig = new GradientConfig();
        defaultConfig.cornerRadius = radius;
        defaultConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, false);

        GradientDrawable selectDrawable = GradientDrawableUtil.createFromConfig(selectConfig);
        GradientDrawable defaultDrawable = GradientDrawableUtil.createFromConfig(defaultConfig);

        // StateListDrawable uses the first entry whose states match, and the empty state set
        // matches everything, so it must stay last or every state would show the unchecked fill.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selectDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);

        ViewUtil.setBackgroundDrawable(checkBox,stateListDrawable);
    }


    @Override
    public int getCount() {
        // Null or empty data yields zero rows instead of throwing.
        if (mData != null && !mData.isEmpty()){
            return mData.size();
        }
        return 0;
    }

    public void setListener(OnFilterCheckListener listener) {
        this.listener = listener;
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

}
