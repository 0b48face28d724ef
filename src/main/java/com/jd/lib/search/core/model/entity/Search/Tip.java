package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/** Parts of a suggestion (tip) of the search box. */
public class Tip {

    /** The tag shown on a suggestion ("sugTagInfo"); kept with the tip, no field is read. */
    public static class SugTagInfo implements Serializable {
    }
}
