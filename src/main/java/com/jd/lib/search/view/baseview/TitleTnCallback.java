/*
 * Routes search data to the title view's TN card: page, tag and extra data each run a named JS
 * method in the card container, while filter data goes straight to the floor view. Every JS call
 * passes the data as the single element of an Object array and gets a callback that only logs the
 * outcome.
 */
package com.jd.lib.search.view.baseview;

import android.util.Log;

import com.jd.lib.search.productlist2.SearchDataCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将数据转交给TN容器中的JS方法或楼层视图。
 */
final class TitleTnCallback implements SearchDataCallback {

    private static final String NATIVE_BRIDGE_TAG = "taro-native-bridge";

    final ProductListTitleTnView titleTnView;

    TitleTnCallback(ProductListTitleTnView titleTnView) {
        this.titleTnView = titleTnView;
    }

    @Override
    public void onPageData(JSONObject data) {

        if (data == null) {
            return;
        }
        String JS_STYLE_CHANGE_FUNCTION = "styleChange";
        // Type code 0 makes JsResultCallback log the styleChange messages.
        titleTnView.getTnCardContainer().executeJSMethod(JS_STYLE_CHANGE_FUNCTION, new JsResultCallback(0), 60, 60, new Object[]{data});
    }

    @Override
    public void onTagData(JSONArray data) {
        String JS_REFRESH_TAGS_FUNCTION = "refreshTags";
        titleTnView.getTnCardContainer().executeJSMethod(JS_REFRESH_TAGS_FUNCTION, new JsResultCallback(1), 60, 60, new Object[]{data});
    }

    @Override
    public void onFilterData(JSONObject data) {

        // Filter data skips the JS bridge; it is applied only when both the floor view and the
        // data exist.
        if (ProductListTitleTnView.getFloorView(titleTnView) != null && data != null) {
            ProductListTitleTnView.getFloorView(titleTnView).updateData(data);
            Log.d(NATIVE_BRIDGE_TAG, "refreshWithDataSucceed");
        }
    }

    @Override
    public void onExtraData(JSONObject data) {

        if (data == null) {
            return;
        }
        String JS_REFRESH_RATIO_FUNCTION = "refreshRatio";
        // The data is also handed to the callback so its log lines include the payload.
        titleTnView.getTnCardContainer().executeJSMethod(JS_REFRESH_RATIO_FUNCTION,
                new RefreshRatioCallback(data), 60, 60, new Object[]{data});
    }
}
