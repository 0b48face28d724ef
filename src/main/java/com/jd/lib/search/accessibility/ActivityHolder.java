package com.jd.lib.search.accessibility;

import com.jd.lib.search.view.Activity.ProductListActivity;

/**
 * Activity 持有者
 * 
 * 注意：使用静态引用可能导致内存泄漏，请确保在 Activity 销毁时清空引用
 */
public class ActivityHolder {
    /**
     * 当前的 ProductListActivity 实例
     */
    public static ProductListActivity currentActivity = null;
}
