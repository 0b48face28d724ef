/*
 * Stand-in for the host's location request options (JDLocationOption).
 */
package com.weltetia.common.lbs.jdlocation;

public class JDLocationOption {

    public void setBusinessId(String businessId) { }
    public void setSceneId(String sceneId) { }
    public void setNeedDetail(boolean needDetail) { }
}
