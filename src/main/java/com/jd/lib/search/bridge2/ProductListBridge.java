/*
 * Routes list commands from a bridge caller to the search result lists. list_operate moves to the
 * UI thread, where dispatchListOperate reads a JSON params object and picks an operation by its
 * "method" string. It applies that operation to both the header adapter and the secondary card
 * adapter supplied by ProductListOperator, checking each against its own data size and shifting
 * positions by its own header count. Queries such as index, item and size answer through the
 * callback found in the args, not the return value. The other public methods pass their arguments
 * to CoreCommonUtils or to the operator, and each Object-returning method returns null.
 */
package com.jd.lib.search.bridge2;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.lib.search.accessibility.ActivityHolder;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.corepage.core.CoreCommonUtils;
import com.weltetia.common.corepage.core.IBaseBridgeInterface;
import com.weltetia.common.corepage.core.JSONFilterUtils;
import com.weltetia.common.corepage.core.TncLog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListBridge implements IBaseBridgeInterface {
    /**
     * The list, value and json entry points check this; a null operator makes them return without
     * acting.
     */
    private final ProductListOperator operator;

    public ProductListBridge(ProductListOperator productListOperator) {
        this.operator = productListOperator;
    }

    /**
     * Passes the recycler view and the operator to the shared list-view handler; the view is null
     * when the presenter has no UI.
     */
    public final Object list_view_operate(WeakReference<Activity> weakRef, Object... args) {
        ProductListOperator operator = this.operator;
        if (operator == null) {
            return null;
        }
        CoreCommonUtils.list_view_operate(weakRef, operator.getRecyclerView(), operator, args);
        return null;
    }

    public final Object list_operate(WeakReference<Activity> weakRef, Object... args) {
        // A collected activity leaves no thread to post to, so the command is dropped.
        if (weakRef.get() == null) {
            return null;
        }
        // Adapter edits and RecyclerView notifications must run on the main thread, so the work is
        // posted there and this method returns at once.
        weakRef.get().runOnUiThread(() -> dispatchListOperate(this, weakRef, args));
        return null;
    }

    public static void dispatchListOperate(ProductListBridge listBridge, WeakReference weakRef, Object[] args) {
        // Records the activity in the static ActivityHolder so list_add_list can later hand B2C
        // cards to it; other activity types leave the previous value in place.
        if (weakRef.get() instanceof ProductListActivity) {
            ActivityHolder.currentActivity = (ProductListActivity) weakRef.get();
        }
        ProductListOperator operator = listBridge.operator;
        if (operator == null) {
            return;
        }
        // The first argument carries the command as JSON: "method", plus, depending on it, "data",
        // "index", "fromIndex", "toIndex", "getIndex" or "paths". A missing object or empty method
        // ends the call.
        JSONObject params = BridgeArgs.getJsonObject(0, args);
        if (params == null) {
            return;
        }
        String method = params.optString("method");
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // Both lists are kept in step, so a missing adapter or data list on either side stops
        // every command.
        BaseQuickAdapter adapter = operator.headerAdapter();
        BaseQuickAdapter adapter2 = operator.secondaryAdapter();
        if (adapter == null || adapter2 == null) {
            return;
        }
        operator.touchPageState();
        List data = adapter.getData();
        List data2 = adapter2.getData();
        if (data == null || data2 == null) {
            return;
        }
        // Taken from the operator's current adapter, which may differ from data and data2;
        // list_get_item and list_getSize measure against it.
        List<WareInfoBean> currentDataList = operator.currentDataList();
        JSONObject itemData = params.optJSONObject("data");
        // May be null; most query branches check it before answering.
        IBridgeProcessor.IBridgeCallback callback = BridgeArgs.getCallback(args);
        try {
            switch (method) {
                case "list_add_item":
                    WareInfoBean wareInfo = operator.toWareInfo(itemData);
                    if (wareInfo == null) {
                        return;
                    }
                    // A missing index defaults to -1 and means append; any other negative index is
                    // ignored.
                    int addIndex = params.optInt("index", -1);
                    if (addIndex == -1) {
                        data.add(data.size(), wareInfo);
                        // Positions count headers: with 2 headers and 5 items after the add, the
                        // new row is at 2 + 5 - 1 = 6.
                        adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + data.size() - 1, 1);
                        data2.add(data2.size(), wareInfo);
                        adapter2.notifyItemRangeInserted(adapter2.getHeaderLayoutCount() + data2.size() - 1, 1);
                        return;
                    } else if (addIndex < 0) {
                        return;
                    } else {
                        // An index equal to the size appends; a larger one skips this list, while
                        // the other list is still checked against its own size.
                        if (addIndex <= data.size()) {
                            data.add(addIndex, wareInfo);
                            adapter.notifyItemInserted(adapter.getHeaderLayoutCount() + addIndex);
                            // Rows after the insert are rebound too: with 2 headers, 10 adapter
                            // items and index 3, positions from 5 get 10 - 3 - 2 = 5 changes.
                            adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount() + addIndex, adapter.getItemCount() - addIndex - adapter.getHeaderLayoutCount());
                        }
                        if (addIndex <= data2.size()) {
                            data2.add(addIndex, wareInfo);
                            adapter2.notifyItemInserted(adapter2.getHeaderLayoutCount() + addIndex);
                            adapter2.notifyItemRangeChanged(adapter2.getHeaderLayoutCount() + addIndex, adapter2.getItemCount() - addIndex - adapter2.getHeaderLayoutCount());
                            return;
                        }
                        return;
                    }
                case "list_add_list":
                    // Builds beans from itemData's "data" array; an empty or wholly unparseable
                    // batch does nothing.
                    List<WareInfoBean> createList = operator.createList(itemData);
                    if (createList.isEmpty()) {
                        return;
                    }
                    int addListIndex = params.optInt("index", -1);
                    if (addListIndex == -1) {
                        adapter.addData(createList);
                        // data.size() is read after addData, so the start is where the batch
                        // begins: 1 header and 8 items after adding 3 gives 1 + 8 - 3 = 6.
                        adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + data.size() - createList.size(), createList.size());
                        adapter2.addData(createList);
                        adapter2.notifyItemRangeInserted(adapter2.getHeaderLayoutCount() + data2.size() - createList.size(), createList.size());
                    } else if (addListIndex < 0) {
                        return;
                    } else {
                        // Here the index must be strictly below the size, so an index equal to the
                        // size inserts nothing into that list.
                        if (addListIndex < data.size()) {
                            adapter.addData(addListIndex, createList);
                            // Notifies from the insert point to the end of the data, which now
                            // includes the batch.
                            adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount() + addListIndex, adapter.getData().size() - addListIndex);
                        }
                        if (addListIndex < data2.size()) {
                            adapter2.addData(addListIndex, createList);
                            adapter2.notifyItemRangeChanged(adapter2.getHeaderLayoutCount() + addListIndex, adapter2.getData().size() - addListIndex);
                        }
                    }
                    // B2C_CARD items are passed to the recorded activity after insertion; without
                    // a recorded activity they are only inserted.
                    if (ActivityHolder.currentActivity != null) {
                        for (WareInfoBean wareInfoBean : createList) {
                            if (wareInfoBean != null && TextUtils.equals("B2C_CARD", wareInfoBean.bizScene)) {
                                ActivityHolder.currentActivity.handleB2CCard(wareInfoBean);
                            }
                        }
                        return;
                    }
                    return;
                case "list_remove":
                    int removeIndex = params.optInt("index", -1);
                    // Each list is checked against its own size, so an index valid for one list
                    // only removes from that one.
                    if (removeIndex >= 0 && removeIndex < data.size()) {
                        adapter.remove(removeIndex);
                    }
                    if (removeIndex >= 0 && removeIndex < data2.size()) {
                        adapter2.remove(removeIndex);
                        return;
                    }
                    return;
                case "list_range_remove":
                    int removeFrom = params.optInt("fromIndex", -1);
                    int removeTo = params.optInt("toIndex", -1);
                    // The range is half-open: fromIndex 2 and toIndex 5 remove items 2, 3 and 4,
                    // notify 3 rows from header count + 2, then rebind the rows that follow.
                    if (removeFrom >= 0 && removeTo > removeFrom && removeTo <= data.size()) {
                        int count = removeTo - removeFrom;
                        data.subList(removeFrom, removeTo).clear();
                        int start = removeFrom + adapter.getHeaderLayoutCount();
                        adapter.notifyItemRangeRemoved(start, count);
                        adapter.notifyItemRangeChanged(start, adapter.getItemCount() - start);
                    }
                    if (removeFrom >= 0 && removeTo > removeFrom && removeTo <= data2.size()) {
                        data2.subList(removeFrom, removeTo).clear();
                        adapter2.notifyItemRangeRemoved(removeFrom + adapter2.getHeaderLayoutCount(), removeTo - removeFrom);
                        adapter2.notifyItemRangeChanged(removeFrom + adapter2.getHeaderLayoutCount(), adapter2.getItemCount() - (removeFrom + adapter2.getHeaderLayoutCount()));
                        return;
                    }
                    return;
                // Empties both lists outright and redraws everything; no index is read.
                case "list_clear":
                    data.clear();
                    data2.clear();
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    return;
                case "list_set":
                    // Replaces the bean at index in each list where that index exists; a negative
                    // index or an item that fails to parse does nothing.
                    int setIndex = params.optInt("index", -1);
                    if (setIndex < 0) {
                        return;
                    }
                    WareInfoBean newWareInfo = operator.toWareInfo(itemData);
                    if (newWareInfo == null) {
                        return;
                    }
                    if (setIndex < data.size()) {
                        adapter.setData(setIndex, newWareInfo);
                    }
                    if (setIndex < data2.size()) {
                        adapter2.setData(setIndex, newWareInfo);
                        return;
                    }
                    return;
                case "list_indexOf":
                    // Matches by cardUUID in the current adapter's list and reports the position,
                    // or -1, through the callback.
                    int indexOf = operator.indexOf(itemData);
                    if (callback != null) {
                        callback.call(indexOf);
                        return;
                    }
                    return;
                case "list_get_item":
                    // This branch reads "getIndex" rather than "index" and checks it against
                    // currentDataList, not against data or data2.
                    int getIndex = params.optInt("getIndex", -1);
                    if (getIndex < 0 || getIndex >= currentDataList.size()) {
                        return;
                    }
                    JSONObject item = operator.get_item(getIndex);
                    if (callback != null) {
                        callback.call(item);
                        return;
                    }
                    return;
                case "list_item_json_handle":
                    // Only the default -1 stops here; another negative value reaches get_item,
                    // which yields null, so the callback receives an empty Object.
                    int handleIndex = params.optInt("index", -1);
                    if (handleIndex == -1) {
                        return;
                    }
                    JSONObject itemJson = operator.get_item(handleIndex);
                    JSONArray paths = params.optJSONArray("paths");
                    if (itemJson == null) {
                        callback.call(new Object());
                        return;
                    }
                    Object updateData = null;
                    try {
                        // Applies the "paths" edits to the item's JSON; if that throws, the
                        // callback receives an empty Object instead.
                        updateData = JSONFilterUtils.updateData(itemJson, paths);
                    } catch (Exception e) {
                        callback.call(new Object());
                        return;
                    }
                    if (callback != null) {
                        callback.call(updateData);
                    }
                    // When the edit yields an object, it replaces the bean's stored JSON, so later
                    // get_item and indexOf calls see the change.
                    if (updateData instanceof JSONObject) {
                        WareInfoBean beanAt = operator.getBeanAt(handleIndex);
                        if (beanAt != null) {
                            beanAt.oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(updateData);
                            return;
                        }
                        return;
                    }
                    return;
                case "list_getSize":
                    // Reports the size of the current adapter's list, which can differ from data
                    // and data2.
                    if (callback != null) {
                        callback.call(currentDataList.size());
                        return;
                    }
                    return;
                case "list_refresh_all":
                    // Redraw only; neither list is modified by this or by any later refresh
                    // branch.
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    return;
                case "list_refresh_item_changed":
                    int changedIndex = params.optInt("index", -1);
                    // Rebinds the row at header count + index in each list where the index is in
                    // range.
                    if (changedIndex >= 0 && changedIndex < data.size()) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + changedIndex);
                    }
                    if (changedIndex >= 0 && changedIndex < data2.size()) {
                        adapter2.notifyItemChanged(adapter2.getHeaderLayoutCount() + changedIndex);
                        return;
                    }
                    return;
                case "list_refresh_range_changed":
                    int changedFrom = params.optInt("fromIndex", -1);
                    int changedTo = params.optInt("toIndex", -1);
                    // Half-open as in list_range_remove: from 1 to 4 rebinds 3 rows starting just
                    // after the headers.
                    if (changedFrom >= 0 && changedTo > changedFrom && changedTo <= data.size()) {
                        adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount() + changedFrom, changedTo - changedFrom);
                    }
                    if (changedFrom >= 0 && changedTo > changedFrom && changedTo <= data2.size()) {
                        adapter2.notifyItemRangeChanged(adapter2.getHeaderLayoutCount() + changedFrom, changedTo - changedFrom);
                        return;
                    }
                    return;
                case "list_refresh_item_removed":
                    int removedIndex = params.optInt("index", -1);
                    // Notification only; the data is not touched here.
                    if (removedIndex >= 0 && removedIndex < data.size()) {
                        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + removedIndex);
                    }
                    if (removedIndex >= 0 && removedIndex < data2.size()) {
                        adapter2.notifyItemRemoved(adapter2.getHeaderLayoutCount() + removedIndex);
                        return;
                    }
                    return;
                case "list_refresh_range_removed":
                    int removedFrom = params.optInt("fromIndex", -1);
                    int removedTo = params.optInt("toIndex", -1);
                    // Same half-open check; the count is toIndex - fromIndex.
                    if (removedFrom >= 0 && removedTo > removedFrom && removedTo <= data.size()) {
                        adapter.notifyItemRangeRemoved(adapter.getHeaderLayoutCount() + removedFrom, removedTo - removedFrom);
                    }
                    if (removedFrom >= 0 && removedTo > removedFrom && removedTo <= data2.size()) {
                        adapter2.notifyItemRangeRemoved(adapter2.getHeaderLayoutCount() + removedFrom, removedTo - removedFrom);
                        return;
                    }
                    return;
                case "list_list_refresh_item_insert":
                    int insertIndex = params.optInt("index", -1);
                    // An index equal to the size is allowed, matching an append at the end.
                    if (insertIndex >= 0 && insertIndex <= data.size()) {
                        adapter.notifyItemInserted(adapter.getHeaderLayoutCount() + insertIndex);
                    }
                    if (insertIndex >= 0 && insertIndex <= data2.size()) {
                        adapter2.notifyItemInserted(adapter2.getHeaderLayoutCount() + insertIndex);
                        return;
                    }
                    return;
                case "list_refresh_range_insert":
                    int insertFrom = params.optInt("fromIndex", -1);
                    int insertTo = params.optInt("toIndex", -1);
                    // Unlike the other ranges, toIndex is inclusive: from 3 to 5 announces 3
                    // inserted rows, and equal values announce one.
                    if (insertFrom >= 0 && insertTo >= insertFrom && insertTo <= data.size()) {
                        adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + insertFrom, (insertTo - insertFrom) + 1);
                    }
                    if (insertFrom >= 0 && insertTo >= insertFrom && insertTo <= data2.size()) {
                        adapter2.notifyItemRangeInserted(adapter2.getHeaderLayoutCount() + insertFrom, (insertTo - insertFrom) + 1);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Errors end the command with a log line naming the method; nothing is rethrown.
            TncLog.logE("", "list_operate_error  method:" + method + "  error:" + e.getMessage());
        }
    }

    public final Object value(WeakReference<Activity> weakRef, Object... args) {
        ProductListOperator operator = this.operator;
        if (operator == null) {
            return null;
        }
        // The operator answers through the callback in args; the return value carries nothing.
        operator.value(weakRef, args);
        return null;
    }

    public final Object json_operate(WeakReference<Activity> weakRef, Object... args) {
        ProductListOperator operator = this.operator;
        if (operator == null) {
            return null;
        }
        // JSON operations target the search config's origin object as supplied by the operator,
        // which may be null.
        CoreCommonUtils.json_operate(operator.getOriginObject(), args);
        return null;
    }

    public final Object mobile_config(WeakReference<Activity> weakRef, Object... args) {
        // Needs neither operator nor activity; only the args are passed on.
        CoreCommonUtils.mobile_config(args);
        return null;
    }

    public final Object util(WeakReference<Activity> weakRef, Object... args) {
        CoreCommonUtils.util(weakRef, args);
        return null;
    }
}
