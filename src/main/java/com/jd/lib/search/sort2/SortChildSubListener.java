package com.jd.lib.search.sort2;

/**
 * SortChildListener的子接口
 */
public interface SortChildSubListener extends SortChildListener {

}
