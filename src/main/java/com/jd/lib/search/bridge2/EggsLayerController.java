/*
 * Picks at most one promotional layer to put over a page of product list results, and follows that
 * layer until it closes. showEggsLayer checks the model in a fixed order and takes the first path
 * that applies: a middle float view, a red packet view built here, a template layer through
 * LayerController, an XView2 layer, or the activity's own panel. showThdCouponLayer opens an
 * XView2 layer for a coupon entity instead. Every XView2 request here uses one shared callback,
 * which reports show, click and close events to the adapter's reporter, starts and cancels an
 * auto-dismiss task, and clears the stored egg and coupon on close. The layerShowing flag keeps a
 * second layer from opening until resetLayerState clears it.
 */
package com.jd.lib.search.bridge2;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.SubsidyFrequencyLimiter;
import com.jd.lib.search.callback.DeferredCallRunnable;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.callback.EggsRedPacketCallback;
import com.jd.lib.search.callback4.EggPopupController;
import com.jd.lib.search.core.R;
import com.jd.lib.search.core.model.entity.RedPacketRequestParams;
import com.jd.lib.search.core.model.entity.RedPacketRevEntity;
import com.jd.lib.search.core.model.entity.SearchLayerEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.layer.LayerController;
import com.jd.lib.search.listener.ItemCallback;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.BusinessSuperRedPacketView;
import com.jd.lib.search.view.baseview.NewBusinessSuperRedPacketView;
import com.jd.lib.search.view.baseview.search.pageview.ProductMiddleFloatView;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.XView2.XView2Manager;
import com.weltetia.common.XView2.event.IXViewCallBack;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows and dismisses the egg, middle-float and third-party coupon layers of the product list.
 */
public class EggsLayerController {

    /**
     * Supplies the activity, search config, adapter, filter presenter and search parameters that
     * every path reads.
     */
    private final ProductListPresenter host;

    /**
     * Set to true when a layer path is taken, and for any model that carries an egg. Only
     * resetLayerState sets it back to false, and showEggsLayer does nothing while it is true.
     */
    private boolean layerShowing = false;
    /**
     * Created only in the middle-float branch of showEggsLayer; until then updateFloatProgress has
     * nothing to forward to.
     */
    private ProductMiddleFloatView middleFloatView;
    /**
     * Captured once in the viewType "2" branch; while it is non-null, that branch does not capture
     * it again.
     */
    private ViewGroup decorView;
    /**
     * Replaced only for templates with viewType "10"; for other view types the value left by an
     * earlier call, possibly null, is what gets passed to showLayer.
     */
    private EggPopupController tnTemplateView;
    /**
     * Posted by onLayerShown. A click, onStop and onHostDestroy remove it from the activity
     * handler.
     */
    private DeferredCallRunnable timeoutTask;
    /**
     * Given by showThdCouponLayer; it is told when the close animation of any XView2 layer ends.
     */
    private ItemCallback layerCallback;
    /**
     * While set, every report builds its bean from this coupon through couponToEggs instead of
     * using eggsActivity.
     */
    private ThdCouponEntity thdCoupon;
    /**
     * The egg whose XView2 layer is current; dismissLayer and onHostDestroy close it, and
     * clearCoupons drops it when the layer closes.
     */
    private ProductListEntity.EggsAcitivityBean eggsActivity;
    /**
     * Wall-clock millis of the last successful show, sent with the close report. Zero means no
     * layer has been shown yet.
     */
    private long showTime = 0L;

    private final LayerController tnManager;

    /**
     * Handed as the callback to both super red packet view styles in showEggsLayer.
     */
    private ViewCallbackAdapter dismissListener = new ViewCallbackAdapter(this, 13);

    /**
     * One callback instance is passed to every XView2 show, refresh and close request, so its
     * handlers act on whatever egg or coupon is stored at that moment.
     */
    private IXViewCallBack xViewCallBack = new IXViewCallBack() {
        @Override
        public final void layerClose(@Nullable String xViewId, int closeType) {
            super.layerClose(xViewId, closeType);
            // The close is reported before clearCoupons runs, because reportLayerClose reads the
            // egg and coupon that clearCoupons sets to null.
            logActivity(EggsLayerController.this);
            reportLayerClose(EggsLayerController.this, closeType);
            clearCoupons(EggsLayerController.this);
        }

        @Override
        public final void layerShowSuccess(@Nullable String xViewId) {
            super.layerShowSuccess(xViewId);
            // Starts the optional auto-dismiss timer, stamps showTime and sends the show report.
            onLayerShown(EggsLayerController.this);
        }

        @Override
        public final void notifyEndCloseAni(String xViewId) {
            super.notifyEndCloseAni(xViewId);
            // This reads eggsActivity, which layerClose clears. The host shows the eggs coupon
            // only if an egg with viewType "101" is still stored when the close animation ends and
            // the activity exists.
            if (getEggsActivity(EggsLayerController.this) != null
                    && TextUtils.equals(getEggsActivity(EggsLayerController.this).viewType, "101")
                    && getActivity() != null) {
                EggsLayerController.this.host.showEggsCoupon();
            }
            // The callback from the last showThdCouponLayer call is told about the close,
            // whichever layer closed.
            if (getLayerCallback(EggsLayerController.this) != null) {
                getLayerCallback(EggsLayerController.this).onClose();
            }
        }

        @Override
        public final void onClick(String xViewId, int buttonAction, String dataJson) {
            super.onClick(xViewId, buttonAction, dataJson);
            // Cancelling the timer and all click reporting and actions happen in handleLayerClick.
            handleLayerClick(EggsLayerController.this, xViewId, buttonAction, dataJson);
        }
    };

    /**
     * The template layer controller is bound to the host's activity for the life of this object.
     */
    public EggsLayerController(ProductListPresenter host) {
        this.host = host;
        this.tnManager = new LayerController(host.activity);
    }

    public final ProductListActivity getActivity() {
        return host.activity;
    }

    public final ProductListPresenter getHostContext() {
        return host;
    }

    public final void updateFloatProgress(int i) {
        ProductMiddleFloatView productMiddleFloatView = this.middleFloatView;
        if (productMiddleFloatView != null) {
            // Passes the floor index through to the float view, which highlights that floor.
            productMiddleFloatView.selectFloor(i);
        }
    }

    /**
     * Records whether the close comes from a network error on the bean, then asks XView2 to run
     * "closeLayer". The target is the bean's layerId when the egg is valid or has viewType "101";
     * otherwise it is the host's hint keyword. A null bean sends no request.
     */
    public final void dismissLayer(ProductListEntity.EggsAcitivityBean eggsAcitivity, boolean byNet) {
        if (eggsAcitivity != null) {
            eggsAcitivity.dismissXViewByNetError = byNet;
            JSONObject params = buildCloseParams(eggsAcitivity);
            XView2Manager.getInstance().startXView2(
                    this.host.activity,
                    "closeLayer",
                    params,
                    null,
                    null,
                    this.xViewCallBack
            );
        }
    }

    /**
     * On resume, the stored egg layer is closed (nothing happens if none is stored) and any
     * template layer is hidden.
     */
    public final void onHostResume() {
        dismissLayer(this.eggsActivity, false);
        LayerController layerController = this.tnManager;
        if (layerController != null) {
            layerController.hideLayer();
        }
    }

    /**
     * Shows nothing when eggs are turned off in the search config or a layer is already showing.
     * It then tests, in this order: a coupon with viewtype "9" and a layerId, the middle float,
     * egg viewTypes "11", "2" and "5", the template layer, XView2 for Chinese language, and the
     * legacy panel. Each branch returns, so a model yields at most one layer per call.
     */
    public final void showEggsLayer(@NonNull ProductListEntity model, int currentPage) {
        String dynType = "";
        if (this.host.getSearchConfig().showEggs && !this.layerShowing) {
            ThdCouponEntity thdCouponEntity = model.thdCouponLayer;
            // This coupon is opened by showThdCouponLayer, so the egg layer yields to it and
            // layerShowing stays unchanged.
            if (thdCouponEntity != null && TextUtils.equals(thdCouponEntity.viewtype, "9") && !TextUtils.isEmpty(model.thdCouponLayer.layerId)) {
                return;
            }
            ProductListEntity.EggsAcitivityBean eggsActivity = model.eggsAcitivity;
            // Any egg marks a layer as showing, even if a later branch ends up showing nothing.
            // For example, a viewType "2" egg seen by a guest user still blocks later calls until
            // resetLayerState runs.
            if (eggsActivity != null) {
                this.layerShowing = true;
            }
            SearchFloorEntity searchFloorEntity = model.middleFloat;
            // A middle float ends the call whether or not a decor view exists, so an egg in the
            // same model is not shown in this call.
            if (searchFloorEntity != null) {
                if (((Activity) this.host.activity).getWindow() != null && (((Activity) this.host.activity).getWindow().peekDecorView() instanceof ViewGroup)) {
                    // The float needs the app width, a host parameter and the model's groups
                    // before bindFloor can lay out its floors.
                    model.middleFloat.setBaseParams(DisplayUtil.getAppWidth(), this.host.getParamsAt(1), model.tnGroups);
                    ProductMiddleFloatView productMiddleFloatView = new ProductMiddleFloatView(this.host.activity, null);
                    this.middleFloatView = productMiddleFloatView;
                    ViewGroup viewGroup = (ViewGroup) ((Activity) this.host.activity).getWindow().peekDecorView();
                    // -1 is MATCH_PARENT, so the float view covers the whole decor view.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    viewGroup.addView(productMiddleFloatView, layoutParams);
                    this.middleFloatView.bindFloor(model.middleFloat, this.host.getRequestHelper());
                    return;
                }
                return;
            }
            if (eggsActivity != null) {
                // The page number is stored before the view-type branches, so every later path and
                // report sees which page the egg came from.
                eggsActivity.eggExistPageNo = currentPage;
            }
            // A viewType "11" egg only marks a layer as showing when the frequency limiter allows
            // it; no view is created here. The category key depends on qualityType: a qualityType
            // of "2" reads "cat3Id2", and a missing one reads "cat3Id0". Without viewData, both
            // show limits are null.
            if (eggsActivity != null && TextUtils.equals("11", eggsActivity.viewType)) {
                String cidShowNum;
                String showNum = null;
                String cat3Id = "";
                if (model.eggsAcitivity.viewData != null) {
                    String qualityType = model.eggsAcitivity.viewData.optString("qualityType", "0");
                    showNum = model.eggsAcitivity.viewData.optString("showNum");
                    cidShowNum = model.eggsAcitivity.viewData.optString("cidShowNum");
                    cat3Id = model.eggsAcitivity.viewData.optString("cat3Id" + qualityType);
                } else {
                    cidShowNum = null;
                }
                if (SubsidyFrequencyLimiter.isShowAllowed(cat3Id, showNum, cidShowNum)) {
                    this.layerShowing = true;
                    return;
                }
                return;
            }
            // The red packet path needs a logged-in user, a non-empty dynType, a positive
            // eggsCount and a batchId.
            if (eggsActivity != null && TextUtils.equals(eggsActivity.viewType, "2")) {
                // 商城大红包
                if (!SearchDataUtils.hasNullArg(model, model.eggsAcitivity) && LoginUserBase.hasLogin() && !TextUtils.isEmpty(model.eggsAcitivity.dynType)) {
                    ProductListEntity.EggsAcitivityBean redPacketEggs = model.eggsAcitivity;
                    int eggsCount = redPacketEggs.eggsCount;
                    if (eggsCount > 0 && !TextUtils.isEmpty(redPacketEggs.batchId)) {
                        this.eggsActivity = model.eggsAcitivity;
                        int count = this.eggsActivity.eggsCount;
                        // The local dynType is reused to hold the MD5 of the user pin, so the
                        // preference key is separate for each user and batch.
                        if (!TextUtils.isEmpty(LoginUserBase.getUserPin())) {
                            dynType = Md5Encrypt.md5(LoginUserBase.getUserPin());
                        }
                        String prefKey = "redPacketPopView" + dynType + this.eggsActivity.batchId;
                        // The first time a user and batch are seen, eggsCount seeds the stored
                        // count. Later calls keep the stored value even if the server sends a
                        // different eggsCount for the same batch.
                        if (CommonUtil.getIntFromPreference(prefKey, -1) == -1) {
                            CommonUtil.putIntToPreference(prefKey, count);
                            CommonUtil.getIntFromPreference(prefKey, -1);
                        }
                        // The decor view is captured only while the stored count is above zero and
                        // no decor view was captured earlier.
                        if (CommonUtil.getIntFromPreference(prefKey, -1) > 0 && this.decorView == null && ((Activity) this.host.activity).getWindow() != null && (((Activity) this.host.activity).getWindow().peekDecorView() instanceof ViewGroup)) {
                            this.decorView = (ViewGroup) ((Activity) this.host.activity).getWindow().peekDecorView();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // The super red packet path needs login, at least three ceremonyInfo entries,
            // discount, batchId, btnTxt and a ViewGroup decor view. If any one is missing, nothing
            // is shown.
            if (eggsActivity != null && TextUtils.equals(eggsActivity.viewType, "5")) {
                // 商城大红包-优惠券样式（超级红包）
                if (!SearchDataUtils.hasNullArg(model, model.eggsAcitivity)) {
                    ProductListEntity.EggsAcitivityBean superRedPacketEggs = model.eggsAcitivity;
                    if (LoginUserBase.hasLogin() && !SearchDataUtils.isEmptyList(superRedPacketEggs.ceremonyInfo) && superRedPacketEggs.ceremonyInfo.size() >= 3 && !TextUtils.isEmpty(superRedPacketEggs.discount) && !TextUtils.isEmpty(superRedPacketEggs.batchId) && !TextUtils.isEmpty(superRedPacketEggs.btnTxt) && ((Activity) this.host.activity).getWindow() != null && (((Activity) this.host.activity).getWindow().peekDecorView() instanceof ViewGroup)) {
                        ViewGroup viewGroup = (ViewGroup) ((Activity) this.host.activity).getWindow().peekDecorView();
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                        // The four close icons are copied into resourceConfig so the views read
                        // them from one map, and "duration" is set to "3".
                        if (superRedPacketEggs.resourceConfig == null) {
                            superRedPacketEggs.resourceConfig = new HashMap<>();
                        }
                        superRedPacketEggs.resourceConfig.put("closeReceivedDarkIcon", superRedPacketEggs.closeReceivedDarkIcon);
                        superRedPacketEggs.resourceConfig.put("closeUnReceivedDarkIcon", superRedPacketEggs.closeUnReceivedDarkIcon);
                        superRedPacketEggs.resourceConfig.put("closeReceivedIcon", superRedPacketEggs.closeReceivedIcon);
                        superRedPacketEggs.resourceConfig.put("closeUnReceivedIcon", superRedPacketEggs.closeUnReceivedIcon);
                        superRedPacketEggs.resourceConfig.put("duration", "3");
                        // eggsStyleAb "1" picks the new view, which also gets a close listener.
                        // Any other value picks the old view, which gets none.
                        if (TextUtils.equals("1", superRedPacketEggs.eggsStyleAb)) {
                            // 新的皇冠
                            NewBusinessSuperRedPacketView newBusinessSuperRedPacketView = new NewBusinessSuperRedPacketView(this.host.activity, null);
                            viewGroup.addView(newBusinessSuperRedPacketView, layoutParams);
                            newBusinessSuperRedPacketView.bindData(superRedPacketEggs, this.dismissListener, this.host.getAdapter());
                            newBusinessSuperRedPacketView.setCloseListener(new PhotoBuyDismissCallback(this));
                        } else {
                            // 老的皇冠
                            BusinessSuperRedPacketView businessSuperRedPacketView = new BusinessSuperRedPacketView(this.host.activity, null);
                            viewGroup.addView(businessSuperRedPacketView, layoutParams);
                            businessSuperRedPacketView.bindData(superRedPacketEggs, this.dismissListener, this.host.getAdapter());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }

            // The template layer is tried only for an egg with no tnTemplateXView. showLayer's
            // result decides whether this call stops here or falls through to XView2.
            ProductListEntity.EggsAcitivityBean templateEggs = model.eggsAcitivity;
            //如果有模板新样式，则优先使用模板新样式
            boolean handle = false;
            if (tnManager != null && templateEggs != null && templateEggs.tnTemplateXView == null) {
                if (TextUtils.equals(templateEggs.viewType, "10")) {
                    // Only viewType "10" builds a new template controller, with a callback that
                    // can refresh the layer after a red packet.
                    this.tnTemplateView = new EggPopupController(this.host, templateEggs, new RedPacketRefreshCallback(this));
                }
                handle = tnManager.showLayer(this.tnTemplateView);
            }
            if (handle) {
                this.layerShowing = true;
                return;
            }

            // XView2 is used for Chinese language unless it is degraded. The egg and the flag are
            // stored before the request, so the shared callback sees them. If the model has no
            // egg, the request still goes out, keyed by the hint keyword and with an empty data
            // object.
            if (SearchPageUtils.isChineseLanguage()) {
                ProductListEntity.EggsAcitivityBean xViewEggs = model.eggsAcitivity;
                boolean handle2 = false;
                if (!SearchPageUtils.isXView2Degraded()) {
                    JSONObject params = buildCloseParams(xViewEggs);
                    JSONObject data = buildShowParams(xViewEggs, false);
                    this.eggsActivity = xViewEggs;
                    this.layerShowing = true;
                    XView2Manager.getInstance().startXView2(this.host.activity, "showLayer", params, data, null, this.xViewCallBack);
                    handle2 = true;
                }

                if (handle2) {
                    return;
                }
            }

            // 以下旧模式及业务逻辑勿随意改动
            if (model.eggsAcitivity != null) {
                // The legacy path runs when XView2 is not used. It clears the stored egg and shows
                // the activity's panel only while the filter presenter holds no eggsBatchId. The
                // batch id is stored even when eggsUrl is empty, so later models skip the panel
                // while it stays set.
                this.eggsActivity = null;
                if (TextUtils.isEmpty(this.host.getFilterPresenter().eggsBatchId)) {
                    ProductListEntity.EggsAcitivityBean legacyEggs = model.eggsAcitivity;
                    if (legacyEggs != null) {
                        if (!TextUtils.isEmpty(legacyEggs.eggsUrl)) {
                            SearchLayerEntity searchLayerEntity = new SearchLayerEntity();
                            ProductListEntity.EggsAcitivityBean layerEggs = model.eggsAcitivity;
                            // The panel gets the egg's count and URL, intercepts touches, has a
                            // close button and does not display itself automatically.
                            searchLayerEntity.count = layerEggs.eggsCount;
                            searchLayerEntity.url = layerEggs.eggsUrl;
                            searchLayerEntity.isIntercepted = true;
                            searchLayerEntity.needCloseButton = true;
                            searchLayerEntity.needAutoDisplay = false;
                            this.host.activity.showAddressFilterPanel(searchLayerEntity, layerEggs);
                        }
                        this.host.getFilterPresenter().eggsBatchId = model.eggsAcitivity.batchId;
                    }
                }
                ProductListActivity activity = this.host.activity;
                if (activity.getCouponView() != null) {
                    activity.getCouponView();
                }
            }
        }
    }

    /**
     * Needs data, an entity and a layerId. The flag, coupon and callback are stored before the
     * request, so the shared callback reports with this coupon and calls this callback.
     */
    public final void showThdCouponLayer(JDJSONObject data, ThdCouponEntity thdCouponEntity, ItemCallback callback) {
        if (thdCouponEntity == null || data == null || TextUtils.isEmpty(thdCouponEntity.layerId)) {
            return;
        }
        this.layerShowing = true;
        this.thdCoupon = thdCouponEntity;
        this.layerCallback = callback;
        try {
            JSONObject idData = new JSONObject();
            // Only viewtype "9" coupons send their layerId as the identifying parameter; any other
            // coupon sends an empty object.
            if (TextUtils.equals(thdCouponEntity.viewtype, "9")) {
                idData.put("layerId", thdCouponEntity.layerId);
            }
            // The JDJSON data is copied into an org.json object, which is what XView2 takes as the
            // show data.
            JSONObject showData = new JSONObject(data.getInnerMap());

            XView2Manager.getInstance().startXView2(
                    this.host.activity,
                    "showLayer",
                    idData,
                    showData,
                    null,
                    this.xViewCallBack
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether the list under the layers is a grid (false: a single column). */
    private boolean gridMode;

    /** After a size change the template layer is hidden; it is laid out again when shown next. */
    public final void refreshLayout() {
        if (tnManager != null) {
            tnManager.hideLayer();
        }
    }

    /** The time the page spent stopped does not count as time the layer was shown. */
    public final void reportStayTime(long stoppedMillis) {
        // The start stamp moves forward by the stopped time. For example, a show at 10,000 ms and
        // a stop of 2,000 ms give a start of 12,000 ms, so the close report leaves the stop out.
        // Nothing changes before the first show or for a non-positive stop.
        if (showTime > 0L && stoppedMillis > 0L) {
            showTime += stoppedMillis;
        }
    }

    /** The page stopped: a pending auto-dismiss is dropped. */
    public final void onStop() {
        // The pending auto-dismiss is removed from the handler so it cannot run while the page is
        // stopped. Nothing shown here posts it again on restart.
        if (this.timeoutTask != null && this.host.activity != null) {
            ((MvpBaseActivity) this.host.activity).getHandler().removeCallbacks(this.timeoutTask);
        }
    }

    /** The list shows one ware a row (the linear layout and its adapter). */
    public final void switchToListMode() {
        gridMode = false;
        host.getFilterPresenter().applyLinearLayout();
    }

    /** The list shows the staggered grid (its layout and adapter). */
    public final void switchToGridMode() {
        gridMode = true;
        host.getFilterPresenter().applyStaggeredLayout();
    }

    /** The page header moves to the list's adapter; the float view's progress starts over. */
    public final void applyListMode() {
        host.getFilterPresenter().addHeaderView2();
        updateFloatProgress(0);
    }

    /** The page header moves to the grid's adapter; the float view's progress starts over. */
    public final void applyGridMode() {
        host.getFilterPresenter().addHeaderLayout();
        updateFloatProgress(0);
    }

    public final boolean isGridMode() {
        return gridMode;
    }

    /**
     * Drops the stored egg without closing its layer. After this, dismissLayer from onHostResume
     * or onHostDestroy has nothing to close.
     */
    public final void clearEggs() {
        this.eggsActivity = null;
    }

    /**
     * This is the only place layerShowing becomes false. It must run before showEggsLayer can show
     * anything again, and it also resets the template controller's own showing state.
     */
    public final void resetLayerState() {
        this.layerShowing = false;
        LayerController layerController = this.tnManager;
        if (layerController != null) {
            layerController.resetShowing();
        }
    }

    /**
     * The timer is cancelled before the layer closes so it cannot run during teardown. Then the
     * stored egg layer is closed and the template controller is released.
     */
    public final void onHostDestroy() {
        if (this.timeoutTask != null) {
            ((MvpBaseActivity) this.host.activity).getHandler().removeCallbacks(this.timeoutTask);
        }
        if (this.eggsActivity != null) {
            dismissLayer(eggsActivity, false);
        }
        if (tnManager != null) {
            tnManager.release();
        }
    }

    /**
     * Builds the request from the bean's identifiers and the host's current search parameters. The
     * coupon source fields come from the bean's mta and stay empty when there is no mta. The same
     * callback class fills both subscribe slots, told apart by its last argument, and both lead to
     * the two static handlers below.
     */
    public final void requestRedPacket(ProductListEntity.EggsAcitivityBean mData, EggsRedPacketCallback callback) {
        if (mData == null) {
            return;
        }
        String couponSource = "";
        String couponSourceDetail = "";
        JDJSONObject mta = mData.mta;
        if (mta != null) {
            couponSource = mta.optString("couponSource");
            couponSourceDetail = mta.optString("couponSourceDetail");
        }
        RedPacketRequestParams redPacketRequestParams = new RedPacketRequestParams();
        redPacketRequestParams.params = this.host.getSearchParams();
        redPacketRequestParams.enAssignId = mData.enAssignId;
        redPacketRequestParams.enProId = mData.enProId;
        redPacketRequestParams.viewType = mData.viewType;
        redPacketRequestParams.source = mData.source;
        redPacketRequestParams.encryptedKey = mData.encryptedKey;
        redPacketRequestParams.ruleId = mData.ruleId;
        redPacketRequestParams.couponSource = couponSource;
        redPacketRequestParams.couponSourceDetail = couponSourceDetail;
        redPacketRequestParams.batchId = mData.batchId;
        redPacketRequestParams.hbId = mData.hbId;
        redPacketRequestParams.receKey = mData.receKey;
        redPacketRequestParams.equityTraceId = mData.equityTraceId;
        ProductListLoader.requestRedPacket(redPacketRequestParams).subscribe(
                new RedPacketCallback(this, mData, callback, 0),
                new RedPacketCallback(this, mData, callback, 1)
        );
    }

    // === Static methods used by the listener classes of this package ===

    public static void peekActivity(EggsLayerController controller) {
        ProductListActivity activity = controller.host.activity;
    }

    public static void onRedPacketReceived(EggsLayerController controller, ProductListEntity.EggsAcitivityBean eggsActivity, EggsRedPacketCallback callback, RedPacketRevEntity redPacketRevEntity) {
        // The toast starts as the network error text and is replaced by the server's message when
        // one is present. Success only decides the toast style and the reported result.
        String toast = controller.host.activity.getString(R.string.JDSEARCH_lib_search_network_error_toast);
        if (redPacketRevEntity != null && !TextUtils.isEmpty(redPacketRevEntity.msg)) {
            toast = redPacketRevEntity.msg;
        }
        boolean success = redPacketRevEntity != null && redPacketRevEntity.success;
        ToastUtils.showToastInCenter(controller.host.activity, success ? (byte) 2 : (byte) 3, toast, 0);
        // The coupon report is sent only when the adapter exists and a response came back. The
        // caller's callback is run even for a null response.
        if (controller.host.getAdapter() != null && redPacketRevEntity != null) {
            ((ProductListMtaReporter) controller.host.getAdapter()).reportWinCoupon(eggsActivity, true, redPacketRevEntity.success ? "1" : "0", redPacketRevEntity.couponId, "0");
        }
        callback.onResult(eggsActivity, redPacketRevEntity);
    }

    public static void onRedPacketError(EggsLayerController controller, ProductListEntity.EggsAcitivityBean eggsActivity, EggsRedPacketCallback callback, Throwable error) {
        // Errors are reported with coupon id "-100" whenever the adapter exists.
        if (controller.host.getAdapter() != null) {
            ((ProductListMtaReporter) controller.host.getAdapter()).reportWinCoupon(eggsActivity, true, "0", "-100", "0");
        }
        // Only an HttpError with a non-empty message shows that message; every other failure shows
        // the network error text.
        if (error instanceof HttpError) {
            String message = error.getMessage();
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToastInCenter(controller.host.activity, (byte) 3, controller.host.activity.getString(R.string.JDSEARCH_lib_search_network_error_toast), 0);
            } else {
                ToastUtils.showToastInCenter(controller.host.activity, (byte) 3, message, 0);
            }
        } else {
            ToastUtils.showToastInCenter(controller.host.activity, (byte) 3, controller.host.activity.getString(R.string.JDSEARCH_lib_search_network_error_toast), 0);
        }
        // The caller gets a null entity, the same result as an empty response in
        // onRedPacketReceived.
        callback.onResult(eggsActivity, null);
    }

    /**
     * These package-level accessors let the listener classes in this package read the controller's
     * private state.
     */
    static EggPopupController getTnTemplateView(EggsLayerController controller) {
        return controller.tnTemplateView;
    }

    static ProductListEntity.EggsAcitivityBean getEggsActivity(EggsLayerController controller) {
        return controller.eggsActivity;
    }

    static ProductListPresenter getHost(EggsLayerController controller) {
        return controller.host;
    }

    static LayerController getTnManager(EggsLayerController controller) {
        return controller.tnManager;
    }

    static ItemCallback getLayerCallback(EggsLayerController controller) {
        return controller.layerCallback;
    }

    // === Internal helper methods ===

    private static JSONObject buildShowParams(ProductListEntity.EggsAcitivityBean model, boolean isCoupon) {
        // Returns an empty object for an invalid egg. In coupon mode only t4 is sent, taken from
        // clickedBtnTxt. Otherwise the offer texts are sent, with the countdown in whole seconds
        // plus an elapsedRealtime stamp. For example, remainTime "90000" gives 90; an unparseable
        // value gives -1 / 1000, which is 0 in long division. If an exception occurs, the fields
        // added so far are returned.
        JSONObject params = new JSONObject();
        try {
            if (isValidEgg(model)) {
                if (isCoupon) {
                    params.put("t4", model.resourceConfig.get("clickedBtnTxt"));
                } else {
                    params.put("t1", model.discount);
                    params.put("t2", model.quota);
                    params.put("t3", model.limit);
                    params.put("t4", model.btnTxt);
                    params.put("countDown", (SearchDataUtils.parseLong(model.remainTime, -1L) / 1000L));
                    params.put("improvementTime", SystemClock.elapsedRealtime());
                    params.put("t5", model.resourceConfig.get("tip"));
                }
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * A valid egg, or one with viewType "101", is addressed by its layerId. A null or other egg is
     * addressed by the host's hint keyword as logicKey. show, refresh and close all share this
     * targeting.
     */
    private JSONObject buildCloseParams(ProductListEntity.EggsAcitivityBean eggsAcitivity) {
        JSONObject params = new JSONObject();
        try {
            boolean isValid = false;
            if (eggsAcitivity != null) {
                if (isValidEgg(eggsAcitivity)
                        || TextUtils.equals(eggsAcitivity.viewType, "101")) {
                    isValid = true;
                }
            }
            if (isValid) {
                params.put("layerId", eggsAcitivity.layerId);
            } else {
                params.put("logicKey", this.host.getHintKeyword());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Only the egg and coupon are cleared. layerCallback, showTime and any posted timer keep their
     * values.
     */
    static void clearCoupons(EggsLayerController controller) {
        if (controller.eggsActivity != null) {
            controller.eggsActivity = null;
        }
        if (controller.thdCoupon != null) {
            controller.thdCoupon = null;
        }
    }

    static void logActivity(EggsLayerController controller) {
        ProductListActivity activity = controller.host.activity;
    }

    /**
     * Updates the open layer in place with the clicked button text, using the same targeting that
     * a close would use.
     */
    static void showRefreshLayer(EggsLayerController controller, ProductListEntity.EggsAcitivityBean eggsAcitivityBean) {
        JSONObject params = controller.buildCloseParams(eggsAcitivityBean);
        JSONObject data = buildShowParams(eggsAcitivityBean, true);
        XView2Manager.getInstance().startXView2(
                controller.host.activity,
                "refreshLayer",
                params,
                data,
                null,
                controller.xViewCallBack
        );
    }

    static void reportLayerClose(EggsLayerController controller, int closeType) {
        // Reporting needs the adapter. The reported bean is converted from the coupon when one is
        // stored, and is the stored egg otherwise.
        if (controller.host.getAdapter() != null) {
            try {
                ProductListEntity.EggsAcitivityBean reportEggs = controller.eggsActivity;
                if (controller.thdCoupon != null) {
                    reportEggs = couponToEggs(controller.thdCoupon);
                }
                String closehtype = "2";
                // The close type defaults to "2". A close button press (buttonAction 4) earlier
                // set closehtypeTemp to "3", and that value is used when present.
                if (reportEggs != null && !TextUtils.isEmpty(reportEggs.closehtypeTemp)) {
                    closehtype = reportEggs.closehtypeTemp;
                }
                // A closeType of 9 adds a type 1 report with the close type before the type 4
                // report with showTime, which every close sends. Exceptions are caught, so
                // reporting cannot keep clearCoupons from running in layerClose.
                if (closeType == 9) {
                    JDJSONObject objExt = new JDJSONObject();
                    objExt.put("closehtype", closehtype);
                    ((ProductListMtaReporter) controller.host.getAdapter()).reportEasterEggFloat(0L, 1, objExt, reportEggs);
                }
                ((ProductListMtaReporter) controller.host.getAdapter()).reportEasterEggFloat(controller.showTime, 4, null, reportEggs);
            } catch (Exception e) {
            }
        }
    }

    static void onLayerShown(EggsLayerController controller) {
        if (!(controller.eggsActivity == null || controller.eggsActivity.resourceConfig == null)) {
            // A positive "duration" in resourceConfig starts the auto-dismiss; for example, "3"
            // posts the task 3,000 ms later. A missing or unparseable value parses to -1, and no
            // task is posted.
            int duration = SearchDataUtils.parseInt(-1, controller.eggsActivity.resourceConfig.get("duration"));
            if (duration > 0) {
                controller.timeoutTask = new DeferredCallRunnable(
                        controller,
                        controller.eggsActivity,
                        7
                );
                ((MvpBaseActivity) controller.host.activity).getHandler().postDelayed(controller.timeoutTask, duration * 1000L);
            }
        }
        // The wall-clock stamp is what reportLayerClose sends and what reportStayTime moves
        // forward.
        controller.showTime = System.currentTimeMillis();
        if (controller.host.getAdapter() != null) {
            ProductListEntity.EggsAcitivityBean reportEggs = controller.eggsActivity;
            if (controller.thdCoupon != null) {
                reportEggs = couponToEggs(controller.thdCoupon);
            }
            ((ProductListMtaReporter) controller.host.getAdapter()).reportEasterEggFloat(0L, 3, null, reportEggs);
        }
    }

    /**
     * Any click cancels the pending auto-dismiss. All reporting, coupon actions and the coupon
     * close below run only when the host has an adapter. buttonAction 1 reports close type "1"; 2
     * and 3 report a jump and may act on the coupon; 4 marks the close button.
     */
    static void handleLayerClick(EggsLayerController controller, String xViewId, int buttonAction, String dataJson) {
        if (controller.timeoutTask != null) {
            ((MvpBaseActivity) controller.host.activity).getHandler().removeCallbacks(controller.timeoutTask);
        }
        if (controller.host.getAdapter() != null) {
            if (buttonAction == 1) {
                JDJSONObject objExt = new JDJSONObject();
                objExt.put("closehtype", "1");
                ProductListEntity.EggsAcitivityBean reportEggs = controller.eggsActivity;
                if (controller.thdCoupon != null) {
                    reportEggs = couponToEggs(controller.thdCoupon);
                }
                ((ProductListMtaReporter) controller.host.getAdapter()).reportEasterEggFloat(0L, 1, objExt, reportEggs);
            } else if (buttonAction == 2 || buttonAction == 3) {
                try {
                    // Malformed dataJson throws here and is caught below, so neither the jump
                    // report nor the coupon action happens.
                    JSONObject object = new JSONObject(dataJson);
                    String url = object.optString("url");
                    String btnName = object.optString("name");
                    JDJSONObject jumpExt = new JDJSONObject();
                    jumpExt.put("jumpId", "-100");
                    jumpExt.put("jumpType", "4");
                    // Only buttonAction 3 adds the XView id and the button name, or a default from
                    // MtaReporter, as the location.
                    if (buttonAction == 3) {
                        jumpExt.put("XViewID", xViewId);
                        jumpExt.put("XViewLoc", MtaReporter.valueOrDefault(object.optString("name")));
                    }
                    ProductListEntity.EggsAcitivityBean reportEggs = controller.eggsActivity;
                    if (controller.thdCoupon != null) {
                        reportEggs = couponToEggs(controller.thdCoupon);
                    }
                    ((ProductListMtaReporter) controller.host.getAdapter()).reportEasterEggFloat(0L, 2, jumpExt, reportEggs);
                    // The coupon action needs a URL or one of the two button names, and the stored
                    // egg must be valid (a coupon-only layer never passes).
                    if ((!TextUtils.isEmpty(url) || TextUtils.equals(btnName, "button_type_7") || TextUtils.equals(btnName, "button_type_8"))
                            && isValidEgg(controller.eggsActivity)) {
                        controller.handleCouponClick(controller.eggsActivity, object);
                    }
                } catch (Exception eggException) {
                    eggException.printStackTrace();
                }
            } else if (buttonAction == 4) {
                ProductListEntity.EggsAcitivityBean reportEggs = controller.eggsActivity;
                if (controller.thdCoupon != null) {
                    // couponToEggs builds a fresh bean on each call, so "3" is also written to the
                    // coupon itself. That way the later reportLayerClose, which converts the
                    // coupon again, reads it too.
                    controller.thdCoupon.closehtypeTemp = "3";
                    reportEggs = couponToEggs(controller.thdCoupon);
                }
                if (reportEggs != null) {
                    reportEggs.closehtypeTemp = "3";
                    // A viewType "7" layer is closed, and its close report then comes through
                    // layerClose. Other types report the close type "3" right away.
                    if (TextUtils.equals(reportEggs.viewType, "7")) {
                        controller.dismissLayer(reportEggs, false);
                    } else {
                        JDJSONObject objExt2 = new JDJSONObject();
                        objExt2.put("closehtype", "3");
                        ((ProductListMtaReporter) controller.host.getAdapter()).reportEasterEggFloat(0L, 1, objExt2, reportEggs);
                    }
                }
            }
            // After a buttonAction 3 click on a coupon layer, that layer is closed by its layerId
            // through the shared callback.
            if (!(controller.thdCoupon == null || buttonAction != 3 || TextUtils.isEmpty(controller.thdCoupon.layerId))) {
                JSONObject closeParams = new JSONObject();
                try {
                    closeParams.put("layerId", controller.thdCoupon.layerId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                XView2Manager.getInstance().startXView2(
                        controller.host.activity,
                        "closeLayer",
                        closeParams,
                        null,
                        null,
                        controller.xViewCallBack
                );
            }
        }
    }

    /**
     * Builds a new bean from the coupon for reporting. An unparseable sourceType becomes -1, and
     * the title goes into limit. Fields not copied keep their defaults, and changes to the
     * returned bean do not reach the coupon.
     */
    private static ProductListEntity.EggsAcitivityBean couponToEggs(ThdCouponEntity thdCouponEntity) {
        if (thdCouponEntity == null) {
            return null;
        }
        ProductListEntity.EggsAcitivityBean eggsAcitivityBean = new ProductListEntity.EggsAcitivityBean();
        eggsAcitivityBean.viewType = thdCouponEntity.viewtype;
        eggsAcitivityBean.source = SearchDataUtils.parseInt(-1, thdCouponEntity.sourceType);
        eggsAcitivityBean.btnTxt = thdCouponEntity.btnText;
        eggsAcitivityBean.limit = thdCouponEntity.title;
        eggsAcitivityBean.batchId = thdCouponEntity.batchId;
        eggsAcitivityBean.eggExistPageNo = thdCouponEntity.currentPage;
        eggsAcitivityBean.couponSource = thdCouponEntity.couponSource;
        eggsAcitivityBean.couponSourceDetail = thdCouponEntity.couponSourceDetail;
        eggsAcitivityBean.matchSkuId = thdCouponEntity.matchSkuId;
        eggsAcitivityBean.matchSkuPos = thdCouponEntity.matchSkuPos;
        eggsAcitivityBean.bizType = thdCouponEntity.bizType;
        eggsAcitivityBean.closehtypeTemp = thdCouponEntity.closehtypeTemp;
        return eggsAcitivityBean;
    }

    private void handleCouponClick(ProductListEntity.EggsAcitivityBean eggsAcitivityBean, JSONObject data) {
        // For viewType "7" or "8" with clickType "0" or "2", the red packet is requested right
        // away.
        if (eggsAcitivityBean != null && (TextUtils.equals(eggsAcitivityBean.viewType, "7")
                || TextUtils.equals(eggsAcitivityBean.viewType, "8"))
                && (TextUtils.equals(eggsAcitivityBean.clickType, "0") || TextUtils.equals(eggsAcitivityBean.clickType, "2"))) {
            requestRedPacket(eggsAcitivityBean, new EggsRedPacketListener(this));
        } else if (!TextUtils.isEmpty(data.optString("state"))) {
            String clickedBtnTxt = "";
            try {
                clickedBtnTxt = new JSONObject(data.optString("state")).optString("t4");
            } catch (Exception e) {
            }
            // A t4 equal to clickedBtnTxt, which is the text buildShowParams sends in coupon mode,
            // leads to the coupon filter or a jump instead of another request.
            if (!TextUtils.isEmpty(clickedBtnTxt)
                    && TextUtils.equals(clickedBtnTxt, eggsAcitivityBean.resourceConfig.get("clickedBtnTxt"))) {
                ProductListActivity activity;
                // The filter path first needs clickType "4", valid coupon filter data, the
                // activity's coupon view and a product list.
                boolean isFilterCompleted = TextUtils.equals(eggsAcitivityBean.clickType, "4")
                        && eggsAcitivityBean.checkCouponFilterDataValid()
                        && this.host != null
                        && (activity = this.host.activity) != null
                        && activity.getCouponView() != null
                        && this.host.getSearchConfig().getProductList() != null;

                ProductListEntity productListEntity = this.host.getSearchConfig().getProductList();

                // The coupon filter is only applied with valid taro data and at most one active filter
                if (isFilterCompleted) {
                    TaroInfo taroInfo = this.host.getSearchConfig().taroInfo;
                    // It also needs valid taro data and at most one active filter. For example,
                    // two active filters make the click open openAppUrl instead.
                    if (taroInfo != null && taroInfo.validData()) {
                        JDJSONArray activeFilterList = productListEntity.activeFilterList;
                        if (activeFilterList != null && activeFilterList.size() > 1) {
                            isFilterCompleted = false;
                        }
                    } else {
                        isFilterCompleted = false;
                    }
                }
                if (isFilterCompleted) {
                    // The filter is marked selected before the coupon view gets it, and the layer
                    // is left open.
                    eggsAcitivityBean.couponFilter.put("selected", "YES");
                    this.host.activity.getCouponView().showCoupon(eggsAcitivityBean.couponFilter, productListEntity);
                    return;
                }
                // The jump opens openAppUrl and then closes the layer through XView2.
                SearchJumpUtil.jumpToDetail(this.host.activity, eggsAcitivityBean.openAppUrl);
                dismissLayer(eggsAcitivityBean, false);
                return;
            }
            // Any other button text asks for the red packet, with a listener that keeps this egg
            // for its result.
            requestRedPacket(eggsAcitivityBean, new EggsRedPacketResultListener(this, eggsAcitivityBean));
        }
    }

    private static boolean isValidEgg(ProductListEntity.EggsAcitivityBean eggsAcitivityBean) {
        // Valid means non-empty resourceConfig and viewType "7" or "8". This gates the show data,
        // closing by layerId and coupon clicks.
        if (eggsAcitivityBean == null || eggsAcitivityBean.resourceConfig == null || eggsAcitivityBean.resourceConfig.isEmpty()) {
            return false;
        }
        return TextUtils.equals(eggsAcitivityBean.viewType, "7") || TextUtils.equals(eggsAcitivityBean.viewType, "8");
    }

}
