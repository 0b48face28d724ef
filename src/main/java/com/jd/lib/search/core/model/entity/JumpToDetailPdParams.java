/*
 * Carries a tapped ware's identity, price, search tracking ids and routing extras into the
 * product-detail jump; it is Serializable so it can be put into an Intent or Bundle.
 */
package com.jd.lib.search.core.model.entity;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.SourceEntity;

import java.io.Serializable;

/**
 * What the list hands to the product-detail jump for a tapped ware.
 */
public class JumpToDetailPdParams implements Serializable {
    public String wareId;
    public String wname;
    public String imageurl;
    public String jdPrice;
    public String catid;
    public String keyWord;
    public String logId;
    public String modeId;
    public String rankId;
    public boolean isJDSelf;
    public String eventidForMta;
    public String pageidForMta;
    public JDJSONObject routerParam;
    public SourceEntity sourceEntity;

    /**
     * Returns wname unchanged, so it is null when wname was never set.
     */
    public String getName() {
        return wname;
    }
}
