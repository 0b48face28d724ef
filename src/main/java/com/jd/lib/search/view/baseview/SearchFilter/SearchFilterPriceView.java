package com.jd.lib.search.view.baseview.SearchFilter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.SortClickAdapter;
import com.jd.lib.search.callback2.SimpleCallback;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;

/**
 * Price block of the filter drawer: the price range panel bound to a PriceFilter. The three
 * preset boxes show the filter's first three ranges; typing a bound or picking a preset stores it
 * in the filter and tells the listener.
 */
public class SearchFilterPriceView extends PriceRangeView {

    public static final int DEFAULT_VALUE = 0;

    private PriceFilter priceFilter;
    private SimpleCallback priceListener;
    /** True while the view itself writes the fields, so the watchers don't report it as input. */
    private boolean binding;
    private final EditText minInput;
    private final EditText maxInput;
    private final CheckBox[] presets = new CheckBox[3];

    /** The filter's price text ("¥min-max"), "" without a bound; null before bindData. */
    public String priceRange;
    /** True once a price filter with ranges to show is bound. */
    public boolean priceEnabled;

    public SearchFilterPriceView(Context context) {
        super(context, null);
        minInput = findViewById(R.id.min_price);
        maxInput = findViewById(R.id.max_price);
        minInput.addTextChangedListener(new PriceTextWatcher(this, 0));
        maxInput.addTextChangedListener(new PriceTextWatcher(this, 1));
        int[] ids = {R.id.price_radio1, R.id.price_radio2, R.id.price_radio3};
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            presets[i] = findViewById(ids[i]);
            presets[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPresetClicked(index);
                }
            });
            CornerMeasure.measureCorner(2, 15, presets[i], new SortClickAdapter(this, presets[i], 0));
        }
    }

    public void setPriceListener(SimpleCallback priceListener) {
        this.priceListener = priceListener;
    }

    public void bindData(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
        priceEnabled = priceFilter != null && priceFilter.isPriceShouldShow();
        String[] values = priceFilter != null ? priceFilter.getValueList() : new String[0];
        for (int i = 0; i < presets.length; i++) {
            presets[i].setVisibility(i < values.length ? View.VISIBLE : View.GONE);
            presets[i].setText(i < values.length ? values[i] : "");
        }
        showFilter();
    }

    public String getMinPrice() {
        return priceFilter != null && priceFilter.getMinPrice() != null ? priceFilter.getMinPrice() : "";
    }

    public String getMaxPrice() {
        return priceFilter != null && priceFilter.getMaxPrice() != null ? priceFilter.getMaxPrice() : "";
    }

    /** Writes the filter's bounds and chosen preset into the fields without reporting them. */
    private void showFilter() {
        binding = true;
        try {
            setTextIfChanged(minInput, getMinPrice());
            setTextIfChanged(maxInput, getMaxPrice());
        } finally {
            binding = false;
        }
        int selected = priceFilter != null ? priceFilter.getSelectIndex() : -1;
        for (int i = 0; i < presets.length; i++) {
            presets[i].setChecked(i == selected);
        }
        priceRange = priceFilter != null ? priceFilter.getPriceFilter() : null;
    }

    private static void setTextIfChanged(TextView view, String text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /** A preset "min-max" range: a second tap on the chosen one clears the price. */
    private void onPresetClicked(int index) {
        if (priceFilter == null) {
            return;
        }
        String[] values = priceFilter.getValueList();
        if (index == priceFilter.getSelectIndex() || index >= values.length) {
            priceFilter.resetPrice();
        } else {
            String range = values[index] == null ? "" : values[index];
            int dash = range.indexOf('-');
            priceFilter.setMinPrice(dash < 0 ? range : range.substring(0, dash));
            priceFilter.setMaxPrice(dash < 0 ? "" : range.substring(dash + 1));
        }
        showFilter();
        if (priceListener != null) {
            priceListener.onRefresh();
        }
    }

    static PriceFilter getPriceFilter(PriceRangeView view) {
        return view instanceof SearchFilterPriceView ? ((SearchFilterPriceView) view).priceFilter : null;
    }

    /** A bound was typed: shows the matching preset and tells the listener. */
    static void notifyPriceChanged(PriceRangeView view) {
        if (!(view instanceof SearchFilterPriceView)) {
            return;
        }
        SearchFilterPriceView priceView = (SearchFilterPriceView) view;
        if (priceView.binding) {
            return;
        }
        if (priceView.priceFilter != null) {
            // both bounds as typed: a count's request swaps a low bound above the high one in the filter (changeMinAndMaxPrice)
            priceView.priceFilter.setMinPrice(priceView.minInput.getText().toString());
            priceView.priceFilter.setMaxPrice(priceView.maxInput.getText().toString());
        }
        int selected = priceView.priceFilter != null ? priceView.priceFilter.getSelectIndex() : -1;
        for (int i = 0; i < priceView.presets.length; i++) {
            priceView.presets[i].setChecked(i == selected);
        }
        priceView.priceRange = priceView.priceFilter != null ? priceView.priceFilter.getPriceFilter() : null;
        if (priceView.priceListener != null) {
            priceView.priceListener.onRefresh();
        }
    }

    /** The measured corner radius of a preset box: its checked and unchecked backgrounds. */
    public static void onPriceOptionResult(SearchFilterPriceView view, CheckBox box, int corner) {
        GradientConfig checkedConfig = new GradientConfig();
        checkedConfig.cornerRadius = corner;
        checkedConfig.solidColor = ViewUtil.isDarkMode() ? "#2A1B1B" : "#FFF4F3";
        checkedConfig.strokeColor = "#FA2C19";
        checkedConfig.strokeWidth = 0.5f;
        GradientConfig normalConfig = new GradientConfig();
        normalConfig.cornerRadius = corner;
        normalConfig.solidColor = ViewUtil.isDarkMode() ? "#161515" : "#F9F9F9";
        GradientDrawable checkedBg = GradientDrawableUtil.createFromConfig(checkedConfig);
        GradientDrawable normalBg = GradientDrawableUtil.createFromConfig(normalConfig);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_checked}, checkedBg);
        selector.addState(new int[]{}, normalBg);
        ViewUtil.setBackgroundDrawable(box, selector);
    }

    /** The measured corner radius of the low-price box: its background. */
    public static void onPrimaryMeasured(SearchFilterPriceView view, int corner) {
        applyInputBackground(view.minInput, corner);
    }

    /** The measured corner radius of the high-price box: its background. */
    public static void onSecondaryMeasured(SearchFilterPriceView view, int corner) {
        applyInputBackground(view.maxInput, corner);
    }

    private static void applyInputBackground(EditText input, int corner) {
        GradientConfig config = new GradientConfig();
        config.cornerRadius = corner;
        config.solidColor = ViewUtil.isDarkMode() ? "#161515" : "#F9F9F9";
        ViewUtil.setBackgroundDrawable(input, GradientDrawableUtil.createFromConfig(config));
    }
}
