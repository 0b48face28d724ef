/*
 * Shows a list of categories as checkbox rows, where an entry whose cId is "-100" is drawn instead
 * as a "more" row showing its name. Each row kind gets its own click-listener object built from
 * this adapter, and checkbox rows also receive the holder, the model and its position. A
 * CategoryListener stored through setCategoryListener declares callbacks for the selection mode, a
 * checked change with the whole list and position, and the more action.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class OutCategoryAdapter extends RecyclerView.Adapter<OutCategoryAdapter.CategoryViewHolder> {

    private Context context;
    List<Catelogy> categories;
    CategoryListener categoryListener;

    /**
     * The list is kept by reference, so getCategories hands back the same object the caller passed
     * in, and edits to it are seen by the next bind.
     */
    public OutCategoryAdapter(final Context context, List<Catelogy> categories) {
        this.context = context;
        this.categories = categories;
    }

    public final List<Catelogy> getCategories() {
        return categories;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public OutCategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_dispatch_address_recycle_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OutCategoryAdapter.CategoryViewHolder holder, int position) {
        if (categories != null && position < categories.size() && categories.get(position) != null) {
            Catelogy item = categories.get(position);
            // Holders are reused between the two row kinds, so each branch shows one of the
            // checkbox and the more layout and hides the other.
            boolean moreLayout = item!= null && TextUtils.equals("-100", item.cId);
            if (moreLayout) {//更多按钮
                ViewUtils.gone(holder.checkBox);
                ViewUtils.show(holder.moreLayout);
                holder.textView.setText(categories.get(position).name);
                holder.textView.setOnClickListener(new CategoryMoreClickListener(this));
            } else if (categories.size() > position) {
                final Catelogy model = categories.get(position);
                ViewUtils.show(holder.checkBox);
                ViewUtils.gone(holder.moreLayout);
                holder.checkBox.setText(model.name);
                holder.checkBox.setChecked(model.isChecked());
                // The model and position are captured at bind time; a later rebind of this holder
                // replaces the listener.
                holder.checkBox.setOnClickListener(new CategoryItemClickListener(this, holder, model, position));
            }
        }
    }

    public final void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;
        RelativeLayout moreLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Every row layout holds all three views; which of them appear is decided during
            // binding.
            checkBox = (CheckBox) itemView.findViewById(R.id.product_filter_checkable_item);
            textView = (TextView) itemView.findViewById(R.id.product_filter_textview_item);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product_filter_more);
        }
    }

    public interface CategoryListener {
        boolean isMultiSelect();

        void onCategoryChecked(List<Catelogy> categories, int position, boolean isChecked);

        void onMoreClick();
    }
}
