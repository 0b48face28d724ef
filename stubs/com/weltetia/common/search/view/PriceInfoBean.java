/*
 * Stand-in for the host's price part of a ware (com.weltetia.common.search.view.PriceInfoBean), as the
 * search server sends it in renewVersionPrice: its type ("price" for the main price, "text" or "icon"
 * for labels), the price text, the price kind, an id, tracking data and whether a change of it is
 * animated.
 */
package com.weltetia.common.search.view;

import com.jd.framework.json.JDJSONObject;

public class PriceInfoBean {
    public String type;
    public String price;
    public String priceType;
    public String uniqueId;
    public boolean needAnimation;
    public JDJSONObject mta;
    public MtaData bpData;

    /** Tracking figures of a price. */
    public static class MtaData {
        public String toHandNum;
    }
}
