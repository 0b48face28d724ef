/*
 * Stand-in for the host's older toast helper (com.weltetia.jdsdk.widget.ToastUtils): Android toasts,
 * centred for the showToastInCenter calls; the host's icon kind (the byte argument) is not drawn. A
 * duration of 0 is short, anything else long. showToastY has no context and uses the application's.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtils {
    private static void show(Context context, CharSequence text, int duration, boolean center) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showToastInCenter(Context context, String text, int duration) {
        show(context, text, duration, true);
    }

    public static void showToastInCenter(Context context, byte iconKind, String text, int duration) {
        show(context, text, duration, true);
    }

    public static void shortToast(Context context, String text) {
        show(context, text, 0, false);
    }

    /** A short toast in the lower part of the screen. */
    public static void showToastY(String text) {
        show(JdSdk.getInstance().getApplicationContext(), text, 0, false);
    }
}
