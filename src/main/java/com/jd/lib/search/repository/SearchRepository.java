package com.jd.lib.search.repository;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.utils.HttpUtils;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;
import com.weltetia.sdk.perfmonitor.PerfMonitor;

import org.json.JSONObject;

/**
 * Repository class for handling search-related operations.
 */
public class SearchRepository extends BaseRepository {

    /**
     * Each live data is created on first access; the callbacks post through the getters, so
     * posting creates it when needed.
     */
    private BaseLiveData<String> searchErrorLiveData;
    private BaseLiveData<String> searchResultLiveData;
    private BaseLiveData<String> upcErrorLiveData;
    private BaseLiveData<String> upcResultLiveData;

    public static final int DEFAULT_TYPE = 0;
    /**
     * A single token helper serves both the UPC scan and the product search requests.
     */
    private MultiRequestTokenHelper tokenHelper = new MultiRequestTokenHelper();

    public SearchRepository(String tag) {
        super(tag);
    }


    // Lazily create and return the live data objects
    public final BaseLiveData<String> getSearchErrorLiveData() {
        if (searchErrorLiveData == null) {
            searchErrorLiveData = new BaseLiveData<>();
        }
        return searchErrorLiveData;
    }

    public final BaseLiveData<String> getSearchResultLiveData() {
        if (searchResultLiveData == null) {
            searchResultLiveData = new BaseLiveData<>();
        }
        return searchResultLiveData;
    }

    public final BaseLiveData<String> getUpcErrorLiveData() {
        if (upcErrorLiveData == null) {
            upcErrorLiveData = new BaseLiveData<>();
        }
        return upcErrorLiveData;
    }

    public final BaseLiveData<String> getUpcResultLiveData() {
        if (upcResultLiveData == null) {
            upcResultLiveData = new BaseLiveData<>();
        }
        return upcResultLiveData;
    }


    /**
     * Sends an encrypted upcCodeScan request; the result is posted to upcResultLiveData and the
     * error to upcErrorLiveData.
     */
    public final void scanUpcCode(JSONObject orgJsonObject, HttpGroupUtil httpGroupUtil)
    {
        SearchRequestParams params = new SearchRequestParams();
        params.functionId = "upcCodeScan";
        params.encryptBody = true;
        params.tokenHelper = tokenHelper;

        // Convert orgJsonObject to JDJSONObject using fromOrgJsonObject
        JDJSONObject jsonParams = SearchDataUtils.fromOrgJsonObject(orgJsonObject);

        // Stays null when the activity is not an IMyActivity, and is then passed on as null.
        HttpGroup httpGroup = null;
        if (getThisActivity() instanceof IMyActivity) {
            httpGroup = httpGroupUtil.getHttpGroupWithNPSGroup((IMyActivity) getThisActivity(), null);
        }

        // Handle queue cancellation via JDGetWayQueueTools callback
        JDGetWayQueueTools.OnQueueCancelListener queueCancelListener = new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if (Log.D) {
                    Log.d("SearchScanRepository", " queue was cancel~~");
                }
                if (getThisActivity() != null) {
                    ((Activity) getThisActivity()).finish(); // Finish the activity if cancelled
                }
            }
        };

        // Use the method from SearchRequestSender
        SearchRequestSender.sendRequest(params, jsonParams, httpGroup, new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // A null response or missing JSON returns without posting, so observers get
                // neither a result nor an error.
                if (httpResponse == null) return;

                JDJSONObject result = httpResponse.getFastJsonObject();
                if (result == null) return;

                if (Log.D) {
                    Log.d("netRequest: ", result.toString());
                }

                String requestId = HttpUtils.getHeaderFieldIgnoreCase(httpResponse.getHeader(), "X-API-Request-Id");

                // The key is put even when the header is missing, unlike searchProducts, which
                // adds it only when non-empty.
                result.put("requestId", requestId);

                // Unlike searchProducts, no hasPermission check is made before posting.
                getUpcResultLiveData().postValue(result.toString()); // Use getter to ensure the upcResultLiveData is initialized
            }

            @Override
            public void onError(HttpError httpError) {
                // A null error posts an empty string.
                String errMsg = httpError != null ? httpError.getMessage() : "";
                getUpcErrorLiveData().postValue(errMsg); // Use getter to ensure the upcErrorLiveData is initialized
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onStart() {
            }
        }, queueCancelListener);
    }

    /**
     * Sends an encrypted search request; the result is posted to searchResultLiveData and the
     * error to searchErrorLiveData.
     */
    public final void searchProducts(JSONObject orgJsonObject, HttpGroupUtil httpGroupUtil) {
        SearchRequestParams params = new SearchRequestParams();
        params.functionId = "search";
        params.encryptBody = true;
        params.tokenHelper = tokenHelper;

        // Convert orgJsonObject to JDJSONObject using fromOrgJsonObject
        JDJSONObject jsonParams = SearchDataUtils.fromOrgJsonObject(orgJsonObject);

        // Stays null when the activity is not an IMyActivity, and is then passed on as null.
        HttpGroup httpGroup = null;
        if (getThisActivity() instanceof IMyActivity) {
            httpGroup = httpGroupUtil.getHttpGroupWithNPSGroup((IMyActivity) getThisActivity(), null);
        }

        // Handle queue cancellation via JDGetWayQueueTools callback
        JDGetWayQueueTools.OnQueueCancelListener queueCancelListener = new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if (Log.D) {
                    Log.d("SearchScanRepository", " queue was cancel~~");
                }
                if (getThisActivity() != null) {
                    ((Activity) getThisActivity()).finish(); // Finish the activity if cancelled
                }
            }
        };

        // Use the method from SearchRequestSender
        SearchRequestSender.sendRequest(params, jsonParams, httpGroup, new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // A null response or missing JSON returns without posting either live data.
                if (httpResponse == null) return;

                JDJSONObject result = httpResponse.getFastJsonObject();
                if (result == null) return;

                String requestId = HttpUtils.getHeaderFieldIgnoreCase(httpResponse.getHeader(), "X-API-Request-Id");

                // The request id is recorded for performance monitoring before the token check, so
                // it is kept even for responses dropped below.
                if (!TextUtils.isEmpty(requestId)) {
                    PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "requestId", requestId);
                    result.put("requestId", requestId);
                }

                // A response failing the token check is dropped silently: neither a result nor an
                // error is posted.
                if (!tokenHelper.hasPermission(httpResponse)) {
                    return;
                }

                getSearchResultLiveData().postValue(result.toString()); // Use getter to ensure the searchResultLiveData is initialized
            }

            @Override
            public void onError(HttpError httpError) {
                // A null error posts an empty string.
                String errMsg = httpError != null ? httpError.getMessage() : "";
                getSearchErrorLiveData().postValue(errMsg); // Use getter to ensure the searchErrorLiveData is initialized
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onStart() {
            }
        }, queueCancelListener);
    }
}
