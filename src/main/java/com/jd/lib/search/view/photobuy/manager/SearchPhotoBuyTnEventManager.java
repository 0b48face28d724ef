/*
 * Routes action strings raised by TN views to the page's click listener, to per-floor protocols
 * looked up in TNFloorManager, or to the TNFloorCallBack. doTnTopViewCallBack switches on the
 * action. Its "showPullDown" branch builds a popup layer view, anchors it to a view looked up by
 * id, shows it at once or after scrolling to the top, and registers it with the callback as a
 * floor. onExecuteTnMethodWithoutCheckThread answers two synchronous queries from the listener.
 * The callback should be set before popups are built, because each popup receives the value that
 * was current when it was created.
 */
package com.jd.lib.search.view.photobuy.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.lib.search.callback.TNFloorCallBack;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyTaroViewClickListener;
import com.jd.lib.search.view.photobuy.taroview.SearchPopupLayerTNView;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPhotoBuyTnEventManager {

    private Context mContext;
    private final SearchPhotoBuyTaroViewClickListener mTaroViewClickListener;
    private final TNFloorManager mFloorManager;
    /**
     * Optional: while it is null, "showPullDown" aborts and a popup's "otherFloorAction" is only
     * dismissed, not forwarded.
     */
    private TNFloorCallBack mCallBack;

    public SearchPhotoBuyTnEventManager(Context context, SearchPhotoBuyTaroViewClickListener clickListener, TNFloorManager floorManager) {
        this.mContext = context;
        this.mTaroViewClickListener = clickListener;
        this.mFloorManager = floorManager;
    }

    /**
     * Popups already built keep the callback they were given, but their "otherFloorAction" handler
     * reads this field at the time it runs.
     */
    public void setTNEventHandleCallBack(TNFloorCallBack callBack) {
        this.mCallBack = callBack;
    }

    @NonNull
    private SearchPopupLayerTNView getSearchPopupLayerTNView() {
        // A new popup view is built on every call; none is cached or reused.
        SearchPopupLayerTNView tnView = new SearchPopupLayerTNView(mContext);
        tnView.setTnEventHandleCallBack(mCallBack);
        tnView.setTaroViewMethodExecutor(new ITaroViewMethodExecutor() {
            @Override
            public void executeSearchAction(TNExternalApi externalApi, String action, JSONObject jsonObject, String floorId) {
                // Only "otherFloorAction" is handled. It passes the payload and its "des" string
                // (empty if missing) to the callback, then dismisses this popup. Other actions are
                // ignored.
                if (TextUtils.equals(action, "otherFloorAction")) {
                    String des = jsonObject.optString("des");
                    if (mCallBack != null) {
                        mCallBack.communicateWithFloorId(jsonObject, des);
                    }
                    tnView.dismiss();
                }
            }

            @Override
            public Object onExecuteTnMethodWithoutCheckThread(TNExternalApi externalApi, String action, JSONObject jsonObject, String floorId) {
                // Synchronous method calls from a popup always get null.
                return null;
            }
        });
        return tnView;
    }

    public void doTnTopViewCallBack(String action, JSONObject jsonObject, TNExternalApi externalApi, String floorId) {
        // A null or empty action is ignored, unknown actions fall to default, and the outer catch
        // prints any exception thrown by a branch instead of letting it escape.
        if (TextUtils.isEmpty(action)) return;
        try {
            switch (action) {
                case "clickClose":
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.tnClosePage();
                    }
                    break;
                case "changeEntityToPhoto":
                    // A null payload returns from the whole method here, whereas
                    // "saveBaseRequestParam" just skips the call.
                    if (jsonObject == null) return;
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.clickPhotoEntity(jsonObject);
                    }
                    break;
                case "clickScanCode":
                    if (jsonObject == null) return;
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.clickScanCode(jsonObject);
                    }
                    break;
                case "showXView2":
                    if (jsonObject == null) return;
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.tnRedPacketBannerPickUp(jsonObject);
                    }
                    break;
                case "productActionJumpToDetail":
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.tnCurrentProductClick();
                    }
                    break;
                case "productActionJumpToShop":
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.tnGotoGoodJShop();
                    }
                    break;
                case "saveBaseRequestParam":
                    if (jsonObject != null && mTaroViewClickListener != null) {
                        mTaroViewClickListener.saveBaseRequestParam(jsonObject);
                    }
                    break;
                case "cleanFloor": {
                    // Needs a non-empty floorId from the caller, yet clears the floors named in
                    // the "floors" array. For ["a","","b"], the protocols of "a" and "b" are
                    // cleaned, while the empty id and ids with no registered protocol are skipped.
                    if (jsonObject == null || TextUtils.isEmpty(floorId) || mFloorManager == null) return;
                    JSONArray floors = jsonObject.optJSONArray("floors");
                    if (floors == null) return;
                    for (int i = 0; i < floors.length(); i++) {
                        String cleanFloorId = floors.optString(i);
                        if (!TextUtils.isEmpty(cleanFloorId)) {
                            ISearchTnFloorProtocol floorProtocol = mFloorManager.getFloorProtocol(cleanFloorId);
                            if (floorProtocol != null) {
                                floorProtocol.cleanFloorParam();
                            }
                        }
                    }
                    break;
                }
                case "saveFloorMtaParam": {
                    if (jsonObject == null || TextUtils.isEmpty(floorId) || mFloorManager == null) return;
                    // Acts on the protocol of the floor that raised the event, not on the ids in
                    // the payload.
                    ISearchTnFloorProtocol floorProtocol = mFloorManager.getFloorProtocol(floorId);
                    if (floorProtocol != null) {
                        floorProtocol.saveMtaParam(jsonObject);
                    }
                    break;
                }
                case "startRequest":
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.startRequest();
                    }
                    break;
                case "saveFloorRequestParam": {
                    if (jsonObject == null || TextUtils.isEmpty(floorId) || mFloorManager == null) return;
                    // Same lookup as "saveFloorMtaParam", but stores request params instead.
                    ISearchTnFloorProtocol floorProtocol = mFloorManager.getFloorProtocol(floorId);
                    if (floorProtocol != null) {
                        floorProtocol.saveRequestParam(jsonObject);
                    }
                    break;
                }
                case "saveFastCancelFilter":
                    if (jsonObject == null) return;
                    if (mTaroViewClickListener != null) {
                        mTaroViewClickListener.saveFastCancelFilter(jsonObject);
                    }
                    break;
                case "showPullDown": {
                    // Needs the callback, a non-empty "viewId", a template from the callback and
                    // an anchor view from externalApi; if any is missing it returns silently. A
                    // null externalApi throws at getRefObj, which is outside the inner try, so the
                    // outer catch prints it.
                    if (jsonObject == null || mCallBack == null) return;
                    String viewId = jsonObject.optString("viewId");
                    if (TextUtils.isEmpty(viewId)) return;
                    JSONObject tnTemplate = mCallBack.getTnTemplate(jsonObject);
                    View refObj = externalApi.getRefObj(viewId);
                    if (tnTemplate == null || refObj == null) return;
                    try {
                        SearchPopupLayerTNView searchPopupLayerTNView = getSearchPopupLayerTNView();
                        searchPopupLayerTNView.setItnPageContainer(mCallBack.getPageContainer());
                        searchPopupLayerTNView.bindData(jsonObject, tnTemplate);
                        int[] location = new int[2];
                        refObj.getLocationOnScreen(location);
                        // Space below the anchor is app height minus the anchor's screen top minus
                        // its measured height. With 2000, 1600 and 120 that is 280, which is under
                        // 315, so the list scrolls up and the popup appears 300 ms later.
                        int top = location[1];
                        int viewHeight = ViewUtil.measureHeight(refObj);
                        // Not enough room below the anchor: scroll to top first, then show the popup
                        if (DisplayUtil.getAppHeight() - top - viewHeight < 315) {
                            mCallBack.notifyScrollToTop();
                            // The delay lets the scroll-to-top run first, so the anchor's position
                            // is read again when the popup is shown.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> searchPopupLayerTNView.showPopupWindow(refObj), 300L);
                        } else {
                            searchPopupLayerTNView.showPopupWindow(refObj);
                        }
                        // Registration happens right after the show is requested, so in the
                        // delayed case the floor is registered before the popup is visible.
                        mCallBack.registerTNFloor(searchPopupLayerTNView.getFloorId(), searchPopupLayerTNView);
                    } catch (Exception ignored) {
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no listener or the name is neither key. "getJumpAiUrl" receives
     * the payload, while "getMtaParams" ignores it.
     */
    public Object onExecuteTnMethodWithoutCheckThread(String methodName, JSONObject jsonObject) {
        if (mTaroViewClickListener == null) {
            return null;
        }
        if (TextUtils.equals("getMtaParams",methodName)){
            return mTaroViewClickListener.tnGetMtaParams();
        } else if (TextUtils.equals("getJumpAiUrl",methodName)){
            return mTaroViewClickListener.tnHeaderJumpAiUrl(jsonObject);
        }
        return null;
    }
}
