/*
 * Sends two extra search requests through SearchRequestSender. The static attribute request
 * returns its JSON straight to a PanelDataListener, or null on error. The instance status request
 * hands its result to SearchStatusListener, which writes it into this request's SearchFilterState.
 * Both requests ask for an encrypted body and are marked degradable.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback2.PanelDataListener;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.json.JSONObject;

/**
 * describe 请求类
 */
public class SearchRequest extends BaseRequest {

    private final SearchFilterState searchContext;

    public SearchRequest(HttpGroupUtil requestUtil, SearchFilterState searchContext) {
        super(requestUtil);
        this.searchContext = searchContext;
    }

    /**
     * Package-level accessor that lets SearchStatusListener reach the private filter state of the
     * request that created it.
     */
    static SearchFilterState getSearchContext(SearchRequest request) {
        return request.searchContext;
    }

    /**
     * 筛选属性
     *
     * @param callback 返回筛选结果的参数
     */
    public static void requestSearchAttr(JSONObject requestParams, final PanelDataListener callback) {
        // With a null params object or a null callback, the method returns before building or
        // sending anything, so the callback is never invoked.
        if (SearchDataUtils.hasNullArg(requestParams, callback)) {
            return;
        }
        final JDJSONObject requestJson = SearchDataUtils.fromOrgJsonObject(requestParams);
        // attrRet "1" is added to the converted JDJSONObject that is sent, not to the caller's
        // org.json object.
        requestJson.put("attrRet", "1");

        SearchRequestParams params = new SearchRequestParams();
        params.functionId = "searchAttr";
        params.encryptBody = true;
        params.degradable = true;
        SearchRequestSender.sendRequest(params, requestJson, null, new HttpGroup.OnCommonListener(){

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                if (callback != null) {
                    callback.handlePanelData(jsonObject);
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (callback != null) {
                    // On error the panel receives null, the same value onEnd can pass when the
                    // body has no parsable JSON, so handlePanelData must accept null on both
                    // paths.
                    callback.handlePanelData(null);
                }
            }

        }, null);
    }

    /**
     * 请求搜索状态
     *
     * @param requestParams 服务需要上传的参数
     */
    public void requestSearchStatus(JSONObject requestParams) {
        // Address parameters are put into requestParams before it is converted, so they are part
        // of the request body.
        SearchViewUtils.putAddressParamsDetailed(requestParams);

        final JDJSONObject requestJson = SearchDataUtils.fromOrgJsonObject(requestParams);

        SearchRequestParams params = new SearchRequestParams();
        params.functionId = "searchStatus";
        params.encryptBody = true;
        params.degradable = true;
        // The listener holds this SearchRequest, so the parsed status lands in this instance's
        // filter state.
        SearchRequestSender.sendRequest(params, requestJson, null, new SearchStatusListener(this), null);
    }
}
