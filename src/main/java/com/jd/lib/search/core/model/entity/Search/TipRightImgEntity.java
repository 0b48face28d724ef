package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/** The image on the right of a suggestion ("rightE"); kept with the tip, no field is read. */
public class TipRightImgEntity implements Serializable {
}
