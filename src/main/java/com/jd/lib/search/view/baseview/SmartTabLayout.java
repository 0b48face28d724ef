package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.core.model.entity.productlist.Cid3Entity;
import com.jd.lib.search.viewmodel.PurchasePromotionViewModel;

import java.util.List;

/**
 * A horizontally scrolling strip of tabs, one per category of a promotion (the view model's
 * getCid3List()). Each tab is the custom tab layout (setCustomTabView) with the category name in
 * its text view, or a plain text view when there is none. A tap selects the tab and tells the
 * OnTabSelectListener; setCurrentTab only marks and shows the tab.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /** Told the position of a tab the user tapped. */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#F23030");

    private final LinearLayout tabStrip;
    private OnTabSelectListener onTabSelectListener;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int tabPadding;
    private int currentTab = -1;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    /** Removes every tab. */
    public void resetTabs() {
        tabStrip.removeAllViews();
        currentTab = -1;
    }

    /** The layout each tab is made of, and the id of the text view in it that shows the name. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
    }

    /** The left and right padding of each tab's text, in pixels. */
    public void setTabPadding(int padding) {
        this.tabPadding = padding;
    }

    /** Applies the tab padding and the selected/normal text colours to the tabs there are. */
    public void applyTabStyle() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            styleTab(i);
        }
    }

    /** Makes one tab per category of the view model's list. */
    public void setTabData(PurchasePromotionViewModel viewModel) {
        resetTabs();
        List<Cid3Entity> cid3List = viewModel == null ? null : viewModel.getCid3List();
        if (cid3List == null) {
            return;
        }
        for (int i = 0; i < cid3List.size(); i++) {
            Cid3Entity cid3 = cid3List.get(i);
            View tab = createTab();
            TextView name = tabText(tab);
            if (name != null) {
                name.setText(cid3 == null ? "" : cid3.name);
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                setCurrentTab(position);
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelected(position);
                }
            });
            tabStrip.addView(tab);
            styleTab(i);
        }
    }

    /** Marks the tab at the position as selected and scrolls it into view. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        currentTab = position;
        applyTabStyle();
        View tab = tabStrip.getChildAt(position);
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    private View createTab() {
        View tab = null;
        if (tabViewLayoutId != 0) {
            tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            if (tabText(tab) == null) {
                tab = null; // a layout without the name's text view: a plain text tab instead
            }
        }
        if (tab == null) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            tab = text;
        }
        tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tab;
    }

    private TextView tabText(View tab) {
        if (tab == null) {
            return null;
        }
        View text = tabViewTextViewId == 0 ? null : tab.findViewById(tabViewTextViewId);
        if (text instanceof TextView) {
            return (TextView) text;
        }
        return tab instanceof TextView ? (TextView) tab : null;
    }

    private void styleTab(int position) {
        View tab = tabStrip.getChildAt(position);
        TextView text = tabText(tab);
        boolean selected = position == currentTab;
        tab.setSelected(selected);
        if (text != null) {
            text.setPadding(tabPadding, text.getPaddingTop(), tabPadding, text.getPaddingBottom());
            text.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
