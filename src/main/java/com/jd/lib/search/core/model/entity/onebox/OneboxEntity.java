package com.jd.lib.search.core.model.entity.onebox;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.BoxPackInfoBean;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;

import java.util.List;

/**
 * The answer of "oneBoxSearchCom": the entity's header (title, images, tags, attributes, feedback),
 * its sort tabs or menu bar, box-pack filters and one page of wares.
 */
public class OneboxEntity {
    public boolean hasNextPage;
    public String curPage;
    public String HcCid3;
    public String mtest;
    public String logid;
    public String requestId;
    /** Index of the sort tab chosen by default. */
    public String defaultSort;
    public String oneboxSource;
    public JDJSONObject et;

    public String entityTitle;
    public String headImageUrl;
    public String topBgImg;
    public String topBgImgDark;
    public String topIcon;
    public String topIconDark;
    public String noResultBg;
    public List<IconBean> tags;
    public List<String> entityAttr;
    public OneBoxFeedbackEntity feedBackConfig;

    /** Sort tabs (type "1" entries). */
    public List<SortConfigEntity.SingleSortEntity> menuBar;
    /** The newer menu bar; when present it replaces the sort tabs. */
    public List<OneBoxNewMenuBarEntity> newMenuBar;
    public List<BoxPackInfoBean> boxFilterList;

    /** "1": the three-good style; threeGoodSellPoint is its list header. */
    public String threeGoodStyleAb;
    public OneBoxHeaderEntity threeGoodSellPoint;

    public List<OneboxWareInfo> wareInfo;
}
