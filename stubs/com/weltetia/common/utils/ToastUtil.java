/*
 * Stand-in for the host's toast helper (com.weltetia.common.utils.ToastUtil): a short Android toast.
 */
package com.weltetia.common.utils;

import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(JdSdk.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
