/*
 * Lists brands as checkable rows in one of two modes, chosen by whichever setter was called last.
 * setSectionData shows AlphabeItem rows grouped by first letter, with a letter header on the first
 * row of each group, and tracks checks in a SparseBooleanArray edited by BrandCheckListener;
 * setItemData shows plain Item rows without headers and tracks checks in a HashMap edited by
 * BrandMapCheckListener. Both listeners reach the private fields through the static accessors and
 * call showLimitToast when the limit blocks a check. Until a setter runs, both lists are null and
 * the adapter reports zero rows.
 */
package com.jd.lib.search.filter3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.AlphabeItem;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandFilterAdapter extends RecyclerView.Adapter<BrandFilterAdapter.BrandFilterViewHolder> implements SectionIndexer {
    /**
     * showLimitToast only shows a message when limit is greater than this value.
     */
    public static final int DEFAULT_VALUE = 0;

    private List<Item> items;
    private HashMap<Integer, Boolean> checkedMap;
    /**
     * True after setItemData and false after setSectionData; it decides which list, which checked
     * store and which listener every count and bind uses.
     */
    private boolean useItemList;

    /**
     * Raw list whose elements are cast to AlphabeItem when bound and when sections are computed.
     */
    private ArrayList sectionItems;
    private SparseBooleanArray checkedArray;
    private Context context;
    private int limit;

    /**
     * Only context and limit are set here; no rows appear until setSectionData or setItemData
     * supplies data.
     */
    public BrandFilterAdapter(Context context, int topLimit) {
        this.context = context;
        this.limit = topLimit;
    }

    static HashMap<Integer, Boolean> getCheckedMap(BrandFilterAdapter adapter) {
        return adapter.checkedMap;
    }

    static SparseBooleanArray getCheckedArray(BrandFilterAdapter adapter) {
        return adapter.checkedArray;
    }

    static int getLimit(BrandFilterAdapter adapter) {
        return adapter.limit;
    }

    /**
     * For a limit of 3 the top-limit string is formatted with "3"; with limit 0 or less no toast
     * is shown.
     */
    static void showLimitToast(BrandFilterAdapter adapter) {
        if (adapter.limit > DEFAULT_VALUE) {
            String toast = SearchResourceUtil.getFormattedString(R.string.JDSEARCH_lib_search_product_filter_toplimit, String.valueOf(adapter.limit));
            ToastUtils.shortToast(adapter.context, toast);
        }
    }

    /**
     * Switches to letter-section mode and keeps both arguments by reference, so checks made by
     * BrandCheckListener land in the caller's array; the full rebind redraws every row in the new
     * mode.
     */
    public void setSectionData(@NonNull ArrayList list,
                        @NonNull SparseBooleanArray sparseBooleanArray) {
        useItemList = false;
        sectionItems = list;
        checkedArray = sparseBooleanArray;
        notifyDataSetChanged();
    }

    /**
     * Switches to plain-item mode and keeps the list and map by reference; BrandMapCheckListener
     * puts true entries into, and removes entries from, the caller's map.
     */
    public void setItemData(@NonNull List<Item> itemList, @NonNull HashMap<Integer, Boolean> checkedMap) {
        useItemList = true;
        this.items = itemList;
        this.checkedMap = checkedMap;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BrandFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View brandView = ImageUtil.inflate(parent.getContext(),
                R.layout.lib_search_product_brand_filter_item_layout, parent, false);
        return new BrandFilterViewHolder(brandView);
    }

    @Override
    public int getItemCount() {
        // The count follows the active mode only; the other mode's list is ignored even when
        // non-null.
        if (useItemList) {
            return items != null ? items.size() : 0;
        }
        return sectionItems != null ? sectionItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandFilterViewHolder holder, int position) {
        if (holder != null) {
            // Dark mode is read once per bind and picks the background and text colors for the
            // row.
            final boolean isDark = ViewUtil.isDarkMode();
            if (useItemList) {
                if (position <= items.size() && items.get(position) != null
                        && !TextUtils.isEmpty(items.get(position).showName) && checkedMap != null) {

                    if (isDark){
                        ViewUtil.setBackgroundColorRes(holder.getContentContainer(), R.color.lib_search_color_1D1B1B);
                        ViewUtil.setTextColorRes(holder.getNameView(), R.color.lib_search_color_ECECEC);
                    }else {
                        ViewUtil.setBackgroundColorRes(holder.getContentContainer(), R.color.lib_search_color_ffffff);
                        ViewUtil.setTextColorRes(holder.getNameView(), R.color.lib_search_color_262626);
                    }

                    // Plain-item mode never shows the letter header, which a holder last bound in
                    // section mode could still be showing.
                    ViewUtil.setGone(holder.getIndexContainer());
                    ViewUtil.setTextSafe(holder.getNameView(), items.get(position).showName);

                    // 默认都未勾选
                    boolean isSelected = checkedMap.get(position) == null ? false : checkedMap.get(position);
                    ViewUtil.setSelectedSafe(holder.getContentContainer(), isSelected);
                    ViewUtil.setVisibleOrGone(holder.getCheckIcon(), isSelected);

                    if (isSelected) {
                        ViewUtil.setTextStyle(holder.getNameView(), Typeface.BOLD);
                    } else {
                        ViewUtil.setTextStyle(holder.getNameView(), Typeface.NORMAL);
                    }
                    // BrandMapCheckListener applies the limit by counting true values in the map.
                    holder.itemView.setOnClickListener(new BrandMapCheckListener(this, position, holder));
                }
            } else {
                if (position <= sectionItems.size() && sectionItems.get(position) != null && checkedArray != null) {
                    if (isDark) {
                        ViewUtil.setBackgroundColorRes(holder.getIndexContainer(), R.color.lib_search_color_1D1B1B);
                        ViewUtil.setBackgroundColorRes(holder.getDivider(), R.color.lib_search_color_302E2E);
                        ViewUtil.setTextColorRes(holder.getIndexText(), R.color.lib_search_color_ECECEC);
                        ViewUtil.setTextColorRes(holder.getNameView(), R.color.lib_search_color_ECECEC);
                    } else {
                        ViewUtil.setBackgroundColorRes(holder.getIndexContainer(), R.color.lib_search_color_ffffff);
                        ViewUtil.setBackgroundColorRes(holder.getDivider(), R.color.lib_search_color_F2F2F2);
                        ViewUtil.setTextColorRes(holder.getIndexText(), R.color.lib_search_color_262626);
                        ViewUtil.setTextColorRes(holder.getNameView(), R.color.lib_search_color_262626);
                    }
                    // The cast relies on section mode holding only AlphabeItem elements.
                    AlphabeItem item = (AlphabeItem) sectionItems.get(position);
                    // Example: with sortLetters A, A, B at positions 0, 1, 2, position 1 has
                    // section 'A' whose first position is 0, so its header is hidden, while
                    // positions 0 and 2 each show one.
                    int section = getSectionForPosition(position);
                    // 品牌筛选AZ字母
                    if (position == getPositionForSection(section)) {
                        ViewUtil.setVisible(holder.getIndexContainer());
                        ViewUtil.setTextSafe(holder.getIndexText(), item.sortLetters);
                    } else {
                        ViewUtil.setGone(holder.getIndexContainer());
                    }
                    ViewUtil.setTextSafe(holder.getNameView(), item.showName);

                    // Positions never put into the array read as false, so they start unchecked.
                    boolean isSelected = checkedArray.get(position);
                    ViewUtil.setSelectedSafe(holder.getContentContainer(), isSelected);
                    ViewUtil.setVisibleOrGone(holder.getCheckIcon(), isSelected);

                    if (isSelected) {
                        ViewUtil.setTextStyle(holder.getNameView(), Typeface.BOLD);
                    } else {
                        ViewUtil.setTextStyle(holder.getNameView(), Typeface.NORMAL);
                    }
                    // Section mode uses BrandCheckListener, which works on the SparseBooleanArray
                    // rather than the map.
                    holder.itemView.setOnClickListener(new BrandCheckListener(this, position, holder));
                }
            }
        }
    }

    /**
     * 根据首字母获取位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the first row and returns the first item whose uppercased first sort letter
        // equals the section as a char code, or -1 when none match; the scan is linear, so each
        // bind costs more as the list grows.
        for (int i = 0; i < getItemCount(); i++) {
            if (sectionItems != null && sectionItems.get(i) != null && ((AlphabeItem) sectionItems.get(i)).sortLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据位置获取首字母
     */
    @Override
    public int getSectionForPosition(int position) {
        if (sectionItems != null && sectionItems.get(position) != null) {
            // Returns the first character of sortLetters as its int char code, so 'B' gives 66;
            // returns 0 when the list or item is null.
            return ((AlphabeItem) sectionItems.get(position)).sortLetters.charAt(0);
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section array is provided; section lookups go only through the two methods above.
        return null;
    }

    static final class BrandFilterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout indexContainer;
        private RelativeLayout contentContainer;
        private TextView indexText;
        private TextView nameView;
        private ImageView checkIcon;
        private View divider;

        BrandFilterViewHolder(View view) {
            super(view);
            this.indexContainer = view.findViewById(R.id.rl_character_index_container);
            this.contentContainer = view.findViewById(R.id.rl_brand_content_container);
            this.indexText = view.findViewById(R.id.txt_character_index);
            this.divider = view.findViewById(R.id.view_character_divider);
            this.nameView = view.findViewById(R.id.txt_brand_filter_name);
            this.checkIcon = view.findViewById(R.id.img_left_select_icon);
            // The check icon is created once per holder; binds only change its visibility.
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(checkIcon.getContext(), "icon_font_search", R.string.jdif_search_duigou).sizeDp(12).color(ColorUtils.parseColorOrDefault("#f2270c"));
            ViewUtil.setImageDrawableSafe(checkIcon, iconDrawable);
        }

        RelativeLayout getContentContainer() {
            return this.contentContainer;
        }

        TextView getNameView() {
            return this.nameView;
        }

        RelativeLayout getIndexContainer() {
            return this.indexContainer;
        }

        TextView getIndexText() {
            return this.indexText;
        }

        ImageView getCheckIcon() {
            return this.checkIcon;
        }

        View getDivider() {
            return this.divider;
        }
    }

}
