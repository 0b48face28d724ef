/*
 * Makes a view announce as a Button with a fixed description, writing that description onto the
 * host view itself each time node info is built while leaving the selected state as the default
 * reports it.
 */
package com.jd.lib.search.accessibility;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class ButtonClassDelegate extends AccessibilityDelegateCompat {
    final String description;

    ButtonClassDelegate(String desc) { description = desc; }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (host != null) {
            host.setContentDescription(description);
        }
        info.setClassName(Button.class.getName());
    }
}
