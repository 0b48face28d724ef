/*
 * Renders the sort tab bar, one equal-width tab per SelectSortEntity, and draws each tab by its
 * sortType from shared state: selectedSort, sortActive, filterCount, showCount, hasExtraSort,
 * hasFilterCheck and selectedStateFlag. isLargeLayout, taken from the data state's isNewStyle,
 * picks between two item layouts; the large layout uses text style and a bottom indicator, and the
 * other uses selected states. Callers change the state through the public setters, and most of
 * them rebind every tab with notifyDataSetChanged; setShowCount and setSelectedStateFlag do not,
 * so their effect shows at the next refresh. activateSort turns sortActive on, setSelectedSort and
 * clearSortSelection turn it off, and every tap is passed to the SortChangeListener.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.sort.SortChangeListener;
import com.jd.lib.search.core.model.entity.SelectSortEntity;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * 排序Tab adapter
 */

public class ProductListSortTabAdapter extends RecyclerView.Adapter<ProductListSortTabAdapter.ProductListSortTabHolder> {
    /**
     * Receives every tab tap; clearSortSelection also reports the restored sort through it.
     */
    SortChangeListener sortCallback;
    private List<SelectSortEntity> sortList;
    /**
     * Compared to fixed codes during bind: 1 highlights the sortType 1 tab, 3 and 2 give the
     * sortType 2 tab an up or a down icon, and isDefaultSelected also tests 0, 5 and 6.
     */
    private int selectedSort;
    /**
     * While true, sortType 1 and 2 tabs draw as unselected, the sortType 3 tab is disabled,
     * sortType 6, 7, 9 and 10 tabs are highlighted, and isDefaultSelected returns false.
     */
    private boolean sortActive;
    /**
     * Number of chosen filters, used only by the sortType 3 tab; any value above zero marks that
     * tab as active.
     */
    private int filterCount;
    private boolean showCount;
    private boolean hasExtraSort;
    private boolean hasFilterCheck;
    private boolean selectedStateFlag;//true:显示小红点
    private boolean isLargeLayout;

    /**
     * An empty or null list returns early and leaves every field at its default, so the callback
     * is null, the large layout is off and the adapter has zero items; dataState is read only when
     * the list is non-empty.
     */
    public ProductListSortTabAdapter(List<SelectSortEntity> entities, SortChangeListener click, int selectedSort, boolean hasExtraSort, ActivityDataState dataState) {
        if (ListUtils.isEmpty(entities)) {
            return;
        }
        this.sortList = entities;
        this.sortCallback = click;
        this.selectedSort = selectedSort;
        this.hasExtraSort = hasExtraSort;
        this.isLargeLayout = dataState.isNewStyle();
    }

    @Override
    public ProductListSortTabAdapter.ProductListSortTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout resource is fixed by isLargeLayout from construction onward.
        View item = ImageUtil.inflate(isLargeLayout ? R.layout.lib_search_sort_tab_item_800 : R.layout.lib_search_sort_tab_item, parent, false);
        return new ProductListSortTabHolder(item);
    }

    /**
     * -1 means not yet measured; the first large-layout bind measures it once, and every later tab
     * reuses that value.
     */
    private int sortNameShowHeight = -1;

    @Override
    public void onBindViewHolder(final ProductListSortTabHolder holder, int position) {
        // Integer share of the screen width, for example 1080 px over 4 tabs gives 270 px; binding
        // only happens when there are items, so the list size is not zero here.
        final int itemWidth = DimenUtils.getScreenWidth() / sortList.size();
        if (ListUtils.isNotEmpty(sortList) && position < sortList.size() && sortList.get(position) != null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, DimenUtils.dp2px(isLargeLayout ? 43f : 40f)));
            if (isLargeLayout) {
                if (sortNameShowHeight == -1) {
                    //获取文字实际显示高度
                    holder.sortNameText.measure(View.MeasureSpec.makeMeasureSpec(itemWidth,
                            View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(DimenUtils.dp2px(isLargeLayout ? 43f : 40f), View.MeasureSpec.AT_MOST));
                    // The 18dp is reserved space added to the measured text height before it is
                    // taken from the 43dp item height.
                    final int spaceHeight = DimenUtils.dp2px(18f);
                    final int textHeight = holder.sortNameText.getMeasuredHeight() + spaceHeight;
                    // For example, at 3 px per dp with 45 px of text: 129 - (45 + 54) = 30 px,
                    // which becomes the icon's bottom margin.
                    sortNameShowHeight = DimenUtils.dp2px(isLargeLayout ? 43f : 40f) - textHeight;
                }
                final View sortIcon = holder.sortIcon;
                if (sortIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) sortIcon.getLayoutParams()).bottomMargin = sortNameShowHeight;
                }
            }
            final SelectSortEntity sortEntity = sortList.get(position);
            ViewUtils2.setText(holder.sortNameText, sortEntity.sortName);
            switch (sortEntity.sortType) {
                case 1:
                    // Tab 1 has no icon, red point or count, and it is highlighted only when
                    // selectedSort is 1 and sortActive is off.
                    ViewUtils2.hideAll(holder.sortIcon, holder.redPointTip, holder.filterCountText);
                    boolean showSelect = !sortActive && selectedSort == 1;
                    if (isLargeLayout) {
                        ViewUtils2.setTextStyle(holder.sortNameText, showSelect ? 1 : 0);
                        ViewUtils2.setVisible(holder.bottomIndicator, showSelect);
                    } else {
                        ViewUtils2.setSelected(holder.sortNameText, showSelect);
                    }
                    break;
                case 2:
                    ViewUtils2.hideAll(holder.redPointTip, holder.filterCountText);
                    ViewUtils2.show(holder.sortIcon);
                    // While sortActive is on, the sortType 2 tab shows its neutral icon whatever
                    // selectedSort is.
                    if (sortActive) {
                        if (isLargeLayout) {
                            ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_sort_button_price_800);
                            ViewUtils2.setTextStyle(holder.sortNameText, 0);
                            ViewUtils2.hide(holder.bottomIndicator);
                        } else {
                            ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_sort_button_price);
                            ViewUtils2.setSelected(holder.sortNameText, false);
                        }
                    } else {
                        // selectedSort 3 shows the up icon and 2 shows the down icon, both
                        // highlighted; any other value shows the neutral icon, unhighlighted.
                        switch (selectedSort) {
                            case 3:
                                if (isLargeLayout) {
                                    ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_filter_out_up_icon);
                                    ViewUtils2.setTextStyle(holder.sortNameText, 1);
                                    ViewUtils2.show(holder.bottomIndicator);
                                } else {
                                    ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_sort_button_price_up);
                                    ViewUtils2.setSelected(holder.sortNameText, true);
                                }
                                break;
                            case 2:
                                if (isLargeLayout) {
                                    ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_filter_out_down_icon);
                                    ViewUtils2.setTextStyle(holder.sortNameText, 1);
                                    ViewUtils2.show(holder.bottomIndicator);
                                } else {
                                    ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_sort_button_price_down);
                                    ViewUtils2.setSelected(holder.sortNameText, true);
                                }
                                break;
                            default:
                                if (isLargeLayout) {
                                    ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_sort_button_price_800);
                                    ViewUtils2.setTextStyle(holder.sortNameText, 0);
                                    ViewUtils2.hide(holder.bottomIndicator);
                                } else {
                                    ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_sort_button_price);
                                    ViewUtils2.setSelected(holder.sortNameText, false);
                                }
                                break;
                        }
                    }
                    break;
                case 3:
                    ViewUtils2.hide(holder.redPointTip);
                    ViewUtils2.show(holder.sortIcon);
                    // While sortActive is on, the whole sortType 3 tab, with its text and icon, is
                    // disabled, and the else branch re-enables all three on the next bind.
                    if (sortActive) {
                        if (isLargeLayout) {
                            ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_sort_filter_button_selector_800);
                        } else {
                            ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_filter_selector);
                            ViewUtils2.setSelected(holder.sortIcon, false);
                            // The count is disabled only if it is already showing; its visibility
                            // is not changed here.
                            if (ViewUtils2.isVisible(holder.filterCountText)) {
                                ViewUtils2.setEnabled(holder.filterCountText, false);
                            }
                        }
                        ViewUtils2.setSelected(holder.sortNameText, false);
                        ViewUtils2.setEnabled(holder.sortNameText, false);
                        ViewUtils2.setEnabled(holder.sortIcon, false);

                        ViewUtils2.setEnabled(holder.itemView, false);
                    } else {
                        ViewUtils2.setEnabled(holder.itemView, true);
                        ViewUtils2.setEnabled(holder.sortNameText, true);
                        ViewUtils2.setEnabled(holder.sortIcon, true);
                        if (isLargeLayout) {
                            ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_sort_filter_button_selector_800);
                            ViewUtils2.setTextStyle(holder.sortNameText, filterCount > 0 ? 1 : 0);
                            ViewUtils2.setSelected(holder.sortIcon, filterCount > 0);
                        } else {
                            ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_filter_selector);
                            // With showCount on, the count number carries the state and the text
                            // and icon stay unselected; with it off, the text and icon are
                            // selected instead and the number is hidden.
                            if (showCount) {
                                if (filterCount > 0) {
                                    ViewUtils2.show(holder.filterCountText);
                                    // Counts above ten show as "10+", for example 11 gives "10+"
                                    // and 10 gives "10".
                                    final String num = filterCount > 10 ? "10+" : ListUtils.intToString(filterCount);
                                    ViewUtils2.setText(holder.filterCountText, num);
                                } else {
                                    ViewUtils2.hide(holder.filterCountText);
                                }
                                ViewUtils2.setSelected(holder.sortNameText, false);
                                ViewUtils2.setSelected(holder.sortIcon, false);
                            } else {
                                ViewUtils2.setSelected(holder.sortNameText, filterCount > 0);
                                ViewUtils2.setSelected(holder.sortIcon, filterCount > 0);
                                ViewUtils2.hide(holder.filterCountText);
                            }
                        }
                    }
                    break;
                case 4:
                    ViewUtils2.hideAll(holder.redPointTip, holder.filterCountText);
                    ViewUtils2.show(holder.sortIcon);
                    // Tab 4 is highlighted exactly when isDefaultSelected returns true.
                    boolean active = isDefaultSelected();
                    if (isLargeLayout) {
                        ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_product_list_filter_out_down_icon);
                        ViewUtils2.setTextStyle(holder.sortNameText, active ? 1 : 0);
                        ViewUtils2.setVisible(holder.bottomIndicator, active);
                    } else {
                        ViewUtils2.setImageRes(holder.sortIcon, R.drawable.lib_search_sort_tab_right_down_selector);
                        ViewUtils2.setSelected(holder.sortNameText, active);
                        ViewUtils2.setSelected(holder.sortIcon, active);
                    }
                    break;
                case 6:
                case 7:
                case 9:
                case 10:
                    ViewUtils2.hideAll(holder.sortIcon, holder.filterCountText);
                    // The red point follows selectedStateFlag, which activateSort clears.
                    ViewUtils2.setVisible(holder.redPointTip, selectedStateFlag);
                    if (isLargeLayout) {
                        ViewUtils2.setTextStyle(holder.sortNameText, sortActive ? 1 : 0);
                        ViewUtils2.setVisible(holder.bottomIndicator, sortActive);
                    } else {
                        ViewUtils2.setSelected(holder.sortNameText, sortActive);
                    }
                    break;
                case 8:
                    ViewUtils2.hideAll(holder.sortIcon, holder.redPointTip, holder.filterCountText);
                    if (isLargeLayout) {
                        // Tab 8 is highlighted only from hasFilterCheck, which setHasFilterCheck
                        // sets.
                        ViewUtils2.setTextStyle(holder.sortNameText, hasFilterCheck ? 1 : 0);
                        ViewUtils2.setVisible(holder.bottomIndicator, hasFilterCheck);
                    } else {
                        ViewUtils2.setSelected(holder.sortNameText, hasFilterCheck);
                    }
                    break;
                default:
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity and holder are captured at bind time, so a tap reports the entity
                    // that was bound to this holder.
                    sortCallback.onSortTabClick(sortEntity, holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return sortList != null ? sortList.size() : 0;
    }

    /**
     * 对外接口
     */
    // -------------------------------------------------------------------------------------------------------------------
    public final boolean isDefaultSelected() {
        // Returns true only when sortActive is off and selectedSort is 0, 5 or 6, or is 2 or 3
        // with hasExtraSort on; for example, selectedSort 3 with hasExtraSort off gives false.
        return !sortActive && (selectedSort == 0 ||
                selectedSort == 6 ||
                selectedSort == 5 ||
                hasExtraSort && (selectedSort == 3 ||
                        selectedSort == 2));
    }

    /**
     * 手动设置排序方式
     *
     * @param sortType 排序方式
     */
    final public void setSelectedSort(int sortType) {
        // Choosing a sort also turns off sortActive, then rebinds every tab.
        this.selectedSort = sortType;
        sortActive = false;
        notifyDataSetChanged();
    }

    /**
     * 设置当前筛选项数量
     *
     * @param count
     */
    public final void setFilterCount(int count) {
        // Rebinds every tab, although only the sortType 3 tab reads the count.
        this.filterCount = count;
        this.notifyDataSetChanged();
    }

    final public void setShowCount(boolean showCount) {
        // Does not rebind; the new value shows on the next notify or bind.
        this.showCount = showCount;
    }

    /**
     * 清除sortActive状态并回调当前排序方式
     */
    final public void clearSortSelection() {
        // Does nothing when sortActive is already off, so onSortRestored fires only on a real
        // change, after the tabs have been refreshed.
        if (sortActive) {
            sortActive = false;
            notifyDataSetChanged();
            if (sortCallback != null) {
                sortCallback.onSortRestored(selectedSort);
            }
        }
    }

    /**
     * 设置sortActive状态并隐藏小红点
     */
    final public void activateSort() {
        // Turning sortActive on also clears the red point flag before the rebind.
        this.sortActive = true;
        this.selectedStateFlag = false;
        notifyDataSetChanged();
    }

    /**
     * 设置排序类型8的选中态
     *
     * @param check 是否选中
     */
    final public void setHasFilterCheck(boolean check) {
        this.hasFilterCheck = check;
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示小红点
     *
     * @param flag
     */
    public final void setSelectedStateFlag(boolean flag) {
        // Does not rebind; activateSort clears this flag again.
        this.selectedStateFlag = flag;
    }

    /**
     * 顶部排序ViewHolder
     */
    public static class ProductListSortTabHolder extends RecyclerView.ViewHolder {
        private TextView sortNameText;//排序名称，可表示选中态（颜色突出）
        public ImageView sortIcon;//排序可选图标，表示排序方式和选中情况
        private View bottomIndicator;//仅800样式使用，选中情况底部指示
        private TextView filterCountText;//筛选条可加数字，表示筛选条已选情况
        private ImageView redPointTip;//小红点

        /**
         * The views are looked up once; which of them exist depends on the layout that
         * onCreateViewHolder inflated.
         */
        private ProductListSortTabHolder(View itemView) {
            super(itemView);
            sortNameText = (TextView) itemView.findViewById(R.id.txt_sort_name);
            bottomIndicator = itemView.findViewById(R.id.fl_sort_name_bottom_indication);
            sortIcon = (ImageView) itemView.findViewById(R.id.img_sort_icon);
            filterCountText = (TextView) itemView.findViewById(R.id.txt_sort_filter_count);
            redPointTip = (ImageView) itemView.findViewById(R.id.img_sort_red_point_tip);
        }
    }
}
