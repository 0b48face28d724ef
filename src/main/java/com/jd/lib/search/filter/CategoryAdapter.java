/*
 * Binds a list of Catelogy entries into filter rows. Each row shows either a checkbox or, for an
 * entry whose cId is "-100", a "more" text view. Both views get rounded backgrounds through
 * CornerMeasure with FilterActionCallback. The static applyCheckedBackground and
 * applyDefaultBackground build those drawables from a measured radius and the current filter
 * style. Checkbox taps go to CategoryItemClickListener, which updates the entry and reports
 * through CategoryCallback; taps on "more" go to ClearClickListener, which calls onClear. Those
 * listener classes reach the private callback and list through the static accessors.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public static final int DEFAULT_TYPE = 0;

    /**
     * A raw list that is expected to hold Catelogy objects; bind casts each entry and skips null
     * ones.
     */
    private ArrayList categories;
    private CategoryCallback callback;
    private Context context;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    /**
     * mode and selectedPosition only affect accessibility: when mode is 2, the row at
     * selectedPosition requests accessibility focus each time it binds.
     */
    private int mode;
    private int selectedPosition;

    public CategoryAdapter(Context context, ArrayList categories, int mode, int selectedPosition) {
        this.context = context;
        this.categories = categories;
        this.mode = mode;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Used by the package's listener classes to reach the private callback; returns null until
     * setCallback is called.
     */
    static CategoryCallback getCallback(CategoryAdapter adapter) {
        return adapter.callback;
    }

    static List categoriesOf(CategoryAdapter adapter) {
        return adapter.categories;
    }

    /**
     * Returns the same list object the adapter binds, with an unchecked cast to Catelogy, so
     * changes made through it appear after a notify call.
     */
    public final List<Catelogy> getCategories() {
        return categories;
    }

    public final void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public final void setCallback(CategoryCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public final CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = ImageUtil.inflate(context, R.layout.lib_search_filter_dispatch_recycle_item, parent, false);
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(inflate);
        categoryViewHolder.checkBox = inflate.findViewById(R.id.product_filter_checkable_item);
        categoryViewHolder.moreView = inflate.findViewById(R.id.tv_more);
        return categoryViewHolder;
    }

    @Override
    public final void onBindViewHolder(
        @NonNull CategoryViewHolder holder, int position) {
        final CategoryViewHolder viewHolder = holder;
        final ArrayList categories = this.categories;
        // Out-of-range positions and null entries leave the holder unchanged.
        if(categories == null || position >= categories.size() || categories.get(position) == null) {
            return;
        }
        // The text appearance and the "more" color, like both corner measurements below, are
        // reapplied on every bind, so a recycled row follows the current dark-mode setting
        // whichever of its views is visible.
        if (ViewUtil.isDarkMode()){
            viewHolder.checkBox.setTextAppearance(viewHolder.itemView.getContext(), R.style.lib_search_search_filter_checkbox_dark);
            ViewUtil.setTextColorRes(viewHolder.moreView, R.color.lib_search_color_ECECEC);
        }else {
            viewHolder.checkBox.setTextAppearance(viewHolder.itemView.getContext(), R.style.lib_search_search_filter_checkbox);
            ViewUtil.setTextColorRes(viewHolder.moreView, com.weltetia.common.R.color.button_r_font_color);
        }
        // 设置checkBox圆角
        CornerMeasure.measureCorner(2, 15, viewHolder.checkBox, new FilterActionCallback(this, viewHolder, 1));
        // 设置“更多”的圆角背景
        CornerMeasure.measureCorner(2, 15, viewHolder.moreView, new FilterActionCallback(this, viewHolder, 0));
        // 适老化
        if (JDTalriTiaUtils.isTalriTia()) {
            // 文字大小适配
            ViewUtil.setTextSizeForElder(viewHolder.checkBox, 11);
            ViewUtil.setTextSizeForElder(viewHolder.moreView, 11);
        }
        CheckBox checkBox = viewHolder.checkBox;
        TextView moreView = viewHolder.moreView;

        // cId 为 -100 的项以“更多”视图展示
        final Catelogy categoryTemp = (Catelogy) categories.get(position);
        // An entry with cId "-100" hides the checkbox, shows its name in moreView, and makes a tap
        // on it call onClear instead of toggling a selection.
        if (categoryTemp != null && TextUtils.equals("-100", categoryTemp.cId)) {
            // 隐藏checkbox，显示“更多”
            ViewUtil.setGone(checkBox);
            ViewUtil.setVisible(moreView);
            moreView.setText(((Catelogy) categories.get(position)).name);
            viewHolder.moreView.setOnClickListener(new ClearClickListener(this));
        } else if (categories.size() > position) {
            // 设置checkbox内容
            Catelogy catelogy = (Catelogy) categories.get(position);
            ViewUtil.setVisible(checkBox);
            ViewUtil.setGone(moreView);
            // 中文环境下，控制分类字体最大行数
            if (SearchPageUtils.isChineseLanguage()) {
                // In Chinese the label keeps one line with its default ellipsizing; other
                // languages get two lines with no ellipsis.
                ViewUtil.setMaxLinesSafe(checkBox, 1);
            } else {
                ViewUtil.setMaxLinesSafe(checkBox, 2);
                ViewUtil.clearEllipsize(checkBox);
            }
            checkBox.setText(catelogy.name);
            // setChecked does not fire the click listener, so restoring the saved state during
            // bind reports nothing to the callback.
            checkBox.setChecked(catelogy.isChecked());
            if (mode == 2 && selectedPosition == position) {
                AccessibilityHelper.requestAccessibilityFocus(checkBox);
            }
            AccessibilityHelper.bindCheckBoxState(checkBox);
            // Each bind creates a new listener that captures this row's entry, holder and
            // position.
            checkBox.setOnClickListener(new CategoryItemClickListener(this, viewHolder, catelogy, position));
        }
    }

    @Override
    public final int getItemCount() {
        if(categories == null) {
            return 0;
        } else  {
            return categories.size();
        }
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder{

        CheckBox checkBox;
        TextView moreView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * onSelected gets the whole list, the tapped position and the new checked state; isLocked is
     * asked before each tap is accepted; onClear comes from the "more" row.
     */
    public interface CategoryCallback {
        void onSelected(List categories, int position, boolean isChecked);
        boolean isLocked();
        void onClear();
    }

    /**
     * Builds a selector for holder.checkBox from the measured radius. The pressed and checked
     * states get the style's checked fill plus a 0.5-wide "#FA2C19" stroke; every other state gets
     * the unchecked fill.
     */
    public static void applyCheckedBackground(CategoryAdapter ctx, CategoryViewHolder holder, int radius) {
        // 1. 构建选中的渐变drawable
        GradientConfig checkedConfig = new GradientConfig();
        // The same radius is reused for the unchecked drawable so both states have matching
        // corners.
        float cornerRadius = checkedConfig.cornerRadius = radius;
        checkedConfig.solidColor = AddressHelper.getFilterBackgroundColor(ctx.filterStyle, true);
        checkedConfig.strokeColor = "#FA2C19";
        checkedConfig.strokeWidth = 0.5f;

        // 2. 构建默认状态的渐变drawable
        GradientConfig uncheckedConfig = new GradientConfig();
        uncheckedConfig.cornerRadius = cornerRadius;
        uncheckedConfig.solidColor = AddressHelper.getFilterBackgroundColor(ctx.filterStyle, false);
        GradientDrawable checkedDrawable = GradientDrawableUtil.createFromConfig(checkedConfig);
        GradientDrawable uncheckedDrawable = GradientDrawableUtil.createFromConfig(uncheckedConfig);

        // 3. 构建状态选择器
        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the empty state set must come
        // last, because placed first it would match every state. Example: a checked box that is
        // not pressed fails the first entry and matches the second.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, checkedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateDrawable.addState(new int[]{}, uncheckedDrawable);

        // 4. 应用到CheckBox
        ViewUtil.setBackgroundDrawable(holder.checkBox, stateDrawable);
    }

    /**
     * The "more" view has no checked state, so it gets a single drawable with the unchecked fill
     * and the measured radius.
     */
    public static void applyDefaultBackground(CategoryAdapter ctx, CategoryViewHolder holder, int radius) {
        GradientConfig uncheckedConfig = new GradientConfig();
        uncheckedConfig.solidColor = AddressHelper.getFilterBackgroundColor(ctx.filterStyle, false);
        uncheckedConfig.cornerRadius = radius;
        GradientDrawable uncheckedDrawable = GradientDrawableUtil.createFromConfig(uncheckedConfig);
        ViewUtil.setBackgroundDrawable(holder.moreView, uncheckedDrawable);
    }


}
