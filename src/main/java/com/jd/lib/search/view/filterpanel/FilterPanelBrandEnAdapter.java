/*
 * List adapter that renders each brand as a rounded text chip and turns taps into checked-state
 * changes. convert forwards to showData, which sets the name, text size, colour and a background
 * that depends on whether the item is checked, then wires a click to handleBrandItemClick. The
 * style comes from setFilterBgColor and the listener from setFilterPanelChildItemClickListener.
 * Both should be set before the list binds, because without a listener showData returns early and
 * leaves the chip unchanged.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

/**
 * 筛选面板品牌筛选项二级Adapter
 */
public class FilterPanelBrandEnAdapter extends BaseListAdapter<Item> {

    public final static int defaultType = 0x0;

    private TextView mTvService;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    private FilterPanelChildItemClickListener mListener;

    public FilterPanelBrandEnAdapter(Context context, List<Item> list) {
        super(context, list, R.layout.lib_search_filter_panel_child_style_item_en_layout);
    }

    public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle){
        this.filterStyle = filterStyle;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 品牌筛选项二级点击执行回调方法
     *
     * @param listener 品牌筛选项二级回调Listener
     * @param brandEntity 品牌筛选项二级Entity
     * @param holder 品牌筛选项item的ViewHolder
     */
    public static void handleBrandItemClick(FilterPanelChildItemClickListener listener, Item brandEntity, ListViewHolderHelper holder, View v) {
        // With no listener a tap changes nothing, not even the checked flag.
        if (listener != null) {
            // The flag is flipped before the callback, so the listener receives the new state and
            // may revert it. The holder's limit check does this by calling setCheck(false).
            brandEntity.setCheck(!brandEntity.isChecked());
            int position = holder.getPosition();
            listener.brandChildItemClick(brandEntity, position, brandEntity.isChecked());
        }
    }

    @Override
    public void convert(ListViewHolderHelper holder, Item brandEntity) {
        if (SearchDataUtils.hasNullArg(holder, brandEntity)) {
            return;
        }

        showData(holder, brandEntity, mListener);
    }

    public void showData(ListViewHolderHelper holder, Item brandEntity, FilterPanelChildItemClickListener listener) {
        // Returning here skips the whole bind, so a recycled chip keeps the text and background
        // from its previous item.
        if (SearchDataUtils.hasNullArg(listener)) {
            return;
        }

        TextView tvName = (TextView)holder.getViewById(R.id.tv_name);
        ViewUtil.setTextSafe(tvName, brandEntity.showName);
        ViewUtil.setTextSizeWithAdapter(tvName, 12);

        // A checked chip gets brand-coloured text, a 0.5-wide red outline that is lighter in dark
        // mode, radius 16 and the checked fill from AddressHelper.
        if (brandEntity.isChecked()){
            ViewUtil.setTextColorBr(tvName);

            GradientConfig gradientConfig = new GradientConfig();
            gradientConfig.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
            gradientConfig.strokeWidth = 0.5f;
            gradientConfig.cornerRadius = 16;
            String solidColorInt = AddressHelper.getFilterColor(filterStyle,true);
            gradientConfig.solidColor = solidColorInt;
            Drawable d = GradientDrawableUtil.createFromConfig(gradientConfig);
            ViewUtil.setBackgroundDrawable(tvName, d);
        } else {
            // An unchecked chip has no outline and uses the unchecked fill for the same
            // filterStyle.
            ViewUtil.setTextColorC1(tvName);
            GradientConfig gradientConfig = new GradientConfig();
            String solidColorInt = AddressHelper.getFilterColor(filterStyle,false);
            gradientConfig.solidColor = solidColorInt;
            gradientConfig.cornerRadius = 16;
            Drawable d = GradientDrawableUtil.createFromConfig(gradientConfig);
            ViewUtil.setBackgroundDrawable(tvName, d);

        }

        // The click listener is replaced on every bind, so it always captures the entity and
        // holder currently shown.
        tvName.setOnClickListener(v -> handleBrandItemClick(listener, brandEntity, holder, v));
    }

}
