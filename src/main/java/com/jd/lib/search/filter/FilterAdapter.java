/*
 * Binds Catelogy entries to checkbox chips in a list and reports toggles through
 * FilterSelectListener. convert first sets a theme-dependent background and text color, then asks
 * CornerMeasure to measure the chip. When the width comes back, applyCheckedStyle replaces the
 * background with a pressed/checked state drawable whose fill colors come from the current
 * filterStyle. The change listener is detached while text and checked state are applied and
 * attached afterwards, so rebinding a recycled row does not fire onSelect.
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
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;

import java.util.List;

public class FilterAdapter extends BaseListAdapter
{
    public static final int ITEM_TYPE = 0;
    private FilterSelectListener listener;

    /**
     * applyCheckedStyle reads this when the measure callback fires, so set it before binding for
     * chips to pick it up.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public interface FilterSelectListener{
        void onSelect(List<? extends Catelogy> itemList,int position,boolean isChecked);
    }

    public FilterAdapter(Context context, List<? extends Catelogy> list, int itemlayoutid) {
        super(context,list,itemlayoutid);
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle style){
        this.filterStyle = style;
    }

    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor to the private listener for other classes in this package.
     */
    static FilterSelectListener getListener(FilterAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        if(mData != null && !mData.isEmpty()){
            return mData.size();
        }
        return 0;
    }

    @Override
    public void convert(ListViewHolderHelper helper, Object i) {
        Catelogy item = (Catelogy) i;
        CheckBox item_count = helper.getViewById(R.id.product_filter_checkable_item);
        ImageView item_icon = helper.getViewById(R.id.product_filter_icon_item);
        // Views are looked up before this check, but a null entry returns early and leaves the row
        // as it was last bound.
        if (item == null) {
            return;
        }
        if (ViewUtil.isDarkMode()) {
            // 暗黑模式适配
            ViewUtil.setBackgroundDrawableRes(item_count, R.drawable.lib_search_filter_checkbox_bg_dark);
            ViewUtil.setTextColorFromString(item_count,"#ECECEC");
        } else {
            ViewUtil.setBackgroundDrawableRes(item_count, R.drawable.lib_search_filter_checkbox_bg);
            ViewUtil.setTextColorFromString(item_count,"#262626");
        }
        // Runs later through the callback and overwrites the background set just above; the lambda
        // captures this row's CheckBox.
        CornerMeasure.measureCorner(2,15,item_count,
                itemWidth -> applyCheckedStyle(FilterAdapter.this,item_count,itemWidth));

        if (JDTalriTiaUtils.isTalriTia()){
            ViewUtil.setTextSizeForElder(item_count,11f);
        }
        //选择回调
        item_count.setOnCheckedChangeListener(null);
        // The listener was cleared just before this, so setting text and checked state here cannot
        // call onSelect with a previous row's data.
        item_count.setText(item.name);
        item_count.setChecked(item.isChecked());
        // Checked chips override the text color with a red tone chosen by dark mode; unchecked
        // chips keep the color set earlier.
        if(item.isChecked()){
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorFromString(item_count,"#FA2C19");
            }else {
                ViewUtil.setTextColorFromString(item_count,"#F2270C");
            }
        }
        AccessibilityHelper.bindCheckBoxState(item_count);
        item_icon.setVisibility(View.GONE);
        item_count.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(listener != null){
                    // Passes the whole list plus the position rather than the single item, so the
                    // listener indexes into the list itself.
                    listener.onSelect(mData,helper.getPosition(),isChecked);
                }
            }
        });
    }

    /**
     * Builds a two-state background with corner radius equal to the measured width. Pressed or
     * checked gets a stroked fill, anything else a plain fill. StateListDrawable uses the first
     * entry whose states match, so the empty-state entry must stay last as the fallback.
     */
    public static void applyCheckedStyle(FilterAdapter filterAdapter,CheckBox itemCount, int itemWidth) {
        GradientConfig gradientConfig = new GradientConfig();
        gradientConfig.cornerRadius = itemWidth;
        gradientConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterAdapter.filterStyle,true);
        gradientConfig.strokeColor = "#FA2C19";
        gradientConfig.strokeWidth = 0.5f;

        GradientConfig gradientConfig1 = new GradientConfig();
        gradientConfig1.cornerRadius = itemWidth;
        gradientConfig1.solidColor = AddressHelper.getFilterBackgroundColor(filterAdapter.filterStyle,false);

        GradientDrawable gradientDrawable = GradientDrawableUtil.createFromConfig(gradientConfig);
        GradientDrawable gradientDrawable1 = GradientDrawableUtil.createFromConfig(gradientConfig1);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},gradientDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked},gradientDrawable);
        stateListDrawable.addState(new int[0],gradientDrawable1);
        ViewUtil.setBackgroundDrawable(itemCount,stateListDrawable);
    }
}
