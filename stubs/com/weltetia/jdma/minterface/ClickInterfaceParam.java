/*
 * Stand-in for the host analytics' click event data (com.weltetia.jdma.minterface.ClickInterfaceParam).
 */
package com.weltetia.jdma.minterface;

public class ClickInterfaceParam {
    public String spm;
    public String biz_type;
    public String jsonParam;
    public String event_id;
    public String event_param;
    public String event_func;
    public String page_id;
    public String page_name;
    public String page_param;
    public String next_page_name;
    public String shop;
    public String ord;
    public String sku;
    public String sku_tag;
}
