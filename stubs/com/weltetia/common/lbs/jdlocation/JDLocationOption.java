/*
 * Stand-in for the host's location request options (JDLocationOption).
 */
package com.weltetia.common.lbs.jdlocation;

public class JDLocationOption {
    private String businessId;
    private String sceneId;
    private boolean needDetail;

    public void setBusinessId(String businessId) { this.businessId = businessId; }
    public void setSceneId(String sceneId) { this.sceneId = sceneId; }
    public void setNeedDetail(boolean needDetail) { this.needDetail = needDetail; }
}
