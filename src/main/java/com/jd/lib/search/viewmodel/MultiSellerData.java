package com.jd.lib.search.viewmodel;

/**
 * What the multi-seller page was opened for (read from the intent by MultiSellerRepository.parseIntent)
 * and how much the server found for it. listType is "oldWares" (OldWare rows) or "multiSuppliers"
 * (Product rows).
 */
public class MultiSellerData {
    public String listType;
    public String spuId;
    public String skuId;
    public String title;
    public String keyword;
    public String eventParam;
    public String eventExtra;
    public int totalCount;
}
