/*
 * Binds one filter option of a menu bar into a text view and a trailing divider line. Single- and
 * multi-select options get 14 size text, with colour and bold following selection, and no
 * background. Other options get 12 size text on a rounded chip whose fill and outline depend on
 * selection and dark mode. Multi-select options also get an icon picked by position and show the
 * divider, and every bound option sends its click to MenuBarItemListener through
 * MenuItemClickListener.
 */
package com.jd.lib.search.bridge;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.MenuBarItemListener;
import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 通用筛选菜单栏筛选项
 */
public class FilterMenuViewHolder extends BaseViewHolder {

    public static final int DEFAULT_FLAG = 0;

    private TextView filterNameView;
    private View lineView;

    public FilterMenuViewHolder(View itemView) {
        super(itemView);
        // Looked up once per holder and reused on every bind.
        filterNameView  = itemView.findViewById(R.id.tv_filter_name);
        lineView = itemView.findViewById(R.id.view_line);
    }

    /**
     * 绑定菜单项数据
     *
     * @param menuBarEntity 菜单项数据
     * @param position 多选图标类型(3 向上，2 向下，其余为排序图标)
     * @param menuBarItemListener 点击回调
     */
    public final void bindMenuItem(final OneBoxNewMenuBarEntity menuBarEntity, int position, MenuBarItemListener menuBarItemListener) {
        // A null entity returns early, so a recycled row keeps the previous option's text, styling
        // and click listener.
        if (menuBarEntity == null) {
            return;
        }
        String text = menuBarEntity.name;
        ViewUtil.setTextSafe(filterNameView, text);
        // 单选或多选使用大字号
        boolean bold = menuBarEntity.isSingleSelect() || menuBarEntity.isMultiSelect();
        // Example: a multi-select option gets 14, a plain option 12.
        ViewUtil.setTextSizeWithAdapter(filterNameView, bold ? 14 : 12);
        // 12 dp horizontal padding, set again on every bind.
        int pValue = DPIUtil.dip2px(12);
        if (filterNameView != null) {
            filterNameView.setPadding(pValue, 0, pValue, 0);
        }

        // 重置状态
        if (bold) {// 单选和多选特殊处理
            ViewUtil.setTextColorInt(filterNameView, menuBarEntity.isSelected() ? ColorUtils.getTextColorSecondary() : ColorUtils.getGrayColor());
            ViewUtil.setTextStyle(filterNameView, menuBarEntity.isSelected() ? 1 : 0);
            ViewUtil.setBackgroundDrawable(filterNameView, null);
        } else {//其他样式
            ViewUtil.setTextColorInt(filterNameView, menuBarEntity.isSelected() ? ColorUtils.getRedColor() : ColorUtils.getTextColorSecondary());
            ViewUtil.setTextStyle(filterNameView, 0);
            // The stroke colour is only used when selected. Unselected chips take the solid-only
            // drawable, so the null there is never passed on.
            String strokeColor = menuBarEntity.isSelected() ? (ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19" ) : null;
            String solidColor = menuBarEntity.isSelected() ? (ViewUtil.isDarkMode() ? "#261113" : "#FFEAE8" ) : (ViewUtil.isDarkMode() ? "#0A0A0A" : "#F4F4F4");
            Drawable drawable = menuBarEntity.isSelected() ? GradientDrawableUtil.strokedDrawableFromColors(strokeColor, solidColor, 0.5f, 12) : GradientDrawableUtil.solidDrawableFromColor(solidColor, 12);
            ViewUtil.setBackgroundDrawable(filterNameView, drawable);
        }

        // position 3 and position 2 each pick their own icon string, and any other value picks the
        // default one. The icon colour follows selection, like the text.
        if (menuBarEntity.isMultiSelect()) {//多选显示icon和竖线
            int textRes = R.string.jdif_search_120_paixu;
            if (position == 3) {
                textRes = R.string.jdif_search_120_xiangshang;
            } else if (position == 2) {
                textRes = R.string.jdif_search_120_xiangxia;
            }
            com.weltetia.wireless.iconfont.IconDrawable drawable = IconFontUtils.getIconDrawable(super.itemView.getContext(), "icon_font_search", textRes)
                    .color(menuBarEntity.isSelected() ? ColorUtils.getTextColorSecondary() : ColorUtils.getGrayColor())
                    .sizeDp(12);
            ViewUtil.setIconDrawable(filterNameView, drawable);
            ViewUtil.setVisible(lineView);
            String lineColor = "#0F000000";
            ViewUtil.setBackgroundColorInt(lineView, ColorUtils.parseColorOrDefault(lineColor));
        } else {
            // Clearing the compound drawables removes an icon left by an earlier multi-select
            // bind.
            if (filterNameView != null) {
                filterNameView.setCompoundDrawables(null, null, null, null);
            }
            ViewUtil.setGone(lineView);
        }

        // A new listener per bind captures this entity, so a click reports the option currently
        // shown.
        filterNameView.setOnClickListener(new MenuItemClickListener(menuBarItemListener, menuBarEntity));
    }
}
