package com.jd.lib.search.core.model.entity;

import java.io.Serializable;

/**
 * The car bound by the user for the car-model filter.
 */
public class BindCar implements Serializable {
    public CarModel carModel;

    public static class CarModel implements Serializable {
        public String modelIdDecode;
        public String modelId;
        public String jdCarIds;
    }
}
