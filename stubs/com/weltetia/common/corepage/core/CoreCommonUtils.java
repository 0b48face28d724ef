/*
 * Stand-in for the host's shared bridge handlers of a TaroNative page (com.weltetia.common.corepage.core
 * .CoreCommonUtils). The first argument is a JSON object naming the "method"; the answer goes to the
 * first IBridgeCallback among the arguments. Handled: json get/set on the page's origin object, list
 * item reads and refreshes through the IListOperate, scrolling the list, remote config reads and a
 * toast.
 */
package com.weltetia.common.corepage.core;

import android.app.Activity;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class CoreCommonUtils {
    private static JSONObject params(Object[] args) {
        return args != null && args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : new JSONObject();
    }

    private static void answer(Object[] args, Object value) {
        if (args == null) {
            return;
        }
        for (Object arg : args) {
            if (arg instanceof IBridgeProcessor.IBridgeCallback) {
                ((IBridgeProcessor.IBridgeCallback) arg).call(value);
                return;
            }
        }
    }

    /** "get" answers origin[key]; "set" puts value under key; anything else answers the origin. */
    public static void json_operate(JSONObject origin, Object[] args) {
        JSONObject p = params(args);
        if (origin == null) {
            answer(args, null);
            return;
        }
        try {
            switch (p.optString("method")) {
                case "get":
                    answer(args, origin.opt(p.optString("key")));
                    break;
                case "set":
                    origin.put(p.optString("key"), p.opt("value"));
                    answer(args, origin);
                    break;
                default:
                    answer(args, origin);
            }
        } catch (Exception e) {
            answer(args, null);
        }
    }

    /** Item reads by "index" or by JSON "data", and refreshes of one item or the whole list. */
    public static void list_operate(WeakReference<Activity> activity, IListOperate<?> list, Object[] args) {
        if (list == null) {
            return;
        }
        JSONObject p = params(args);
        int index = p.optInt("index", -1);
        switch (p.optString("method")) {
            case "list_get_item":
                answer(args, list.get_item(index));
                break;
            case "list_index_of":
                answer(args, list.indexOf(p.optJSONObject("data")));
                break;
            case "list_refresh_item":
                if (index >= 0) {
                    list.notifyItemChanged(index);
                }
                break;
            case "list_refresh_all":
                list.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /** Scrolls the list to "index" ("scroll_to" jumps, "smooth_scroll_to" animates). */
    public static void list_view_operate(WeakReference<Activity> activity, RecyclerView view, IListOperate<?> list, Object[] args) {
        if (view == null) {
            return;
        }
        JSONObject p = params(args);
        int index = p.optInt("index", -1);
        if (index < 0) {
            return;
        }
        if ("smooth_scroll_to".equals(p.optString("method"))) {
            view.smoothScrollToPosition(index);
        } else if ("scroll_to".equals(p.optString("method"))) {
            view.scrollToPosition(index);
        }
    }

    /** Answers the remote config value of "space", "configName" and "key". */
    public static void mobile_config(Object[] args) {
        JSONObject p = params(args);
        answer(args, JDMobileConfig.getInstance().getConfig(p.optString("space"), p.optString("configName"), p.optString("key")));
    }

    /** "toast" shows "text". */
    public static void util(WeakReference<Activity> activity, Object[] args) {
        JSONObject p = params(args);
        Activity a = activity != null ? activity.get() : null;
        if (a != null && "toast".equals(p.optString("method"))) {
            Toast.makeText(a, p.optString("text"), Toast.LENGTH_SHORT).show();
        }
    }
}
