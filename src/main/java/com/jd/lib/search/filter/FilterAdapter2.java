/*
 * Shows the items of one UnifiedFilter as RecyclerView cells in three layouts, chosen by the view
 * type derived from the filter's nexpandType: 3 gives image cells, 2 gives name-plus-explanation
 * cells, and any other value gives the default text cells. getItemCount caps the cell count by
 * open/closed state, close lines and nexpandSize, and can keep one trailing slot at index
 * expandSize. onBindViewHolder turns that slot into a "more" cell with a ResetClickListener unless
 * the filter is single-select. Each bind clears the check box listener, restores the checked state
 * from the Item, recolors the cell and attaches a fresh per-position listener built with this
 * adapter. Check box backgrounds read filterStyle, so setFilterStyle should be called before cells
 * are bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.cornerview.CornerRelativeLayout;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.widget.RemoteImageView;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class FilterAdapter2 extends RecyclerView.Adapter<FilterAdapter2.BaseViewHolder2> {

    public static final int TYPE_DEFAULT = 0;

    /**
     * Null until setListener is called; the static getListener hands it to the helper classes
     * built with this adapter.
     */
    private FilterListener listener;
    private final List<Item> pairList;
    private final UnifiedFilter filter;
    /**
     * -1 means no "more" cell; otherwise it is the position that onBindViewHolder renders as the
     * "more" cell instead of an item.
     */
    private int expandSize = -1;
    /**
     * Passed to AddressHelper.getFilterBackgroundColor whenever a check box background is built,
     * so a later change only affects cells bound after it.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;


    /**
     * The filter must be non-null because it is dereferenced here. A null item list is allowed and
     * makes getItemCount return 0.
     */
    public FilterAdapter2(UnifiedFilter filter) {
        this.filter = filter;
        this.pairList = filter.getItems();
        this.expandSize = filter.getNexpandSize();
    }

    /**
     * Package-level static accessors that let the listener classes, which receive only the
     * adapter, reach its private list, listener and styling code.
     */
    static FilterListener getListener(FilterAdapter2 adapter) {
        return adapter.listener;
    }

    static List<Item> getPairList(FilterAdapter2 adapter) {
        return adapter.pairList;
    }

    /**
     * The adapter argument is not read; the call goes straight to the private static color
     * routine.
     */
    static void applyStyle2Colors(FilterAdapter2 adapter, Style2ViewHolder style2ViewHolder, boolean isChecked) {
        setStyle2Colors(style2ViewHolder, isChecked);
    }

    static void applyStyle3Colors(FilterAdapter2 adapter, Style3ViewHolder style3ViewHolder, boolean isChecked) {
        setStyle3Colors(style3ViewHolder, isChecked);
    }

    /**
     * Gives a check box the adapter's rounded checked / unchecked background for the measured
     * corner radius (for CheckCallbackDispatcher).
     */
    static void styleCheckBox(FilterAdapter2 adapter, CheckBox checkBox, int radius) {
        GradientConfig check = new GradientConfig();
        check.cornerRadius = radius;
        check.solidColor = AddressHelper.getFilterBackgroundColor(adapter.filterStyle, true);
        check.strokeColor = "#FA2C19";
        check.strokeWidth = 0.5f;
        GradientConfig uncheck = new GradientConfig();
        uncheck.cornerRadius = check.cornerRadius;
        uncheck.solidColor = AddressHelper.getFilterBackgroundColor(adapter.filterStyle, false);
        GradientDrawable checkedDrawable = GradientDrawableUtil.createFromConfig(check);
        // StateListDrawable uses the first state set that matches, so the pressed and checked
        // entries must come before the empty catch-all set. Otherwise the unchecked shape would
        // always win.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, checkedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateListDrawable.addState(new int[]{}, GradientDrawableUtil.createFromConfig(uncheck));
        ViewUtil.setBackgroundDrawable(checkBox, stateListDrawable);
    }

    @Override
    public int getItemCount() {
        // With no item list there are no cells, whatever the open state or line settings.
        if (pairList == null) {
            return 0;
        }
        int size = pairList.size();
        //处理展开逻辑
        if (filter.isOpen) {
            if (expandSize != -1) {
                if (size > expandSize) {
                    // The extra +1 is the "more" slot at position expandSize. When size is at most
                    // expandSize, no position reaches expandSize and no "more" cell appears.
                    return expandSize + 1;
                } else {
                    return size;
                }
            } else {
                return size;
            }
        } else {
            // Closed filter: the limit is close lines times cells per line, with 3 per line by
            // default and 2 when nexpandType is "2". For example, 2 lines of type "2" give a
            // maxSize of 4.
            int lines = filter.getCloseLines();
            int eachLineSize = 3;
            if (TextUtils.equals("2", filter.nexpandType)) {
                eachLineSize = 2;
            }
            int maxSize = lines * eachLineSize;
            // Zero close lines hide the whole grid, even when items exist.
            if (lines == 0) {
                return 0;
            }
            if (expandSize != -1) {
                // Takes the smaller of item count and line limit, and reduces it to expandSize + 1
                // if it is larger. For example, 10 items, maxSize 4 and expandSize 2 give min 4 >
                // 3, so 3 cells with "more" at position 2. With expandSize 5, 4 > 6 is false, so 4
                // cells.
                return Math.min(size, maxSize) > expandSize + 1 ? expandSize + 1 : Math.min(size, maxSize);
            } else {
                if (maxSize > size) {
                    return size;
                } else {
                    return maxSize;
                }
            }
        }
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder2 holder;
        // The default text layout serves every view type other than 2 and 3.
        int layout = R.layout.lib_search_new_style1;
        // Views are inflated without a parent, so the layout params come from the item layout
        // alone. The view type mapping here must match the one that getItemViewType returns.
        if (viewType == 3) {
            layout = R.layout.lib_search_style3;
            View view = View.inflate(viewGroup.getContext(), layout, null);
            holder = new Style3ViewHolder(view);
        } else if (viewType == 2) {
            layout = R.layout.lib_search_style2;
            View view = View.inflate(viewGroup.getContext(), layout, null);
            Style2ViewHolder style2ViewHolder = new Style2ViewHolder(view);
            holder = style2ViewHolder;
            style2ViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
            style2ViewHolder.explainView = (TextView) view.findViewById(R.id.txt_explain);
        } else {
            View view = View.inflate(viewGroup.getContext(), layout, null);
            Style1ViewHolder style1ViewHolder = new Style1ViewHolder(view);
            holder = style1ViewHolder;
            ConstraintLayout containerLayout = (ConstraintLayout) view.findViewById(R.id.ll_filter_content_container);
            style1ViewHolder.nameView = (TextView) view.findViewById(R.id.txt_filter_name);
            style1ViewHolder.tagView = (TextView) view.findViewById(R.id.filter_tag_tv);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null filter falls back to type 1, which maps to the default text layout.
        if (filter == null) {
            return 1;
        }
        // Each cell in the list gets the same type, because the type comes from the filter and not
        // from the position.
        return com.jd.lib.search.util.SearchDataUtils.parseInt(1, filter.nexpandType);
    }


    /**
     * The check box and label found here are the two views every bind branch toggles: the check
     * box shows an item, and the label shows the "more" text.
     */
    public class BaseViewHolder2 extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView label;

        public BaseViewHolder2(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.product_filter_checkable_item);
            label = (TextView) itemView.findViewById(R.id.product_filter_textview_item);
        }
    }



    public final class Style1ViewHolder extends BaseViewHolder2 {
        TextView nameView;

        TextView tagView;


        public Style1ViewHolder(View view) {
            super(view);
        }
    }

    public final class Style2ViewHolder extends BaseViewHolder2 {
        public TextView nameView;
        public TextView explainView;

        public Style2ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Image-grid holder. Its constructor forces the product image, the corner container and the
     * mask into squares, sized so that three fit across the popup.
     */
    final class Style3ViewHolder extends BaseViewHolder2 {

        private RemoteImageView moreImage;
        private SimpleDraweeView productImage;
        private View maskView;
        private TextView nameView;

        public Style3ViewHolder(View itemView) {
            super(itemView);
            maskView = itemView.findViewById(R.id.img_product_mask);
            RelativeLayout rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            CornerRelativeLayout crl_product = (CornerRelativeLayout) itemView.findViewById(R.id.crl_product);
            productImage = (SimpleDraweeView) itemView.findViewById(R.id.img_product);
            moreImage = (RemoteImageView) itemView.findViewById(R.id.img_more);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            int popupWidth = com.jd.lib.search.util.SearchViewUtils.getPopupWidth();
            int padding = DPIUtil.dip2px(56.0F);
            // Square side = (popup width − 56dp) / 3 − 16dp, using integer division. For example,
            // a popup of 1000 px where 56dp is 168 px and 16dp is 48 px gives (832 / 3) − 48 = 277
            // − 48 = 229 px.
            int viewWidth = ((popupWidth - padding) / 3) - DPIUtil.dip2px(8 + 8);
            productImage.getLayoutParams().height = viewWidth;
            productImage.getLayoutParams().width = viewWidth;
            crl_product.getLayoutParams().height = viewWidth;
            crl_product.getLayoutParams().width = viewWidth;
            maskView.getLayoutParams().height = viewWidth;
            maskView.getLayoutParams().width = viewWidth;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // The branch is picked by holder class, and that class comes from the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof Style2ViewHolder) {
            Style2ViewHolder style2ViewHolder = (Style2ViewHolder) holder;
            // The "more" cell replaces the item at expandSize only when the filter is not
            // single-select. For single-select filters, that position binds a normal item if one
            // exists.
            if (position == expandSize && (filter == null || !filter.isSingle)) {
                ViewUtil.setGone(style2ViewHolder.checkBox);
                // 最后一项显示“更多”
                TextView tvMore = style2ViewHolder.label;
                ViewUtil.setVisible(tvMore);
                ViewUtil.setTextColorRes(tvMore, ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A);
                ViewUtil.setBackgroundDrawableRes(tvMore, ViewUtil.isDarkMode() ? R.drawable.lib_search_extendattr_style2_uncheck_dark : R.drawable.lib_search_extendattr_style2_uncheck);
                tvMore.setOnClickListener(new ResetClickListener(FilterAdapter2.this));
            } else {
                // Guards against a null list, an out-of-range position or a null item. In those
                // cases the recycled views keep whatever they showed before.
                if (pairList != null && position < pairList.size() && pairList.get(position) != null) {
                    ViewUtil.setVisible(style2ViewHolder.checkBox);
                    // Chinese text is kept to one line. Other languages get two lines without
                    // ellipsizing, so longer names can wrap instead of being cut.
                    if (SearchPageUtils.isChineseLanguage()) {
                        ViewUtil.setMaxLinesSafe(style2ViewHolder.checkBox, 1);
                    } else {
                        ViewUtil.setMaxLinesSafe(style2ViewHolder.checkBox, 2);
                        ViewUtil.clearEllipsize(style2ViewHolder.checkBox);
                    }
                    ViewUtil.setGone(style2ViewHolder.label);
                    // The listener is removed before setChecked, because setChecked fires the
                    // change listener and would report the recycled holder's old position as a
                    // user check.
                    style2ViewHolder.checkBox.setOnCheckedChangeListener(null);
                    Item entity = pairList.get(position);
                    String showKey = entity.showName;
                    ViewUtil.setTextSafe(style2ViewHolder.nameView, showKey);
                    ViewUtil.setTextSafe(style2ViewHolder.explainView, entity.explain);
                    boolean isChecked = pairList.get(position).isChecked();

                    style2ViewHolder.checkBox.setChecked(isChecked);

                    setStyle2Colors(style2ViewHolder, isChecked);
                    // The background is built from the radius that CornerMeasure supplies. The
                    // checked shape gets the filter-style checked color and a thin red stroke, and
                    // the unchecked shape uses the same radius with the unchecked color.
                    CornerMeasure.measureCorner(2, 15, style2ViewHolder.checkBox, radius -> {
                        GradientConfig check = new GradientConfig();
                        check.cornerRadius = radius;
                        check.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, true);
                        check.strokeColor = "#FA2C19";
                        check.strokeWidth = 0.5f;
                        GradientConfig uncheck = new GradientConfig();
                        uncheck.cornerRadius = check.cornerRadius;
                        uncheck.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, false);
                        GradientDrawable checkedDrawable = GradientDrawableUtil.createFromConfig(check);
                        GradientDrawable uncheckedDrawable = GradientDrawableUtil.createFromConfig(uncheck);

                        StateListDrawable stateListDrawable = new StateListDrawable();
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                                checkedDrawable); // 定义为按下时的背景图
                        stateListDrawable.addState(new int[]{android.R.attr.state_checked},
                                checkedDrawable); // 选中时的背景图
                        stateListDrawable.addState(new int[]{},
                                uncheckedDrawable); // 默认（其他状态时）的图片样式

                        ViewUtil.setBackgroundDrawable(style2ViewHolder.checkBox, stateListDrawable);

                    });
                    AccessibilityHelper.bindCheckBoxState(style2ViewHolder.checkBox);

                    // A new listener is attached only after the state and colors are restored, so
                    // it reacts only to real user changes at this position.
                    style2ViewHolder.checkBox.setOnCheckedChangeListener(new Style2CheckedListener(FilterAdapter2.this, position, style2ViewHolder));
                }

            }
        } else if (holder instanceof Style3ViewHolder) {
            Style3ViewHolder style3ViewHolder = (Style3ViewHolder) holder;
            ViewUtil.setGone(style3ViewHolder.label);
            CheckBox checkBox = style3ViewHolder.checkBox;
            ViewUtil.setVisible(checkBox);
            if(SearchPageUtils.isChineseLanguage()){
                ViewUtil.setMaxLinesSafe(checkBox,1);
            }else{
                ViewUtil.setMaxLinesSafe(checkBox,2);
                ViewUtil.clearEllipsize(checkBox);
            }
            // On the "more" slot the product image is swapped for the more icon, and the cell
            // takes the unchecked mask and the localized "more" text.
            if (position == expandSize && (filter == null || !filter.isSingle)) {
                {
                    ViewUtil.setVisible(style3ViewHolder.moreImage);
                    ViewUtil.setGone(style3ViewHolder.productImage);
                    ViewUtil.setBackgroundDrawableRes(style3ViewHolder.maskView, ViewUtil.isDarkMode() ? R.drawable.lib_search_extendattr_style3_uncheck_dark : R.drawable.lib_search_extendattr_style3_uncheck);
                    ViewUtil.setTextSafe(style3ViewHolder.nameView, holder.itemView.getContext().getString(R.string.JDSEARCH_lib_search_product_filter_more));
                    ViewUtil.setTextColorRes(style3ViewHolder.nameView, ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A);
                    // Clicking the check box here triggers the reset action, and with the change
                    // listener removed, toggling it reports no item change.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setOnClickListener(new ResetClickListener(FilterAdapter2.this));
                }
            } else {
                {
                    ViewUtil.setGone(style3ViewHolder.moreImage);
                    ViewUtil.setVisible(style3ViewHolder.productImage);
                    // Both handlers are cleared because a recycled "more" cell may still carry the
                    // reset click listener and an old change listener.
                    checkBox.setOnClickListener(null);
                    checkBox.setOnCheckedChangeListener(null);
                    // The item is read with no bounds or null check, unlike the other two
                    // branches.
                    Item entity = pairList.get(position);
                    JDImageUtils.displayImage(entity.showImg, style3ViewHolder.productImage);
                    ViewUtil.setTextSafe(style3ViewHolder.nameView, entity.showName);
                    boolean isChecked = pairList.get(position).isChecked();
                    checkBox.setChecked(isChecked);

                    setStyle3Colors(style3ViewHolder, isChecked);

                    AccessibilityHelper.bindCheckBoxState(checkBox);
                    checkBox.setOnCheckedChangeListener(new CheckChangeListener(FilterAdapter2.this, position, style3ViewHolder));
                }
            }
        } else {
            // Every holder that is neither style 2 nor style 3 is taken to be a Style1ViewHolder.
            Style1ViewHolder style1ViewHolder = (Style1ViewHolder) holder;

            if (ViewUtil.isDarkMode()) {
                style1ViewHolder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox_dark);
                ViewUtil.setTextColorRes(style1ViewHolder.label, R.color.lib_search_color_ECECEC);
            } else {
                style1ViewHolder.checkBox.setTextAppearance(holder.itemView.getContext(), R.style.lib_search_search_filter_checkbox);
                ViewUtil.setTextColorRes(style1ViewHolder.label, R.color.lib_search_color_1A1A1A);
            }

            // The check box background follows the same pressed/checked/default scheme as the
            // style 2 cells.
            CornerMeasure.measureCorner(2, 15, style1ViewHolder.checkBox, radius -> {
                GradientConfig check = new GradientConfig();
                check.cornerRadius = radius;
                check.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, true);
                check.strokeColor = "#FA2C19";
                check.strokeWidth = 0.5f;
                GradientConfig uncheck = new GradientConfig();
                uncheck.cornerRadius = check.cornerRadius;
                uncheck.solidColor = AddressHelper.getFilterBackgroundColor(filterStyle, false);
                GradientDrawable checkedDrawable = GradientDrawableUtil.createFromConfig(check);
                GradientDrawable uncheckedDrawable = GradientDrawableUtil.createFromConfig(uncheck);
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, checkedDrawable); // 定义为按下时的背景图
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable); // 选中时的背景图
                stateListDrawable.addState(new int[]{}, uncheckedDrawable); // 默认（其他状态时）的图片样式
                ViewUtil.setBackgroundDrawable(style1ViewHolder.checkBox, stateListDrawable);
            });

            // The label's unselected background is applied through ShapeBackgroundApplier once
            // CornerMeasure supplies the radius.
            ShapeBackgroundApplier unselectedBgApplier = new ShapeBackgroundApplier(style1ViewHolder, 2);
            CornerMeasure.measureCorner(2, 15, style1ViewHolder.label, unselectedBgApplier);

            // When JDTalriTiaUtils.isTalriTia() is true, text sizes for the check box, label and
            // name are reset through setTextSizeForElder, and the tag gets a smaller size.
            boolean isElder = JDTalriTiaUtils.isTalriTia();
            TextView labelView = style1ViewHolder.label;
            TextView name = style1ViewHolder.nameView;
            TextView tagView = style1ViewHolder.tagView;
            CheckBox checkBox = style1ViewHolder.checkBox;
            if (isElder) {
                ViewUtil.setTextSizeForElder(checkBox, 11);
                ViewUtil.setTextSizeForElder(labelView, 11);
                ViewUtil.setTextSizeForElder(name, 11);
                ViewUtil.setTextSizeForElder(tagView, 9);
            }

            // The "more" cell hides the check box and shows the label with the localized "more"
            // text. A click on it goes to ResetClickListener.
            if (position == expandSize && (filter == null || !filter.isSingle)) {
                checkBox.setVisibility(View.GONE);
                labelView.setVisibility(View.VISIBLE);
                ViewUtil.setTextColorRes(labelView, ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A);
                ViewUtil.setBackgroundDrawableRes(labelView, ViewUtil.isDarkMode() ? R.drawable.lib_search_extendattr_style2_uncheck_dark : R.drawable.lib_search_extendattr_style2_uncheck);
                labelView.setText(labelView.getContext().getString(R.string.JDSEARCH_lib_search_product_filter_more));
                labelView.setOnClickListener(new ResetClickListener(FilterAdapter2.this));
            } else {
                if (pairList != null && position < pairList.size() && pairList.get(position) != null) {
                    checkBox.setVisibility(View.VISIBLE);
                    ViewUtil.setGone(labelView);
                    Item entity = pairList.get(position);
                    if (entity != null) {
                        checkBox.setOnCheckedChangeListener(null);
                        name.setText(entity.showName);
                        // The tag view appears only when markedShowName is non-empty, on a small
                        // rounded background of a fixed color.
                        if (TextUtils.isEmpty(entity.markedShowName)) {
                            ViewUtil.setGone(tagView);
                        } else {
                            ViewUtil.setVisible(tagView);
                            ViewUtil.setTextSafe(tagView, entity.markedShowName);
                            ViewUtil.setBackgroundDrawable(tagView, GradientDrawableUtil.solidDrawableFromColor("#0FFF0F23", 1.5f));
                        }
                        checkBox.setChecked(entity.isChecked());

                        boolean isChecked = entity.isChecked();

                        // A checked item gets the red name color. An unchecked item gets the light
                        // or dark text color that matches the current mode.
                        int res;
                        if (isChecked) {
                            res = R.color.lib_search_color_FA2C19;
                        } else {
                            if (ViewUtil.isDarkMode()) {
                                res = R.color.lib_search_color_ECECEC;
                            } else {
                                res = R.color.lib_search_color_1A1A1A;
                            }
                        }
                        ViewUtil.setTextColorRes(style1ViewHolder.nameView, res);
                        // The accessibility description uses the item's display name, so screen
                        // readers announce the option rather than an empty box.
                        AccessibilityHelper.setCheckBoxDescription(checkBox, pairList.get(position).showName);
                        checkBox.setOnCheckedChangeListener(new Style1CheckedListener(FilterAdapter2.this, position, style1ViewHolder));
                        // A checked item's name is bold and an unchecked one is normal. This is
                        // set on each bind so recycled cells don't keep the previous item's
                        // weight.
                        name.setTypeface(entity.isChecked() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    /**
     * A checked item's name is always red and its explanation is a lighter red that depends on the
     * mode. An unchecked item gets the normal text color and gray explanation.
     */
    private static void setStyle2Colors(@NonNull Style2ViewHolder style2ViewHolder, boolean isChecked) {
        boolean isDarkMode = ViewUtil.isDarkMode();
        int nameColor;
        int explainColor;
        if (isChecked) {
            nameColor = R.color.lib_search_color_FA2C19;
            explainColor = isDarkMode ? R.color.lib_search_color_AB1D10 : R.color.lib_search_color_FC8075;
        } else {
            nameColor = isDarkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A;
            explainColor = R.color.lib_search_color_808080;
        }
        ViewUtil.setTextColorRes(style2ViewHolder.nameView, nameColor);
        ViewUtil.setTextColorRes(style2ViewHolder.explainView, explainColor);
    }

    /**
     * The mask background carries the checked or unchecked frame for the current mode, and the
     * name color follows the same checked/mode choice.
     */
    private static void setStyle3Colors(Style3ViewHolder style3ViewHolder, boolean isChecked) {
        boolean isDarkMode = ViewUtil.isDarkMode();
        int bgResId;
        if (isDarkMode) {
            bgResId = isChecked ? R.drawable.lib_search_extendattr_style3_check_dark : R.drawable.lib_search_extendattr_style3_uncheck_dark;
        } else {
            bgResId = isChecked ? R.drawable.lib_search_extendattr_style3_check : R.drawable.lib_search_extendattr_style3_uncheck;
        }
        ViewUtil.setBackgroundDrawableRes(style3ViewHolder.maskView, bgResId);

        int nameColor;
        if (isChecked) {
            nameColor = isDarkMode ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_FA2C19;
        } else {
            nameColor = isDarkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A;
        }
        ViewUtil.setTextColorRes(style3ViewHolder.nameView, nameColor);
    }


    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Callback contract for check changes and the "more" action.
     */
    public interface FilterListener {
        /**
         * 点击选中属性时回调
         */
        void onItemChecked(CompoundButton buttonView, List<Item> list, int adapterPosition, boolean isChecked);
        /**
         * Called when the user asks to see more options.
         */
        void onMoreClick();
    }
}
