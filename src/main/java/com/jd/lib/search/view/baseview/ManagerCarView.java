/*
 * Inflates a row with a switch-car text, a car icon and a manage-car text, and colors them once at
 * construction. The switch text takes the primary text color. The manage text and the icon tint
 * share the secondary text color.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;

public class ManagerCarView extends LinearLayout {


    private TextView switchCarText;
    private SimpleDraweeView carImage;
    private TextView manageCarText;

    public static final int DEFAULT_FLAG = 0;

    public ManagerCarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public ManagerCarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.lib_search_manage_car_view, this);
        switchCarText = findViewById(R.id.txt_switch_car_model);
        carImage = this.findViewById(R.id.img_manage_car);
        manageCarText = this.findViewById(R.id.txt_manage_car);
        ViewUtil.setTextColorFromString(switchCarText, ColorUtils.getTextHex());
        ViewUtil.setTextColorFromString(manageCarText, ColorUtils.getSecondaryTextHex());
        // The secondary hex string is converted to a color int here, because the image tint takes
        // an int while the text setters above take the hex string.
        ViewUtil.setImageColorInt(carImage, ColorUtils.parseColorOrDefault(ColorUtils.getSecondaryTextHex()));
    }
}
