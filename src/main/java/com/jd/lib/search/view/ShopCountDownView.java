/*
 * Countdown row for a shop promotion. The constructor inflates its layout into this LinearLayout.
 * onFinishInflate then finds the image view and gives it a CountdownDrawable styled with white
 * boxes and units, dark digits and sp-scaled text sizes.
 */
package com.jd.lib.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.countdown.CountdownDrawable;
import com.jd.lib.search.util.ColorUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class ShopCountDownView extends LinearLayout {

    private ImageView countDownImage;
    private CountdownDrawable countDownDrawable;

    private Context context;

    /**
     * 18dp converted to pixels once, then used as the countdown box width.
     */
    private int drawablePadding = DPIUtil.dip2px(18);
    public static final int INVALID = 0;

    public ShopCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ImageUtil.inflate(context, R.layout.lib_search_promotion_list_countdown_view_layout, this, true);
    }


    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        countDownImage = findViewById(R.id.promotion_count_down);
        countDownDrawable = new CountdownDrawable();
        countDownDrawable.setUnitColor(ColorUtils.parseColorOrDefault("#ffffff"));
        countDownDrawable.setBoxColor(ColorUtils.parseColorOrDefault("#ffffff"));
        countDownDrawable.setBoxWidth(drawablePadding);
        countDownDrawable.setDigitColor(ColorUtils.parseColorOrDefault("#262626"));
        countDownDrawable.setTextSizes(DPIUtil.sp2px(context, 11), DPIUtil.sp2px(context, 9));
        countDownImage.setImageDrawable(countDownDrawable);
        long currentSecond = System.currentTimeMillis();
    }

}
