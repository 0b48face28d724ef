package com.jd.lib.search.core.baseview;

import java.io.Serializable;

/**
 * A text item of an area of a ware card (label, selling point, attribute).
 */
public class WareAreaItem implements Serializable {
    public String text;
}
