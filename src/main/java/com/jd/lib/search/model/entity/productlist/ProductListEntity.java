/*
 * Product list answer of a search: counts, the wares and budget wares as WareInfoBean lists,
 * promotion and banner data, personalisation switches, category ids, tiled filter tags, guide
 * words and egg activity data. Many switches are strings such as 0 or 1 rather than booleans, so
 * they must be compared as text.
 */
package com.jd.lib.search.model.entity.productlist;

import com.jd.lib.search.core.model.entity.productlist.WordSearchInfoBean;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.framework.json.anotation.JSONField;

import java.util.List;

@SuppressWarnings("serial")
public class ProductListEntity {
    public String code;  //失败时，code有值
    public Object page;//本app未使用
    /**
     * wareCount and totalCount are separate ints from the server; nothing here derives one from
     * the other.
     */
    public int wareCount;
    public int totalCount;
    public String exprid;
    public String promotionListUrl;//促销组单页链接
    public String promotionDetail;//促销详情
    public String promotionImgUrl;//banner图片
    /**
     * regionIsTrue and selfIsTrue stay false when the JSON lacks them.
     */
    public boolean regionIsTrue;//当前地区是否可以购买
    public boolean selfIsTrue;//自营是否打开
    public boolean netContent;
    public boolean isBookDisc;//是否支持无条件退换货
    /**
     * 是否非生鲜商品
     */
    public boolean isFood;
    /**
     * 是否显示门店所有商品，1是显示0是不显示
     */
    public String localNum;
    /**
     * myhistory是否有浏览记录,0无某个词条的浏览记录，1有某个词条的浏览记录
     */
    public String myHistory;
    /**
     * mysearch是否有我的收藏,0无某个词条的收藏记录，1有某个词条的收藏记录
     */
    public String mySearch;
    /**
     * perProductLoginRules是否为个性化搜索登陆显示
     */
    public String roleIds;
    /**
     * 个性化搜索 是否有头条订阅 返回 1:是,0:否
     */
    public String articleTabTitle;
    /**
     * 个性化搜索 是否显示头条订阅
     */
    public String showArticleTab;
    /**
     * 个性化搜索 是否显示店铺订阅
     */
    public String showShopTab;
    /**
     * 个性化搜索 是否显示精彩导购
     */
    public String showStyleRule;
    /**
     * 个性化搜索 AB版本标志
     */
    public String UserPersonalization;

    /**
     * 潮流版： 2-普通卖场
     */
    public String MergeSKUType;


    /**
     * 潮流版： 商品是否为指定商家
     */
    public String IsSpecialStock;

    public String logid;
    public String title;
    public String couponURL;
    public String HcCid1;
    public String HcCid2;//二级类目id
    public String HcCid3;//三级类目id

    public String promotionID;

    public String adEventId;

    public String errorCorrection;//纠错部分是否显示  0  不显示 1 显示


    /**
     * 预算系统推荐/其他品类商品
     */
    public String activity;//是否是预算推荐 0普通 1预算推荐

    /**
     * 商品列表
     */
    public List<WareInfoBean> wareInfo;

    /**
     * 预算内商品
     */
    public List<WareInfoBean> activityProducts;

    /**
     * 大家都在搜的词汇
     */
    public WordSearchInfoBean wordSearchInfo;

    /**
     * 属性标签
     */
    public AttachCategoryAskInfoBean attachCategoryAskInfo;

    /**
     * 商品筛选条件标签
     */

    public List<TiledFilterTagsEntity> tiledFilterTags;

    /*
     *彩蛋活动
     */
    public EggsAcitivityBean eggsAcitivity;

    /**
     * HotTags and NewHotTags carry no JSONField name, so they bind by their capitalised field
     * names, like HcCid1 and MergeSKUType.
     */
    public HotTagsBean HotTags;

    public NewHotTagsBean NewHotTags;

    /**
     * Attach-category data: a show time and a page for more C-store results.
     */
    public static class AttachCategoryAskInfoBean {
        /**
         * 乐美粉路径显示时间
         */
        public String showTime;
        /**
         * C店更多页跳转
         */
        public String showPage;
    }

    /**
     * Egg activity: count, jump URL, task id, and isOld, a string telling which egg kind the data
     * came from.
     */
    public static class EggsAcitivityBean {
        /*
         *彩蛋个数
         */
        public int eggsCount;
        /*
         *彩蛋跳转url
         */
        public String eggsUrl;
        /*
         *任务ID
         */
        public String batchId;
        /**
         * 判断是否是老彩蛋（listSearchResponse下的对象eggsManageVo     ）,自建彩蛋（listSearchResponse下的对象eggsVo ）还是普通的可领取的彩蛋
         */
        public String isOld;
    }

    /**
     * 高亮词
     */
    public String betterBrandAdvice;

    /**
     * Bound to the isPop key; the default of true stays when the key is absent.
     */
    @JSONField(name = "isPop")
    public boolean isPopStore = true;//默认为最大宽度

    /**
     * 新人有礼红包对象。
     */
    @JSONField(name = "newUserEgg")
    public NewUserEgg newEgg;

    public static class NewHotTagsBean {//最新属性 枚举

        /**
         * 键值存储
         */
        public class NewHotTagMapBean {
        }
    }

    public static class HotTagsBean {//凝聚热点

        /**
         * 键值存储
         */
        public class HotTagsMapBean {
        }
    }
}
