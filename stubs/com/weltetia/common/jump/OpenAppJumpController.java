/*
 * Stand-in for the host's openApp link dispatcher (OpenAppJumpController): starts the Intent that
 * the link describes: the Intent given, a VIEW Intent on the URI, or the ACTION_JUMP Intent that
 * carries the JSON description as the extra "json"; a product-detail link or JSON description opens
 * the host's product detail screen with its skuId.
 */
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenAppJumpController {
    public static final String ACTION_JUMP = "com.weltetia.action.OPENAPP_JUMP";
    public static final String EXTRA_JSON = "json";

    static void start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        toProductDetail(context, intent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An openapp link whose params, or a JSON description that, say des "productDetail" opens the
     * host's product detail screen, with the params (skuId ...) as extras.
     */
    private static void toProductDetail(Context context, Intent intent) {
        Uri uri = intent.getData();
        boolean link = uri != null && "openapp.jdmobile".equals(uri.getScheme());
        if (!link && !ACTION_JUMP.equals(intent.getAction()) || intent.getComponent() != null) {
            return;
        }
        try {
            org.json.JSONObject params = new org.json.JSONObject(link ? uri.getQueryParameter("params") : intent.getStringExtra(EXTRA_JSON));
            if (!"productDetail".equals(params.optString("des"))) {
                return;
            }
            intent.setClassName(context, com.weltetia.common.helper.PDHelper.PD_CLASS_NAME);
            for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, params.optString(key));
            }
        } catch (Exception e) {
            // not a JSON params link: started as it is
        }
    }

    public static void dispatchJumpRequest(Context context, Intent intent) {
        if (intent != null && intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        start(context, intent);
    }

    public static void dispatchJumpRequestInApp(Context context, Uri uri) {
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void dispatchJumpRequestInAppByJson(Context context, String json) {
        Intent intent = new Intent(ACTION_JUMP);
        intent.putExtra(EXTRA_JSON, json);
        start(context, intent);
    }
}
