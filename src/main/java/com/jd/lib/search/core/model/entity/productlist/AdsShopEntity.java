/*
 * Models one shop advertisement card from search results, with nested classes for carousel images,
 * child product links, live, video, coupon, countdown and SKU card data. Most logic branches on
 * styleType: a set of is... predicates sort styles into families, isChenJinShopType is their
 * union, and getImageRatio picks a per-style default aspect ratio that server size strings can
 * override. Checks such as checkCardInfoValid, cantShowCouponInfo and cantShowCutdownInfo decide
 * whether sub-panels can show, and the Mta helpers build small report maps from the live data.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchThreeDimensionsEntity;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AdsShopEntity {
    public String shopName;
    public String shopId;
    public String logoUrl;
    public String logoIcon;
    public float logoRatio;
    public String imageUrl;
    public String imgClickUrl;
    public String imgExposalUrl;
    public String flowOrder;
    public String followCount;
    public String enterShop;
    public String linkUrl;
    public MainImgLink mainImgLink;
    public String imageSize;
    public String bigImageSize;
    public String bigImageUrl;
    public String openAPPUrl;
    public String clickUrl;
    /**
     * A non-empty list turns on canAuto and lets style 7 count in isPinZhuanNewType.
     */
    public List<CarouselImage> carouselImages;
    public List<AdsShopEntity> carouselShops;
    public List<ChildLink> childLinks;

    public List<ShopIcon> shopIcons;
    public String storeId;
    public String carouselTime;
    public VideoInfo videoInfo;

    public String userFollowState;
    public String tagType;

    public AdsLiveInfo joinMemberShipMap;
    public LiveExposedInfo subStyleData;
    public int pos;

    public String subStyleType;

    public String exposalUrl;
    public boolean hasExpo;
    public boolean hasReportExpoMta;

    public String goodShop;
    public String deliveryHome;

    /**
     * Defaults to "-100", the same value getAdsLiveExposeMta sends for clickPos and that
     * getAdsLiveInfoMta treats as no live layer.
     */
    public String indexForMta = "-100";
    public String styleType;

    public String venderId;
    public String self;
    public String jumpType;
    public String jumpId;

    public JDJSONObject mtaMap;

    //三级链路上报
    public ThreeDimensionsEntity unionContent3d;
    //本地版 3d上报
    public SearchThreeDimensionsEntity localThreeDimensionsEntity;
    public String extension_id;
    public String shopHomeJumpType;
    public String shopHomeJumpId;
    public String shopHomeOpenAppUrl;
    public String exposalUrl3D;
    public String clickUrl3D;

    public AdsLiveInfo liveFloatingLayerInfo;

    //新框架
    public boolean newFrame;

    public LiveInfo liveInfo;

    public int clickType;

    public String adIconResCode;

    public String sceneTabIsTop;

    /**
     * Prefers shopGradeStar and falls back to shopGrade only when the star text is empty; both go
     * through SearchDataUtils.parseDouble.
     */
    public double getRealShopStar(){
        if (TextUtils.isEmpty(shopGradeStar)){
            return SearchDataUtils.parseDouble(shopGrade);
        }
        return SearchDataUtils.parseDouble(shopGradeStar);
    }
    public String  shopGradeFlag; //商家信誉文案
    public String  shopGradeStar; //商家信誉分值  4.6
    public String  shopGrade; //商家信誉分值  4分6角
    public SkuCardComponentInfo skuCardComponentInfo; //精选的卡片组件

    public CouponInfo couponInfo;//优惠卡片
    public CutdownInfo cutdownInfo;

    public AnimationInfo animationInfo;
    public static class AnimationInfo{
        public String jumpType;
        public String jumpId;
        public String linkUrl;
        public String clickUrl;
        public String elementUrl;
        public String exposalUrl;
        public String type;
        public boolean isUrlExposed;
    }

    /**
     * Needs a component with a background and at least one non-null SKU card.
     */
    public boolean checkCardInfoValid(){
        //背景为空，则不展示卡片
        if (skuCardComponentInfo == null
                || skuCardComponentInfo.background == null){
            return false;
        }
        // Strips null entries from skuCards in place before the emptiness test, so a list holding
        // only nulls counts as empty and later readers see the pruned list.
        SearchDataUtils.removeNulls(skuCardComponentInfo.skuCards);
        if (SearchDataUtils.isEmptyList(skuCardComponentInfo.skuCards)){
            return false;
        }
        return true;
    }

    public static class SkuCardComponentInfo{
        public CardInfo background; //背景卡片
        public List<SkuCard> skuCards; //sku卡片
    }
    public static class CardInfo{
        public String titleImg;
        public String clickUrl;
        public String exposalUrl;
        public String img;
    }
    public static class SkuCard implements MultiItemEntity{
        public String clickUrl;
        public String exposalUrl;
        public String img;
        public String mainTitle; //主标题
        public String subTitle; //副标题
        public String linkUrl;
        public int itemType = 1;//1 大卡 2 小卡 3 轮播卡

        public boolean hasExpo; //曝光标识
        public String indexForMta;

        public SkuCard() {
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Builds a card with its layout type set directly; the no-arg constructor keeps the
         * default of 1.
         */
        public SkuCard(int itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * Hidden when there is no countdown data or its activityState is empty; the time fields are
     * not checked.
     */
    public boolean  cantShowCutdownInfo(){
        return cutdownInfo == null
                || TextUtils.isEmpty(cutdownInfo.activityState);
    }

    public static class CutdownInfo{
        public String activityState;
        public String clickUrl;
        public String activityStartTime;
        public String activityEndTime;
        public String countdownTime;
    }

    /**
     * A missing coupon or any empty one of bindType, couponDesc, couponKey or mobileLink hides the
     * coupon; discount and the report URLs are not required.
     */
    public boolean  cantShowCouponInfo(){
        return couponInfo == null
                || TextUtils.isEmpty(couponInfo.bindType)
                || TextUtils.isEmpty(couponInfo.couponDesc)
                || TextUtils.isEmpty(couponInfo.couponKey)
                || TextUtils.isEmpty(couponInfo.mobileLink);
    }



    public static class CouponInfo{
        public String bindType; //01 京券 02店铺劵 03品类券
        public String couponDesc;
        public String couponKey;
        public String mobileLink;
        public String discount;//优惠券的优惠
        public String clickUrl;//优惠券的跳转
        public String exposalUrl;
    }


    /**
     * Non-static inner class, so each ShopIcon, like each ChildLink below, needs an enclosing
     * AdsShopEntity instance.
     */
    public class ShopIcon{
        public String tagText;
        public String resCode;
    }

    public class ChildLink{
        public String skuTitle;
        public String jdPrice;
        public String imageUrl;
        public String linkType;
        public String keyword;
        public String linkClickUrl;
        public boolean hasExpo; //曝光标识
        public String exposalUrl;
        public String linkUrl;
        public String wareId;
        public String openAPPUrl;
    }

    public static class LiveInfo{
        public String jumpType;
        public String jumpId;
        public String linkUrl;
        public String status;
        public String pageView; //人数
        public String title;

        public String liveGifUrl;
        public String publishTime;//更新时间;
        public String clickUrl;

        public String liveId;
    }
    public static class LiveExposedInfo{
        public String coverImgUrl;
        public ArrayList<ProductInfo> wareList;
        public String click_url;//3d的点击上报
        public String exposal_url;//3d的曝光上报
        public String screen;//2:横屏 1:竖屏
        public String liveTagUrl;//直播的tag
        public String liveStatus;
        public String liveRoomUrl;
        public String liveRoomOpenAppUrl;
        //播放图标 静音图标
        public String voicePlayIcon;
        public String voiceMuteIcon;
        public String liveId;
        public String imgSizeRatio;//直播封面图片尺寸比例字段
        public static class ProductInfo {
            public String click_url;
            public String type;//商品坑位类型类型 15	 小坑   67	 大坑
            public String wareImg;
            public String wareUrl;
            public String exposal_url;
            public String price;

            public String sku;

            public String wareLiveText;

            public boolean hasExpo; //曝光标识


            /**
             * Exact string match on type; any other value, including null, gives false.
             */
            public boolean isExplaining(){
                return TextUtils.equals(type,"67");
            }
        }

        //图片大小比例，默认 0.72
        public float getVideoRate(){
            return SearchDataUtils.parseFloat(imgSizeRatio, 0.72f);
        }

    }


    public static class MainImgLink{
        public String jumpType;
        public String jumpId;
        public String linkUrl;
        public String imageUrl;
        public String linkClickUrl;
        public String exposalUrl;
        public String keyword;
    }

    public  static class VideoInfo{
        public String videoCover;
        public String videoLink;
        public String videoName;
    }

    public static class CarouselImage implements MultiItemEntity {
        public String subTitle;
        public String jumpType;
        public String jumpId;
        public String linkUrl;
        public String imageUrl ;
        public String keyword;
        public String linkClickUrl;
        public String exposalUrl;

        public boolean localIsMain; // 是否是主数据
        public boolean isUrlExpoed; //曝光标识
        public String openAppUrl;
        public int getItemType(){
            //条目类型
            return localIsMain ? 0 : 1;
        }
        public String imgClickUrl;
        public String imgExposalUrl;
    }

    /**
     * Styles 25 and 27 are single-shop; 26 is the double-shop variant below.
     */
    public boolean isGetStarSingleShop(){
        return TextUtils.equals("25",styleType) || TextUtils.equals("27",styleType);
    }

    public boolean isGetStarDoubleShop(){
        return TextUtils.equals("26",styleType);
    }


    /**
     * Styles 6, 8, 17, 20, 21, 22, 23 and 24 qualify outright; style 7 qualifies only with at
     * least one carousel image, so a style-7 card without images falls out of this family and of
     * isChenJinShopType.
     */
    public boolean isPinZhuanNewType(){
        if (TextUtils.equals("6",styleType)
                || TextUtils.equals("8",styleType)
                || TextUtils.equals("21",styleType)
                || TextUtils.equals("22",styleType)
                || TextUtils.equals("17",styleType)
                || TextUtils.equals("20",styleType)
                || TextUtils.equals("23",styleType)
                || TextUtils.equals("24",styleType)){
            return true;
        }else if (TextUtils.equals("7",styleType)){
            return carouselImages != null && !carouselImages.isEmpty();
        }
        return false;
    }

    public boolean isPinZhuanWithVideo(){
        return TextUtils.equals("11",styleType);
    }

    public boolean isPinZhuanLiveShop(){
        return TextUtils.equals("16",styleType);
    }

    public boolean isPinZhuanMultiProduct(){
        return TextUtils.equals("12",styleType) || TextUtils.equals("13",styleType);
    }


    /**
     * Starts from a per-style default (0.66 unless a listed style changes it), then overrides it
     * with a server size string: bigImageSize when both bigImageUrl and bigImageSize are set, else
     * imageSize. An unparsable string keeps the default. Example: style 6 with imageSize "abc"
     * gives 0.79; style 11 with bigImageUrl set and bigImageSize "0.5" gives 0.5.
     */
    public float getImageRatio() {
        float sizeRatio = .66f;
        if (TextUtils.equals("0", styleType)) {
            sizeRatio = .4732143f;
        } else if (TextUtils.equals(styleType, "6") || TextUtils.equals(styleType, "17") || TextUtils.equals(styleType, "21") || TextUtils.equals(styleType, "23")) {
            sizeRatio = .79f;
        } else if (TextUtils.equals(styleType, "7") || TextUtils.equals(styleType, "16") || TextUtils.equals(styleType, "8") || TextUtils.equals(styleType, "20") || TextUtils.equals(styleType, "22") || TextUtils.equals(styleType, "24")) {
            sizeRatio = .47f;
        } else if (TextUtils.equals(styleType, "11")) {
            sizeRatio = .56f;
        }
        String imageRatioStr = imageSize;
        if (!TextUtils.isEmpty(bigImageUrl) && !TextUtils.isEmpty(bigImageSize)) {
            imageRatioStr = bigImageSize;
        }
        if (!TextUtils.isEmpty(imageRatioStr)) {
            try {
                sizeRatio = Float.parseFloat(imageRatioStr);
            } catch (Exception ignore) {
            }
        }
        return sizeRatio;
    }

    /**
     * Style 1 counts only with four or more child links.
     */
    public boolean isStyle2WithChildLinkShop(){
        if (TextUtils.equals("1",styleType) && childLinks != null && childLinks.size() >= 4){
            return true;
        }
        return false;
    }
    /**
     * Checks only the child link count, not styleType: null or fewer than four links, the exact
     * opposite of the link test in isStyle2WithChildLinkShop.
     */
    public boolean styleTypeOneShownLikeZero() {
        return (childLinks == null || childLinks.size() < 4);
    }

    /**
     * True when there is at least one carousel image.
     */
    public boolean canAuto(){
        if (carouselImages == null || carouselImages.isEmpty()){
            return false;
        }else {
            return true;
        }
    }
    /**
     * Returns null when there is no floating live layer or its floatStutas is "-100"; otherwise
     * maps status and location, adding clickPos only for auto checks, each passed through
     * MtaReporter.valueOrDefault.
     */
    public JDJSONObject getAdsLiveInfoMta(boolean isAutoCheck){
        if (liveFloatingLayerInfo == null || TextUtils.equals("-100",liveFloatingLayerInfo.floatStutas)){
            return null;
        }
        JDJSONObject liveInfo = new JDJSONObject();
        liveInfo.put("floatStutas",  MtaReporter.valueOrDefault(liveFloatingLayerInfo.floatStutas));
        liveInfo.put("temposition", MtaReporter.valueOrDefault(liveFloatingLayerInfo.location));
        if (isAutoCheck){
            liveInfo.put("clickPos", MtaReporter.valueOrDefault(liveFloatingLayerInfo.clickPos));
        }
        return liveInfo;
    }

    /**
     * Only subStyleType "1" yields a map, and its values are fixed; clickPos is added only when
     * isAutoCheck is true.
     */
    public JDJSONObject getAdsLiveExposeMta(boolean isAutoCheck){
        if (!TextUtils.equals(subStyleType,"1")){
            return null;
        }
        JDJSONObject liveInfo = new JDJSONObject();
        liveInfo.put("floatStutas",  "3");
        liveInfo.put("temposition", "1");
        if (isAutoCheck){
            liveInfo.put("clickPos", "-100");
        }
        return liveInfo;
    }

    public boolean isSceneTabTop(){
        return TextUtils.equals(sceneTabIsTop,"1");
    }

    /**
     * Requires both the newFrame flag and sceneTabIsTop equal to "1".
     */
    public boolean isSupportSceneTabTop(){
        return newFrame && isSceneTabTop();
    }

    public static class AdsLiveInfo{
        public String jumpId;
        public String jumpType;
        public String linkUrl;
        public String imgUrl;
        public String liveGif;
        public String expandIcon;
        public String retractIcon;
        public String holdSeconds;//浮层停留时间（毫秒）,
        public String location ;
        public String floatStutas;//：1 开启小窗，2没有数据，3仅仅展示入口。
        public String exposalUrl;
        public String clickUrl;
        public String clickPos;
        public boolean isExpo; //曝光标识
    }
    /**
     * With coupon data, a userFollowState of "1" gives "2" and any other value gives "1"; without
     * coupon data the result is "-100" whatever the follow state.
     */
    public String getCouponStatus(){
        String status = TextUtils.equals(userFollowState,"1") ? "2" : "1";
        return couponInfo == null ? "-100" : status;
    }

    /**
     * Union of every styleType family above: 6, 7 (only with carousel images), 8, 11, 12, 13, 16,
     * 17 and 20 through 27.
     */
    public boolean isChenJinShopType(){
        return  isPinZhuanNewType() || isPinZhuanWithVideo() || isPinZhuanMultiProduct() || isPinZhuanLiveShop() || isGetStarSingleShop() || isGetStarDoubleShop();
    }
}
