/*
 * Turns parsed middle-tag floors into WareInfoBean rows and inserts them into the list-mode and
 * grid-mode ware lists at each floor's key position. insertMidTags skips converge pages, clears
 * floors not yet inserted and reparses the response's middleTags array and uet object. It then
 * fills the list array and the grid array in turn. Each mode keeps its own resume position and
 * attached flag, so a floor placed in one mode can still be placed in the other, but never twice
 * in the same mode.
 */
package com.jd.lib.search.productlist2;

import android.text.TextUtils;
import android.util.SparseArray;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.MiddleTagDataEntity;
import com.jd.lib.search.core.model.entity.Search.MidTagTopEntity;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 将中置 tag 数据映射进列表展示数据。
 */
public class MiddleTagHelper {
    private MiddleTagDataEntity midTagData;
    private com.jd.lib.search.presenter.ProductListPresenter searchHost;
    public MiddleTagHelper(com.jd.lib.search.presenter.ProductListPresenter host) {
        searchHost = host;
    }

    public final void clear() {
        if (midTagData != null) {
            midTagData = null;
        }
    }

    private void attachMidTags(ArrayList wareInfoList, boolean isList) {
        if (midTagData == null
                || wareInfoList == null
                || midTagData.midTagLinearSparseArray == null
                || midTagData.midTagLinearSparseArray.size() == 0) {
            return;
        }

        int startPosition = isList
                ? midTagData.listLastPositon
                : midTagData.girdLastPositon;

        // The upper bound grows with each insertion, so the scan still reaches keys up to the new
        // list end. Indices below zero are passed over.
        for (int i = startPosition, n = wareInfoList.size(); i <= n; i++) {
            if (i < 0) {
                continue;
            }
            MidTagTopEntity v = midTagData.midTagLinearSparseArray.get(i);
            // Tags with an empty tag list or fewer than 4 entries are never inserted.
            if (v == null || isList && v.listAttached || !isList && v.gridAttached
                    || !com.jd.lib.search.util.SearchDataUtils.isNotEmptyList(v.tagList)
                    || v.tagList.size() < 4) {
                continue;
            }
            List<ProductTagEntity> tagsList = v.tagList;

            final WareInfoBean bean = new WareInfoBean();
            bean.postion = com.jd.lib.search.util.SearchDataUtils.parseInt(-1, v.tagPos);
            // The floor's original JSON is put on the bean and then gains the isv_pageData
            // tracking key.
            bean.oneProductJDJSONObject = v.originData;
            bean.oneProductJDJSONObject.put("isv_pageData",
                    searchHost.buildWareTrackParams(
                            searchHost.getFilterPresenter().getSearchData().getProductList(), bean));

            bean.floorName = v.floorName;
            bean.floorIconUrl = v.floorIconUrl;
            // logid takes the presenter's channelKeyword, and currentPageNum is read from the
            // filter presenter at insert time.
            bean.logid = searchHost.channelKeyword;
            bean.currentPageNum = searchHost.getFilterPresenter().currentPageNum;
            bean.tagList = v.tagList;
            bean.middleLabelType = v.type;
            bean.isPictureWithText = v.isPictureWithText;
            bean.middleLabelTagSubType = v.tagSubType;
            bean.middleTagFloorPosition = v.tagPos;
            bean.brandTitle = v.title;
            bean.tnTemplate = v.tnTemplate;
            bean.horRowColumnStyle = v.horRowColumnStyle;
            bean.verRowColumnStyle = v.verRowColumnStyle;
            bean.floorTitleColor = v.floorTitleColor;
            bean.floorTitleColorDark = v.floorTitleColorDark;
            bean.floorTitleSize = v.floorTitleSize;
            bean.localMiddleFloorStyle = v.floorStyle;
            // Only the first tag sets these flags: a non-empty tagQuery marks the floor joint and
            // a non-empty tagLogoUrl sets brandLogoType, each as "1" or "0". The size check above
            // guarantees index 0 exists.
            boolean isJoint = !TextUtils.isEmpty(tagsList.get(0).tagQuery);
            bean.isJoint = isJoint ? "1" : "0";
            boolean isLogoTypeNotEmpty = !TextUtils.isEmpty(tagsList.get(0).tagLogoUrl);
            bean.brandLogoType = isLogoTypeNotEmpty ? "1" : "0";
            bean.floorType = v.floorType;

            if (wareInfoList.size() >= i) {
                if (isList) {
                    midTagData.listLastPositon = i;
                    v.listAttached = true;
                } else {
                    v.gridAttached = true;
                    midTagData.girdLastPositon = i;
                }
                wareInfoList.add(i, bean);
                n++;
            }
        }
    }

    public final void insertMidTags(JDJSONObject obj, ArrayList<WareInfoBean> wareInfoList, ArrayList<WareInfoBean> gridWareInfoList) {
        if (searchHost == null
                || searchHost.intentEntity == null
                || searchHost.getIntentEntity().isConvergePage()) {
            return;
        }

        if (obj != null) {
            if (midTagData == null) {
                midTagData = new MiddleTagDataEntity();
            }
            // Floors not yet inserted are cleared before the new data is parsed. With a null obj
            // the existing data is kept and only the insert pass runs.
            midTagData.clearMidTagDataHasNotInserted();
            midTagData.praseMidTagData(obj.optJSONArray("middleTags"),
                    obj.optJSONObject("uet"));
        }

        attachMidTags(wareInfoList, true);
        attachMidTags(gridWareInfoList, false);
    }
}
