/*
 * Controls one popup layer displayed through XView2 for a list page's activity data. It supplies
 * the JSON payloads for the layer, sends state reports to the presenter's adapter, and handles
 * taps from the layer. A tap on the configured button can start a request on the io scheduler, and
 * its result comes back on the main thread through CallbackAdapter into handleResponse or
 * handleError. The methods share three pieces of state: the auto-dismiss timer, the time the layer
 * was shown, and a flag set once a request succeeds. onShown must run first for the dismissal
 * report to carry a real show time.
 */
package com.jd.lib.search.callback4;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.productlist.RedPacketRequestOnSubscribe;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.layer.LayerListener;
import com.jd.lib.search.layer.LayerMarker;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.report.EggReportData;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.XView2.XView2Manager;
import com.weltetia.common.XView2.event.IXViewCallBack;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.utils.MyCountdownTimer;
import com.weltetia.sdk.jdtoast.ToastUtils;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the egg popup layer shown through XView2. It reports states 1 (closed), 2 (button
 * clicked), 3 (exposed) and 4 (dismissed) through the list tracker, which is cast to
 * ProductListMtaReporter.
 */
public class EggPopupController implements LayerMarker {

    /**
     * Stays null until a positive duration is parsed in onShown, or a clickType "2" success
     * arrives. dismissWithToast and showError cancel it before they close the layer.
     */
    private MyCountdownTimer countDownTimer;
    private final ProductListEntity.EggsAcitivityBean eggsActivity;
    private final ProductListPresenter host;
    private final LayerListener callback;
    /**
     * Wall-clock milliseconds, set in onShown and sent with the state 4 report. It stays 0 if
     * reportDismiss runs before onShown.
     */
    private long showTime = 0;
    /**
     * Set to true only by a successful response in handleResponse. After that, the exchange button
     * takes the post-receive path instead of sending the request again, and click reports send
     * couponstatus "1" instead of "2".
     */
    private boolean received;

    /**
     * Any argument may be null, which is why the methods check eggsActivity and host before they
     * use them.
     */
    public EggPopupController(ProductListPresenter presenter, ProductListEntity.EggsAcitivityBean data, LayerListener callback) {
        this.eggsActivity = data;
        this.host = presenter;
        this.callback = callback;
    }

    /**
     * Returns null when there is no activity data, or when putting layerId fails. closeLayer
     * treats null as a reason to send no close command.
     */
    @Override
    public final JSONObject getLayerJson() {
        if (eggsActivity == null) return null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("layerId", eggsActivity.layerId);
            return jsonObject;
        } catch (Exception ignore) {

        }
        return null;
    }

    @Override
    public final JSONObject getXViewData() {
        // If either object is missing, the layer receives no data at all.
        if (eggsActivity == null || eggsActivity.xViewData == null) {
            return null;
        }
        JSONObject jsonObject = SearchDataUtils.toOrgJsonObject(eggsActivity.xViewData);

        try {
            // The value is the time since device boot from a monotonic clock, so changes to the
            // wall clock do not affect it. It is added only when isCountDown is exactly "1".
            if (TextUtils.equals("1", eggsActivity.isCountDown)) {
                //当前系统开机到现在所经历的时间毫秒值
                jsonObject.put("improvementTime", SystemClock.elapsedRealtime());
            }
            // 传领券浮层自带的倒计时时间remainTime（秒）
            long remainTime = SearchDataUtils.parseLong(eggsActivity.xViewData.optString("remainTime"), -1L);
            if (remainTime > 0) {
                // The value is divided by 1000 as a long, so any remainder is dropped. For
                // example, remainTime "90500" produces countDown 90, while 0 or -1 adds nothing.
                jsonObject.put("countDown", remainTime / (long) 1000);
            }
        } catch (Exception ignore) {

        }
        return jsonObject;
    }

    @Override
    public final JSONObject getAfterXViewData() {
        if (eggsActivity == null) return null;
        // This object is built even when afterXViewData is null. If the checks below fail, it is
        // returned without a countDown key.
        JSONObject localAfterXViewData = SearchDataUtils.toOrgJsonObject(eggsActivity.afterXViewData);
        if (eggsActivity != null && eggsActivity.xViewData != null && eggsActivity.afterXViewData != null) {
            String limitXViewDataCountDownStr = eggsActivity.xViewData.optString("remainTime");
            String localXViewDataCountDownStr = eggsActivity.afterXViewData.optString("remainTime");
            try {
                long limitXViewDataCountDownTime = SearchDataUtils.parseLong(limitXViewDataCountDownStr, -1);
                long localXViewDataCountDownTime = SearchDataUtils.parseLong(localXViewDataCountDownStr, -1);
                // This field is an absolute epoch-millisecond deadline, checked against
                // System.currentTimeMillis. For example, a deadline 65999 ms from now gives
                // countDown 65.
                if (eggsActivity.localAfterXViewDataCountDownTime > 0L) {
                    //计算时间差，小于等于0表示已过期，过期了就不返回这个字段
                    long diffTime = (eggsActivity.localAfterXViewDataCountDownTime - System.currentTimeMillis());
                    if (diffTime > 0) {
                        localAfterXViewData.put("countDown", diffTime / (long) 1000);

                        // 根据两份倒计时是否有效决定 countDownCMD
                        if (limitXViewDataCountDownTime <= 0 && localXViewDataCountDownTime <= 0) {
                            localAfterXViewData.put("countDownCMD", "0");
                        } else if (limitXViewDataCountDownTime <= 0 && localXViewDataCountDownTime > 0) {
                            localAfterXViewData.put("countDownCMD", "3");
                        } else if (limitXViewDataCountDownTime > 0 && localXViewDataCountDownTime <= 0) {
                            localAfterXViewData.put("countDownCMD", "2");
                        } else if (limitXViewDataCountDownTime > 0 && localXViewDataCountDownTime > 0) {
                            localAfterXViewData.put("countDownCMD", "1");
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }

        return localAfterXViewData;

    }

    /**
     * The presenter's adapter acts as the tracker. A null host or adapter means no reports are
     * sent.
     */
    private ExposureTracker getTracker() {
        return host == null ? null : host.getAdapter();
    }

    /**
     * The price refresh runs first, and only when the activity data asks for it. closeSrc 9 adds a
     * state 1 report with closehtype "2" before the state 4 report. Every other value sends only
     * the state 4 report.
     */
    public final void reportDismiss(int closeSrc) {
        if (getTracker() == null) return;

        // Everything shares one try block, so a failure in the refresh also skips both reports.
        try {
            if (eggsActivity != null && host != null) {
                if (eggsActivity.needRefreshPrice()) {
                    host.getFilterPresenter().refresh();
                }
            }

            JDJSONObject ext = new JDJSONObject();
            EggReportData trackData;
            if (closeSrc == 9) {
                ext.put("closehtype", "2");
                trackData = buildReportData();
                trackData.extra = ext;
                trackData.state = 1;
                ((ProductListMtaReporter) getTracker()).reportEasterEggFloatState(trackData);
            }
            // A fresh report object is built here, so the closehtype extra from the closeSrc 9
            // report is not carried into the state 4 report.
            trackData = buildReportData();
            trackData.state = 4;
            trackData.showTime = showTime;
            ((ProductListMtaReporter) getTracker()).reportEasterEggFloatState(trackData);
        } catch (Exception ignore) {

        }
    }


    /**
     * State starts at -1 as a placeholder that every caller overwrites. Without activity data, the
     * result has no mtaMap and no params.
     */
    private EggReportData buildReportData() {
        EggReportData trackData = new EggReportData();
        trackData.state = -1;
        if (eggsActivity == null) return trackData;

        trackData.mtaMap = eggsActivity.mtaMap;
        JDJSONObject ext = new JDJSONObject();
        ext.put("type", "1");
        ext.put("page", eggsActivity.eggExistPageNo);
        // "-100" stands in for contentStatus when there is no button config.
        ext.put("contentStatus", eggsActivity.buttonConfig != null ?
                MtaReporter.valueOrDefault(eggsActivity.buttonConfig.clickType) : "-100");
        ext.put("sourceType", eggsActivity.source);
        ext.put("style", MtaReporter.valueOrDefault(eggsActivity.viewType));
        ext.put("couponSource", MtaReporter.valueOrDefault(eggsActivity.couponSource));
        ext.put("couponSourceDetail", MtaReporter.valueOrDefault(eggsActivity.couponSourceDetail));
        ext.put("skuid", MtaReporter.valueOrDefault(eggsActivity.matchSkuId));
        ext.put("bizType", MtaReporter.valueOrDefault(eggsActivity.bizType));
        ext.put("discount", MtaReporter.valueOrDefault(eggsActivity.discount));
        ext.put("quota", MtaReporter.valueOrDefault(eggsActivity.quota));
        ext.put("couponStyle", MtaReporter.valueOrDefault(eggsActivity.couponStyle));
        ext.put("couponType", MtaReporter.valueOrDefault(eggsActivity.couponType));
        ext.put("businessLabel", MtaReporter.valueOrDefault(eggsActivity.businessLabel));
        ext.put("couponScene", MtaReporter.valueOrDefault(eggsActivity.couponscene));
        ext.put("planid", MtaReporter.valueOrDefault(eggsActivity.planId));
        ext.put("limitstr", MtaReporter.valueOrDefault(eggsActivity.limit));
        ext.put("btnText", MtaReporter.valueOrDefault(""));
        // The mta map is stored whole under gwc_coupon and then merged in at the top level.
        // Because the merge comes last, its entries replace any same-named keys set above.
        ext.put("gwc_coupon", eggsActivity.mta);
        if (eggsActivity.mta != null) {
            ext.putAll(eggsActivity.mta);
        }

        // A position of 0 is reported as "-100". Any other value is converted to text, so 5
        // becomes "5".
        ext.put("pos", eggsActivity.matchSkuPos == 0 ? "-100" :
                SearchDataUtils.intToString(eggsActivity.matchSkuPos));


        trackData.params = ext;
        return trackData;
    }


    /**
     * The toast is skipped when buttonConfig is null, when isToast is "0", when the message is
     * empty, or when there is no activity. The timer is still cancelled and the layer still closed
     * in all of these cases.
     */
    private void dismissWithToast(byte type, String msg) {
        if (eggsActivity == null) return;

        if (eggsActivity.buttonConfig != null && !TextUtils.equals(eggsActivity.buttonConfig.isToast, "0")

        ) {
            if (getActivity() != null && !TextUtils.isEmpty(msg)) {
                ToastUtils.showToastInCenter(getActivity(), type, msg, 0);
            }
        }
        if (countDownTimer != null) {
            countDownTimer.cancel(0);
        }
        closeLayer();
    }

    private ProductListActivity getActivity() {
        return host == null ? null : host.activity;
    }

    /**
     * The message is chosen in this order: a non-empty HttpError message, then content, then the
     * network error string. Messages from any other Throwable are ignored. A toast of type 3 is
     * shown before the timer is cancelled and the layer closed.
     */
    private void showError(Throwable e, String content) {
        String errToast = content;
        if (e instanceof HttpError) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                errToast = e.getMessage();
            }
        }
        if (TextUtils.isEmpty(errToast) && getActivity() != null) {
            errToast = ((Context) getActivity()).getString(R.string.JDSEARCH_lib_search_network_error_toast);
        }
        if (getActivity() != null && !TextUtils.isEmpty(errToast)) {
            ToastUtils.showToastInCenter(getActivity(), (byte) 3, errToast, 0);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel(0);
        }
        closeLayer();
    }

    /**
     * Order matters here: the show time is recorded, then the exposure report is sent, then the
     * auto-dismiss timer is armed.
     */
    public final void onShown() {
        showTime = System.currentTimeMillis();
        final ExposureTracker adapter = getTracker();
        final ProductListEntity.EggsAcitivityBean eggs = eggsActivity;
        if (adapter != null) {
            // 曝光
            EggReportData trackData = buildReportData();
            trackData.state = 3;
            ((ProductListMtaReporter) getTracker()).reportEasterEggFloatState(trackData);


            if (eggs != null) {
                // String.valueOf lets this comparison work whether source holds a number or text.
                if (TextUtils.equals(String.valueOf(eggs.source), "20")) {
                    // This follow-up request is nested under the tracker check, so it does not run
                    // when there is no adapter.
                    host.getFilterPresenter().requestEggsActivity(eggs);
                }
            }
        }

        if (eggs == null) return;
        if (!TextUtils.isEmpty(eggs.autoDismissDuration)) {
            // The value is in seconds, with 0 as the parse fallback. "5" creates a 5000 ms timer,
            // while "0", negatives or unparsable text return before any timer exists.
            int duration = SearchDataUtils.parseInt(0, eggs.autoDismissDuration);
            if (duration < 1) return;
            countDownTimer = new RefreshCountdownTimer(this, duration * 1000L);
            countDownTimer.start();
        }
    }


    /**
     * Both the layerId JSON and an activity are required. Otherwise the method returns silently
     * and the layer stays open.
     */
    public final void closeLayer() {
        JSONObject json = getLayerJson();
        if (json == null || getActivity() == null) return;

        ProductListActivity activity = getActivity();
        //XView关闭
        XView2Manager.getInstance().startXView2(activity, "closeLayer", json, null,
                null, new IXViewCallBack());
    }

    /**
     * actionId 1 sends a state 1 close report with closehtype "1" and checks the icon animation.
     * Values 2 and 3 parse extra, act on the matching button, then send a state 2 report. Other
     * ids do nothing.
     */
    public final void onButtonClick(String xViewId, int actionId, String extra) {
        if (actionId == 1) {
            if (getTracker() == null) return;

            JDJSONObject ext = new JDJSONObject();
            ext.put("closehtype", "1");
            EggReportData trackData = buildReportData();
            trackData.extra = ext;
            trackData.state = 1;
            ((ProductListMtaReporter) getTracker()).reportEasterEggFloatState(trackData);
            checkIconMove();
        } else if (actionId == 2
                || actionId == 3) {
            final JDJSONObject object = SearchDataUtils.parseJsonObject(extra);
            // A missing or invalid extra ends the call with no action and no report.
            if (object == null) return;

            String name = object.optString("name");
            final ProductListEntity.EggsAcitivityBean eggs = eggsActivity;

            final ProductListEntity.EggsAcitivityBean.ButtonConfig buttonConfig = eggs == null ? null :
                    eggs.buttonConfig;
            // The tapped name must equal a non-empty buttonId. Otherwise the switch is skipped and
            // only the click report is sent.
            if (buttonConfig != null && !TextUtils.isEmpty(buttonConfig.buttonId)
                    && TextUtils.equals(name, buttonConfig.buttonId)) {
                if (!TextUtils.isEmpty(buttonConfig.actionType)) {
                    switch (buttonConfig.actionType) {
                        case "0":
                            // 兑换
                            if (received) {
                                // 已经领取成功
                                closeLayer();
                                ProductListEntity.EggsAcitivityBean.ButtonConfig afterButtonConfig = eggs == null ? null :
                                        eggs.afterButtonConfig;
                                if (afterButtonConfig != null) {
                                    ProductListPresenter host = this.host;
                                    // This break leaves the switch, so the click report below is
                                    // still sent.
                                    if (host == null) break;
                                    final String type = afterButtonConfig.clickType;
                                    boolean autoChooseCoupon = false;
                                    // For clickType "4" with a valid couponFilter and an available
                                    // coupon view, the filter is marked "selected" as "YES" in
                                    // place and shown. That sets autoChooseCoupon, which skips the
                                    // detail jump below.
                                    if (TextUtils.equals(type, "4")) {
                                        if (eggs.couponFilter != null && eggs.checkCouponFilterDataValid()) {
                                            if (host.activity != null
                                                    && host.activity.getCouponView() != null
                                                    && host.getSearchConfig().getProductList() != null) {
                                                ProductListEntity data = host.getSearchConfig().getProductList();
                                                eggs.couponFilter.put("selected", "YES");
                                                host.activity.getCouponView().showCoupon(eggs.couponFilter, data);
                                                autoChooseCoupon = true;
                                            }
                                        }
                                    }
                                    if (!autoChooseCoupon) {
                                        if (TextUtils.equals(type, "1")) {
                                            SearchJumpUtil.jumpToDetail(host.activity,
                                                    eggs.afterButtonConfig.jumpUrl);
                                        }
                                    }
                                }
                            } else {
                                JDJSONObject params = new JDJSONObject();
                                // requestParams 是参数的键值对，请求统一走一个请求接口，
                                // requestFunctionId来区分是哪个服务端接口
                                if (buttonConfig.requestParams != null && !buttonConfig.requestParams.isEmpty()) {
                                    params.putAll(buttonConfig.requestParams);
                                }
                                SearchViewUtils.putGlobalSite(params);
                                final String functionId = buttonConfig.requestFunctionId;
                                MultiRequestTokenHelper tokenHelper = ProductListLoader.globalTokenHelper;
                                Observable observable;
                                // An empty requestFunctionId sends no request. showError is then
                                // called with empty content, so the toast falls back to the
                                // network error string.
                                if (TextUtils.isEmpty(functionId)) {
                                    observable = null;
                                } else {
                                    SearchRequestParams requestParams = new SearchRequestParams();
                                    requestParams.functionId = functionId;
                                    // Work is subscribed on the io scheduler and observed on the
                                    // Android main thread, so both handlers run on the UI thread.
                                    observable = Observable.create(new RedPacketRequestOnSubscribe(requestParams, params, 1))
                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                                }
                                if (observable == null) {
                                    showError(null, "");
                                } else {
                                    // Two CallbackAdapter instances, tagged 0 and 1, serve as the
                                    // success and error actions of the subscription.
                                    observable.subscribe(new CallbackAdapter(this, 0), new CallbackAdapter(this, 1));
                                }

                            }
                            break;
                        case "1":
                            // 关闭
                            dismissWithToast((byte) 2, buttonConfig.toastMsg);
                            break;
                        case "2":
                            // 关闭，同时，跳转
                            dismissWithToast((byte) 2, buttonConfig.toastMsg);
                            // The layer is dismissed before openJumpUrl runs, and the jump uses
                            // buttonConfig.jumpUrl.
                            openJumpUrl();
                            break;
                    }


                }
            }
            // This report is sent even when no button matched or no actionType was set.
            if (getTracker() == null) return;

            JDJSONObject ext = new JDJSONObject();
            ext.put("jumpId", "-100");
            ext.put("jumpType", "4");
            // This is read right after a request starts, and received only changes when the
            // response is handled. A click that merely starts the request therefore reports "2"
            // unless the response has already arrived.
            ext.put("couponstatus", received ? "1" : "2");
            if (actionId == 3) {
                // 额外上传一个 XViewID
                ext.put("XViewID", xViewId);
                ext.put("XViewLoc", MtaReporter.valueOrDefault(name));
            }

            EggReportData trackData = buildReportData();
            trackData.extra = ext;
            trackData.state = 2;
            ((ProductListMtaReporter) getTracker()).reportEasterEggFloatState(trackData);


        }
    }

    /**
     * Once tempRpReceivedStatus is set, iconMove is read from afterButtonConfig instead of
     * buttonConfig. A missing config counts as "0", which returns early.
     */
    private void checkIconMove() {
        if (eggsActivity == null) return;

        if (host != null && getActivity() != null) {
            ProductListEntity.EggsAcitivityBean.ButtonConfig buttonConfig = eggsActivity.buttonConfig;
            String iconMove = buttonConfig == null ? "0" : buttonConfig.iconMove;
            if (eggsActivity.tempRpReceivedStatus) {
                ProductListEntity.EggsAcitivityBean.ButtonConfig afterButtonConfig = eggsActivity.afterButtonConfig;
                iconMove = afterButtonConfig == null ? "0" : afterButtonConfig.iconMove;
            }
            // 0：浮层消失不需要动效 1：浮层消失需要动效
            if (!TextUtils.equals(iconMove, "1")) return;

            host.activity.getClass();
        }
    }

    /**
     * A null response goes to showError with the fallback message. When success is false, the
     * message falls back to the network error string, the layer is dismissed with toast type 3,
     * and buttonConfig.jumpUrl is opened. A successful response sets received even when
     * buttonConfig is null.
     */
    public static void handleResponse(EggPopupController that, JDJSONObject response) {
        if (response == null) {
            that.showError(null, "");
        } else {
            if (!response.optBoolean("success")) {
                String errMsg = response.optString("msg");
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = that.getActivity() == null ? "" : ((Context) that.getActivity()).
                            getString(R.string.JDSEARCH_lib_search_network_error_toast);
                }
                that.dismissWithToast((byte) 3, errMsg);
                that.openJumpUrl();
            } else {
                that.received = true;
                final String msg = response.optString("msg");
                final ProductListEntity.EggsAcitivityBean eggs = that.eggsActivity;

                ProductListEntity.EggsAcitivityBean.ButtonConfig buttonConfig = eggs == null ? null :
                        eggs.buttonConfig;
                if (buttonConfig != null) {
                    // Setting this flag makes later calls to checkIconMove read iconMove from
                    // afterButtonConfig.
                    if (eggs != null) eggs.tempRpReceivedStatus = true;

                    if (TextUtils.equals(buttonConfig.clickType, "0")) {
                        that.dismissWithToast((byte) 2, msg);
                    } else if (TextUtils.equals(buttonConfig.clickType, "1")) {
                        that.dismissWithToast((byte) 2, msg);
                        that.openJumpUrl();
                    } else if (TextUtils.equals(buttonConfig.clickType, "2")) {
                        // clickType "2" is the only success path that keeps the layer open. It
                        // notifies the listener and reschedules auto-dismiss instead of closing.
                        that.callback.onAction();
                        // -1 is the parse fallback. With "3", an existing timer is reset to 3000
                        // ms with a 1000 ms step. A new timer is created only when the value is at
                        // least 1.
                        int autoDismissDuration = SearchDataUtils.parseInt(-1, buttonConfig.autoDismissDuration);
                        if (that.countDownTimer != null) {
                            that.countDownTimer.reset(1000L * autoDismissDuration, 1000L, 0);
                        } else {
                            if (autoDismissDuration >= 1) {
                                that.countDownTimer = new RefreshCountdownTimer(that, autoDismissDuration * 1000L);
                                that.countDownTimer.start();
                            }
                        }
                    } else if (TextUtils.equals(buttonConfig.clickType, "3")) {
                        that.dismissWithToast((byte) 2, msg);
                        if (that.host != null) {
                            // Before the selected filter data is set, clickType "3" dismisses the
                            // layer with the response message.
                            that.host.setSelectedFilterData(that.host.getSearchParams());
                        }
                    }


                }


            }
        }
    }

    /**
     * The throwable's message is used only when it is an HttpError with a non-empty message.
     */
    public static void handleError(EggPopupController that, Throwable throwable) {
        that.showError(throwable, "");
    }

    /**
     * This is a package-visible static entry point that runs the icon-move check for a given
     * controller.
     */
    static void refreshState(EggPopupController that) {
        that.checkIconMove();
    }

    /**
     * This jump always uses buttonConfig.jumpUrl, never afterButtonConfig.jumpUrl. It does nothing
     * when there is no button config.
     */
    private void openJumpUrl() {
        ProductListEntity.EggsAcitivityBean eggs = eggsActivity;
        if (eggs == null || eggs.buttonConfig == null) return;
        SearchJumpUtil.jumpToDetail(getActivity(), eggs.buttonConfig.jumpUrl);
    }


}
