/*
 * Stand-in for the host's elder-friendly mode SDK (com.weltetia.sdk.talritia.util.JDTalriTiaUtils):
 * the mode is off, so sizes stay as given and colours are the standard ones; the guide dialog
 * offering the mode is a plain Android dialog.
 */
package com.weltetia.sdk.talritia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class JDTalriTiaUtils {
    public static boolean isTalriTia() {
        return false;
    }

    public static float getElderTextSize(float size) {
        return size;
    }

    /** Secondary text size in sp. */
    public static float getSecondaryTextSize() {
        return 12f;
    }

    public static int getColorBrBySupportMode(int mode) {
        return 0xFFFA2C19;
    }

    public static int getColorC1BySupportMode(int mode) {
        return 0xFF1A1A1A;
    }

    public static int getColorC2BySupportMode(int mode) {
        return 0xFF8C8C8C;
    }

    public static int getColorBg2BySupportMode(int mode) {
        return 0xFFF7F7F7;
    }

    /** Shows the guide offering the mode; the listener runs when the user takes the offer, cancelListener when the user declines. */
    public static void showTalriTiaDialog(Activity activity, String source, View.OnClickListener listener,
                                          View.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Elder mode")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
        });
        dialog.show();
    }
}
