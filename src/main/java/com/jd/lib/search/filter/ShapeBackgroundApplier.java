/*
 * Receives the corner radius that CornerMeasure measured and paints a GradientDrawable background
 * with that radius onto the target. type picks both the shape style and how target is cast. Types
 * 0, 1 and 2 set a field of a FilterItemAdapter.ItemViewHolder, a
 * DynamicFilterAdapter.FilterViewHolder or a FilterAdapter2.Style1ViewHolder. Type 3 treats target
 * as a View, 4 as a CheckBox, and any other value as a TextView. A target of the wrong class
 * throws ClassCastException when the result arrives, not when the applier is built.
 */
package com.jd.lib.search.filter;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;

public final class ShapeBackgroundApplier implements CornerMeasure.Callback {
    /**
     * Chooses the branch in onResult and must agree with the class of target.
     */
    public final int type;
    public final Object target;

    public ShapeBackgroundApplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(int cornerRadius) {
        // Light-mode fill shared by types 0 to 2; in dark mode they use a different fill.
        String solidColor = "#F9F9F9";
        Object target = this.target;
        switch (type) {
            // Types 0, 1 and 2 build the same fill and differ only in which holder field receives
            // it.
            case 0: {
                GradientConfig labelConfig = new GradientConfig();
                labelConfig.solidColor = ViewUtil.isDarkMode() ? "#161515" : solidColor;
                labelConfig.cornerRadius = cornerRadius;
                ViewUtil.setBackgroundDrawable(((FilterItemAdapter.ItemViewHolder) target).label, GradientDrawableUtil.createFromConfig(labelConfig));
                break;
            }
            case 1: {
                GradientConfig titleConfig = new GradientConfig();
                titleConfig.solidColor = ViewUtil.isDarkMode() ? "#161515" : solidColor;
                titleConfig.cornerRadius = cornerRadius;
                ViewUtil.setBackgroundDrawable(((DynamicFilterAdapter.FilterViewHolder) target).titleView, GradientDrawableUtil.createFromConfig(titleConfig));
                break;
            }
            case 2: {
                GradientConfig labelConfig = new GradientConfig();
                labelConfig.solidColor = ViewUtil.isDarkMode() ? "#161515" : solidColor;
                labelConfig.cornerRadius = cornerRadius;
                ViewUtil.setBackgroundDrawable(((FilterAdapter2.Style1ViewHolder) target).label, GradientDrawableUtil.createFromConfig(labelConfig));
                break;
            }
            // Tag fill used by FilterTagAdapter, with its own light and dark colors.
            case 3: {
                GradientConfig tagConfig = new GradientConfig();
                tagConfig.solidColor = ViewUtil.isDarkMode() ? "#302E2E" : "#ECECEC";
                tagConfig.cornerRadius = cornerRadius;
                GradientDrawable tagDrawable = GradientDrawableUtil.createFromConfig(tagConfig);
                ViewUtil.setBackgroundDrawable((View) target, tagDrawable);
                break;
            }
            // The fill is transparent in every state. Only the pressed drawable adds a stroke of
            // width 1, so the border appears when the box is pressed, checked or focused.
            case 4: {
                GradientConfig defaultConfig = new GradientConfig();
                float radius = defaultConfig.cornerRadius = cornerRadius;
                defaultConfig.solidColor = "#00000000";

                GradientConfig pressedConfig = new GradientConfig();
                pressedConfig.cornerRadius = radius;
                pressedConfig.solidColor = "#00000000";
                pressedConfig.strokeColor = "#F2270C";
                pressedConfig.strokeWidth = 1.0F;

                GradientDrawable pressedDrawable = GradientDrawableUtil.createFromConfig(pressedConfig);
                GradientDrawable defaultDrawable = GradientDrawableUtil.createFromConfig(defaultConfig);
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);  // 按下状态
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
                // StateListDrawable uses the first entry that matches, so the pressed, checked and
                // focused entries must come before selected and the empty default. A view that is
                // both checked and selected therefore shows the stroke.
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, defaultDrawable);
                stateListDrawable.addState(new int[]{}, defaultDrawable);                              // 默认状态

                ViewUtil.setBackgroundDrawable((CheckBox) target, stateListDrawable);
                break;
            }
            // Fallback for any other type: a 0.5-wide stroke and a fill, both picked by dark mode.
            default: {
                GradientConfig originConfig = new GradientConfig();
                originConfig.strokeColor = ViewUtil.isDarkMode() ? "#0DFFFFFF" : "#0D000000";
                originConfig.solidColor = ViewUtil.isDarkMode() ? "#141414" : "#F8F8F8";
                originConfig.strokeWidth = 0.5f;

                originConfig.cornerRadius = cornerRadius;

                GradientDrawable originDrawable = GradientDrawableUtil.createFromConfig(originConfig);

                ViewUtil.setBackgroundDrawable((TextView) target, originDrawable);

                break;
            }
        }

    }
}
