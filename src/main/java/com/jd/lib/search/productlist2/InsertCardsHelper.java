/*
 * Inserts server-provided cards into the list-mode and grid-mode ware lists at the positions keyed
 * in the parsed InsertCardsInfoEntity. insertCards first merges any card data from the page
 * entity, then takes one of two paths. With the degrade switch on, each list is filled separately
 * with its own resume position and attached flag. Otherwise both lists get the same bean at the
 * same index under a shared position and flag. clear drops all parsed state, so positions and
 * attached flags start over.
 */
package com.jd.lib.search.productlist2;

import android.util.SparseArray;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.InsertCardsInfoEntity;
import com.jd.lib.search.core.model.entity.Search.CardEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;

/**
 * @Description 将插卡数据映射进列表展示数据。
 */
public class InsertCardsHelper {
    private InsertCardsInfoEntity insertCardsInfo;
    private com.jd.lib.search.presenter.ProductListPresenter searchHost;
    public InsertCardsHelper(com.jd.lib.search.presenter.ProductListPresenter host) {
        searchHost = host;
    }

    public final void clear() {
        if (insertCardsInfo != null) {
            insertCardsInfo = null;
        }
    }


    /**
     * Fills one list for one mode, resuming from that mode's last inserted index and stopping at
     * the current list end.
     */
    private void insertCardsAt(ArrayList wareInfoList, boolean isList) {
        if (insertCardsInfo == null
                || wareInfoList == null
                || insertCardsInfo.cardLinearSparseArray == null
                || insertCardsInfo.cardLinearSparseArray.size() == 0) {
            return;
        }

        int startPosition = isList
                ? insertCardsInfo.listLastPositon
                : insertCardsInfo.girdLastPositon;

        // The upper bound is raised after each insert, so keys up to the grown list size are still
        // reached. Example: size 10 with a card keyed at 10 appends it at the end. Indices below
        // zero are passed over.
        for (int i = startPosition, n = wareInfoList.size(); i <= n; i++) {
            if (i < 0) {
                continue;
            }
            CardEntity v = insertCardsInfo.cardLinearSparseArray.get(i);
            // Cards already attached in this mode are skipped, so a later call for the next page
            // does not insert them twice.
            if (v == null || isList && v.listAttached || !isList && v.gridAttached) {
                continue;
            }

            final WareInfoBean bean = new WareInfoBean();
            bean.postion = com.jd.lib.search.util.SearchDataUtils.parseInt(-1, v.tagPos);
            bean.oneProductJDJSONObject = v.originData;
            // The card's original JSON object is stored on the bean and then given the tracking
            // key, so the card data itself gains isv_pageData.
            bean.oneProductJDJSONObject.put("isv_pageData",
                    searchHost.buildWareTrackParams(
                            searchHost.getFilterPresenter().getSearchData().getProductList(), bean));
            bean.tnTemplate = v.tnTemplate;

            if (wareInfoList.size() >= i) {
                if (isList) {
                    insertCardsInfo.listLastPositon = i;
                    v.listAttached = true;
                } else {
                    insertCardsInfo.girdLastPositon = i;
                    v.gridAttached = true;
                }
                wareInfoList.add(i, bean);
                n++;
            }
        }
    }

    public final void insertCards(ProductListEntity entity, ArrayList wareInfoList, ArrayList gridWareInfoList) {
        if (searchHost == null
                || searchHost.intentEntity == null) {
            return;
        }
        if (entity != null
                && entity.insertCardsInfo != null
                && entity.insertCardsInfo.cards != null) {
            if (insertCardsInfo == null) {
                insertCardsInfo = new InsertCardsInfoEntity();
            }
            insertCardsInfo.parseMidTagDataNew(entity.insertCardsInfo.cards);
        }

        // With the mobile config switch on, list and grid are handled independently, and the
        // shared lastPositon and attached fields are left untouched.
        boolean switchCardDegrada = com.jd.lib.search.util.SearchPageUtils.isMobileConfigSwitchOn(
                "switchSearchShareWareInfoDegrade");
        if (switchCardDegrada) {
            insertCardsAt(wareInfoList, true);
            insertCardsAt(gridWareInfoList, false);
            return;
        }

        // The shared path needs both lists non-null, unlike the per-mode path, which skips only
        // the null one.
        if (insertCardsInfo == null
                || wareInfoList == null
                || gridWareInfoList == null
                || insertCardsInfo.cardLinearSparseArray == null
                || insertCardsInfo.cardLinearSparseArray.size() == 0) {
            return;
        }

        for (int i = insertCardsInfo.lastPositon, n = wareInfoList.size(); i <= n; i++) {
            if (i < 0) {
                continue;
            }
            CardEntity v = insertCardsInfo.cardLinearSparseArray.get(i);
            if (v == null || v.attached) {
                continue;
            }

            final WareInfoBean bean = new WareInfoBean();
            bean.postion = com.jd.lib.search.util.SearchDataUtils.parseInt(-1, v.tagPos);
            bean.oneProductJDJSONObject = v.originData;
            bean.oneProductJDJSONObject.put("isv_pageData",
                    searchHost.buildWareTrackParams(
                            searchHost.getFilterPresenter().getSearchData().getProductList(), bean));
            bean.tnTemplate = v.tnTemplate;

            // The same bean instance goes into both lists at index i, so list and grid share one
            // object.
            if (wareInfoList.size() >= i && gridWareInfoList.size() >= i) {
                insertCardsInfo.lastPositon = i;
                v.attached = true;
                wareInfoList.add(i, bean);
                gridWareInfoList.add(i, bean);
                n++;
            }
        }
    }
}
