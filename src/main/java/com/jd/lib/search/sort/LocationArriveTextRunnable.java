/*
 * A Runnable that sets the owner's location view state text to the arrive string resource followed
 * by the text captured at construction, and does nothing when the view is null. Both switch
 * branches are identical, so type has no effect. The current text is not read, so running it again
 * gives the same result.
 */
package com.jd.lib.search.sort;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;

/**
 * Sets the location state text to the "arrive" label followed by the given text.
 */
final class LocationArriveTextRunnable implements Runnable {
    final LocationController owner;
    /**
     * Captured once. A null value is appended as "null" by Java string concatenation.
     */
    final String text;
    public final int type;

    public LocationArriveTextRunnable(LocationController owner, String text, int type) {
        this.type = type;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (type){
            case 0:
                if (LocationController.getLocationView(owner) != null) {
                    ViewUtil.setTextSafe(LocationController.getLocationView(owner).getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + text);
                }
                break;
            default:
                if (LocationController.getLocationView(owner) != null) {
                    ViewUtil.setTextSafe(LocationController.getLocationView(owner).getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + text);
                }
        }

    }
}
