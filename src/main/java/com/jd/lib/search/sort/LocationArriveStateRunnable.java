/*
 * A Runnable that puts the arrive string resource in front of whatever the owner's location view
 * currently shows as its state text. It reaches the view through the static
 * LocationController.getLocationView accessor and does nothing when that returns null. Every
 * branch of the type switch runs the same statement, so type does not change the result.
 */
package com.jd.lib.search.sort;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;

/**
 * Prefixes the location state text with the "arrive" label.
 */
final class LocationArriveStateRunnable implements Runnable {
    final LocationController owner;
    /**
     * Used only to choose a switch branch.
     */
    public final int type;

    public LocationArriveStateRunnable(LocationController owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The text is read when run executes, not when the runnable is built. Example: state text
        // X becomes the label followed by X, and a second run adds the label again in front of
        // that.
        switch (type){
            case 0:
                if (LocationController.getLocationView(owner) != null) {
                    ViewUtil.setTextSafe(LocationController.getLocationView(owner).getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + LocationController.getLocationView(owner).getStateText().getText());
                }
                break;
            case 1:
                if (LocationController.getLocationView(owner) != null) {
                    ViewUtil.setTextSafe(LocationController.getLocationView(owner).getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + LocationController.getLocationView(owner).getStateText().getText());
                }
                break;
            case 2:
                if (LocationController.getLocationView(owner) != null) {
                    ViewUtil.setTextSafe(LocationController.getLocationView(owner).getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + LocationController.getLocationView(owner).getStateText().getText());
                }
                break;
            default:
                if (LocationController.getLocationView(owner) != null) {
                    ViewUtil.setTextSafe(LocationController.getLocationView(owner).getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + LocationController.getLocationView(owner).getStateText().getText());
                }
        }

    }
}
