/*
 * Collects which filter options were exposed so they can be reported through MtaReporter, and
 * turns them into report strings and JSON arrays. Callers add categories and attribute values as
 * they are shown, and register attribute metadata with addUnifiedItemExpo. The getters read the
 * insertion-ordered set and map, and for attributes look up that metadata by name to add
 * explanation, image and value-id fields. Price and dispatch values are stored as given. clear
 * resets the price, the dispatch flag and the collected categories and attributes for a new round.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.mta2.MtaReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选-品类上报MTA模型
 */
public class SearchFilterExpoEntity {
    //分类expo的集合
    private LinkedHashSet<String> categoryItems;

    //属性筛选项expo结合
    private LinkedHashMap<String, LinkedHashSet<String>> unifiedParams;

    //属性筛选项完整性返回
    private List<UnifiedFilterForMta> unifiedFilterForMtaList;

    //价格筛选项expo结合
    private String priceParams;

    //自营筛选项expo集合
    private boolean dispatchExpo;

    //店铺筛选项expo集合
    private ShopFilterEntity shopFilterEntity;

    /**
     * The three collections are created here and never reassigned, so the other methods use them
     * without creating them again.
     */
    public SearchFilterExpoEntity() {
        this.categoryItems = new LinkedHashSet<>();
        this.unifiedParams = new LinkedHashMap<>();
        this.unifiedFilterForMtaList = new ArrayList<>();
    }

    /**
     * 分类
     */
    public void addCategoryItem(String item) {
        // The LinkedHashSet keeps first-seen order and drops duplicates, so a category exposed
        // twice is reported once, at its first position.
        categoryItems.add(item);
    }

    /**
     * 属性
     */
    public void addUnifiedItem(String unifiedName, String unifiedValue) {
        if (unifiedParams == null) {
            return;
        }

        LinkedHashSet<String> unifiedValueSet;
        // A name first seen with an empty value is stored with a null set, which records the
        // attribute without values; a later non-empty value replaces the null with a set; e.g.
        // ("100@Color", "") gives {100@Color=null}, then ("100@Color", "Red") gives
        // {100@Color=[Red]}, and adding Red again changes nothing.
        if (!unifiedParams.containsKey(unifiedName)) {
            if (!TextUtils.isEmpty(unifiedValue)) {
                unifiedValueSet = new LinkedHashSet<>();
            } else {
                unifiedValueSet = null;
            }
            unifiedParams.put(unifiedName, unifiedValueSet);
        } else {
            unifiedValueSet = unifiedParams.get(unifiedName);
            if (unifiedValueSet == null && !TextUtils.isEmpty(unifiedValue)) {
                unifiedValueSet = new LinkedHashSet<>();
                unifiedParams.put(unifiedName, unifiedValueSet);
            }
        }
        // Once a set exists for the name, an empty value is added to it like any other value.
        if (unifiedValueSet != null) {
            unifiedValueSet.add(unifiedValue);
        }
    }

    /**
     * 添加整理的属性
     */
    public void addUnifiedItemExpo (UnifiedFilterForMta unifiedFilterForMta) {
        // Entries are deduplicated by idName: the first one registered for a name is kept and
        // later ones are dropped; the empty-list branch adds without scanning.
        if (unifiedFilterForMta != null && unifiedFilterForMtaList != null) {
            if (unifiedFilterForMtaList.size() == 0) {
                unifiedFilterForMtaList.add(unifiedFilterForMta);
                return;
            }
            //进行重复处理
            for (UnifiedFilterForMta unifiedFilterForMta1 : unifiedFilterForMtaList) {
                if (unifiedFilterForMta1 != null && TextUtils.equals(unifiedFilterForMta1.idName, unifiedFilterForMta.idName)) {
                   return;
                }
            }
            //添加数据进行上报
            unifiedFilterForMtaList.add(unifiedFilterForMta);
        }
    }

    /**
     * 清空缓存的信息
     */

    public void clear() {
        // The collections are emptied in place rather than replaced.
        priceParams = null;
        categoryItems.clear();
        unifiedParams.clear();
        dispatchExpo = false;
        unifiedFilterForMtaList.clear();
    }

    /**
     * 获取分类筛选项
     */
    public JSONArray getCategoryJsonParams() {
        JSONArray categoryJson = new JSONArray();
        // Positions are 1-based in insertion order, so the first exposed category gets loc "1".
        int index = 1;
        for (String item: categoryItems) {
            JSONObject categoryObject = new JSONObject();
            // A failing put is only logged; the object, possibly only partly filled, is still
            // added and loc keeps counting.
            try {
                categoryObject.put("text", MtaReporter.valueOrDefault(item));
                categoryObject.put("loc", MtaReporter.valueOrDefault(String.valueOf(index)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            categoryJson.put(categoryObject);
            index++;
        }
        return categoryJson;
    }

    /**
     * 获取分类筛选项
     */
    public String getCategoryParams() {
        // Items are joined with "#" and the trailing "#" is removed, e.g. Phones and Cases give
        // "Phones#Cases"; no items give "".
        StringBuilder sb = new StringBuilder();
        for (String item: categoryItems) {
            sb.append(item);
            sb.append("#");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取价格筛选项
     */
    public String getPriceParams() {
        return priceParams;
    }

    /**
     * 获取属性筛选项
     */
    public JSONArray getUnifiedExpoJsonParams() {
        JSONArray jsonArray =  new JSONArray();
        // One try covers the whole loop, so an exception stops it and the entries built up to that
        // point are returned.
        try {
            // index counts every entry with a non-empty key, keys without "@" included, so pos can
            // skip numbers; e.g. keys "Brand" then "100@Color" give Color pos "2".
            int index = 1;
            for (Map.Entry<String, LinkedHashSet<String>> entry : unifiedParams.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                Set<String> values = unifiedParams.get(entry.getKey());
                JSONObject itemObject = new JSONObject();
                //判断是不是属性
                UnifiedFilterForMta unifiedFilterForMtaTemp = null;
                // Only a key of the form id@name with a non-empty id is split, attrid taking the
                // text before the first "@" and attrname the rest; a key without "@" or starting
                // with one gets neither, and no metadata lookup.
                if (entry.getKey().indexOf("@") > 0) {
                    itemObject.put("attrid", entry.getKey().substring(0,entry.getKey().indexOf("@")));
                    itemObject.put("pos", String.valueOf(index));
                    String attrName = entry.getKey().substring(entry.getKey().indexOf("@") + 1, entry.getKey().length());
                    itemObject.put("attrname", attrName);
                    //查找属性名对应的完整属性信息
                    for (UnifiedFilterForMta unifiedFilterForMta : unifiedFilterForMtaList) {
                        if (unifiedFilterForMta != null &&  TextUtils.equals(unifiedFilterForMta.expandSortName, attrName)) {
                            itemObject.put("isExplain", TextUtils.isEmpty(unifiedFilterForMta.expandExplain) ? "0" : "1");
                            unifiedFilterForMtaTemp = unifiedFilterForMta;
                            itemObject.put("type", MtaReporter.valueOrDefault(unifiedFilterForMta.nexpandType));
                            itemObject.put("b_search", unifiedFilterForMta.bSearch == null ? "-100" : new JSONObject(unifiedFilterForMta.bSearch.getInnerMap()));
                            break;
                        }
                    }
                }
               //具体的属性值信息
                if (values != null && values.size() != 0) {
                    int loc = 1;
                    JSONArray jsonArraySub = new JSONArray();
                    for (String item: values) {
                        JSONObject itemObjectSub = new JSONObject();
                        itemObjectSub.put("text", MtaReporter.valueOrDefault(item));
                        itemObjectSub.put("loc", String.valueOf(loc));
                        itemObjectSub.put("isWord", "0");
                        itemObjectSub.put("isPic", "0");
                        itemObjectSub.put("value_id", "-100");
                        //按展示名称匹配属性值，补充说明、图片和值id
                        if (unifiedFilterForMtaTemp != null && unifiedFilterForMtaTemp.item != null) {
                            for (UnifiedFilterItemForMta unifiedFilterItemForMta : unifiedFilterForMtaTemp.item) {
                                if (unifiedFilterItemForMta == null) {
                                    continue;
                                }
                                if (TextUtils.equals(unifiedFilterItemForMta.showName, item)) {
                                    if (TextUtils.equals(unifiedFilterForMtaTemp.nexpandType, "2")) {
                                        itemObjectSub.put("isWord", TextUtils.isEmpty(unifiedFilterItemForMta.explain) ? "0" : "1");

                                    } else {
                                        itemObjectSub.put("isWord", "0");
                                    }
                                    if (TextUtils.equals(unifiedFilterForMtaTemp.nexpandType, "3")) {
                                        itemObjectSub.put("isPic", TextUtils.isEmpty(unifiedFilterItemForMta.showImg) ? "0" : "1");
                                    } else {
                                        itemObjectSub.put("isPic", "0");
                                    }
                                    itemObjectSub.put("value_id", MtaReporter.valueOrDefault(unifiedFilterItemForMta.valueId));

                                }
                            }
                        }


                        jsonArraySub.put(itemObjectSub);
                        loc++;
                    }
                    itemObject.put("detail", jsonArraySub);
                    jsonArray.put(itemObject);

                } else {
                    jsonArray.put(itemObject);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 获取属性筛选项
     */
    public String getUnifiedExpoParams() {
        // Writes "key::v1#v2" for each key followed by "_", and "key::-100#" for a key without
        // values, then drops the final separator; e.g. {100@Color=[Red, Blue], 200@Size=null}
        // gives "100@Color::Red#Blue_200@Size::-100".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, LinkedHashSet<String>> entry : unifiedParams.entrySet()) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            sb.append(entry.getKey());
            sb.append("::");
            Set<String> values = unifiedParams.get(entry.getKey());
            if (values == null || values.size() == 0) {
                sb.append("-100#");
                continue;
            }
            if (values.size() > 0) {
                for (String item: values) {
                    sb.append(item);
                    sb.append("#");
                }
                // Turns the trailing "#" after the last value into "_", the separator before the
                // next key.
                sb.deleteCharAt(sb.length() - 1);
                sb.append("_");
            }
            continue;
        }
        // Removes the last separator, which is "_" or "#" depending on whether the last key had
        // values.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 是否选择了自营
     */
    public boolean isDispatchExpo() {
        return dispatchExpo;
    }

    /**
     * 是否选择了自营
     */
    public void setDispatchExpo(boolean dispatchExpo) {
        this.dispatchExpo = dispatchExpo;
    }

    /**
     * 设置价格筛选项
     */
    public void setPriceParams(String priceParams) {
        this.priceParams = priceParams;
    }

}
