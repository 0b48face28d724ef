/*
 * Wraps a JDSlideBar inflated from lib_search_sort_index_bar_view. It forwards data, a touch
 * callback and release to that bar. The bar is given the layout's note TextView at construction,
 * and every forwarding method does nothing while the bar is null.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.weltetia.common.ui.JDSlideBar;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class SortIndexBar extends RelativeLayout {

    private JDSlideBar slideBar;

    public SortIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = ImageUtil.inflate(getContext(), R.layout.lib_search_sort_index_bar_view, this, true);
        slideBar = (JDSlideBar) root.findViewById(R.id.slide_bar);
        // The note view is wired before any data or callback can be set.
        slideBar.setNotesTextView((TextView) root.findViewById(R.id.slide_note_tv));
    }

    /**
     * 释放内存
     */
    public final void release() {
        // The bar stays referenced after release, so later calls still reach it.
        if (slideBar != null) {
            slideBar.release();
        }
    }

    /**
     * 监听滑动事件
     */
    public final void setTouchListener(JDSlideBar.ISlideBarTouchChangeLisener lisener) {
        if (slideBar != null) {
            slideBar.setCallback(lisener);
        }
    }

    /**
     * 设置索引数据
     */
    public final void setIndexData(List<String> list) {
        if (slideBar != null) {
            slideBar.setData(list);
        }
    }
}
