/*
 * Stand-in for the host analytics' traffic-map data of a view (FlowMapInterfaceBean): a bean that
 * keeps what it is given.
 */
package com.weltetia.jdma.minterface;

public class FlowMapInterfaceBean {
    private String eventId;
    private String positionId;
    private String floorId;
    private String extFloorId;
    private String materialName;
    private String searchSource;
    private int viewHolderPos = -1;

    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public void setPositionId(String positionId) { this.positionId = positionId; }
    public void setFloorId(String floorId) { this.floorId = floorId; }
    public void setExtFloorId(String extFloorId) { this.extFloorId = extFloorId; }
    public void setMaterialName(String materialName) { this.materialName = materialName; }
    public void setSearch_source(String searchSource) { this.searchSource = searchSource; }
    public void setViewHolderPos(int viewHolderPos) { this.viewHolderPos = viewHolderPos; }
}
