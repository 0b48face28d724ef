/*
 * Left column of categories in a RecyclerView that highlights the one whose cId equals
 * selectedCategoryId. The selected row gets bold 15 text, a white background and a visible mark,
 * and every other row gets normal 13 text, a light grey background and a hidden mark.
 * setCategories and setSelectedCategoryId both redraw all rows. Taps go to a CategoryClickListener
 * built with this adapter and the row's holder, and the FilterTabCallback given to the constructor
 * is kept in a package-visible field.
 */
package com.jd.lib.search.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 左侧品类
 */
public class LeftCategoryAdapter extends RecyclerView.Adapter<LeftCategoryAdapter.CategoryViewHolder> {
    private ArrayList<Catelogy> categories;
    private String selectedCategoryId;
    FilterTabCallback listener;

    public LeftCategoryAdapter(ArrayList<Catelogy> categories, FilterTabCallback listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return categories != null ? categories.size() : 0;
    }

    public final void setCategories(ArrayList<Catelogy> categories) {
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    public final void setSelectedCategoryId(String selectedCategoryId) {
        // TextUtils.equals treats two nulls as equal, so setting the same id again, null included,
        // skips the full redraw.
        if (!TextUtils.equals(this.selectedCategoryId, selectedCategoryId)) {
            this.selectedCategoryId = selectedCategoryId;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder categoryHolder, int position) {
        if (categories != null && position < categories.size() && categories.get(position) != null) {
            // A null selectedCategoryId matches only a category whose cId is also null.
            if (TextUtils.equals(categories.get(position).cId, selectedCategoryId)) { //选中外观样式
                // Typeface, size, background and mark are set in both branches because a recycled
                // holder would otherwise keep the previous row's look.
                ViewUtils.setTypeface(categoryHolder.nameText, Typeface.defaultFromStyle(Typeface.BOLD));
                ViewUtils.setTextSize(categoryHolder.nameText, 15.0F);
                categoryHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));
                ViewUtils.showView(categoryHolder.selectMark);
            } else { //未选中外观样式
                ViewUtils.setTypeface(categoryHolder.nameText, Typeface.defaultFromStyle(Typeface.NORMAL));
                ViewUtils.setTextSize(categoryHolder.nameText, 13.0F);
                categoryHolder.container.setBackgroundColor(Color.parseColor("#f8f8f8"));
                ViewUtils.hideView(categoryHolder.selectMark);
            }
            ViewUtils.setText(categoryHolder.nameText, categories.get(position).getName());
            // The listener is built with the holder rather than a fixed position.
            categoryHolder.container.setOnClickListener(new CategoryClickListener(this, categoryHolder));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryView = ImageUtil.inflate(R.layout.lib_search_converge_left_category_list_item, parent, false);
        return new CategoryViewHolder(categoryView);
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView nameText;
        public View selectMark;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.left_category_container);
            nameText = (TextView) itemView.findViewById(R.id.left_category_name);
            selectMark = itemView.findViewById(R.id.left_select_mark);
        }
    }
}
