/*
 * Announces a fixed description and mirrors the host view's current selected flag into the node on
 * every build, so selection changes are read out without reinstalling the delegate.
 */
package com.jd.lib.search.accessibility;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class SelectedDescriptionDelegate extends AccessibilityDelegateCompat {
    final String description;
    SelectedDescriptionDelegate(String desc) { description = desc; }
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setSelected(host.isSelected());
        info.setContentDescription(description);
    }
}
