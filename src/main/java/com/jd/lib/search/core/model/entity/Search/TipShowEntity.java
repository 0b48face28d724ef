/*
 * Holds one suggestion answer: the queried word, its attached entries, the interface name and
 * version.
 */
package com.jd.lib.search.core.model.entity.Search;

import java.util.List;

public class TipShowEntity {
    /**
     * 联想词标题
     */
    public String remquery;//标题
    /**
     * 列表数据
     */
    public List<AttachInfoList> dataList;//数据集
    /**
     * 对应接口
     */
    public String functionId;//对应接口

    public String version;
}
