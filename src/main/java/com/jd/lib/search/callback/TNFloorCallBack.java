package com.jd.lib.search.callback;

import com.jd.lib.search.view.photobuy.manager.ISearchTnFloorProtocol;
import com.jd.silk.api.ITNPageContainer;

import org.json.JSONObject;

/** What the photo-search page offers its TN floors: messages between floors, the page container, templates. */
public interface TNFloorCallBack {
    /** Passes a floor's message to the floor with that id. */
    void communicateWithFloorId(JSONObject value, String floorId);

    ITNPageContainer getPageContainer();

    JSONObject getTnTemplate(JSONObject value);

    void notifyScrollToTop();

    void registerTNFloor(String floorId, ISearchTnFloorProtocol floor);

    void unRegisterTNFloor(String floorId);
}
