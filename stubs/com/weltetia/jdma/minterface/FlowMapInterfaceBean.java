/*
 * Stand-in for the host analytics' traffic-map data of a view (FlowMapInterfaceBean): a bean that
 * keeps what its readers ask back (the position, floor, material and source values have no reader here).
 */
package com.weltetia.jdma.minterface;

public class FlowMapInterfaceBean {
    private String eventId;

    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public void setPositionId(String positionId) { }
    public void setFloorId(String floorId) { }
    public void setExtFloorId(String extFloorId) { }
    public void setMaterialName(String materialName) { }
    public void setSearch_source(String searchSource) { }
    public void setViewHolderPos(int viewHolderPos) { }
}
