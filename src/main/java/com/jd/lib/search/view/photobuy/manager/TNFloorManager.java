package com.jd.lib.search.view.photobuy.manager;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo-buy page's TN floors by floor id, in the order they were registered; a floor
 * registered again under the same id replaces the earlier one.
 */
public class TNFloorManager {
    private final Map<String, ISearchTnFloorProtocol> mFloors = new LinkedHashMap<>();

    public void registerFloor(ISearchTnFloorProtocol floor, String floorId) {
        if (floor == null || TextUtils.isEmpty(floorId)) {
            return;
        }
        mFloors.remove(floorId);
        mFloors.put(floorId, floor);
    }

    public void unRegisterFloor(String floorId) {
        if (floorId != null) {
            mFloors.remove(floorId);
        }
    }

    /** The floor registered under the id, or null. */
    public ISearchTnFloorProtocol getFloorProtocol(String floorId) {
        return floorId == null ? null : mFloors.get(floorId);
    }

    /** A copy of all floors in registration order. */
    public List<ISearchTnFloorProtocol> getAllFloors() {
        return new ArrayList<>(mFloors.values());
    }

    /** Hands the message to the floor with that id; nothing happens when there is none. */
    public void executeWithFloorId(String floorId, JSONObject params) {
        ISearchTnFloorProtocol floor = getFloorProtocol(floorId);
        if (floor != null) {
            floor.executeWithParams(params);
        }
    }
}
