/*
 * Provides static hooks for a photo-buy Taro view, each taking the click listener as its first
 * argument. Every hook ignores its arguments: the void ones return at once. buildParams and
 * buildResult return a fresh empty JSONObject on each call, so callers can add keys to one result
 * without affecting another.
 */
package com.jd.lib.search.callback;

import com.jd.lib.search.view.photobuy.SearchPhotoBuyTaroViewClickListener;

import org.json.JSONObject;

public final class PhotoBuyTaroCallbacks {
    public static JSONObject buildParams(SearchPhotoBuyTaroViewClickListener listener) {
        return new JSONObject();
    }

    public static void onClickItem(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
    }

    public static void onExpose(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
    }

    public static void onFinish(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
    }

    public static void onLoad(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
    }

    public static void onScroll(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
    }

    public static void onReport(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
    }

    public static void onShow(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
    }

    public static void onClose(SearchPhotoBuyTaroViewClickListener listener) {
    }

    /**
     * The incoming object is not merged into the result; the caller always gets a new empty
     * object.
     */
    public static JSONObject buildResult(SearchPhotoBuyTaroViewClickListener listener, JSONObject object) {
        return new JSONObject();
    }

    public static void onRefresh(SearchPhotoBuyTaroViewClickListener listener) {
    }

    public static void onStart(SearchPhotoBuyTaroViewClickListener listener) {
    }

    public static void onStop(SearchPhotoBuyTaroViewClickListener listener) {
    }
}
