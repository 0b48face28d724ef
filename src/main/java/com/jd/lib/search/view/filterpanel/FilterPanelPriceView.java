/*
 * Renders the price section of the filter panel: a title, min and max price fields, and three
 * preset price tiers. Each tier is a checkbox with a rate line under the price, and everything
 * mirrors one PriceFilter. setData binds the filter and listener and ends in notifyDataChange,
 * which redraws the checks, the tier text and both fields from the filter. Typing writes into the
 * filter and redraws, while tapping a tier sets or clears its selected index, redraws and calls
 * the listener's priceChange. Colors follow dark mode and the FilterStyle given to
 * setFilterBgColor, which setData reads, so that style should be set before setData.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.productlist2.KeyboardHeightWatcher;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 价格区间
 */
public class FilterPanelPriceView extends LinearLayout {

    private TextView titleView;
    private EditText leftEditText;
    private EditText rightEditText;
    private LinearLayout priceProportionFirst;
    private LinearLayout priceProportionSecond;
    private CheckBox firstPriceCheckbox;
    private CheckBox secondPriceCheckbox;
    private CheckBox thirdPriceCheckbox;
    private TextWatcher leftEditTextTextWatcher;
    private TextWatcher rightEditTextTextWatcher;
    /**
     * The bound filter, null until setData succeeds; both watchers and the tier clicks do nothing
     * while it is null.
     */
    private PriceFilter data;
    public static final int DEFAULT_FLAG = 0;
    private FilterPanelChildItemClickListener listener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    private KeyboardHeightWatcher mSoftKeyboardHelper;

    /**
     * Public flag set to true whenever either price field is touched; nothing in this class clears
     * it.
     */
    public boolean isReportPriceMai = false;
    /**
     * Tracking parameter rebuilt on every notifyDataChange. It is empty when no valid tier is
     * selected, otherwise it joins the tier's value, a typing flag and the tier's 1-based
     * position.
     */
    public String selectPercentEventParams = "";

    public FilterPanelPriceView(Context context) {
        this(context, null);
    }

    public FilterPanelPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterPanelPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflates the layout into this view, which is why initViews and its findViewById calls
        // must come after it.
        ImageUtil.inflate(context, R.layout.lib_search_filter_panel_price_view_layout, this);
        initViews();
    }

    /**
     * Applies adapted text sizes, 12 for both price fields and 14 for the title; setData calls
     * this on each bind.
     */
    private void initTalriTiaUi() {
        ViewUtil.setTextSizeWithAdapter(leftEditText, 12f);
        ViewUtil.setTextSizeWithAdapter(rightEditText, 12f);
        ViewUtil.setTextSizeWithAdapter(titleView, 14f);
    }

    private void initTextWatcher() {
        // Watchers are created once and reused, so setData and notifyDataChange can remove and
        // re-add the same instances without stacking duplicates.
        if (leftEditTextTextWatcher == null) {
            leftEditTextTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes each edit into the filter and redraws with isTyping true. The redraw
                    // detaches this watcher before calling setText, so the watcher does not
                    // re-enter itself.
                    if (FilterPanelPriceView.this.data != null) {
                        FilterPanelPriceView.this.data.setMinPrice(editable == null ? "" : editable.toString());
                        FilterPanelPriceView.this.notifyDataChange(true);
                    }
                }
            };
        }
        if (rightEditTextTextWatcher == null) {
            rightEditTextTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same path as the min watcher, but for the max price.
                    if (FilterPanelPriceView.this.data != null) {
                        FilterPanelPriceView.this.data.setMaxPrice(editable == null ? "" : editable.toString());
                        FilterPanelPriceView.this.notifyDataChange(true);
                    }
                }
            };
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        leftEditText = findViewById(R.id.min_price);
        rightEditText = findViewById(R.id.max_price);
        priceProportionFirst = findViewById(R.id.price_radio_group_first_Line);
        priceProportionSecond = findViewById(R.id.price_radio_group_second_Line);
        firstPriceCheckbox = findViewById(R.id.price_radio1);
        secondPriceCheckbox = findViewById(R.id.price_radio2);
        thirdPriceCheckbox = findViewById(R.id.price_radio3);
        AccessibilityHelper.clearClassNames(firstPriceCheckbox, secondPriceCheckbox, thirdPriceCheckbox);
        initPriceFonts();
        initTextWatcher();
    }

    /**
     * Click handlers wired in setData only when the tiers are shown; indexes 0, 1 and 2 match the
     * entries of the value and rate lists.
     */
    public void onFirstPriceClicked(View v) {
        priceItemClicked(firstPriceCheckbox, 0);
    }

    public void onSecondPriceClicked(View v) {
        priceItemClicked(secondPriceCheckbox, 1);
    }

    public void onThirdPriceClicked(View v) {
        priceItemClicked(thirdPriceCheckbox, 2);
    }

    /**
     * Marks that a price field was used. Returning false leaves the touch unconsumed, so the
     * EditText still takes focus and opens the keyboard.
     */
    public boolean onLeftEditTouch(View v, MotionEvent ev) {
        isReportPriceMai = true;
        return false;
    }

    public boolean onRightEditTouch(View v, MotionEvent ev) {
        isReportPriceMai = true;
        return false;
    }

    /**
     * 设置文字选中色彩样式
     */
    public void applyPriceTextSelected(CheckBox checkBox, int cornerRadius) {
        // 选中边框色,兼容暗黑模式
        String borderColor = ViewUtil.isDarkMode()? "#FF3826":"#FA2C19";
        // Selected background: the filter-style fill for the checked state, a 0.5 red stroke, and
        // the radius that CornerMeasure passes in from setPriceText.
        GradientConfig checkBoxGradientConfig = new GradientConfig();
        checkBoxGradientConfig.solidColor = AddressHelper.getFilterColor(getFilterStyle(), true);
        checkBoxGradientConfig.strokeColor = borderColor;
        checkBoxGradientConfig.strokeWidth = 0.5f;
        checkBoxGradientConfig.cornerRadius = cornerRadius;
        ViewUtil.setBackgroundDrawable(checkBox, GradientDrawableUtil.createFromConfig(checkBoxGradientConfig));
    }

    /**
     * 设置文字普通态样式
     */
    public void applyPriceTextNormal(CheckBox checkBox, int cornerRadius) {
        // The normal background uses the unchecked filter-style fill and no stroke.
        GradientConfig checkBoxGradientConfig = new GradientConfig();
        checkBoxGradientConfig.solidColor = AddressHelper.getFilterColor(getFilterStyle(), false);
        checkBoxGradientConfig.cornerRadius = cornerRadius;
        ViewUtil.setBackgroundDrawable(checkBox, GradientDrawableUtil.createFromConfig(checkBoxGradientConfig));
    }

    /**
     * 根据最新数据刷新选中态与输入框
     */
    private void notifyDataChange(boolean isTyping) {
        // Redraws everything from data, so data must be non-null; every caller here ensures that.
        // Example: selectIndex 1 with isTyping false checks the second box and builds the
        // parameter from valueList[1], "0" and "2".
        int position = data.getSelectIndex();
        // All three boxes are unchecked first, so at most one tier ends checked; an index of -1 or
        // above 2 leaves none checked.
        clearCheckBox();/* 重置ui */
        // 价格埋点参数
        String percentValue = "";
        // The bounds check keeps -1, or an index past the end of the value list, from producing a
        // parameter.
        if (position >= 0 && data.getValueList().length > position) {
            String flagValue = isTyping ? "1" : "0";
            percentValue = data.getValueList()[position];
            selectPercentEventParams = MtaReporter.joinWithUnderscore(percentValue, flagValue, String.valueOf(position + 1));
        } else {
            selectPercentEventParams = "";
        }
        // Checked state is set before setPriceText because its colors, weight and background all
        // follow isChecked.
        if (position == 0) {
            firstPriceCheckbox.setChecked(true);
        } else if (position == 1) {
            secondPriceCheckbox.setChecked(true);
        } else if (position == 2) {
            thirdPriceCheckbox.setChecked(true);
        }
        if (data.isPriceShouldShow()) {
            // Entries 0 to 2 are read directly, so when isPriceShouldShow is true both the value
            // list and the rate list need at least three items.
            setPriceText(data.getValueList()[0], data.getRateList()[0], firstPriceCheckbox);
            setPriceText(data.getValueList()[1], data.getRateList()[1], secondPriceCheckbox);
            setPriceText(data.getValueList()[2], data.getRateList()[2], thirdPriceCheckbox);
        }
        // Watchers are detached around setText because setText fires afterTextChanged. That would
        // write the same text back and call notifyDataChange again without end.
        leftEditText.removeTextChangedListener(leftEditTextTextWatcher);
        rightEditText.removeTextChangedListener(rightEditTextTextWatcher);
        leftEditText.setText(data.getMinPrice());
        rightEditText.setText(data.getMaxPrice());
        // setText后，先置光标，再添加TextWatcher
        leftEditText.setSelection(leftEditText.getText().length());
        rightEditText.setSelection(rightEditText.getText().length());
        if (leftEditTextTextWatcher != null) {
            leftEditText.addTextChangedListener(leftEditTextTextWatcher);
        }
        if (rightEditTextTextWatcher != null) {
            rightEditText.addTextChangedListener(rightEditTextTextWatcher);
        }
    }

    /**
     * 价格档位点击
     */
    private void priceItemClicked(CompoundButton view, int index) {
        // 相关空引用判断
        if (SearchViewUtils.hasNullArg(firstPriceCheckbox, secondPriceCheckbox, thirdPriceCheckbox, data)) {
            return;
        }
        // CheckBox toggles its own checked state before the click listener runs, so isChecked is
        // already the new state. Checking selects this index, and unchecking the selected tier
        // clears the selection to -1.
        if (view.isChecked()) {
            data.setSelectIndex(index);
        } else {
            data.setSelectIndex(-1);
        }
        // Redraws, then notifies the listener; typing in the fields redraws but never calls
        // priceChange.
        notifyDataChange(false);
        if (listener != null) {
            listener.priceChange();
        }
    }

    private String getEditTextBgColor(){
        // Uses a per-mode default. The style's colors replace it only when both bgColor and
        // bgColorDark are non-empty, so one of them alone is ignored.
        String bgColor = ViewUtil.isDarkMode()? "#161515":"#F6F6F6";
        if (getFilterStyle() == null) {
            return bgColor;
        }
        ProductListEntity.PageLayoutParam.FilterStyle filterStyle = getFilterStyle();
        if(!TextUtils.isEmpty(filterStyle.bgColor) && !TextUtils.isEmpty(filterStyle.bgColorDark)){
            bgColor = ViewUtil.isDarkMode()? filterStyle.bgColorDark:filterStyle.bgColor;
        }
        return bgColor;
    }

    /**
     * The radius comes from CornerMeasure in refreshDarkModeUi, and the fill follows
     * getEditTextBgColor.
     */
    public void applyLeftEditBgColor(int cornerRadius){
        GradientConfig editTextGradientConfig = new GradientConfig();
        editTextGradientConfig.solidColor = getEditTextBgColor();
        editTextGradientConfig.cornerRadius = cornerRadius;

        ViewUtil.setBackgroundDrawable(leftEditText, GradientDrawableUtil.createFromConfig(editTextGradientConfig));
    }

    public void applyRightEditBgColor(int cornerRadius){
        GradientConfig editTextGradientConfig = new GradientConfig();
        editTextGradientConfig.solidColor = getEditTextBgColor();
        editTextGradientConfig.cornerRadius = cornerRadius;

        ViewUtil.setBackgroundDrawable(rightEditText, GradientDrawableUtil.createFromConfig(editTextGradientConfig));
    }

    /**
     * 价格区间两端数值格式化显示
     */
    private String getShowPrice(String price) {
        // A null or empty price shows as empty text.
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        // With a dash, the first two parts each go through formatCount and are rejoined with a
        // dash, and any further parts are dropped. Text without a dash comes back unchanged.
        String[] priceArr = price.split("-");
        if (priceArr.length > 1) {
            priceArr[0] = SearchDataUtils.formatCount(priceArr[0]);
            priceArr[1] = SearchDataUtils.formatCount(priceArr[1]);
            price = priceArr[0] + "-" + priceArr[1];
        }
        return price;
    }

    /**
     * 设置价格档位文字及样式
     */
    private void setPriceText(String price, String number, CheckBox priceView) {
        // A missing price, rate, context or view leaves the tier untouched.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(price) || getContext() == null || priceView == null) {
            return;
        }
        int defaultValue = SearchViewUtils.DEFAULT_VALUE;
        // Width given to one tier: half of the app width minus 128dp, less 16dp. Example: 1080px
        // at density 3 gives (1080 - 384) / 2 - 48 = 300px.
        int realPadding =
            (DisplayUtil.getAppWidth() - DPIUtil.dip2px(128f)) / 2 - DPIUtil.dip2px(16f);
        String textStr = "";
        price = getShowPrice(price);
        AccessibilityHelper.setDescription(priceView, price + " , " + number);
        try {
            // Lays out the price alone on one ellipsized line, at that width and 32dp high, to
            // learn whether it fits.
            priceView.setLines(1);
            priceView.setEllipsize(TextUtils.TruncateAt.END);
            priceView.setText(price);
            priceView.measure(View.MeasureSpec.makeMeasureSpec(realPadding, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DPIUtil.dip2px(32f), View.MeasureSpec.EXACTLY));
            boolean isOmit = priceView.getLayout().getEllipsisCount(0) > 0;
            // When it is truncated, the price is kept up to the ellipsis start and "..." is added
            // by hand, because the final two-line text is drawn without ellipsize.
            if (isOmit) {
                // 减去...字符
                textStr = price.substring(0, priceView.getLayout().getEllipsisStart(0)) + "...\n" + number;
            } else {
                textStr = price + "\n" + number;
            }
        } catch (Exception e) {
            // On any failure, the exception is rethrown when OKLog.D is set; otherwise the text
            // falls back to price, newline, rate and a string resource.
            if (OKLog.D) {
                throw new RuntimeException(e);
            }
            textStr = price + "\n" + number + getContext().getString(R.string.JDSEARCH_lib_search_compare_unselect);
        }
        // Switches back to two lines without ellipsize: the price on the first and the rate on the
        // second.
        priceView.setEllipsize(null);
        priceView.setLines(2);
        SpannableString spanText = new SpannableString(textStr);
        // Finds the line break that splits the price part from the rate part; the rate spans start
        // at the break itself.
        int linePosition = textStr.indexOf("\n");
        // 价格区间大小
        float textSizePrice = ViewUtil.getAdaptedSizeValue(getContext(), 12f);
        // 百分比字体大小
        float textSizePercent = ViewUtil.getAdaptedSizeValue(getContext(), 9f);
        // 字符串中是否存在\n 符号，有，才进行字体大小分段处理
        if (linePosition != -1) {
            // 为price设置段落
            int size = DisplayUtil.spToPx(textSizePrice);
            // Price part: adapted size 12, red when checked and dark otherwise, bold only when
            // checked.
            spanText.setSpan(new AbsoluteSizeSpan(size), 0, linePosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 根据选中态设置价格色彩
            int priceColor = SearchResourceUtil.getColor(priceView.isChecked() ?
                    (ViewUtil.isDarkMode())? R.color.lib_search_color_FF3826:R.color.lib_search_color_FA2C19 :
                    (ViewUtil.isDarkMode())? R.color.lib_search_color_ECECEC:R.color.lib_search_color_1A1A1A);
            spanText.setSpan(new ForegroundColorSpan(priceColor), 0, linePosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 选中为粗体字
            int styleId = priceView.isChecked() ? Typeface.BOLD : Typeface.NORMAL;
            spanText.setSpan(new StyleSpan(styleId), 0, linePosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 为number设置段落
            int smallSize = DisplayUtil.spToPx(textSizePercent);
            // Rate part: adapted size 9, red when checked and gray otherwise in both modes.
            spanText.setSpan(new AbsoluteSizeSpan(smallSize), linePosition, textStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /* 百分比样式特殊处理:(兼容暗黑模式)
            * 选中态 百分比跟着价格色,非选中态百分比色彩固定*/
            int numberColor = SearchResourceUtil.getColor(priceView.isChecked() ? (ViewUtil.isDarkMode())? R.color.lib_search_color_FF3826:R.color.lib_search_color_FA2C19 : (ViewUtil.isDarkMode())? R.color.lib_search_color_808080:R.color.lib_search_color_808080);
            spanText.setSpan(new ForegroundColorSpan(numberColor), linePosition, textStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spanText);
        // The background follows the checked state, and CornerMeasure hands the radius to the
        // chosen callback.
        if (priceView.isChecked()) {
            //设置文字选中色彩样式
            CornerMeasure.measureCorner(2, 14, priceView, cornerRadius -> applyPriceTextSelected(priceView, cornerRadius));
        } else {
            //设置文字普通态样式
            CornerMeasure.measureCorner(2, 16, priceView, cornerRadius -> applyPriceTextNormal(priceView, cornerRadius));
        }
    }

    /**
     * Does nothing if any of the three checkboxes is missing.
     */
    public void clearCheckBox() {
        if (SearchDataUtils.hasNullArg(firstPriceCheckbox, secondPriceCheckbox, thirdPriceCheckbox)) {
            return;
        }
        firstPriceCheckbox.setChecked(false);
        secondPriceCheckbox.setChecked(false);
        thirdPriceCheckbox.setChecked(false);
    }

    /**
     * Null until setFilterBgColor is called, and getEditTextBgColor then uses its defaults.
     */
    public ProductListEntity.PageLayoutParam.FilterStyle getFilterStyle() {
        if (this.filterStyle == null) {
            return null;
        }
        return this.filterStyle;
    }

    /**
     * Reads the field text itself rather than the filter, and returns empty if the field is
     * missing.
     */
    public String getShowMaxPrice() {
        return rightEditText == null ? "" : rightEditText.getText().toString();
    }

    public String getShowMinPrice() {
        return leftEditText == null ? "" : leftEditText.getText().toString();
    }

    /**
     * 初始化价格筛选字体
     */
    public void initPriceFonts() {
        SearchPageUtils.applyTypefaceToView(leftEditText);
        SearchPageUtils.applyTypefaceToView(rightEditText);
    }

    /**
     * 更新当前组件暗黑模式对应的ui
     */
    public void refreshDarkModeUi(){
        // Sets text and hint colors for the current mode, then rebuilds both field backgrounds,
        // then re-renders the tier text.
        if(ViewUtil.isDarkMode()){
            //最低价
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(leftEditText, R.color.lib_search_color_ECECEC);
            leftEditText.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_555353));
            //最高价
            ViewUtil.setTextColorRes(rightEditText, R.color.lib_search_color_ECECEC);
            rightEditText.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_555353));
        }else{
            //最低价
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes(leftEditText, R.color.lib_search_color_232326);
            leftEditText.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_CCCCCC));
            //最高价
            ViewUtil.setTextColorRes(rightEditText, R.color.lib_search_color_232326);
            rightEditText.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_CCCCCC));
        }

        //最低价输入框背景色适配暗黑模式
        CornerMeasure.measureCorner(2, 16, leftEditText, cornerRadius -> applyLeftEditBgColor(cornerRadius));

        //最高价输入框背景色适配暗黑模式
        CornerMeasure.measureCorner(2, 16, rightEditText, cornerRadius -> applyRightEditBgColor(cornerRadius));

        //价格区间组件暗黑模式
        refreshCheckBoxDrakModeUi();
    }

    /**
     * 暗黑模式价格区间状态刷新
     */
    private void refreshCheckBoxDrakModeUi(){
        // Re-renders the tier text so the checked colors follow the current mode; this is skipped
        // when there is no data or the tiers are hidden.
        if(data == null || !data.isPriceShouldShow()){
            return;
        }
        setPriceText(data.getValueList()[0], data.getRateList()[0], firstPriceCheckbox);
        setPriceText(data.getValueList()[1], data.getRateList()[1], secondPriceCheckbox);
        setPriceText(data.getValueList()[2], data.getRateList()[2], thirdPriceCheckbox);
    }

    @SuppressLint("ClickableViewAccessibility") public void setData(SearchFilterEntity entity, FilterPanelChildItemClickListener listener) {
        // Hidden first, so a null entity, a null listener or a missing price filter leaves the
        // section GONE.
        this.setVisibility(GONE);
        if (SearchDataUtils.hasNullArg(entity, listener)) {
            return;
        }
        PriceFilter data = entity.getPriceFilter();
        if (data == null) {
            return;
        }
        // Runs before data is assigned, so on the first bind its tier refresh is skipped; the
        // final notifyDataChange draws the tiers instead.
        refreshDarkModeUi();
        initTalriTiaUi();
        this.data = data;
        this.listener = listener;
        data.changeMinAndMaxPrice();
        this.setVisibility(VISIBLE);

        // 显示全部
        if (this.data.isPriceShouldShow()) {
            // Tier rows and their click handlers appear only when the filter says to show tiers;
            // otherwise only the price fields remain.
            ViewUtil.setVisibleAll(priceProportionFirst, priceProportionSecond);
            firstPriceCheckbox.setOnClickListener(this::onFirstPriceClicked);
            secondPriceCheckbox.setOnClickListener(this::onSecondPriceClicked);
            thirdPriceCheckbox.setOnClickListener(this::onThirdPriceClicked);
        } else {
            ViewUtil.setGoneAll(priceProportionFirst, priceProportionSecond);
        }

        // Removing before adding keeps exactly one watcher per field when setData runs again on a
        // reused view.
        leftEditText.removeTextChangedListener(leftEditTextTextWatcher);
        leftEditText.addTextChangedListener(leftEditTextTextWatcher);
        rightEditText.removeTextChangedListener(rightEditTextTextWatcher);
        rightEditText.addTextChangedListener(rightEditTextTextWatcher);

        leftEditText.setOnTouchListener(this::onLeftEditTouch);
        rightEditText.setOnTouchListener(this::onRightEditTouch);

        // First full render, with isTyping false.
        notifyDataChange(false);
    }

    /**
     * Stores the style read by both the tier and field backgrounds; it takes effect on the next
     * redraw, such as setData or refreshDarkModeUi.
     */
    public void setFilterBgColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle){
        this.filterStyle = filterStyle;
    }
}
