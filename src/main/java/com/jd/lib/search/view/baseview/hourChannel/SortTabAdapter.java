/*
 * Binds sort tabs into the horizontal list and draws each tab's selected state. For type-1 tabs
 * with sortType 1 or 2, selectedPosition is compared with the parsed sortBody; for the price tab
 * (sortType 3) it is compared with 2 and 3. Type-4 tabs derive selection from their checked filter
 * items, and type-3 tabs are always drawn unselected. HourChannelSortView supplies the shared side
 * margin through setEdgeMargin. Each bind resets the recycled views, applies the per-type state
 * and installs a SortItemClickListener that reports clicks to the activity.
 */
package com.jd.lib.search.view.baseview.hourChannel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.SearchIconHelper;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.OneboxListActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 小时购顶部列表adapter
 */
public class SortTabAdapter extends RecyclerView.Adapter<SortTabAdapter.SortTabViewHolder> {
    private Context context;
    private OneboxListActivity listActivity;
    private ArrayList<SortConfigEntity.SingleSortEntity> items;
    /**
     * Not a list index but a sortBody value or a price state of 2 or 3; starts at NO_SELECTION.
     */
    private int selectedPosition;
    /**
     * Reassigned to the entity being bound in each bind, so it refers to the tab bound most
     * recently.
     */
    private SortConfigEntity.SingleSortEntity selectedEntity;
    /**
     * Pixel margin applied to both sides of every tab; set through setEdgeMargin.
     */
    private int itemMargin;
    /**
     * When true the last tab gets no right margin.
     */
    private boolean trimLastMargin = false;
    public static final int NO_SELECTION = 0;

    /**
     * When SearchDataUtils.isEmptyList reports the list empty, no field is set, so items stays
     * null and getItemCount returns 0.
     */
    public SortTabAdapter(Context context, ArrayList<SortConfigEntity.SingleSortEntity> items, OneboxListActivity listActivity) {
        if (SearchDataUtils.isEmptyList(items)) {
            return;
        }
        this.context = context;
        this.items = items;
        this.listActivity = listActivity;
        selectedPosition = NO_SELECTION;
    }

    /**
     * Same palette as applyTextColor, but returned as a color value for tinting icons, so icon and
     * label colors match for each mode and selection.
     */
    private static int textColor(boolean dark, boolean selected) {
        if (dark) {
            return SearchResourceUtil.getColor(selected ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_999999);
        } else {
            return SearchResourceUtil.getColor(selected ? R.color.lib_search_color_1A1A1A : R.color.lib_search_color_757575);
        }
    }

    private static void applyTextColor(SortTabViewHolder holder, boolean dark, boolean selected) {
        if (dark) {
            ViewUtil.setTextColorRes(holder.nameView, selected ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_999999);
        } else {
            ViewUtil.setTextColorRes(holder.nameView, selected ? R.color.lib_search_color_1A1A1A : R.color.lib_search_color_757575);
        }
    }

    /**
     * Rebinds every tab, since the selected look of any tab can depend on this value.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public final void trackSortSelected(boolean isSelected) {
        if (isSelected && !TextUtils.equals(selectedEntity.type, "3")) {
            String name = selectedEntity.name;
        }
    }

    /**
     * Only stores the values; they reach the views on the next bind, which setData and relayout
     * both cause.
     */
    public final void setEdgeMargin(int margin, boolean trim) {
        this.itemMargin = margin;
        this.trimLastMargin = trim;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(SortTabViewHolder holder, int position) {
        if (SearchDataUtils.isNotEmptyList(items)) {
            if (position < items.size() && items.get(position) != null) {
                ViewUtil.isDarkMode();
                int selectedFlag = 0;
                // Margins go onto the item view's existing params, which are MarginLayoutParams
                // when the parent supplied them at inflation. The last tab loses its right margin
                // only when trim is set.
                if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp =
                            (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    lp.leftMargin = itemMargin;
                    if (position == items.size() - 1 && trimLastMargin) {
                        lp.rightMargin = 0;
                    } else {
                        lp.rightMargin = itemMargin;
                    }
                }
                // A fresh params object on each bind clears a width left from an earlier entity on
                // this recycled view; itemWidth 0 means wrap content.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (items.get(position).itemWidth != 0) {
                    layoutParams.width = items.get(position).itemWidth;
                }
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.nameView.setLayoutParams(layoutParams);
                if (ViewUtil.isTextScaleModeNonStandard()) {
                    ViewGroup.LayoutParams layoutParams1 = holder.iconView.getLayoutParams();
                    if (layoutParams1 instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams1).leftMargin = DPIUtil.dip2px(2);
                    }
                }
                final SortConfigEntity.SingleSortEntity entity = items.get(position);
                ViewUtil.setTextSafe(holder.nameView, entity.name);
                // Resets recycled state to enabled, unselected, regular text and a hidden icon;
                // the type branches below turn on what they need.
                ViewUtil.setEnabledSafe(holder.nameView, true);
                ViewUtil.setEnabledSafe(holder.iconView, true);
                ViewUtil.setEnabledSafe(holder.itemView, true);
                ViewUtil.setSelectedSafe(holder.iconView, false);
                ViewUtil.setSelectedSafe(holder.itemView, false);
                ViewUtil.setTextStyle(holder.nameView, NO_SELECTION);
                //默认不显示
                ViewUtil.setGone(holder.iconView);
                boolean isDark = ViewUtil.isDarkMode();
                selectedEntity = entity;
                // 排序图标方向
                int iconDirection = 3;
                // Type 1 with sortType 1 or 2 shows its icon only when the entity is sortType 1
                // with more than one child.
                if (TextUtils.equals(entity.type, "1")) {
                    if (TextUtils.equals(entity.sortType, "1")
                            || TextUtils.equals(entity.sortType, "2")) {
                        boolean isexpand = false;
                        if (selectedEntity != null && TextUtils.equals("1", selectedEntity.sortType)
                                && selectedEntity.sortChilds != null && selectedEntity.sortChilds.size() > 1) {
                            isexpand = true;
                        }
                        ViewUtil.setVisibleOrGone(holder.iconView, isexpand);
                        // Example: a tab whose sortBody is "5" is drawn selected after
                        // selectIndex(5).
                        if (selectedPosition == SearchDataUtils.parseInt(-1, selectedEntity.sortBody)) {
                            selectedFlag = 1;
                        }
                        SearchIconHelper.setSortIcon(holder.iconView,
                                textColor(isDark, selectedFlag != 0), 2);
                        ViewUtil.setTextStyle(holder.nameView, selectedFlag);
                        //选中走这里更新颜色的
                        applyTextColor(holder, isDark, selectedFlag != 0);
                        ViewUtil.setSelectedSafe(holder.itemView, selectedFlag != 0);
                        trackSortSelected(selectedFlag != 0);
                    } else if (TextUtils.equals(entity.sortType, "3")) {
                        ViewUtil.setVisible(holder.iconView);
                        if (selectedPosition == 2) {
                            AccessibilityHelper.setDescription(holder.nameView, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_uptodown));
                            ViewUtil.setTextStyle(holder.nameView, 1);
                            applyTextColor(holder, isDark, true);
                            trackSortSelected(true);
                            ViewUtil.setSelectedSafe(holder.itemView, true);
                            iconDirection = 2;
                        } else if (selectedPosition == 3) {
                            AccessibilityHelper.setDescription(holder.nameView, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_downtoup));
                            ViewUtil.setTextStyle(holder.nameView, 1);
                            applyTextColor(holder, isDark, true);
                            trackSortSelected(true);
                            ViewUtil.setSelectedSafe(holder.itemView, true);
                            iconDirection = 1;
                        } else {
                            AccessibilityHelper.setDescription(holder.nameView, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_button_price));
                            //初始状态
                            ViewUtil.setTextStyle(holder.nameView, 0);
                            applyTextColor(holder, isDark, false);
                            ViewUtil.setSelectedSafe(holder.itemView, false);
                        }
                        // The icon color follows the item view's selected flag just set, so it
                        // matches the label.
                        SearchIconHelper.setSortIcon(holder.iconView,
                                textColor(isDark, ViewUtil.isViewSelected(holder.itemView)), iconDirection);
                    }
                } else if (TextUtils.equals(entity.type, String.valueOf(3))) {
                    // Type-3 tabs always use the unselected look, with a 12dp icon-font glyph
                    // tinted in the unselected color.
                    ViewUtil.setVisible(holder.iconView);
                    applyTextColor(holder, isDark, false);
                    ViewUtil.setSelectedSafe(holder.itemView, false);
                    ViewUtil.setEnabledSafe(holder.iconView, true);
                    ViewUtil.setTextStyle(holder.nameView, NO_SELECTION);
                    ViewUtil.setSelectedSafe(holder.iconView, false);
                    int filterIconRes = R.string.jdif_search_120_shaixuan;
                    ViewUtil.setImageDrawableSafe(holder.iconView,
                            IconFontUtils.getIconDrawable(context, "icon_font_search", filterIconRes)
                                    .color(textColor(isDark, false))
                                    .sizeDp(12));
                } else if (TextUtils.equals(entity.type, "4")
                        && selectedEntity != null) {
                    // Drawn selected when any filter item is checked "1" with a bodyKey other than
                    // "stock"; an empty or missing list leaves it unselected.
                    ViewUtil.setVisible(holder.iconView);
                    boolean isSelectedBoolean = false;
                    if (SearchDataUtils.isNotEmptyList(selectedEntity.filterItems)) {
                        for (ConfiguredFilter configuredFilter : selectedEntity.filterItems) {
                            if (null != configuredFilter) {
                                if (TextUtils.equals(configuredFilter.checked, "1")
                                        && !TextUtils.equals(configuredFilter.bodyKey, "stock")) {
                                    isSelectedBoolean = true;
                                    break;
                                }
                            }
                        }
                    }
                    selectedFlag = isSelectedBoolean ? 1 : 0;
                    applyTextColor(holder, isDark,  selectedFlag != 0);
                    ViewUtil.setSelectedSafe(holder.itemView, selectedFlag != 0);
                    trackSortSelected(selectedFlag != 0);
                    ViewUtil.setEnabledSafe(holder.iconView, true);
                    ViewUtil.setTextStyle(holder.nameView, selectedFlag);
                    SearchIconHelper.setSortIcon(holder.iconView,
                            textColor(isDark, ViewUtil.isViewSelected(holder.itemView)), 2);
                }
                // Exposure bookkeeping covers all tabs except type-1 sorts 1, 2 and 3. On the
                // first bind only, hasExpose is set and the item view is kept weakly on the
                // entity, so later binds of the same entity skip it.
                if (listActivity != null) {
                    boolean isNotNormalItem = TextUtils.equals(entity.type, "1") && (TextUtils.equals(entity.sortType, "1") || TextUtils.equals(entity.sortType, "2") || TextUtils.equals(entity.sortType, "3"));
                    if (!isNotNormalItem) {
                        if (!entity.hasExpose) {
                            entity.hasExpose = true;
                            if (holder.itemView != null) {
                                entity.viewMtaWeakReference = new WeakReference<>(holder.itemView);
                            }
                            holder.getAdapterPosition();
                        }
                    }
                }
                if (TextUtils.equals(entity.type, "3")) {
                    AccessibilityHelper.setButtonRole(holder.nameView);
                }
                // A new listener on each bind ties clicks to the entity now shown in this recycled
                // holder.
                holder.itemView.setOnClickListener(new SortItemClickListener(this, holder, entity));
            }
        }
    }


    @Override
    public final SortTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item gets the parent's layout
        // params that onBindViewHolder sets margins on.
        View itemView = ImageUtil.inflate(context, R.layout.lib_search_sort_tab_item_view, parent, false);
        return new SortTabViewHolder(itemView);
    }

    /**
     * Null when no activity was passed or the list was empty; the click listener checks for this
     * before reporting.
     */
    OneboxListActivity getActivity() {
        if (listActivity != null) {
            return listActivity;
        }
        return null;
    }

    /**
     * Looks up the label and icon once per inflated item and fixes the label at a scaled size of
     * 14.
     */
    public static final class SortTabViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        public ImageView iconView;

        SortTabViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.txt_sort_name);
            this.iconView = itemView.findViewById(R.id.img_sort_icon);
            ViewUtil.setTextSizeScaled(nameView, 14);
        }
    }
}
