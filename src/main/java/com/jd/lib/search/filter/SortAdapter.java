/*
 * Lists sort options in a RecyclerView. The option whose sortBody equals selectedIndex, written as
 * a string, is marked with bold text, a check icon, the selected view state, a selected
 * accessibility description and the highlight color. Each row gets a SortClickListener built with
 * the adapter and its entity, and the static accessors let such package classes read the listener
 * and read or change selectedIndex.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.sort2.SortChildSubListener;
import com.jd.lib.search.sort2.SortChildListener;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

    public static final int TYPE_DEFAULT = 0;
    private Context context;
    private SortChildSubListener listener;
    private List<SortConfigEntity.SortChildEntity> sortChildren;

    public SortAdapter(Context context, List<SortConfigEntity.SortChildEntity> sortChildren, SortChildListener listener) {
        this.context = context;
        this.sortChildren = sortChildren;
        // The cast fails with a ClassCastException unless the listener passed in is a
        // SortChildSubListener.
        this.listener = (SortChildSubListener) listener;
    }


    /**
     * Starts at 0 and is compared as text. For example, a value of 2 matches sortBody "2" but not
     * "02" or null.
     */
    private int selectedIndex = 0;


    static SortChildListener getListener(SortAdapter adapter) {
        return (SortChildListener) adapter.listener;
    }

    static int getSelectedIndex(SortAdapter adapter) {
        return adapter.selectedIndex;
    }
    /**
     * Only stores the value; rows show the new selection after they are rebound.
     */
    static void setSelectedIndex(SortAdapter adapter, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return (sortChildren != null) ? sortChildren.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder viewHolder, int position) {
        // A null list, an out-of-range position or a null entry leaves the recycled row unchanged.
        if (sortChildren == null || position >= sortChildren.size() || sortChildren.get(position) == null) {
            return;
        }
        SortConfigEntity.SortChildEntity entity = sortChildren.get(position);
        // 文案
        ViewUtil.setTextSafe(viewHolder.nameView, entity.name);
        // 选中态
        boolean isSelected = TextUtils.equals(String.valueOf(selectedIndex), entity.sortBody);
        ViewUtil.setTextStyle(viewHolder.nameView, isSelected ? 1 : 0);
        ViewUtil.setVisibleOrGone(viewHolder.iconView, isSelected);

        ViewUtil.setSelectedSafe(viewHolder.itemView,isSelected);
        // 辅助功能
        String name = TextUtils.isEmpty(entity.name) ? "" : entity.name;
        AccessibilityHelper.setSelectedDescription(name, viewHolder.itemView);

        if(isSelected) {
            ViewUtil.setTextColorBr(viewHolder.nameView);
        }else{
            ViewUtil.setTextColorC1(viewHolder.nameView);
        }

        // A fresh listener is attached on each bind, so a recycled row always acts on its current
        // entry.
        viewHolder.itemView.setOnClickListener(new SortClickListener(SortAdapter.this, entity));
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_product_composite_sort_item_800, viewGroup, false);
        return new SortViewHolder(view);
    }

    /**
     * ViewHolder
     */
    static final class SortViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;

        SortViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_sort_name_item);
            iconView = (ImageView) itemView.findViewById(R.id.img_select_icon_item);
            // The check icon is built once per holder from the icon font at 12dp in a fixed color.
            // Binding only shows or hides it.
            ViewUtil.setImageDrawableSafe(iconView, IconFontUtils.getIconDrawable(iconView.getContext(), "icon_font_search", R.string.jdif_search_duigou).sizeDp(12).color(ViewUtil.parseColorSafe("#f2270c")));
            ViewUtil.setTextSizeWithAdapter(nameView, 14f);

        }

    }
}
