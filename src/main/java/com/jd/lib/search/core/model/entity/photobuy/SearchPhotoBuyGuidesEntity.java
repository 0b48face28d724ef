package com.jd.lib.search.core.model.entity.photobuy;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Guides of a photo search (photoGuides): the photos' coordinates, categories, sorts, tabs, red
 * packet banner and head ware, and the TN json built from them for the page's TN views.
 */
public class SearchPhotoBuyGuidesEntity implements Serializable {
    public List<PhotoInfoEntity> coordinates;
    public List<SearchPhotoBuyCategoryEntity> category;
    public List<SearchPhotoBuySortEntity> sort;
    public List<SearchPhotoBuyTabEntity> tab;
    public SearchPhotoBuyRedPacketBannerEntity redPacketBanner;
    public WareInfoBean photoSearchHead;
    public String topInfoType;
    public JDJSONObject tnTemplate;
    public transient JDJSONObject tnPhotosJson;
    public transient JDJSONObject tnTabsJson;
    public transient JDJSONObject tnOutFilterJson;
    public transient JDJSONObject tnPhotoGuidesJson;
}
