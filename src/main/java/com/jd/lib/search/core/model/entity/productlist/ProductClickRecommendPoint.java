package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * What a click on a ware may recommend: the request types in priority order and extra params.
 */
public class ProductClickRecommendPoint implements Serializable {
    public List<String> clickPriority;
    public JDJSONObject requestParam;
}
