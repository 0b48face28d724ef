/*
 * Drives the location bar above the search results. It inflates the bar once, then on each
 * refreshLocation uses privacy consent, the global address, location permission and the cached
 * location to decide whether the bar is shown and which "arrive" text it carries. Flags kept
 * across calls link the steps: locateEnabled picks which refresh branch runs, while
 * locationInvalid and addressChanged are set by the address picker callback and used and cleared
 * by the next refresh. Bar clicks are reported through exposureTracker, and a click of type -1
 * opens the address picker through the router.
 */
package com.jd.lib.search.sort;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.search.SingletonState;
import com.weltetia.common.ui.ILocationClickStateListener;
import com.weltetia.common.ui.ILocationViewListener;
import com.weltetia.common.ui.LocationStateView;
import com.weltetia.common.ui.UnAddressSelectUtils;
import com.weltetia.common.ui.address.LocationStateViewHelper;
import com.weltetia.common.ui.address.entity.UnAddressInfo;
import com.weltetia.common.unification.router.CallBackWithReturnListener;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.JDRouterUtil;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.sdk.jdtoast.ToastUtils;

public class LocationController extends BaseSearchHolder implements ILocationViewListener, View.OnClickListener, ILocationClickStateListener {
    /**
     * Set when the second branch of refreshLocation shows the bar, and cleared by resetLocation.
     * While it is true, a refresh from "1" takes the first branch, and tracking sends mode,
     * extraParam and addressSource instead of the default event.
     */
    private boolean locateEnabled;
    /**
     * Set by the address picker callback when the returned latitude is zero. It steers the next
     * refreshLocation to its alternate text branch, which then clears it.
     */
    public boolean locationInvalid = false;
    private LocationStateView locationView;
    private LinearLayout locationBarLayout;
    /**
     * mode is null until a refresh passes the privacy check and is "1" after that; it decides the
     * source tag given to a saved address.
     */
    private String mode;
    private String extraParam;
    /**
     * Emptied at the start of every refreshLocation.
     */
    private String addressSource;
    /**
     * Set by applyAddress. The next first-branch refresh shows a centered toast for it unless jump
     * is "1", then clears it.
     */
    private boolean addressChanged;

    /** The location bar's view, for the runnables that update its text after a delay. */
    static LocationStateView getLocationView(LocationController controller) {
        return controller.locationView;
    }

    public LocationController(ProductListActivity activity, ProductListPresenter presenter) {
        super(activity, presenter);
    }

    /**
     * Only a non-null address, with a presenter present, notifies the presenter and marks the
     * change for the next refresh.
     */
    private void applyAddress(AddressGlobal addressGlobal) {
        if (addressGlobal != null && dataProvider != null) {
            dataProvider.onAddressChanged();
            addressChanged = true;
        }
    }

    @Override
    public final void bindActivity(ProductListActivity activity) {
        if (activity != null && activity.getContentRoot() != null) {
            ViewStub viewStub = activity.getContentRoot().findViewById(R.id.locate_view_stub);
            // The null check on locationBarLayout keeps a second bind from inflating again. The
            // bar starts hidden until refreshLocation decides to show it.
            if (viewStub != null && locationBarLayout == null) {
                locationBarLayout = (LinearLayout) viewStub.inflate();
                locationView = locationBarLayout.findViewById(R.id.locationView_bar);
                locationView.setSceneId("basicShoppingProcess");
                // This controller is registered as the view, click-state and option-click
                // listener, so onClick(int) and onClick(View) both come from this one view.
                locationView.setLocationViewListener(this);
                locationView.setClickStateListener(this);
                locationView.setOptClickListener(this);
                ViewUtil.setGone(locationBarLayout);
            }
        }
    }

    public final void refreshLocation(String from, String jump) {
        addressSource = "";
        ProductListActivity activity = super.activity;
        // Without privacy consent the bar is hidden and nothing else runs, so mode and the flags
        // keep their earlier values.
        boolean privacyAccepted = JDPrivacyHelper.isAcceptPrivacy(activity);
        if (!privacyAccepted) {
            ViewUtil.setGone(locationBarLayout);
            return;
        }
        refreshTheme();
        mode = "1";
        extraParam = "";

        // First branch: locating is already enabled and the caller is "1". A latitude string of
        // "0.0" is treated as no location throughout this method.
        if (locateEnabled && TextUtils.equals(from, "1")) {
            ViewUtil.setVisible(locationBarLayout);
            if (exposureTracker != null) {
                exposureTracker.exposureLocation(mode, extraParam, "");
            }
            AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
            String addressDetail = SearchPageUtils.getDetailLocationAddress();
            String addressEntry = SearchPageUtils.getAddressDisplayName();
            // Text priority: if home detail location is active and a global latitude is set, the
            // display name is shown. Below that come the detail address (needs permission and a
            // cached latitude), then the display name, then a styled placeholder set by a posted
            // runnable.
            if (SearchViewUtils.isHomeDetailLocationActive() && addressGlobal != null && !TextUtils.isEmpty(addressGlobal.getLatitude()) && !TextUtils.equals(addressGlobal.getLatitude(), "0.0") && locationView != null) {
                ViewUtil.setTextSafe(locationView.getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + addressEntry);
            } else if (!SearchViewUtils.isHomeDetailLocationActive() && !locationInvalid || locationView == null) {
                if (UnAddressSelectUtils.hasLocationPermission() && locationView != null && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(SearchPageUtils.getLatitudeString()) && !TextUtils.equals(SearchPageUtils.getLatitudeString(), "0.0")) {
                    ViewUtil.setTextSafe(locationView.getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + addressDetail);
                } else if (!TextUtils.isEmpty(addressEntry) && locationView != null) {
                    ViewUtil.setTextSafe(locationView.getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + addressEntry);
                } else if (locationView != null) {
                    locationView.setStyle();
                    // Posted on the view, so the text is set later on the UI thread. The argument
                    // 1 here, versus 0 below, records which branch ran.
                    locationView.post(new LocationArriveStateRunnable(this, 1));
                }
            } else if (UnAddressSelectUtils.hasLocationPermission() && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(SearchPageUtils.getLatitudeString()) && !TextUtils.equals(SearchPageUtils.getLatitudeString(), "0.0")) {
                ViewUtil.setTextSafe(locationView.getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + addressDetail);
            } else if (!TextUtils.isEmpty(addressEntry)) {
                ViewUtil.setTextSafe(locationView.getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + addressEntry);
            } else {
                locationView.setStyle();
                locationView.post(new LocationArriveStateRunnable(this, 0));
            }
            // A jump value of "1" suppresses the toast. Both flags are cleared either way, so each
            // affects only one refresh.
            if (!TextUtils.equals(jump, "1")) {
                if (activity != null) {
                    if (addressChanged) {
                        ToastUtils.showToastInCenter(activity, (byte) 1, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_loc_no_data_toast), 0);
                    }
                }
            }
            addressChanged = false;
            locationInvalid = false;
        } else {
            // Second branch: the flags are cleared first. A cached location with a non-zero region
            // id ends the refresh and leaves the bar as it was.
            locationInvalid = false;
            addressChanged = false;
            if (SearchPageUtils.getCachedLocation().getRegionId() != 0) {
                return;
            }
            if (TextUtils.equals(from, "1")) {
                AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
                // True when there is no global address or it is marked as not chosen by the user.
                // If the cached detail address is also empty, the bar stays hidden.
                boolean isUserChecked = (addressGlobal == null || addressGlobal.getAddressNotUserChecked());
                boolean isAddressEmpty = TextUtils.isEmpty(SearchPageUtils.getCachedLocation().getDetailAddress());
                if (isUserChecked && isAddressEmpty) {
                    ViewUtil.setGone(locationBarLayout);
                } else {
                    // Showing the bar here enables locating, so later refreshes from "1" take the
                    // first branch.
                    locateEnabled = true;
                    ViewUtil.setVisible(locationBarLayout);
                    if (exposureTracker != null) {
                        if (locateEnabled) {
                            exposureTracker.exposureLocation(mode, extraParam, addressSource);
                        } else {
                            exposureTracker.exposureLocationDefault();
                        }
                    }
                    if (locationView != null) {
                        String addressDetail = SearchPageUtils.getDetailLocationAddress();
                        String addressEntry = SearchPageUtils.getAddressDisplayName();
                        // Used when home detail location is inactive or there is no usable global
                        // latitude. It shows the detail address when permitted and a cached
                        // latitude exists, otherwise the state 3 placeholder if the display name
                        // is empty, otherwise the display name.
                        if (!SearchViewUtils.isHomeDetailLocationActive() || addressGlobal == null || TextUtils.isEmpty(addressGlobal.getLatitude()) || TextUtils.equals(addressGlobal.getLatitude(), "0.0")) {
                            if (UnAddressSelectUtils.hasLocationPermission() && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(SearchPageUtils.getLatitudeString()) && !TextUtils.equals(SearchPageUtils.getLatitudeString(), "0.0")) {
                                ViewUtil.setTextSafe(locationView.getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + addressDetail);
                            } else if (TextUtils.isEmpty(addressEntry)) {
                                locationView.setStyle();
                                locationView.post(new LocationArriveStateRunnable(this, 3));
                            } else {
                                ViewUtil.setTextSafe(locationView.getStateText(), SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_location_arrive) + addressEntry);
                            }
                        } else if (!TextUtils.isEmpty(addressEntry)) {
                            locationView.post(new LocationArriveTextRunnable(this, addressEntry, 0));
                        } else if (UnAddressSelectUtils.hasLocationPermission() && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(SearchPageUtils.getLatitudeString()) && !TextUtils.equals(SearchPageUtils.getLatitudeString(), "0.0")) {
                            locationView.post(new LocationArriveTextRunnable(this, addressDetail, 1));
                        } else {
                            locationView.setStyle();
                            locationView.post(new LocationArriveStateRunnable(this, 2));
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(addressSource)) {
                boolean canShowAlert = LocationStateViewHelper.canShowAlert();
                if (canShowAlert) {
                    AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
                    // The bar is hidden when a user-chosen global address already has a detail,
                    // place or province. Otherwise it is shown with locating enabled.
                    if (addressGlobal != null && !addressGlobal.getAddressNotUserChecked() && (!TextUtils.isEmpty(addressGlobal.getAddressDetail()) || !TextUtils.isEmpty(addressGlobal.getWhere()) || !TextUtils.isEmpty(addressGlobal.getProvinceName()))) {
                        ViewUtil.setGone(locationBarLayout);
                    } else {
                        locateEnabled = true;
                        ViewUtil.setVisible(locationBarLayout);
                        if (exposureTracker != null) {
                            if (locateEnabled) {
                                exposureTracker.exposureLocation(mode, extraParam, addressSource);
                            } else {
                                exposureTracker.exposureLocationDefault();
                            }
                        }
                    }
                } else {
                    ViewUtil.setGone(locationBarLayout);
                }
            }
        }
    }

    public final LinearLayout getLocationBarLayout() {
        return locationBarLayout;
    }

    public final void resumeLocation() {
        if (locationView != null) {
            locationView.resume();
        }
    }

    public final void refreshTheme() {
        boolean isDarkMode = ViewUtil.isDarkMode();
        // The colour resource is chosen by dark mode, and the location view is refreshed with the
        // same mode.
        int locationBarBgColor = isDarkMode ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_ffffff;
        ViewUtil.setBackgroundColorRes(locationBarLayout, locationBarBgColor);
        if (locationView != null) {
            locationView.setAutoDarkMode(isDarkMode).refresh();
        }
    }

    public final void resetLocation() {
        // Clearing locateEnabled makes the next refreshLocation from "1" go through the second
        // branch again.
        locateEnabled = false;
        ViewUtil.setGone(locationBarLayout);
    }

    public final void locationResult(AddressGlobal result) {
        // Net effect: the bar is hidden only when it is visible, the view exists and the result
        // carries a non-empty detail address. In every other case nothing changes.
        if (result != null || !ViewUtil.isViewVisible(locationBarLayout)) {
            boolean viewVisible = ViewUtil.isViewVisible(locationBarLayout);
            if (locationView != null && viewVisible && result != null) {
                if (!TextUtils.isEmpty(result.getAddressDetail())) {
                    ViewUtil.setGone(locationBarLayout);
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (exposureTracker != null) {
            // The full event with mode, extraParam and addressSource is sent only once locating is
            // enabled; otherwise the default click event is sent.
            if (locateEnabled) {
                exposureTracker.clickLocation(mode, extraParam, addressSource);
            } else {
                exposureTracker.clickLocationDefault();
            }
        }
    }

    @Override
    public final void onClick(int type) {
        // Only type -1 opens the address picker; other types are ignored.
        if (type == -1) {
            CallBackWithReturnListener callBackWithReturnListener = new CallBackWithReturnListener() {
                @Override
                public final void onComplete(Object o) {
                    // The picker returns a JSON string, which is parsed into UnAddressInfo. Any
                    // other result type, or a failed parse, does nothing.
                    if (o instanceof String) {
                        UnAddressInfo addressInfo = SearchDataUtils.parseObject(o.toString(), UnAddressInfo.class);
                        if (addressInfo != null) {
                            // A zero latitude marks the location invalid and skips saving.
                            // Otherwise the shared SingletonState gets the current time and is set
                            // to use the global address, and then the address is saved.
                            if (addressInfo.lat == 0.0 || addressInfo.lat == 0.0) {
                                locationInvalid = true;
                            } else {
                                SingletonState.getInstance().timesTamp = System.currentTimeMillis();
                                SingletonState.getInstance().useAddressGlobal = true;
                                // The "search_nearbytab" tag applies only when no refresh has
                                // passed the privacy check, since mode is "1" after any such
                                // refresh.
                                if (TextUtils.equals(mode, "1")) {
                                    addressInfo.source = "search_cityspeed";
                                } else {
                                    addressInfo.source = "search_nearbytab";
                                }
                                UnAddressSelectUtils.saveAddress(addressInfo);
                            }

                            // This runs for both invalid and valid addresses, but only while
                            // locating is enabled. applyAddress then notifies the presenter and
                            // sets up the toast for the next refresh.
                            if (locateEnabled) {
                                AddressGlobal addressGlobal = UnAddressSelectUtils.addressInfoToAddressGlobal(addressInfo);
                                applyAddress(addressGlobal);
                            }

                        }
                    }
                }

                @Override
                public final void onError(int errCode) {

                }

                @Override
                public void onComplete() {

                }
            };

            // The picker opens only when router jumps are enabled. Its scene id matches the one
            // this class uses for AddressUtil lookups.
            if (JDRouterUtil.isRouterJump()) {
                JDRouter.build(activity, "router://JDAddressModule/showAddressSelectPage?sceneId=basicShoppingProcess&source=JDappsearch").callBackListener(callBackWithReturnListener).open();
            }

        }
    }
}
