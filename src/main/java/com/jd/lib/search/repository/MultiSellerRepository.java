package com.jd.lib.search.repository;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.OldWare;
import com.jd.lib.search.model.entity.productlist.OldWareEntity;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;
import com.jd.lib.search.view.Activity.MultiSellerActivity;
import com.jd.lib.search.viewmodel.MultiSellerData;
import com.weltetia.common.entity.Product;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;

import java.util.ArrayList;

/**
 * Data of the multi-seller page: the same product offered by other shops ("multiSuppliers", as
 * Product rows) or its other wares ("oldWares", as OldWare rows). parseIntent reads what the host
 * opened the page for; load asks the server (functionId "multiSellerList") and posts title, page
 * data, rows and load state through the live data the activity observes.
 */
public class MultiSellerRepository extends BaseRepository {
    public static final String FUNCTION_ID = "multiSellerList";
    public static final String TYPE_OLD_WARES = "oldWares";
    public static final String TYPE_MULTI_SUPPLIERS = "multiSuppliers";

    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private static final int PAGE_SIZE = 20;

    private final BaseLiveData<String> titleLiveData = new BaseLiveData<>();
    /** The page's MultiSellerData, posted once the server has answered (null until then). */
    private final BaseLiveData<MultiSellerData> dataLiveData = new BaseLiveData<>();
    private final BaseLiveData<ArrayList> listLiveData = new BaseLiveData<>();
    private final BaseLiveData<Integer> loadStateLiveData = new BaseLiveData<>();
    /** The row last opened (marked browsed). */
    private final BaseLiveData<OldWare> oldWareData = new BaseLiveData<>();
    private final BaseLiveData<Product> productData = new BaseLiveData<>();

    private MultiSellerData params = new MultiSellerData();
    private final ArrayList dataList = new ArrayList();

    public MultiSellerRepository(String key) {
        super(key);
    }

    /**
     * Reads the extras the host passes: listType ("oldWares" or "multiSuppliers"; without it, a spuId
     * means old wares and a sku means suppliers), spuId, skuId (or wareId / sku), pageTitle (or title),
     * keyword, eventParam and eventExtra.
     */
    public void parseIntent(Intent intent) {
        MultiSellerData data = new MultiSellerData();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            data.spuId = extras.getString("spuId");
            data.skuId = firstNonEmpty(extras, "skuId", "wareId", "sku");
            data.title = firstNonEmpty(extras, "pageTitle", "title");
            data.keyword = extras.getString("keyword");
            data.eventParam = extras.getString("eventParam");
            data.eventExtra = extras.getString("eventExtra");
            data.listType = extras.getString("listType");
        }
        if (!TextUtils.equals(data.listType, TYPE_OLD_WARES) && !TextUtils.equals(data.listType, TYPE_MULTI_SUPPLIERS)) {
            data.listType = TextUtils.isEmpty(data.spuId) ? TYPE_MULTI_SUPPLIERS : TYPE_OLD_WARES;
        }
        params = data;
        if (!TextUtils.isEmpty(data.title)) {
            titleLiveData.setValue(data.title);
        }
    }

    private static String firstNonEmpty(Bundle extras, String... keys) {
        for (String key : keys) {
            Object value = extras.get(key);
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    /** Sends the request for the page's rows; the answer comes back through the live data. */
    public void load(MultiSellerActivity activity, ListView listView, View errorView) {
        loadStateLiveData.setValue(STATE_LOADING);
        JDJSONObject body = new JDJSONObject();
        body.put("listType", params.listType);
        body.put("spuId", params.spuId == null ? "" : params.spuId);
        body.put("skuId", params.skuId == null ? "" : params.skuId);
        body.put("keyword", params.keyword == null ? "" : params.keyword);
        body.put("page", "1");
        body.put("pagesize", String.valueOf(PAGE_SIZE));
        SearchRequestParams requestParams = new SearchRequestParams();
        requestParams.functionId = FUNCTION_ID;
        requestParams.callbackOnMainThread = true;
        final MultiSellerData asked = params;
        SearchRequestSender.sendRequest(requestParams, body, null, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                OldWareEntity entity = null;
                try {
                    entity = httpResponse == null ? null : JDJSON.parseObject(httpResponse.getString(), OldWareEntity.class);
                } catch (RuntimeException badJson) {
                    entity = null;
                }
                if (entity == null || !TextUtils.equals(entity.code, "0")) {
                    loadStateLiveData.setValue(STATE_ERROR);
                    return;
                }
                onData(asked, entity);
            }

            @Override
            public void onError(HttpError httpError) {
                loadStateLiveData.setValue(STATE_ERROR);
            }
        }, null);
    }

    private void onData(MultiSellerData asked, OldWareEntity entity) {
        ArrayList rows = new ArrayList();
        if (entity.oldWares != null) {
            for (OldWare oldWare : entity.oldWares) {
                if (oldWare == null) {
                    continue;
                }
                rows.add(TextUtils.equals(asked.listType, TYPE_OLD_WARES) ? oldWare : toProduct(oldWare));
            }
        }
        try {
            asked.totalCount = Integer.parseInt(entity.totalCount);
        } catch (NumberFormatException | NullPointerException noCount) {
            asked.totalCount = rows.size();
        }
        dataList.clear();
        dataList.addAll(rows);
        if (TextUtils.isEmpty(asked.title) && entity.oldWares != null && !entity.oldWares.isEmpty() && entity.oldWares.get(0) != null) {
            titleLiveData.setValue(entity.oldWares.get(0).wname);
        }
        dataLiveData.setValue(asked);
        listLiveData.setValue(dataList);
        loadStateLiveData.setValue(rows.isEmpty() ? STATE_EMPTY : STATE_SUCCESS);
    }

    /** A supplier row as the host's product: its sku, name, price and shop. */
    private static Product toProduct(OldWare oldWare) {
        Product product = new Product();
        product.setId(oldWare.wareId);
        product.setName(oldWare.wname);
        product.setJdPrice(oldWare.jdPrice);
        product.setShopName(oldWare.venderName);
        return product;
    }

    public BaseLiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public BaseLiveData<MultiSellerData> getDataLiveData() {
        return dataLiveData;
    }

    /** The same live data as getDataLiveData: the page's MultiSellerData once data has arrived. */
    public BaseLiveData<MultiSellerData> getMultiSellerLiveData() {
        return dataLiveData;
    }

    public BaseLiveData<ArrayList> getListLiveData() {
        return listLiveData;
    }

    public BaseLiveData<Integer> getLoadStateLiveData() {
        return loadStateLiveData;
    }

    public BaseLiveData<OldWare> getOldWareData() {
        return oldWareData;
    }

    public BaseLiveData<Product> getProductData() {
        return productData;
    }

    /** The rows shown (OldWare or Product), empty until data has arrived. */
    public ArrayList getDataList() {
        return dataList;
    }
}
