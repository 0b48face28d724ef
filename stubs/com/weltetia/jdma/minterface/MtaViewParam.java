/*
 * Stand-in for the host analytics' view data of an exposure (com.weltetia.jdma.minterface.MtaViewParam):
 * the view and its traffic-map position.
 */
package com.weltetia.jdma.minterface;

import android.view.View;

import java.lang.ref.WeakReference;

public class MtaViewParam {
    public WeakReference<View> weakFlowMapView;
    public int viewHolderPos = -1;
    public String flowMapPositionId;
    public String flowMapFloorId;
    public String flowMapExtFloorId;
    public String flowMapMaterialName;
    public String flowMapSearchSource;
}
