package com.jd.lib.search.view.cornerview;

// PLACEHOLDER H10
public class CornerRelativeLayout extends android.widget.RelativeLayout {
    public CornerRelativeLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
