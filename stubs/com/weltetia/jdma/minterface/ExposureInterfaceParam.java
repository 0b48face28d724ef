/*
 * Stand-in for the host analytics' exposure event data
 * (com.weltetia.jdma.minterface.ExposureInterfaceParam).
 */
package com.weltetia.jdma.minterface;

import java.util.Map;

public class ExposureInterfaceParam {
    public String spm;
    public String biz_type;
    public String eventId;
    public String eventParam;
    public String page_id;
    public String page_name;
    public String page_param;
    public String jsonParam;
    public String shopId;
    public String orderId;
    public String skuTag;
    public boolean reportLogEnable;
    public Map<String, String> map;
}
