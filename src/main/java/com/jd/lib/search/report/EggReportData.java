package com.jd.lib.search.report;

import com.jd.framework.json.JDJSONObject;

/**
 * One tracking report of the easter-egg (coupon) layer: its state (1 close, 2 click, 3 exposure,
 * 4 dismiss), the time the layer was shown, and the parameter maps merged into the event (extra,
 * then the activity's mtaMap, then the common params).
 */
public class EggReportData {
    public int state;
    public long showTime;
    public JDJSONObject extra;
    public JDJSONObject mtaMap;
    public JDJSONObject params;
}
