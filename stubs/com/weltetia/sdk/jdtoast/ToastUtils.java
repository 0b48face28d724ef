/*
 * Stand-in for the host's toast helper (com.weltetia.sdk.jdtoast.ToastUtils): Android toasts, centred
 * for the showToastInCenter calls; the host's icon kind (the byte argument) is not drawn. A duration
 * of 0 is short, anything else long.
 */
package com.weltetia.sdk.jdtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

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

    public static void showToastInCenter(Context context, byte iconKind, String text, int duration) {
        show(context, text, duration, true);
    }

    public static void showToastInCenter(Context context, String text, int duration) {
        show(context, text, duration, true);
    }

    public static void shortToast(Context context, String text) {
        show(context, text, 0, false);
    }

    public static void showToast(Context context, String text) {
        show(context, text, 0, false);
    }
}
