package com.jd.lib.search.core.model.entity.productlist;

/**
 * One activity shown on a live card (LiveCardEntity.activity): its text and status.
 */
public class LiveCardActivityEntity {
    public String ext_activity_desc;
    public String activity_status;
}
