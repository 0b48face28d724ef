/*
 * Draws a promotion countdown as an hours-minutes-seconds drawable and times it against the moment
 * this view finished inflating. The constructor inflates the layout and fixes the block size, and
 * onFinishInflate builds the drawable and records the start time. updateCountDown then turns a
 * refresh interval into a window relative to that start and hands it to a countdown timer, which
 * cancelCountDown stops.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PromotionCountDownView extends LinearLayout {

    private Context context;
    private ImageView countDownImage;
    private JDMiaoShaUtil countDownUtil;
    private int unitSize;
    private long startTime;
    com.jd.lib.search.core.view.common.CountDownDrawable countDownDrawable;

    public PromotionCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // One digit block is 15 dp square; the layout params in onFinishInflate size the image
        // from it.
        this.unitSize = DPIUtil.dip2px(15);
        this.context = context;

        ImageUtil.inflate(context, R.layout.lib_search_promotion_list_countdown_view_layout,
                this, true);
    }


    public PromotionCountDownView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countDownImage = (ImageView) findViewById(R.id.promotion_count_down);
        countDownDrawable = new com.jd.lib.search.core.view.common.CountDownDrawable();
        countDownDrawable.setBlockColor(Color.parseColor("#2e2d2d"));
        countDownDrawable.setAccentColor(Color.parseColor("#f33030"));
        countDownDrawable.setBlockSize(unitSize);
        countDownDrawable.setTextColor(Color.parseColor("#ffffff"));
        countDownDrawable.setTextSizes(DPIUtil.sp2px(context, 10), DPIUtil.sp2px(context, 14));
        countDownImage.setImageDrawable(countDownDrawable);
        // The image is three blocks plus eight 2 dp gaps wide and one block plus two gaps tall; at
        // density 2 that is 30*3+4*8 = 122 by 30+4*2 = 38 pixels.
        countDownImage.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 3 + DPIUtil.dip2px(2) * 8, unitSize + DPIUtil.dip2px(2) * 2));
        // Countdown offsets in updateCountDown are measured from this moment, not from the update
        // call.
        startTime = System.currentTimeMillis();
        if (Log.D) {
            Log.d("countdown ——————findView——————", "timeMillis ：" + startTime);
        }
    }

    public final void updateCountDown(long refreshTime) {
        // 开启自动倒计时
        if (countDownUtil != null) {
            countDownUtil.countdownCancel();
        }
        // Each update cancels the previous timer before replacing it, so one timer at a time
        // drives the drawable.
        countDownUtil = new JDMiaoShaUtil();
        // 下次刷新的时间 间隔
        long mRefreshTime = refreshTime;
        if (refreshTime < 0) {
            mRefreshTime = Math.abs(mRefreshTime);
        }
        // refreshTime is in seconds. With refreshTime 60 and 20000 ms since inflation, start is
        // -20000 and end is 40000, so the timer runs; with refreshTime 10 and 15000 ms, end is
        // -5000 and zeros are shown.
        long t = System.currentTimeMillis() - startTime;
        long start = 0 - t;
        long end = 1000 * mRefreshTime - t;
        if (Log.D) {
            Log.d("countdown ——————refreshCountDownView——————", "timeMillis ：" + startTime + "——t ：" + t);
            Log.d("countdown ——————refreshCountDownView——————", "start ：" + start + "——end ：" + end);
        }
        if (start <= 0 && end <= 0) {
            countDownDrawable.setHourText("00");
            countDownDrawable.setMinuteText("00");
            countDownDrawable.setSecondText("00");
            countDownDrawable.invalidateSelf();
        } else {
            countDownUtil.setCountdown(start, end, new PromotionCountDownListener(this));
        }
    }

    public final void cancelCountDown() {
        if (countDownUtil != null) {
            countDownUtil.countdownCancel();
        }
    }
}
