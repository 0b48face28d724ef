/*
 * Fills each page-list listener hook with a default. Lifecycle and event hooks do nothing. The
 * getters return null, except getEmptyPageParams, which returns a new empty JSONObject.
 */
package com.jd.lib.search.callback;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyPageListListener;
import com.weltetia.common.search.isv.ISVTabInterface;

import org.json.JSONObject;

/**
 * 没有逻辑无事发生
 */
public final class PhotoBuyPageListNoOp {

    public static void onPageShow(SearchPhotoBuyPageListListener data) {

    }

    public static void onPageHide(SearchPhotoBuyPageListListener data) {

    }

    public static void onPageResume(SearchPhotoBuyPageListListener data) {

    }

    /**
     * The incoming page data is ignored.
     */
    public static void onPageData(SearchPhotoBuyPageListListener data, JDJSONObject object) {

    }

    /**
     * Callers must handle null here and in the header, tab, title and extras getters below, since
     * none of them produce a value.
     */
    public static JSONObject getPageParams(SearchPhotoBuyPageListListener data) {
        return null;
    }

    public static View getPageHeaderView(SearchPhotoBuyPageListListener data) {
        return null;
    }

    public static ISVTabInterface getPageTab(SearchPhotoBuyPageListListener data) {
        return null;
    }

    public static String getPageTitle(SearchPhotoBuyPageListListener data) {
        return null;
    }

    public static JSONObject getPageExtras(SearchPhotoBuyPageListListener data) {
        return null;
    }

    /**
     * The new title is dropped, so nothing is updated.
     */
    public static void onPageTitleChange(SearchPhotoBuyPageListListener data, String title) {

    }

    public static void onPageRefresh(SearchPhotoBuyPageListListener data) {

    }

    public static JSONObject getEmptyPageParams(SearchPhotoBuyPageListListener data) {
        // A fresh object is built on each call, so a caller may add keys to it without affecting
        // later calls.
        return new JSONObject();
    }
}
