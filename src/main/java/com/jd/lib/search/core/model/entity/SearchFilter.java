/*
 * Builds a category filter from a JSON array of categories. The entries are parsed, those of type
 * "1" are moved to the front, and a blank "all" entry is inserted at index 0, after which parallel
 * key, value and field arrays are filled from the list by index. Each category then gets its index
 * and this filter as its group. The selected index is kept in selectedOrder, and setSelectedOrder
 * and clearAllSelect keep the checked flags in step with it. The other methods read this state to
 * decide whether the category section and its "all" arrow are shown.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.search.core.R;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.weltetia.common.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * “分类”筛选条件
 */
public class SearchFilter implements Serializable {
    private static final long serialVersionUID = 5892491266829196429L;  // 可序列化ID
    private static final String TAG = "SearchFilter";
    private List<Catelogy> mCategoryList; // 内容：分类列表
    /**
     * Index into mCategoryList of the selected category; 0 is the inserted "all" entry, so 0 means
     * no specific category is selected.
     */
    private int selectedOrder = 0;            // 选中标志

    private boolean isOpen; // 是否展开
    /**
     * Parallel to keyList, fieldList and mCategoryList: slot i of each describes category i, and
     * all three stay null when the constructor received no categories.
     */
    private String[] valueList;  // 分类列表
    private String[] keyList;    // key 列表
    private String[] fieldList;   //field 列表
    private boolean brandFirst;     // 记录是否需要先显示品牌
    public String filterName = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_sort_button_allcategory);
    public String hotExposed;
    /** "1" when the categories are shown as an exposed (expandable) list. */
    public String pannelSortExposed;
    public int typeFlag = CATEGORY;// 用于内部判断类型（全部分类1，分类14）
    public static final int CATEGORY = 1; //全部分类
    public static final int BOOKCATEGORY = 14; //图书分类

    public SearchFilter(JDJSONArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {
            List<Catelogy> categoryList = Catelogy.toList(jsonArray);
            // 类型为"1"的分类置顶
            dealGroupCategoryList(categoryList);

            if (categoryList != null) {
                this.mCategoryList = categoryList;

                // length counts the parsed categories; the blank entry inserted next adds one, so
                // every array has one slot per list entry and slot 0 holds the "all" item.
                int length = mCategoryList.size();
                // 分类默认补充全部项
                mCategoryList.add(0, new Catelogy());
                length++;

                keyList = new String[length];
                valueList = new String[length];
                fieldList = new String[length];
                keyList[0] = "0";
                valueList[0] = StringUtil.getString(com.weltetia.common.R.string.StringUtil_product_filter_hint);
                fieldList[0] = "";

                // Starts at 1 because slot 0 was filled above with key "0", the hint text and an
                // empty field.
                for (int i = 1; i < mCategoryList.size(); i++) {
                    keyList[i] = mCategoryList.get(i).cId;
                    valueList[i] = mCategoryList.get(i).name;
                    fieldList[i] = mCategoryList.get(i).field;
                }
            }
        }

        // 设置各分类的索引和所属分组，并记录选中项
        if (mCategoryList != null) {
            // Runs over every entry, the blank one included; when several entries arrive checked,
            // each setSelectedOrder call unchecks the previous pick, so the last checked entry
            // ends up selected.
            for(int i=0; i < mCategoryList.size(); i++) {
                Catelogy catelogy = mCategoryList.get(i);
                catelogy.setIndex(i);
                catelogy.setGroup(this);
                if(catelogy.isChecked()) {
                    this.setSelectedOrder(i);
                }
            }
        }
    }

    /**
     * 将类型为"1"的分类移到列表前面
     */
    private void dealGroupCategoryList(List<Catelogy> categoryList) {
        if(categoryList == null || categoryList.size() == 0) {
            return;
        }

        Catelogy first = categoryList.get(0);

        String categoryType = "1";

        // Reordering happens only when the first entry has a type; if it has none, the list keeps
        // its order even when later entries are of type "1".
        if(TextUtils.isEmpty(first.getType())) { // 类型为空则直接返回
            return;
        }

        // Each non-"1" slot is swapped with the next "1" after it, so "1" entries end up first
        // while the others may change order; e.g. types [1, 2, 3, 1] become [1, 1, 3, 2]: slot 1
        // swaps with slot 3, then slot 2 finds no "1" after it and the loop stops.
        for(int i = 0; i < categoryList.size(); i++) {
            Catelogy item = categoryList.get(i);
            if(!TextUtils.equals(item.getType(), categoryType)) {
                int j = i+1;
                for(; j < categoryList.size(); j++) {
                    Catelogy temp = categoryList.get(j);

                    if(TextUtils.equals(temp.getType(), categoryType)) {
                        Collections.swap(categoryList, i, j);//交换元素位置
                        break;
                    }
                }

                // No "1" entry remains after slot i, so every later slot is already non-"1" and
                // the scan can end.
                if(j == categoryList.size()) {
                    break;
                }
            }
        }
    }

    /**
     * 清除所有选择
     */
    public void clearAllSelect() {
        // Index 0, the blank "all" entry, is left as it is; the range check guards against an
        // index beyond the list.
        if (selectedOrder > 0 && mCategoryList != null && mCategoryList.size() > selectedOrder) {
            mCategoryList.get(selectedOrder).checked = false;
        }

        selectedOrder = 0;
    }

    public String[] getFieldList() {
        return fieldList;
    }

    /**
     * 获取可选属性列表：key列表
     */
    public String[] getKeyList() {
        // Gives an empty array instead of null when the constructor received no categories;
        // getFieldList has no such fallback and returns null in that case.
        if (keyList == null)
            return new String[0];

        return keyList;
    }

    /**
     * 分类 获取选择的名称
     */
    public String getSelectItemName() {
        // Gives "" when the "all" entry (index 0) is selected or the index is beyond the list.
        if (selectedOrder > 0 && mCategoryList != null && mCategoryList.size() > selectedOrder) {
            return mCategoryList.get(selectedOrder).name;
        }
        return "";
    }

    /**
     * 获取当前点击选择的坐标
     */
    public int getSelectedOrder() {
        return selectedOrder;
    }

    /**
     * 获取可选属性列表：Value列表
     */
    public String[] getValueList() {
        if (valueList == null)
            return new String[0];
        else
            return valueList;
    }

    public List<Catelogy> getmCategoryList() {
        return mCategoryList;
    }

    /**
     * The categories of a book category filter (typeFlag BOOKCATEGORY) as fourth-level book
     * categories, without the blank "all" entry at index 0; empty for other filters.
     */
    public List<CatelogyLevelFourForBook> getCatelogyLevelFourList() {
        List<CatelogyLevelFourForBook> list = new ArrayList<>();
        if (typeFlag == BOOKCATEGORY && mCategoryList != null) {
            for (int i = 1; i < mCategoryList.size(); i++) {
                list.add(new CatelogyLevelFourForBook(mCategoryList.get(i)));
            }
        }
        return list;
    }

    /** An entry of a book category list: the category's name and the category itself (its checked state). */
    public static class CateLog implements Serializable {
        private static final long serialVersionUID = 1L;
        public final Catelogy catelogy;
        public String catalogName;

        public CateLog(Catelogy catelogy) {
            this.catelogy = catelogy;
            this.catalogName = catelogy.name;
        }

        public boolean isChecked() {
            return catelogy.isChecked();
        }
    }

    public boolean isBrandFirst() {
        return brandFirst;
    }
    /**
     * 判断是否需要显示 全部箭头
     */
    public boolean isNeedShowAllArrow(boolean isPopupMode) {

        // Most categories shown before the arrow is needed: 15 in popup mode, otherwise 3 when the
        // brand comes first and 6 when not.
        int maxCount = 6;

        if (isPopupMode) {
            maxCount = 15;
        } else {
            if (isBrandFirst()) { // 先显示品牌,分类最多显示3个
                maxCount = 3;

            } else {
                maxCount = 6;
            }
        }

        // 全部箭头是否显示取决于“显示个数”
        int showSize = SearchDataUtils.parseInt(-1, this.hotExposed);//expose标识
        // totalSize counts the blank "all" entry, so totalSize - 1 is the real number of
        // categories; the list has to exist here because its size is read without a check.
        int totalSize = getmCategoryList().size();

        boolean isShow = true;

        // With fewer categories exposed than exist, the arrow shows if the exposed count plus one
        // exceeds the maximum, otherwise if the category count does; e.g. with a maximum of 6 and
        // 10 categories, a showSize of 8 gives 9 > 6 and the arrow shows, 4 gives 5 and it does
        // not; with 5 categories and showSize 8, 5 > 6 fails and it is hidden.
        if (showSize < totalSize - 1) {
            if (showSize + 1 > maxCount) {// 展示个数加1
                isShow = true;
            } else {
                isShow = false;
            }
        } else {
            if (totalSize - 1 > maxCount) {//总数 大于最大数
                isShow = true;
            } else {
                isShow = false;
            }
        }


        return isShow;
    }

    /**
     * 判断是否需要显示分类
     */
    public boolean isNeedShowCategory() {
        // An existing list always holds at least the blank "all" entry, so this is true exactly
        // when the constructor got a non-empty array and the parsed list was non-null.
        return ((getmCategoryList() != null) && (getmCategoryList().size() > 0));
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setBrandFirst(boolean brandFirst) {
        this.brandFirst = brandFirst;
    }

    /**
     * 设置是否打开
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 设置选择的 索引值
     */
    void setSelectedOrder(int index) {
        // The previous selection is unchecked before the new one is checked; selectedOrder is
        // stored even when index lies beyond the list, in which case the old entry is only
        // unchecked; e.g. moving from 5 to 2 unchecks entry 5 and checks entry 2.
        if ((mCategoryList != null)) {
            if (mCategoryList.size() > selectedOrder) {
                mCategoryList.get(selectedOrder).checked = false;
            }

            if (mCategoryList.size() > index) {
                mCategoryList.get(index).checked = true;
            }
        }

        selectedOrder = index;
    }
}
