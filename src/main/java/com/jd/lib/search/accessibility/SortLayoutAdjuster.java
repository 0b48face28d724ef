/*
 * Keeps the flow-map container sized and placed just below a reference layout, re-measuring on
 * every global layout pass. The attach step picks the reference, either the scene sort layout or
 * the sort-buttons layout, and registers one shared listener on it; the listener stretches the
 * container from that layout's screen top to the bottom of the content area. Detach removes the
 * listener from both layouts, and attach detaches first.
 */
package com.jd.lib.search.accessibility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;

import java.lang.ref.WeakReference;

/**
 * 排序布局调整器
 * <p>
 * 职责：
 * - 根据排序布局的位置动态调整流程图容器的高度与纵向偏移
 * - 使用 OnGlobalLayoutListener 监听布局变化
 */
public class SortLayoutAdjuster {

    /**
     * A weak reference, so this object does not keep the Activity reachable; every use checks that
     * it has not been cleared.
     */
    private WeakReference<Activity> activityRef;

    /** 是否使用场景排序模式 */
    private boolean useSceneMode;

    /** 场景排序布局 */
    private View sceneSortLayout;

    /** 排序按钮布局 */
    private LinearLayout sortButtonsLayout;

    /** 流程图容器 */
    private View flowMapContainer;

    /** 布局变化监听器 */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The mode is read at callback time from the value set by the last attach call.
            if (isSortMode()) {
                adjustLayoutHeight(getFlowMapContainer(), getSceneSortLayout());
            } else {
                adjustLayoutHeight(getFlowMapContainer(), getSortButtonsLayout());
            }
        }
    };

    /**
     * 构造函数
     *
     * @param hostRef 宿主Activity弱引用
     */
    public SortLayoutAdjuster(WeakReference<Activity> hostRef) {
        this.activityRef = hostRef;
        // If the Activity is already gone, the views stay null, and attach and detach then
        // register and remove nothing.
        if(this.activityRef.get() == null) {
            return;
        }

        Activity host = hostRef.get();
        this.sceneSortLayout = host.findViewById(R.id.scene_sort_layout);
        this.sortButtonsLayout = (LinearLayout) host.findViewById(R.id.sort_buttons_layout);
        this.flowMapContainer = host.findViewById(R.id.view_flow_map_container);

        // 默认显示流程图容器
        ViewUtil.setVisible(flowMapContainer);
    }

    private boolean isSortMode() {
        return useSceneMode;
    }

    private View getSceneSortLayout() {
        return sceneSortLayout;
    }

    private LinearLayout getSortButtonsLayout() {
        return sortButtonsLayout;
    }

    private View getFlowMapContainer() {
        return flowMapContainer;
    }

    /**
     * 动态调整自身高度
     *
     * @param layoutOne 需要被调整高度的布局
     * @param layoutTwo 高度调整时参考的布局
     */
    private void adjustLayoutHeight(View layoutOne, View layoutTwo) {
        if (layoutOne == null || layoutTwo == null || activityRef == null || activityRef.get() == null) {
            return;
        }

        View rootView = activityRef.get().getWindow().getDecorView();
        View contentView = rootView.findViewById(android.R.id.content);
        // The content view's height is the full height the container may take up.
        int totalHeight = contentView.getHeight();
        // 获取按钮布局上top坐标值
        int[] location = new int[2];
        // Only the y value is used: the reference layout's top edge in screen coordinates.
        layoutTwo.getLocationOnScreen(location);
        //设置新的高度与坐标信息
        if (layoutOne.getLayoutParams() != null) {
            layoutOne.getLayoutParams().width = (ViewGroup.LayoutParams.MATCH_PARENT);
            // For example, a content height of 2000 and a reference top of 300 give a container
            // height of 1700, moved down by 300, so it fills the space below that top.
            layoutOne.getLayoutParams().height = totalHeight - location[1];
            layoutOne.requestLayout();
        }
        // The offset is applied even when the view has no layout params, in which case its height
        // is left as it was.
        layoutOne.setTranslationY(location[1]);
    }

    /**
     * 附加监听器
     * <p>
     * 根据是否为场景排序模式，在对应布局上监听布局变化
     */
    public final void attach() {
        // Detaching first keeps repeated attach calls from registering the same listener twice,
        // including when the mode changes between calls.
        detach();
        boolean useScene = false;
        // Scene mode comes from the data holder's flag only for ProductListActivity; any other
        // host, or a cleared reference, uses the sort-buttons layout.
        if(activityRef.get() instanceof ProductListActivity){
            useScene = ((ProductListActivity)activityRef.get()).getSearchDataHolder().accessibilityMaskView;
        }
        this.useSceneMode = useScene;
        if (useScene) {
            if (sceneSortLayout != null) {
                sceneSortLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        } else {
            if (sortButtonsLayout != null) {
                sortButtonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * 移除监听器
     */
    public final void detach() {
        // The listener is removed from both layouts, so this works whichever layout attach chose.
        if (sortButtonsLayout != null) {
            sortButtonsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (sceneSortLayout != null) {
            sceneSortLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
