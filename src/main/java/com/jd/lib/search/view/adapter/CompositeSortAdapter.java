/*
 * Shows the sort options as rows and marks the row whose sort key equals selectedSort. In the
 * is800 layout the selected row gets bold text and a visible icon; otherwise it gets red text and
 * the icon, and the other rows get grey text and a hidden icon. Each row's click goes to a
 * SortItemClickListener given this adapter and that row's entity, and "0" acts as the no-selection
 * value that clearSelection restores.
 */
package com.jd.lib.search.view.adapter;

import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.sort.SortClickListener;
import com.jd.lib.search.core.model.entity.CompositeSortEntity;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class CompositeSortAdapter extends RecyclerView.Adapter<CompositeSortAdapter.SortViewHolder> {

    private boolean is800;
    private List<CompositeSortEntity> items;

    /**
     * Compared with TextUtils.equals, so a null sort key on an entity never matches the default
     * "0".
     */
    String selectedSort = "0";
    SortClickListener listener;

    @Override
    public void onBindViewHolder(SortViewHolder sortViewHolder, int pos) {
        // Rows with an out-of-range position or a null entity are left as previously bound,
        // including their old click listener.
        if (items != null && pos < items.size() && items.get(pos) != null) {
            CompositeSortEntity info = items.get(pos);
            ViewUtils2.setText(sortViewHolder.sortName, info.name);
            if (is800) {
                boolean flag = TextUtils.equals(selectedSort, info.sort);
                ViewUtils2.setTextStyle(sortViewHolder.sortName, flag ? Typeface.BOLD : Typeface.NORMAL);
                ViewUtils2.setVisible(sortViewHolder.selectIcon, flag);
            }else {
                if (TextUtils.equals(selectedSort, info.sort)) {
                    ViewUtils2.setTextColor(sortViewHolder.sortName, R.color.lib_search_color_f15353);
                    ViewUtils2.show(sortViewHolder.selectIcon);
                } else {
                    ViewUtils2.setTextColor(sortViewHolder.sortName, R.color.lib_search_color_868686);
                    ViewUtils2.hide(sortViewHolder.selectIcon);
                }
            }
            sortViewHolder.itemView.setOnClickListener(new SortItemClickListener(this, info));
        }
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // is800 picks the layout; both must contain the name and icon ids read by SortViewHolder.
        View view = ImageUtil.inflate(is800? R.layout.lib_search_product_composite_sort_item_800 : R.layout.lib_search_product_composite_sort_item, parent, false);
        return new SortViewHolder(view);
    }


    public CompositeSortAdapter(List<CompositeSortEntity> items, SortClickListener listener, boolean is800) {
        this.items = items;
        this.listener = listener;
        this.is800 = is800;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Redraws every row only when a selection other than "0" exists, so repeated calls cost
     * nothing.
     */
    public final void clearSelection() {
        if (!TextUtils.equals(selectedSort, "0")) {
            selectedSort = "0";
            notifyDataSetChanged();
        }
    }

    static final class SortViewHolder extends RecyclerView.ViewHolder {
        public TextView sortName;
        public ImageView selectIcon;

        public SortViewHolder(View itemView) {
            super(itemView);
            sortName = (TextView) itemView.findViewById(R.id.txt_sort_name_item);
            selectIcon = (ImageView) itemView.findViewById(R.id.img_select_icon_item);
        }
    }
}
