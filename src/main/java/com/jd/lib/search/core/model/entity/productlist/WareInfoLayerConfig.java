package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * Layer config of a ware card.
 */
public class WareInfoLayerConfig implements Serializable {
    public LayerConfigSimilar similar;
}
