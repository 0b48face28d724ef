/*
 * Stand-in for the host's layer manager (com.weltetia.common.XView2.XView2Manager). The host shows a
 * remote web layer; here "showLayer" lays a plain panel over the activity's content (or the given
 * container): the layer data's texts t1..t5 (t4 is the button), a button and a close mark. The layer
 * is known by the params' "layerId" (else "logicKey"). The button reports operation 2 with
 * {"name":"button"}; the close mark reports operation 1 and closes. "refreshLayer" shows new data in
 * the open layer; "closeLayer" closes it. Closing tells layerClose and notifyEndCloseAni.
 */
package com.weltetia.common.XView2;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.XView2.event.IXViewCallBack;

import org.json.JSONObject;

public class XView2Manager {
    private static final XView2Manager INSTANCE = new XView2Manager();
    private static final String TAG_PREFIX = "xview2:";

    public static XView2Manager getInstance() {
        return INSTANCE;
    }

    public void startXView2(Activity activity, String action, JSONObject params, JSONObject data, ViewGroup container, IXViewCallBack callBack) {
        if (activity == null || action == null) {
            return;
        }
        final String id = layerId(params);
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        final IXViewCallBack cb = callBack != null ? callBack : new IXViewCallBack();
        View open = parent.findViewWithTag(TAG_PREFIX + id);
        switch (action) {
            case "showLayer":
                if (open != null) {
                    parent.removeView(open);
                }
                FrameLayout layer = buildLayer(activity, parent, id, data, cb);
                parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cb.layerShowSuccess(id);
                break;
            case "refreshLayer":
                if (open instanceof FrameLayout) {
                    fill(activity, (LinearLayout) ((FrameLayout) open).getChildAt(0), id, data, cb, parent);
                }
                break;
            case "closeLayer":
                if (open != null) {
                    close(parent, open, id, 0, cb);
                }
                break;
            default:
                break;
        }
    }

    private static String layerId(JSONObject params) {
        if (params == null) {
            return "";
        }
        String id = params.optString("layerId");
        return TextUtils.isEmpty(id) ? params.optString("logicKey") : id;
    }

    private static void close(ViewGroup parent, View layer, String id, int operation, IXViewCallBack cb) {
        parent.removeView(layer);
        cb.layerClose(id, operation);
        cb.notifyEndCloseAni(id);
    }

    private FrameLayout buildLayer(Activity activity, ViewGroup parent, String id, JSONObject data, IXViewCallBack cb) {
        FrameLayout layer = new FrameLayout(activity);
        layer.setTag(TAG_PREFIX + id);
        layer.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        layer.setClickable(true);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = dp(activity, 16);
        panel.setPadding(pad, pad, pad, pad);
        layer.addView(panel, new FrameLayout.LayoutParams(dp(activity, 280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fill(activity, panel, id, data, cb, parent);
        return layer;
    }

    private void fill(Activity activity, LinearLayout panel, final String id, JSONObject data, final IXViewCallBack cb, final ViewGroup parent) {
        panel.removeAllViews();
        final TextView closeMark = new TextView(activity);
        closeMark.setText("\u00d7");
        closeMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeMark.setGravity(Gravity.END);
        closeMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.onClick(id, 1, "");
                View layer = parent.findViewWithTag(TAG_PREFIX + id);
                if (layer != null) {
                    close(parent, layer, id, 1, cb);
                }
            }
        });
        panel.addView(closeMark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        JSONObject d = data != null ? data : new JSONObject();
        for (String key : new String[]{"t1", "t2", "t3", "t5"}) {
            String text = d.optString(key);
            if (!TextUtils.isEmpty(text)) {
                TextView line = new TextView(activity);
                line.setText(text);
                line.setGravity(Gravity.CENTER);
                panel.addView(line);
            }
        }
        String buttonText = d.optString("t4");
        if (!TextUtils.isEmpty(buttonText)) {
            Button button = new Button(activity);
            button.setText(buttonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb.onClick(id, 2, "{\"name\":\"button\"}");
                }
            });
            panel.addView(button);
        }
    }

    private static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
