/*
 * Lists second-level categories and marks the one whose id equals the selected id. updateData
 * replaces both the list and the selected id, then redraws every row. A matching row shows its tag
 * view and bold text, while the others hide the tag and use normal text. Only the first row's
 * label gets the filter_all string in front of its name. Each bound row gets a
 * RightCategoryClickListener built from this adapter and that row's holder.
 */
package com.jd.lib.search.view.adapter;

import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.StringUtil;

import java.util.ArrayList;

/**
 * @Package com.jd.lib.search.view.adapter
 * @Description: 二级分类adapter
 */
public class RightCategoryAdapter extends RecyclerView.Adapter<RightCategoryAdapter.CategoryViewHolder> {

    private ArrayList<Catelogy> categories;

    /**
     * Compared with each category's cId through TextUtils.equals, so a null selected id matches a
     * category whose cId is also null.
     */
    private String selectedId;

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public View tagView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.right_category_name);
            tagView = itemView.findViewById(R.id.right_select_tag);
        }
    }

    public RightCategoryAdapter(FilterTabCallback callback) {
        this.callback = callback;
    }

    FilterTabCallback callback;

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryViewHolder viewHolder = holder;
        // Out-of-range positions and null entries skip binding entirely, so the recycled row keeps
        // whatever it showed before.
        if (categories != null && position < categories.size() && categories.get(position) != null) {
            if (TextUtils.equals(categories.get(position).cId, selectedId)) {
                ViewUtils.showView(viewHolder.tagView);
                ViewUtils.setTypeface(viewHolder.nameView, Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                ViewUtils.hideView(viewHolder.tagView);
                ViewUtils.setTypeface(viewHolder.nameView, Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // For a first category named X the label reads the filter_all text followed by X;
            // every later row shows just its name.
            if (position == 0) {
                ViewUtils.setText(viewHolder.nameView, StringUtil.getString(R.string.filter_all) + categories.get(position).getName());
            } else {
                ViewUtils.setText(viewHolder.nameView, categories.get(position).getName());
            }

            viewHolder.itemView.setOnClickListener(new RightCategoryClickListener(this, viewHolder));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = ImageUtil.inflate(R.layout.lib_search_converge_right_category_list_item, parent, false);
        return new CategoryViewHolder(content);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return categories == null ? 0 : categories.size();
    }

    public final void updateData(ArrayList<Catelogy> categories, String categoryId) {
        this.categories = categories;
        this.selectedId = categoryId;
        notifyDataSetChanged();
    }

}
