package com.jd.lib.search.core.model.entity.productlist;

/**
 * The id-plus (car/baby model) filter shown among the outer filters, filled from IdPlusEntity.
 */
public class IdPlusOutFilter extends BaseTnConfigEntity {
    public String exportName;
    public String idPlusParam;
    public String showName;
    public boolean isChecked;
    public String enhance;
    public String tips;
    public String carLogoUrl;
    public String carLogoUrlBlack;
}
