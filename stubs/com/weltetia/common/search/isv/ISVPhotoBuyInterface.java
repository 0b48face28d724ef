/*
 * Stand-in for the host's photo-buy ISV contract (com.weltetia.common.search.isv.ISVPhotoBuyInterface):
 * events passed between the photo-buy result fragment and the camera page, by type with JSON data.
 */
package com.weltetia.common.search.isv;

import com.jd.framework.json.JDJSONObject;

public interface ISVPhotoBuyInterface extends ISVBaseInterface {
    void handleIsvEvent(JDJSONObject data, String type);
}
