/*
 * Builds a brand filter from JSON in two forms: a plain list from items, kept as parallel id and
 * name arrays, and a letter-indexed list from alphabeticalItems, flattened into a sorted model
 * list. The constructor runs the whole parse once, and sortAlphabetKeys must run before
 * initSortModel because the latter walks alphabetKeysArray. getValues then picks the flat or
 * alphabet names by isSortByAlphabet, and selectedOrders holds the positions chosen last time,
 * which reset empties.
 */
package com.jd.lib.search.core.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FilterBrand implements Serializable {

    private static final String TAG = FilterBrand.class.getSimpleName();

    private static final long serialVersionUID = 7618183067750831515L;
    /**
     * Parallel to values: keys[i] is the valueId, as a string, of the brand named values[i].
     */
    private String[] keys;
    private String[] values;
    /**
     * Maps each JSON letter key to its parsed items; a key whose array is empty or fails to parse
     * is left out of both this map and alphabetKeys.
     */
    private HashMap<String, List<Item>> alphabetValueMap;
    private ArrayList<String> alphabetKeys;
    /**
     * Index letters in display order, one char per alphabetKeys entry, with non-letter headers
     * first.
     */
    private char[] alphabetKeysArray;
    public boolean isSortByAlphabet;
    private List<AlphabeItem> sortModelList;
    /**
     * alphabetValues and expandSortIds run parallel to sortModelList, holding each entry's name
     * and valueId string.
     */
    private String[] alphabetValues;
    private String[] expandSortIds;
    /**
     * 上次操作选中的位移排序后的list的position
     */
    public List<Integer> selectedOrders;

    /**
     * Only clears the list in place; a null list stays null.
     */
    public void reset() {
        if (selectedOrders != null) {
            selectedOrders.clear();
        }
    }

    public FilterBrand(JDJSONObject filterBrand) {
        initFilterBrand(filterBrand);
    }

    private void initFilterBrand(JDJSONObject filterBrand) {
        if (filterBrand != null) {
            isSortByAlphabet = false;// 默认使用正常顺序显示
            JDJSONArray itemArray = filterBrand.optJSONArray("items");// 品牌列表
            if (itemArray != null && !itemArray.isEmpty()) {
                int valueSize = itemArray.size();
                values = new String[valueSize];
                keys = new String[valueSize];
                for (int i = 0; i < valueSize; i++) {
                    JDJSONObject itemObj = itemArray.getJSONObject(i);
                    int id = itemObj.optInt("valueId");
                    String filterValue = itemObj.optString("showName");
                    keys[i] = String.valueOf(id);
                    values[i] = filterValue;
                }
                isSortByAlphabet = false;// 默认使用正常顺序显示
            }
            JDJSONObject itemArrayWithAlphabetObj = filterBrand
                    .optJSONObject("alphabeticalItems");// 带字母索引的品牌列表
            if (itemArrayWithAlphabetObj != null) {
                if (alphabetKeys == null) {
                    alphabetKeys = new ArrayList<String>();
                }
                if (alphabetValueMap == null) {
                    alphabetValueMap = new HashMap<String, List<Item>>();
                }
                Set<String> keys = itemArrayWithAlphabetObj.keySet();
                for (String key : keys) {
                    JDJSONArray jsonArray = itemArrayWithAlphabetObj.optJSONArray(key);
                    List<Item> list = getAlphabetList(jsonArray);
                    if (list != null && list.size() > 0) {
                        alphabetKeys.add(key);
                        alphabetValueMap.put(key, list);
                    }
                }
                // Both steps run only when at least one letter group has items, so with no usable
                // group alphabetKeysArray, sortModelList and the two parallel arrays stay null.
                if (alphabetKeys.size() > 0) {
                    sortAlphabetKeys(); //字母头按照A，B，C这样排序，其它无字母的标头排在最前面
                    initSortModel();
                }
            }
        }
    }

    /**
     * 初始化本地排序用的数据
     */
    private void initSortModel() {
        // Walks letters in alphabetKeysArray order and looks each up as a one-character string, so
        // only map keys equal to that character add items; within a letter, items keep their JSON
        // order.
        sortModelList = new ArrayList<AlphabeItem>();
        int alphabetKeysSize = alphabetKeys.size();
        for (int i = 0; i < alphabetKeysSize; i++) {
            String alphabetKey = String.valueOf(alphabetKeysArray[i]);
            List<Item> alphabetItem = alphabetValueMap.get(alphabetKey);
            if (alphabetItem != null && alphabetItem.size() > 0) {
                int alphabetItemSize = alphabetItem.size();
                for (int j = 0; j < alphabetItemSize; j++) {
                    AlphabeItem item = new AlphabeItem(alphabetKey,
                            alphabetItem.get(j).showName, alphabetItem.get(j).valueId);
                    sortModelList.add(item);
                }
            }
        }
        int sortSize = sortModelList.size();
        alphabetValues = new String[sortSize];
        expandSortIds = new String[sortSize];
        for (int i = 0; i < sortSize; i++) {
            alphabetValues[i] = sortModelList.get(i).showName;
            expandSortIds[i] = String.valueOf(sortModelList.get(i).valueId);
        }
    }

    /**
     * 将keyList按照A,B,C字母的顺序排序
     */
    private void sortAlphabetKeys() {
        int alphabetSize = alphabetKeys.size();
        alphabetKeysArray = new char[alphabetSize];
        List<String> noAlphabetList = new ArrayList<String>();
        int alphabetIndex = 0;
        for (int i = 0; i < alphabetSize; i++) {
            String key = alphabetKeys.get(i);
            // Upper-casing makes 'b' and 'B' both count as letters; the char range 65 to 90 is 'A'
            // to 'Z'.
            char alphabetChar = key.toUpperCase().charAt(0);
            if (alphabetChar >= 65 && alphabetChar <= 90) {
                alphabetKeysArray[alphabetIndex] = alphabetChar;
                alphabetIndex++;
            } else {
                noAlphabetList.add(key);
            }
        }
        // Unused slots still hold '\0', which sorts before every letter, so the sort leaves them
        // at the front for the non-letter headers. Example: keys b, #, A fill [B, A, \0], sort to
        // [\0, A, B], and the loop below writes # into slot 0, giving [#, A, B].
        Arrays.sort(alphabetKeysArray);
        // Non-letter headers keep their keySet order, and only their first character is kept.
        for (int i = 0; i < alphabetSize - alphabetIndex; i++) {
            alphabetKeysArray[i] = noAlphabetList.get(i).charAt(0);
        }
    }

    /**
     * Never returns null: a null or empty array, or a parse exception, yields an empty list, which
     * the caller then skips.
     */
    private List<Item> getAlphabetList(JDJSONArray jsonArray) {
        List<Item> list = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            try {
                list = JDJSON.parseArray(jsonArray.toString(), Item.class);
            } catch (Exception e) {
                // 解析失败时返回空列表
            }
        }
        if (list == null) {
            list = new ArrayList<Item>();
        }
        return list;
    }

    /**
     * Either array can be null if its JSON part was missing.
     */
    public String[] getValues() {
        if (isSortByAlphabet) {
            return alphabetValues;
        } else {
            return values;
        }
    }


    public char[] getAlphabetKeysArray() {
        return alphabetKeysArray;
    }

    public List<AlphabeItem> getSortModelList() {
        return sortModelList;
    }

    public List<Integer> getSelectedOrders() {
        return selectedOrders;
    }

    public void setSelectedOrders(List<Integer> selectedOrders) {
        this.selectedOrders = selectedOrders;
    }


}
