/*
 * A two-tab switcher above the tip results. Each TabInfo maps to the fixed tab views by tabId "1"
 * or "2", and selected "1" marks the chosen tab. setTabs shows the bar only for at least two tabs
 * and restyles each tab from its flag. A click rewrites the flags on the same TabInfo objects,
 * reapplies them through setTabs, and then notifies the listener, so selection getters already
 * return the new tab. clearTabs drops the list so the next setTabs counts as a first showing
 * again.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.TipListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.Search.Param;
import com.jd.lib.search.core.model.entity.Search.TabInfo;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class SearchTipTabView extends LinearLayout implements View.OnClickListener {
    private List<TabInfo> tabs;
    private TipListener listener;
    private TextView titleView1;
    private TextView titleView2;
    private View slider1;
    private View slider2;

    public SearchTipTabView(Context context) {
        this(context, null);
    }

    public SearchTipTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the tab layout straight into this LinearLayout.
        ImageUtil.inflate(R.layout.lib_search_view_tip_tab, this, true);
        titleView1 = findViewById(R.id.lib_search_tip_tab_title1);
        titleView2 = findViewById(R.id.lib_search_tip_tab_title2);
        slider1 = findViewById(R.id.lib_search_tip_tab_slider1);
        slider2 = findViewById(R.id.lib_search_tip_tab_slider2);

        findViewById(R.id.lib_search_tip_tab1).setOnClickListener(this);
        findViewById(R.id.lib_search_tip_tab2).setOnClickListener(this);
    }

    public final void setPageListener(TipListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the addParams of the first tab flagged "1", or null when there are no tabs or none
     * is selected.
     */
    public final List<Param> getSelectedParams() {
        if (tabs != null && !tabs.isEmpty()) {
            for (TabInfo tab : tabs) {
                if (TextUtils.equals(tab.selected, "1")) {
                    return tab.addParams;
                }
            }
        }
        return null;
    }

    public final void setTabs(List<TabInfo> tabs) {
        // onTabsShown fires only when the bar goes from no tabs to two or more, and only if a
        // listener is already set. A later setPageListener misses that event. selectTab passes the
        // same non-null list back in, so a click never repeats it.
        if (this.tabs == null && tabs != null && tabs.size() >= 2 && listener != null) {
            listener.onTabsShown();
        }
        this.tabs = tabs;
        if (this.tabs != null && this.tabs.size() >= 2) {
            setVisibility(VISIBLE);
            // Tabs with any other id are ignored. If two entries share an id, the later one
            // decides that tab's title and style.
            for (TabInfo tab : this.tabs) {
                if (TextUtils.equals(tab.tabId, "1")) {
                    ViewUtils.setText(titleView1, tab.tabName);
                    updateTabStyle("1", TextUtils.equals(tab.selected, "1"));
                } else if (TextUtils.equals(tab.tabId, "2")) {
                    ViewUtils.setText(titleView2, tab.tabName);
                    updateTabStyle("2", TextUtils.equals(tab.selected, "1"));
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Selection is updated before the listener is told, so a listener calling
        // getSelectedParams sees the new tab.
        if (v.getId() == R.id.lib_search_tip_tab1) {
            selectTab("1");
            notifyTabSelected();
        } else if (v.getId() == R.id.lib_search_tip_tab2) {
            selectTab("2");
            notifyTabSelected();
        }
    }

    private void notifyTabSelected() {
        if (listener != null) {
            listener.onTabSelected();
        }
    }

    /**
     * Marks the matching tab "1" and every other tab "0", changing the caller's TabInfo objects.
     * An unknown id leaves no tab selected.
     */
    private void selectTab(String tabID) {
        if (tabs != null && !tabs.isEmpty()) {
            for (TabInfo tab : tabs) {
                if (TextUtils.equals(tab.tabId, tabID)) {
                    tab.selected = "1";
                } else {
                    tab.selected = "0";
                }
            }
            setTabs(tabs);
        }
    }

    /**
     * A selected tab shows its slider in bold 15sp text; an unselected one hides it in normal 12sp
     * text. The colour is the same either way.
     */
    private void updateTabStyle(String tabID, boolean selected) {
        if (TextUtils.equals("1", tabID)) {
            updateSlider(slider1, selected);
            applyTitleColor(titleView1);
            applyTextStyle(titleView1, selected);
        } else if (TextUtils.equals("2", tabID)) {
            updateSlider(slider2, selected);
            applyTitleColor(titleView2);
            applyTextStyle(titleView2, selected);
        }
    }

    private static void updateSlider(View slider, boolean selected) {
        if (selected) {
            ViewUtils.show(slider);
        } else {
            ViewUtils.hide(slider);
        }
    }

    private static void applyTitleColor(TextView title) {
        title.setTextColor(Color.parseColor("#2E2D2D"));
    }

    private static void applyTextStyle(TextView title, boolean selected) {
        if (selected) {
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    /**
     * Only drops the reference; visibility and styling stay until the next setTabs.
     */
    public final void clearTabs() {
        tabs = null;
    }

    public final String getSelectedTabId() {
        if (tabs != null && !tabs.isEmpty()) {
            for (TabInfo tab : tabs) {
                if (TextUtils.equals(tab.selected, "1")) {
                    return tab.tabId;
                }
            }
        }
        return null;
    }
}
