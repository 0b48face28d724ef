package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/** The image shown at the right of a middle-floor tag ("rightImage"); the module reads none of its fields yet. */
public class ProductTagRightImgEntity implements Serializable {
}
