package com.jd.lib.search.bridge2;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.jd.lib.search.tn2.TNApiExecutor;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;

import org.json.JSONObject;

/**
 * Holds a page's TaroNative page container for the page and its floors: the page script sees each
 * request's parameters before it is sent (request), and the answers after it (executeAfterRequest),
 * and gets the page's messages.
 */
public class ListState {
    /** Gets the request parameters once the page script has seen them. */
    public interface JsonResultListener {
        void onResult(JSONObject result);
    }

    private final Activity activity;
    private final ITnc pageContainer;
    private final TNApiExecutor executor;
    private final String bridgeName;
    private final TNContainerHelper containerHelper;
    private boolean started;

    public ListState(Activity activity, ITnc pageContainer, TNApiExecutor executor, String bridgeName) {
        this.activity = activity;
        this.pageContainer = pageContainer;
        this.executor = executor;
        this.bridgeName = bridgeName;
        this.containerHelper = new TNContainerHelper(activity, null);
    }

    public static ITnc getPageContainer(ListState state) {
        return state == null ? null : state.pageContainer;
    }

    public ITnc getPageContainer() {
        return pageContainer;
    }

    public ITnc getTnc() {
        return pageContainer;
    }

    public String getContainerKey() {
        return activity == null ? bridgeName : activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    public TNContainerHelper getContainerHelper() {
        return containerHelper;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    /** Runs the bridge calls of the page's floors (their cards call it under getBridgeName()). */
    public TNApiExecutor getApiExecutor() {
        return executor;
    }

    /** Shows and hides the page container with the page. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleStateObserver(this));
        }
    }

    /** The page script sees the parameters first; the listener gets what it hands back. */
    public void request(final JSONObject params, final JsonResultListener listener) {
        if (pageContainer == null) {
            if (listener != null) {
                listener.onResult(params);
            }
            return;
        }
        pageContainer.beforeRequest(params, args -> {
            if (listener != null) {
                Object first = args != null && args.length > 0 ? args[0] : null;
                listener.onResult(first instanceof JSONObject ? (JSONObject) first : params);
            }
            return null;
        });
    }

    /** The page script sees a page of the answer. */
    public void executeAfterRequest(Object pageData, int page) {
        if (pageContainer != null) {
            pageContainer.afterRequest(toJson(pageData, page), null);
        }
    }

    /** Hands the page again to the page script, as after a request. */
    public void reload(Object pageData, int page) {
        executeAfterRequest(pageData, page);
    }

    public void execJsAfterRender(JSONObject params) {
        if (pageContainer != null) {
            pageContainer.afterRender(params, null);
        }
    }

    /** A message of the page to its script. */
    public void sendTnMessage(JSONObject params) {
        if (pageContainer != null) {
            pageContainer.executeJSMethod("onNativeMessage", null, 0, 1, params);
        }
    }

    public void dispatch(JSONObject params) {
        sendTnMessage(params);
    }

    private static JSONObject toJson(Object pageData, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", pageData == null ? null : new JSONObject(pageData.toString()));
            json.put("page", page);
        } catch (Exception ignored) {
        }
        return json;
    }
}
