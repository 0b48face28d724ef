/*
 * Pairs a second-level suggestion's displayed text with the query it searches.
 */
package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

public class Tiptag implements Serializable {
    public String tagshowquery;//二级联想词显示（左边）
    public String tagsearchquery;//二级联想词查询（右边）
}
