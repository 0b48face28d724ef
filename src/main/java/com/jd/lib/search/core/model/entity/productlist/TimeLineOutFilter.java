package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;
import java.util.List;

/**
 * The delivery-time filter shown among the outer filters: its name, service id, offered times
 * and the chosen one.
 */
public class TimeLineOutFilter implements Serializable {
    public String exportedName;
    public String serviceId;
    public List<DeliveryTime> deliveryTime;
    public DeliveryTime mSelectDeliveryTime;

    public static class DeliveryTime implements Serializable {
        public String tag;
        public String duration;
    }
}
