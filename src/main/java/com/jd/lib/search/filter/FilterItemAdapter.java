/*
 * Drives a three-column grid of filter item checkboxes for one UnifiedFilter, capping the visible
 * count by rows depending on whether the filter is open. Binding picks a logo layout or a
 * text-only layout per item, shapes the label text, restores the checked state and attaches a
 * per-position change listener; in the expanded grid the last slot can become an "all brands"
 * label instead. The item list is re-read from the filter on construction, reloadItems and
 * updateFilter, choosing the pro-brand list when isProBrand is set. Clicks reach the registered
 * OnFilterActionListener through the helper listener classes, which read the listener and items
 * via the static accessors.
 */
package com.jd.lib.search.filter;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * Adapter for a filter's item grid.
 * Renders filter item buttons (with optional logo),
 * handles selection, and supports expand/collapse.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ItemViewHolder> {

    /**
     * Default display mode; only mode 1 makes binding request accessibility focus on the selected
     * item.
     */
    public static final int INITIAL_MODE = 0;

    // Callback interface for filter interactions.
    public interface OnFilterActionListener {
        /**
         * Requested from the "all brands" slot's click handler, ActionClickListener.
         */
        void onClearRequested();

        void onItemChecked(CompoundButton buttonView, List<Item> itemList, int position, boolean isChecked);
    }

    private OnFilterActionListener listener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    private UnifiedFilter filter;
    private List<Item> items;
    /**
     * Position to focus for accessibility in mode 1; -1 after clearSelection, which matches no
     * position.
     */
    private int selectedIndex;
    private int displayMode = INITIAL_MODE;
    /**
     * Row counts multiply by three columns in getItemCount, so 1, 3 and 8 rows allow 3, 9 and 24
     * items.
     */
    private int collapsedRows;
    private int expandedRows;

    public FilterItemAdapter(UnifiedFilter filter, int displayMode, int selectedIndex) {
        this.filter = filter;
        // Brand-first filters show more rows while collapsed
        this.collapsedRows = filter.isBrandFirst() ? 3 : 1;
        // number of rows when expanded
        this.expandedRows = 8;
        // Must stay consistent with reloadItems and updateFilter, which apply the same pro-brand
        // choice.
        this.items = filter.isProBrand ? filter.getProBrandItems() : filter.getItems();
        this.selectedIndex = selectedIndex;
        this.displayMode = displayMode;
    }

    /**
     * Builds a pressed/checked background with a stroke and a plain default background, both with
     * the given corner radius and colors from the adapter's filterStyle, which stays null until
     * setFilterStyle is called.
     */
    public static void applyCheckBoxStyle(FilterItemAdapter adapter, CheckBox item, int radius) {
        GradientConfig config = new GradientConfig();
        config.cornerRadius = radius;
        config.solidColor = AddressHelper.getFilterBackgroundColor(adapter.filterStyle, false);
        GradientConfig config2 = new GradientConfig();
        config2.cornerRadius = radius;
        config2.solidColor = AddressHelper.getFilterBackgroundColor(adapter.filterStyle, true);
        config2.strokeColor = "#FA2C19";
        config2.strokeWidth = 0.5f;
        GradientDrawable gradientDrawable = GradientDrawableUtil.createFromConfig(config2);
        GradientDrawable gradientDrawable2 = GradientDrawableUtil.createFromConfig(config);
        //selector按下的配置
        StateListDrawable drr = new StateListDrawable();
        // Pressed and checked share the stroked drawable; the empty state set goes last because a
        // StateListDrawable uses the first entry whose states match, and an empty set matches
        // everything.
        drr.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
        drr.addState(new int[]{android.R.attr.state_checked}, gradientDrawable);
        drr.addState(new int[]{}, gradientDrawable2);
        //设置按钮为选中状态下显示的样式
        ViewUtil.setBackgroundDrawable(item, drr);
    }

    static OnFilterActionListener getListener(FilterItemAdapter adapter) {
        return adapter.listener;
    }

    static List<Item> getItems(FilterItemAdapter adapter) {
        return adapter.items;
    }

    /**
     * Empties the checkbox text through the normal label path, so line limits and elder text size
     * are still applied; the adapter argument is not read.
     */
    static void clearLabelText(FilterItemAdapter adapter, CheckBox checkBox) {
        setLabelText(checkBox, "");
    }

    public void reloadItems() {
        // Without a filter there is nothing to re-read, so the current list and display stay as
        // they are.
        if (filter == null) return;
        if (filter != null) {
            items = filter.isProBrand ? filter.getProBrandItems() : filter.getItems();
            notifyDataSetChanged();
        }
    }

    public void updateFilter(UnifiedFilter newFilter, int mode, int selectedIdx) {
        this.filter = newFilter;
        this.items = newFilter.isProBrand ? newFilter.getProBrandItems() : newFilter.getItems();
        this.selectedIndex = selectedIdx;
        this.displayMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Clears the selected index
     */
    public void clearSelection() {
        // Does not notify the adapter, so already bound rows are unaffected until they are
        // rebound.
        selectedIndex = -1;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // Three columns; expandedRows rows when open, collapsedRows rows otherwise
        int maxItems = (filter.isOpen ? expandedRows : collapsedRows) * 3;
        return Math.min(items.size(), maxItems);
    }

    // Store filter style from layoutParam
    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void setOnFilterActionListener(OnFilterActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(parent.getContext(), R.layout.lib_search_filter_button, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        viewHolder.checkBox = view.findViewById(R.id.product_filter_checkable_item);
        viewHolder.label = view.findViewById(R.id.product_filter_textview_item);
        viewHolder.logo = view.findViewById(R.id.iv_logo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Logo mode applies only when showLogoStyle is exactly "1"; a null value also counts as
        // text mode.
        boolean isLogoStyle = TextUtils.equals(filter.showLogoStyle, "1");
        boolean isDarkMode = ViewUtil.isDarkMode();

        if (isLogoStyle) {
            // The two modes attach different corner-measure callbacks to the checkbox; the label
            // always gets its own callback below.
            CornerMeasure.measureCorner(2, 15, holder.checkBox, new ShapeBackgroundApplier(holder.checkBox, 4));
        } else {
            CornerMeasure.measureCorner(2, 15, holder.checkBox, new CheckCallbackDispatcher(this, holder.checkBox, 2));
        }
        if (isDarkMode) {
            holder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox_dark);
            ViewUtil.setTextColorRes(holder.label, R.color.lib_search_color_ECECEC);
        } else {
            holder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox);
            ViewUtil.setTextColorRes(holder.label, R.color.lib_search_color_1A1A1A);
        }
        CornerMeasure.measureCorner(2, 15, holder.label, new ShapeBackgroundApplier(holder, 0));
        CheckBox checkBox = holder.checkBox;
        // Remove previous listener before binding new data
        checkBox.setOnCheckedChangeListener(null);

        if (displayMode == 1 && selectedIndex == position) {
            AccessibilityHelper.requestAccessibilityFocus(checkBox);
        }

        // The last slot of the expanded grid: 8 rows * 3 - 1 = 23. getItemCount only reaches it
        // when the filter is open and has at least 24 items.
        int moreIndex = expandedRows * 3 - 1;
        SimpleDraweeView icon = holder.logo;
        TextView label = holder.label;

        // Special case: the last expanded slot shows the "all brands" entry unless the filter is pro-brand or single
        if (position == moreIndex && !filter.isProBrand && !filter.isSingle) {
            checkBox.setVisibility(View.GONE);
            label.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            label.setText(label.getContext().getString(R.string.JDSEARCH_lib_search_product_filter_all_brand));
            ViewUtil.setTextSizeForElder(label, 11);
            label.setOnClickListener(new ActionClickListener(this));
            return;
        }

        // Guards against a list that shrank since getItemCount was read, and against null entries.
        if (items == null || position >= items.size() || items.get(position) == null) {
            return;
        }

        Item item = items.get(position);
        // A logo URL is shown only when the filter is also in logo mode; a logo URL in text mode
        // falls back to the text-only branch.
        if (!TextUtils.isEmpty(item.logourl) && isLogoStyle) {
            checkBox.setLines(1);
            checkBox.setVisibility(View.VISIBLE);
            label.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            FilterItemAdapter.setLabelText(checkBox, items.get(position).showName);
            JDDisplayImageOptions options = new JDDisplayImageOptions().setPlaceholder(4);
            ImageLoadListener listener = new ImageLoadListener(this, holder);
            // The load listener gets the holder, so it acts on whatever row the holder shows when
            // loading finishes.
            JDImageUtils.displayImage(item.logourl, icon, options, listener);
            checkBox.setChecked(items.get(position).isChecked());
            AccessibilityHelper.setDescription(checkBox, items.get(position).showName);
            AccessibilityHelper.bindCheckBoxState(checkBox);
            checkBox.setOnCheckedChangeListener(new FilterCheckedListener(this, position));
        } else {
            checkBox.setLines(1);
            icon.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            label.setVisibility(View.GONE);
            FilterItemAdapter.setLabelText(checkBox, items.get(position).showName);
            checkBox.setChecked(items.get(position).isChecked());
            AccessibilityHelper.setDescription(checkBox, items.get(position).showName);
            AccessibilityHelper.bindCheckBoxState(checkBox);
            checkBox.setOnCheckedChangeListener(new SecondFilterCheckedListener(this, position));
        }

        // TalriTia mode sets the elder text size for every item, including two-part labels, whose
        // span path does not set it itself.
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeForElder(checkBox, 11);
        }
    }

    /**
     * Fits a name like "Brand(123)" into one grid cell as two lines: the part before the first
     * bracket, then the rest with brackets removed. Names with one bracket split into exactly two
     * parts; anything else, including an empty or null name, is shown as plain text, one line for
     * Chinese and up to two unellipsized lines otherwise.
     */
    private static void setLabelText(CheckBox checkBox, String showName) {
        if (TextUtils.isEmpty(showName)) {
            showName = "";
        }
        String expression = null;
        // ASCII "(" takes priority; the full-width form is checked only if no ASCII bracket is
        // present. The ASCII form is escaped because split takes a regex.
        if (showName.contains("(")) {
            expression = "\\(";
        } else if (showName.contains("（")) {
            expression = "（";
        }
        if (!TextUtils.isEmpty(expression)) {
            String[] array = showName.split(expression);
            // "A(1)(2)" splits into three parts, and a trailing "A(" into one, since split drops
            // trailing empty strings; both take the plain-text path.
            if (array.length == 2) {
                try {
                    // Cell width is the popup width minus 52dp of margins, divided by the three
                    // columns; the name's room is that minus its width at size 10 and 26dp of
                    // padding.
                    int popLabelWidth = (SearchViewUtils.getPopupWidth() - DPIUtil.dip2px(52)) / 3;
                    float textMaxWidth = popLabelWidth - SearchViewUtils.measureTextWidth(array[0], 10) - DPIUtil.dip2px(26);//名称框最大宽度
                    boolean tag = false;//是否裁剪名称
                    int maxTimes = 5;//裁剪最大次数
                    // Drops one character at a time, at most five times, while the name still
                    // leaves no room; any remaining overflow is accepted.
                    while (textMaxWidth <= 0 && maxTimes > 0) {
                        maxTimes--;
                        tag = true;
                        array[0] = array[0].substring(0, array[0].length() - 1);
                        textMaxWidth = popLabelWidth - SearchViewUtils.measureTextWidth(array[0], 10) - DPIUtil.dip2px(26);
                    }
                    // After trimming, three more characters are replaced by "...". For example
                    // "ABCDEFGHIJ" trimmed twice becomes "ABCDEFGH", then "ABCDE...".
                    if (tag) {
                        array[0] = array[0].substring(0, array[0].length() - 3) + "...";
                    }
                    String changedText;
                    // TalriTia mode keeps only the name part and drops the second line.
                    if (JDTalriTiaUtils.isTalriTia()) {
                        changedText = array[0];
                    } else {
                        changedText = array[0] + "\n" + array[1];
                    }
                    // Split removed only the opening bracket, so "ABC(12)" is now "ABC\n12)" and
                    // this strips the closing one, giving "ABC\n12".
                    changedText = changedText.replace("(", "").replace(")", "").replace("（", "").replace("）", "");
                    float subTextSp = 10;
                    if (JDTalriTiaUtils.isTalriTia()) {
                        subTextSp = JDTalriTiaUtils.getSecondaryTextSize();
                    }
                    SpannableString spannableString = new SpannableString(changedText);
                    // One absolute size covers the whole text, both lines, at 10sp or the TalriTia
                    // secondary size.
                    spannableString.setSpan(new AbsoluteSizeSpan(DPIUtil.sp2px(checkBox.getContext(), subTextSp)), 0, changedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkBox.setLines(2);
                    checkBox.setText(spannableString);
                } catch (Exception e) {
                    if (SearchPageUtils.isChineseLanguage()) {
                        ViewUtil.setMaxLinesSafe(checkBox, 1);
                    } else {
                        ViewUtil.setMaxLinesSafe(checkBox, 2);
                        ViewUtil.clearEllipsize(checkBox);
                    }
                    checkBox.setText(showName);
                }
            } else {
                if (SearchPageUtils.isChineseLanguage()) {
                    ViewUtil.setMaxLinesSafe(checkBox, 1);
                } else {
                    ViewUtil.setMaxLinesSafe(checkBox, 2);
                    ViewUtil.clearEllipsize(checkBox);
                }
                checkBox.setText(showName);
                ViewUtil.setTextSizeForElder(checkBox, 11);
            }
        } else {
            if (SearchPageUtils.isChineseLanguage()) {
                ViewUtil.setMaxLinesSafe(checkBox, 1);
            } else {
                ViewUtil.setMaxLinesSafe(checkBox, 2);
                ViewUtil.clearEllipsize(checkBox);
            }
            checkBox.setText(showName);
            ViewUtil.setTextSizeForElder(checkBox, 11);
        }
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView label;
        SimpleDraweeView logo;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
