/*
 * Stand-in for the host's layout helper (com.weltetia.common.utils.ImageUtil): inflates layouts
 * with a LayoutInflater (the parent's context, or the one given, or the application's).
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

public class ImageUtil {
    public static View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        Context context = parent != null ? parent.getContext() : JdSdk.getInstance().getApplicationContext();
        return inflate(context, layoutId, parent, attachToRoot);
    }

    public static View inflate(int layoutId, ViewGroup parent) {
        return inflate(layoutId, parent, parent != null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent, parent != null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }
}
