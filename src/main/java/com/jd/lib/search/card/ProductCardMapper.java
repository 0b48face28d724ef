/*
 * Resolves card ids such as "lbsStyle12_GRID" to view classes. The constructor fills an
 * id-to-class-name table, and registerClass adds or replaces entries in it. getClassById turns a
 * name into a loaded Class through the application class loader and caches the result per id.
 * Lookups check the cache first, then the name table, then load the class, so a class that loaded
 * successfully is reused on later calls. isYxCard separately tells whether a wareType equals the
 * fixed special-card value.
 */
package com.jd.lib.search.card;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.search.util.SearchDataUtils;

import java.util.HashMap;

/**
 * 商品卡片类映射器，使用方法：
 * class类名获取：ProductCardMapper.getInstance().getClassById(context, "卡片ID")
 */
public class ProductCardMapper {

    /** 特殊品卡的wareType */
    private String wareTypeLbsYx = "lbsStoreStyle12";

    /**
     * map的key为卡片id，value为全路径类名
     */
    private HashMap<String, String> cardMap;
    /**
     * Cache of loaded classes keyed by card id. Ids that share a class name, such as
     * "lbsStyle12_GRID" and "lbsStoreStyle12_GRID", get separate entries holding the same Class.
     */
    private HashMap<String, Class<?>> cardClassMap = new HashMap<>();


    private static class CardManager {
        /**
         * Holder idiom: the instance is created when CardManager is first used, which getInstance
         * triggers, and JVM class initialization runs that creation once.
         */
        private static final ProductCardMapper INSTANCE = new ProductCardMapper();

        static ProductCardMapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例实例
     */
    public static ProductCardMapper getInstance() {
        return CardManager.getInstance();
    }

    /**
     * 配置卡片id与类名的对应关系
     */
    public ProductCardMapper() {
        this.cardMap = new HashMap<>();
        // Keys are a card id plus "_LIST" or "_GRID", and values are fully qualified names loaded
        // later by getClassById, so a misspelled name only shows up as a null result there.
        cardMap.put("lbsStyle12_LIST","com.jd.lib.omnichannelsearch.lbscard.view.cardview.ProductListAItemView");
        cardMap.put("lbsStyle12_GRID","com.jd.lib.omnichannelsearch.lbscard.view.cardview.ProductGridAItemView");
        cardMap.put("lbsStoreStyle12_LIST","com.jd.lib.omnichannelsearch.lbscard.view.cardview.LbsStoreListAItemView");
        cardMap.put("lbsStoreStyle12_GRID","com.jd.lib.omnichannelsearch.lbscard.view.cardview.ProductGridAItemView");

        cardMap.put("lbsHourInsert_LIST","com.jd.lib.omnichannelsearch.lbscard.view.cardview.HourInsertListItemView");
        cardMap.put("lbsHourInsert_GRID","com.jd.lib.omnichannelsearch.lbscard.view.cardview.HourInsertGridItemView");
        cardMap.put("lbsRankInsert_LIST","com.jd.lib.omnichannelsearch.lbscard.view.cardview.SignatureRankingListItemView");
        cardMap.put("lbsRankInsert_GRID","com.jd.lib.omnichannelsearch.lbscard.view.cardview.SignatureRankingGridItemView");
    }

    /**
     * 根据id到容器中获取Class
     */
    private Class getCacheClass(String id){
        if(!SearchDataUtils.hasNullArg(cardClassMap) && cardClassMap.containsKey(id)){
            return cardClassMap.get(id);
        }
        return null;
    }


    /**
     * 保存class到容器中
     */
    private void saveClass(String id,Class<?> clazz){
        if(SearchDataUtils.hasNullArg(cardClassMap,clazz)){
            return;
        }
        cardClassMap.put(id,clazz);
    }

    /**
     * 根据id获取class
     */
    public Class getClassById(Context context,String id){
        //检查缓存，存在则直接返回
        Class clazz = getCacheClass(id);
        if(clazz != null){
            return clazz;
        }
        //根据类名完成class获取
        String className = getInstance().getClassNameById(id);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Loading failures are caught below and return null without caching anything, so a
            // later call for the same id tries to load again.
            clazz = context.getApplicationContext().getClassLoader().loadClass(className);
            //存缓存
            saveClass(id,clazz);
            return clazz;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据id获取类名
     */
    public String getClassNameById(String id) {
        // Unknown, null or empty ids give null; for example "lbsRankInsert_GRID" gives the
        // SignatureRankingGridItemView name.
        if (TextUtils.isEmpty(id) || !cardMap.containsKey(id)) {
            return null;
        }
        return cardMap.get(id);
    }

    /**
     * 是否是特殊的品卡
     * @param wareType wareType
     * @return true - 特殊的品卡
     */
    public boolean isYxCard(String wareType) {
        // Exact match only: "lbsStoreStyle12" gives true, while "lbsStoreStyle12_LIST" gives
        // false.
        return TextUtils.equals(wareType, wareTypeLbsYx);
    }

    /**
     * 注册业务类
     * @param clsName     全路径类名
     * @param businessId 类id标识
     * @return 是否注册成功
     */
    public boolean registerClass(String clsName, String businessId) {
        if (TextUtils.isEmpty(clsName) || TextUtils.isEmpty(businessId)) {
            return false;
        }
        if (cardMap == null) {
            cardMap = new HashMap<>();
        }
        // An existing id, built-in or registered, is overwritten. When either argument is null or
        // empty, the method returns false before this point and the table is unchanged.
        cardMap.put(businessId, clsName);
        return true;
    }

}
