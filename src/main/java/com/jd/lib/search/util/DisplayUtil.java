/*
 * Holds screen measurements as static state shared by the search pages: app width and height,
 * orientation, content height, cutout height and a font scale. updateScreenInfo fills the size,
 * orientation and font fields from an activity. updateContentHeight and postCutoutHeightUpdate
 * read the laid-out content view, the latter through a posted CutoutHeightTask. That task compares
 * against getAppWidth, so updateScreenInfo should run first; otherwise the -1 default gives a
 * negative raw cutout, which getCutoutHeight reports as 0.
 */
package com.jd.lib.search.util;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.un.utils.UnAndroidUtils;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.adapt.ScreenAdapter;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 展示相关工具
 */
public class DisplayUtil {
    /**
     * 屏幕的高度和宽度
     */
    private static int appWidth = -1, appHeight = -1;
    /**
     * 缺角屏高度
     */
    private static int cutoutHeight = -1;
    //app主页内容高度
    private static int contentHeight = -1;

    /**
     * 是否为横屏
     */
    private static boolean landscape = false;

    /**
     * Reassigned on each updateScreenInfo call; when true, the tablet font scaling step is
     * skipped.
     */
    public static boolean mateX = false;

    static int getCutoutHeightRaw() {
        return cutoutHeight;
    }

    static void setCutoutHeight(int cutoutHeight) {
        DisplayUtil.cutoutHeight = cutoutHeight;
    }

    //获取主布局View高度
    public static int getContentHeight() {
        return contentHeight;
    }

    /**
     * 获取裁剪区域的高度（刘海屏的高度）
     *
     */
    public static int getCutoutHeight() {
        if (OKLog.D) {
            Log.d(TAG, "getCutoutHeight: 刘海屏高度 " + cutoutHeight + ",isLandscape = " + landscape);
        }

        // Only a positive value in landscape counts; the -1 default, 0 or a negative width
        // difference all give 0.
        if (landscape && cutoutHeight > 0) {
            return cutoutHeight;
        } else {
            return 0;
        }
    }

    public static int getAppHeight() {
        return appHeight;
    }

    /**
     * 获取屏幕的宽
     *
     */
    public static int getAppWidth() {
        return appWidth;
    }

    public static void updateScreenInfo(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }

        appWidth = DPIUtil.getAppWidth(fragmentActivity);
        appHeight = DPIUtil.getAppHeight(fragmentActivity);
        mateX = UnAndroidUtils.mateXEasyClientNew(fragmentActivity);
        // fontScale changes only when this config switch is off, the device type is 2 and mateX is
        // false; otherwise it keeps its prior value, 1.0 at start.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchIpadFontSizeAdapterDegrade1502")) {
            if (UnAndroidUtils.getDeviceType() == 2 && !mateX) {
                fontScale = ScreenAdapter.getScaleFactorForFont(fragmentActivity);
            }
        }
        int orientation = fragmentActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (OKLog.D) {
                Log.d(TAG, "isLandscape: 竖屏");
            }
            landscape = false;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (OKLog.D) {
                Log.d(TAG, "isLandscape: 横屏");
            }
            landscape = true;
        }
    }
//------------获取app内容高度与缺角屏高度-----------------//
    public static void updateContentHeight(ProductListActivity activity) {
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Read directly, so a call before the content view is laid out stores 0.
        contentHeight = content.getHeight();
    }

    /**
     * 开始刷新缺角屏幕的高度
     *
     */
    public static void postCutoutHeightUpdate(ProductListActivity activity) {
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Posting defers the width read to a later turn of the UI thread's queue, after layout has
        // had a chance to size the content view.
        content.post(new CutoutHeightTask(content));
    }
//------------获取app内容高度与缺角屏高度结束-----------------//

    private static final String TAG = "DisplayUtil";

    public static float fontScale = 1.0f;

    public static int spToPx(float spValue) {
        return DPIUtil.sp2px(JdSdk.getInstance().getApplicationContext(), spValue);
    }
}
