/*
 * Backs the scan-result search page. The scan code is read from the launching Intent's bodyMap
 * JSON, requestHeardData looks it up as a barcode, and requestListData searches products by
 * keyword with a paged body. Both requests go through a SearchRepository keyed by the manager key
 * and through the HTTP group set up by initHttpSetting, which must run first. Paging is driven by
 * callers, who set the page with updatePageNum before each list request.
 */
package com.jd.lib.search.viewmodel2;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback2.SearchRefreshCallback;
import com.jd.lib.search.mta.FilterStub;
import com.jd.lib.search.repository.SearchRepository;
import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.sdk.aac.model.BaseViewModel;

import org.json.JSONObject;

public class SearchPhotoScanViewModel extends BaseViewModel {

    private String scanCode;

    protected JSONObject bodyParams;

    private SearchRepository searchRepository;

    public static final int DEFAULT_VALUE = 0;
    private boolean isFirst = true;
    protected int pageNum = 1;
    private FilterStub mtaListener;
    private SearchRefreshCallback uiListener;
    private boolean isLargeScreen = false;
    private String managerKey;
    private HttpGroupUtil httpGroupUtil;

    /**
     * managerKey is assigned before the repository is created, so the repository is built with
     * that key.
     */
    public SearchPhotoScanViewModel(String manageKey) {
        super(manageKey);
        managerKey = manageKey;
        getSearchRepository();
    }


    public int getPageNum() {
        return pageNum;
    }

    /**
     * 组装列表请求参数
     */
    private void putBusinessParamToBody(String keyword) {
        if (bodyParams == null) {
            getParams();
        }
        try {
            bodyParams.put("page", String.valueOf(pageNum));
            bodyParams.put("pagesize", "10");
            bodyParams.put("stock", "1");
            bodyParams.put("keyword", keyword);
            if (isLargeScreen) {
                bodyParams.put("showLargeScreen", "1");
            } else {
                bodyParams.remove("showLargeScreen");
            }
            bodyParams.put("channelId", "picScan_250428");
            bodyParams.put("imagesize", SearchPageUtils.buildImageSizeParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until initHttpSetting has created the group.
     */
    public HttpGroupWithNPS getHttpGroupNps() {
        if (httpGroupUtil != null) {
            return httpGroupUtil.getHttpGroupNPS();
        }
        return null;
    }

    public FilterStub getMtaListener() {
        if (mtaListener == null) {
            getThisActivity();
            mtaListener = new FilterStub();
        }
        return mtaListener;
    }

    /**
     * Must run before requestHeardData and requestListData, which pass httpGroupUtil to the
     * repository. Repeat calls keep an existing group.
     */
    public void initHttpSetting(IMyActivity iMyActivity, String serverUrl, String path, boolean npsEnable) {
        if (httpGroupUtil == null) {
            httpGroupUtil = new HttpGroupUtil();
        }
        if (httpGroupUtil.getHttpGroupNPS() == null) {
            httpGroupUtil.setHttpGroupNPS(iMyActivity, null, serverUrl, path, npsEnable);
        }
    }

    public JSONObject getParams() {
        if (bodyParams == null) {
            bodyParams = new JSONObject();
        }
        return bodyParams;
    }

    public SearchRepository getSearchRepository() {
        if (searchRepository == null) {
            searchRepository = new SearchRepository(managerKey);
        }
        return searchRepository;
    }

    /**
     * A missing extras bundle, an empty bodyMap or a null parse result leaves scanCode unchanged.
     */
    public void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String body = intent.getExtras().getString("bodyMap", "");
        if (TextUtils.isEmpty(body)) {
            return;
        }

        JDJSONObject fromJson = JDJSONObject.parseObject(body);
        if (fromJson == null) {
            return;
        }

        scanCode = fromJson.getString("scanCode");
    }

    public void onDestroy() {
    }

    /**
     * 扫码识别请求接口
     */
    public void requestHeardData() {
        // Sends the scan code from handleIntent as barcode in a new body kept apart from
        // bodyParams.
        JSONObject params = new JSONObject();
        try {
            params.put("barcode", scanCode);
            if (getHttpGroupNps() != null) {
                httpGroupUtil.pauseHttpGroupWithNps();
            }
            searchRepository.scanUpcCode(params, httpGroupUtil);
        } catch (Exception e) {
        }
    }

    /**
     * 更新搜索列表数据
     */
    public void requestListData(String keyword) {
        // pageNum is not moved on here, so updatePageNum must be called before requesting another
        // page.
        putBusinessParamToBody(keyword);
        if (getHttpGroupNps() != null) {
            httpGroupUtil.pauseHttpGroupWithNps();
        }
        isFirst = false;
        searchRepository.searchProducts(bodyParams, httpGroupUtil);
    }

    /**
     * Read on the next putBusinessParamToBody, so it affects only later list requests.
     */
    public void setLargeScreen(boolean largeScreen) {
        isLargeScreen = largeScreen;
    }

    public void setISearchPhotoScanListener(SearchRefreshCallback iSearchPhotoScanListener) {
    }

    public void updatePageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
