/*
 * Binds the children of one DynamicFilterItem as checkable filter chips in a RecyclerView. While
 * the item is closed, the count is capped at its closed line count times two or three chips per
 * row; once open, every child shows. Each bind applies the dark or light text style, fixes line
 * limits by language, and restores the checked state from the data before attaching a
 * TypefaceCheckListener. The chip background is built in applyCheckStyle only after CornerMeasure
 * reports a radius, and it reads whatever filterStyle is set at that moment. Package-level static
 * accessors expose the listener, as a FilterCallback, and the items list to other classes in the
 * package.
 */
package com.jd.lib.search.filter;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.model.entity.DynamicFilterChild;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

public class DynamicFilterAdapter extends RecyclerView.Adapter<DynamicFilterAdapter.FilterViewHolder> {
    /**
     * Same list object as filterItem.items, assigned in the constructor; it stays null when the
     * adapter is built with a null item.
     */
    List<DynamicFilterChild> items;
    private final DynamicFilterItem filterItem;
    private ViewCallbackAdapter listener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    public static final int viewTypeDefault = 0;

    public DynamicFilterAdapter(DynamicFilterItem dynamicFilterItem) {
        this.filterItem = dynamicFilterItem;
        if (dynamicFilterItem != null) {
            this.items = dynamicFilterItem.items;
        }
    }

    /**
     * Read by applyCheckStyle each time a corner measurement returns, so a new style shows on
     * chips bound after the change.
     */
    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }


    public void setListener(ViewCallbackAdapter listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Within this class, items is set only from a non-null filterItem, which is what lets the
        // lines below dereference filterItem without a check.
        if (items == null) {
            return 0;
        }
        // An open item shows all its children, whatever the closed line count.
        if (filterItem.mIsOpen) {
            return items.size();
        }
        int lineCount = filterItem.getCloseLines();
        // Example: with getCloseLines() returning 2 and nexpandType "2", the cap is 2 * 2 = 4, so
        // 10 children show 4; any other nexpandType gives 2 * 3 = 6.
        int gridRowSize = 3;
        if (TextUtils.equals("2", filterItem.nexpandType)) {
            gridRowSize = 2;
        }
        // Zero closed lines hides every chip while the item is closed.
        if (lineCount == 0) {
            return 0;
        }
        return Math.min(items.size(), lineCount * gridRowSize);
    }

    @Override
    public int getItemViewType(int position) {
        if (filterItem == null) {
            return 1;
        }
        // The type is nexpandType passed through SearchDataUtils.parseInt with 1 as the first
        // argument; onCreateViewHolder ignores viewType, so every type gets the same layout.
        return SearchDataUtils.parseInt(1, filterItem.nexpandType);
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, and the checkbox and title views are looked up
        // once here and kept on the holder for reuse.
        FilterViewHolder holder = new FilterViewHolder(View.inflate(parent.getContext(), R.layout.lib_search_filter_button, null));
        holder.checkBox = holder.itemView.findViewById(R.id.product_filter_checkable_item);
        holder.titleView = holder.itemView.findViewById(R.id.product_filter_textview_item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FilterViewHolder) {
            // Both the checkbox style and the title colour switch with dark mode, so a recycled
            // holder is restyled on every bind.
            if (ViewUtil.isDarkMode()) {
                viewHolder.checkBox.setTextAppearance(viewHolder.itemView.getContext(), R.style.lib_search_search_filter_checkbox_dark);
                ViewUtil.setTextColorRes(viewHolder.titleView, R.color.lib_search_color_ECECEC);
            } else {
                viewHolder.checkBox.setTextAppearance(viewHolder.itemView.getContext(), R.style.lib_search_search_filter_checkbox);
                ViewUtil.setTextColorRes(viewHolder.titleView, R.color.lib_search_color_1A1A1A);
            }

            // The radius arrives through the callback, and only then is the checkbox's state
            // background built with it.
            CornerMeasure.measureCorner(2, 15, viewHolder.checkBox, new CornerMeasure.Callback() {
                @Override
                public void onResult(int radius) {
                    applyCheckStyle(viewHolder.checkBox, radius);
                }
            });
            // The title view gets its rounded background from a ShapeBackgroundApplier once its
            // own corner measurement returns.
            ShapeBackgroundApplier measureUtils =  new ShapeBackgroundApplier(viewHolder, 1);
            CornerMeasure.measureCorner(2, 15, viewHolder.titleView, measureUtils);
            
            ViewUtil.setTextSizeWithAdapter(viewHolder.checkBox, 11);
            ViewUtil.setTextSizeWithAdapter(viewHolder.titleView, 11);

            // A position past the list, or a null child, stops the bind after styling, so no text
            // or listener is set for it.
            if (items != null && position < items.size()) {
                final DynamicFilterChild filterInfo = items.get(position);
                if (filterInfo == null) {
                    return;
                }


                viewHolder.checkBox.setVisibility(View.VISIBLE);

                // Chinese text is cut to one line; other languages get two lines with no ellipsis,
                // so the full name can show.
                if (SearchPageUtils.isChineseLanguage()) {
                    ViewUtil.setMaxLinesSafe(viewHolder.checkBox, 1);//中文全部截断
                } else {
                    ViewUtil.setMaxLinesSafe(viewHolder.checkBox, 2);//非中文全展示
                    ViewUtil.clearEllipsize(viewHolder.checkBox);
                }
                // Only the checkbox is shown for a child; the title view is hidden on every bound
                // chip.
                viewHolder.titleView.setVisibility(View.GONE);

                // The old listener is removed first, so setting the checked state from the data
                // does not fire the listener left on a recycled holder.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setText(filterInfo.showName);
                viewHolder.checkBox.setChecked(filterInfo.isChecked());
                AccessibilityHelper.bindCheckBoxState(viewHolder.checkBox);

                // The new listener is given this adapter, the bound position and the holder, and
                // is attached only after the state is set.
                viewHolder.checkBox.setOnCheckedChangeListener(new TypefaceCheckListener(this, position, viewHolder));

                // Bold marks a checked child and normal an unchecked one, matching the data at
                // bind time.
                viewHolder.checkBox.setTypeface(filterInfo.isChecked() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        }
    }

    /**
     * Its checkBox and titleView fields are filled in onCreateViewHolder, not in this constructor.
     */
    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView titleView;

        public FilterViewHolder(View itemView) {
            super(itemView);

        }
    }

    /** Told when a chip of the adapter is checked or unchecked. */
    public interface FilterCallback {
        void onChecked(CompoundButton checkBox, List<DynamicFilterChild> items, int position, boolean isChecked);
    }

    /**
     * The listener field is a ViewCallbackAdapter, returned here as a FilterCallback; either
     * accessor may return null if nothing was set.
     */
    static FilterCallback getListener(DynamicFilterAdapter adapter) {
        return adapter.listener;
    }

    static List<DynamicFilterChild> getItems(DynamicFilterAdapter adapter) {
        return adapter.items;
    }

    /**
     * Pressed and checked states share the selected drawable: a fill chosen by filterStyle for
     * selected, a 0.5 stroke and the given radius. Every other state gets the unselected fill with
     * no stroke. A StateListDrawable uses the first entry that matches, so the empty state set
     * must be added last or it would match every state.
     */
    void applyCheckStyle(CheckBox checkBox, int radius) {
        GradientConfig selectedConfig = new GradientConfig();
        selectedConfig.cornerRadius = radius;
        selectedConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, true);
        selectedConfig.strokeColor = "#FA2C19";
        selectedConfig.strokeWidth = 0.5f;

        GradientConfig lightConfig = new GradientConfig();
        lightConfig.cornerRadius = radius;
        lightConfig.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, false);

        GradientDrawable selectDrawable = GradientDrawableUtil.createFromConfig(selectedConfig);
        GradientDrawable unSelectDrawable = GradientDrawableUtil.createFromConfig(lightConfig);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, selectDrawable);
        drawable.addState(new int[]{}, unSelectDrawable);
        ViewUtil.setBackgroundDrawable(checkBox, drawable);
    }

}
