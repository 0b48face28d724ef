package com.jd.lib.search.core.model.entity.productlist;

/**
 * The rental price of a ware sold for rent (WareInfoBean.rent, shown when priceType is "3"): price,
 * currency sign and the texts after the price, of the instalments and of the longest term.
 */
public class RentInfo {
    public String rentPrice;
    public String ccySymbol;
    public String priceTailTxt;
    public String multStageTxt;
    public String longestStage;
}
