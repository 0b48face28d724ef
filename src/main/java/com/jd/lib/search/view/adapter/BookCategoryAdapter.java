/*
 * Binds a list of book category entries to rows that each show a name and a radio button,
 * colouring the name and setting the radio from the entry's checked flag. Taps go to a
 * BookCategoryItemClickListener that is given this adapter and the row's holder. The callback
 * registered through setListener or setOnItemClickListener is kept in the package-visible listener
 * field.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.CategoryListener;
import com.jd.lib.search.core.model.entity.CatelogyLevelFourForBook;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class BookCategoryAdapter extends RecyclerView.Adapter<BookCategoryAdapter.ItemViewHolder> {

    /**
     * Kept as passed in, not copied; a null list is tolerated by getItemCount, which then reports
     * zero rows.
     */
    List<CatelogyLevelFourForBook> categories;
    CategoryListener listener;

    public BookCategoryAdapter(List<CatelogyLevelFourForBook> items) {
        this.categories = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(R.layout.lib_search_filter_book_category_list_item,
                                          parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = holder;
        // Positions past the end, or positions holding a null entry, are skipped, so such a row
        // keeps whatever it was last bound to.
        if (!ViewUtils.hasNull(new Object[]{}) && position < categories.size()
                && categories.get(position) != null) {
            CatelogyLevelFourForBook item = categories.get(position);
            String text = item.catalogName;

            ViewUtils.setText(itemViewHolder.itemText, text);

            // Both branches set the colour and the radio state because holders are recycled.
            // Setting only the checked case would leave a stale checked look on rows reused for
            // unchecked entries.
            if (item.isChecked()) {
                itemViewHolder.itemText.setTextColor(
                        ViewUtils.getColor(R.color.lib_search_color_f15353));
                itemViewHolder.itemRadio.setChecked(true);
            } else {
                itemViewHolder.itemText.setTextColor(
                        ViewUtils.getColor(R.color.lib_search_color_252525));
                itemViewHolder.itemRadio.setChecked(false);
            }
            itemViewHolder.itemView.setOnClickListener(
                    new BookCategoryItemClickListener(this, itemViewHolder));
        }
    }

    /**
     * 设置监听
     */
    public final void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    /** Listener of a tapped book category; BookCategoryFragment sets one. */
    public interface OnBookItemClickListener extends CategoryListener {
    }

    /**
     * Writes the same field as setListener, so whichever of the two is called last decides the
     * callback.
     */
    public final void setOnItemClickListener(OnBookItemClickListener listener) {
        setListener(listener);
    }

    /**
     * 获取总数
     */
    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    final static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView  itemText;
        public RadioButton itemRadio;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
            itemRadio = (RadioButton) itemView.findViewById(R.id.item_checkbox);
        }
    }
}
