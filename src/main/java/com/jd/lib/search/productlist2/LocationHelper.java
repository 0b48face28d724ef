package com.jd.lib.search.productlist2;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the channel's coordinates (longitude, latitude from the intent) and the wares currently
 * shown, so location-dependent parts of the list (delivery state, distance) work on the same list.
 */
public class LocationHelper implements ProductListResponseHandler {
    /** Told when the helper's data changes; every callback is optional. */
    public interface Listener {
        default void onWaresSynced(List<WareInfoBean> wares) {
        }
    }

    public final String longitude;
    public final String latitude;
    private final Listener listener;
    private final ArrayList<WareInfoBean> wares = new ArrayList<>();

    public LocationHelper(String longitude, String latitude, Listener listener) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.listener = listener;
    }

    public void syncData(List<WareInfoBean> updateWares) {
        wares.clear();
        if (updateWares != null) {
            wares.addAll(updateWares);
        }
        if (listener != null) {
            listener.onWaresSynced(wares);
        }
    }

    /** The answer of the delivery exposure report for the shown wares: it changes none of them. */
    @Override
    public void onResponse(JDJSONObject response) {
    }

    public List<WareInfoBean> getWares() {
        return wares;
    }
}
