/*
 * Draws the two-tab bar of the suggestion dropdown and keeps the selection inside the tab list it
 * is given. setTabs stores that list, shows the bar only for two or more entries, and styles the
 * views for ids "1" and "2" from each entry's selected flag. A tab click rewrites every entry's
 * flag in that shared list, reruns setTabs to restyle, and then calls onTabClick. Both getters
 * read the first entry whose selected is "1".
 */
package com.jd.lib.search.view.baseview.search;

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
import com.jd.lib.search.core.model.entity.Search.Param;
import com.jd.lib.search.core.model.entity.Search.TabInfo;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * 搜索建议下拉中的Tab栏
 */
public class SearchTipTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Tab相关
     */
    private TextView tabTitle1, tabTitle2;//id为1的标题，id为2的标题
    private View slider1, slider2;//id为1的选中标识，id为2的选中标识
    /**
     * Held by reference, not copied: selectTab writes the selected flag straight into the caller's
     * TabInfo objects.
     */
    private List<TabInfo> tabInfos;//数据
    private TipListener listener;//监听

    public SearchTipTabView(Context context) {
        this(context, null);
    }

    public SearchTipTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchTipTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        ImageUtil.inflate(R.layout.lib_search_view_tip_tab, this, true);
        tabTitle1 = (TextView) findViewById(R.id.lib_search_tip_tab_title1);
        tabTitle2 = (TextView) findViewById(R.id.lib_search_tip_tab_title2);
        slider1 = findViewById(R.id.lib_search_tip_tab_slider1);
        slider2 = findViewById(R.id.lib_search_tip_tab_slider2);

        // Clicks are taken on the two tab containers, not on the titles, and onClick matches these
        // container ids.
        findViewById(R.id.lib_search_tip_tab1).setOnClickListener(this);
        findViewById(R.id.lib_search_tip_tab2).setOnClickListener(this);
    }

    /**
     * 设置监听
     *
     * @param listener 监听回调
     */
    public final void setListener(TipListener listener) {
        this.listener = listener;
    }

    /**
     * 获取已选中tab的附加参数
     *
     * @return 参数集合
     */
    public final List<Param> getSelectedParams() {
        // Returns the first selected entry's own addParams list. The result is null when the list
        // is null or empty, or when no entry has selected "1".
        if (tabInfos != null && !tabInfos.isEmpty()) {
            for (TabInfo info : tabInfos) {
                if (TextUtils.equals(info.selected, "1")) {
                    return info.addParams;
                }
            }
        }
        return null;
    }

    /**
     * 设置Tab数据
     *
     * @param tabInfos 需要初始化的数据
     */
    public final void setTabs(List<TabInfo> tabInfos) {
        // onTabsLoaded fires only when no list was stored and the new one has two or more entries.
        // Example: setTabs(two tabs) fires it, but the later setTabs from selectTab does not,
        // because tabInfos is already set. After clearTabs or setTabs(null) it can fire again,
        // while a stored one-entry list blocks it.
        if (this.tabInfos == null && tabInfos != null && tabInfos.size() >= 2) {
            if (listener != null) {
                listener.onTabsLoaded();
            }
        }
        // Stored before the size check, so a one-entry list is kept and still answers the getters
        // while the bar is GONE.
        this.tabInfos = tabInfos;
        if (this.tabInfos != null && this.tabInfos.size() >= 2) {
            setVisibility(VISIBLE);
            for (TabInfo info : this.tabInfos) {
                // Only ids "1" and "2" are drawn and other ids are skipped. If two entries share
                // an id, the later one sets the title and style.
                if (TextUtils.equals(info.tabId, "1")) {
                    ViewUtils.setText(tabTitle1, info.tabName);
                    updateTabStyle("1", TextUtils.equals(info.selected, "1"));
                } else if (TextUtils.equals(info.tabId, "2")) {
                    ViewUtils.setText(tabTitle2, info.tabName);
                    updateTabStyle("2", TextUtils.equals(info.selected, "1"));
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lib_search_tip_tab1) {
            // The selection is written before the listener is told, so onTabClick can already read
            // the new tab through getSelectedTabId.
            selectTab("1");
            notifyListener();
        } else if (v.getId() == R.id.lib_search_tip_tab2) {
            selectTab("2");
            notifyListener();
        }
    }

    private void notifyListener() {
        if (this.listener != null) {
            listener.onTabClick();
        }
    }

    /**
     * 选中某个Tab
     *
     * @param id 选中Tab的ID
     */
    private void selectTab(String id) {
        if (tabInfos != null && !tabInfos.isEmpty()) {
            for (TabInfo info : tabInfos) {
                // If id matches no entry, every flag becomes "0" and both getters then return
                // null.
                if (TextUtils.equals(info.tabId, id)) {
                    info.selected = "1";
                } else {
                    info.selected = "0";
                }
            }
            // Restyles both tabs; the list is non-null here, so this call never refires
            // onTabsLoaded.
            setTabs(tabInfos);
        }
    }

    /**
     * 更新指定tab的样式
     *
     * @param tabId    需要修改Tab的ID
     * @param selected tab是否被选中
     */
    private void updateTabStyle(String tabId, boolean selected) {
        if (TextUtils.equals("1", tabId)) {
            // One selected flag drives both the slider and the title style, so true gives bold
            // 15sp text and false gives normal 12sp.
            setSliderVisible(slider1, selected);
            resetTextColor(tabTitle1);
            setTabTextStyle(tabTitle1, selected);
        } else if (TextUtils.equals("2", tabId)) {
            setSliderVisible(slider2, selected);
            resetTextColor(tabTitle2);
            setTabTextStyle(tabTitle2, selected);
        }
    }

    /**
     * 显示或隐藏选中标识
     */
    private static void setSliderVisible(View v, boolean visible) {
        if (visible) {
            ViewUtils.showViews(v);
        } else {
            ViewUtils.hideView(v);
        }
    }

    private static void resetTextColor(TextView tv) {
        tv.setTextColor(Color.parseColor(""));
    }

    private static void setTabTextStyle(TextView tv, boolean bold) {
        if (bold) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    /**
     * 清除tab
     */
    public final void clearTabs() {
        // Only forgets the data; visibility and the shown titles stay as they were until the next
        // setTabs.
        tabInfos = null;
    }

    /**
     * 获取被选中的tabId
     *
     * @return 选中的tab的ID
     */
    public final String getSelectedTabId() {
        // The first entry with selected "1" wins; the result is null when none is selected or no
        // list is stored.
        if (tabInfos != null && !tabInfos.isEmpty()) {
            for (TabInfo info : tabInfos) {
                if (TextUtils.equals(info.selected, "1")) {
                    return info.tabId;
                }
            }
        }
        return null;
    }

}
