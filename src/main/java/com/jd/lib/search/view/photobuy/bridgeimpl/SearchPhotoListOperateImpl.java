/*
 * Turns JSON payloads into WareInfoBean items and exposes the view model's product list and grid
 * adapter through the IListOperate contract. createList and createItem parse each JSON object
 * twice: once into a typed bean, and once into a JDJSONObject that is kept on the bean as
 * oneProductJDJSONObject. get_item and indexOf later read from that kept object. Reads go through
 * the view model's mWareGirdInfo list. Every notify method forwards to mGridAdapter, and each one
 * checks first that the view model and the adapter are not null.
 */
package com.jd.lib.search.view.photobuy.bridgeimpl;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyViewModel;
import com.weltetia.common.corepage.core.IListOperate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数组相关的操作映射类
 */
public class SearchPhotoListOperateImpl implements IListOperate<WareInfoBean> {

    /**
     * Shared with whoever built this object and the only source of the list, recycler view and
     * adapter; it may be null, and each method checks it before use.
     */
    SearchPhotoBuyViewModel mViewModel;

    public SearchPhotoListOperateImpl(SearchPhotoBuyViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public List<WareInfoBean> createList(JSONObject jsonObject) {
        // A null input, or a missing or empty "data" array, yields Collections.emptyList(), which
        // is immutable, so callers must not add to the result.
        if (jsonObject == null) return Collections.emptyList();

        JSONArray data = jsonObject.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return Collections.emptyList();
        }

        List<WareInfoBean> wareInfoBeans = new ArrayList<>();
        // Entries that are not JSON objects give null from optJSONObject, so no bean is made and
        // they are skipped. The result can therefore be shorter than the array: a three-entry
        // array whose second entry is a string yields two beans.
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            //将JSONObject 转化为 WareInfoBean
            WareInfoBean bean = changeToWareInfoBean(item);
            if (bean != null) {
                wareInfoBeans.add(bean);
            }
        }
        return wareInfoBeans;
    }

    @Override
    public WareInfoBean createItem(JSONObject jsonObject) {
        // Shares the conversion used by createList, so a null or unparsable object gives null
        // instead of an exception.
        return changeToWareInfoBean(jsonObject);
    }

    @Override
    public RecyclerView getRecyclerView() {
        if (mViewModel == null) return null;
        return mViewModel.getRecyclerView();
    }

    @Override
    public JSONObject get_item(int position) {
        // Positions that are negative or past the end give null through getItemWareInfoBean.
        WareInfoBean bean = getItemWareInfoBean(position);
        if (bean != null && bean.oneProductJDJSONObject != null) {
            try {
                // Wraps the map returned by getInnerMap of the kept payload in an org.json
                // JSONObject; any exception on the way yields null.
                return new JSONObject(bean.oneProductJDJSONObject.getInnerMap());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public int indexOf(JSONObject jsonObject) {
        List<WareInfoBean> dataList = getDataList();
        if (SearchDataUtils.isEmptyList(dataList)) return -1;

        // A null input, or one without a "cardUUID" key (optString then gives an empty string),
        // ends in -1 before the list is scanned.
        String jump_uuid = "";
        if (jsonObject != null) {
            jump_uuid = jsonObject.optString("cardUUID");
        }

        if (TextUtils.isEmpty(jump_uuid)) return -1;

        // Linear scan that returns the first bean whose kept payload has an equal "cardUUID", so
        // for duplicate ids the earliest index wins; beans without a kept payload are never
        // matched.
        for (int i = 0; i < dataList.size(); i++) {
            WareInfoBean bean = dataList.get(i);
            if (bean != null && bean.oneProductJDJSONObject != null) {
                if (TextUtils.equals(jump_uuid, bean.oneProductJDJSONObject.optString("cardUUID"))) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public JSONObject getOriginObject() {
        return null;
    }

    @Override
    public void value(WeakReference<Activity> activity, Object... params) {
    }

    @Override
    public void notifyDataSetChanged() {
        // Each notify method forwards to the adapter method of the same name, except
        // notifyItemRangeRemove, which calls notifyItemRangeRemoved; none of them does anything
        // while the view model or the adapter is null.
        if (mViewModel != null && mViewModel.mGridAdapter != null) {
            mViewModel.mGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        if (mViewModel != null && mViewModel.mGridAdapter != null) {
            mViewModel.mGridAdapter.notifyItemInserted(position);
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        if (mViewModel != null && mViewModel.mGridAdapter != null) {
            mViewModel.mGridAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (mViewModel != null && mViewModel.mGridAdapter != null) {
            mViewModel.mGridAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (mViewModel != null && mViewModel.mGridAdapter != null) {
            mViewModel.mGridAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (mViewModel != null && mViewModel.mGridAdapter != null) {
            mViewModel.mGridAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void notifyItemRangeRemove(int positionStart, int itemCount) {
        if (mViewModel != null && mViewModel.mGridAdapter != null) {
            mViewModel.mGridAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Serialises the object to a string, binds it to WareInfoBean, then parses the same string
     * again into a JDJSONObject so the full payload stays on the bean for get_item and indexOf. A
     * null bean or any exception in either parse yields null.
     */
    private WareInfoBean changeToWareInfoBean(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        try {
            String jsonStr = jsonObject.toString();
            WareInfoBean bean = SearchDataUtils.parseObject(jsonStr, WareInfoBean.class);
            if (bean == null) {
                return null;
            }
            JDJSONObject obj = SearchDataUtils.parseJsonObject(jsonStr);
            bean.oneProductJDJSONObject = obj;

            return bean;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the view model's list reference itself, so the positions used here match the
     * adapter's data.
     */
    public List<WareInfoBean> getDataList() {
        if (mViewModel == null) return Collections.emptyList();
        return mViewModel.mWareGirdInfo;
    }

    public WareInfoBean getItemWareInfoBean(int position) {
        // Valid positions run from 0 to size minus 1; with five items, positions -1 and 5 both
        // return null.
        if (position < 0) return null;
        List<WareInfoBean> dataList = getDataList();
        if (SearchDataUtils.isEmptyList(dataList)) return null;
        if (position >= dataList.size()) return null;
        return dataList.get(position);
    }
}
