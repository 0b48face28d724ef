package com.jd.lib.search.callback2;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;

/**
 * 类简述: 空结果回调，暴露空结果给外部
 */
public interface EmptyPageListener {
    /**
     * 兜底项点击事件
     */
    void onBackupItemClick(int position,String sourceType,String originLink);
    /**
     * 重置筛选项
     */
    void resetFilter();

    /**
     * 全文检索按钮点击事件
     *
     * @param json 全文检索的请求参数
     */
    void onGotoFullSearchBtnClick(JDJSONObject json);

    /**
     * 取消已移除的筛选项
     * @param entity EmptyPageFilterOutTagEntity
     */
    void onCancelOutFilter(EmptyPageFilterOutTagEntity entity);

    /**
     * 空结果页移除的筛选项的曝光
     */
    void emptyPageFilterOptionExpo();

    /**
     * 无结果提示文案曝光
     * @param jsonArray
     */
    void searchProductListNoResTipExpo(JDJSONObject jsonArray);

    /**
     * 无结果全文搜索文案曝光
     * @param allSearchTips
     */
    void searchProductListNoResAllSearchExpo(JDJSONObject allSearchTips);

}
