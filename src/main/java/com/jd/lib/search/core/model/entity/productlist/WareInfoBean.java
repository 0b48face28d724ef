/*
 * Models one search-result card: it carries the fields parsed from the server response and
 * computes the integer item type, the display texts and the reporting values for that card.
 * getItemType() checks the card's flags in a fixed order. Template, dynamic and filter cards get
 * codes from the shared static CodeRegistry maps, so a given key maps to the same code for every
 * item. Most tag-area accessors first check useV1366TagContainer(). If it allows, they read one of
 * four per-position containers through getTagContainerDataByIndex; otherwise they read the
 * top-level field. Some calls must run in order: getPersonalLineShowText() sets
 * recommendOrRankString, which isShowRankText() and isShowRecommendText() read later.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback2.TnDataHolder;
import com.jd.lib.search.codes.CodeRegistry;
import com.jd.lib.search.core.R;
import com.jd.lib.search.core.baseview.WareAreaItem;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.SearchThreeDimensionsEntity;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.silk.api.TNDataWrapper;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.search.view.OriginPriceBean;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.search.view.widgetview.WidgetLayoutItem;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表商品实体对象
 */
public class WareInfoBean extends ReportableMultiItem implements TnDataHolder {
    public JDJSONObject ISVClickRecParams;
    public String abt;
    public String accessLink;
    public String actBenefitText;
    public String actPrice;
    public String actText;
    public String adIconDescribe;
    public String adIconUrl;
    public String adMove;
    public String adStatus;
    public boolean addCartBtnUnderPriceTagLine;
    public JDJSONObject addCartButtonStyleJson;
    public JDJSONObject addCartButtonStyleVJson;
    public String addCartEvneLor;
    public AddCartPromotion addCartPromotion;
    public String adeventid;
    public String adjustType;
    public String adsTestMaiDian;
    public String adword;
    public String affiliatedHospital;
    public String aggDesc;
    public String aggTitle;
    public String agingResText;
    public String agingType;
    public boolean alreadyRecommend;
    public String arVrType;
    public String articleABTest;
    public String articleBiTestId;
    public String articleId;
    public String articleOpenAPPUrl;
    public String articleSource;
    public String articleStyle;
    public String articleType;
    public String assoType;
    public AuctionBean auction;
    public String author;
    public String bColorStyle;
    public BackupEntity backupEntity;
    public BeltAdShopEntity beltAdShop;
    public BeltAdShopEntity beltAdShopEntity;
    public String beltContentForMta;
    public BeltProfit beltProfit;
    /** Price-notice belt of the card: its style ("1", "2" or "3"; empty for none). */
    public String beltStyle;
    /** Background image of the price-notice belt in grid mode. */
    public String beltBgImg;
    /** Background image of the price-notice belt in list mode. */
    public String beltBgImgList;
    /** Message of the price-notice belt. */
    public String beltMsg;
    /** Title, price and time of the price-notice belt. */
    public NoticePrice noticePrice;
    /**
     * Business scene; the exact value "B2C_CARD" marks a B2C card and gives it a fixed code in
     * getTaroItemType().
     */
    public String bizScene;
    public String bizType;
    public String blueTagMta;
    public String bookRanking;
    public List<BottomDisplayStoreInfo> bottomDisplayStoreInfoList;
    public String bottomEntrance;
    public String brandId;
    public String brandLogoType;
    public String brandTitle;
    public BuryPointConfig buryPointConfig;
    public String businessName;
    public JDJSONObject bussCardClickJsonParamMta;
    public JDJSONObject bussCardClickPageParamMta;
    public JDJSONObject bussCardClickPrvMta;
    public JDJSONObject bussCardExpoJsonMta;
    public JDJSONObject bussCardExpoPrvMta;
    public String capsuleWordGrid;
    public String capsuleWordList;
    public CardBelongBean cardBelong;
    public boolean cardExpoHasReported;
    /**
     * Layout numbers for the list card; the padding and margin getters parse them as floats and
     * truncate them to int.
     */
    public WareInfoLayout cardLayoutParams;
    /**
     * Per-card template data; when it is non-empty the card counts as a template product, which
     * turns off the tag-container path and makes the template getters parse it through
     * ProductListCache.
     */
    public JDJSONObject cardTmpInfo;
    public String cardUrl;
    public int cartSkuNum;
    public String categoryId;
    public String catid;
    public int checkState;
    public String cid1;
    public String cid2;
    public ProductClickRecommendPoint clickNewPoint;
    public String clickPos;
    public ClickRecommendEntity clickRecommendEntity;
    /**
     * Any non-empty value makes isAdsProduct() true, which switches getAbMtaParams() to the
     * ad-only experiment lookup.
     */
    public String clientClickUrl;
    public String columnBigImgUrl;
    public String columnImgUrl;
    public String commentBeforeMai;
    public String commentTagMta;
    public String commentType;
    public boolean confidenceShowEllipsisMta;
    /**
     * Icon groups around the card; shopBeforeIsAvailable() accepts shopBefore only when its first
     * element is non-null.
     */
    public ConfigDatas configDatas;
    /** The converge list's rows: the other sellers / old wares of the product, the middle tag row's tags, and whether its skus are shown. */
    public OldWareBean oldWare;
    public List<ProductTagEntity> hotTagList;
    public boolean exposeSkus;
    public String cornerIconLabelOpt;
    public CouponData couponData;
    public JDJSONArray couponInfoList;
    public List<HashMap<String, String>> ctmAttrList;
    public List<HashMap<String, String>> ctmNewStyleAttrList;
    public String ctmStyle;
    public int curPage;
    public int currentPageNum;
    public String currentWareMessage;
    public String customAttr;
    public List<String> customAttrList;
    public String customAttrString;
    public String daojiaNewStyle;
    public String dataSource;
    public String debugStyle;
    public String deletedStoreFreightPrice;
    public String desc;
    /**
     * Together with a non-empty videoUrl and videoDrt, the value "2" makes shouldShowVideo() true.
     */
    public String displayType;
    public String docGoodat;
    public String doctorButtonText;
    public String doctorDiagNum;
    /**
     * For doctor cards, "direct" and "lite" choose separate item types; any other value uses the
     * plain doctor type.
     */
    public String doctorType;
    /**
     * Main-picture media block; its type "3dContent" selects the 3D branch and "live" selects the
     * live branch.
     */
    public DynImgInfoMap dynImgInfoMap;
    public String dynMtaShowType;
    public boolean eBookFlag;
    public String eBookUrl;
    public String ebookId;
    public String entityFlag;
    public String entityId;
    public String eventidForMta;
    public JDJSONObject exchangeRateLineMta;
    public JSONArray expoTimeArray;
    public String exposal_url;
    public String extension_id;
    public ExtraParam extraParam;
    public List<FarfetchEntity> farfetchList;
    public String farfetchMainTitle;
    public String farfetchOpenAppUrl;
    public String farfetchSubTitle;
    public JDJSONObject feedBackConfigLocal;
    public SearchPhotoBuyFeedBackEntity feedBackMap;
    public String findGoodOpenUrl;
    public String flags;
    public String flags3_29;
    public JDJSONObject floatLayerInfo;
    public boolean floatLayerIsExpo;
    public String floorIconUrl;
    public String floorName;
    public String floorTitleColor;
    public String floorTitleColorDark;
    public String floorTitleSize;
    public String floorType;
    public String flowMapMaterialName;
    public int flow_order;
    public boolean forceEnableAddToCart;
    public String foreLabelDescribeLocal;
    public String foreLabelMai;
    public JDJSONArray foreLabelMaiList;
    public JDJSONArray foreignCurrencyPrice;
    public String freqTagMta;
    public String freqTypeMta;
    public String gaiaAttr;
    public String gaiaAttrMtaString;
    public String gaiyaString;
    /** The "gather order" card's groups of add-on wares (GatherOrderViewHolder). */
    public RecommendWaresEntity gatherOrder;
    public GatherRankingBean gatherRanking;
    public JDJSONObject gatherRankingMta;
    public String good;
    public GoodShopBean goodShop;
    public String goodShopBenefit;
    public String goodShopImageMai;
    public boolean goodShopShowEllipsisMta;
    public String goodShopType;
    public GoodGoodsBean goodWareParams;
    public FindGoodsConfig goodWareResourceConfig;
    public String grayPrice;
    public String gridMainFrame;
    public String groundMainImage;
    /** Set once GatherOrderViewHolder has set up this item, so a rebind keeps the group shown. */
    public boolean hasBindGatherOrder;
    public boolean hasGaiyaShown;
    public boolean hasShownGuessYouLikeBubble;
    public boolean hasTimeExpo;
    public String hideGaia;
    public String hide_ad_subscript;
    public String highlightContent;
    public boolean hitRecommendInsertSku1382;
    public String horRowColumnStyle;
    public String hospitalName;
    public List<HourStoreItem> hourStoreInfo;
    public HourTitleInfo hourTitleInfo;
    public boolean hoursToBuy;
    public IconBean hoursToBuyTag;
    public String iconUrl;
    public IdxGoodsMap idxGoodsMap;
    /**
     * Image settings; isShowVideoIcon() is true only when its "data" object holds a "video"
     * object.
     */
    public JDJSONObject imageControl;
    public String imageLabelTypeMta;
    public String imageurl;
    public ImgBottomTag imgBottomTag;
    public String imgHeight;
    /**
     * Cache for getImgHeight(); a parsed value is kept only when it is positive.
     */
    private int imgHeightInt;
    public String imgType;
    public String imgWidth;
    /**
     * Cache for getImgWidthInt(), kept under the same positive-only rule.
     */
    private int imgWidthInt;
    /**
     * Raw insert payload; its "listStyle"/"gridStyle" bizfields mark a common dynamic card, and it
     * also holds the live and explain video URLs.
     */
    public JDJSONObject insertBizData;
    public String insertWareId;
    public String intoShopTitle;
    public String isAttribute;
    /**
     * Marks a book-disc card; getItemType() checks it only after all the wareType cases that come
     * before it.
     */
    public boolean isBookDisc;
    public boolean isBooking;
    public boolean isBrowsed;
    public boolean isClickProductLive;
    public boolean isClickVideo;
    /**
     * When set, dynamic cards take their codes from the legacy registry instead of the main one.
     */
    public boolean isContentSceneTab;
    public boolean isDepthBrowseReport;
    public String isExclusivePrice;
    public boolean isExpo;
    public boolean isFakePlaceHolder;
    public String isFloat;
    public boolean isFood;
    public boolean isGoodShop;
    public boolean isItemSingleReport;
    public String isJoint;
    public boolean isPictureWithText;
    public boolean isPreciseExpo;
    public boolean isProductExpo;
    public boolean isProductReport;
    public boolean isRecommendProduct;
    /**
     * Turns on the cart parameter in getIsCartParams(); without it that parameter is always "0".
     */
    public boolean isShowCart;
    public boolean isShowCartNewOnlyList;
    public boolean isShowEmpty;
    public boolean isShowNetContent;
    public boolean isShowVideo;
    public boolean isSuperGood;
    public boolean isTitleBold;
    public boolean isVideoExpo;
    public String isprePrice;
    public String jdPrice;
    public String jdPriceTxtShown;
    public JdRangePrice jdRangePrice;
    public JDJSONObject jumpParam;
    public String jumpUrl;
    public String jumpUrlType;
    public String jxIcon;
    public List<JxSku> jxSkuList;
    public String keyword;
    public WareInfoLayerConfig layerConfig;
    public List<String> lbsExpoIndexArray;
    public int leftTabSelectedIndex;
    public float lineLimit;
    public LinkMoreStore linkMoreStore;
    public LinkMoreStore linkMoreWareInStore;
    public String listImgUrl;
    public String listMainFrame;
    public String liteConsultPriceFlag;
    public LiveCouponInfo liveCouponInfo;
    public String liveCoverImg;
    public String liveId;
    public String liveIsTop;
    public String liveLikeNum;
    public String liveOnlineNum;
    public String liveOpenAppUrl;
    public String livePrice;
    public String liveStatus;
    public String liveStatusUrl;
    public String liveTitle;
    public JDJSONObject locAdIconStyle;
    public JDJSONObject locCardLayoutParams;
    public JDJSONObject locClickRecommendMtaMap;
    public JDJSONObject locGwcCoupon;
    public String locOneBoxStyle;
    /**
     * Value "1" means the ad has moved; isMoveAd() checks it, and isShowVerticalCart() needs it
     * together with localAddCartFlag.
     */
    public String localAdMoveFlag;
    public AddCartButtonStyle localAddCartButtonStyle;
    public AddCartButtonStyle localAddCartButtonStyleV;
    /**
     * Value "1" hits the vertical-card cart experiment, as checked by hitVerCardShowCartAbtest().
     */
    public String localAddCartFlag;
    public boolean localAlreadyClickCart;
    /**
     * Base object for getAttachNode(); while it is null, no attach node is produced, even if
     * cardBelong has reporting data.
     */
    public JSONObject localCardBelongForMta;
    public boolean localClapGifShown;
    public boolean localEntitySkuMinPriceShown;
    public ProductListEntity.GlobalTipMap localGlobalTipMap;
    public String localGuessFailureTime;
    public String localGuessMoveLabel;
    public ClickRecommendEntity.GuessTextEntity localGuessText;
    public BubbleOverMainPicEntity localGuessTextConfigData;
    public boolean localIsHasAddCartAnim;
    public boolean localIsMultiAddCart;
    public String localMiddleFloorStyle;
    public String localMiddleFloorTip;
    public String localMiddleGridBg;
    public String localMiddleGridDarkBg;
    public String localMiddleListBg;
    public String localMiddleListDarkBg;
    public String localRecommendType;
    public String localShortReviewsMta;
    public JSONObject localTaroShortViewsMta;
    public SearchThreeDimensionsEntity localThreeDimensionsEntity;
    public String logid;
    public String longIconUrl;
    public String longImgUrl;
    /**
     * Minimum purchase quantity as text; isLowestBuy() is true only when it parses to a number
     * above 1.
     */
    public String lowestBuy;
    public String mFeedbackStyle;
    public String mPromotionId;
    public TNDataWrapper mTNDataWrapper;
    public String mainImgMaskStyle;
    public String mainWareIdLocal1382;
    public String mfStyleId;
    /**
     * With a non-empty mfStyleId, the value "bpDynamicFloor" makes the card dynamic.
     */
    public String mid;
    public MiddleCardInfoEntity middleCardInfo;
    public String middleLabelTagSubType;
    public String middleLabelType;
    public String middleTagFloorPosition;
    public String mtaParams;
    public String mtaPriceSale;
    /**
     * Held weakly, so keeping this bean does not keep the reported view alive.
     */
    public transient WeakReference<View> mtaViewWeakReference;
    public String mtest;
    public MultiSuppliersBean multiSuppliers;
    public List<WareInfoBean> multipleStoreInfoList;
    public String ncStoreid;
    public boolean needAnimationLegao;
    public boolean needShield;
    public boolean needShieldCartAndFollow;
    public Survey newSurvey;
    public String noPriceMsg;
    public boolean noResultsExpoHasReported;
    /**
     * Store block for O2O cards; a non-null value with a non-empty o2oCardType makes
     * isO2OCartTopStyle() true.
     */
    public O2oCard o2oCard;
    public String o2oCardExtra;
    public String o2oCardType;
    public List<CommonTagEntity> o2oSkuInfoList;
    public OtoStoreBean o2oStore;
    public String o2oWareType;
    public boolean onPanicBuying;
    public String oneBoxAttr;
    /**
     * One-box block; its presence, together with oneBoxNewStyle "2", selects the one-box style-2
     * type in getItemType().
     */
    public OneBoxEntity oneBoxEntity;
    public String oneBoxNewStyle;
    /**
     * "1" and "2" select the two recent one-box placements checked by isOneboxStyle2OnB2cContent()
     * and isOneboxStyle2OnMainPic().
     */
    public String oneBoxRecentNewStyle;
    /**
     * Full raw card JSON; isDYNProductVideo() looks for insertBizData.svOpenAppUrl inside it.
     */
    public JDJSONObject oneProductJDJSONObject;
    public boolean oneline;
    public boolean onelineV;
    public String openAPPStoreUrl;
    public String openAPPUrl;
    public OperateText operateText;
    public JDJSONObject operationalSellingPoints;
    /**
     * Raw card JSON, returned by getOriginData() and replaced by setOriginData().
     */
    public JDJSONObject originData;
    public OriginPriceBean originPriceBean;
    /**
     * Raw template data, returned by getTnData() and replaced by setTnData().
     */
    public JSONObject originTnData;
    public String originalImgUrl;
    /**
     * Outer reporting object; getOutUetCoordinates() reads b_pub.o2oCoordinates from it.
     */
    public JDJSONObject outUet;
    public String pageidForMta;
    public String paiMaiButtonText;
    public String paiMaiPrice;
    public Personal personal;
    public String phoneRanking;
    public String plusPrice;
    public int positionType;
    public int positonForMai;
    public int postion;
    public PraiseEntity praiseInfo;
    public boolean preSale;
    public PriceInsertEntity priceAlternate;
    public String priceBehindMai;
    public JDJSONObject priceInfoMta;
    public boolean priceKeep;
    public String priceLevel;
    public String priceRemoveZeroAndAddSignStatus;
    public ProductPriceStyle priceStyle;
    public String priceTag;
    public String priceType;
    public String priceUnderMai;
    public String priority;
    public String priorityTagName;
    /**
     * Tag container for position 1 in list mode (showStyle 0); in grid mode it is the fallback
     * when productInfoV is missing.
     */
    public TagContainerDataV1366 productInfo;
    public TagContainerDataV1366 productInfoV;
    public transient ImageView productItemImage;
    public String productItemImageUrl;
    public int productListType;
    public long promotionCountDownTime;
    public String promotionIconUrl;
    public boolean promotionSellPointShowEllipsisMta;
    public String pvid;
    public List<QueryTagBean> queryTagList;
    public String queryTagString;
    public String rankId;
    public List<String> rankImgList;
    /**
     * Only "end" or "END" make the ranking ellipsis report as 2 instead of 1.
     */
    public String rankLineBreakMode;
    public List<HotSelleProduct> rankSkuInfo;
    public WareRankBean ranking;
    public boolean rankingShowEllipsisMta;
    public JDJSONArray recArray;
    public String recProdIndex;
    public String recommIconDescribe;
    public String recommIconUrl;
    public String recommend;
    /**
     * Code of the line chosen by getPersonalLineShowText(); isShowRankText() and
     * isShowRecommendText() decide from it.
     */
    public String recommendOrRankString;
    public RedPacket redPacket;
    public String remainingTime;
    /**
     * List-mode price parts; the first element whose type is "price" is the one that price updates
     * and price animation act on.
     */
    public List<PriceInfoBean> renewVersionPrice;
    /**
     * Grid-mode price parts; when this list is empty, grid reads fall back to renewVersionPrice.
     */
    public List<PriceInfoBean> renewVersionPriceV;
    public RenewVersionPriorityMap renewVersionPriorityMap;
    public String requestId;
    public String requestSceneType;
    public ResourceConfig resourceConfig;
    public RentInfo rent;
    public String reviews;
    public String reviewsType;
    public String rightImageLabelTypeMta;
    public RouterParam routerParam;
    public JDJSONArray sales;
    public JDJSONObject salesLineMta;
    public JDJSONArray salesV;
    public List<O2oItemProduct> sameStoreWareList;
    public String samsTag;
    public ProductListEntity.SatisfactionSurvey satisfactionSurvey;
    public String sceneId;
    public List<Tabs> sceneRankIds;
    public String sceneType;
    public String secondWareAb;
    public List<OldSecondEntity> secondWareList;
    public String seeAllIcon;
    public String seeMoreText;
    public boolean self;
    /**
     * Tag container for position 0 in list mode; in grid mode it is the fallback when sellPointV
     * is missing.
     */
    public TagContainerDataV1366 sellPoint;
    public TagContainerDataV1366 sellPointV;
    public boolean sellingPointsShowEllipsisMta;
    public List<ServiceInfoBean> serviceInfo;
    public String shopIcon;
    public String shopId;
    public String shopName;
    public String shopunder;
    public ShortReviews shortReviews;
    public boolean shortReviewsShowEllipsisMta;
    public String showLineCountForMta;
    public String showPrice;
    public String showPriceTxt;
    public String showShopNameMta;
    public String showTitleMta;
    public boolean similar;
    public String similarTabs;
    public SkuAdCouponBanner skuAdCouponBanner;
    public String skuCardType;
    public int skuHeightForMta;
    public int skuHeightH;
    public int skuHeightV;
    public List<KaImageInfo> skuInfo;
    public String skuLoc;
    public int skuPosition;
    public List<OtoStoreTagEntity> skuPromotionTags;
    public List<OtoStoreTagEntity> skuTimelinessTags;
    public String skuType;
    public SlaveInfo slaveInfo;
    public String sourcePlayUrl;
    public JDJSONObject spPriceConfig;
    public String starAppId;
    public String starOpenAPPUrl;
    public String starType;
    public int stockQuantity;
    public String stockState;
    public String storeAgingBury;
    public String storeArea;
    public String storeBizType;
    public String storeCid2Name;
    public CommonTagEntity storeDaodianInfo;
    public String storeDistanceText;
    public String storeFreightColor;
    public StoreFreightReduce storeFreightReduce;
    public String storeFreightText;
    public String storeFulfillment7d;
    public String storeIcon;
    public String storeId;
    public String storeIdFromO2oCard;
    public StoreLinkInfoEntity storeLinkInfo;
    public String storeLinkUrl;
    public String storeLogoUrl;
    public String storeMdpText;
    public String storeName;
    public int storePos;
    public String storePunctualMessage;
    public String storeStatus;
    public String storeType;
    public String strucAttrLableString;
    public boolean structAttrLabelShowEllipsisMta;
    public List<HashMap<String, String>> structAttributeList;
    public List structWord;
    public String subPosition;
    public List<SubPrice> subPrices;
    public String subTitle;
    public String summary;
    public Survey survey;
    public String svBigIcon;
    public String svButtonText;
    public String svH5JumpUrl;
    public String svId;
    public String svImgUrl;
    public String svListVideoUrl;
    public String svLogoImgUrl;
    public String svLogoName;
    public String svLongIcon;
    public String svOpenAppUrl;
    public SvResourceConfig svResourceConfig;
    public String svSkuImgUrl;
    public String svSkuName;
    public String svSkuPrice;
    public String svTitle;
    public List<ProductTagEntity> tagList;
    public String tagNames;
    public String tagTypeMaidianUse;
    public String tagTypeResCodes;
    public TaroAttributeAreaData taroAttributeAreaData;
    /**
     * Template info returned by getTaroInfo().
     */
    public TaroInfo taroTnTemplate;
    public String tcddPriceLabel;
    public int tempCartGivenNum;
    public RouterParam tempParamsForSubSku;
    public String titleType;
    /**
     * Backs getTnDataWrapper() and setTnDataWrapper().
     */
    public TNDataWrapper tnDataWrapper;
    public boolean tnNeedReload;
    /**
     * List and grid templates; at least one valid side makes the card a template-style card, which
     * getItemType() checks before anything else.
     */
    public TnTemplate tnTemplate;
    /**
     * A non-empty index makes isTaroCardNewStyle() true; disableTnTemplate() clears it together
     * with tnTemplate.
     */
    public String tnTemplateIdx;
    public String toBPrice;
    public String toCPrice;
    public String toMURL;
    public String toShopUrl;
    public TopLeftCorner topLeftCorner;
    public String totalScoreInfo;
    public String trackIdAndShowNames;
    public String trendComment;
    /**
     * Reporting object; experiment ids, b_pub (stock, o2oCoordinates), mtaMap and buryPointConfig
     * are read from it.
     */
    public JDJSONObject uet;
    public boolean underPriceNewStyle;
    public String unlinePrice;
    public String unrealExposalUrl;
    public JSONObject updatedData;
    public JDJSONObject updatedJsonData;
    public String venderId;
    public String verRowColumnStyle;
    public String verticalGaiaAttr;
    public String videoBackUrl;
    public String videoDrt;
    public String videoDuration;
    public String videoIconUrl;
    public String videoUrl;
    public String viewers;
    /**
     * Main selector for the item type; it is also the key under which dynamic and filter cards are
     * registered in CodeRegistry.
     */
    public String wareId;
    public ProductListEntity.MultilingualConfig wareMultilingualConfig;
    public String wareType;
    public String wfImgUrl;
    public String wname;
    public String wnameBigUrl;
    public String wnameDisTranslate;
    public String wnameUrl;
    /**
     * Default card source, kept unless the parser overwrites it.
     */
    public String locCardSource = "search";
    public String isPinGou = "0";
    public String isActivityMark = "0";
    public String isShowLiteraturePrize = "0";
    public float playTime = 0.0F;
    public String isYXCardType = "-100";
    public boolean isShowAdCoupon = false;
    public boolean isClickCoupon = false;
    public boolean isBeltStyle3 = false;
    public String tagType = "0";
    public boolean clickRecAnimationOpen = false;
    public String insertAnimStyle = "1";
    public boolean isSubSku = false;
    /**
     * Taro attribute-area reporting values; clearCardTemplateMtaParams() replaces it with a new
     * empty array.
     */
    public JSONArray localTaroAttributeAreaMta = new JSONArray();

    /**
     * Adds the UnIcon buried string to a touchstone_expids map. When that string is empty, the map
     * comes back unchanged. A null map is replaced by a new one whose array holds only that
     * string. For an existing map, the string is appended in place, and only when the value under
     * the key is a JDJSONArray. A String value such as "-100" stays as it is.
     */
    private HashMap addUnIconAbtest(HashMap hashMap) {
        String buriedStr = UnIconConfigHelper.getBuriedStr();
        if (TextUtils.isEmpty(buriedStr)) {
            return hashMap;
        }
        if (hashMap == null) {
            HashMap ret = new HashMap<String, Object>();
            JDJSONArray jdjsonArray = new JDJSONArray();
            jdjsonArray.add(buriedStr);
            ret.put("touchstone_expids", jdjsonArray);
            return ret;
        }
        Object array = hashMap.get("touchstone_expids");
        if (array instanceof JDJSONArray) {
            ((JDJSONArray) array).add(buriedStr);
        }
        return hashMap;
    }

    /**
     * Appends the UnIcon buried string to the given array in place and returns the same array. A
     * null array or an empty buried string returns the input unchanged.
     */
    private JDJSONArray addUnIconToAbtestList(JDJSONArray jdjsonArray) {
        if (jdjsonArray == null) {
            return jdjsonArray;
        }
        String buriedStr = UnIconConfigHelper.getBuriedStr();
        if (TextUtils.isEmpty(buriedStr)) {
            return jdjsonArray;
        }
        jdjsonArray.add(buriedStr);
        return jdjsonArray;
    }

    /**
     * The key joins the list and grid bizfields, for example "A_B". The first time a key is seen,
     * it takes the current cartCodeBase, is stored in both directions, and the counter moves up by
     * one. Later calls for the same key, from any item, return that stored code. keywordToCodeCart
     * is also written by getTaroItemType() in its new-architecture branch, using template
     * identities as keys.
     */
    private int dynamicCommonItemType() {
        String keyword = getDynamicCommonBizfield(0) + "_" + getDynamicCommonBizfield(3);
        if (CodeRegistry.keywordToCodeCart.get(keyword) == null) {
            CodeRegistry.keywordToCodeCart.put(keyword, CodeRegistry.cartCodeBase);
            CodeRegistry.codeToKeywordCart.put(CodeRegistry.cartCodeBase, keyword);
            CodeRegistry.cartCodeBase++;
        }

        return CodeRegistry.keywordToCodeCart.get(keyword);
    }

    /**
     * Content-scene tabs register wareType in the legacy registry. If they don't, and the
     * "dynFloorUpdate" config is on, wareType goes into the main registry. Otherwise every dynamic
     * card shares the fixed code 100. Each registry gives a new wareType the next value of its own
     * counter and keeps the reverse mapping for later lookup.
     */
    private int dynamicItemType() {
        if (isContentSceneTab) {
            if (CodeRegistry.keywordToCodeLegacy.get(wareType) == null) {
                CodeRegistry.keywordToCodeLegacy.put(wareType, CodeRegistry.legacyCodeBase);
                CodeRegistry.codeToKeywordLegacy.put(CodeRegistry.legacyCodeBase, wareType);
                CodeRegistry.legacyCodeBase++;
            }

            return CodeRegistry.keywordToCodeLegacy.get(wareType);
        } else if (ViewUtil.isConfigEnabled("dynFloorUpdate", "dynFloorUpdate")) {
            if (CodeRegistry.keywordToCodeMain.get(wareType) == null) {
                CodeRegistry.keywordToCodeMain.put(wareType, CodeRegistry.mainCodeBase);
                CodeRegistry.codeToKeywordMain.put(CodeRegistry.mainCodeBase, wareType);
                CodeRegistry.mainCodeBase++;
            }

            return CodeRegistry.keywordToCodeMain.get(wareType);
        } else {
            return 100;
        }
    }

    /**
     * Unified dynamic cards are registered by wareType, not by bizfield, so two cards with the
     * same wareType but different styles share one code.
     */
    private int dynamicUnifiedItemType() {
        if (CodeRegistry.keywordToCodeSort.get(wareType) == null) {
            CodeRegistry.keywordToCodeSort.put(wareType, CodeRegistry.sortCodeBase);
            CodeRegistry.codeToKeywordSort.put(CodeRegistry.sortCodeBase, wareType);
            CodeRegistry.sortCodeBase++;
        }

        return CodeRegistry.keywordToCodeSort.get(wareType);
    }

    /**
     * Gives template cards a code per template identity (list version, "_", grid version). In the
     * old architecture, each identity is cached in keywordToCodeExtra. Its range depends on which
     * sides use the new framework, and each range has its own counter. In the new architecture,
     * non-B2C identities go into keywordToCodeCart, using reservedCodeBase. B2C cards skip
     * registration and return a shared code.
     */
    private int getTaroItemType() {
        String tnUid = tnTemplate.getIdentity();
        if (TextUtils.isEmpty(tnUid)) {
            return 1;
        }
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchListNewTnArch15230")) {
            if ("B2C_CARD".equals(bizScene)) {
                // With the optimisation switch on, B2C cards read the current secondaryCodeBase
                // without advancing it; with it off, they use the constant 70000.
                return SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductCardOpt15280") ? CodeRegistry.secondaryCodeBase : 70000;
            }

            boolean isNewListFramework = tnTemplate.list != null && tnTemplate.list.isNewFramework();
            boolean isNewGirdFramework = tnTemplate.grid != null && tnTemplate.grid.isNewFramework();
            Integer code = CodeRegistry.keywordToCodeExtra.get(tnUid);
            if (code == null) {
                // 按列表/网格模板是否为新框架分配不同的类型区间
                if (!isNewListFramework && isNewGirdFramework) {
                    CodeRegistry.keywordToCodeExtra.put(tnUid, CodeRegistry.extraCodeBase++);
                } else if (isNewListFramework && isNewGirdFramework) {
                    if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductCardOpt15280")) {
                        // Pre-increment: with the counter at N, this identity gets N+1 and the
                        // counter is left at N+1.
                        CodeRegistry.keywordToCodeExtra.put(tnUid, ++CodeRegistry.secondaryCodeBase);
                    } else {
                        // Post-increment: with the counter at N, this identity gets N and the
                        // counter moves to N+1.
                        CodeRegistry.keywordToCodeExtra.put(
                                tnUid,
                                CodeRegistry.secondaryCodeBase++
                        );
                    }
                } else if (isNewListFramework && !isNewGirdFramework) {
                    CodeRegistry.keywordToCodeExtra.put(
                            tnUid,
                            CodeRegistry.tertiaryCodeBase++
                    );
                } else {
                    CodeRegistry.keywordToCodeExtra.put(
                            tnUid,
                            CodeRegistry.reservedCodeBase++
                    );
                }
            }
            return CodeRegistry.keywordToCodeExtra.get(tnUid);
        } else {
            if ("B2C_CARD".equals(bizScene)) {
                // In the new architecture, every B2C card shares the current secondaryCodeBase and
                // does not register an identity.
                return CodeRegistry.secondaryCodeBase;
            } else {
                // No reverse mapping is stored here, unlike the other registries.
                if (CodeRegistry.keywordToCodeCart.get(tnUid) == null) {
                    CodeRegistry.keywordToCodeCart.put(
                            tnUid,
                            CodeRegistry.reservedCodeBase++
                    );
                }
                return CodeRegistry.keywordToCodeCart.get(tnUid);
            }
        }
    }

    private boolean isDaoDianWareType() {
        return "locStyle12".equals(wareType) || isDaoDianO2OTopOPCard();
    }

    /**
     * Compared exactly, so a mixed-case value such as "End" does not count.
     */
    private boolean isLineBreakEnd() {
        return TextUtils.equals(rankLineBreakMode, "end") || TextUtils.equals(rankLineBreakMode, "END");
    }

    private boolean isOneboxStyle2() {
        return oneBoxEntity != null && TextUtils.equals("2", oneBoxNewStyle);
    }

    /**
     * Filter-registry code for the lbs card families matched by isIsvCardStyle(), keyed by
     * wareType, with the same first-seen allocation as the other registries.
     */
    private int isvCardType() {
        if (CodeRegistry.keywordToCodeFilter.get(wareType) == null) {
            CodeRegistry.keywordToCodeFilter.put(wareType, CodeRegistry.filterCodeBase);
            CodeRegistry.codeToKeywordFilter.put(CodeRegistry.filterCodeBase, wareType);
            CodeRegistry.filterCodeBase++;
        }

        return CodeRegistry.keywordToCodeFilter.get(wareType);
    }

    // 返回true代表需要从uet中获取实验id进行ab数据上报
    private boolean needReportAbtest() {
        // getItemType() may run up to three times here. Registration happens once per key, so
        // every call returns the same code.
        return isOneboxCommonHolder() || isDaoDianWareType() || getItemType() == 3 || getItemType() == 48
                || getItemType() == 44;
    }

    /**
     * Turns one slave ware into a minimal bean of type "WareInfo" with its id, image URL and image
     * view. A null input gives a bean that has only the field defaults. The ImageView reference is
     * shared, not copied.
     */
    public static WareInfoBean spuBeanToWareinfoBean(SlaveWareInfo info) {
        WareInfoBean bean = new WareInfoBean();
        if (info == null) {
            return bean;
        }
        bean.wareType = "WareInfo";
        bean.wareId = info.wareid;
        bean.productItemImageUrl = info.imageurl;
        bean.productItemImage = info.productItemImage;
        return bean;
    }

    /**
     * Replaces the price of the first "price"-typed element only. An empty price or an empty list
     * leaves the list untouched, so this cannot clear a price.
     */
    private void updateSkuPrice(String price, List<PriceInfoBean> priceList) {
        if (!TextUtils.isEmpty(price) && !SearchDataUtils.isEmptyList(priceList)) {
            for (PriceInfoBean bean : priceList) {
                if (bean == null || !TextUtils.equals(bean.type, "price")) {
                    continue;
                }
                bean.price = price;
                return;
            }
        }
    }

    /**
     * Recommended add-on wares need a promotion with a non-empty promoId.
     */
    public boolean canAddCartRecommendSkus() {
        AddCartPromotion addCartPromotion = this.addCartPromotion;
        if (addCartPromotion == null) {
            return false;
        }
        return !TextUtils.isEmpty(addCartPromotion.promoId);
    }

    /**
     * True only for the exact value "1".
     */
    public boolean canShowAddCartEvneLor() {
        return !TextUtils.isEmpty(addCartEvneLor) && TextUtils.equals(addCartEvneLor, "1");
    }

    /**
     * The reviews come from getShortReviews(config), so they may come from a tag container. Text
     * that is only whitespace counts as invalid, like a missing object or empty text.
     */
    public boolean checkShortReviewsValid(TagContainerConfigV1366 config) {
        ShortReviews shortReviews = getShortReviews(config);
        if (shortReviews == null) {
            return false;
        }
        if (TextUtils.isEmpty(shortReviews.text)) {
            return false;
        }
        return !TextUtils.isEmpty(shortReviews.text.trim());
    }

    /**
     * Resets the reporting values collected while a template card is bound. Callers should run it
     * before rebinding so that the previous bind's values are not reported again. The
     * attribute-area array is replaced rather than cleared, so an earlier reference keeps its
     * content.
     */
    public void clearCardTemplateMtaParams() {
        this.localShortReviewsMta = "";
        this.strucAttrLableString = "";
        this.customAttrString = "";
        this.gaiaAttrMtaString = "";
        this.gatherRankingMta = null;
        this.rankingShowEllipsisMta = false;
        this.localTaroAttributeAreaMta = new JSONArray();
    }

    /**
     * After this call, isTaroCard(), isTaroStyle() and isTaroCardNewStyle() are false.
     * getItemType() then falls through to the wareType-based branches.
     */
    public void disableTnTemplate() {
        tnTemplate = null;
        tnTemplateIdx = null;
    }

    /**
     * Ranking tops, auction cards and articles of type "1" or "3" count as dynamic inserts;
     * articles of type "2" are the ones isDeprecatedWareType() flags.
     */
    public boolean dynamicInsert() {
        return TextUtils.equals(wareType, "ranktop")
                || TextUtils.equals(wareType, "paiMaiCard")
                || (TextUtils.equals(wareType, "article") && (TextUtils.equals(articleType, "1") || TextUtils.equals(articleType, "3")));
    }

    /**
     * Builds the experiment-id map for reporting. It does this only for item type 1 or the types
     * in needReportAbtest(); for everything else it returns null. Ad cards use only the uet ids,
     * and they may return null when there are none and no UnIcon string. Other cards merge the uet
     * ids, the header's "headerConfig" ids and the optional UnIcon string. For example, [a] plus
     * [b] plus "c" gives [a, b, c]. With nothing to merge, the value is the string "-100".
     */
    public HashMap<String, Object> getAbMtaParams(JDJSONObject header, boolean needReportUnIconAbtest) {
        if (needReportAbtest() || getItemType() == 1) {
            if (isAdsProduct()) {
                HashMap<String, Object> productABMtaParams = getProductABMtaParams();
                return needReportUnIconAbtest ? addUnIconAbtest(productABMtaParams) : productABMtaParams;
            } else {
                HashMap<String, Object> exp = new HashMap<>();
                JDJSONArray result = SearchDataUtils.getNestedTouchstoneExpIds(uet);
                if (result == null) {
                    result = new JDJSONArray();
                }

                JDJSONArray keywordABArray = SearchDataUtils.getExpIdsByKey(header, "headerConfig");
                if (keywordABArray != null) {
                    result.addAll(keywordABArray);
                }

                if (needReportUnIconAbtest) {
                    result = addUnIconToAbtestList(result);
                }

                if (result.size() > 0) {
                    exp.put("touchstone_expids", result);
                } else {
                    exp.put("touchstone_expids", "-100");
                }
                return exp;
            }
        }
        return null;
    }

    /**
     * A missing or empty status is reported as "0".
     */
    public String getAdStatus() {
        if (!TextUtils.isEmpty(adStatus)) {
            return adStatus;
        }
        return "0";
    }

    /**
     * On the tag-container path, the text comes from the container's bookPoints, or "" if either
     * is missing. It never falls back to the top-level adword there.
     */
    public String getAdWord(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            String result = "";
            if (tagContainerData != null) {
                BookPointsInfo bookPoints = tagContainerData.bookPoints;
                if (bookPoints != null) {
                    result = bookPoints.adword;
                }
            }
            return result;
        }
        return adword;
    }

    /**
     * Converts localCardBelongForMta and then merges cardBelong.mta into it, so mta keys replace
     * matching keys. When localCardBelongForMta is null, the result is null even if mta exists.
     */
    public JDJSONObject getAttachNode() {
        JSONObject localCardBelongForMta = this.localCardBelongForMta;
        if (localCardBelongForMta == null) {
            return null;
        }
        JDJSONObject node = SearchDataUtils.toJDJSONObject(localCardBelongForMta);
        CardBelongBean cardBelong = this.cardBelong;
        if (cardBelong != null) {
            JDJSONObject mta = cardBelong.mta;
            if (mta != null) {
                node.putAll(mta);
            }
        }
        return node;
    }

    public String getAuthor(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            String result = "";
            if (tagContainerData != null) {
                BookPointsInfo bookPoints = tagContainerData.bookPoints;
                if (bookPoints != null) {
                    result = bookPoints.author;
                }
            }
            return result;
        }
        return author;
    }

    /**
     * Writes "benefitInfo" into jsonObject. A position of -1 means no config, so the top-level
     * middleCardInfo is used. Any other position is tried in tag slot 0 and then slot 1. With no
     * middle-card info, the operational selling points are probed the same way and supply the
     * title and type. When no benefit data is found, the value is "-100". Errors from org.json
     * puts are caught and printed.
     */
    public void getBenefitInfoForMta(JDJSONObject jsonObject, int position) {
        if (jsonObject == null) {
            return;
        }
        TagContainerConfigV1366 config = null;
        if (position != -1) {
            config = new TagContainerConfigV1366();
            config.whatPositionAmIn = 0;
            config.showStyle = position;
            if (getMiddleCardInfoEntity(config) == null) {
                config.whatPositionAmIn = 1;
            }
        }
        MiddleCardInfoEntity targetMiddleCardInfo = getMiddleCardInfoEntity(config);
        try {
            if (targetMiddleCardInfo == null) {
                TagContainerConfigV1366 configSellText = new TagContainerConfigV1366();
                configSellText.whatPositionAmIn = 0;
                configSellText.showStyle = position;
                JDJSONObject optProInfo = getOperationalSellingPoints(configSellText);
                if (optProInfo == null) {
                    configSellText.whatPositionAmIn = 1;
                    optProInfo = getOperationalSellingPoints(configSellText);
                }
                if (optProInfo == null) {
                    jsonObject.put("benefitInfo", "-100");
                } else {
                    JSONObject targetJob = new JSONObject();
                    targetJob.put("benefitTitle", MtaReporter.valueOrDefault(optProInfo.optString("sellText")));
                    targetJob.put("benefitType", MtaReporter.valueOrDefault(optProInfo.optString("benefitType")));
                    jsonObject.put("benefitInfo", targetJob);
                }
            } else {
                // A middle card with an empty benefit list reports "-100", even when benefitTitle
                // is set.
                if (SearchDataUtils.isEmptyList(targetMiddleCardInfo.benefit)) {
                    jsonObject.put("benefitInfo", "-100");
                } else {
                    JSONObject targetJob = new JSONObject();
                    targetJob.put("benefitTitle", MtaReporter.valueOrDefault(targetMiddleCardInfo.benefitTitle));
                    targetJob.put("benefitType", MtaReporter.valueOrDefault(targetMiddleCardInfo.benefitType));
                    jsonObject.put("benefitInfo", targetJob);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the String "-100" when uet or its buryPointConfig is missing or empty. Otherwise it
     * returns an org.json copy of that object, so the return type is Object.
     */
    public Object getBuryPointConfigMta() {
        JDJSONObject uet = this.uet;
        Object defaultValue = "-100";
        if (uet == null) {
            return "-100";
        }
        JDJSONObject buryPointConfigJson = uet.optJSONObject("buryPointConfig");
        return buryPointConfigJson != null && buryPointConfigJson.size() != 0
                ? new JSONObject(buryPointConfigJson.getInnerMap()) : defaultValue;
    }

    /**
     * Capsule attributes exist only on the legacy path: when the tag container is used, this
     * returns null. An empty list also gives null.
     */
    public List<?> getCapsuleAttrListV1366(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            return null;
        }
        if (SearchDataUtils.isNotEmptyList(ctmAttrList)) {
            return ctmAttrList;
        }
        return null;
    }

    /**
     * On the container path, the structural properties of the selected slot are returned, or null
     * if the slot is missing; otherwise the top-level list is returned.
     */
    public List<HashMap<String, String>> getCtmNewStyleAttrList(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.structuralProperty;
            }
            return null;
        }
        return ctmNewStyleAttrList;
    }

    /**
     * When a card qualifies as both, the common-card bizfield wins over the unified one; a card
     * that is neither gives "".
     */
    public String getDynamicCardBizfield(int type) {
        if (isDynamicCommonCard()) {
            return getDynamicCommonBizfield(type);
        }
        if (isDynamicUnified()) {
            return getDynamicUnfiedBizfield(type);
        }
        return "";
    }

    /**
     * type 0 selects the list bizfield and any other value selects the grid bizfield; both style
     * objects must be present, or the result is "".
     */
    public String getDynamicCommonBizfield(int type) {
        if (insertBizData == null) {
            return "";
        }

        JDJSONObject listStyle = insertBizData.optJSONObject("listStyle");
        JDJSONObject gridStyle = insertBizData.optJSONObject("gridStyle");
        if ((listStyle == null || gridStyle == null)) {
            return "";
        }

        String listBizfield = listStyle.optString("bizfield");
        String gridBizfield = gridStyle.optString("bizfield");
        return type == 0 ? listBizfield : gridBizfield;
    }

    /**
     * Same lookup as getDynamicCommonBizfield() but for "systemCode", with "search" as the result
     * when either style object is missing.
     */
    public String getDynamicCommonSystemCode(int type) {
        if (insertBizData == null) {
            return "search";
        }

        JDJSONObject listStyle = insertBizData.optJSONObject("listStyle");
        JDJSONObject gridStyle = insertBizData.optJSONObject("gridStyle");
        if ((listStyle == null || gridStyle == null)) {
            return "search";
        }

        String listBizfield = listStyle.optString("systemCode");
        String gridBizfield = gridStyle.optString("systemCode");
        return type == 0 ? listBizfield : gridBizfield;
    }

    public String getDynamicUnfiedBizfield(int type) {
        if (resourceConfig == null) {
            return "";
        }

        JDJSONObject listStyle = resourceConfig.styleList;
        JDJSONObject gridStyle = resourceConfig.styleGrid;
        if (listStyle == null || gridStyle == null) {
            return "";
        }

        String listBizfield = listStyle.optString("bizfield");
        String gridBizfield = gridStyle.optString("bizfield");
        return type == 0 ? listBizfield : gridBizfield;
    }

    public String getExplainLiveVideoUrl() {
        JDJSONObject insertBizData = this.insertBizData;
        if (insertBizData == null) {
            return "";
        }
        return insertBizData.optString("explainVideoUrl", "");
    }

    /**
     * useListPrice forces the list-mode prices. Otherwise the grid-mode prices are used unless
     * that list is empty. The price of the first "price"-typed element is returned, or "" if there
     * is none.
     */
    public String getFirstPriceFromRenewVersionPrice(boolean useListPrice) {
        List<PriceInfoBean> priceList;
        if (useListPrice) {
            priceList = this.renewVersionPrice;
        } else if (SearchDataUtils.isEmptyList(renewVersionPriceV)) {
            priceList = this.renewVersionPrice;
        } else {
            priceList = renewVersionPriceV;
        }
        String result = "";
        if (SearchDataUtils.isEmptyList(priceList)) {
            return "";
        }
        for (PriceInfoBean bean : priceList) {
            if (bean != null && TextUtils.equals(bean.type, "price")) {
                result = bean.price;
                break;
            }
        }
        return result;
    }

    public GatherRankingBean getGatherRankingBean(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.gatherRanking;
            }
            return null;
        }
        return gatherRanking;
    }

    /**
     * Recomputes imageLabelTypeMta, stores it and returns it. Pre-sale gives "6#-100". With no
     * belt and stock above 0 the result is "7#-100". A belt with image, message and price gives
     * "1#" plus the belt type, for example "1#2". Anything else, including an incomplete belt,
     * gives "0#-100".
     */
    public String getHourReachImageLabelTypeMta() {
        imageLabelTypeMta = "0#-100";
        if (preSale) {
            imageLabelTypeMta = "6#-100";
        } else {
            BeltProfit beltProfit = this.beltProfit;
            if (beltProfit == null && stockQuantity > 0) {
                imageLabelTypeMta = "7#-100";
            } else if (beltProfit != null && !TextUtils.isEmpty(beltProfit.beltBgImg)
                    && !TextUtils.isEmpty(this.beltProfit.beltMsg) && !TextUtils.isEmpty(this.beltProfit.showPrice)) {
                imageLabelTypeMta = "1#" + this.beltProfit.beltType;
            }
        }
        return imageLabelTypeMta;
    }

    /**
     * Parses imgHeight once, falling back to 0. A zero or unparsable value is not cached, so it is
     * parsed again on each call. A later change to imgHeight is not seen once a positive value is
     * cached.
     */
    public int getImgHeight() {
        int imgHeightInt = this.imgHeightInt;
        if (imgHeightInt > 0) {
            return imgHeightInt;
        }
        return this.imgHeightInt = SearchDataUtils.parseInt(0, imgHeight);
    }

    public int getImgWidthInt() {
        int imgWidthInt = this.imgWidthInt;
        if (imgWidthInt > 0) {
            return imgWidthInt;
        }
        return this.imgWidthInt = SearchDataUtils.parseInt(0, imgWidth);
    }

    /**
     * Without a shown cart the result is "0". With one, a jumpable star link gives "3" and takes
     * priority over the "2" from canShowAddCartEvneLor(); otherwise it is "1".
     */
    public String getIsCartParams() {
        String isCart = "0";
        if (isShowCart) {
            String success = "1";
            String goToCart = "2";
            String goToPurchase = "3";
            isCart = success;
            if (SearchViewUtils.isJumpableLink(starType, starOpenAPPUrl)) {
                isCart = goToPurchase;
            } else if (canShowAddCartEvneLor()) {
                isCart = goToCart;
            }
        }
        return isCart;
    }

    public String getIsHoursToBuyStr() {
        return hoursToBuy ? "1" : "0";
    }

    /**
     * The order of the checks decides the type. An integer-image insert also meets
     * isDynamicUnified(), so it must be tested first. Unified and common cards are also
     * isDynamic(), so they are tested before it to use their own registries. isBookDisc comes
     * after many wareType cases, so a book disc whose wareType is "live" still gets 19. Anything
     * unmatched is type 1.
     */
    public int getItemType() {
        if (isTaroStyle()) {
            return getTaroItemType();
        } else if (isIntegerImageInsert()) {
            return 59;
        }

        if (isDynamicUnified()) {
            return dynamicUnifiedItemType();
        }

        if (isDynamicCommonCard()) {
            return dynamicCommonItemType();
        }

        if (isDynamic()) {
            return dynamicItemType();
        } else if (isIsvCardStyle()) {
            return isvCardType();
        } else if (TextUtils.equals(wareType, "beltAdShop")) {
            return 6;
        } else if (TextUtils.equals(wareType, "killer_new_title")) {
            return 8;
        } else if (isTianXuanNewStyle() || isDaoJia()) {
            // Tianxuan-new and Daojia cards with one-box style "2" get 45; otherwise they share
            // 32.
            if (isOneboxStyle2()) {
                return 45;
            } else {
                return 32;
            }
        } else if (isDaoDianO2OTopOPCard()) {
            return 49;
        } else if (TextUtils.equals(wareType, "topStoreV12")) {
            return 50;
        } else if (isO2OCartTopStyle()) {
            // O2O store-top cards use 22 for the new JDDJ style and 10 otherwise.
            if (isJDDJNewStyle()) {
                return 22;
            }
            return 10;
        } else if (TextUtils.equals(wareType, "second") || TextUtils.equals(wareType, "farfetch")) {
            return 13;
        } else if (TextUtils.equals(wareType, "doctor") || TextUtils.equals(wareType, "doctorstyle12")) {
            if (TextUtils.equals(doctorType, "direct")) {
                return 28;
            } else if (TextUtils.equals(doctorType, "lite")) {
                return 29;
            }
            return 16;
        } else if (TextUtils.equals(wareType, "auction")) {
            return 17;
        } else if (TextUtils.equals(wareType, "live")) {
            return 19;
        } else if (TextUtils.equals(wareType, "live_new")) {
            return 57;
        } else if (TextUtils.equals(wareType, "clickRecommend_INQUIRY")) {
            return 30;
        } else if (TextUtils.equals(wareType, "survey")) {
            return 37;
        } else if (TextUtils.equals(wareType, "DSYX")) {
            return 40;
        } else if (TextUtils.equals(wareType, "style12") || TextUtils.equals(wareType, "locStyle12")) {
            return 48;
        } else if (TextUtils.equals(wareType, "localPriceInsert")) {
            return 53;
        } else if (TextUtils.equals(wareType, "wholePicture")) {
            return 56;
        } else if (isBookDisc) {
            return 3;
        } else if (TextUtils.equals(wareType, "RECOMMEND_NO_RESULT_INSERT")) {
            return 54;
        } else if (TextUtils.equals(wareType, "NO_OR_LESS_NEW_STYLE")) {
            return 60;
        } else if (TextUtils.equals(wareType, "jxpp")) {
            return 58;
        } else {
            return 1;
        }
    }

    public String getJumpTabMta() {
        return MtaReporter.getJumpTab(openAPPStoreUrl);
    }

    /**
     * Joins reviews and good with "#" only when both are present. For example, "100+" and "98%"
     * give "100+#98%", and either one alone is returned without the separator.
     */
    public String getKakillerPageReviewsMta() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(reviews)) {
            builder.append(reviews);
        }
        if (!TextUtils.isEmpty(good)) {
            if (!TextUtils.isEmpty(reviews)) {
                builder.append("#");
            }
            builder.append(good);
        }
        return builder.toString();
    }

    /**
     * Returns 0 without layout data, and -1 when the padding text cannot be parsed; "12.7" becomes
     * 12.
     */
    public int getListCardPaddingHorizontal() {
        WareInfoLayout cardLayoutParams = this.cardLayoutParams;
        if (cardLayoutParams == null) {
            return 0;
        }
        return (int) SearchDataUtils.parseFloat(cardLayoutParams.cardPaddingHorizontal, -1.0F);
    }

    /**
     * Same rules as the padding getter: 0 without layout, -1 for unparsable text, truncation
     * toward zero.
     */
    public int getListImgMarginRight() {
        WareInfoLayout cardLayoutParams = this.cardLayoutParams;
        if (cardLayoutParams == null) {
            return 0;
        }
        return (int) SearchDataUtils.parseFloat(cardLayoutParams.mainImgMarginRight, -1.0F);
    }

    public String getLiveVideoScreen() {
        JDJSONObject insertBizData = this.insertBizData;
        if (insertBizData == null) {
            return "0";
        }
        return insertBizData.optString("screen", "0");
    }

    public String getLiveVideoUrl() {
        JDJSONObject insertBizData = this.insertBizData;
        if (insertBizData == null) {
            return "";
        }
        return insertBizData.optString("liveVideoUrl", "");
    }

    /**
     * Prefers the live video URL and then the explain video URL; both are read from insertBizData,
     * and "" comes back when neither is set.
     */
    public String getMaiLiveVideoUrl() {
        if (!TextUtils.isEmpty(getLiveVideoUrl())) {
            return getLiveVideoUrl();
        }
        if (!TextUtils.isEmpty(getExplainLiveVideoUrl())) {
            return getExplainLiveVideoUrl();
        }
        return "";
    }

    /**
     * Shows the pattern the tag-container accessors share. When useV1366TagContainer() is true and
     * the config position is legal, the value comes from the slot at (position, showStyle), with
     * grid falling back to list. A missing slot gives null. In every other case the top-level
     * field is returned.
     */
    public MiddleCardInfoEntity getMiddleCardInfoEntity(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.middleCardInfo;
            }
            return null;
        }
        return middleCardInfo;
    }

    /**
     * Probes tag slot 0 and then slot 1 for middle-card info and copies its data's buryPoint into
     * a new object. Is_Merge_Promo and sellPoint are set afterwards, so they replace any keys of
     * the same name from buryPoint. When no card or data exists, they are "0" and "-100".
     */
    public JDJSONObject getMiddleProductDataMtaJson(int showStyle) {
        TagContainerConfigV1366 config = new TagContainerConfigV1366();
        config.whatPositionAmIn = 0;
        config.showStyle = showStyle;
        MiddleCardInfoEntity middleCardInfoEntity = getMiddleCardInfoEntity(config);
        if (middleCardInfoEntity == null) {
            config.whatPositionAmIn = 1;
            middleCardInfoEntity = getMiddleCardInfoEntity(config);
        }
        JDJSONObject mtaJson = new JDJSONObject();
        if (middleCardInfoEntity != null) {
            MiddleCardDataEntity data = middleCardInfoEntity.data;
            if (data != null) {
                JDJSONObject buryPoint = data.buryPoint;
                if (buryPoint != null) {
                    mtaJson.putAll(buryPoint);
                }
                mtaJson.put("Is_Merge_Promo", !TextUtils.isEmpty(middleCardInfoEntity.data.sellPointForMta) ? "1" : "0");
                mtaJson.put("sellPoint", MtaReporter.valueOrDefault(middleCardInfoEntity.data.sellPointForMta));
                return mtaJson;
            }
        }
        mtaJson.put("Is_Merge_Promo", "0");
        mtaJson.put("sellPoint", "-100");
        return mtaJson;
    }

    /**
     * A missing or empty title is shown as the no-title string resource.
     */
    public String getName() {
        if (TextUtils.isEmpty(wname)) {
            return StringUtil.getString(R.string.JDSEARCH_lib_search_buystrategybean_no_title);
        }
        return wname;
    }

    /**
     * Strips a leading yen sign, in its normal or full-width form, for reporting, so "¥39.9" gives
     * "39.9". A value without that sign, a lone character, or a missing one-box gives "".
     */
    public String getOneBoxSkuPriceMta() {
        OneBoxEntity oneBoxEntity = this.oneBoxEntity;
        if (oneBoxEntity != null && !TextUtils.isEmpty(oneBoxEntity.entitySkuMinPrice)
                && this.oneBoxEntity.entitySkuMinPrice.length() != 1) {
            if (!this.oneBoxEntity.entitySkuMinPrice.startsWith("\u00a5")
                    && !this.oneBoxEntity.entitySkuMinPrice.startsWith("\uffe5")) {
                return "";
            }
            return this.oneBoxEntity.entitySkuMinPrice.substring(1);
        }
        return "";
    }

    public JDJSONObject getOperationalSellingPoints(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.operationalSellingPoints;
            }
            return null;
        }
        return operationalSellingPoints;
    }

    @Override
    public JDJSONObject getOriginData() {
        return originData;
    }

    public String getOutUetCoordinates() {
        JDJSONObject outUet = this.outUet;
        if (outUet == null) {
            return "-100";
        }
        JDJSONObject bPub = outUet.optJSONObject("b_pub");
        // Checks b_pub again before using the copy taken above; a missing b_pub gives "-100".
        if (this.outUet.optJSONObject("b_pub") == null) {
            return "-100";
        }
        return MtaReporter.valueOrDefault(bPub.optString("o2oCoordinates"));
    }

    /**
     * Picks one line by fixed priority and records its code in recommendOrRankString. The order is
     * phone ranking (4, or 7 with a trend comment), then book ranking (5), then highlight content
     * (8), then recommend (2), then a gather ranking without a position (1). Template products
     * read the highlight from their template and do not fall back to the field. When nothing
     * matches, "" comes back and the earlier code is left unchanged.
     */
    public String getPersonalLineShowText(int showStyle) {
        if (!TextUtils.isEmpty(phoneRanking)) {
            if (TextUtils.isEmpty(trendComment)) {
                recommendOrRankString = "4";
            } else {
                recommendOrRankString = "7";
            }
            return phoneRanking;
        }
        if (!TextUtils.isEmpty(bookRanking)) {
            recommendOrRankString = "5";
            return bookRanking;
        }
        if (isTemplateProduct()) {
            String templateHighlightContent = getTemplateHighlightContent(showStyle);
            if (!TextUtils.isEmpty(templateHighlightContent)) {
                recommendOrRankString = "8";
                return templateHighlightContent;
            }
        } else if (!TextUtils.isEmpty(highlightContent)) {
            recommendOrRankString = "8";
            return highlightContent;
        }
        if (!TextUtils.isEmpty(recommend)) {
            recommendOrRankString = "2";
            return recommend;
        }
        GatherRankingBean gatherRanking = this.gatherRanking;
        if (gatherRanking != null && !TextUtils.isEmpty(gatherRanking.rankTitle)
                && TextUtils.isEmpty(this.gatherRanking.position)) {
            recommendOrRankString = "1";
            return this.gatherRanking.rankTitle;
        }
        return "";
    }

    /**
     * Converts each non-null price range into an org.json object with max, min, priceRange and
     * percent. An entry whose put fails is skipped. Without data the result is an empty array.
     */
    public JSONArray getPriceData() {
        PriceInsertEntity priceAlternate = this.priceAlternate;
        if (priceAlternate != null && !SearchDataUtils.isEmptyList(priceAlternate.priceData)) {
            JSONArray array = new JSONArray();
            for (PriceInsertContentEntity entity : this.priceAlternate.priceData) {
                if (entity == null) {
                    continue;
                }
                try {
                    JSONObject item = new JSONObject();
                    item.put("max", entity.max);
                    item.put("min", entity.min);
                    item.put("priceRange", entity.priceRange);
                    item.put("percent", entity.percent);
                    array.put(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return array;
        }
        return new JSONArray();
    }

    /**
     * Returns null instead of an empty map when uet carries no experiment ids.
     */
    public HashMap<String, Object> getProductABMtaParams() {
        HashMap<String, Object> abMtaParams = null;
        JDJSONArray nestedTouchstoneExpIds = SearchDataUtils.getNestedTouchstoneExpIds(uet);
        if (nestedTouchstoneExpIds != null && nestedTouchstoneExpIds.size() > 0) {
            abMtaParams = new HashMap<>();
            abMtaParams.put("touchstone_expids", nestedTouchstoneExpIds);
        }
        return abMtaParams;
    }

    /**
     * This and the next two getters return "" when the shop or its live entrance is missing, and
     * otherwise return the field itself.
     */
    public String getSalesLiveEntranceType() {
        GoodShopBean goodShop = this.goodShop;
        if (goodShop == null) {
            return "";
        }
        LiveEntranceBean salesLiveMap = goodShop.salesLiveMap;
        if (salesLiveMap == null) {
            return "";
        }
        return salesLiveMap.entranceType;
    }

    public String getSalesLiveId() {
        GoodShopBean goodShop = this.goodShop;
        if (goodShop == null) {
            return "";
        }
        LiveEntranceBean salesLiveMap = goodShop.salesLiveMap;
        if (salesLiveMap == null) {
            return "";
        }
        return salesLiveMap.liveId;
    }

    public String getSalesLiveTxt() {
        GoodShopBean goodShop = this.goodShop;
        if (goodShop == null) {
            return "";
        }
        LiveEntranceBean salesLiveMap = goodShop.salesLiveMap;
        if (salesLiveMap == null) {
            return "";
        }
        return salesLiveMap.text;
    }

    /**
     * Builds the selling-label reporting text from tag slot 0, or slot 1 as fallback. The order is
     * "sellingLabel#sellingPoint", then the new product attribute's text, then "label#point" from
     * the selling block. "" comes back when none of these is usable.
     */
    public String getSellingLabelMta(int showStyle) {
        StringBuilder builder = new StringBuilder();
        TagContainerConfigV1366 config = new TagContainerConfigV1366();
        config.showStyle = showStyle;
        config.whatPositionAmIn = 0;
        MiddleCardInfoEntity middleCardInfoEntity = getMiddleCardInfoEntity(config);
        if (middleCardInfoEntity == null) {
            config.whatPositionAmIn = 1;
            middleCardInfoEntity = getMiddleCardInfoEntity(config);
        }
        if (middleCardInfoEntity != null && !TextUtils.isEmpty(middleCardInfoEntity.sellingPoint)
                && !TextUtils.isEmpty(middleCardInfoEntity.sellingLabel)) {
            builder.append(middleCardInfoEntity.sellingLabel);
            builder.append("#");
            builder.append(middleCardInfoEntity.sellingPoint);
        } else {
            WareAreaItem wareNewProductAttribute;
            if (middleCardInfoEntity != null
                    && (wareNewProductAttribute = middleCardInfoEntity.wareNewProductAttribute) != null) {
                builder.append(wareNewProductAttribute.text);
            } else if (isMiddleCardProductAvailableV1366(middleCardInfoEntity)) {
                builder.append(middleCardInfoEntity.selling.label.text);
                builder.append("#");
                builder.append(middleCardInfoEntity.selling.point.text);
            }
        }
        return builder.toString();
    }

    /**
     * On the legacy path, showStyle 0 selects gaiaAttr and every other style selects
     * verticalGaiaAttr. On the container path a missing slot gives "".
     */
    public String getSellingPointFusion(int showStyle, TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.sellingPointFusion;
            }
            return "";
        }
        return showStyle == 0 ? gaiaAttr : verticalGaiaAttr;
    }

    public ShortReviews getShortReviews(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.shortReviews;
            }
            return null;
        }
        return shortReviews;
    }

    /**
     * Template products report the value stored during binding. Other cards report the type of the
     * short reviews from slot 0 or slot 1, or "" when there are none.
     */
    public String getShortReviewsTypeForMta(int showStyle) {
        if (isTemplateProduct()) {
            return localShortReviewsMta;
        }
        TagContainerConfigV1366 config = new TagContainerConfigV1366();
        config.showStyle = showStyle;
        config.whatPositionAmIn = 0;
        ShortReviews shortReviews = getShortReviews(config);
        if (shortReviews == null) {
            config.whatPositionAmIn = 1;
            shortReviews = getShortReviews(config);
        }
        if (shortReviews == null) {
            return "";
        }
        return shortReviews.type;
    }

    /**
     * Seven flags joined by "#": struct attributes, ranking, short reviews, selling points,
     * confidence, good shop and promotion. Ranking reports 2 when the line break mode is "end" and
     * 1 otherwise. For example, only a ranking ellipsis in "END" mode gives "0#2#0#0#0#0#0".
     */
    public String getShowEllipsisMta() {
        return new StringBuilder().append(structAttrLabelShowEllipsisMta ? "1" : "0").append("#")
                .append(rankingShowEllipsisMta ? String.valueOf(isLineBreakEnd() ? 2 : 1) : "0").append("#")
                .append(shortReviewsShowEllipsisMta ? "1" : "0").append("#")
                .append(sellingPointsShowEllipsisMta ? "1" : "0").append("#")
                .append(confidenceShowEllipsisMta ? "1" : "0").append("#").append(goodShopShowEllipsisMta ? "1" : "0")
                .append("#").append(!promotionSellPointShowEllipsisMta ? "0" : "1").toString();
    }

    public SlaveInfo getSlaveInfo(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.slaveInfo;
            }
            return null;
        }
        return slaveInfo;
    }

    /**
     * The b_pub "stock" value takes priority. When it is absent or empty, a non-empty stockState
     * gives "0" and an empty one gives "1".
     */
    public String getStockStatus() {
        JDJSONObject uet = this.uet;
        JDJSONObject bPub;
        String stock;
        if (uet != null && (bPub = uet.optJSONObject("b_pub")) != null) {
            stock = bPub.optString("stock");
        } else {
            stock = "";
        }
        if (TextUtils.isEmpty(stock)) {
            if (!TextUtils.isEmpty(stockState)) {
                stock = "0";
            } else {
                stock = "1";
            }
        }
        return stock;
    }

    /**
     * Two-argument form; in grid mode it always falls back to the list slot.
     */
    public TagContainerDataV1366 getTagContainerDataByIndex(int position, int showStyle) {
        return getTagContainerDataByIndex(position, showStyle, true);
    }

    public TaroAttributeAreaData getTaroAttributeAreaData(TagContainerConfigV1366 config) {
        if (useV1366TagContainer() && config != null && config.isPositionLegal()) {
            TagContainerDataV1366 tagContainerData = getTagContainerDataByIndex(config.whatPositionAmIn, config.showStyle);
            if (tagContainerData != null) {
                return tagContainerData.taroAttributeAreaData;
            }
            return null;
        }
        return taroAttributeAreaData;
    }

    @Override
    public TaroInfo getTaroInfo() {
        return taroTnTemplate;
    }

    /**
     * Template products read their "confidenceInfo" template for the given style and return its
     * text only when the template's type is "good"; any other type gives "".
     */
    public String getTemplateGood(int showStyle) {
        if (!isTemplateProduct()) {
            return good;
        }
        ProductTemplateData templateData = ProductListCache.parseTemplate(cardTmpInfo, "confidenceInfo", showStyle);
        if (templateData != null) {
            JDJSONObject data = templateData.data;
            if (data != null && TextUtils.equals(data.optString("type"), "good")) {
                return data.optString("text", "");
            }
        }
        return "";
    }

    /**
     * Same template lookup as getTemplateGood(), matching the type "highlightContent" instead.
     */
    public String getTemplateHighlightContent(int showStyle) {
        if (!isTemplateProduct()) {
            return highlightContent;
        }
        ProductTemplateData templateData = ProductListCache.parseTemplate(cardTmpInfo, "confidenceInfo", showStyle);
        if (templateData != null) {
            JDJSONObject data = templateData.data;
            if (data != null && TextUtils.equals(data.optString("type"), "highlightContent")) {
                return data.optString("text");
            }
        }
        return "";
    }

    /**
     * For template cards, the title template's "lines" value decides: only "1" means one line, and
     * a missing value counts as "2". Without template data the oneline field is used. Non-template
     * cards use onelineV only in grid style 3 with the tag container, and oneline otherwise.
     */
    public boolean getTemplateOneLine(int showStyle) {
        JDJSONObject cardTmpInfo = this.cardTmpInfo;
        if (cardTmpInfo != null && !cardTmpInfo.isEmpty()) {
            ProductTemplateData templateData = ProductListCache.parseTemplate(this.cardTmpInfo, "title", showStyle);
            if (templateData != null) {
                JDJSONObject data = templateData.data;
                if (data != null) {
                    return TextUtils.equals(data.optString("lines", "2"), "1");
                }
            }
            return oneline;
        }
        return showStyle == 3 && useV1366TagContainer() ? onelineV : oneline;
    }

    /**
     * Template titles that are empty use the no-title string; a missing template or non-template
     * card goes through getName().
     */
    public String getTemplateTitle(int showStyle) {
        if (!isTemplateProduct()) {
            return getName();
        }
        ProductTemplateData templateData = ProductListCache.parseTemplate(cardTmpInfo, "title", showStyle);
        if (templateData != null) {
            JDJSONObject data = templateData.data;
            if (data != null) {
                String title = data.optString("text");
                return TextUtils.isEmpty(title)
                        ? StringUtil.getString(R.string.JDSEARCH_lib_search_buystrategybean_no_title) : title;
            }
        }
        return getName();
    }

    @Override
    public JSONObject getTnData() {
        return originTnData;
    }

    @Override
    public TNDataWrapper getTnDataWrapper() {
        return tnDataWrapper;
    }

    /**
     * Returns the first non-empty toHandNum found in list-price order, or "" when there is none.
     */
    public String getToHandNumForMta() {
        List<PriceInfoBean> renewVersionPrice = this.renewVersionPrice;
        if (renewVersionPrice == null) {
            return "";
        }
        for (int i = 0; i < this.renewVersionPrice.size(); i++) {
            PriceInfoBean bean = this.renewVersionPrice.get(i);
            if (bean != null) {
                PriceInfoBean.MtaData bpData = bean.bpData;
                if (bpData != null && !TextUtils.isEmpty(bpData.toHandNum)) {
                    return bean.bpData.toHandNum;
                }
            }
        }
        return "";
    }

    /**
     * Returns b_pub as an org.json copy, or null when uet, b_pub or the conversion fails.
     */
    public JSONObject getUetBpub() {
        JDJSONObject uet = this.uet;
        if (uet == null) {
            return null;
        }
        JDJSONObject bPub = uet.optJSONObject("b_pub");
        if (bPub == null) {
            return null;
        }
        try {
            return new JSONObject(bPub.getInnerMap());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JDJSONObject getUetMtaMap() {
        JDJSONObject uet = this.uet;
        if (uet == null) {
            return null;
        }
        return uet.optJSONObject("mtaMap");
    }

    public boolean hitVerCardShowCartAbtest() {
        return TextUtils.equals("1", localAddCartFlag);
    }

    /**
     * True unless the whole chain to the 3D model is present; shouldShowThreeD() combines it with
     * the "3dContent" type.
     */
    public boolean is3dDataInValid() {
        DynImgInfoMap dynImgInfoMap = this.dynImgInfoMap;
        if (dynImgInfoMap != null) {
            DynImgInfoData infoData = dynImgInfoMap.data;
            if (infoData != null) {
                ThreeDimensionsEntity threeDimensions = infoData.data;
                if (threeDimensions != null && threeDimensions.model != null) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isAdsProduct() {
        return !TextUtils.isEmpty(clientClickUrl);
    }

    /**
     * An auction counts as a belt when its style is "0" or empty.
     */
    public boolean isAuctionBelt() {
        AuctionBean auction = this.auction;
        return auction != null
                && (TextUtils.equals("0", auction.auctionStyle) || TextUtils.isEmpty(this.auction.auctionStyle));
    }

    public boolean isB2CProductCard() {
        return TextUtils.equals("B2C_CARD", bizScene);
    }

    /**
     * The non-short-circuit operator evaluates both checks; neither has side effects, so the
     * result matches &&.
     */
    public boolean isB2CTnProductCard() {
        return isB2CProductCard() & isTaroStyle();
    }

    /**
     * Needs style "1", non-empty text, and a style block with both background and text colours.
     */
    public boolean isBidForMoney() {
        AuctionBean auction = this.auction;
        if (auction != null && TextUtils.equals(auction.auctionStyle, "1")
                && !TextUtils.isEmpty(this.auction.auctionText)) {
            AuctionBean.StyleInfo styleInfo = this.auction.styleInfo;
            if (styleInfo != null && !TextUtils.isEmpty(styleInfo.bgColor)
                    && !TextUtils.isEmpty(this.auction.styleInfo.textColor)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanShowSimilarSame() {
        return !TextUtils.isEmpty(similarTabs);
    }

    /**
     * Needs cardBelong data plus list and grid templates that are both valid.
     */
    public boolean isCardBelowAvailable() {
        CardBelongBean cardBelong = this.cardBelong;
        boolean available = false;
        if (cardBelong != null && cardBelong.data != null) {
            TnTemplate tnTemplate = cardBelong.tnTemplate;
            if (tnTemplate != null) {
                TaroInfo list = tnTemplate.list;
                if (list != null && tnTemplate.grid != null && list.validData()
                        && this.cardBelong.tnTemplate.grid.validData()) {
                    available = true;
                }
            }
        }
        return available;
    }

    /**
     * True only for "DYN_productVideo" cards whose raw JSON carries a non-empty
     * insertBizData.svOpenAppUrl.
     */
    public boolean isDYNProductVideo() {
        JDJSONObject oneProductJDJSONObject = this.oneProductJDJSONObject;
        if (oneProductJDJSONObject == null) {
            return false;
        }
        if (oneProductJDJSONObject.getJSONObject("insertBizData") == null) {
            return false;
        }
        if (TextUtils.isEmpty(this.oneProductJDJSONObject.getJSONObject("insertBizData").getString("svOpenAppUrl"))) {
            return false;
        }
        return TextUtils.equals(wareType, "DYN_productVideo");
    }

    /**
     * Short-video cards always count, "DYN_ZCX" cards count only with a play URL, and
     * product-video cards go through isDYNProductVideo().
     */
    public boolean isDYNVideo() {
        if (TextUtils.equals(wareType, "DYN_shortVideo")) {
            return true;
        }
        if (TextUtils.equals(wareType, "DYN_ZCX") && !TextUtils.isEmpty(sourcePlayUrl)) {
            return true;
        }
        return isDYNProductVideo();
    }

    public boolean isDaoDianO2OTopOPCard() {
        return "locConsumerMedicalCardV12".equals(wareType) ||
                "locCarCardV12".equals(wareType) ||
                "locMaterialsCardV12".equals(wareType);
    }

    public boolean isDaoDianType() {
        return isDaoDianO2OTopOPCard() || TextUtils.equals(wareType, "locStyle12");
    }

    public boolean isDaoJia() {
        return "DAOJIA".equals(wareType);
    }

    public boolean isDaoJiaNewStyle() {
        return isJDDJNewStyle();
    }

    public boolean isDaojiaCard() {
        return isDaoJia();
    }

    /**
     * Only "clickRecommend", and articles whose type is "2", are flagged; an empty wareType is
     * not.
     */
    public boolean isDeprecatedWareType() {
        if (TextUtils.isEmpty(wareType)) {
            return false;
        }
        switch (wareType) {
            case "clickRecommend":
                return true;
            case "article":
                return TextUtils.equals(articleType, "2");
            default:
                return false;
        }
    }

    public boolean isDoctorLitePriceNew() {
        return TextUtils.equals("1", liteConsultPriceFlag) && SearchDataUtils.isNotEmptyList(renewVersionPrice);
    }

    /**
     * && binds before ||, so the floor condition means mid is "bpDynamicFloor" and mfStyleId is
     * non-empty. Any "DYN_" wareType, dynamic insert, unified card or common card also qualifies.
     */
    public boolean isDynamic() {
        return (!TextUtils.isEmpty(wareType) && wareType.startsWith("DYN_"))
                || TextUtils.equals(mid, "bpDynamicFloor") && !TextUtils.isEmpty(mfStyleId) || dynamicInsert() || isDynamicUnified() || isDynamicCommonCard();
    }

    /**
     * A common dynamic card needs both style objects in insertBizData, each with a non-empty
     * bizfield.
     */
    public boolean isDynamicCommonCard() {
        if (insertBizData == null) {
            return false;
        }

        JDJSONObject listStyle = insertBizData.optJSONObject("listStyle");
        JDJSONObject gridStyle = insertBizData.optJSONObject("gridStyle");
        if (listStyle == null || gridStyle == null) {
            return false;
        }

        String listBizfield = listStyle.optString("bizfield");
        String gridBizfield = gridStyle.optString("bizfield");
        return !TextUtils.isEmpty(listBizfield)
                && !TextUtils.isEmpty(gridBizfield);
    }

    /**
     * A unified card needs both style objects in resourceConfig, each with a non-empty bizfield.
     */
    public boolean isDynamicUnified() {
        if (resourceConfig == null) {
            return false;
        }

        JDJSONObject listStyle = resourceConfig.styleList;
        JDJSONObject gridStyle = resourceConfig.styleGrid;
        if (listStyle == null || gridStyle == null) {
            return false;
        }

        String listBizfield = listStyle.optString("bizfield");
        String gridBizfield = gridStyle.optString("bizfield");
        return !TextUtils.isEmpty(listBizfield) && !TextUtils.isEmpty(gridBizfield);
    }

    /**
     * Reads only the top-level middleCardInfo, not a tag-container slot.
     */
    public boolean isGaiaAttrNewStyle() {
        MiddleCardInfoEntity middleCardInfo = this.middleCardInfo;
        if (middleCardInfo != null) {
            MiddleCareStyleEntity style = middleCardInfo.style;
            if (style != null && style.attributeNewStyle != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isIdxSku() {
        IdxGoodsMap idxGoodsMap = this.idxGoodsMap;
        if (idxGoodsMap == null) {
            return false;
        }
        return TextUtils.equals("1", idxGoodsMap.flag);
    }

    public boolean isImgBottomTag() {
        ImgBottomTag imgBottomTag = this.imgBottomTag;
        return imgBottomTag != null && !TextUtils.isEmpty(imgBottomTag.text)
                && !TextUtils.isEmpty(this.imgBottomTag.bgColor);
    }

    /**
     * Needs the exact list/grid bizfield pair shown; such a card is also unified, which is why
     * getItemType() tests this check first.
     */
    public boolean isIntegerImageInsert() {
        if (resourceConfig == null) {
            return false;
        }

        JDJSONObject listStyle = resourceConfig.styleList;
        JDJSONObject gridStyle = resourceConfig.styleGrid;
        if (listStyle == null || gridStyle == null) {
            return false;
        }

        String listBizfield = listStyle.optString("bizfield");
        String gridBizfield = gridStyle.optString("bizfield");
        return !TextUtils.isEmpty(listBizfield)
                && !TextUtils.isEmpty(gridBizfield)
                && TextUtils.equals(listBizfield, "DYN_IntegerImage_LIST_INSERT")
                && TextUtils.equals(gridBizfield, "DYN_IntegerImage_WATER_FALL_INSERT");
    }

    public boolean isIsvCardStyle() {
        return !TextUtils.isEmpty(wareType) && (
                wareType.startsWith("lbsStyle12") ||
                        wareType.startsWith("lbsStoreStyle12") ||
                        wareType.startsWith("lbsHourInsert") ||
                        wareType.startsWith("lbsRankInsert"));
    }

    public boolean isJDDJNewStyle() {
        return "1".equals(daojiaNewStyle) && "JDDJ".equals(wareType);
    }

    /**
     * Whitespace is trimmed first. "1" is false, "2" is true, and unparsable text parses as -1 and
     * is false.
     */
    public boolean isLowestBuy() {
        if (TextUtils.isEmpty(lowestBuy)) {
            return false;
        }
        return SearchDataUtils.parseInt(-1, lowestBuy.trim()) > 1;
    }

    /**
     * Needs both the selling label text and the point text on the top-level middleCardInfo.
     */
    public boolean isMiddleCardProductAvailable() {
        MiddleCardInfoEntity middleCardInfo = this.middleCardInfo;
        if (middleCardInfo != null) {
            MidCardInfoProductSellingEntity selling = middleCardInfo.selling;
            if (selling != null && selling.point != null) {
                WareAreaItem label = selling.label;
                if (label != null && !TextUtils.isEmpty(label.text)
                        && !TextUtils.isEmpty(this.middleCardInfo.selling.point.text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as isMiddleCardProductAvailable(), but on the given entity, which may come from a
     * tag slot.
     */
    public boolean isMiddleCardProductAvailableV1366(MiddleCardInfoEntity entity) {
        if (entity != null) {
            MidCardInfoProductSellingEntity selling = entity.selling;
            if (selling != null && selling.point != null) {
                WareAreaItem label = selling.label;
                if (label != null && !TextUtils.isEmpty(label.text) && !TextUtils.isEmpty(entity.selling.point.text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMoveAd() {
        return TextUtils.equals("1", localAdMoveFlag);
    }

    /**
     * Types starting with "lbsHourInsert" plus three exact types need this reporting; a null
     * wareType does not.
     */
    public boolean isNeedMtaWareType() {
        if (wareType == null) {
            return false;
        }
        if (wareType.startsWith("lbsHourInsert")) {
            return true;
        }
        switch (wareType) {
            case "killer_new_title":
            case "Drug":
            case "DAOJIA":
                return true;
            default:
                return false;
        }
    }

    public boolean isO2OCartTopStyle() {
        return o2oCard != null && !TextUtils.isEmpty(o2oCardType);
    }

    public boolean isO2odistanceStyle() {
        return "3cLocStore".equals(o2oWareType);
    }

    /**
     * Parsed as (one-box present and type 32 or 1) or type 44 or type 45. Each term recomputes
     * getItemType(), which returns the same code each time.
     */
    public boolean isOneBoxViewHolder() {
        return oneBoxEntity != null && (getItemType() == 32 || getItemType() == 1) || getItemType() == 44
                || getItemType() == 45;
    }

    /**
     * Parsed as (one-box present and type 1) or type 44.
     */
    public boolean isOneboxCommonHolder() {
        return oneBoxEntity != null && getItemType() == 1 || getItemType() == 44;
    }

    public boolean isOneboxStyle2OnB2cContent() {
        return TextUtils.equals(oneBoxRecentNewStyle, "1");
    }

    public boolean isOneboxStyle2OnMainPic() {
        return TextUtils.equals(oneBoxRecentNewStyle, "2");
    }

    /**
     * The similar-photo URL opens only for search type "2" with a non-empty URL.
     */
    public boolean isOpenSimilarUrl() {
        WareInfoLayerConfig layerConfig = this.layerConfig;
        boolean open = false;
        if (layerConfig != null) {
            LayerConfigSimilar similar = layerConfig.similar;
            if (similar != null && TextUtils.equals(similar.searchSimilarOrSameType, "2")
                    && !TextUtils.isEmpty(this.layerConfig.similar.searchSimilarPhotosUrl)) {
                open = true;
            }
        }
        return open;
    }

    public boolean isPriceNewStyle() {
        return SearchDataUtils.isNotEmptyList(renewVersionPrice);
    }

    /**
     * All four parts, light and dark background colours and light and dark icon URLs, must be
     * non-empty.
     */
    public boolean isPriceStyleAvailable() {
        ProductPriceStyle priceStyle = this.priceStyle;
        if (priceStyle != null) {
            WidgetLayoutItem priceBgStyle = priceStyle.priceBgStyle;
            if (priceBgStyle != null && priceStyle.rightIcon != null && !TextUtils.isEmpty(priceBgStyle.bgColor)
                    && !TextUtils.isEmpty(this.priceStyle.priceBgStyle.bgColorDark)
                    && !TextUtils.isEmpty(this.priceStyle.rightIcon.imageUrl)
                    && !TextUtils.isEmpty(this.priceStyle.rightIcon.imageUrlDark)) {
                return true;
            }
        }
        return false;
    }

    public boolean isReviewsInRenewVersionPrice() {
        RenewVersionPriorityMap renewVersionPriorityMap = this.renewVersionPriorityMap;
        if (renewVersionPriorityMap == null) {
            return false;
        }
        return TextUtils.equals("1", renewVersionPriorityMap.sales);
    }

    public boolean isReviewsInRenewVersionPriceV() {
        RenewVersionPriorityMap renewVersionPriorityMap = this.renewVersionPriorityMap;
        if (renewVersionPriorityMap == null) {
            return false;
        }
        return TextUtils.equals("1", renewVersionPriorityMap.salesV);
    }

    public boolean isShowArVr() {
        TopLeftCorner topLeftCorner = this.topLeftCorner;
        return topLeftCorner != null && !TextUtils.isEmpty(topLeftCorner.type)
                && !TextUtils.isEmpty(this.topLeftCorner.iconText)
                && !TextUtils.isEmpty(this.topLeftCorner.defaultIconText);
    }

    public boolean isShowCoupon() {
        CouponData couponData = this.couponData;
        return couponData != null && !TextUtils.isEmpty(couponData.limitStr)
                && !TextUtils.isEmpty(this.couponData.discount) && !TextUtils.isEmpty(this.couponData.useCoupon);
    }

    /**
     * Codes 1, 4, 5, 7 and 8 from getPersonalLineShowText() are ranking or highlight lines; code 2
     * is the recommend line.
     */
    public boolean isShowRankText() {
        return TextUtils.equals(recommendOrRankString, "1") || TextUtils.equals(recommendOrRankString, "4")
                || TextUtils.equals(recommendOrRankString, "7") || TextUtils.equals(recommendOrRankString, "5")
                || TextUtils.equals(recommendOrRankString, "8");
    }

    public boolean isShowRecommendText() {
        return TextUtils.equals(recommendOrRankString, "2");
    }

    /**
     * Returns 2 when type, icon text and default icon text are all present, and 0 otherwise.
     */
    public int isShowTopLeftCorner() {
        TopLeftCorner topLeftCorner = this.topLeftCorner;
        if (topLeftCorner == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(topLeftCorner.type) && !TextUtils.isEmpty(this.topLeftCorner.iconText)
                && !TextUtils.isEmpty(this.topLeftCorner.defaultIconText)) {
            return 2;
        }
        return 0;
    }

    public boolean isShowVerticalCart() {
        return TextUtils.equals("1", localAdMoveFlag) && TextUtils.equals("1", localAddCartFlag);
    }

    public boolean isShowVideoIcon() {
        JDJSONObject imageControl = this.imageControl;
        if (imageControl == null) {
            return false;
        }
        JDJSONObject data = imageControl.optJSONObject("data");
        if (data == null) {
            return false;
        }
        return data.optJSONObject("video") != null;
    }

    /**
     * Needs the structAttributes style on the top-level middle card and at least two new-style
     * attributes.
     */
    public boolean isStructPropertyNewStyle() {
        MiddleCardInfoEntity middleCardInfo = this.middleCardInfo;
        if (middleCardInfo != null) {
            MiddleCareStyleEntity style = middleCardInfo.style;
            if (style != null && style.structAttributes != null && SearchDataUtils.isNotEmptyList(ctmNewStyleAttrList)
                    && ctmNewStyleAttrList.size() >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isStructPropertyNewStyle(), but the attribute list is resolved through
     * getCtmNewStyleAttrList(config).
     */
    public boolean isStructPropertyNewStyleV1366(TagContainerConfigV1366 config) {
        MiddleCardInfoEntity middleCardInfo = this.middleCardInfo;
        boolean newStyle = false;
        if (middleCardInfo != null) {
            MiddleCareStyleEntity style = middleCardInfo.style;
            if (style != null && style.structAttributes != null) {
                List<HashMap<String, String>> ctmNewStyleAttrList = getCtmNewStyleAttrList(config);
                if (SearchDataUtils.isNotEmptyList(ctmNewStyleAttrList) && ctmNewStyleAttrList.size() >= 2) {
                    newStyle = true;
                }
            }
        }
        return newStyle;
    }

    /**
     * Probes list style 0 and grid style 3 without fallback, so data that exists only for grid
     * still counts.
     */
    public boolean isTagContainerDataLegal(int position) {
        return getTagContainerDataByIndex(position, 0, false) != null
                || getTagContainerDataByIndex(position, 3, false) != null;
    }

    public boolean isTaroCard() {
        return tnTemplate != null;
    }

    public boolean isTaroCardNewStyle() {
        return !TextUtils.isEmpty(tnTemplateIdx);
    }

    /**
     * At least one valid side is enough here, while isTnValid() requires both list and grid.
     */
    public boolean isTaroStyle() {
        if (tnTemplate == null) {
            return false;
        }
        return tnTemplate.isListDataValid() || tnTemplate.isGridDataValid();
    }

    public boolean isTemplateProduct() {
        JDJSONObject cardTmpInfo = this.cardTmpInfo;
        return cardTmpInfo != null && cardTmpInfo.size() > 0;
    }

    public boolean isTianXuanNewStyle() {
        return "SCFO2OstoreNew".equals(o2oWareType);
    }

    public boolean isTianXuanStyle() {
        return "SCFO2Ostore".equals(o2oWareType);
    }

    public boolean isTnValid() {
        if (tnTemplate == null) {
            return false;
        }
        return tnTemplate.isListDataValid() && tnTemplate.isGridDataValid();
    }

    public boolean mainPicTypeIsThreeD() {
        DynImgInfoMap dynImgInfoMap = this.dynImgInfoMap;
        if (dynImgInfoMap == null) {
            return false;
        }
        return TextUtils.equals("3dContent", dynImgInfoMap.type);
    }

    /**
     * Cards with an openAPPUrl never qualify. Otherwise, B2C template cards or
     * "WareInfo"/"auction" cards qualify when they are not e-books and have no toMURL.
     */
    public boolean needRecommend() {
        if (!TextUtils.isEmpty(openAPPUrl)) {
            return false;
        }
        boolean isWareOrAuction = TextUtils.equals(wareType, "WareInfo") || TextUtils.equals(wareType, "auction");
        return (isB2CTnProductCard() || isWareOrAuction) && !eBookFlag && TextUtils.isEmpty(toMURL);
    }

    /**
     * Updates the first "price" element in both the list-mode and the grid-mode price lists.
     */
    public void refreshPrice(String price) {
        updateSkuPrice(price, renewVersionPrice);
        updateSkuPrice(price, renewVersionPriceV);
    }

    public boolean salesLiveEntranceValid() {
        GoodShopBean goodShop = this.goodShop;
        if (goodShop == null) {
            return false;
        }
        return goodShop.salesLiveMap != null;
    }

    public void setOriginData(JDJSONObject originData) {
        this.originData = originData;
    }

    public void setTaroInfo(TaroInfo info) {}

    @Override
    public void setTnData(JSONObject originTnData) {
        this.originTnData = originTnData;
    }

    @Override
    public void setTnDataWrapper(TNDataWrapper tnDataWrapper) {
        this.tnDataWrapper = tnDataWrapper;
    }

    public boolean shopBeforeIsAvailable() {
        ConfigDatas configDatas = this.configDatas;
        return configDatas != null && SearchDataUtils.isNotEmptyList(configDatas.shopBefore)
                && this.configDatas.shopBefore.get(0) != null;
    }

    public boolean shouldShowLiveByDynImgInfoMap() {
        DynImgInfoMap dynImgInfoMap = this.dynImgInfoMap;
        return dynImgInfoMap != null && TextUtils.equals("live", dynImgInfoMap.type);
    }

    public boolean shouldShowO2OStore() {
        return o2oStore != null && !TextUtils.isEmpty(o2oStore.o2oStoreName);
    }

    public boolean shouldShowThreeD() {
        return mainPicTypeIsThreeD() && !is3dDataInValid();
    }

    /**
     * Needs display type "2" plus a video URL and duration.
     */
    public boolean shouldShowVideo() {
        return TextUtils.equals(displayType, "2")
                && !TextUtils.isEmpty(videoUrl)
                && !TextUtils.isEmpty(videoDrt);
    }

    public boolean shouldShowVideoOrLive() {
        return shouldShowVideo() || shouldShowLiveByDynImgInfoMap();
    }

    /**
     * Chooses the price list with the same rules as getFirstPriceFromRenewVersionPrice() and marks
     * only its first "price"-typed element for animation.
     */
    public void updatePricePreLoadAnimation(boolean useListPrice) {
        List<PriceInfoBean> priceList;
        if (useListPrice) {
            priceList = this.renewVersionPrice;
        } else if (SearchDataUtils.isEmptyList(renewVersionPriceV)) {
            priceList = this.renewVersionPrice;
        } else {
            priceList = renewVersionPriceV;
        }
        if (SearchDataUtils.isEmptyList(priceList)) {
            return;
        }
        for (PriceInfoBean bean : priceList) {
            if (bean != null && TextUtils.equals(bean.type, "price")) {
                bean.needAnimation = true;
                break;
            }
        }
    }

    /**
     * The remote switch enables the container when its value is "0", which is also the default;
     * any other value turns it off. Template products never use it. Otherwise it needs data in
     * slot 0 or slot 1. Many accessors call this on every read, so each read repeats the config
     * lookup.
     */
    public boolean useV1366TagContainer() {
        boolean enabled = TextUtils.equals(JDMobileConfig.getInstance()
                .getConfig("JDSearch", "useTagContainerV1366", "useTagContainerV1366", "0"), "0");
        if (!enabled) {
            return false;
        }
        if (isTemplateProduct()) {
            return false;
        }
        return isTagContainerDataLegal(0) || isTagContainerDataLegal(1);
    }

    /**
     * showStyle 0 selects the list fields, sellPoint for position 0 and productInfo for any other
     * position. Any other showStyle selects the grid fields. When the grid field is null and
     * fallback is allowed, the matching list field is returned. For example, style 3 and position
     * 1 with no productInfoV return productInfo.
     */
    public TagContainerDataV1366 getTagContainerDataByIndex(int position, int showStyle, boolean fallbackToList) {
        if (showStyle == 0) {
            return position == 0 ? sellPoint : productInfo;
        }
        TagContainerDataV1366 verticalData;
        if (position == 0) {
            verticalData = this.sellPointV;
        } else {
            verticalData = productInfoV;
        }
        // 网格数据缺失时回退到列表数据
        if (verticalData == null && fallbackToList) {
            return getTagContainerDataByIndex(position, 0);
        }
        return verticalData;
    }

    /**
     * Same as calling it with position -1, which reads the top-level middle-card info.
     */
    public void getBenefitInfoForMta(JDJSONObject jsonObject) {
        getBenefitInfoForMta(jsonObject, -1);
    }

    /** Texts of the price-notice belt. */
    public static class NoticePrice implements Serializable {
        public String title;
        public String price;
        public String timePeriod;
    }

    /**
     * Card-belonging block; its data and templates decide isCardBelowAvailable(), and its mta is
     * merged by getAttachNode().
     */
    public static class CardBelongBean {
        public JDJSONObject data;
        public JDJSONObject mta;
        public TnTemplate tnTemplate;
        public String type;
    }

    public static class DynImgInfoMap {
        public DynImgInfoData data;
        public String type;
    }

    /**
     * Top-left corner badge; it shows only when type, icon text and default icon text are all
     * present.
     */
    public static class TopLeftCorner {
        public List<String> bgColorList;
        public String bgImg;
        public String defaultIconText;
        public String iconImg;
        public String iconText;
        public String textColor;
        public String type;
    }

    public static class TnTemplate {
        public TaroInfo grid;
        public TaroInfo list;

        /**
         * Joins the list and grid version codes with "_", for example "L_G". A missing side
         * becomes empty, giving "L_" or "_G", and the separator is always present.
         */
        public String getIdentity() {
            StringBuilder builder = new StringBuilder();
            builder.append(list != null ? list.fullGroupVersionCode : "")
                    .append("_")
                    .append(grid != null ? grid.fullGroupVersionCode : "");
            return builder.toString();
        }

        public boolean isGridDataValid() {
            return grid != null && grid.validData();
        }

        public boolean isListDataValid() {
            return list != null && list.validData();
        }
    }

    public static class OneBoxEntity {
        public String atmoIcon;
        public String atmoIconDark;
        public String atmoIconRatio;
        public String benefitCount;
        public String bgColor;
        public String bgColorDark;
        public String bgDarkImage;
        public String bgNormalImage;
        public String compareText;
        public IconBean entityEndTag;
        public String entityId;
        public String entityLabelMta;
        public String entitySkuCount;
        public String entitySkuIcon;
        public String entitySkuIconDark;
        public String entitySkuMinPrice;
        public String entitySkuSameBox;
        public String entitySkuText;
        public String entitySkuTextPrice;
        public List<WareAreaItem> leftText;
        public String oneboxKeyword;
        public String oneboxSource;
        public String openAppUrl;
        public JDJSONObject passThroughMap;
        public List<JDJSONObject> rightText;
        public String skuBenefitPointMta;
        public String txtColor;
        public String txtColorDark;

        /**
         * Valid only when both the background and the text colour parse as colours; the dark-mode
         * check does the same with the dark colours.
         */
        public boolean checkBtValid() {
            return ColorUtils.isValidColor(bgColor) && ColorUtils.isValidColor(txtColor);
        }

        public boolean checkBtValidDarkMode() {
            return ColorUtils.isValidColor(bgColorDark) && ColorUtils.isValidColor(txtColorDark);
        }

        public boolean isShowPrice() {
            return !TextUtils.isEmpty(entitySkuTextPrice) && !TextUtils.isEmpty(entitySkuMinPrice);
        }
    }

    /**
     * Gather ranking block; getPersonalLineShowText() uses rankTitle only when position is empty,
     * and isOldRankAvailable() additionally requires a position.
     */
    public static class GatherRankingBean {
        public String arrow;
        public String arrowDark;
        public GatherRankingConfig configData;
        public String iconDarkUrl;
        public String iconUrl;
        public boolean isRankShowMta;
        public String position;
        public String rankId;
        public String rankNewStyle;
        public String rankTitle;
        public String rankType;
        public String rankUrl;
        public JDJSONObject style;
        public String vertical_icon;

        /**
         * Returns true only when the icon is not hidden and vertical_icon is "1".
         */
        public boolean isHitRankIcon(boolean hideIcon) {
            return !hideIcon && TextUtils.equals("1", vertical_icon);
        }

        public boolean isIconDataValid() {
            return !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(iconDarkUrl);
        }

        public boolean isNewRankAvailable() {
            return !TextUtils.isEmpty(rankTitle) && !TextUtils.isEmpty(rankId) && !TextUtils.isEmpty(rankType);
        }

        public boolean isOldRankAvailable() {
            return !TextUtils.isEmpty(rankTitle) && !TextUtils.isEmpty(rankId) && !TextUtils.isEmpty(rankType)
                    && !TextUtils.isEmpty(position);
        }

        public static class GatherRankingConfig {
            public String arrowColor;
            public String arrowDarkColor;
            public String bgColor;
            public String bgDarkColor;
            public String iconDarkUrl;
            public String iconUrl;
            public String textColor;
            public String textDarkColor;
        }
    }

    public static class OtoStoreBean {
        public String bgColor;
        public String bgColorDark;
        public String initDeliveryPrice;
        public String locIcon;
        public String locIconDark;
        public String o2oInitDeliveryPrice;
        public String o2oStoreDistance;
        public String o2oStoreId;
        public String o2oStoreLogoUrl;
        public String o2oStoreName;
        public String o2oStoreShow;
        public String o2oStoreUrl;
        public String o2oStoreUrlType;
        public String storeLogoUrl;

        /**
         * Both the background check and the icon check below also require a non-empty store
         * distance.
         */
        public boolean isShowBg() {
            return !TextUtils.isEmpty(bgColor) && !TextUtils.isEmpty(bgColorDark) && !TextUtils.isEmpty(o2oStoreDistance);
        }

        public boolean isShowIcon() {
            return !TextUtils.isEmpty(locIcon) && !TextUtils.isEmpty(locIconDark) && !TextUtils.isEmpty(o2oStoreDistance);
        }
    }

    public static class GoodShopBean {
        public String arrowColor;
        public String arrowColorDark;
        public String arrowSeenColor;
        public String arrowSeenColorDark;
        public String benefitColor;
        public String benefitDarkColor;
        public String benefitText;
        public String describe;
        public String entrance;
        public String goodShopABTest;
        public String goodShopDistance;
        public String goodShopId;
        public String goodShopName;
        public String hitStore;
        public String hitWord;
        public String locIcon;
        public String locIconDark;
        public String locIconRatio;
        public String longResCode;
        public String resCode;
        public String resText;
        public LiveEntranceBean salesLiveMap;
        public WidgetLayoutItem shop;
        public WidgetLayoutItem shopBg;
        public WidgetLayoutItem shopBgV;
        public ShopStyle shopStyle;
        public String storeTextColor;
        public String storeTextColorDark;
        public String storeTextViewColor;
        public String storeTextViewColorDark;
        public String type;

        /**
         * All four text colours, light and dark for both text styles, must be present.
         */
        public boolean isGoToGoodStoreTxtColorAvailable() {
            return !TextUtils.isEmpty(storeTextColor) && !TextUtils.isEmpty(storeTextColorDark)
                    && !TextUtils.isEmpty(storeTextViewColor) && !TextUtils.isEmpty(storeTextViewColorDark);
        }

        public boolean isShopBgAvailable() {
            return shopBg != null && !TextUtils.isEmpty(shopBg.bgColor) && !TextUtils.isEmpty(shopBg.bgColorDark);
        }

        public boolean isShopBgVAvailable() {
            return shopBgV != null && !TextUtils.isEmpty(shopBgV.bgColor) && !TextUtils.isEmpty(shopBgV.bgColorDark);
        }

        public boolean isShopTextColorAvailable() {
            return shop != null && !TextUtils.isEmpty(shop.textColor) && !TextUtils.isEmpty(shop.textColorDark);
        }

        public static class ShopStyle {
            public String cornerRadius;
            public String shopBeforefont;
            public String shopNameVPadding;
        }
    }

    public static class LiveEntranceBean {
        public String entranceType;
        public List<IconBean> liveIconList;
        public String liveId;
        public String openAppUrl;
        public String text;
    }

    public static class ConfigDatas {
        /** The icons before the title. */
        public List<IconBean> titleBefore;
        public List<IconBean> commentBefore;
        public List<IconBean> priceBehind;
        public List<IconBean> priceUnder;
        public List<IconBean> shopBefore;
        public List<IconBean> wareNameBefore;
    }

    /** The old wares (other sellers) of a product: the lowest price text, the spu, how many, and the page title. */
    public static class OldWareBean {
        public String minPriceMsg;
        public String spuId;
        public String count;
        public String pageTitle;

        /** Shown only when all four are there. */
        public boolean isOldWareFlag() {
            return !TextUtils.isEmpty(minPriceMsg) && !TextUtils.isEmpty(spuId) && !TextUtils.isEmpty(count)
                    && !TextUtils.isEmpty(pageTitle);
        }
    }

    public static class RenewVersionPriorityMap {
        public String sales;
        public String salesV;
    }

    /**
     * isImgBottomTag() requires text and bgColor; opacity is not checked.
     */
    public static class ImgBottomTag {
        public String bgColor;
        public String opacity;
        public String text;
    }

    /**
     * Coupon block; isShowCoupon() needs limitStr, discount and useCoupon to be non-empty.
     */
    public static class CouponData {
        public String batchId;
        public CouponInfo couponInfo;
        public String couponTitle;
        public String discount;
        public boolean hasExpo;
        public String imgListBgUrl;
        public String imgListUrl;
        public String imgUrl;
        public String limitStr;
        public JDJSONObject mta;
        public boolean nCouponDo;
        public String type;
        public String useCoupon;

        public static class CouponInfo {
            public String couponChannel;
            public String couponSource;
            public String couponSubChannel;
            public String encryptedKey;
            public String ruleId;
        }
    }

    public static class O2oCard {
        public List<BottomDisplayStoreInfo> bottomDisplayStoreInfoList;
        public CouponData couponData;
        public String hourImage;
        public String hourText;
        public String joinText;
        public String jumpUrl;
        public List<IconBean> labelTagList;
        public LinkMoreStore linkMoreStore;
        public LinkMoreStore linkMoreWareInStore;
        public String listResCode;
        public String medicineMore;
        public String medicineType;
        public String nearbyInfo;
        public List<CommonTagEntity> o2oSkuInfoList;
        public List<OtoStoreTagEntity> promotionTags;
        public List<O2oItemProduct> sameStoreWareList;
        public String showArrow;
        public String storeAddress;
        public IconBean storeAgingTag;
        public CommonTagEntity storeDaodianInfo;
        public String storeDistance;
        public StoreLinkInfoEntity storeLinkInfo;
        public String storeLinkText;
        public String storeLogo;
        public String storeName;
        public String storePageUrl;
        public String storeTimelinessIcon;
        public CommonTagEntity storeTimelinessInfo;
        public List<IconBean> textTagList;
        public String warePageUrl;
    }

    public static class SlaveWareInfo {
        public String imageurl;
        public transient ImageView productItemImage;
        public String wareid;
    }

    /**
     * Short-review block, possibly rendered by a template; validData() needs data, templates and a
     * valid template for the chosen content type.
     */
    public static class ShortReviews {
        public JDJSONObject data;
        public String needSplicQuotes;
        public String text;
        public TnTemplate tnTemplate;
        public String type;

        /**
         * 0 selects the list template and any other value selects the grid template; with no
         * templates the result is null.
         */
        public TaroInfo getTaroInfo(int contentTypeNum) {
            if (tnTemplate == null) return null;
            return contentTypeNum == 0 ? tnTemplate.list : tnTemplate.grid;
        }

        public boolean validData(int contentTypeNum) {
            return tnTemplate != null && data != null
                    && getTaroInfo(contentTypeNum) != null && getTaroInfo(contentTypeNum).validData();
        }
    }

    public static class AddCartPromotion {
        public String activityType;
        public String promoId;
        public String promoN;
        public String promoT;
        public String promoText;
    }

    public static class IdxGoodsMap {
        public String flag;
    }

    public static class DynImgInfoData {
        public ThreeDimensionsEntity data;
        public String imgLiveUrl;
        public String liveIcon;
        public String liveId;
        public String openAppUrl;
        public int playMode;
        public String screen;
        public String status;
        public String subType;
        public String type;
    }

    /**
     * One tag-container slot; getTagContainerDataByIndex() picks one of four such slots by
     * position and show style.
     */
    public static class TagContainerDataV1366 {
        public BookPointsInfo bookPoints;
        public GatherRankingBean gatherRanking;
        public MiddleCardInfoEntity middleCardInfo;
        public JDJSONObject operationalSellingPoints;
        public String sellingPointFusion;
        public ShortReviews shortReviews;
        public SlaveInfo slaveInfo;
        public List<HashMap<String, String>> structuralProperty;
        public TaroAttributeAreaData taroAttributeAreaData;
    }

    public static class SlaveInfo {
        public String canClick;
        public String expFlag;
        public String imgHigh;
        public String imgWide;
        public String slaveCount;
        public String slaveMessage;
        public List<SlaveWareInfo> slaveWareList;
        public int spuNumShownForMta;

        /**
         * Valid only with a count, a message and at least one slave ware.
         */
        public boolean isValid() {
            if (TextUtils.isEmpty(this.slaveCount)) {
                return false;
            }

            if (TextUtils.isEmpty(this.slaveMessage)) {
                return false;
            }

            return !SearchDataUtils.isEmptyList(slaveWareList);
        }
    }

    public static class BookPointsInfo {
        public String adword;
        public String author;
    }

    public static class TaroAttributeAreaData {
        public JDJSONObject data;
        public TnTemplate tnTemplate;

        /**
         * 0 selects the list template and any other value selects the grid template, as in
         * ShortReviews.
         */
        public TaroInfo getTaroInfo(int contentTypeNum) {
            if (tnTemplate == null) return null;
            return contentTypeNum == 0 ? tnTemplate.list : tnTemplate.grid;
        }

        public boolean validData(int contentTypeNum) {
            return tnTemplate != null && data != null
                    && getTaroInfo(contentTypeNum) != null && getTaroInfo(contentTypeNum).validData();
        }
    }

    public static class RouterParam {
        public JDJSONObject params;
        public JDJSONObject sxRouterParam;
    }

    public static class StoreFreightReduce {
        public String type;
    }

    public static class GoodGoodsTogetherBean {
        public String biinfo;
        public String channel;
        public String materialPoolId;
        public String sourcemateriaid;
        public String sourcestyle;
        public int styleSwitch;
        public int textStyleSwitch;
    }

    public static class GoodGoodsBean {
        public String des;
        public GoodGoodsTogetherBean params;
    }

    public static class SubSkuInfo {
        public String skuId;
        public String skuImg;
        public String skuTitle;
    }

    public static class HotSelleProduct {
        public String img;
        public String name;
        public String salesNum;
        public String topIcon;
    }

    public static class KaImageInfo {
        public String imageurl;
        public String jumpUrl;
        public String longImgUrl;
        public String sourceId;
        public String sourceImg;
        public String sourceTitle;
        public String sourceType;
        public List<SubSkuInfo> subSkuInfo;
        public String vrIcon;
        public String wareId;
    }

    public static class OldSecondEntity {
        public String imageurl;
        public String price;
        public String wareId;
    }

    public static class PraiseEntity {
        public String comment;
        public String good;
        public List<String> headIcons;
        public String listTitleImg;
        public String rankId;
        public String titleImg;
    }

    public static class OtoStoreTagEntity {
        public JDJSONObject buryPoint;
        public String resCode;
        public String squareResCode;
        public String squareTagText;
        public String tagText;
        public String tagType;
    }

    public static class LinkMoreStore {
        public String hourImage;
        public String hourText;
        public String joinText;
        public String medicineMore;
        public String medicineType;
        public String storeLinkText;
    }

    /**
     * Product row nested in an O2O store card, with its own item type and reporting label.
     */
    public static class O2oItemProduct extends ReportableMultiItem {
        public String adIconDescribe;
        public String adIconUrl;
        public String advertising;
        public BeltProfit beltProfit;
        public String clientClickUrl;
        public ConfigDatas configDatas;
        public CouponData couponData;
        public JDJSONArray couponInfoList;
        public List<HashMap<String, String>> ctmAttrList;
        public String customAttrString;
        public String exposal_url;
        public String gaiaAttr;
        public String hide_ad_subscript;
        public String imageLabelTypeMta;
        public String imageurl;
        public boolean isAdExpo;
        public boolean isBooking;
        public boolean isProductReport;
        public String isprePrice;
        public String jdPrice;
        public JdRangePrice jdRangePrice;
        public String jumpUrl;
        public String listImgUrl;
        public String noPriceMsg;
        public String openAPPUrl;
        public boolean preSale;
        public String priceLevel;
        public String priceRemoveZeroAndAddSignStatus;
        public String priceType;
        public String priceUnderMai;
        public List<PriceInfoBean> renewVersionPrice;
        public RouterParam routerParam;
        public String showLineCountForMta;
        public String showPrice;
        public String showPriceTxt;
        public int skuPosition;
        public int stockQuantity;
        public String stockState;
        public List<SubPrice> subPrices;
        public String tagNames;
        public String tagTypeResCodes;
        public String tcddPriceLabel;
        public String toBPrice;
        public String toMURL;
        public String totalScoreInfo;
        public JDJSONObject uet;
        public String unlinePrice;
        public String wareId;
        public String wname;
        public boolean isBeltStyle3 = false;
        public String tagType = "0";

        /**
         * Same label rules as the outer card: pre-sale "6#-100", no belt with stock "7#-100",
         * complete belt "1#" plus type, otherwise "0#-100".
         */
        public String getImageLabelTypeMta() {
            imageLabelTypeMta = "0#-100";
            if (preSale) {
                imageLabelTypeMta = "6#-100";
            } else if (beltProfit == null && stockQuantity > 0) {
                imageLabelTypeMta = "7#-100";
            } else if (beltProfit != null
                    && !TextUtils.isEmpty(beltProfit.beltBgImg)
                    && !TextUtils.isEmpty(beltProfit.beltMsg)
                    && !TextUtils.isEmpty(beltProfit.showPrice)) {
                imageLabelTypeMta = "1#" + beltProfit.beltType;
            }
            return imageLabelTypeMta;
        }

        /**
         * Rows carrying a coupon are type 1; all others are type 2.
         */
        public int getItemType() {
            return couponData != null ? 1 : 2;
        }

        public String getName() {
            if (TextUtils.isEmpty(wname)) {
                return StringUtil.getString(R.string.JDSEARCH_lib_search_buystrategybean_no_title);
            }
            return wname;
        }
    }

    public static class ExtraParam {
        public String titleStyle;
    }

    public static class WareRankBean {
        public String currentRank;
        public String rankTitle;
    }

    public static class SubPrice {
        public String describe;
        public String fontSize;
        public String icon;
        public String iconCode;
        public String maxPrice;
        public String minPrice;
        public String price;
        public String priceColor;
        public String priceColorDark;
        public String text;
        public String type;
        public String whRatio;
    }

    public static class MultiSuppliersBean {
        public String min_price;
        public String supplier_count;

        /**
         * Returns null unless both the minimum price and the supplier count are set. Otherwise it
         * joins the count, a fixed escaped text, the yen sign, the price and a closing escaped
         * character.
         */
        public String getText() {
            String text = null;
            if (!TextUtils.isEmpty(min_price) && !TextUtils.isEmpty(supplier_count)) {
                text = supplier_count + "\u4e2a\u5356\u5bb6\u6709\u552e\uff0c" + "\u00a5" + min_price + "\u8d77";
            }
            return text;
        }

        public boolean isMultiFlag() {
            return !TextUtils.isEmpty(min_price) && !TextUtils.isEmpty(supplier_count);
        }
    }

    public static class SkuAdCouponBanner {
        public String coupMessage;
        public String coupType;
        public String coupdescGirdImageUrl;
        public String coupdescListImageUrl;
        public String discountesc;
        public String gridBackgroundDarkUrl;
        public String gridBackgroundUrl;
        public String listBackgroundDarkUrl;
        public String listBackgroundUrl;
        public String quotadesc;
    }

    /**
     * Survey card data; star starts at "0" until the parser sets it.
     */
    public static class Survey {
        public String answerUrl;
        public boolean hasClose;
        public String leftTxt;
        public String leftTxtNew;
        public boolean mdSurveyHasExpo;
        public String position;
        public int realPosition;
        public String rightTxt;
        public String surveyId;
        public String surveyPoint;
        public String star = "0";
    }

    public static class LiveCouponInfo {
        public String couponText;
        public String type;
    }

    public static class JdRangePrice {
        public String maxJdPrice;
        public String minJdPrice;
    }

    public static class BuryPointConfig implements Serializable {
        public String projectType;
    }

    public static class FindGoodsConfig {
        public String channelIcon;
        public String channelLogo;
        public String channelText;
        public String jumpText;
    }

    public static class Tabs {
        public String id;
        public String name;
    }

    public static class FarfetchEntity {
        public String squareImageUrl;
        public String wareId;
    }

    public static class SvResourceConfig {
        public String darkViewIcon;
        public String iconText;
        public String playIcon;
        public String viewIcon;
    }

    /**
     * hasClickAndSuccess starts false for every parsed refer.
     */
    public static class ReferInfo {
        public String batchId;
        public String btnTxt;
        public String couponId;
        public String couponType;
        public String discount;
        public String enAssignId;
        public String enProId;
        public String encryptedKey;
        public String headAtmoImg;
        public String limit;
        public String openAppUrl;
        public String quota;
        public String ruleId;
        public int source;
        public String timePeriod;
        public String viewType;
        public boolean hasClickAndSuccess = false;
    }

    public static class RedPacket {
        public String advertTxt;
        public String appid;
        public String atmoImg;
        public String awardDesc;
        public String biinfo;
        public String cardImg;
        public String cardgridImg;
        public String cardwtImg;
        public String channel;
        public String channelDetail;
        public String couponSource;
        public String couponSourceDetail;
        public String gridbottomImg;
        public String gridtopImg;
        public String insPos;
        public String jumpDirect;
        public String platformid;
        public List<ReferInfo> refers;
        public String subChannel;
    }

    public static class QueryTagBean {
        public String ishitexp;
        public String position;
        public String queryDarkIcon;
        public String queryIcon;
        public String tagcolor;
        public String tagid;
        public String tagquery;
        public String tagtype;
    }
}
