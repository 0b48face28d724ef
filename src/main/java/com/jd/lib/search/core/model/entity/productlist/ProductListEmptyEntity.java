package com.jd.lib.search.core.model.entity.productlist;

import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.weltetia.common.search.entity.SearchInfo;

import java.util.List;

/**
 * What the empty (or short) result page shows: the backup recommendation, the channel's no-data
 * text, the filter tags the user can drop to get results, and whether to report the page.
 */
public class ProductListEmptyEntity {
    /** The backup (recommended) result shown below the empty notice. */
    public BackupEntity entity;
    public SearchInfo searchInfo;
    public String channelNoDataText;
    /** Number of products already in the list. */
    public int size;
    public int currentPageNum;
    public boolean isShowRecommendList;
    public boolean isHideAllSiteSearch;
    public boolean isShowFilterFastCancel;
    public boolean needReportMta;
    public List<EmptyPageFilterOutTagEntity> tagEntityList;
}
