/*
 * Shows the filter panel as a full-screen drop-down PopupWindow under an anchor view, over a
 * dimmed backdrop. The page supplies the panel data and opening params through setData, later
 * edits through setSynData, and the listener through setFilterPanelPopListener. The static click
 * handlers act on the instance they are given: confirm sends the edited params (or the opening
 * ones) to the listener and closes, reset returns to the opening params, and mask and cancel only
 * close.
 */
package com.jd.lib.search.view.filterpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.filter.FilterListener;
import com.jd.lib.search.state.SearchFilterState;

import org.json.JSONObject;

/**
 * The filter panel shown as a drop-down under the sort bar. It holds the panel data and the page
 * params it was built from; confirming hands the params to the listener, which refreshes the list.
 */
public class FilterPanelPopView extends PopupWindow {
    public static final int DEFAULT_VALUE = 0;

    private final Context context;
    private final FrameLayout contentView;
    private FilterListener filterHost;
    private SearchFilterState filterState;
    private FilterPanelPopListener popListener;
    private FilterPanelData panelData;
    private JDJSONObject pageParams;
    private JDJSONObject synData;
    private int cornerDp;

    public FilterPanelPopView(Context context) {
        super(context);
        this.context = context;
        contentView = new FrameLayout(context);
        contentView.setOnClickListener(new com.jd.lib.search.filterpanel.listeners.PopViewClickListener(this, 2));
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        refreshDarkModelUi();
    }

    public void initParams(FilterListener filterHost, SearchFilterState filterState) {
        this.filterHost = filterHost;
        this.filterState = filterState;
    }

    public void setFilterPanelPopListener(FilterPanelPopListener listener) {
        this.popListener = listener;
    }

    public void setData(FilterPanelData data, JDJSONObject params) {
        this.panelData = data;
        this.pageParams = params;
    }

    public void setSynData(JDJSONObject data) {
        this.synData = data;
    }

    public void showView(Activity activity, View anchor) {
        // Nothing happens if the activity is finishing, there is no anchor, or the window is
        // already showing, so a second call cannot show it twice.
        if (activity == null || activity.isFinishing() || anchor == null || isShowing()) {
            return;
        }
        showAsDropDown(anchor);
    }

    public void refreshDarkModelUi() {
        // The window is MATCH_PARENT, so this translucent black (darker in dark mode) dims the
        // whole screen; the frame stays transparent to let it show through.
        setBackgroundDrawable(new ColorDrawable(com.jd.lib.search.util.ViewUtil.isDarkMode() ? 0x99000000 : 0x66000000));
        contentView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void release() {
        if (isShowing()) {
            dismiss();
        }
        // Once these are cleared, a later confirm reaches no listener.
        popListener = null;
        filterHost = null;
        panelData = null;
    }

    public static void onTabSelected(FilterPanelPopView view, int cornerDp) {
        view.cornerDp = cornerDp;
    }

    public static void onItemSelected(FilterPanelPopView view, int cornerDp) {
        view.cornerDp = cornerDp;
    }

    /** Confirm: the chosen params refresh the list; the panel closes. */
    public static void onConfirmClick(FilterPanelPopView view, View clicked) {
        FilterPanelPopListener listener = view.popListener;
        // Edited params take priority; if none were synced, the params the panel opened with are
        // sent.
        JDJSONObject params = view.synData != null ? view.synData : view.pageParams;
        if (listener != null) {
            try {
                // The JDJSONObject is reparsed from its string form into an org.json object, or an
                // empty object is sent when there are no params. A parse failure is only logged,
                // and the panel still closes.
                listener.refreshProductListByFilter(params != null ? new JSONObject(params.toString()) : new JSONObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.dismiss();
    }

    /** Reset: the chosen params go back to the ones the panel was opened with. */
    public static void onResetClick(FilterPanelPopView view, View clicked) {
        // Both fields now point to the same object, so a confirm right after sends the opening
        // params.
        view.synData = view.pageParams;
    }

    public static void onMaskClick(FilterPanelPopView view, View clicked) {
        view.dismiss();
    }

    public static void onCancelClick(FilterPanelPopView view, View clicked) {
        view.dismiss();
    }
}
