/*
 * Binds a list of Catelogy entries to rows that each show a title and a selection mark. A checked
 * entry shows the mark with a bold title, and an unchecked one hides the mark and uses a normal
 * title. Every bind sets the checked state, visibility and typeface, so a recycled row keeps
 * nothing from its last entry. Each row's click goes to a CatelogyClickListener built from this
 * adapter, the holder and the bound entry. The package-level getListener returns whatever
 * setListener stored, or null before that. The caller's list is kept by reference, so changes to
 * it show only after the adapter is notified.
 */
package com.jd.lib.search.filter3;

import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.CatelogyListener;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public static final int DEFAULT_FLAG = 0;
    private List<Catelogy> categories;
    private CatelogyListener listener;
    public CategoryAdapter(List<Catelogy> list) {
        categories = list;
    }

    static CatelogyListener getListener(CategoryAdapter adapter) {
        return adapter.listener;
    }

    public final void setListener(CatelogyListener listener) {
        this.listener = listener;
    }


    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, since RecyclerView adds the row itself.
        View view = ImageUtil.inflate(parent.getContext(), R.layout.lib_search_filter_product_category_list_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryViewHolder viewHolder = holder;
        // Nothing is bound when either the holder or the list is null.
        if (!SearchDataUtils.hasNullArg(viewHolder, categories)) {
            // 列表项可能为null
            boolean isDarkMode = ViewUtil.isDarkMode();
            // A position past the end of the list also returns without touching the row.
            if (position >= categories.size() || categories.get(position) == null) {
                return;
            }
            Catelogy catelogy = categories.get(position);
            ViewUtil.setTextSafe(CategoryViewHolder.getTitleView(viewHolder), catelogy.getName());
            // Colors are picked from the current theme on every bind, so rows bound after a theme
            // switch get the new resources.
            int normalColor = isDarkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_262626;
            int checkedColor = isDarkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_262626;
            if (catelogy.isChecked())  {
                // setChecked is guarded against a missing radio button, and the ViewUtil
                // visibility and text helpers receive the views directly.
                if (CategoryViewHolder.getRadioButton(viewHolder) != null) {
                    CategoryViewHolder.getRadioButton(viewHolder).setChecked(true);
                }
                ViewUtil.setVisible(CategoryViewHolder.getRadioButton(viewHolder));
                ViewUtil.setTextColorRes(CategoryViewHolder.getTitleView(viewHolder), checkedColor);
                ViewUtil.setTextStyle(CategoryViewHolder.getTitleView(viewHolder), Typeface.BOLD);
            } else {
                if (CategoryViewHolder.getRadioButton(viewHolder) != null) {
                    CategoryViewHolder.getRadioButton(viewHolder).setChecked(false);
                }
                ViewUtil.setGone(CategoryViewHolder.getRadioButton(viewHolder));
                ViewUtil.setTextColorRes(CategoryViewHolder.getTitleView(viewHolder), normalColor);
                ViewUtil.setTextStyle(CategoryViewHolder.getTitleView(viewHolder), Typeface.NORMAL);
            }
            // The listener is replaced on every bind, so it refers to the entry bound here rather
            // than one from an earlier use of this holder.
            viewHolder.itemView.setOnClickListener(new CatelogyClickListener(CategoryAdapter.this, viewHolder, catelogy));
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return categories != null ? categories.size() : 0;
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RadioButton radioButton;

        CategoryViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txt_product_category_item);
            radioButton = view.findViewById(R.id.rb_category_radio_check_item);
            // Edge length of the mark in dp.
            final int size = 12;
            // Reads the context from radioButton, so the row layout must contain that view. The
            // mark is a font icon from the search icon set, tinted by parsing a fixed hex string
            // through parseColorOrDefault.
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(radioButton.getContext(), "icon_font_search", R.string.jdif_search_duigou)
                    .sizeDp(size).color(ColorUtils.parseColorOrDefault("#f2270c"));
            // The same icon is registered for the checked, pressed and default states, so it looks
            // the same in every state. Whether it appears depends only on the visibility set in
            // onBindViewHolder.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, iconDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, iconDrawable);
            stateListDrawable.addState(new int[]{}, iconDrawable);
            radioButton.setButtonDrawable(stateListDrawable);
        }

        static TextView getTitleView(CategoryViewHolder holder) {
            return holder.titleView;
        }

        static RadioButton getRadioButton(CategoryViewHolder holder) {
            return holder.radioButton;
        }
    }
}
