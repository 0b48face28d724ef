package com.jd.lib.search.navigate;

import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductListParams {
    /**
     * Zero starts the list with startActivity. Any other value starts it for a result, but only
     * from a BaseActivity.
     */
    public int requestCode;

    public String keyWord;
    public String productListSource;
    public IntentEntity entity;
    public JSONObject extraParams;

    // 以下成员，用于单标签和组合标签下跳转时，携带数据
    public TopTagEntity topTagEntity;
    public ArrayList topTagEntities;
    public String showText;
    public String searchText;
    public boolean isJointTag;
    public String searchType;
    public String preConversationId;
    /** Whether the opened list should search again with a corrected keyword (set by tag jumps). */
    public boolean needRequery;
}
