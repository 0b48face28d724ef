/*
 * Keeps one IdPlusEntity and one IdPlusOutFilter, each created lazily on first access, and copies
 * entity fields into the out filter when it is built. buildOutFilter always refreshes exportName
 * and idPlusParam, but fills the display fields only while the filter has no showName.
 * getBindStatus reads the checked flag that buildOutFilter sets. clearOutFilter drops the filter,
 * so the next build starts from a new empty one.
 */
package com.jd.lib.search.productlist2;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.BaseTnConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.IdPlusEntity;
import com.jd.lib.search.core.model.entity.productlist.IdPlusOutFilter;

/**
 * @Description 缓存 IDplus 筛选项，并处理筛选项的绑定与清理。
 */
public class IdPlusFilterHolder {

    private IdPlusEntity idPlusEntity;

    private IdPlusOutFilter idPlusOutFilter;

    final public IdPlusEntity getIdPlusEntity() {
        if (idPlusEntity == null) {
            idPlusEntity = new IdPlusEntity();
        }
        return idPlusEntity;
    }

    final public IdPlusOutFilter buildOutFilter() {
        //1 外链标题保留
        idPlusOutFilter = getIdPlusOutFilter();
        idPlusOutFilter.exportName = getIdPlusEntity().exportName;
        //2 idPlusParam保留
        idPlusOutFilter.idPlusParam = getIdPlusEntity().idPlusParam;
        // Once a build copies the car model name into showName, later builds skip this whole
        // block. Tips, logos and configs then stay as first copied until clearOutFilter resets the
        // filter.
        if (TextUtils.isEmpty(idPlusOutFilter.showName)) {//未设置展示文案时，按本地 idPlus 数据填充
            //3 有车型时用车型名作为 showName 并选中
            if (!TextUtils.isEmpty(getIdPlusEntity().carModelId)
                    && !TextUtils.isEmpty(getIdPlusEntity().carModelName)) {
                idPlusOutFilter.showName = getIdPlusEntity().carModelName;
                idPlusOutFilter.isChecked = true;
            } else {
                //本地筛选标题(兜底)
                idPlusOutFilter.enhance = getIdPlusEntity().enhance;
                idPlusOutFilter.isChecked = false;
            }

            //4 引导词保留
            idPlusOutFilter.tips = getIdPlusEntity().tips;

            //5 车型logo保留
            idPlusOutFilter.carLogoUrl = getIdPlusEntity().carLogoUrl;
            idPlusOutFilter.carLogoUrlBlack = getIdPlusEntity().carLogoUrlBlack;

            //6 频控配置保留
            if (((BaseTnConfigEntity) getIdPlusEntity()).frequencyControlConfig != null) {
                idPlusOutFilter.frequencyControlConfig = ((BaseTnConfigEntity) getIdPlusEntity()).frequencyControlConfig;
            }

            //7 气泡配置保留
            if (((BaseTnConfigEntity) getIdPlusEntity()).bubbleConfig != null) {
                idPlusOutFilter.bubbleConfig = ((BaseTnConfigEntity) getIdPlusEntity()).bubbleConfig;
            }
        }
        return idPlusOutFilter;
    }

    final public IdPlusOutFilter getIdPlusOutFilter() {
        if (idPlusOutFilter == null) {
            idPlusOutFilter = new IdPlusOutFilter();
        }
        return idPlusOutFilter;
    }

    /** "1" when a model (car) is bound and shown checked in the out filter, else "0". */
    final public String getBindStatus() {
        return getIdPlusOutFilter().isChecked ? "1" : "0";
    }

    final public void clearOutFilter() {
        idPlusOutFilter = null;
    }

}
