/*
 * Turns belt ad shop entries into WareInfoBean rows and inserts them into a product list in place,
 * at the index given by each shop's flowOrder. There are four public entry points: template (tn)
 * or plain data, each with or without a logid. All four pass each shop through isValidBeltAdShop
 * first. Shops are handled in list order, and each insertion shifts the rows after it, so a later
 * flowOrder counts against a list that already holds the earlier ads. The two methods without
 * logid adjust the index when the row just before it has positionType 1, while the logid methods
 * insert at the exact index.
 */
package com.jd.lib.search.productlist2;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.ProductCardHelper;
import com.jd.lib.search.core.model.entity.productlist.BeltAdShopEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告店铺插入商品列表的工具类
 */
public class BeltAdShopInserter {

    /**
     * 将广告店铺（模板模式）插入到商品列表指定位置
     *
     * @param tnBeltAdShop   广告店铺模板模式数据实体
     * @param objectList     商品列表，广告店铺会被插入到其中
     * @param isLastPosition 为 true 时不插入
     * @param currentPageNum 当前页码
     * @param entity         列表实体对象，用于解析 tn 模板
     * @param presenter      用于生成 isv_pageData，可为空
     */
    public static void insertTnBeltAdShops(ProductListEntity.TnBeltAdShopEntity tnBeltAdShop,
                                           List<WareInfoBean> objectList,
                                           boolean isLastPosition,
                                           int currentPageNum,
                                           ProductListEntity entity,
                                           ProductListPresenter presenter) {
        // A null input or isLastPosition set to true leaves objectList unchanged.
        if (tnBeltAdShop == null) {
            return;
        }
        if (objectList == null) {
            return;
        }
        if (isLastPosition) {
            return;
        }
        List<BeltAdShopEntity> beltAdShopList = tnBeltAdShop.beltAdShop;
        if (beltAdShopList == null) {
            return;
        }
        for (BeltAdShopEntity shop : beltAdShopList) {
            // A shop that fails validation is skipped and takes no slot, so it does not shift the
            // rows inserted after it.
            if (!isValidBeltAdShop(shop)) {
                continue;
            }
            WareInfoBean beltAdBean = new WareInfoBean();
            beltAdBean.beltAdShop = shop;
            // The template is parsed again for every shop from the same tnTemplateIdx and entity,
            // so each bean holds its own parse result.
            beltAdBean.tnTemplate = ProductCardHelper.parseTnTemplate(tnBeltAdShop.tnTemplateIdx, entity);
            // The JSON object must be set on the bean before the presenter call below, because
            // "isv_pageData" is put into this same object.
            JDJSONObject object = new JDJSONObject();
            object.put("beltAdShop", shop);
            beltAdBean.oneProductJDJSONObject = object;
            if (presenter != null) {
                // The presenter gets the bean before currentPageNum is assigned a few lines below.
                JDJSONObject saveMap = presenter.buildWareTrackParams(entity, beltAdBean);
                beltAdBean.oneProductJDJSONObject.put("isv_pageData", saveMap);
            }
            beltAdBean.currentPageNum = currentPageNum;
            // The page number is also written into the shop entity itself, which changes the
            // element held in the caller's beltAdShop list.
            beltAdBean.beltAdShop.currentPageNum = currentPageNum;

            // A negative parse result skips the shop, and 0 places it at the head of the list.
            int position = SearchDataUtils.parseInt(-1, shop.flowOrder);
            if (position > 0) {
                // Positions past the list size are skipped; for example, flowOrder 12 on a 10-row
                // list inserts nothing.
                if (objectList.size() >= position) {
                    // 前一项 positionType 为 1 时顺延一位插入
                    if (objectList.get(position - 1).positionType == 1) {
                        // Example: flowOrder 4, where the row at index 3 has positionType 1. With
                        // 10 rows the ad goes to index 5 instead of 4. With only 4 rows there is
                        // no index 5, so it falls back to index 3, in front of that row.
                        if (objectList.size() >= position + 1) {
                            objectList.add(position + 1, beltAdBean);
                        } else {
                            objectList.add(position - 1, beltAdBean);
                        }
                    } else {
                        // Normal case: the index equals flowOrder, so flowOrder 4 lands right
                        // after the fourth existing row.
                        objectList.add(position, beltAdBean);
                    }
                }
            } else if (position == 0) {
                objectList.add(position, beltAdBean);
            }
        }
    }

    /**
     * 将广告店铺（普通模式）插入到商品列表指定位置
     *
     * @param beltAdShopList 广告店铺数据实体集合
     * @param objectList     商品列表，广告店铺会被插入到其中
     * @param isLastPosition 为 true 时不插入
     * @param currentPageNum 当前页码
     */
    public static void insertBeltAdShops(List<BeltAdShopEntity> beltAdShopList,
                                          List<WareInfoBean> objectList,
                                          boolean isLastPosition,
                                          int currentPageNum) {
        // Same guards and placement rules as insertTnBeltAdShops, but the row is plain. The shop
        // goes into beltAdShopEntity with wareType "beltAdShop", and no template, JSON object or
        // tracking params are built.
        if (beltAdShopList == null) {
            return;
        }
        if (objectList == null) {
            return;
        }
        if (isLastPosition) {
            return;
        }
        for (BeltAdShopEntity shop : beltAdShopList) {
            if (!isValidBeltAdShop(shop)) {
                continue;
            }
            WareInfoBean beltAdBean = new WareInfoBean();
            beltAdBean.beltAdShopEntity = shop;
            beltAdBean.wareType = "beltAdShop";
            beltAdBean.currentPageNum = currentPageNum;
            // This changes the shared shop entity in the caller's list, as in the template
            // variant.
            beltAdBean.beltAdShopEntity.currentPageNum = currentPageNum;

            int position = SearchDataUtils.parseInt(-1, shop.flowOrder);
            if (position > 0) {
                if (objectList.size() >= position) {
                    // 前一项 positionType 为 1 时顺延一位插入
                    if (objectList.get(position - 1).positionType == 1) {
                        if (objectList.size() >= position + 1) {
                            objectList.add(position + 1, beltAdBean);
                        } else {
                            objectList.add(position - 1, beltAdBean);
                        }
                    } else {
                        objectList.add(position, beltAdBean);
                    }
                }
            } else if (position == 0) {
                objectList.add(position, beltAdBean);
            }
        }
    }

    /**
     * 将广告店铺（模板模式，带 logid）插入到商品列表指定位置
     *
     * @param tnBeltAdShop   广告店铺模板模式数据实体
     * @param objectList     商品列表，广告店铺会被插入到其中
     * @param isLastPosition 为 true 时不插入
     * @param currentPageNum 当前页码
     * @param logid          写入每个广告项的 logid
     * @param entity         列表实体对象，用于解析 tn 模板
     * @param presenter      用于生成 isv_pageData，可为空
     */
    public static void insertTnBeltAdShopsWithLogid(ProductListEntity.TnBeltAdShopEntity tnBeltAdShop,
                                                     ArrayList objectList,
                                                     boolean isLastPosition,
                                                     int currentPageNum,
                                                     String logid,
                                                     ProductListEntity entity,
                                                     ProductListPresenter presenter) {
        // objectList has no null check here, so callers must pass a non-null list.
        if (tnBeltAdShop == null) {
            return;
        }
        if (isLastPosition) {
            return;
        }
        List<BeltAdShopEntity> beltAdShopList = tnBeltAdShop.beltAdShop;
        if (beltAdShopList == null) {
            return;
        }
        for (BeltAdShopEntity shop : beltAdShopList) {
            if (!isValidBeltAdShop(shop)) {
                continue;
            }
            WareInfoBean beltAdBean = new WareInfoBean();
            beltAdBean.beltAdShop = shop;
            // Every bean built in this call gets the same logid.
            beltAdBean.logid = logid;
            beltAdBean.tnTemplate = ProductCardHelper.parseTnTemplate(tnBeltAdShop.tnTemplateIdx, entity);
            JDJSONObject object = new JDJSONObject();
            object.put("beltAdShop", shop);
            beltAdBean.oneProductJDJSONObject = object;
            if (presenter != null) {
                JDJSONObject saveMap = presenter.buildWareTrackParams(entity, beltAdBean);
                beltAdBean.oneProductJDJSONObject.put("isv_pageData", saveMap);
            }
            beltAdBean.currentPageNum = currentPageNum;
            beltAdBean.beltAdShop.currentPageNum = currentPageNum;

            // extension_id is copied from the shop onto the row bean.
            beltAdBean.extension_id = shop.extension_id;

            int position = SearchDataUtils.parseInt(-1, shop.flowOrder);
            // Any index from 0 to the list size is used as is, with no positionType adjustment;
            // for example, flowOrder 10 on a 10-row list appends the ad at the end.
            if (position >= 0 && objectList.size() >= position) {
                objectList.add(position, beltAdBean);
            }
        }
    }

    /**
     * 将广告店铺（普通模式，带 logid）插入到商品列表指定位置
     *
     * @param beltAdShopList 广告店铺数据实体集合
     * @param objectList     商品列表，广告店铺会被插入到其中
     * @param isLastPosition 为 true 时不插入
     * @param currentPageNum 当前页码
     * @param logid          写入每个广告项的 logid
     */
    public static void insertBeltAdShopsWithLogid(List beltAdShopList,
                                                    ArrayList objectList,
                                                    boolean isLastPosition,
                                                    int currentPageNum,
                                                    String logid) {
        // objectList has no null check here either, so the caller must supply a list.
        if (beltAdShopList == null) {
            return;
        }
        if (isLastPosition) {
            return;
        }
        // The raw list is cast element by element in the loop. Every element must be a
        // BeltAdShopEntity or null (null is dropped by validation); any other type throws
        // ClassCastException.
        for (BeltAdShopEntity shop : (List<BeltAdShopEntity>) beltAdShopList) {
            if (!isValidBeltAdShop(shop)) {
                continue;
            }
            WareInfoBean beltAdBean = new WareInfoBean();
            beltAdBean.beltAdShopEntity = shop;
            beltAdBean.logid = logid;
            beltAdBean.wareType = "beltAdShop";
            beltAdBean.currentPageNum = currentPageNum;
            beltAdBean.beltAdShopEntity.currentPageNum = currentPageNum;

            beltAdBean.extension_id = shop.extension_id;

            int position = SearchDataUtils.parseInt(-1, shop.flowOrder);
            // Same exact-index placement as insertTnBeltAdShopsWithLogid.
            if (position >= 0 && objectList.size() >= position) {
                objectList.add(position, beltAdBean);
            }
        }
    }

    /**
     * 校验广告店铺数据是否有效，至少需要 3 个子链接才插入
     *
     * @param beltAdShop 广告店铺数据实体
     * @return 数据有效返回 true，否则返回 false
     */
    private static boolean isValidBeltAdShop(BeltAdShopEntity beltAdShop) {
        if (beltAdShop == null) {
            return false;
        }
        // A null childLinks, or one with two entries, yields false; three or more entries yield
        // true.
        return beltAdShop.childLinks != null && beltAdShop.childLinks.size() >= 3;
    }
}
