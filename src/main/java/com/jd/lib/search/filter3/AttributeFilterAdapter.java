/*
 * Shows attribute names as checkable rows, bolding the name and showing a check icon for each
 * position marked true in a caller-supplied SparseBooleanArray. The array, item list and limit
 * come from the constructor and are kept by reference, so checks made here by
 * AttributeCheckListener are visible to whoever passed the array in. Each bind attaches a new
 * AttributeCheckListener for its position, and that listener calls back into the static accessors
 * and showLimitToast below.
 */
package com.jd.lib.search.filter3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

public class AttributeFilterAdapter extends RecyclerView.Adapter<AttributeFilterAdapter.AttributeFilterViewHolder> {
    /**
     * showLimitToast stays silent unless limit is above this value, so a limit of 0 or less shows
     * no message.
     */
    public static final int DEFAULT_VALUE = 0;

    private List<Item> items;
    private SparseBooleanArray checkedArray;
    private Context context;
    private int limit;

    public AttributeFilterAdapter(@NonNull Context context,
                                  @NonNull List<Item> items,
                                  @NonNull SparseBooleanArray checkedMap,
                                  int topLimit) {
        this.context = context;
        this.items = items;
        this.checkedArray = checkedMap;
        this.limit = topLimit;
    }

    /**
     * These static accessors let the package's click listener read state that is private to this
     * adapter.
     */
    static int getLimit(AttributeFilterAdapter adapter) {
        return adapter.limit;
    }

    static SparseBooleanArray getCheckedArray(AttributeFilterAdapter adapter) {
        return adapter.checkedArray;
    }

    static void showLimitToast(AttributeFilterAdapter adapter) {
        if (adapter.limit > DEFAULT_VALUE) {
            // The limit is inserted into the formatted top-limit string; for example a limit of 5
            // is passed as "5".
            String toast = SearchResourceUtil.getFormattedString(R.string.JDSEARCH_lib_search_product_filter_toplimit, String.valueOf(adapter.limit));
            ToastUtils.shortToast(adapter.context, toast);
        }
    }

    @NonNull
    @Override
    public AttributeFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View attributeFilterView = ImageUtil.inflate(parent.getContext(),
                R.layout.lib_search_product_attribute_filter_item_layout, parent, false);
        return new AttributeFilterViewHolder(attributeFilterView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items != null? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeFilterViewHolder holder, int position) {
        // When the item is null, its showName is empty or the checked array is null, nothing is
        // set, so a recycled holder keeps the text and listener it had before.
        if (position <= items.size() && items.get(position) != null
                && !TextUtils.isEmpty(items.get(position).showName) && checkedArray != null) {
            ViewUtil.setTextSafe(holder.getNameView(), items.get(position).showName);
            ViewUtil.setTextColorRes(holder.getNameView(),ViewUtil.isDarkMode()? R.color.lib_search_color_ECECEC : R.color.lib_search_color_262626);

            // SparseBooleanArray.get returns false for positions never put, so rows start
            // unchecked unless the caller's array marks them.
            boolean isSelected = checkedArray.get(position);
            ViewUtil.setSelectedSafe(holder.getContainer(), isSelected);
            ViewUtil.setVisibleOrGone(holder.getCheckIcon(), isSelected);

            if (isSelected) {
                ViewUtil.setTextStyle(holder.getNameView(), Typeface.BOLD);
            } else {
                ViewUtil.setTextStyle(holder.getNameView(), Typeface.NORMAL);
            }
            // A fresh listener is attached on every bind so its captured position and holder match
            // the current row.
            holder.itemView.setOnClickListener(new AttributeCheckListener(this, position, holder));
        }
    }

    static final class AttributeFilterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView nameView;
        private ImageView checkIcon;

        AttributeFilterViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.ll_attribute_content_container);
            this.nameView = view.findViewById(R.id.txt_attribute_filter_name);
            this.checkIcon = view.findViewById(R.id.img_left_select_icon);
            // The check icon is built once per holder from an icon font glyph at 12dp with a fixed
            // color; binds only change its visibility.
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(checkIcon.getContext(),"icon_font_search", R.string.jdif_search_duigou).sizeDp(12).color(ColorUtils.parseColorOrDefault("#f2270c"));
            ViewUtil.setImageDrawableSafe(checkIcon,iconDrawable);
        }

        LinearLayout getContainer() {
            return this.container;
        }

        TextView getNameView() {
            return this.nameView;
        }

        ImageView getCheckIcon() {
            return this.checkIcon;
        }
    }

}
