/*
 * Describes one outward-shown filter that merges delivery-time and related choices into a list of
 * single- or multi-select items, with light/dark and first/second icon sets. Each item's selected
 * state is the string "YES". Most methods that read or change selection skip items lacking a
 * bodyKey or bodyValue. The flag field picks the mode, and "3" makes each item's second name and
 * second key/value pair take part in display and request parameters. Selection is cleared,
 * restored from a default key or from a server key list, then read back as items, keys, request
 * params, display names or a tracking array.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryTimeMergeFilterEntity implements Serializable {


    /**
     * 合并的多单选筛选项
     */
    public static class MergeFilterListItem implements Serializable, MultiItemEntity {
        public String showName;//显示名称
        public String bodyKey;//排序等后台逻辑的key
        public String bodyValue;//排序等后台逻辑的value
        public String secondShowName;//第二个文案
        public String secondBodyKey;//第二个key
        public String secondBodyValue;//第二个value
        public String checked;//是否选中 YES
        public String show;//open and close
        public String tag;

        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * getAllSelectItem, getSelectedOrders, setDefaultSelect, refreshSelectStatus,
         * getSelectItem and getTempRequestParams skip items failing this check. clearSelect, the
         * name getters, getCurrentSelectItem and getAttrMta do not.
         */
        public boolean checkValid() {
            return !TextUtils.isEmpty(bodyKey) && !TextUtils.isEmpty(bodyValue);
        }

        public boolean isChecked() {
            return TextUtils.equals("YES", checked);
        }

        /**
         * Unselecting stores null rather than a "no" value, and isChecked treats it like any other
         * non-"YES" value.
         */
        public void setCheck(boolean isSelect) {
            checked = isSelect ? "YES" : null;
        }

        /**
         * Only the exact string "1" counts as showable.
         */
        public boolean isCanShow() {
            return TextUtils.equals("1", show);
        }
    }


    public String checkIcon;
    public String uncheckIcon;
    public String blackCheckIcon;
    public String blackUncheckIcon;
    public String secondCheckIcon;
    public String secondUncheckIcon;
    public String secondBlackCheckIcon;
    public String secondBlackUncheckIcon;
    public String serviceId;//外显项点击时，回传给后端。区分排序。

    public String exportedName;//外显文案
    public String hideAddress;//外显预计送达文案
    public String bodyKey;//外显传给后端的key
    public String tipText;//tip内容
    public String tipWaitTime;//tip多久没点击
    public String tipShowTime;//tip展示多久
    public String tipNum;//tip展示次数
    public String flag;//2 日期是多选 后四个是单选 3 日期是单选 后四个也是单选
    public List<MergeFilterListItem> mergeFilterList;//合并的多单选筛选项

    public boolean canShowBubble;//是否展示过tip
    public boolean tempSingleClick;//单选时，是否可以再次变回选中

    /**
     * All four light/dark, checked/unchecked URLs must be present, so one empty entry fails the
     * whole set.
     */
    public boolean checkIconValid() {
        return !TextUtils.isEmpty(checkIcon)
                && !TextUtils.isEmpty(uncheckIcon)
                && !TextUtils.isEmpty(blackCheckIcon)
                && !TextUtils.isEmpty(blackUncheckIcon);
    }

    public boolean checkSecondIconValid() {
        return !TextUtils.isEmpty(secondCheckIcon)
                && !TextUtils.isEmpty(secondUncheckIcon)
                && !TextUtils.isEmpty(secondBlackCheckIcon)
                && !TextUtils.isEmpty(secondBlackUncheckIcon);
    }

    /**
     * 返回展示的icon 选中、未选中；亮、暗版本
     *
     * @param isChecked 是否选中
     * @return
     */
    public String getIcon(boolean isChecked) {
        // Dark mode is checked on every call, so the returned URL follows the theme at the moment
        // of the call.
        if (isChecked) {
            return ViewUtil.isDarkMode() ? blackCheckIcon : checkIcon;
        } else {
            return ViewUtil.isDarkMode() ? blackUncheckIcon : uncheckIcon;
        }
    }

    public String getSecondIcon(boolean isChecked) {
        if (isChecked) {
            return ViewUtil.isDarkMode() ? secondBlackCheckIcon : secondCheckIcon;
        } else {
            return ViewUtil.isDarkMode() ? secondBlackUncheckIcon : secondUncheckIcon;
        }
    }

    /**
     * 清除所有选择项
     */
    public void clearSelect() {
        if (SearchDataUtils.isEmptyList(mergeFilterList)) {
            return;
        }
        // Null items are skipped. Items failing checkValid are still unchecked here, because this
        // loop does not test validity.
        for (MergeFilterListItem mergeFilterItem : mergeFilterList) {
            if (mergeFilterItem == null) {
                continue;
            }
            mergeFilterItem.setCheck(false);
        }
    }

    /**
     * 获取所有被选中的 item ，因为是多选，所以应该都是合法的，对json结构不合法的数据 需要过滤
     *
     * @return
     */
    public ArrayList<MergeFilterListItem> getAllSelectItem() {
        // Always returns a new list, which is empty rather than null when nothing is selected.
        ArrayList<MergeFilterListItem> result = new ArrayList<>();
        if (SearchDataUtils.isEmptyList(mergeFilterList)) {
            return result;
        }
        for (MergeFilterListItem mergeFilterItem : mergeFilterList) {
            if (mergeFilterItem == null || !mergeFilterItem.checkValid() || !mergeFilterItem.isChecked()) {
                continue;
            }
            result.add(mergeFilterItem);
        }
        return result;
    }

    public List<String> getSelectedOrders() {
        ArrayList<String> selectedItems = new ArrayList<>();
        // Returns the bodyKeys of valid checked items in list order. For example, items a (YES), b
        // (null) and c (YES) give [a, c].
        for (MergeFilterListItem item : mergeFilterList) {
            if (item == null || !item.checkValid()) {
                continue;
            }
            if (item.isChecked()) {
                selectedItems.add(item.bodyKey);
            }
        }
        return selectedItems;
    }

    /**
     * 恢复默认选中状态
     */
    public void setDefaultSelect(String defaultText) {
        // Only adds checks and never clears, so items that are already checked stay checked. Every
        // valid item whose key equals the text is checked, including duplicates.
        if (TextUtils.isEmpty(defaultText)) {
            return;
        }
        if (SearchDataUtils.isEmptyList(mergeFilterList)) {
            return;
        }
        for (MergeFilterListItem mergeFilterItem : mergeFilterList) {
            if (mergeFilterItem == null || !mergeFilterItem.checkValid()) {
                continue;
            }
            if (TextUtils.equals(defaultText, mergeFilterItem.bodyKey)) {
                mergeFilterItem.setCheck(true);
            }
        }
    }

    /**
     * 从服务端返回的 check 状态中来更新自己的状态
     *
     * @param selectList
     */
    public void refreshSelectStatus(List<String> selectList) {
        if (SearchDataUtils.isEmptyList(mergeFilterList)) {
            return;
        }
        for (MergeFilterListItem mergeFilterItem : mergeFilterList) {
            if (mergeFilterItem == null || !mergeFilterItem.checkValid()) {
                continue;
            }
            // A null list unchecks every valid item, and an empty list does the same through
            // contains. Invalid items keep their old state.
            if (selectList == null) {
                mergeFilterItem.setCheck(false);
            } else {
                mergeFilterItem.setCheck(selectList.contains(mergeFilterItem.bodyKey));
            }
        }
    }

    /**
     * Both flag "2" and flag "3" count here, while isThreeStyle accepts only "3".
     */
    public boolean isPreSingleClick() {
        return TextUtils.equals("2", flag) || isThreeStyle();
    }

    public boolean isThreeStyle() {
        return TextUtils.equals("3", flag);
    }

    /**
     * 获取点击的那项
     *
     * @param typeKey
     * @return
     */
    public MergeFilterListItem getSelectItem(String typeKey) {
        // The first valid item whose key matches is returned, so later items with the same key are
        // never reached.
        if (TextUtils.isEmpty(typeKey)) {
            return null;
        }
        if (SearchDataUtils.isEmptyList(mergeFilterList)) {
            return null;
        }
        for (MergeFilterListItem mergeFilterItem : mergeFilterList) {
            if (mergeFilterItem == null || !mergeFilterItem.checkValid()) {
                continue;
            }
            if (TextUtils.equals(typeKey, mergeFilterItem.bodyKey)) {
                return mergeFilterItem;
            }
        }
        return null;
    }

    /**
     * 获取要请求的参数，除了时间
     *
     * @return
     */
    public JSONObject getTempRequestParams(List<String> tempSelectList) {
        // A null or empty temp list returns an empty object before any item is examined, so no
        // second pairs are added either. In three-style mode, every valid item's second pair is
        // added whether or not the item is in the temp list. For example, temp [k1] with items
        // (k1,v1,s1,t1) and (k2,v2,s2,t2) gives {k1:v1, s1:t1, s2:t2}. A later put with the same
        // key overwrites an earlier one. Exceptions are printed and the params built so far are
        // returned.
        JSONObject params = new JSONObject();
        try {
            if (SearchDataUtils.isEmptyList(tempSelectList)) {
                return params;
            }
            for (MergeFilterListItem mergeFilterItem : mergeFilterList) {
                if (mergeFilterItem == null || !mergeFilterItem.checkValid()) {
                    continue;
                }
                if (tempSelectList.contains(mergeFilterItem.bodyKey)) {
                    params.put(mergeFilterItem.bodyKey, mergeFilterItem.bodyValue);
                }
                if (isThreeStyle() && !TextUtils.isEmpty(mergeFilterItem.secondBodyKey) && !TextUtils.isEmpty(mergeFilterItem.secondBodyValue)) {
                    params.put(mergeFilterItem.secondBodyKey, mergeFilterItem.secondBodyValue);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public String getSelectedShowNames() {
        StringBuilder names = new StringBuilder();
        for (MergeFilterListItem item : mergeFilterList) {
            if (item == null || TextUtils.isEmpty(item.showName)) {
                continue;
            }
            if (item.isChecked()) {

                // In three-style mode, secondShowName replaces showName when present. Names are
                // joined with commas, so checked "A" and "B" give "A,B". Checked items with an
                // empty showName are skipped.
                String showName = isThreeStyle() ? (TextUtils.isEmpty(item.secondShowName) ? item.showName : item.secondShowName) : item.showName;
                if (TextUtils.isEmpty(names)) {
                    names.append(showName);
                } else {
                    names.append(",").append(showName);
                }
            }
        }
        return names.toString();
    }


    /**
     * Joins the names of checked items with underscores, so "A" and "B" give "A_B". Unlike the
     * comma variant, it never uses the second name and does not skip empty names.
     */
    public String getCurrentSelectItemName() {
        if (SearchDataUtils.isEmptyList(mergeFilterList)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mergeFilterList.size(); i++) {
            MergeFilterListItem mergeFilterItem = mergeFilterList.get(i);
            if (mergeFilterItem == null) {
                continue;
            }
            if (mergeFilterItem.isChecked()) {
                if (TextUtils.isEmpty(builder)) {
                    builder.append(mergeFilterItem.showName);
                } else {
                    builder.append("_");
                    builder.append(mergeFilterItem.showName);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Keeps overwriting the result, so it returns the last checked item in list order. For
     * example, if items 0 and 2 are checked it returns item 2. It returns null when nothing is
     * checked.
     */
    public MergeFilterListItem getCurrentSelectItem() {
        if (SearchDataUtils.isEmptyList(mergeFilterList)) {
            return null;
        }
        MergeFilterListItem filterListItem = null;
        for (int i = 0; i < mergeFilterList.size(); i++) {
            MergeFilterListItem mergeFilterItem = mergeFilterList.get(i);
            if (mergeFilterItem == null) {
                continue;
            }
            if (mergeFilterItem.isChecked()) {
                filterListItem = mergeFilterItem;
            }
        }
        return filterListItem;
    }

    /**
     * Emits one object per non-null item, whether selected or not, holding its name and raw show
     * value. An empty list gives an empty array.
     */
    public JDJSONArray getAttrMta() {
        JDJSONArray jdjsonArray = new JDJSONArray();
        if (SearchDataUtils.isNotEmptyList(mergeFilterList)) {
            for (MergeFilterListItem mergeFilterItem : mergeFilterList) {
                if (mergeFilterItem == null) {
                    continue;
                }
                JDJSONObject object = new JDJSONObject();
                object.put("detail", mergeFilterItem.showName);
                object.put("attrStatus", mergeFilterItem.show);
                jdjsonArray.add(object);
            }
        }
        return jdjsonArray;
    }
}
