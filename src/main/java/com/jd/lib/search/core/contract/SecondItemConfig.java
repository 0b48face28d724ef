package com.jd.lib.search.core.contract;

/** What the item decoration of a two-column second-level list needs to know about the list. */
public interface SecondItemConfig {
    /** Whether a full-width title row comes first, which shifts the columns of the rows after it by one. */
    boolean hasHeader();
}
