/*
 * Stand-in for the host's flow-map (click heat map) tracker of a page (com.weltetia.jdma.widget
 * .MtaPopUtil): keeps the page's extra values and the tracking bean bound to each view, while the
 * page is shown; nothing reads them back in this app, and nothing is sent.
 */
package com.weltetia.jdma.widget;

import android.app.Activity;
import android.view.View;

import com.weltetia.jdma.minterface.FlowMapInterfaceBean;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MtaPopUtil {
    private final String pageName;
    private final Map<String, String> extMap = new HashMap<>();
    private final Map<View, FlowMapInterfaceBean> viewBeans = new WeakHashMap<>();
    private boolean resumed;

    public MtaPopUtil(Activity activity, String pageName) {
        this.pageName = pageName;
    }

    public void setInitExtMap(String key, String value) {
        extMap.put(key, value);
    }

    public void setViewTagFlowBean(View view, FlowMapInterfaceBean bean) {
        if (view != null) {
            viewBeans.put(view, bean);
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onStop() {
        resumed = false;
    }
}
