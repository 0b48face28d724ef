/*
 * One attached entry of a search suggestion: by attachType it is a suggestion word, shop, delivery
 * or promotion item, with second-level tags. isAttachInfoListFlag tells whether the entry carries
 * every field its type needs.
 */
package com.jd.lib.search.model.entity.Search;

import android.text.TextUtils;

import java.util.List;

public class AttachInfoList {
    /**
     * 这是通过att接口返回参数
     */
    public List<Tiptag> tag;
    public String title;//联想词
    public String searchQuery;//查询关键词列
    public String titleIcon;//title按钮的icon
    public String attachType;//查询属性类型,0:联想词,1:店铺,2物流时效,3品牌,4:营销活动
    public String shopId;
    public String shopName;
    public String shopCount;//包含商品数
    public String promType;//营销活动优惠提示
    public String promId;//营销活动ID
    public int reportId;//用来区分每个联想词的（searchQueryArraySize）
    public String promName;// 营销活动名称
    public int hotquery;//热门搜索关键词
    public String functionId;//调用的功能
    public String shopShowQuery;// 显示名称
    public String shopQuery;//店铺查询关键词列表
    public String shopIconUrl;//联想词为店铺类型的图片
    public String urlLink;//超链接显示语
    public String worldShopping;//是否是全球购商品,0，非全球购，1是全球购

    //查询是否达到完整数据
    public boolean isAttachInfoListFlag() {
        // An empty attachType or searchQuery fails at once. Types 0 and 2 need a title, type 1
        // needs shopId, shopName and shopShowQuery, and type 4 needs promType, promId and title.
        // Any other type, such as 3, passes on attachType and searchQuery alone. Example: type 1
        // with an empty shopName returns false.
        boolean isAttachInfoListFlag = true;
        if (TextUtils.isEmpty(this.attachType) || TextUtils.isEmpty(this.searchQuery)) {
            isAttachInfoListFlag = false;
        } else if(this.attachType.equals("0"))
        {
            isAttachInfoListFlag = !TextUtils.isEmpty(this.title);
        }
        else if(this.attachType.equals("1"))
        {
            isAttachInfoListFlag = !(TextUtils.isEmpty(this.shopId) || TextUtils.isEmpty(this.shopName) || TextUtils.isEmpty(this.shopShowQuery));
        }
        else if(this.attachType.equals("2"))
        {
            isAttachInfoListFlag = !TextUtils.isEmpty(this.title);
        }
        else if(this.attachType.equals("4"))
        {
            isAttachInfoListFlag = !(TextUtils.isEmpty(this.promType) || TextUtils.isEmpty(this.promId) || TextUtils.isEmpty(this.title));
        }
        return isAttachInfoListFlag;
    }
}
