/*
 * Gives every multi-type list entry a mutable depth-browse reporting flag.
 */
package com.jd.lib.search.item;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

/**
 * 列表项基类，带深度浏览上报标识
 */
public abstract class ReportableMultiItem implements MultiItemEntity {
    public boolean isDepthBrowseReport;
}
