package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/** One sub-entry of a suggestion ("items"); kept with the tip, no field is read. */
public class SubNameItem implements Serializable {
}
