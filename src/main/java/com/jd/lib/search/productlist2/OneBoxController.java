/*
 * Decides, once a search response arrives, whether the page jumps to a one-box target or shows the
 * product list. handleOneBox checks oneBoxOpenAppUrl first and then oneBoxUrl. An openapp URL is
 * opened directly; an http URL is opened in a web activity with a dra_source marker. In either
 * case the jump is reported and true is returned. With neither URL set, it updates the ware count,
 * applies the hv switch flag, shows the recycler view and hides the service box stub, then returns
 * false. isServiceBoxVisible checks whether that stub was inflated and its view is visible.
 */
package com.jd.lib.search.productlist2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.search.SingletonState;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

import org.json.JSONObject;

public class OneBoxController {
    /**
     * Set only through setListener, so it stays null until that is called.
     */
    private ExposureTracker listener;
    private ProductListActivity productList;
    private ProductListActivity activity;
    private ViewStub serviceBoxStub;

    /**
     * The first argument is stored as activity, which is used for view lookups and jumps. The
     * second is stored as productList, which is used for the list UI. The stub lookup runs here,
     * so the first activity must already hold its layout.
     */
    public OneBoxController(ProductListActivity listener, ProductListActivity activity) {
        this.activity = listener;
        this.productList = activity;
        serviceBoxStub = this.activity.findViewById(R.id.service_box_view_stub);
    }

    /**
     * 处理oneBox逻辑
     *
     * @param json        响应
     * @param productList 列表数据
     * @return 是否处理了oneBox跳转
     */
    public final boolean handleOneBox(JDJSONObject json, ProductListEntity productList) {
        if (productList == null) {
            return false;
        }
        // reportKeyWord uses the entity's normalKeyWord and falls back to the response keyWord.
        // For example, an empty normalKeyWord with keyWord "phone" gives "phone".
        String keyword = json.optString("keyWord");
        String reportKeyWord = productList.normalKeyWord;
        if (TextUtils.isEmpty(reportKeyWord)) {
            reportKeyWord = keyword;
        }
        boolean needRequest = productList.judgeIsSearchLink();
        // The shared ref params are changed in place: ref_query_type becomes "1" when the entity
        // is judged a search link, otherwise "0". A JSON error is only printed.
        JSONObject saveMap = SingletonState.getInstance().getRefParams();
        try {
            saveMap.put("ref_query_type", needRequest ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean jump = false;
        String openAppUrl = productList.oneBoxOpenAppUrl;
        // The openapp URL takes priority; when it is set, oneBoxUrl is never read because this
        // branch always returns true.
        if (!TextUtils.isEmpty(openAppUrl)) {
            // A URL that is neither openapp nor http opens nothing, but it is still reported and
            // still returns true.
            if (SearchJumpUtil.isOpenAppUrl(openAppUrl)) {
                SearchJumpUtil.openAppUrl(activity, openAppUrl);
            } else if (SearchJumpUtil.isHttpUrl(openAppUrl)) {
                String keyWord = reportKeyWord;
                if (!TextUtils.isEmpty(openAppUrl)) {
                    String url = openAppUrl;
                    // 添加从搜索框跳转标记
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    // The Uri builder appends this marker to any existing query string rather than
                    // replacing it.
                    builder.appendQueryParameter("dra_source", "jd_app_search");

                    // 跳转h5
                    String to = builder.build().toString();
                    // The target URL is placed under the "to" key of a serializable param map, and
                    // urlAction in the bundle names that key.
                    URLParamMap paramMap = new URLParamMap();
                    paramMap.put("to", to.trim());
                    Bundle bundle = new Bundle();
                    SerializableContainer serializableContainer = new SerializableContainer();
                    serializableContainer.setMap(paramMap);
                    bundle.putString("from", "search");
                    bundle.putString("keyword", keyWord);
                    bundle.putSerializable("urlParamMap", serializableContainer);
                    bundle.putString("urlAction", "to");
                    DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
                }
            }
            JDJSONObject object = new JDJSONObject();
            object.put("url", MtaReporter.urlEncode(productList.oneBoxOpenAppUrl));
            object.put("keyWord", MtaReporter.valueOrDefault(keyword));
            object.put("planid", MtaReporter.valueOrDefault(productList.planid));

            // Both an exposure event and an arrival event are sent with the same url, keyWord and
            // planid payload plus the raw response.
            SearchJumpUtil.reportArriveDirectExpo(activity, object, json);
            SearchJumpUtil.reportArriveDirect(activity, object, json);

            // When recommendSkuIdRecallFail is "1", the listener is notified, which requires
            // setListener to have been called first.
            if (TextUtils.equals(productList.recommendSkuIdRecallFail, "1")) {
                listener.onRecommendRecallFail();
            }

            // A value that is not an openapp URL is reported as a configuration error here, even
            // when it was opened as an http page above.
            if (!SearchJumpUtil.isOpenAppUrl(productList.oneBoxOpenAppUrl)) {
                String detail = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_oneboxopenappurl_configuration_error);
                SearchPageUtils.reportJumpUrlError(productList.oneBoxOpenAppUrl, keyword, detail);
            }

            return true;
        }

        // Reached only when no openapp URL is set; it follows the same open-and-report steps.
        if (!TextUtils.isEmpty(productList.oneBoxUrl)) {
            String onBoxUrl = productList.oneBoxUrl;
            if (!TextUtils.isEmpty(onBoxUrl)) {
                if (SearchJumpUtil.isOpenAppUrl(onBoxUrl)) {
                    SearchJumpUtil.openAppUrl(activity, onBoxUrl);
                } else if (SearchJumpUtil.isHttpUrl(onBoxUrl)) {
                    String keyWord = reportKeyWord;
                    if (!TextUtils.isEmpty(onBoxUrl)) {
                        String url = onBoxUrl;
                        // 添加从搜索框跳转标记
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        builder.appendQueryParameter("dra_source", "jd_app_search");

                        // 跳转h5
                        String to = builder.build().toString();
                        URLParamMap paramMap = new URLParamMap();
                        paramMap.put("to", to.trim());
                        Bundle bundle = new Bundle();
                        SerializableContainer serializableContainer = new SerializableContainer();
                        serializableContainer.setMap(paramMap);
                        bundle.putString("from", "search");
                        bundle.putString("keyword", keyWord);
                        bundle.putSerializable("urlParamMap", serializableContainer);
                        bundle.putString("urlAction", "to");
                        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
                    }
                }
            }

            JDJSONObject object = new JDJSONObject();
            object.put("url", MtaReporter.urlEncode(productList.oneBoxUrl));
            object.put("keyWord", MtaReporter.valueOrDefault(reportKeyWord));
            object.put("planid", MtaReporter.valueOrDefault(productList.planid));

            SearchJumpUtil.reportArriveDirectExpo(activity, object, json);
            SearchJumpUtil.reportArriveDirect(activity, object, json);

            // This branch checks for http, so an openapp value in oneBoxUrl is opened but still
            // reported as a configuration error.
            if (!SearchJumpUtil.isHttpUrl(productList.oneBoxUrl)) {
                String detail = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_oneboxurl_configuration_error);
                SearchPageUtils.reportJumpUrlError(productList.oneBoxUrl, keyword, detail);
            }

            return true;
        }

        // No one-box target, so the normal list display follows.
        if (listener != null) {
            listener.updateWareCount(String.valueOf(productList.wareCount));
        }

        // for panel hv show/hidden
        jump = !TextUtils.equals(productList.disableHvSwitch, "1");
        this.productList.setHvSwitchEnabled(jump);
        jump = TextUtils.equals(productList.disableHvSwitch, "1");
        this.productList.getFilterPanel();

        // The list is made visible and the service box stub is set gone, so the list is shown
        // instead of the service box.
        ViewUtil.setVisible(this.productList.getRecyclerView());
        ViewUtil.setGone(serviceBoxStub);

        return false;
    }

    /*
     * 服务框是否可见
     * */
    public final boolean isServiceBoxVisible() {
        // A missing stub counts as not visible.
        if (serviceBoxStub == null) {
            return false;
        }
        // A ViewStub stays attached to a parent until it is inflated, so a non-null parent means
        // the box was never shown.
        if (serviceBoxStub.getParent() != null) {
            return false;
        }
        // After inflation the stub is detached, so the inflated view is looked up by its inflated
        // id.
        return ViewUtil.isViewVisible(activity.findViewById(serviceBoxStub.getInflatedId()));
    }

    /**
     * 设置回调
     *
     * @param listener 回调接口
     */
    public final void setListener(ExposureTracker listener) {
        this.listener = listener;
    }

}
