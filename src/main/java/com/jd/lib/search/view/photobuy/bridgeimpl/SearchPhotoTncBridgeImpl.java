/*
 * Serves bridge calls by handing them to CoreCommonUtils, and uses SearchPhotoListOperateImpl as
 * the list, recycler view and origin-object source. list_operate is the only call that moves its
 * work onto the activity's UI thread; the others run on the caller's thread. Each method returns
 * null, so results reach the page only through side effects.
 */
package com.jd.lib.search.view.photobuy.bridgeimpl;

import android.app.Activity;

import com.weltetia.common.corepage.core.CoreCommonUtils;
import com.weltetia.common.corepage.core.IBaseBridgeInterface;

import java.lang.ref.WeakReference;

public class SearchPhotoTncBridgeImpl implements IBaseBridgeInterface {

    /**
     * Null-checked by the list, view and value methods; mobile_config and util don't use it.
     */
    private final SearchPhotoListOperateImpl mListOperate;

    public SearchPhotoTncBridgeImpl(SearchPhotoListOperateImpl mListOperate) {
        this.mListOperate = mListOperate;
    }

    @Override
    public Object json_operate(WeakReference<Activity> activity, Object... params) {
        if (mListOperate == null) return null;
        // The origin object comes from the list operate and is passed on together with the raw
        // params.
        CoreCommonUtils.json_operate(mListOperate.getOriginObject(), params);
        return null;
    }

    @Override
    public Object list_operate(WeakReference<Activity> activity, Object... params) {
        // Nothing runs if the activity has been collected or there is no list operate. Otherwise
        // runOnUiThread runs the work at once when already on the UI thread, or posts it and
        // returns null without waiting.
        if ((activity.get() != null) && (mListOperate != null)) {
            activity.get().runOnUiThread(() -> listOperate(activity, params));
        }
        return null;
    }

    private void listOperate(WeakReference<Activity> activity, Object... params) {
        CoreCommonUtils.list_operate(activity, mListOperate, params);
    }

    @Override
    public Object list_view_operate(WeakReference<Activity> activity, Object... params) {
        if (mListOperate == null) return null;
        // The recycler view comes from the view model through the list operate and is null when
        // the view model is absent.
        CoreCommonUtils.list_view_operate(activity, mListOperate.getRecyclerView(), mListOperate, params);
        return null;
    }

    @Override
    public Object mobile_config(WeakReference<Activity> activity, Object... params) {
        CoreCommonUtils.mobile_config(params);
        return null;
    }

    @Override
    public Object util(WeakReference<Activity> activity, Object... params) {
        CoreCommonUtils.util(activity, params);
        return null;
    }

    @Override
    public Object value(WeakReference<Activity> activity, Object... params) {
        if (mListOperate != null) {
            // Forwards the raw params unchanged.
            mListOperate.value(activity, params);
        }
        return null;
    }
}
