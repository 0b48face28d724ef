package com.jd.lib.search.core.model.entity.photobuy;

import java.io.Serializable;

/**
 * A tab of a photo search; the first tab's name is the title of the sort bar.
 */
public class SearchPhotoBuyTabEntity implements Serializable {
    public String name;
}
