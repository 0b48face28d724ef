package com.jd.lib.search.sort2;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;

/**
 * 排序监听器
 */
public interface SortChildListener {
    /**
     * 当排序子项被选中时调用
     *
     * @param sortChildEntity 选中的排序子项实体
     */
    void onSelect(SortConfigEntity.SortChildEntity sortChildEntity);
}
