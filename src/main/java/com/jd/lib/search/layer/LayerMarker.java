package com.jd.lib.search.layer;

import org.json.JSONObject;

/**
 * The data a popup layer is shown with: the layer's own JSON and the XView data before and after
 * its refresh.
 */
public interface LayerMarker
{
    JSONObject getLayerJson();

    JSONObject getXViewData();

    JSONObject getAfterXViewData();
}
