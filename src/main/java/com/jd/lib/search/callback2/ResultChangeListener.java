/*
 * Declares two no-argument callbacks that implementers must both provide.
 */
package com.jd.lib.search.callback2;

/**
 * 类简述: 提供换一批功能
 */
public interface ResultChangeListener {

    /**
     * 换一批点击回调
     */
    void clickChangeBtn();

    void changeResult();
}
