/*
 * Builds a price filter panel with a row of three preset checkboxes, a min and a max price input,
 * and a tip label, and sizes and colors them for text-scale mode and dark mode. The field
 * selectedIndex records which preset is current, with -1 for none, and updateRadioChecks turns
 * that index into checkbox states. applyMinPrice and applyMaxPrice take a typed price and reset
 * selectedIndex to -1, so typing a price clears the preset choice. applyInputBackground paints
 * both inputs with a rounded fill whose color follows dark mode.
 */
package com.jd.lib.search.view.baseview.SearchFilter;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class PriceRangeView extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * -1 means no preset is chosen; 0, 1 and 2 map to radioOne, radioTwo and radioThree in
     * updateRadioChecks.
     */
    private int selectedIndex = -1;
    private LinearLayout radioGroup;
    private CheckBox radioOne, radioTwo, radioThree;
    private EditText minPriceView, maxPriceView;
    private TextWatcher minPriceWatcher, maxPriceWatcher;
    private TextView tipView;

    public PriceRangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        ImageUtil.inflate(context, R.layout.lib_search_product_price_range_view_layout, this);
        radioGroup = findViewById(R.id.price_radio_group);
        radioOne = findViewById(R.id.price_radio1);
        radioTwo = findViewById(R.id.price_radio2);
        radioThree = findViewById(R.id.price_radio3);
        tipView = findViewById(R.id.tv_price_range_tip);
        AccessibilityHelper.clearClassNames(radioOne, radioTwo, radioThree);
        minPriceView = findViewById(R.id.min_price);
        maxPriceView = findViewById(R.id.max_price);
        SearchPageUtils.applyTypefaceToView(minPriceView);
        SearchPageUtils.applyTypefaceToView(maxPriceView);

        // Each watcher holds this view plus a flag, 0 for the min input and 1 for the max input.
        if (minPriceWatcher == null) minPriceWatcher = new PriceTextWatcher(this, 0);
        if (maxPriceWatcher == null) maxPriceWatcher = new PriceTextWatcher(this, 1);


        // The guard avoids a null dereference if the inflated row has no layout params yet. The
        // row is 34dp high in Talritia or non-standard text-scale mode, and 28dp otherwise.
        if (radioGroup.getLayoutParams() != null) {
            boolean isElder = JDTalriTiaUtils.isTalriTia() || ViewUtil.isTextScaleModeNonStandard();
            radioGroup.getLayoutParams().height = DPIUtil.dip2px(isElder ? 34f : 28f);
        }

        boolean isDarkMode = ViewUtil.isDarkMode();
        if (isDarkMode) {
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(minPriceView, R.color.lib_search_color_ECECEC);
            ViewUtil.setHintColor(minPriceView, R.color.lib_search_color_555353);
            ViewUtil.setTextColorRes(maxPriceView, R.color.lib_search_color_ECECEC);
            ViewUtil.setHintColor(maxPriceView, R.color.lib_search_color_555353);
        } else {
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes(minPriceView, R.color.lib_search_color_232326);
            ViewUtil.setHintColor(minPriceView, R.color.lib_search_color_CCCCCC);
            ViewUtil.setTextColorRes(maxPriceView, R.color.lib_search_color_232326);
            ViewUtil.setHintColor(maxPriceView, R.color.lib_search_color_CCCCCC);
        }

        CornerMeasure.measureCorner(2, 16, minPriceView, new ViewCallbackAdapter(this, 11));
        ViewUtil.setTextSizeAdaptive(tipView, 14f);
        ViewUtil.setTextSizeAdaptive(minPriceView, 12f);
        ViewUtil.setTextSizeAdaptive(maxPriceView, 12f);
    }

    /**
     * The int argument, despite its name, becomes the corner radius. The fill is a dark solid in
     * dark mode and a light one otherwise, and it is read at call time, so the method must be
     * called again after a mode switch.
     */
    public static void applyInputBackground(PriceRangeView view, int drawable) {
        GradientConfig config = new GradientConfig();
        config.solidColor = ViewUtil.isDarkMode() ? "#161515" : "#F9F9F9";
        config.cornerRadius = drawable;

        ViewUtil.setBackgroundDrawable(view.minPriceView, GradientDrawableUtil.createFromConfig(config));
        ViewUtil.setBackgroundDrawable(view.maxPriceView, GradientDrawableUtil.createFromConfig(config));
    }

    static void updateRadioChecks(PriceRangeView view) {
        // Every CheckBox child of the row is unchecked first, not only the three fields, so
        // exactly one box or none ends up checked. A selectedIndex outside -1..2 matches no case
        // and leaves all of them unchecked.
        for (int i = 0; i < view.radioGroup.getChildCount(); i++) {
            View child = view.radioGroup.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox radio = (CheckBox) child;
                radio.setChecked(false);
            }
        }
        // Checks the preset box that matches selectedIndex, if any.
        switch (view.selectedIndex) {
            case -1:
                break;
            case 0:
                view.radioOne.setChecked(true);
                break;
            case 1:
                view.radioTwo.setChecked(true);
                break;
            case 2:
                view.radioThree.setChecked(true);
                break;
        }
    }

    /**
     * Null or empty input skips parsing, but selectedIndex is still reset to -1. The boxes only
     * change when updateRadioChecks runs afterwards.
     */
    public final void applyMinPrice(final String minPrice) {
        if (!TextUtils.isEmpty(minPrice)) {
            SearchDataUtils.parseInt(0, minPrice);
        }
        selectedIndex = -1;
    }

    public final void applyMaxPrice(final String maxPrice) {
        String price = maxPrice;
        // One leading currency sign is stripped, either the half-width or the full-width form. For
        // example, "￥200" becomes "200", while "￥￥200" keeps its second sign.
        if (!TextUtils.isEmpty(price) && (price.startsWith("¥") || price.startsWith("￥"))) {
            price = price.substring(1);
        }
        if (!TextUtils.isEmpty(price)) {
            SearchDataUtils.parseInt(0, price);
        }
        selectedIndex = -1;
    }
}
