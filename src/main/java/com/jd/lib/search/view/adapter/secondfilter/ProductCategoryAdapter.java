/*
 * Shows a list of Catelogy entries as radio-style rows and picks one of two item layouts depending
 * on whether a style string was given. Binding copies each entry's checked state onto the radio
 * button and the text color. It also attaches a click listener that receives this adapter, the
 * holder and the entry. The CategorySelectListener passed to setCategoryListener is kept in a
 * package-private field, and this class itself never calls it.
 */
package com.jd.lib.search.view.adapter.secondfilter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.CategorySelectListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * 筛选类目adapter
 */
public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.CategoryHolder> {

    /**
     * May be null; getItemCount then reports 0, so no row is ever bound.
     */
    private List<Catelogy> categories;
    CategorySelectListener categoryListener;
    /**
     * Only emptiness matters: null or "" selects the original item layout, and any other value
     * selects the _new one.
     */
    private String style;

    public ProductCategoryAdapter(List<Catelogy> categories, String style) {
        this.categories = categories;
        this.style = style;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (TextUtils.isEmpty(style)) {
            view = ImageUtil.inflate(R.layout.lib_search_filter_product_category_list_item, parent, false);
        } else {
            view = ImageUtil.inflate(R.layout.lib_search_filter_product_category_list_item_new, parent, false);
        }
        return new CategoryHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        if (!ViewUtils.hasNull(new Object[]{})) {
            // Guards against positions past the list and against null entries, leaving such
            // holders untouched.
            if (position < categories.size() && categories.get(position) != null) {
                Catelogy catelogy = categories.get(position);
                ViewUtils.setText(categoryHolder.nameView, catelogy.getName());
                // The radio state and the text color are set in both branches, so a recycled
                // holder never keeps the previous row's look.
                if (catelogy.isChecked()) {
                    categoryHolder.radioButton.setChecked(true);
                    categoryHolder.nameView.setTextColor(ViewUtils.getColor(R.color.lib_search_color_f15353));
                } else {
                    categoryHolder.radioButton.setChecked(false);
                    categoryHolder.nameView.setTextColor(ViewUtils.getColor(R.color.lib_search_color_252525));
                }
                // A new listener is created on every bind, so it always refers to the entry
                // currently shown in this holder.
                categoryHolder.itemView.setOnClickListener(new CategoryItemClickListener(this, categoryHolder, catelogy));
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    public final void setCategoryListener(CategorySelectListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Caches the name text and the radio button from whichever item layout was inflated, so both
     * layouts must contain the same two ids.
     */
    static final class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RadioButton radioButton;


        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_product_category_item);
            radioButton = itemView.findViewById(R.id.rb_category_radio_check_item);
        }

    }

}
