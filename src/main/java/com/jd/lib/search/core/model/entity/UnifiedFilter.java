/*
 * Holds one search filter group read from the server: its value items, an optional letter-keyed
 * brand map, and settings for the collapsed and expanded layouts. init() is meant to run once the
 * fields are filled. It copies items into localItems and then builds index lists of the checked
 * entries; how it does so depends on whether alphabetical items exist or the group is radio. The
 * index lists selectedOrders and selectedAlphabeticalOrders are the shared state that the name,
 * value-id and tracking getters read to build strings joined by '||', '_', ',' or '#'. The size
 * helpers combine closeLines, nexpandType and nexpandSize to decide how many values show and
 * whether an arrow to show them all appears.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.BaseTnConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class UnifiedFilter extends BaseTnConfigEntity implements Serializable {

    public static final String EXPAND_SORT_ID_1003 = "-1003";

    /**
     * 品牌
     */
    public List<IconBean> brandIcons;
    /**
     * 品牌字母
     */
    public TreeMap<String, List<Item>> alphabeticalItems;
    public List<Item> items;
    public String capsuleKey;

    public String type;
    private ArrayList<AlphabeItem> sortAplhabetItems;

    /**
     * Positions in items of the checked values. This same list object is handed to each Item
     * through setselectOrders in initSelectOrders, so it is edited in place rather than replaced.
     */
    private List<Integer> selectedOrders = new ArrayList<>();
    /**
     * Positions in sortAplhabetItems, the flattened brand list, not in items. It is handed to each
     * AlphabeItem in the same way.
     */
    private List<Integer> selectedAlphabeticalOrders = new ArrayList<>();
    /**
     * Position in items of the checked value of a radio group; -1 means nothing is selected.
     */
    private int selectedSingleOrder = -1;
    public String selectKey;
    // 是否单选
    public boolean isRadio;
    public boolean isSingle;
    private boolean brandFirst;
    /**
     * Set to true by init and initSortAlphabet when an alphabetical map is present.
     */
    private boolean hasAlphabetical = false;
    /**
     * Filled by initNewFilter only when items is non-empty. It is a shallow copy, so the Item
     * objects are shared with items.
     */
    public List<Item> localItems; // items 的本地副本
    public String exposedType;
    /**
     * A value of 0 makes getCloseSize return 0.
     */
    private int closeLines; // 收时筛选项显示的行数
    private int openMaxLines; // 展开时筛选项最多显示的行数

    /**
     * 用于 sortType=expand 时，取expandSortId对应值,若无对应值 displayStyle = 2时 取closeLines，否则取3
     */
    public String expandSortId;
    public String expandSortName;
    public String expandSortType;
    public String expandType; // 1: a filter matched by selectKey, 2: by expandSortId
    public String expandExplain;
    public String subTitle; // the section's second line when expandExplain is empty
    public String nexpandType; // 用于 sortType=expand 时，取expandSortId对应值,若无对应值 displayStyle = 2时 取closeLines，否则取3 ,与 expandSortId 共用
    /**
     * 用于 sortType=expand 时，取expandSortId对应值,若无对应值 取默认： displayStyle = 2时 显示全部，否则正常收起
     */
    private int nexpandSize;

    public JDJSONObject originMtaParams; // 记录服务化原始的MTA参数
    public String serviceId;
    /**
     * Read through getLimit, which treats 0 or below as unlimited.
     */
    public int limit = 5;
    public JDJSONObject bSearch;// 后台返回的bSearch字段
    private int realPositionForMai;

    public boolean isOpen;  // 折叠成直接显示，展开用三角展开， 快捷筛选的筛选分组参数
    private int position;
    public String prefixText; // 前缀品牌价格

    /**
     * 品牌标题左侧icon
     */
    public String titleIcon;
    /**
     * 品牌标题左侧深色模式icon
     */
    public String titleDarkIcon;
    public String showLogoStyle;

    // 是否是品质品牌
    public boolean isProBrand;
    public List<Item> proBrandItems;
    public TaroInfo sideBarTnTemplate;
    public boolean isNewBrandStyle;
    /** With the new brand style: the whole brand group is selected as one choice. */
    public boolean isSelected;
    // glide或mai打点-建厂信息之前的文字标题，不带':'
    public String titleBefore;
    // Glide或mai打点-图片所在行在品牌及属性列表过滤项组中的位置
    public int photoIndexMta;
    /**
     * 属性小标题是否进行译文显示
     * 0-不生效不展示
     * 1-译文在小标题下方展示
     */
    public String filterDisTranslate;

    /**
     * Joins the valueId of each non-null item with '_', putting "-100" in place of an empty id,
     * and drops the trailing separator. For example, the ids A, empty and C give "A_-100_C". A
     * list whose entries are all null builds nothing and returns "-100".
     */
    private String getValueIds(List<Item> list) {

        if (SearchDataUtils.isEmptyList(list)) return "-100";

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Item item = list.get(i);
            if (item != null) {
                result.append(TextUtils.isEmpty(item.valueId) ? "-100" : item.valueId);
                result.append("_");
            }
        }

        if (TextUtils.isEmpty(result.toString())) {
            return "-100";
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Rebuilds selectedAlphabeticalOrders from the checked state of the flattened brand entries,
     * adding each checked index once and removing unchecked ones. If any brand entry is checked,
     * the plain items are only wired with the list and their index, and selectedOrders is left
     * unchanged; otherwise items are scanned for checked values as usual.
     */
    private void initBrandSelectOrders() {
        if (sortAplhabetItems != null) {
            boolean isDefaultFilter = false;
            for (int i = 0; i < sortAplhabetItems.size(); i++) {
                AlphabeItem filter = sortAplhabetItems.get(i);
                if (filter != null) {
                    filter.setselectOrders(selectedAlphabeticalOrders);
                    filter.setIndex(i);
                    if (filter.isChecked()) {
                        if (!selectedAlphabeticalOrders.contains(i)) {
                            selectedAlphabeticalOrders.add(i);
                        }
                        isDefaultFilter = true;
                    } else {
                        selectedAlphabeticalOrders.remove((Integer) i);
                    }
                }
            }

            if (!isDefaultFilter) {
                initSelectOrders(true);
            } else {
                initSelectOrders(false);
            }
        } else {
            initSelectOrders(true);
        }
    }

    /**
     * Copies items into localItems and stamps the group's exposedType onto every non-null Item.
     * When items is null or empty, localItems is left untouched.
     */
    private void initNewFilter() {
        if (items != null && items.size() > 0) {
            localItems = new ArrayList<>(items);
            for (Item item :
                    localItems) {
                if (item != null) {
                    item.exposedType = exposedType;
                }
            }
        }
    }

    /**
     * Gives each non-null Item the shared selectedOrders list and its position. With isNeedSelect
     * set, checked positions are added once and unchecked ones removed, so repeated calls keep the
     * list free of duplicates; without it the list is not touched.
     */
    private void initSelectOrders(boolean isNeedSelect) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Item filter = items.get(i);
                if (filter != null) {
                    filter.setselectOrders(selectedOrders);
                    filter.setIndex(i);
                    if (isNeedSelect) {
                        if (filter.isChecked()) {
                            if (!selectedOrders.contains(i)) {
                                selectedOrders.add(i);
                            }
                        } else {
                            selectedOrders.remove((Integer) i);
                        }
                    }
                }
            }
        }
    }

    /**
     * For radio groups, links each Item back to this group and its index and records the checked
     * position. If several values are checked, the last one wins. Expects items to hold no null
     * entries.
     */
    private void initSelectSingleOrder() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Item filter = items.get(i);
                filter.setGroup(this);
                filter.setIndex(i);
                if (filter.isChecked()) {
                    selectedSingleOrder = i;
                }
            }
        }
    }

    // 将按字母分组的品牌过滤项依次展开为一个列表
    private void initSortAlphabetItems() {
        if (alphabeticalItems == null) return;
        // Rebuilt from scratch on each call, so earlier AlphabeItem objects and their indices are
        // dropped.
        sortAplhabetItems = new ArrayList<>();

        // Entries come in the TreeMap's sorted key order, so the flat index of a brand follows key
        // order and then list order. For example, key A with two items and key B with one give
        // indices 0 and 1 for A and 2 for B. Entries with an empty key and null items are skipped.
        for (Map.Entry<String, List<Item>> alphabe :
                alphabeticalItems.entrySet()) {
            if (alphabe == null || TextUtils.isEmpty(alphabe.getKey())) continue;
            List<Item> alphabetical = alphabeticalItems.get(alphabe.getKey());
            if (alphabetical != null) {
                for (Item filter :
                        alphabetical) {
                    if (filter != null) {
                        // Each AlphabeItem receives the letter, name, id and checked state as
                        // values, not the Item itself.
                        AlphabeItem fi = new AlphabeItem(alphabe.getKey(), filter.showName, filter.valueId, filter.isChecked());
                        sortAplhabetItems.add(fi);
                    }
                }
            }
        }
    }

    /**
     * Loops over a snapshot so that the loop is unaffected if unchecking an entry edits the shared
     * list. Indices that are -1 or out of range are skipped.
     */
    public void clearAlphabetSelected() {
        ArrayList<Integer> list = new ArrayList<>(selectedAlphabeticalOrders);
        for (Integer i :
                list) {
            if (sortAplhabetItems != null && sortAplhabetItems.size() > i && i != -1) {
                AlphabeItem filter = sortAplhabetItems.get(i);
                filter.setChecked(false);
            }
        }
    }

    /**
     * Only empties the index list; the Items' checked flags stay as they are (clearSelectedItem
     * unchecks them).
     */
    public void clearSelectOrders() {

        if (selectedOrders != null) selectedOrders.clear();
    }

    /**
     * Works like clearAlphabetSelected, but on items, using a snapshot of selectedOrders.
     */
    public void clearSelectedItem() {
        ArrayList<Integer> list = new ArrayList<>(selectedOrders);
        for (Integer i : list) {
            if (items != null && items.size() > i && i != -1) {
                Item filter = items.get(i);
                filter.setCheck(false);
            }
        }
    }

    /**
     * Covers every item, whether selected or not.
     */
    public String getAllValueIds() {

        if (SearchDataUtils.isEmptyList(items)) return "-100";

        return getValueIds(items);
    }

    /**
     * Letters come back in the TreeMap's sorted order. Returns null when there is no alphabetical
     * map.
     */
    public List<String> getAlphabetKeyList() {
        if (alphabeticalItems == null) return null;

        Set<String> keySet = alphabeticalItems.keySet();
        Iterator<String> it = keySet.iterator();
        List<String> arr = new ArrayList<>(keySet.size());

        while (it.hasNext()) {
            arr.add(it.next());
        }

        return arr;

    }

    /**
     * Same sorted order as getAlphabetKeyList, but as an array.
     */
    public String[] getAlphabetKeys() {
        if (alphabeticalItems == null) return null;

        Set<String> keySet = alphabeticalItems.keySet();
        Iterator<String> it = keySet.iterator();
        String[] arr = new String[keySet.size()];

        int index = 0;
        while (it.hasNext()) {
            arr[index] = it.next();
            index++;
        }

        return arr;
    }

    /**
     * Sorts selectedAlphabeticalOrders in place, then joins the chosen brands' names with '||'.
     * For example, indices [3,1] become [1,3] and give the name at index 1, '||', and the name at
     * index 3.
     */
    public String getAlphabeticalItemNames() {
        if (sortAplhabetItems == null || alphabeticalItems == null || alphabeticalItems.size() <= 0) {
            return "";
        }

        Collections.sort(selectedAlphabeticalOrders);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedAlphabeticalOrders.size(); i++) {
            int index = selectedAlphabeticalOrders.get(i);
            if (sortAplhabetItems.size() > index && index != -1) {
                AlphabeItem filter = sortAplhabetItems.get(index);
                sb.append(filter.showName);
                if (i != selectedAlphabeticalOrders.size() - 1) {
                    sb.append("||");
                }
            }
        }
        return sb.toString();
    }

    public int getAlphabeticalOrdersSize() {
        if (selectedAlphabeticalOrders == null) return 0;
        return selectedAlphabeticalOrders.size();
    }

    /**
     * Joins the filtType of the selected items with '||' in the current order of selectedOrders.
     * Unlike getItemNames, the list is not sorted here.
     */
    public String getBrandFilterType() {
        if (SearchDataUtils.isEmptyList(selectedOrders) || SearchDataUtils.isEmptyList(items)) {
            return "";
        }
        StringBuilder brandFilterType = new StringBuilder();
        for (int i = 0; i < selectedOrders.size(); i++) {
            int index = selectedOrders.get(i);
            if (index < items.size() && index != -1) {
                Item filt = items.get(index);
                if (filt != null) {
                    brandFilterType.append(filt.filtType);
                    if (i != selectedOrders.size() - 1) {
                        brandFilterType.append("||");
                    }
                }
            }
        }
        return brandFilterType.toString();
    }

    public int getCloseLines() {
        return closeLines;
    }

    /**
     * 收起状态-显示个数
     */
    public int getCloseSize() {
        // The collapsed count is closeLines rows of 2 values when nexpandType is "2", otherwise 3,
        // capped by the item count and, unless nexpandSize is -1, by nexpandSize + 1. For example,
        // closeLines 2, three per row, 10 items and nexpandSize 4 give min(min(10, 6), 5) = 5.
        int lines = getCloseLines();
        int rowCount = TextUtils.equals("2", nexpandType) ? 2 : 3;
        if (lines == 0) return 0;

        int size = items.size();
        int max = lines * rowCount;
        if (nexpandSize == -1) {
            return Math.min(size, max);
        } else {
            return Math.min(Math.min(size, max), nexpandSize + 1);
        }
    }

    /**
     * Returns a copy so callers can sort or edit it without touching the live selection. A null
     * list is first replaced with an empty one.
     */
    public List<Integer> getCurrentCopyAlphabeticalOrders() {
        if (selectedAlphabeticalOrders == null) {
            selectedAlphabeticalOrders = new ArrayList<>();
        }
        return new ArrayList<>(selectedAlphabeticalOrders);
    }

    public List<Integer> getCurrentCopySelectedOrders() {
        if (selectedOrders == null) {
            selectedOrders = new ArrayList<>();
        }
        return new ArrayList<>(selectedOrders);
    }

    /**
     * Passes the live list, so the sort in getItemNamesBySelectOrders reorders selectedOrders
     * itself.
     */
    public String getItemNames() {
        if (selectedOrders == null || selectedOrders.size() == 0) return "";

        return getItemNamesBySelectOrders(selectedOrders);
    }

    /**
     * Sorts the given list in place, then joins the names of the items at those positions with
     * '||'.
     */
    public String getItemNamesBySelectOrders(List<Integer> selectOrders) {
        if (selectOrders == null || selectOrders.size() == 0) return "";

        if (items == null || items.size() <= 0) return "";

        Collections.sort(selectOrders);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectOrders.size(); i++) {
            int index = selectOrders.get(i);
            if (index < items.size() && index != -1) {
                Item filter = items.get(index);
                sb.append(filter.showName);
                if (i != selectOrders.size() - 1) {
                    sb.append("||");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 用于显示的已选项名称，有字母选中项时取字母选中项，否则取过滤项
     */
    public String getItemNamesForShow() {
        StringBuilder itemNames = new StringBuilder();
        List<Integer> selectOrders = null;
        boolean isAlphabet = false;
        if (selectedAlphabeticalOrders.size() > 0) {
            Collections.sort(selectedAlphabeticalOrders);
            selectOrders = selectedAlphabeticalOrders;
            isAlphabet = true;
        } else {
            Collections.sort(selectedOrders);
            selectOrders = selectedOrders;
            isAlphabet = false;
        }
        // 组拼筛选名称
        for (Integer index :
                selectOrders) {
            if (isAlphabet) {
                if (sortAplhabetItems != null && sortAplhabetItems.size() > index && index != -1) {
                    AlphabeItem filt = sortAplhabetItems.get(index);
                    itemNames.append(filt.showName).append(",");
                }
            } else {
                if (items != null && items.size() > index && index != -1) {
                    Item filt = items.get(index);
                    itemNames.append(filt.showName).append(",");
                }
            }
        }
        String itemNamesStr = itemNames.toString();
        if (itemNamesStr.endsWith(",")) {
            itemNamesStr = itemNamesStr.substring(0, itemNamesStr.length() - 1);
        }

        return itemNamesStr;
    }

    /**
     * Passes the live selectedOrders, which is sorted in place by the method below.
     */
    public String getItemValueIds() {
        if (selectedOrders == null || selectedOrders.size() == 0) return "";

        return getItemValueIdsBySelectOrders(selectedOrders);
    }

    /**
     * Same walk as getItemNamesBySelectOrders, but joins valueId instead of showName.
     */
    public String getItemValueIdsBySelectOrders(List<Integer> selectOrders) {
        if (selectOrders == null || selectOrders.size() == 0) return "";

        if (items == null || items.size() <= 0) return "";

        Collections.sort(selectOrders);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectOrders.size(); i++) {
            int index = selectOrders.get(i);
            if (index < items.size() && index != -1) {
                Item filter = items.get(index);
                sb.append(filter.valueId);
                if (i != selectOrders.size() - 1) {
                    sb.append("||");
                }
            }
        }
        return sb.toString();
    }

    public List<Item> getItems() {
        return items;
    }

    /** The values' names in order (empty without items). */
    public String[] getValueList() {
        String[] out = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < out.length; i++) {
            // Null items become empty strings so the array stays aligned with the positions in
            // items.
            out[i] = items.get(i) == null ? "" : items.get(i).showName;
        }
        return out;
    }

    /** The values' explanations in the order of getValueList (null where a value has none). */
    public String[] getExplainList() {
        String[] out = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = items.get(i) == null ? null : items.get(i).explain;
        }
        return out;
    }

    public int getLimit() {
        // For example, a limit of 0 returns Integer.MAX_VALUE.
        return limit <= 0 ? Integer.MAX_VALUE : limit;
    }

    public int getNexpandSize() {
        return nexpandSize;
    }

    public int getOpenMaxLines() {
        return openMaxLines;
    }

    /**
     * 展开状态-显示个数
     */
    public int getOpenSize() {
        // The expanded count is every item when nexpandSize is -1, otherwise nexpandSize + 1 once
        // items outnumber it. For example, with nexpandSize 5, 8 items give 6 and 4 items give 4.
        if (items == null) return 0;

        if (nexpandSize == -1) {
            return items.size();
        } else {
            return items.size() > nexpandSize ? nexpandSize + 1 : items.size();
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Builds and caches the items that have a non-empty filtType on first use. The cache check
     * requires a non-empty list, so an empty result is rebuilt on every call. Expects items to be
     * non-null.
     */
    public List<Item> getProBrandItems() {
        if (SearchDataUtils.isNotEmptyList(proBrandItems)) {
            return proBrandItems;
        }

        ArrayList<Item> arrayList = new ArrayList<>();
        List<Item> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item != null && !TextUtils.isEmpty(item.filtType)) {
                arrayList.add(item);
            }
        }

        this.proBrandItems = arrayList;
        return this.proBrandItems;
    }

    public int getRealPositionForMai() {
        return realPositionForMai;
    }

    /**
     * Walks a new copy of selectedOrders in stored order, unsorted, joining the non-empty
     * markedShowName values with '_'. Returns "-100" when nothing is selected or no selected item
     * has such a name.
     */
    public String getSelectMarkedShowNames() {
        if (SearchDataUtils.isEmptyList(getCurrentCopySelectedOrders())) {
            return "-100";
        }
        StringBuilder result = new StringBuilder();
        for (Integer idx : getCurrentCopySelectedOrders()) {
            List<Item> items = getItems();
            if (items != null && items.size() > idx) {
                Item item = items.get(idx);
                if (item != null && !TextUtils.isEmpty(item.markedShowName)) {
                    result.append(item.markedShowName).append("_");
                }
            }
        }
        String res = result.toString();
        if (TextUtils.isEmpty(res)) {
            return "-100";
        }
        return res.substring(0, res.length() - 1);
    }

    /**
     * Same walk as getSelectMarkedShowNames, using valueId. Expects the selected entries to be
     * non-null.
     */
    public String getSelectValueIds() {
        if (SearchDataUtils.isEmptyList(getCurrentCopySelectedOrders())) {
            return "-100";
        }
        StringBuilder result = new StringBuilder();
        for (Integer idx : getCurrentCopySelectedOrders()) {
            List<Item> items = getItems();
            if (items != null && items.size() > idx) {
                Item item = items.get(idx);
                if (!TextUtils.isEmpty(item.valueId)) {
                    result.append(item.valueId).append("_");
                }
            }
        }
        String res = result.toString();
        if (TextUtils.isEmpty(res)) {
            return "-100";
        }
        return res.substring(0, res.length() - 1);
    }

    public int getSelectedSingleOrder() {
        return selectedSingleOrder;
    }

    public String getSingleSelectName() {
        // Returns null when nothing is selected or the stored index is past the end of items.
        if (selectedSingleOrder >= 0 && items.size() > selectedSingleOrder)
            return items.get(selectedSingleOrder).showName;
        else return null;
    }

    public ArrayList<AlphabeItem> getSortAplhabetItems() {
        return sortAplhabetItems;
    }

    public int getselectedOrdersSize() {
        if (selectedOrders == null) return 0;
        return selectedOrders.size();
    }

    /**
     * Gives one-based positions joined with '#', in stored order. For example, indices [0,2] give
     * "1#3". Returns null when nothing is selected.
     */
    public String getselectedOrdersString() {
        StringBuilder result = new StringBuilder();
        if (SearchDataUtils.isNotEmptyList(this.selectedOrders)) {
            List<Integer> selectedOrders = this.selectedOrders;
            for (int i = 0; i < selectedOrders.size(); i++) {
                result.append(selectedOrders.get(i) + 1);
                result.append("#");
            }
            String ret = result.toString();
            return ret.endsWith("#") ? result.toString().substring(0, ret.length() - 1) : ret;
        }
        return null;
    }

    public boolean hasAlphabetical() {
        return hasAlphabetical;
    }

    /**
     * Alphabetical groups build the flat brand list and both index lists, radio groups record a
     * single index, and all other groups fill selectedOrders.
     */
    public void init() {
        initNewFilter();
        if (alphabeticalItems != null && alphabeticalItems.size() > 0) {
            hasAlphabetical = true;
            initSortAlphabetItems();
            initBrandSelectOrders();
        } else if (isRadio) {
            initSelectSingleOrder();
        } else {
            initSelectOrders(true);
        }
    }

    /**
     * Does what the alphabetical branch of init does to the brand list and
     * selectedAlphabeticalOrders, but leaves items and selectedOrders alone. It sets
     * hasAlphabetical even when the map is empty.
     */
    public void initSortAlphabet() {
        if (alphabeticalItems == null) return;
        hasAlphabetical = true;
        initSortAlphabetItems();

        if (sortAplhabetItems != null) {
            for (int i = 0; i < sortAplhabetItems.size(); i++) {
                AlphabeItem filter = sortAplhabetItems.get(i);
                if (filter != null) {
                    filter.setselectOrders(selectedAlphabeticalOrders);
                    filter.setIndex(i);
                    if (filter.isChecked()) {
                        if (!selectedAlphabeticalOrders.contains(i)) {
                            selectedAlphabeticalOrders.add(i);
                        }
                    } else {
                        selectedAlphabeticalOrders.remove((Integer) i);
                    }
                }
            }
        }
    }

    public boolean isAlphabeticalOrdersEmpty() {
        return selectedAlphabeticalOrders == null || selectedAlphabeticalOrders.isEmpty();
    }

    public boolean isBrandFirst() {
        return brandFirst;
    }

    public boolean isFilterDisTranslate() {
        // Always false for Chinese; otherwise true only when filterDisTranslate is "1".
        if (SearchPageUtils.isChineseLanguage()){
            return false;
        }
        return TextUtils.equals("1", filterDisTranslate);
    }

    /**
     * 显示项数超过收起行数 * 3 时需要显示全部箭头，品质品牌只统计带 filtType 的项
     * */
    public boolean isNeedShowAllArrow() {
        List<Item> item = getItems();
        if (item == null) return false;

        // Always 3 per row here, whereas getCloseSize uses 2 when nexpandType is "2". For pro
        // brands, getProBrandItems may build and cache its list as a side effect.
        int createSize = 3;
        List<Item> items = isProBrand ? getProBrandItems() : getItems();
        int totalSize = getCloseLines() * createSize;
        return items.size() > totalSize;
    }

    public boolean isSelectedEmpty() {
        return selectedOrders == null || selectedOrders.isEmpty();
    }

    public boolean isSingleSelect() {
        // Radio, pro-brand and single groups all count as single-choice.
        return isRadio || isProBrand || isSingle;
    }

    public void resetSingleSelect() {
        if (selectedSingleOrder >= 0 && items.size() > selectedSingleOrder) {
            // Clears the mark with an empty string, whereas setSelectedSingleOrder writes null for
            // the value it unchecks.
            items.get(selectedSingleOrder).checked = "";
        }
        selectedSingleOrder = -1;
    }

    public void setBrandFirst(boolean brandFirst) {
        this.brandFirst = brandFirst;
    }

    public void setCloseLines(int closeLines) {
        this.closeLines = closeLines;
    }

    public void setNexpandSize(int nexpandSize) {
        this.nexpandSize = nexpandSize;
    }

    public void setOpenMaxLines(int openMaxLines) {
        this.openMaxLines = openMaxLines;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRealPositionForMai(int realPositionForMai) {
        this.realPositionForMai = realPositionForMai;
    }

    /**
     * Unchecks the old position by setting checked to null and marks the new one "YES", each only
     * when the index is in range and not -1. The stored index is updated even when items is null
     * or the index is out of range.
     */
    void setSelectedSingleOrder(int selectedSingleOrder) {
        if (items != null) {
            if (items.size() > this.selectedSingleOrder && this.selectedSingleOrder != -1) {
                items.get(this.selectedSingleOrder).checked = null;
            }
            if (items.size() > selectedSingleOrder && selectedSingleOrder != -1) {
                items.get(selectedSingleOrder).checked = "YES";
            }
        }
        this.selectedSingleOrder = selectedSingleOrder;
    }

    /**
     * The row width is 2 when nexpandType is "2", otherwise 3. With closeLines 0 the capacity is
     * 0, so any non-empty list shows the arrow. Otherwise the arrow needs more items than
     * closeLines times the row width, and a nexpandSize between 1 and items.size() - 1 must also
     * exceed that capacity. For example, closeLines 1, width 3 and 10 items give false for
     * nexpandSize 2, true for 5, and true for 0 or -1.
     */
    public boolean unifiedFilterIsNeedShowAllArrow() {
        List<Item> item = getItems();
        if (item == null)
            return false;
        List<Item> items = getItems();
        int createSize = TextUtils.equals("2", nexpandType) ? 2 : 3;
        int closeLines = getCloseLines();
        if (closeLines == 0) {
            int totalSize = closeLines * createSize;
            return items.size() > totalSize;
        } else {
            int totalSize = closeLines * createSize;
            if (totalSize < items.size()) {
                if (getNexpandSize() < items.size() && getNexpandSize() > 0) {
                    return getNexpandSize() > totalSize;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

}
