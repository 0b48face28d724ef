/*
 * Stand-in for the host's flow-map (click heat map) tracker of a page (com.weltetia.jdma.widget
 * .MtaPopUtil): takes the page's extra values and the tracking bean bound to each view; nothing reads
 * them back in this app, and nothing is sent, so none is kept.
 */
package com.weltetia.jdma.widget;

import android.app.Activity;
import android.view.View;

import com.weltetia.jdma.minterface.FlowMapInterfaceBean;

public class MtaPopUtil {
    public MtaPopUtil(Activity activity, String pageName) {
    }

    public void setInitExtMap(String key, String value) {
    }

    public void setViewTagFlowBean(View view, FlowMapInterfaceBean bean) {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
