/*
 * Adapts the search presenter to the list operations the bridge performs. Adapters are found
 * through the presenter's filter presenter: the list adapter, the card adapter, and whichever
 * adapter is current, which backs item lookup, index search and size. Incoming JSON becomes
 * WareInfoBean items that keep their full source JSON in oneProductJDJSONObject, which get_item
 * reads back and the bridge's JSON edits replace. Most lookups fall back to null, -1 or an empty
 * list when the presenter or adapter is missing.
 */
package com.jd.lib.search.bridge2;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.accessibility.ProductCardHelper;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view2.ProductListView;
import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.corepage.core.IListOperate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListOperator implements IListOperate<WareInfoBean> {
    /**
     * Every lookup goes through this presenter's filter presenter.
     */
    private final ProductListPresenter context;

    public ProductListOperator(ProductListPresenter productListPresenter) {
        this.context = productListPresenter;
    }

    /**
     * Parses the item JSON twice: into a WareInfoBean, and into a JDJSONObject kept on the bean as
     * its full source and tagged with "isv_pageData" from the presenter's params at index 1. Null
     * input, a null bean or any exception gives null.
     */
    private WareInfoBean parseWareInfo(JSONObject itemJson) {
        if (itemJson == null) {
            return null;
        }
        try {
            String json = itemJson.toString();
            WareInfoBean model = SearchDataUtils.parseObject(json, WareInfoBean.class);
            if (model == null) {
                return null;
            }
            JDJSONObject productJson = SearchDataUtils.parseJsonObject(json);
            model.oneProductJDJSONObject = productJson;
            if (productJson != null) {
                productJson.put("isv_pageData", context.getParamsAt(1));
            }
            return model;
        } catch (Exception e) {
        }
        return null;
    }

    public final WareInfoBean toWareInfo(JSONObject itemJson) {
        return parseWareInfo(itemJson);
    }

    public final void touchPageState() {
        ProductListPresenter productListPresenter = this.context;
        if (productListPresenter == null) {
            return;
        }
        productListPresenter.getFilterPresenter().getClass();
    }

    /**
     * Rebuilds an org.json object from the bean's stored map; null when the index is out of range,
     * the bean has no stored JSON or conversion fails.
     */
    public final JSONObject get_item(int i) {
        WareInfoBean beanAt = getBeanAt(i);
        if (beanAt == null) {
            return null;
        }
        JDJSONObject productJson = beanAt.oneProductJDJSONObject;
        if (productJson != null) {
            try {
                return new JSONObject(productJson.getInnerMap());
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Linear scan for the first bean whose stored JSON has the same cardUUID; a match at the third
     * item returns 2. An empty list, a missing or empty cardUUID, or no match gives -1.
     */
    public final int indexOf(JSONObject itemJson) {
        List<WareInfoBean> currentDataList = currentDataList();
        if (SearchDataUtils.isEmptyList(currentDataList)) {
            return -1;
        }
        String cardUuid = itemJson != null ? itemJson.optString("cardUUID") : "";
        if (TextUtils.isEmpty(cardUuid)) {
            return -1;
        }
        for (int i = 0; i < currentDataList.size(); i++) {
            WareInfoBean wareInfoBean = currentDataList.get(i);
            if (wareInfoBean != null && wareInfoBean.oneProductJDJSONObject != null && TextUtils.equals(cardUuid, wareInfoBean.oneProductJDJSONObject.optString("cardUUID"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the current adapter's own list when present, otherwise an immutable empty list, so
     * callers must not add to the fallback.
     */
    public final List<WareInfoBean> currentDataList() {
        ProductListPresenter productListPresenter = this.context;
        if (productListPresenter == null) {
            return Collections.emptyList();
        }
        BaseQuickAdapter currentAdapter = productListPresenter.getFilterPresenter().getCurrentAdapter();
        if (currentAdapter == null || currentAdapter.getData() == null) {
            return Collections.emptyList();
        }
        return currentAdapter.getData();
    }

    /**
     * The card adapter, which the bridge treats as its second list.
     */
    public final ProductListAdapter secondaryAdapter() {
        ProductListPresenter productListPresenter = this.context;
        if (productListPresenter == null) {
            return null;
        }
        return productListPresenter.getFilterPresenter().getCardAdapter();
    }

    /**
     * Bounds-checked read from the current adapter: negative or too large indexes give null.
     * Unlike its neighbours, it needs a non-null presenter.
     */
    public final WareInfoBean getBeanAt(int i) {
        if (i < 0) {
            return null;
        }
        BaseQuickAdapter adapter = this.context.getFilterPresenter().getCurrentAdapter();
        if (adapter == null || adapter.getData() == null) {
            return null;
        }
        List data = adapter.getData();
        if (SearchDataUtils.isEmptyList(data)) {
            return null;
        }
        if (i >= data.size()) {
            return null;
        }
        return (WareInfoBean) data.get(i);
    }

    /**
     * The list adapter, which the bridge treats as its first list.
     */
    public final ProductListAdapter2 headerAdapter() {
        ProductListPresenter productListPresenter = this.context;
        if (productListPresenter == null) {
            return null;
        }
        return productListPresenter.getFilterPresenter().getListAdapter();
    }

    public final List<WareInfoBean> getDataList() {
        ProductListPresenter productListPresenter = this.context;
        if (productListPresenter == null) {
            return Collections.emptyList();
        }
        BaseQuickAdapter currentAdapter = productListPresenter.getFilterPresenter().getCurrentAdapter();
        if (currentAdapter == null || currentAdapter.getData() == null) {
            return Collections.emptyList();
        }
        return currentAdapter.getData();
    }

    /**
     * Converts the search config's originObject to org.json; null without a presenter or config.
     */
    public final JSONObject getOriginObject() {
        ProductListPresenter productListPresenter = this.context;
        if (productListPresenter == null || productListPresenter.getSearchConfig() == null) {
            return null;
        }
        return SearchDataUtils.toJSONObject(this.context.getSearchConfig().originObject);
    }

    /**
     * Requires the presenter's UI to be a ProductListView; null when there is no UI.
     */
    public final RecyclerView getRecyclerView() {
        ProductListPresenter productListPresenter = this.context;
        if (productListPresenter != null && productListPresenter.getUI() != null) {
            return ((ProductListView) this.context.getUI()).getRecyclerView();
        }
        return null;
    }

    @Override
    public final Object createItem(JSONObject itemJson) {
        return parseWareInfo(itemJson);
    }

    /**
     * Expects {"data":[...], "extParam":{"animStyle":...}}; a null object or a missing or empty
     * array gives an immutable empty list.
     */
    public final List<WareInfoBean> createList(JSONObject listJson) {
        if (listJson == null) {
            return Collections.emptyList();
        }
        JSONArray dataArray = listJson.optJSONArray("data");
        if (dataArray != null && dataArray.length() != 0) {
            JSONObject extParam = listJson.optJSONObject("extParam");
            // animStyle defaults to "1" when extParam or its value is missing; "0" turns
            // clickRecAnimationOpen off, and any other value leaves it on.
            String animStyle = (extParam == null || TextUtils.isEmpty(extParam.optString("animStyle"))) ? "1" : extParam.optString("animStyle");
            ArrayList list = new ArrayList();
            for (int i = 0; i < dataArray.length(); i++) {
                // Entries that fail to parse are skipped, so the result may be shorter than the
                // array.
                WareInfoBean wareInfo = parseWareInfo(dataArray.optJSONObject(i));
                if (wareInfo != null) {
                    ProductListPresenter productListPresenter = this.context;
                    // Each kept bean takes fields from the search data's product list and the
                    // presenter's list parameters before the animation flags are set.
                    ProductCardHelper.copyEntityFields(productListPresenter.getFilterPresenter().getSearchData().getProductList(), wareInfo);
                    ProductCardHelper.fillListParams(productListPresenter, wareInfo);
                    wareInfo.insertAnimStyle = animStyle;
                    wareInfo.clickRecAnimationOpen = !TextUtils.equals(animStyle, "0");
                    list.add(wareInfo);
                }
            }
            return list;
        }
        return Collections.emptyList();
    }

    public final void notifyItemInserted(int position) {
    }

    public final void notifyItemRemoved(int position) {
    }

    public final void notifyItemChanged(int position) {
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
    }

    public final void notifyItemRangeRemove(int positionStart, int itemCount) {
    }

    public final void notifyDataSetChanged() {
    }

    /**
     * Expects the first arg as a JSON string with "objName"; only "getCommonMtaParam" is answered,
     * with the presenter's default params sent as a string to the callback. Other names, missing
     * params or any exception send nothing.
     */
    public final void value(WeakReference weakRef, Object... args) {
        JSONObject result;
        try {
            if (TextUtils.isEmpty(BridgeArgs.getStringArg(0, args))) {
                return;
            }
            String objName = new JSONObject((String) args[0]).optString("objName");
            if (!objName.equals("getCommonMtaParam") || this.context == null) {
                result = null;
            } else {
                result = this.context.getDefaultParams();
            }
            IBridgeProcessor.IBridgeCallback callback = BridgeArgs.getCallback(args);
            if (result != null && callback != null) {
                callback.call(result.toString());
            }
        } catch (Exception e) {
        }
    }
}
