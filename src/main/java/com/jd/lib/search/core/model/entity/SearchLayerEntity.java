/*
 * Guide-layer data: the XViewEntity fields plus one count.
 */
package com.jd.lib.search.core.model.entity;

import com.weltetia.common.XView.XViewEntity;

/**
 * 引导层标识对象
 */

public class SearchLayerEntity  extends XViewEntity{
    public int count;
}
