package com.jd.lib.search.core.model.entity.Search;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.io.Serializable;

/**
 * A card the server asks to insert into the product list (insertCardsInfo.cards): its list
 * position, its template and raw data, and whether it was inserted into the list, the grid or
 * both already.
 */
public class CardEntity implements Serializable {
    public String tagPos;
    public WareInfoBean.TnTemplate tnTemplate;
    public transient JDJSONObject originData;
    public transient boolean listAttached;
    public transient boolean gridAttached;
    public transient boolean attached;
}
