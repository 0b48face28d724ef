package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.baseview.WareAreaItem;

import java.io.Serializable;
import java.util.List;

/**
 * Middle card info of a ware: selling points, benefits, new-product attribute and style.
 */
public class MiddleCardInfoEntity implements Serializable {
    public List<JDJSONObject> benefit;
    public String benefitTitle;
    public String benefitType;
    public MiddleCardDataEntity data;
    public MidCardInfoProductSellingEntity selling;
    public String sellingLabel;
    public String sellingPoint;
    public MiddleCareStyleEntity style;
    public WareAreaItem wareNewProductAttribute;
}
