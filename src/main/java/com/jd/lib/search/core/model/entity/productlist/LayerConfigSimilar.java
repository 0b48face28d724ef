package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * The "similar" layer of a ware: its type ("2" = similar photos) and the page it opens.
 */
public class LayerConfigSimilar implements Serializable {
    public String searchSimilarOrSameType;
    public String searchSimilarPhotosUrl;
}
