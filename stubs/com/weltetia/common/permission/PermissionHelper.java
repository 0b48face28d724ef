/*
 * Stand-in for the host's permission helper (com.weltetia.common.permission.PermissionHelper):
 * answers whether the permissions are granted and, if not and asked to, requests them from Android.
 */
package com.weltetia.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static Bundle generateBundle(String business, String className, String methodName) {
        Bundle bundle = new Bundle();
        bundle.putString("business", business);
        bundle.putString("className", className);
        bundle.putString("methodName", methodName);
        return bundle;
    }

    public static boolean hasGrantedPermissions(Activity activity, Bundle info, String[] permissions,
                                                boolean request, Object listener) {
        if (activity == null || permissions == null) {
            return false;
        }
        boolean granted = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted && request) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
        return granted;
    }
}
