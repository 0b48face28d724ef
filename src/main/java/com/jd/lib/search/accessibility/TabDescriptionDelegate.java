/*
 * Announces a view as a tab, always reporting it as selected and giving it a fixed description and
 * a role description from a string resource, regardless of the view's own selected state.
 */
package com.jd.lib.search.accessibility;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.jd.lib.search.R;
import com.weltetia.common.utils.StringUtil;

final class TabDescriptionDelegate extends AccessibilityDelegateCompat {
    final String description;
    TabDescriptionDelegate(String desc) { description = desc; }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setSelected(true);
        info.setContentDescription(description);
        info.setRoleDescription(StringUtil.getString(R.string.JDSEARCH_lib_search_header_tip_tab));
    }
}
