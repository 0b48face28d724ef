/*
 * Renders a row of filter tabs from a list of FilterOutEntity, binding each tab by its dateType: 2
 * shows a configured filter's name, 1 shows an activity promotion image, and 3 and 4 show an
 * IdPlus or search filter name with a dropdown arrow. The constructor decides once whether the row
 * scrolls, which then sets each tab's width and margins at bind time. Taps go to the
 * FilterListener2 set through setClickListener: onReset for types 1 and 2, and onClickFilter for
 * types 3 and 4 after the arrow turns red and points up. Types 3 and 4 also report to the optional
 * FilterCallback while binding, and resetTabStyle lets callers switch a tab to its drop-down look
 * until the next bind.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.FilterCallback;
import com.jd.lib.search.core.config.SizeConfig;
import com.jd.lib.search.core.listener.FilterListener2;
import com.jd.lib.search.core.listener.tracker.ExposureHelper;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.IdPlusOutFilter;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 筛选项adapter
 */
public class ProductListFilterOutAdapter800 extends RecyclerView.Adapter<ProductListFilterOutAdapter800.ProductListFilterOutHolder> {

    /**
     * Optional, set through setFilterCallback; while it is null the type 3 and 4 binds skip their
     * notification.
     */
    private FilterCallback filterCallback;
    /**
     * Held by reference as passed in; a null list gives zero items.
     */
    private List<FilterOutEntity> entities;
    Context context;
    ExposureHelper exposureHelper;
    /**
     * While null, taps on any tab do nothing, and the arrow of type 3 and 4 tabs does not change.
     */
    FilterListener2 clickListener;
    /**
     * Set by the constructor and read on every bind to choose between scroll widths and average
     * widths; it is public, so callers can change it later.
     */
    public boolean scrollable;

    /**
     * 筛选项item的viewholder
     */
    static final class ProductListFilterOutHolder extends RecyclerView.ViewHolder {
        TextView filterText;
        private ImageView promotionImage;
        private ImageView babyIcon;
        /**
         * Shown by resetTabStyle and hidden again at the start of every bind, so the drop-down
         * look lasts only until the holder is rebound.
         */
        private View dropFilterBg;// 重置样式时显示，绑定时隐藏
        /**
         * URL last loaded into promotionImage for this holder, so bindActivityFilter can skip
         * reloading the same image when a recycled holder is rebound.
         */
        private String promotionUrl;
        private RelativeLayout filterButton;
        private View rootView;

        public ProductListFilterOutHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            filterButton = rootView.findViewById(R.id.filter_button);
            babyIcon = rootView.findViewById(R.id.filter_promotion_baby);
            promotionImage = rootView.findViewById(R.id.filter_promotion);
            filterText = rootView.findViewById(R.id.filter_text);
            dropFilterBg = rootView.findViewById(R.id.select_drop_filter_bg);
            // Starts hidden; only an IdPlus filter whose idPlusParam is babyModel shows it.
            ViewUtils.gone(babyIcon);
        }
    }

    public ProductListFilterOutAdapter800(Context context, List<FilterOutEntity> entities, ExposureHelper helper) {
        this.context = context;
        this.entities = entities;
        this.exposureHelper = helper;
        // More than four entries make the row scroll, for example five entries give true and four
        // give false; a null list counts as not scrollable.
        if (entities != null && entities.size() > 4) {
            scrollable = true;
        } else {
            scrollable = false;
        }
    }

    @Override
    public ProductListFilterOutAdapter800.ProductListFilterOutHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = ImageUtil.inflate(context, R.layout.lib_search_filter_tab_recycle_item_800, viewGroup, false);
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).height = SizeConfig.filterTabHeight;
        return new ProductListFilterOutHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProductListFilterOutAdapter800.ProductListFilterOutHolder holder, final int position) {
        // All binding, including the entity data, happens only when the item has margin layout
        // params; otherwise the holder is left as it was.
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            int width;
            if (scrollable) {
                // 可滚动时首尾item留出边距
                width = ViewUtils.getScrollItemWidth() + DimenUtils.dp2px(8f);
                // In the scrolling row only the first item gets a 6dp left margin and only the
                // last gets a 6dp right margin, so the middle items sit flush against each other.
                params.setMargins(position == 0 ? DimenUtils.dp2px(6f) : 0, 0, position == getItemCount() - 1 ? DimenUtils.dp2px(6f) : 0, 0);
            } else {
                // 不滚动时首个item左边距8，其余item左边距4
                width = ViewUtils.getAverageItemWidth() + DimenUtils.dp2px(8f);
                // Every non-scrolling item has a 4dp left gap; the first item gets 8dp, so the row
                // starts with the larger inset.
                params.setMargins(position == 0 ? DimenUtils.dp2px(8f) : DimenUtils.dp2px(4f), 0, 0, 0);
            }
            params.width = width;

            // Width and margins are already applied at this point, so an out-of-range position
            // still gets its size but no content.
            if (entities == null || position >= entities.size()) {
                return;
            }

            // Holders are recycled, so the drop background, baby icon and arrow left by an earlier
            // bind are cleared before the new entity is drawn.
            ViewUtils2.hide(holder.dropFilterBg);
            ViewUtils.gone(holder.babyIcon);
            if (holder.filterText != null) {
                holder.filterText.setCompoundDrawables(null, null, null, null);
            }

            final FilterOutEntity e = entities.get(position);
            if (e != null) {
                // Exposure position is 1-based, so the item at position 0 gets 1.
                e.expoPosition = position + 1;
            }
            // A null entity maps to -1, which matches no case, so only the reset above is applied.
            switch (e == null ? -1 : e.dateType) {
                case 2:
                    bindConfiguredFilter(holder, e.jdServiceFilter);
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onReset(e, holder, position);
                            }
                        }
                    });
                    break;

                case 1:
                    bindActivityFilter(holder, e.activityEntity);
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onReset(e, holder, position);
                            }
                        }
                    });
                    break;

                case 3:
                    // The callback gets the export name before any styling, and only when both the
                    // callback and the IdPlus data exist.
                    if (filterCallback != null && e.idPlusOutEntity != null) {
                        filterCallback.onBindIdPlusFilter(e.idPlusOutEntity.exportName, e);
                    }
                    final IdPlusOutFilter filter = e.idPlusOutEntity;
                    ViewUtils.gone(holder.promotionImage);
                    ViewUtils.visible(holder.filterText);
                    if (filter != null) {
                        // Only the babyModel parameter shows the baby icon, and the icon's
                        // selected state follows isChecked.
                        if (TextUtils.equals(filter.idPlusParam, "babyModel")) {
                            ViewUtils.visible(holder.babyIcon);
                            if (holder.babyIcon != null) {
                                holder.babyIcon.setSelected(filter.isChecked);
                            }
                        } else {
                            ViewUtils.gone(holder.babyIcon);
                        }
                        // Unchecked shows exportName in normal grey text with a grey down arrow
                        // (type 2); checked shows showName in bold red with a red down arrow (type
                        // 4) and the checked background.
                        if (!filter.isChecked) {
                            holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_262626));
                            ViewUtils.setTypeface(holder.filterText, Typeface.defaultFromStyle(Typeface.NORMAL));
                            holder.filterText.setText(filter.exportName);
                            setArrowIcon(2, holder.filterText);
                            setNotCheckedStyle(holder);
                        } else {
                            holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_F2270C));
                            ViewUtils.setTypeface(holder.filterText, Typeface.defaultFromStyle(Typeface.BOLD));
                            holder.filterText.setText(filter.showName);
                            setArrowIcon(4, holder.filterText);
                            setCheckedStyle(holder);
                        }
                    }
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                // The arrow turns red and points up (type 3) before the listener
                                // runs, marking the tab as opened; the next bind sets it back to
                                // type 2 or 4.
                                setArrowIcon(3, holder.filterText);
                                clickListener.onClickFilter(e, holder, position);
                            }
                        }
                    });
                    break;

                case 4:
                    if (filterCallback != null && e.searchFilter != null) {
                        filterCallback.onBindSearchFilter(e.searchFilter.expandSortId, e);
                    }
                    final UnifiedFilter filter2 = e.searchFilter;
                    ViewUtils.gone(holder.promotionImage);
                    ViewUtils.visible(holder.filterText);
                    if (filter2 != null) {
                        // 展示当前筛选条是否有选中的筛选项
                        if ((TextUtils.equals(filter2.expandSortName, context.getString(R.string.product_filter_brand)) && !filter2.isAlphabeticalOrdersEmpty()) || filter2.isSelectedEmpty()) {
                            holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_262626));
                            ViewUtils.setTypeface(holder.filterText, Typeface.defaultFromStyle(Typeface.NORMAL));
                            holder.filterText.setText(filter2.expandSortName);
                            setArrowIcon(2, holder.filterText);
                            setNotCheckedStyle(holder);
                        } else {
                            holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_F2270C));
                            ViewUtils.setTypeface(holder.filterText, Typeface.defaultFromStyle(Typeface.BOLD));
                            // When the tab counts as selected, it shows the chosen item names
                            // instead of the filter name.
                            holder.filterText.setText(filter2.getItemNamesForShow());
                            setArrowIcon(4, holder.filterText);
                            setCheckedStyle(holder);
                        }
                    }
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                setArrowIcon(3, holder.filterText);
                                clickListener.onClickFilter(e, holder, position);
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id does not follow an entity when the list
        // is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    public final void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public final void setClickListener(FilterListener2 listener) {
        this.clickListener = listener;
    }

    /**
     * Binds an activity tab as an image only: the text is hidden, and the background shows whether
     * the activity has been clicked.
     */
    public final void bindActivityFilter(ProductListFilterOutHolder holder, ActivityFilterEntity activityFilterEntity) {
        ViewUtils.gone(holder.filterText);
        if (activityFilterEntity != null) {
            // The load is skipped when the holder already has a URL and the new one is equal or
            // empty; for example, held "a" with new "" keeps "a", while held "a" with new "b"
            // loads "b" and remembers it.
            if (!TextUtils.isEmpty(holder.promotionUrl) && (TextUtils.equals(holder.promotionUrl, activityFilterEntity.promotionImgUrl) || TextUtils.isEmpty(activityFilterEntity.promotionImgUrl))) {

            } else {
                JDImageUtils.displayImage(activityFilterEntity.promotionImgUrl, holder.promotionImage);
                holder.promotionUrl = activityFilterEntity.promotionImgUrl;
            }
            ViewUtils2.show(holder.promotionImage);
            if (!activityFilterEntity.hasClicked) {
                setNotCheckedStyle(holder);
            } else {
                setCheckedStyle(holder);
            }
        }
    }

    /**
     * Binds a configured filter as text without an arrow; both states show showName, and only the
     * text color and the background differ.
     */
    public final void bindConfiguredFilter(ProductListFilterOutHolder holder, ConfiguredFilter item) {
        ViewUtils.gone(holder.promotionImage);
        ViewUtils.visible(holder.filterText);
        if (item != null) {
            if (!item.isChecked()) {
                holder.filterText.setText(item.showName);
                holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_262626));
                setNotCheckedStyle(holder);
            } else {
                holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_F0250F));
                holder.filterText.setText(item.showName);
                setCheckedStyle(holder);
            }
        }
    }

    /**
     * 设置文字右侧箭头：1、2为普通上/下箭头，3、4为红色上/下箭头
     */
    private void setArrowIcon(int type, TextView textView) {
        // -1 stands for an unknown type, which leaves the text view's current drawables unchanged.
        int id = -1;
        switch (type) {
            case 1:
                id = R.drawable.lib_search_product_list_filter_out_up_icon;
                break;
            case 2:
                id = R.drawable.lib_search_product_list_filter_out_down_icon;
                break;
            case 3:
                id = R.drawable.lib_search_product_list_filter_out_up_red;
                break;
            case 4:
                id = R.drawable.lib_search_product_list_filter_out_down_red;
                break;
        }
        if (id != -1 && context != null) {
            Drawable drawable;
            // From API 21 on, the two-argument getDrawable is used with a null theme; older
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = context.getResources().getDrawable(id, null);
            } else {
                drawable = context.getResources().getDrawable(id);
            }
            if (drawable != null && textView != null) {
                // setCompoundDrawables draws with the bounds it is given, so without the
                // intrinsic-size bounds the arrow would draw at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * 重置筛选项item样式
     *
     * @param holder 筛选项item的viewholder
     */
    public final void resetTabStyle(ProductListFilterOutHolder holder) {
        // Clears the tab background, shows the drop overlay and sets the text to bold red; the
        // next onBindViewHolder hides the overlay again and restores the tab's normal style.
        if (holder.filterButton != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.filterButton.setBackground(null);
            } else {
                holder.filterButton.setBackgroundDrawable(null);
            }
        }
        ViewUtils2.show(holder.dropFilterBg);
        if (holder != null && holder.filterText != null) {
            holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_F2270C));
            ViewUtils.setTypeface(holder.filterText, Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 设置筛选项标签为选中样式
     */
    private void setCheckedStyle(ProductListFilterOutHolder holder) {
        // Uses the checked background drawable, setBackground from API 16 on and
        // setBackgroundDrawable before that; there is no text change here, and callers set the
        // text style themselves.
        if (holder.filterButton != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.filterButton.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style_800));
            } else {
                holder.filterButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style_800));
            }
        }
    }

    /**
     * 设置未选中筛选项标签的样式
     *
     * @param holder 筛选项标签的viewholder
     */
    private void setNotCheckedStyle(ProductListFilterOutHolder holder) {
        // Same version split as setCheckedStyle, with the not-checked background drawable.
        if (holder.filterButton != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.filterButton.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style_800));
            } else {
                holder.filterButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style_800));
            }
        }
    }
}
