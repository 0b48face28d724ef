package com.jd.lib.search.model.entity.productlist;

import com.jd.lib.search.core.model.entity.productlist.OldWare;
import java.util.List;

/**
 * 商品列表：相同商品不同店铺
 */
public class OldWareEntity {

    /**
     * 当前页
     */
    public String currentPage;

    /**
     * 总页数
     */
    public String totalPage;

    /**
     * 总条数
     */
    public String totalCount;

    /**
     * 状态码
     */
    public String code;

    /**
     * 商品列表
     */
    public List<OldWare> oldWares;
}
