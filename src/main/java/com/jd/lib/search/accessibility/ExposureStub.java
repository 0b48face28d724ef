package com.jd.lib.search.accessibility;

import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;

/**
 * The presenter's data-source hook for the list page's lifecycle: it keeps the last loaded page
 * and the screen width, and forgets them when the page goes away.
 */
public class ExposureStub {
    private ProductListEntity lastEntity;
    private int lastLoadType;
    private int screenWidth;
    private boolean stopped;

    public void onDataLoaded(ProductListEntity entity, int type) {
        lastEntity = entity;
        lastLoadType = type;
        stopped = false;
    }

    public void onFilterClick() {
        stopped = false;
    }

    public void onScreenWidthChanged(int width) {
        screenWidth = width;
    }

    public void onStop() {
        stopped = true;
    }

    public void destroy() {
        lastEntity = null;
        lastLoadType = 0;
    }

    public ProductListEntity getLastEntity() {
        return lastEntity;
    }
}
