package com.jd.lib.search.callback2;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.silk.api.TNDataWrapper;

import org.json.JSONObject;

/**
 * Holds the raw org.json TN data and its TNDataWrapper. The setters are independent, so keeping
 * the two consistent is the implementer's job.
 */
public interface TnDataHolder {

    /**
     * 获取TNData数据
     *
     * @return org.json.JSONObject
     */
    JSONObject getTnData();

    /**
     * 设置TNData数据
     *
     * @param tnData JSONObject
     */
    void setTnData(JSONObject tnData);

    /**
     * 获取TnDataWrapper数据
     *
     * @return TNDataWrapper
     */
    TNDataWrapper getTnDataWrapper();

    /**
     * 设置TnDataWrapper数
     *
     * @param dataWrapper TNDataWrapper
     */
    void setTnDataWrapper(TNDataWrapper dataWrapper);

    /**
     * 返回 接口 原始数据
     *
     * @return com.jd.framework.json.JDJSONObject
     */
    JDJSONObject getOriginData();

    /**
     * @return TaroInfo
     */
    TaroInfo getTaroInfo();
}
