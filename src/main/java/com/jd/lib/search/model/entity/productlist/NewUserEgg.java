/*
 * Two URLs of the new-user egg, read from the newUserEgg key of ProductListEntity.
 */
package com.jd.lib.search.model.entity.productlist;

/**
 * 新用户彩蛋
 */

public class NewUserEgg {
    public String banUrl;
    public String linkUrl;
}
