/*
 * Holds a click-triggered recommendation payload: the recommended items, logging and request ids,
 * a raw recommendation array, guide-bar text settings, and slots that the front end fills to pin a
 * product and record its page, grid, list and original positions. ClickRecommendItem extends
 * WareInfoBean with question, answer and document text fields. The slide animation duration
 * arrives as text and is turned into an int only when it is read.
 */
package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.List;

public class ClickRecommendEntity {

    public static final int DEFAULT_CLICK_RECOMMEND_ANIMATION_DURATION  = 500;

    public static class GuessTextEntity{
        public String guessFailureTime;
        public String guessMoveLabel;

        public BubbleOverMainPicEntity guessTextConfigData;
    }



    public static class ClickRecommendItem extends WareInfoBean{


        public static class GuessTextEntity{
            public String guessFailureTime;
            public String guessMoveLabel;
            public BubbleOverMainPicEntity guessTextConfigData;
        }
        public JDJSONObject tnTemplate;
        public String queryId;
        public String docName;
        public String aswText;
        public String actText;
        public ClickRecommendEntity.GuessTextEntity guessText;
        public String queryName;
        public String docTitle;
        public String askTitle;
        public String docIcon;

        /**
         * Overridden with an empty body, so whatever WareInfoBean does with this info never
         * happens for click-recommend items.
         */
        @Override
        public void setTaroInfo(TaroInfo taroInfo) {
            //不支持
        }

    }


    public JDJSONObject firstProductJDJSONObject;
    public List<ClickRecommendItem> data;
    public String logid;
    public String requestId;
    public String clickSkuLogid;
    public JDJSONArray recommendData;//推荐商品信息

    public GuessTextEntity guessText;

    public BubbleOverMainPicEntity guessTextConfigData;

    public String mtest;//自定义的数据，统计用


    //前端用来置顶的wareId
    public String wareId;

    //前端用来将自己置顶的数据替用到此处
    public transient WareInfoBean clickProduct;

    //前端用来标记这个商品页面的位置。
    public int pageNum;

    public int gridPosition;

    //前端用来标记前端广告的位置
    public int listPosition;

    //原始数据中的位置
    public int clickPosition;
    /**
     * The field initializer gives 3 whenever nothing overwrites it after construction.
     */
    public int recommSwitch = 3;//默认是3
    public String recommText;
    public String recommIconUrl;
    public String recommIconDescribe;


    /**
     * 猜你喜欢-点击阶梯想用
     * */
    public String clickCtlN;

    /**
     * 猜你喜欢-点击阶梯想用
     * */
    public String clickFrameType;

    public RefreshSkuEntity recommCouponInfo;

    public String inUrl;

    public String slideAnimationDuration;//下滑的动画时长
    public String assoType;

    public String btnText;//点击推荐的文案



    public String guessMoveLabel;//点击引导条点击之后展示的文案

    public String guessFailureTime;//展示文案的持续时间
    /**
     * 获取滑动时长
     * */
    public int getSlideAnimationDuration() {
        // The duration is stored as text and converted on each call through
        // SearchDataUtils.parseInt, which is handed the 500 constant as its first argument and the
        // raw text as its second.
        return SearchDataUtils.parseInt(DEFAULT_CLICK_RECOMMEND_ANIMATION_DURATION, slideAnimationDuration);
    }


}
