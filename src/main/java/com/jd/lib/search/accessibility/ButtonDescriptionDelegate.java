/*
 * Makes a view announce as an unselected Button with a fixed description, writing the description
 * onto the host view on every node build and always clearing the node's selected flag.
 */
package com.jd.lib.search.accessibility;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class ButtonDescriptionDelegate extends AccessibilityDelegateCompat {
    final String description;

    ButtonDescriptionDelegate(String desc) { description = desc;}

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (host != null) {
            host.setContentDescription(description);
        }
        info.setClassName(Button.class.getName());
        info.setSelected(false);
    }
}
