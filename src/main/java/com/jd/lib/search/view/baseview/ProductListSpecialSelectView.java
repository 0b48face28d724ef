/*
 * A tappable filter entry for the product list that switches between an unselected and a selected
 * look. showFilterBar takes a FilterBar once, fills the left and right labels (optionally around a
 * network image), reports an exposure and makes the view visible. Each handled tap flips the
 * selected flag. Selecting calls the header's onBarFilterChanged and shows the check icon, red
 * stroke, red text and cancel text; deselecting calls onFilterBarSelected and restores the plain
 * look through updateTexts. updateTheme uses the check icon's visibility as the selected marker,
 * reset releases the held bar, and clicks do nothing until setHeaderView has been called.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.EmptyImageLoadingListener;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class ProductListSpecialSelectView extends RelativeLayout implements View.OnClickListener {

    /**
     * True while the filter is applied; flipped at the end of each handled click and cleared by
     * showFilterBar and reset.
     */
    private boolean selected = false;
    private View container;
    private ProductListHeaderView headerView;
    /**
     * Optional; when null, exposure and click reports are skipped but the toggle still works.
     */
    private ExposureTracker listener;
    private TextView leftText;
    private TextView rightText;
    private ImageView middleIcon;
    private ImageView icon;
    /**
     * The bar currently shown; while it is non-null, showFilterBar ignores any new bar until reset
     * clears it.
     */
    private FilterBar filterBar;

    public ProductListSpecialSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the findViewById calls below resolve against this
        // RelativeLayout's children.
        ImageUtil.inflate(getContext(), R.layout.lib_search_product_list_special_select_layout, this);
        this.container = findViewById(R.id.ll_special_select_container);
        this.icon = findViewById(R.id.iv_special_select);
        this.leftText = findViewById(R.id.tv_special_select_left);
        this.middleIcon = findViewById(R.id.iv_special_select_middle);
        this.rightText = findViewById(R.id.tv_special_select_right);
        this.endText = findViewById(R.id.tv_special_select_end);

        ViewUtil.setTextSizeScaled(leftText, 12.0F);
        ViewUtil.setTextSizeScaled(rightText, 12.0F);
        ViewUtil.setTextSizeScaled(endText, 12.0F);

        // The check icon is drawn once here at 12dp in red; whether it is visible later serves as
        // the selected marker in updateTheme.
        ViewUtil.setImageDrawableSafe(
                icon,
                IconFontUtils.getIconDrawable(
                        icon.getContext(),
                        "icon_font_search",
                        R.string.jdif_search_duigou
                ).sizeDp(12).color(ColorUtils.parseColorOrDefault("#f2270c"))
        );


        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(this, R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(this, R.color.lib_search_color_ffffff);
        }
        // The whole view is the click target, handled by onClick below.
        setOnClickListener(this);
    }

    /**
     * Selected look: the same tinted fill as the plain look plus a 0.5 red stroke, rounded to the
     * radius the caller passes in.
     */
    public void applyBackground(int radius) {
        GradientConfig config = new GradientConfig();
        config.solidColor = ViewUtil.isDarkMode()?"#4F292B":"#FFEEED";
        config.strokeColor = "#FA2C19";
        config.strokeWidth = 0.5f;
        config.cornerRadius = radius;
        Drawable drawable = GradientDrawableUtil.createFromConfig(config);
        ViewUtil.setBackgroundDrawable(container, drawable);
    }

    /**
     * Unselected look: tinted fill with the given radius and no stroke.
     */
    public void applyPlainBackground(int radius) {
        GradientConfig config = new GradientConfig();
        config.solidColor = ViewUtil.isDarkMode()?"#4F292B":"#FFEEED";
        config.cornerRadius = radius;
        Drawable drawable = GradientDrawableUtil.createFromConfig(config);
        ViewUtil.setBackgroundDrawable(container, drawable);
    }

    private TextView endText;

    private void updateTextColors() {
        // The background is set from the callback, so it uses whatever radius CornerMeasure
        // computes for the container with the arguments 1 and 14.
        CornerMeasure.measureCorner(1, 14, container, radius -> applyPlainBackground(radius));
        TextView textView = leftText;
        // Both labels get the same colour, resolved through the application's resources rather
        // than this view's context.
        int textColor =  ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A;
        textView.setTextColor(JdSdk.getInstance().getApplication().getResources().getColor(textColor));
        int rightTextColor =  ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A;
        rightText.setTextColor(JdSdk.getInstance().getApplication().getResources().getColor(rightTextColor));
    }

    /**
     * Clearing filterBar is what lets the next showFilterBar call take a new bar.
     */
    public final void reset() {
        selected = false;
        this.filterBar = null;
        setVisibility(View.GONE);
    }

    public final void showFilterBar(FilterBar filterBar) {
        // A new bar is accepted only if none is held and its text, body key, value and clicked
        // text are all non-empty; a rejected bar leaves visibility as it was.
        if (this.filterBar == null && filterBar != null
                && !TextUtils.isEmpty(filterBar.filterTxt)
                && !TextUtils.isEmpty(filterBar.filterBodyKey)
                && !TextUtils.isEmpty(filterBar.filterValue)
                && !TextUtils.isEmpty(filterBar.filterTxtClicked)
        ) {
            this.filterBar = filterBar;
            selected = false;
            updateTexts(filterBar);
            // Without an image URL the middle icon is hidden, and updateTexts has already put the
            // whole filterTxt in the left label.
            if (!TextUtils.isEmpty(this.filterBar.filterTxtImg)) {
                ViewUtil.setVisible(middleIcon);
                // Fixed 12dp height with content width, so the image sits at text height between
                // the two labels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(12.0F));
                middleIcon.setLayoutParams(layoutParams);
                JDImageUtils.displayImage(this.filterBar.filterTxtImg, middleIcon, new EmptyImageLoadingListener() {
                    @Override
                    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                        // A failed load hides the icon, leaving the left and right texts side by
                        // side.
                        ViewUtil.setGone(middleIcon);
                    }
                });
            } else {
                ViewUtil.setGone(middleIcon);
            }
            if (listener != null) {
                listener.reportSpecialEntranceExpo(this.filterBar);
            }
            setVisibility(View.VISIBLE);
        } else if (this.filterBar != null) {
            // Same bar already held: the view is only made visible again, the argument is ignored
            // and no second exposure is reported.
            setVisibility(View.VISIBLE);
        }

        // This binding runs on every call, including calls where the bar was rejected and the view
        // stays hidden.
        if (SearchFlowMapUtil.isFlowMapEnabled()) {
            FlowMapInterfaceBean flowBean = new FlowMapInterfaceBean();
            MtaPopUtil mtaPopUtil = null;
            // Outside ProductListActivity the helper stays null and is passed on as null.
            if (getContext() instanceof ProductListActivity) {
                mtaPopUtil = ((ProductListActivity) getContext()).getMtaPopUtil();
            }
            flowBean.setEventId("Searchlist_SpecialEntranceExpo");
            SearchFlowMapUtil.bindFlowBeanToView(mtaPopUtil, this, flowBean);
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Re-applies colours after a theme change, using the check icon's visibility to tell the
     * selected state from the unselected one.
     */
    public final void updateTheme() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(this, R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(this, R.color.lib_search_color_ffffff);
        }
        if (ViewUtil.isViewVisible(icon)) {
            CornerMeasure.measureCorner(1, 14, container, radius -> applyBackground(radius));
            int selectedColor = R.color.lib_search_color_FA2C19;
            ViewUtil.setTextColorRes(leftText, selectedColor);
            ViewUtil.setTextColorRes(rightText, selectedColor);
        } else {
            updateTextColors();
        }
    }

    /**
     * Puts the view into its unselected look for the given bar: check icon and cancel text hidden,
     * plain background and colours, labels filled from filterTxt.
     */
    public final void updateTexts(FilterBar bar) {
        if (bar == null) {
            setVisibility(View.GONE);
            return;
        }
        ViewUtil.setGone(icon);
        updateTextColors();
        ViewUtil.setGone(endText);
        // The labels are split only when both filterTxt and filterTxtImg are present; otherwise
        // filterTxt goes whole into the left label.
        if (TextUtils.isEmpty(bar.filterTxt == null ? null : bar.filterTxtImg)) {
            leftText.setText(bar.filterTxt);
            rightText.setText("");
        } else {
            // "xx" marks where the middle image sits between the two texts
            String filterTxt = bar.filterTxt;
            // String.split treats the separator as a regex and drops trailing empty parts: "Get xx
            // off" gives "Get " and " off", while "Get xx" gives only "Get ", so the right label
            // is cleared.
            String[] split = filterTxt.split("xx");
            if (split != null) {
                leftText.setText(split[0]);
                if (split.length > 1) {
                    rightText.setText(split[1]);
                } else {
                    rightText.setText("");
                }
            }
        }
    }

    public final void setHeaderView(ProductListHeaderView headerView) {
        this.headerView = headerView;
    }

    public final void setListener(ExposureTracker listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Rapid repeat taps are dropped before any state changes.
        if (ViewUtil.isFastClick()) {
            return;
        }
        // Clicks do nothing until a bar is shown and setHeaderView has been called.
        if (filterBar != null && headerView != null) {
            if (listener != null) {
                // Reports the state being entered: true when the tap selects, false when it
                // deselects.
                listener.reportSpecialEntranceClick(this.filterBar, !selected);
            }
            if (!selected) {
                headerView.onBarFilterChanged(filterBar);
                // Re-checked after the header callback; if filterBar is null by then, the view
                // hides instead of switching to the selected look.
                if (filterBar == null) {
                    setVisibility(View.GONE);
                } else {
                    ViewUtil.setVisible(icon);
                    CornerMeasure.measureCorner(1, 14, container, radius -> applyBackground(radius));
                    int selectedColor = R.color.lib_search_color_FA2C19;
                    ViewUtil.setTextColorRes(leftText, selectedColor);
                    ViewUtil.setTextColorRes(rightText, selectedColor);
                    ViewUtil.setVisible(endText);
                    String cancelTxt = this.filterBar.cancelTxt;
                    endText.setText(cancelTxt);
                    // Same split rule as updateTexts, but applied to filterTxtClicked and decided
                    // only by filterTxtImg.
                    if (TextUtils.isEmpty(filterBar.filterTxtImg)) {
                        leftText.setText(filterBar.filterTxtClicked);
                        rightText.setText("");
                    } else {
                        String filterTxtClicked = filterBar.filterTxtClicked;
                        String[] split = filterTxtClicked.split("xx");
                        if (split != null) {
                            leftText.setText(split[0]);
                            if (split.length > 1) {
                                rightText.setText(split[1]);
                            } else {
                                rightText.setText("");
                            }
                        }
                    }
                }

            } else {
                // Deselecting notifies the header, then restores the unselected look and texts
                // through updateTexts.
                headerView.onFilterBarSelected(this.filterBar);
                updateTexts(this.filterBar);
            }
            // Flipped last, so the branches above act on the state from before the tap.
            selected = !selected;
        }
    }
}
