package com.jd.lib.search.core.model.entity.Search;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * A tag of the middle tag floor (a product word, brand or attribute the user can search by), with
 * its look and report fields; built from the server's tagList items (MiddleTagDataEntity) or parsed
 * from a TN event's JSON.
 */
public class ProductTagEntity implements Serializable {
    public String tagId;
    public String tagName;
    /** Short name used by the three-tag row (ProductListTagView). */
    public String tagname;
    public String tagValue;
    public String tagQuery;
    public String tagExplain;
    public String tagImgUrl;
    public String tagLogoUrl;
    public String brandLogoUrl;
    public String tagIsImgText;
    public String tagIsPromote;
    public String tagPromoteUrl;
    public String tagLog;
    public String tagNormalBgFontColor;
    public String tagDarkBgFontColor;
    public String textColor;
    public String textColorDark;
    public String textSize;
    public String type;
    public ProductTagRightImgEntity rightImage;
    public JDJSONObject uet;
    public String floorName;
    public String floorType;
    public String floorPosition;
    public String click_floor;
    public String location;
}
