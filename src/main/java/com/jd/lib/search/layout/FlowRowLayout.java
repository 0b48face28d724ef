/*
 * Collects measured child views for one row of a flow layout, tracking the tallest height, and
 * then positions them with bottom alignment. Children must already be measured before addView,
 * because the height is read when each view is added. The caller must also set the content width
 * before layoutViews, because right and centered placement depend on it and addView does not
 * compute it.
 */
package com.jd.lib.search.layout;

import android.view.View;

import java.util.ArrayList;

/**
 * 记录一行中的子 View 及其最大高度，并负责摆放这一行
 */
public class FlowRowLayout {

    private ArrayList views;

    /**
     * Only grows as views are added. It sets the row height, and every child's bottom edge lines
     * up with it.
     */
    private int maxHeight;

    /**
     * Total width of the children plus spacing, supplied by the caller and used only for right and
     * centered alignment.
     */
    private int contentWidth;

    public FlowRowLayout() {
        this.views = new ArrayList();
    }

    /**
     * 添加元素
     *
     * @param view 已测量的子 View
     */
    public final void addView(View view) {
        this.views.add(view);
        if (maxHeight < view.getMeasuredHeight()) {
            maxHeight = view.getMeasuredHeight();
        }
    }

    public final int getViewCount() {
        return views.size();
    }

    public final int getMaxHeight() {
        return maxHeight;
    }

    /**
     * gravity 为 -1 时靠右倒序摆放，为 0 时居中，其余靠左；各 View 底部对齐
     */
    public final void layoutViews(int gravity, int flowLeft, int flowTop, int flowListWidth, int flowHorizontalSpacing) {
        switch (gravity) {
            case -1: {
                // Example with widths 30 and 40, spacing 10, contentWidth 80, left 0 and width
                // 200: a starts at 120.
                int a = flowLeft + flowListWidth - this.contentWidth;// 第一个left
                if (views.size() > 0) {// 至少得有一个
                    // Iterates in reverse so the last added view sits leftmost. In the example,
                    // view 1 spans 120 to 160 and view 0 spans 170 to 200.
                    for (int i = views.size() - 1; i >= 0; i--) {
                        ((View) views.get(i)).layout(
                                a,
                                flowTop + maxHeight - ((View) views.get(i)).getMeasuredHeight(),
                                a + ((View) views.get(i)).getMeasuredWidth(),
                                flowTop + maxHeight
                        );
                        a = a + ((View) views.get(i)).getMeasuredWidth() + flowHorizontalSpacing;
                    }
                }
                break;
            }
            case 0: {
                int a = flowLeft;// 第一个left

                if (views.size() > 0) {// 至少得有一个
                    for (int i = 0; i < views.size(); i++) {
                        if (i == 0) {
                            // In the same example, centering offsets the start by (200 - 80) / 2 =
                            // 60, so view 0 spans 60 to 90 and view 1 spans 100 to 140.
                            a = a + (flowListWidth - this.contentWidth) / 2;
                        }
                        ((View) views.get(i)).layout(
                                a,
                                flowTop + maxHeight - ((View) views.get(i)).getMeasuredHeight(),
                                a + ((View) views.get(i)).getMeasuredWidth(),
                                flowTop + maxHeight
                        );
                        a = a + ((View) views.get(i)).getMeasuredWidth() + flowHorizontalSpacing;
                    }
                }
                break;
            }
            default: {
                int a = flowLeft;// 第一个left
                if (views.size() > 0) {// 至少得有一个
                    for (View view : (ArrayList<View>) views) {
                        view.layout(
                                a,
                                flowTop + maxHeight - view.getMeasuredHeight(),
                                a + view.getMeasuredWidth(),
                                flowTop + maxHeight
                        );
                        // Any gravity other than -1 or 0 lays the views out left to right from
                        // flowLeft.
                        a = a + view.getMeasuredWidth() + flowHorizontalSpacing;
                    }
                }
                break;
            }
        }
    }

    public final void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }
}
