package com.jd.lib.search.model.entity.productlist;

/**
 * 搜索title中的icon数据内容。
 */

public class TitleIconBean {
    /**
     * icon图片地址.
     */
    public String iconUrl;

    /**
     * 计算icon宽高所依据的参考文案。
     */
    public String wordCount;
}
