package com.jd.lib.search.core.model.entity.photobuy;

import java.io.Serializable;

/**
 * A category offered by a photo search.
 */
public class SearchPhotoBuyCategoryEntity implements Serializable {
    public String name;
}
