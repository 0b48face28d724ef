/*
 * Shows, refreshes and closes an XView2 popup layer for a search page. An EggPopupController
 * supplies the layer JSON and data, and receives the layer's close, show and click events through
 * layerCallback. showLayer and refreshLayer act only when the language is Chinese, XView2 is not
 * degraded, the activity is still alive and the layer JSON is non-null. A layerShowing flag blocks
 * repeat showLayer calls until resetShowing is called.
 */
package com.jd.lib.search.layer;

import androidx.annotation.Nullable;

import com.jd.lib.search.callback.DelayedActionRunnable;
import com.jd.lib.search.callback4.EggPopupController;
import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.XView2.XView2Manager;
import com.weltetia.common.XView2.event.IXViewCallBack;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class LayerController {
    /**
     * Held weakly so this controller does not keep the activity alive; it is read through
     * getActivity, which yields null once the activity is collected.
     */
    private final WeakReference<BaseActivity> activityRef;
    private EggPopupController layerDelegate;
    /**
     * Only a successful showLayer sets this to true, and only resetShowing sets it back to false.
     * None of the layer callbacks clear it, so the owner must call resetShowing before the next
     * showLayer can succeed.
     */
    private boolean layerShowing = false;
    private final DelayedActionRunnable timeoutTask;
    /**
     * Passed to XView2Manager by both showLayer and refreshLayer. Each handler calls the
     * superclass first; close, show and click events then go to whatever layerDelegate holds at
     * that moment, and are dropped when it is null.
     */
    private IXViewCallBack layerCallback = new IXViewCallBack() {
        @Override
        public void layerClose(@Nullable String activityId, int operation) {
            super.layerClose(activityId, operation);
            if (layerDelegate != null) {
                layerDelegate.reportDismiss(operation);
            }
        }

        @Override
        public void layerShowSuccess(@Nullable String activityId) {
            super.layerShowSuccess(activityId);
            if (layerDelegate == null) {
                return;
            }
            layerDelegate.onShown();
            LayerController.this.getActivity();
        }

        @Override
        public void notifyEndCloseAni(String activityId) {
            super.notifyEndCloseAni(activityId);
        }

        @Override
        public void onClick(String activityId, int operation, String customData) {
            super.onClick(activityId, operation, customData);
            // The pending timeoutTask is removed from the activity's handler before the click is
            // forwarded, so a click stops it from running later.
            LayerController.this.cancelTimeout();
            if (layerDelegate != null) {
                layerDelegate.onButtonClick(activityId, operation, customData);
            }
        }
    };

    public LayerController(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        timeoutTask = new DelayedActionRunnable(this, 5);
    }

    // Closes the layer only while the host activity is still alive
    public static void dismissLayer(LayerController controller) {
        if (controller.layerDelegate != null && controller.getActivity() != null) {
            controller.layerDelegate.closeLayer();
        }
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            BaseActivity activity = getActivity();
            if (activity != null) {
                activity.getHandler().removeCallbacks(timeoutTask);
            }
        }
    }

    private BaseActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public boolean showLayer(EggPopupController layerDelegate) {
        if (layerDelegate == null || layerShowing) {
            return false;
        }

        // Stored before the checks below, so even when this returns false the delegate becomes the
        // target of hideLayer, release and later callbacks.
        this.layerDelegate = layerDelegate;
        if (SearchPageUtils.isChineseLanguage() && !SearchPageUtils.isXView2Degraded()) {
            if (getActivity() == null) {
                return false;
            }

            JSONObject layerJson = layerDelegate.getLayerJson();
            if (layerJson == null) {
                return false;
            }

            // Marked showing before the layer is started, so a repeated showLayer returns false
            // even if XView2 has not yet reported success.
            layerShowing = true;
            XView2Manager.getInstance().startXView2(getActivity(), "showLayer", layerJson, layerDelegate.getXViewData(), null, layerCallback);
            return true;
        }
        return false;
    }

    /**
     * Unlike showLayer, this ignores layerShowing and does not replace the stored delegate, so
     * events from the refreshed layer still reach the delegate from the last showLayer. It sends
     * getAfterXViewData under the name refreshLayer.
     */
    public void refreshLayer(EggPopupController layerDelegate) {
        if (layerDelegate == null) {
            return;
        }
        if (SearchPageUtils.isChineseLanguage() && !SearchPageUtils.isXView2Degraded()) {
            if (getActivity() == null) {
                return;
            }

            JSONObject layerJson = layerDelegate.getLayerJson();
            if (layerJson == null) {
                return;
            }

            XView2Manager.getInstance().startXView2(getActivity(), "refreshLayer", layerJson, layerDelegate.getAfterXViewData(), null, layerCallback);
        }
    }

    public void resetShowing() {
        layerShowing = false;
    }

    public void hideLayer() {
        if (layerDelegate == null) {
            return;
        }
        layerDelegate.closeLayer();
    }

    public void release() {
        if (timeoutTask != null) {
            BaseActivity activity = getActivity();
            if (activity != null) {
                activity.getHandler().removeCallbacks(timeoutTask);
            }
        }
        if (layerDelegate != null) {
            layerDelegate.closeLayer();
        }
    }
}
