/*
 * Stand-in for the host analytics' page-view data (com.weltetia.jdma.minterface.PvInterfaceParam).
 */
package com.weltetia.jdma.minterface;

public class PvInterfaceParam {
    public String spm;
    public String page_id;
    public String shp;
    public String page_param;
}
