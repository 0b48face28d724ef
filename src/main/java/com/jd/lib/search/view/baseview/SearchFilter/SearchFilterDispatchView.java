/*
 * Renders a ship-from filter section with a title, a summary of the chosen names, an expand label,
 * and a first line of up to three checkable boxes. The boxes are filled from the filter's city
 * list, or from its province list when there are no cities. bind stores the DispatchFilter that
 * every other method reads, wires DispatchClickListener to clickOpenLayout, and calls
 * bindFilterItems to reset and repopulate the boxes. A box click goes through handleCheckChanged,
 * which enforces the filter's selection limit, flips the bean's check flag and refreshes the
 * summary. Static accessors let other classes in the package read and replace the adapters,
 * listener and fragment, and refresh and refreshTheme re-sync the boxes, adapters and colors after
 * changes made elsewhere.
 */
package com.jd.lib.search.view.baseview.SearchFilter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback.SortClickAdapter;
import com.jd.lib.search.callback2.SelectedIndexListener;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.filter.DispatchFilterAdapter;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.layout.TripleColumnOffsetDecoration;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.ui.JDDrawableCheckBox;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.List;

public class SearchFilterDispatchView extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    private TextView titleView;
    private ImageView arrowView;
    public TextView tipView, cityView, provinceView;
    /**
     * Tapping this layout is handled by the DispatchClickListener installed in bind.
     * bindFilterItems resets its tag to Boolean false on every rebind.
     */
    public LinearLayout clickOpenLayout;
    private TextView chosenView, expandView;
    public RecyclerView moreList, firstLineMoreList;
    /**
     * Both adapters are supplied from outside through the static setters. refresh and refreshTheme
     * notify them only when they are non-null.
     */
    private DispatchFilterAdapter cityAdapter;
    private DispatchFilterAdapter provinceAdapter;
    private SearchFilterFragment fragment;
    private SelectedIndexListener indexListener;
    public LinearLayout firstLine;
    private JDDrawableCheckBox checkBoxFirst;
    private JDDrawableCheckBox checkBoxSecond;
    private JDDrawableCheckBox checkBoxThird;

    /**
     * applyCheckBackground reads this for its fill colors, so it should be set before backgrounds
     * are built.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    /**
     * A null filter hides the section. bindCheckBox and handleCheckChanged return early when it is
     * null.
     */
    private DispatchFilter filter;


    public SearchFilterDispatchView(Context context) {
        super(context);
        initView(context);
    }

    public SearchFilterDispatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchFilterDispatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The int argument is the corner radius. Pressed and checked share the outlined highlight
     * drawable. The empty state set must stay last, because StateListDrawable uses the first entry
     * whose states match, and an empty set matches every state.
     */
    public static void applyCheckBackground(SearchFilterDispatchView view, View target, int drawable) {
        GradientConfig pressedConfig = new GradientConfig();
        pressedConfig.cornerRadius = drawable;
        pressedConfig.solidColor = AddressHelper.getFilterBackgroundColor(view.filterStyle, true);
        pressedConfig.strokeColor = "#FA2C19";
        pressedConfig.strokeWidth = 0.5f;

        GradientConfig normalConfig = new GradientConfig();
        normalConfig.cornerRadius = drawable;
        normalConfig.solidColor = AddressHelper.getFilterBackgroundColor(view.filterStyle, false);

        GradientDrawable pressedBg = GradientDrawableUtil.createFromConfig(pressedConfig);
        GradientDrawable normalBg = GradientDrawableUtil.createFromConfig(normalConfig);

        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        selector.addState(new int[]{android.R.attr.state_checked}, pressedBg);
        selector.addState(new int[]{}, normalBg);
        ViewUtil.setBackgroundDrawable(target, selector);
    }

    /**
     * The static accessors and setters from here down expose private state to other classes in the
     * package. The adapters set through them are the ones that refresh and refreshTheme notify.
     */
    static DispatchFilterAdapter getProvinceAdapter(SearchFilterDispatchView view) {
        return view.provinceAdapter;
    }

    static ImageView getArrowView(SearchFilterDispatchView view) {
        return view.arrowView;
    }

    static SelectedIndexListener getIndexListener(SearchFilterDispatchView view) {
        return view.indexListener;
    }

    static SearchFilterFragment getFragment(SearchFilterDispatchView view) {
        return view.fragment;
    }

    static DispatchFilterAdapter getCityAdapter(SearchFilterDispatchView view) {
        return view.cityAdapter;
    }

    static void setProvinceAdapter(SearchFilterDispatchView view, DispatchFilterAdapter adapter) {
        view.provinceAdapter = adapter;
    }

    static void setCityAdapter(SearchFilterDispatchView view, DispatchFilterAdapter adapter) {
        view.cityAdapter = adapter;
    }

    /**
     * The argument order differs from setExpandLabel: the open flag comes first here and the label
     * second.
     */
    static void updateExpandLabel(SearchFilterDispatchView view, boolean isCollapseOpen, String label) {
        view.setExpandLabel(label, isCollapseOpen);
    }

    static void rebindFilterItems(SearchFilterDispatchView view) {
        view.bindFilterItems();
    }

    /**
     * All three constructors funnel here. Text sizes are fixed and do not adapt to the system
     * scale. refreshTheme must come last because it colors and decorates the views found above.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        ImageUtil.inflate(context, R.layout.lib_search_product_filter_dispatch_layout_new, this);
        expandView = findViewById(R.id.product_filter_unified_expand);
        titleView = findViewById(R.id.product_filter_dispatch_title);
        tipView = findViewById(R.id.product_filter_dispatch_tip);
        clickOpenLayout = findViewById(R.id.product_filter_dispatch_click_open);
        arrowView = findViewById(R.id.product_filter_dispatch_iv);
        chosenView = findViewById(R.id.product_filter_dispatch_chosen);
        cityView = findViewById(R.id.product_filter_dispatch_city);
        provinceView = findViewById(R.id.product_filter_dispatch_province);
        firstLine = findViewById(R.id.product_filter_dispatch_first_line);
        firstLineMoreList = findViewById(R.id.product_filter_dispatch_first_line_more_container);
        // Both RecyclerViews get the same three-column offset decoration.
        firstLineMoreList.addItemDecoration(new TripleColumnOffsetDecoration());

        // The three boxes are looked up inside firstLine rather than the whole view, so their ids
        // only need to be unique within that row.
        checkBoxFirst = firstLine.findViewById(R.id.product_filter_checkable_item_line_first);
        checkBoxSecond = firstLine.findViewById(R.id.product_filter_checkable_item_line_second);
        checkBoxThird = firstLine.findViewById(R.id.product_filter_checkable_item_line_third);

        moreList = findViewById(R.id.product_filter_dispatch_more_container);
        moreList.addItemDecoration(new TripleColumnOffsetDecoration());

        ViewUtil.setTextSizeNoAdapt(expandView, 11);
        ViewUtil.setTextSizeNoAdapt(titleView, 13);
        ViewUtil.setTextSizeNoAdapt(chosenView, 10);
        ViewUtil.setTextSizeNoAdapt(tipView, 10);
        ViewUtil.setTextSizeNoAdapt(cityView, 11);
        ViewUtil.setTextSizeNoAdapt(provinceView, 11);
        ViewUtil.setTextSizeNoAdapt(checkBoxFirst, 11);
        ViewUtil.setTextSizeNoAdapt(checkBoxSecond, 11);
        ViewUtil.setTextSizeNoAdapt(checkBoxThird, 11);

        refreshTheme();
    }

    public final void setIndexListener(SelectedIndexListener listener) {
        this.indexListener = listener;
    }


    public final void setFragment(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    /**
     * The label is hidden when the section is open or the label is empty. Otherwise it is shown in
     * full for non-Chinese locales and abbreviated through ViewUtil.abbreviate for Chinese. bind
     * passes the jumpUrl here as the label.
     */
    private void setExpandLabel(String label, boolean isCollapseOpen) {
        if (isCollapseOpen) {
            ViewUtil.setGone(expandView);
            return;
        }
        if (!TextUtils.isEmpty(label)) {
            ViewUtil.setVisible(expandView);
            if (!com.jd.lib.search.util.SearchPageUtils.isChineseLanguage()) {
                ViewUtil.setTextSafe(expandView, label);
            } else {
                ViewUtil.setTextSafe(expandView, ViewUtil.abbreviate(label));
            }
        } else {
            ViewUtil.setGone(expandView);
        }
    }

    /**
     * The city names and province names are joined with a comma, for example "A" and "B" give
     * "A,B". If one part is empty the other is used alone, and if both are empty the text is
     * empty. Text equal to the localized "whole" string gets a muted color, and anything else gets
     * the accent color.
     */
    private void updateSelectedText() {
        if (filter == null) {
            return;
        }
        boolean isDarkMode = ViewUtil.isDarkMode();
        String cityText = filter.getSelectNamesForShow(true);
        String provinceText = filter.getSelectNamesForShow(false);
        final String text = TextUtils.isEmpty(cityText) ? provinceText : TextUtils.isEmpty(provinceText) ? cityText : cityText + "," + provinceText;
        if (TextUtils.equals(text, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_product_filter_whole))) {
            ViewUtil.setTextColorRes(chosenView, isDarkMode ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
        } else {
            ViewUtil.setTextColorRes(chosenView, isDarkMode ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
        }
        chosenView.setText(text);
    }

    /**
     * Rebinding starts from a fixed reset: the arrow points up, the open tag is false, and both
     * labels and both lists are gone. The city list takes priority over the province list. This
     * method can hide the view but never sets it VISIBLE, so only bind shows it again.
     */
    private void bindFilterItems() {
        if (filter == null) {
            setVisibility(GONE);
            return;
        }
        SearchViewUtils.rotateArrowUp(arrowView);
        List<DispatchProvinceBean> province = filter.province;
        List<DispatchCityBean> city = filter.city;
        clickOpenLayout.setTag(false);
        ViewUtil.setGone(cityView);
        ViewUtil.setGone(provinceView);
        ViewUtil.setGone(firstLineMoreList);
        ViewUtil.setGone(moreList);

        if (city != null && !city.isEmpty()) {
            ViewUtil.setVisible(firstLine);
            // Boxes are made invisible rather than gone, so unused slots keep their place in the
            // row.
            ViewUtil.setInvisible(checkBoxFirst);
            ViewUtil.setInvisible(checkBoxSecond);
            ViewUtil.setInvisible(checkBoxThird);
            // All three boxes are bound even when the list is shorter, so a tap on an unused slot
            // is handled by handleCheckChanged's index guard.
            bindCheckBox(checkBoxFirst, 0, true);
            bindCheckBox(checkBoxSecond, 1, true);
            bindCheckBox(checkBoxThird, 2, true);

            final int citySize = filter.city.size();
            switch (citySize) {
                // The default case falls through into case 3, so longer lists show only their
                // first three names. For example, 5 cities show cities 0, 1 and 2, and 2 cities
                // leave the third box invisible.
                default:
                case 3:
                    checkBoxFirst.setText(filter.city.get(0).name);
                    checkBoxSecond.setText(filter.city.get(1).name);
                    checkBoxThird.setText(filter.city.get(2).name);
                    ViewUtil.setVisible(checkBoxFirst);
                    ViewUtil.setVisible(checkBoxSecond);
                    ViewUtil.setVisible(checkBoxThird);
                    break;
                case 2:
                    checkBoxFirst.setText(filter.city.get(0).name);
                    checkBoxSecond.setText(filter.city.get(1).name);
                    ViewUtil.setVisible(checkBoxFirst);
                    ViewUtil.setVisible(checkBoxSecond);
                    break;
                case 1:
                    checkBoxFirst.setText(filter.city.get(0).name);
                    ViewUtil.setVisible(checkBoxFirst);
                    break;
            }
        } else if (province != null && !province.isEmpty()){
            ViewUtil.setVisible(firstLine);
            ViewUtil.setInvisible(checkBoxFirst);
            ViewUtil.setInvisible(checkBoxSecond);
            ViewUtil.setInvisible(checkBoxThird);
            bindCheckBox(checkBoxFirst, 0, false);
            bindCheckBox(checkBoxSecond, 1, false);
            bindCheckBox(checkBoxThird, 2, false);

            final int provinceSize = filter.province.size();
            switch (provinceSize) {
                default:
                case 3:
                    checkBoxFirst.setText(filter.province.get(0).name);
                    checkBoxSecond.setText(filter.province.get(1).name);
                    checkBoxThird.setText(filter.province.get(2).name);
                    ViewUtil.setVisible(checkBoxFirst);
                    ViewUtil.setVisible(checkBoxSecond);
                    ViewUtil.setVisible(checkBoxThird);
                    break;
                case 2:
                    checkBoxFirst.setText(filter.province.get(0).name);
                    checkBoxSecond.setText(filter.province.get(1).name);
                    ViewUtil.setVisible(checkBoxFirst);
                    ViewUtil.setVisible(checkBoxSecond);
                    break;
                case 1:
                    checkBoxFirst.setText(filter.province.get(0).name);
                    ViewUtil.setVisible(checkBoxFirst);
                    break;
            }
        } else {
            // With no cities and no provinces the whole section is hidden, though firstLine itself
            // keeps its previous visibility.
            setVisibility(GONE);
        }
    }

    /**
     * updateSelectedText runs before the null check because it returns on its own when the filter
     * is null. setExpandLabel comes after bindFilterItems, so a non-empty jumpUrl makes the label
     * visible again after the reset just above.
     */
    public final void bind(DispatchFilter filter, String jumpUrl) {
        this.filter = filter;
        updateSelectedText();

        if (filter == null) {
            setVisibility(GONE);
            return;
        }

        ViewUtil.setGone(expandView);

        setVisibility(VISIBLE);
        clickOpenLayout.setOnClickListener(new DispatchClickListener(this, jumpUrl, filter));

        bindFilterItems();
        setExpandLabel(jumpUrl, false);
    }

    /**
     * The checked state comes from the filter's selected-order lists by index, not from the bean's
     * own flag, and checked boxes are drawn bold.
     */
    private void bindCheckBox(CheckBox check, final int index, final boolean isCityItem) {
        if (filter == null || check == null) {
            return;
        }
        final boolean isSelected;
        if (isCityItem && filter.isCitySelectedOrderContain(index)
           || !isCityItem && filter.isProvinceSelectedOrderContain(index)) {
            isSelected = true;
        } else {
            isSelected = false;
        }
        check.setChecked(isSelected);
        if (check.isChecked()) {
            check.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            check.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isChecked = check.isChecked();
                handleCheckChanged(SearchFilterDispatchView.this, check, isCityItem, index, isChecked);
                indexListener.onIndexSelected(6);
            }
        });
    }

    /**
     * An index past the end of its list leaves both beans null, so nothing is toggled, but the
     * font and summary are still refreshed.
     */
    static void handleCheckChanged(SearchFilterDispatchView view, CheckBox check, boolean isCityItem, int index, boolean isChecked) {
        if (check == null || view.filter == null) {
            return;
        }

        final List<DispatchCityBean> citys = view.filter.city;
        final List<DispatchProvinceBean> provinces = view.filter.province;
        DispatchCityBean cityEntity = null;
        DispatchProvinceBean provinceEntity = null;
        if (isCityItem) {
            if (citys != null && citys.size() > index) {
                cityEntity = citys.get(index);
            }
        } else {
            if (provinces != null && provinces.size() > index) {
                provinceEntity = provinces.get(index);
            }
        }

        // A limit of zero or less falls back to 5. For example, with limit 0 and five cities
        // already selected, checking a sixth fails the check 5 >= 5. A toast shows the limit 5,
        // the box is unchecked, and the method returns before the summary update.
        int max = view.filter.limit;
        if (max <= 0) {
            max = 5;
        }
        if (isChecked) {
            if (isCityItem) {
                // Checking a bean that is already checked changes nothing and skips the limit
                // test.
                if (cityEntity != null && !cityEntity.isChecked()) {
                    if (view.filter.getCitySelectedOrderSize() >= max) {
                        // The toast appears only when a context exists, but the box is reset
                        // either way.
                        if (view.getContext() != null)
                            ToastUtils.showToastInCenter(view.getContext(), (byte) 1, view.getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, "" + max), 1);
                        check.setChecked(false);
                        return;
                    } else {
                        cityEntity.setCheck(true);
                    }
                }
            } else {
                if (provinceEntity != null && !provinceEntity.isChecked()) {
                    if (view.filter.getProvinceSelectedOrderSize() >= max) {
                        if (view.getContext() != null)
                            ToastUtils.showToastInCenter(view.getContext(), (byte) 1, view.getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, "" + max), 1);
                        check.setChecked(false);
                        return;
                    } else {
                        provinceEntity.setCheck(true);
                    }
                }
            }
        } else {
            // Unchecking needs no limit test and simply clears the bean's flag when the bean
            // exists.
            if (isCityItem) {
                if (cityEntity != null) {
                    cityEntity.setCheck(false);
                }
            } else {
                if (provinceEntity != null) {
                    provinceEntity.setCheck(false);
                }
            }
        }

        // The font weight follows the box's final state, after any reset by the limit check.
        if (check.isChecked()) {
            check.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            check.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        view.updateSelectedText();
    }

    public final void refresh() {
        // the first line's boxes too follow a choice made elsewhere (the ship-from second page)
        bindFilterItems();
        // The adapters are notified after the boxes are rebound, so the first line and the more
        // lists reflect the same filter state before the summary text is rebuilt.
        if (provinceAdapter != null) provinceAdapter.notifyDataSetChanged();
        if (cityAdapter != null) cityAdapter.notifyDataSetChanged();
        updateSelectedText();
    }

    /**
     * The colors are read from the current mode each call, so this should run again after a
     * dark-mode switch. initView also calls it once at creation.
     */
    public final void refreshTheme() {
        final boolean isDarkMode = ViewUtil.isDarkMode();
        if (isDarkMode) {
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_848383);
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(cityView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(provinceView, R.color.lib_search_color_ECECEC);

            ViewUtil.setTextColorRes(checkBoxFirst, R.color.lib_search_filter_checkbox_text_dark);
            if (checkBoxFirst != null) {
                // setTextAppearance can apply the style's own text size, so the fixed 11 size is
                // set again right after it.
                checkBoxFirst.setTextAppearance(getContext(), R.style.lib_search_search_filter_checkbox_dark);
                ViewUtil.setTextSizeNoAdapt(checkBoxFirst, 11);
            }
            ViewUtil.setTextColorRes(checkBoxSecond, R.color.lib_search_filter_checkbox_text_dark);
            if (checkBoxSecond != null) {
                checkBoxSecond.setTextAppearance(getContext(), R.style.lib_search_search_filter_checkbox_dark);
                ViewUtil.setTextSizeNoAdapt(checkBoxSecond, 11);
            }
            ViewUtil.setTextColorRes(checkBoxThird, R.color.lib_search_filter_checkbox_text_dark);
            if (checkBoxThird != null) {
                checkBoxThird.setTextAppearance(getContext(), R.style.lib_search_search_filter_checkbox_dark);
                ViewUtil.setTextSizeNoAdapt(checkBoxThird, 11);
            }
        } else {
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_8C8C8C);
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_262626);
            ViewUtil.setTextColorRes(cityView, R.color.lib_search_color_262626);
            ViewUtil.setTextColorRes(provinceView, R.color.lib_search_color_262626);

            ViewUtil.setTextColorRes(checkBoxFirst, R.color.lib_search_filter_checkbox_text);
            if (checkBoxFirst != null) {
                checkBoxFirst.setTextAppearance(getContext(), R.style.lib_search_search_filter_checkbox);
                ViewUtil.setTextSizeNoAdapt(checkBoxFirst, 11);
            }
            ViewUtil.setTextColorRes(checkBoxSecond, R.color.lib_search_filter_checkbox_text);
            if (checkBoxSecond != null) {
                checkBoxSecond.setTextAppearance(getContext(), R.style.lib_search_search_filter_checkbox);
                ViewUtil.setTextSizeNoAdapt(checkBoxSecond, 11);
            }
            ViewUtil.setTextColorRes(checkBoxThird, R.color.lib_search_filter_checkbox_text);
            if (checkBoxThird != null) {
                checkBoxThird.setTextAppearance(getContext(), R.style.lib_search_search_filter_checkbox);
                ViewUtil.setTextSizeNoAdapt(checkBoxThird, 11);
            }
        }
        // Each box gets its own SortClickAdapter, which holds this view and the box.
        CornerMeasure.measureCorner(2, 15, checkBoxFirst, new SortClickAdapter(this, checkBoxFirst, 1));
        CornerMeasure.measureCorner(2, 15, checkBoxSecond, new SortClickAdapter(this, checkBoxSecond, 1));
        CornerMeasure.measureCorner(2, 15, checkBoxThird, new SortClickAdapter(this, checkBoxThird, 1));

        // The arrow icon is rebuilt from the icon font at 6dp and tinted with the secondary text
        // color, so it follows the current mode.
        IconDrawable expandDrawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_zhankai).sizeDp(6);
        ViewUtil.setIconColor(expandDrawable, ColorUtils.getTextColorSecondary());
        ViewUtil.setImageDrawableSafe(arrowView, expandDrawable);

        // The adapters are notified so their visible rows rebind under the current mode.
        if (provinceAdapter != null) provinceAdapter.notifyDataSetChanged();
        if (cityAdapter != null) cityAdapter.notifyDataSetChanged();
    }
}
