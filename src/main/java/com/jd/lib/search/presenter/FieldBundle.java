package com.jd.lib.search.presenter;

/**
 * Holder for four related string fields.
 */
public class FieldBundle {
    /**
     * All four fields start as null and are assigned directly by callers, with no checks.
     */
    public String title;
    public String subtitle;
    public String actionUrl;
    public String imageUrl;
}
