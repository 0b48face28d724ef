package com.jd.lib.search.core.model.entity.Search;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * A middle tag floor inserted into the list (midTagVO): its tags, position, styles and template,
 * and whether it was inserted into the list and grid already.
 */
public class MidTagTopEntity implements Serializable {
    public String type;
    public String title;
    public String tagPos;
    public String tagSubType;
    public String floorName;
    public String floorType;
    public String floorIconUrl;
    public String floorTip;
    public String floorStyle;
    public String floorTitleColor;
    public String floorTitleColorDark;
    public String floorTitleSize;
    public String listBgUrl;
    public String listDarkBgUrl;
    public String gridBgUrl;
    public String gridDarkBgUrl;
    public String horRowColumnStyle;
    public String verRowColumnStyle;
    public JDJSONObject uet;
    public List<ProductTagEntity> tagList;
    public WareInfoBean.TnTemplate tnTemplate;
    public transient JDJSONObject originData;
    public transient boolean isPictureWithText;
    public transient boolean listAttached;
    public transient boolean gridAttached;
}
