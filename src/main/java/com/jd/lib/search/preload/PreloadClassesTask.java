/*
 * Warms up the search feature's classes before they are first used. run() reads one static field
 * from each of a long list of classes and loads three more by name, so the JVM loads, links and
 * initializes each of them on whatever thread runs this task, not on the first screen that touches
 * them. The class holds no state and takes no input. Each field value lands in a local that
 * nothing reads again, so class initialization is the only effect. Steps run top to bottom inside
 * a single try, so a name that cannot be found ends the pass at that point.
 */
package com.jd.lib.search.preload;

import android.os.Parcelable;

import com.jd.lib.search.DemoApplication;
import com.jd.lib.search.DemoMainActivity;
import com.jd.lib.search.DemoService;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.address.SearchAddressAdapter;
import com.jd.lib.search.address.SearchAddressPickerView;
import com.jd.lib.search.address.indicate.SearchAddressIndicateView;
import com.jd.lib.search.card.SearchIsvContainerView;
import com.jd.lib.search.card.SearchIsvViewHolder;
import com.jd.lib.search.codes.CodeRegistry;
import com.jd.lib.search.config.SearchWebUrl;
import com.jd.lib.search.core.baseview.HorizontalLineView;
import com.jd.lib.search.core.commonfuture.CalendarCellView;
import com.jd.lib.search.core.commonfuture.CalendarGridView;
import com.jd.lib.search.core.commonfuture.CalendarPickerView;
import com.jd.lib.search.core.commonfuture.CalendarRowView;
import com.jd.lib.search.core.commonfuture.MonthView;
import com.jd.lib.search.core.constants.Event.AddToCarEvent;
import com.jd.lib.search.core.constants.Event.CartExtEvent;
import com.jd.lib.search.core.constants.Event.ProductPageDataEvent;
import com.jd.lib.search.core.constants.Event.SearchFilterEvent;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.view.CommonView.SearchVoiceWaveLifecycleView;
import com.jd.lib.search.core.view.custom.CloudTagLayout;
import com.jd.lib.search.core.view.custom.ShopRatingBar;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.core.view.recycler.CenterLinearLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapContentGridLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapContentLinearLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapContentStaggeredGridLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapPreLinearLayoutManager;
import com.jd.lib.search.core.view.recycler.WrapPreStaggeredGridLayoutManager;
import com.jd.lib.search.countdown.CountdownBaseDrawable;
import com.jd.lib.search.countdown.CountdownDrawable;
import com.jd.lib.search.decoration.GradientDividerDecoration;
import com.jd.lib.search.dynamic.component.SearchPriceView;
import com.jd.lib.search.filter.BaseSearchAdapter;
import com.jd.lib.search.filter.BoxPackAdapter;
import com.jd.lib.search.filter.BrandFlatAdapter;
import com.jd.lib.search.filter.CheckableFilterAdapter;
import com.jd.lib.search.filter.ConfiguredFilterAdapter;
import com.jd.lib.search.filter.DispatchFilterAdapter;
import com.jd.lib.search.filter.DynamicFilterAdapter;
import com.jd.lib.search.filter.EmptyPageTagAdapter;
import com.jd.lib.search.filter.FilterAdapter;
import com.jd.lib.search.filter.FilterAdapter2;
import com.jd.lib.search.filter.FilterAdapter3;
import com.jd.lib.search.filter.FilterAdapter4;
import com.jd.lib.search.filter.FilterGridAdapter;
import com.jd.lib.search.filter.FilterItemAdapter;
import com.jd.lib.search.filter.FilterListAdapter;
import com.jd.lib.search.filter.FilterTabAdapter;
import com.jd.lib.search.filter.FilterTagAdapter;
import com.jd.lib.search.filter.FilterValueAdapter;
import com.jd.lib.search.filter.ItemAdapter;
import com.jd.lib.search.filter.ItemQuickAdapter;
import com.jd.lib.search.filter.MenuBarAdapter;
import com.jd.lib.search.filter.OneboxAdapter;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.filter.SearchFilterAdapter;
import com.jd.lib.search.filter.SortAdapter;
import com.jd.lib.search.filter.SortTabAdapter;
import com.jd.lib.search.filter.SortTabAdapter2;
import com.jd.lib.search.filter2.AddressFilterGridView;
import com.jd.lib.search.filter2.AddressFilterView;
import com.jd.lib.search.filter2.BrandFilterHolder;
import com.jd.lib.search.filter2.BrandFilterViewHolder;
import com.jd.lib.search.filter2.CalendarFilterHolder;
import com.jd.lib.search.filter2.CategoryEnFilterHolder;
import com.jd.lib.search.filter2.CategoryFilterHolder;
import com.jd.lib.search.filter2.DeliveryAddressHolder;
import com.jd.lib.search.view.viewholder.searchfilter.DispatchFilterHolder;
import com.jd.lib.search.filter2.DispatchHolder;
import com.jd.lib.search.filter2.ExpandFilterViewHolder;
import com.jd.lib.search.filter2.PriceFilterViewHolder;
import com.jd.lib.search.filter2.ShopFilterHolder;
import com.jd.lib.search.filter2.UnifiedFilterHolder;
import com.jd.lib.search.filter2.UnifiedFilterViewHolder;
import com.jd.lib.search.filter3.AttributeFilterAdapter;
import com.jd.lib.search.filter3.BrandFilterAdapter;
import com.jd.lib.search.filter3.CategoryAdapter;
import com.jd.lib.search.filter3.DispatchPlaceAdapter;
import com.jd.lib.search.filterview.FilterViewHolder;
import com.jd.lib.search.helper.PriceVibeView;
import com.jd.lib.search.helper.SpPriceView;
import com.jd.lib.search.bridge.BaseWareViewHolder;
import com.jd.lib.search.bridge.FilterMenuViewHolder;
import com.jd.lib.search.bridge.GlobalTipViewHolder;
import com.jd.lib.search.holder.ListItemHolder;
import com.jd.lib.search.bridge.NoResultsHolder;
import com.jd.lib.search.holder.TnItemViewHolder;
import com.jd.lib.search.layout.BlankItemDecoration;
import com.jd.lib.search.layout.CenteredSpacingDecoration;
import com.jd.lib.search.layout.DoubleColumnGridDecoration;
import com.jd.lib.search.layout.GapItemDecoration;
import com.jd.lib.search.layout.HorizontalEdgeDecoration;
import com.jd.lib.search.layout.InsetItemDecoration;
import com.jd.lib.search.layout.MarginItemDecoration;
import com.jd.lib.search.layout.PaddingItemDecoration;
import com.jd.lib.search.layout.SearchDialog;
import com.jd.lib.search.layout.SpacerItemDecoration;
import com.jd.lib.search.layout.TripleColumnGridDecoration;
import com.jd.lib.search.layout.TripleColumnOffsetDecoration;
import com.jd.lib.search.layout.TypefaceStyleSpan;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.babel.AudioWaveViewManager;
import com.jd.lib.search.babel.BabelFloorViewManager;
import com.jd.lib.search.navigate.NavigatorHelper;
import com.jd.lib.search.navigate.SearchNavigator2;
import com.jd.lib.search.onebox.OneBoxHeaderView;
import com.jd.lib.search.pageloader.ShopListAdapter;
import com.jd.lib.search.pageloader.ShopNewStyleAdapter;
import com.jd.lib.search.pageloader.ShopRequest;
import com.jd.lib.search.popup.AddressPopupWindow;
import com.jd.lib.search.popup.BubblePopupWindow;
import com.jd.lib.search.popup.TopTipPopupWindow;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.jd.lib.search.productlist2.KeyboardHeightWatcher;
import com.jd.lib.search.ui.helpers.BaseSearchDialog;
import com.jd.lib.search.ui.helpers.InterpolatorHolder;
import com.jd.lib.search.ui.helpers.LoadMoreFooter;
import com.jd.lib.search.adapter2.BaseRecyclerAdapter;
import com.jd.lib.search.adapter2.BaseViewHolder2;
import com.jd.lib.search.repository.DisposableRepository;
import com.jd.lib.search.repository.ListRepository;
import com.jd.lib.search.repository.SearchRepository;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.price2.SearchPriceProperty;
import com.jd.lib.search.searchshop.JshopSearchListActivity;
import com.jd.lib.search.searchshop.ShopListFragment;
import com.jd.lib.search.searchshop.ShopListNewStyleFragment;
import com.jd.lib.search.searchshop.view.LongPicProductView13;
import com.jd.lib.search.searchshop.view.ProductNewView;
import com.jd.lib.search.searchshop.view.ProductView13;
import com.jd.lib.search.searchshop.view.ShopItemHeaderView;
import com.jd.lib.search.searchshop.view.ShopItemHeaderView13;
import com.jd.lib.search.searchshop.view.ShopRankingView;
import com.jd.lib.search.shopfilter.ShopFilterAdapter;
import com.jd.lib.search.decoration.SortIndexDecoration;
import com.jd.lib.search.sortindex.SortIndexHelper;
import com.jd.lib.search.sortpopup.SearchPopupWindow;
import com.jd.lib.search.popup2.SortPopupWindow;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.tab.BabelNativeFramLayout;
import com.jd.lib.search.tab.SearchBabelNativeFragment;
import com.jd.lib.search.bridge.TnCardViewHolder;
import com.jd.lib.search.util.BaseHandler;
import com.jd.lib.search.util.DateFormatUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.TaroFusionHelper;
import com.jd.lib.search.view.Activity.BaseListActivity;
import com.jd.lib.search.view.Activity.BaseListFragment;
import com.jd.lib.search.view.Activity.JDBaseFeedPageActivity;
import com.jd.lib.search.view.Activity.OneboxListActivity;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.search.view.Activity.SearchBaseActivity;
import com.jd.lib.search.view.Activity.SearchBaseActivityForOldMvp;
import com.jd.lib.search.view.Activity.SearchFeedPageActivity;
import com.jd.lib.search.view.Activity.SearchShoppingGuideActivity;
import com.jd.lib.search.view.ReSearchTagView;
import com.jd.lib.search.view.ShopCountDownView;
import com.jd.lib.search.view.TouchManagerCoordinatorLayout;
import com.jd.lib.search.view.address.DeliveryAddressView;
import com.jd.lib.search.view.baseui.SearchBaseThemeTitleView;
import com.jd.lib.search.view.baseview.AigcSearchTipView;
import com.jd.lib.search.view.baseview.BusinessSuperBottomCouponView;
import com.jd.lib.search.view.baseview.BusinessSuperCouponItemView;
import com.jd.lib.search.view.baseview.BusinessSuperRedPacketView;
import com.jd.lib.search.view.baseview.CarAttrView;
import com.jd.lib.search.view.baseview.CustomIndicatorView;
import com.jd.lib.search.view.baseview.DebouncingDrawerLayout;
import com.jd.lib.search.view.baseview.DimensionFilterView;
import com.jd.lib.search.view.baseview.DynamicImageView;
import com.jd.lib.search.view.baseview.DynamicImageViewNew;
import com.jd.lib.search.view.baseview.JdCalendarView;
import com.jd.lib.search.view.baseview.LeGaoMarkingView;
import com.jd.lib.search.view.baseview.ListEmptyView;
import com.jd.lib.search.view.baseview.ListFooterView;
import com.jd.lib.search.view.baseview.LoadingCountView;
import com.jd.lib.search.view.baseview.MainImageLabelView;
import com.jd.lib.search.view.baseview.ManagerCarView;
import com.jd.lib.search.view.baseview.MultiCategoriesView;
import com.jd.lib.search.view.baseview.NewBrandFlatView;
import com.jd.lib.search.view.baseview.NewBusinessSuperRedPacketView;
import com.jd.lib.search.view.baseview.PreLoadView;
import com.jd.lib.search.view.baseview.ProductListBrandBannerView;
import com.jd.lib.search.view.baseview.ProductListCorrectorView;
import com.jd.lib.search.view.baseview.ProductListCouponSelectView;
import com.jd.lib.search.view.baseview.ProductListEmptyView;
import com.jd.lib.search.view.baseview.ProductListErrorView;
import com.jd.lib.search.view.baseview.ProductListFooterView;
import com.jd.lib.search.view.baseview.ProductListHeaderView;
import com.jd.lib.search.view.baseview.ProductListInterceptView;
import com.jd.lib.search.view.baseview.ProductListSceneSortTab;
import com.jd.lib.search.view.baseview.ProductListSpecialSelectLayout;
import com.jd.lib.search.view.baseview.ProductListSpecialSelectView;
import com.jd.lib.search.view.baseview.ProductListTitleTnView;
import com.jd.lib.search.view.baseview.ProductListTitleView;
import com.jd.lib.search.view.baseview.ReBoundLayout;
import com.jd.lib.search.view.baseview.RightTopTriangleView;
import com.jd.lib.search.view.baseview.SearchBanner;
import com.jd.lib.search.view.baseview.SearchFilter.PriceRangeView;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterDispatchView;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterPriceView;
import com.jd.lib.search.view.baseview.SearchLocationStateView;
import com.jd.lib.search.view.baseview.SearchScanResultEmptyView;
import com.jd.lib.search.view.baseview.SearchShoppingGuideTitleView;
import com.jd.lib.search.view.baseview.SmileCurveProgressBar;
import com.jd.lib.search.view.baseview.SortBubbleView;
import com.jd.lib.search.view.baseview.SortIndexBar;
import com.jd.lib.search.view.baseview.TwoDimensionFiltersView;
import com.jd.lib.search.view.baseview.bubblePop.BubbleLayout;
import com.jd.lib.search.view.baseview.bubblePop.PopupBubble;
import com.jd.lib.search.view.baseview.hourChannel.HourChannelSortTabAdapter;
import com.jd.lib.search.view.baseview.hourChannel.HourChannelSortView;
import com.jd.lib.search.view.baseview.search.ItemBlurGridView;
import com.jd.lib.search.view.baseview.search.ItemBlurView;
import com.jd.lib.search.view.baseview.search.SearchTitleView;
import com.jd.lib.search.view.baseview.search.onebox.OneBoxNewFilterView;
import com.jd.lib.search.view.baseview.search.pageview.ProductMiddleFloatView;
import com.jd.lib.search.view.baseview.sort.AddressSelectDropWindow;
import com.jd.lib.search.view.baseview.sort.BaseSortTabDropWindow;
import com.jd.lib.search.view.baseview.sort.ProductListSortTab;
import com.jd.lib.search.view.behavior.BaseHeaderBehavior;
import com.jd.lib.search.view.behavior.ChannelSearchBehavior;
import com.jd.lib.search.view.behavior.FilterButtonsBehavior;
import com.jd.lib.search.view.behavior.FrameLayoutBehavior;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.jd.lib.search.view.behavior.RecyclerViewFloatBehavior;
import com.jd.lib.search.view.behavior.SceneSortBehavior;
import com.jd.lib.search.view.behavior.SideBrandRecyclerViewBehavior;
import com.jd.lib.search.view.behavior.SortBehavior;
import com.jd.lib.search.view.behavior.TitleBehavior;
import com.jd.lib.search.view.behavior.base.BaseHeaderScrollingViewBehavior;
import com.jd.lib.search.view.behavior.base.ViewOffsetBehavior;
import com.jd.lib.search.view.cornerview.CornerRelativeLayout;
import com.jd.lib.search.view.cornerview.CornerSimpleDraweeView;
import com.jd.lib.search.view.cornerview.CornerTextView;
import com.jd.lib.search.view.filterpanel.BaseFilterPanelHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandChildHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandEnAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandEnHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryEnAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryEnHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelDispatchChildCityAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelDispatchChildProvinceAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelDispatchHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelDispatchView;
import com.jd.lib.search.view.filterpanel.FilterPanelLeftTitleAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelPopView;
import com.jd.lib.search.view.filterpanel.FilterPanelPriceHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelPriceView;
import com.jd.lib.search.view.filterpanel.FilterPanelRightListAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelServiceDiscountEnHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelServiceDiscountHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelServicesChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelServicesChildEnAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelShopChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelShopHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedChildEnAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedEnHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedHolder;
import com.jd.lib.search.view.fragment.BaseFilterSecondFragment;
import com.jd.lib.search.view.fragment.BaseProductFragment;
import com.jd.lib.search.view.fragment.CaleandarFragment;
import com.jd.lib.search.view.fragment.DeliveryAddressFragment;
import com.jd.lib.search.view.fragment.DispatchPlaceFragment;
import com.jd.lib.search.view.fragment.ProductAttributeFragment;
import com.jd.lib.search.view.fragment.ProductBrandFragment;
import com.jd.lib.search.view.fragment.ProductCategoryFragment;
import com.jd.lib.search.view.fragment.ReceiptPlaceFragment;
import com.jd.lib.search.view.fragment.SearchBaseFragment;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyCategoryAdapter;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyEmptyView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyFeedBackEnterView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyFeedBackPopupWindow;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyListFooterView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyListHeaderView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyPhotosAdapter;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyPhotosHolder;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyPhotosListView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyProductFragment;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyProductGridAdapter;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyProductListAdapter;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyRedPacketBanner;
import com.jd.lib.search.view.photobuy.SearchPhotoBuySortListAdapter;
import com.jd.lib.search.view.photobuy.SearchPhotoBuySortListHolder;
import com.jd.lib.search.view.photobuy.SearchPhotoBuySortTitleView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyTabHolder;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyTabListView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyViewModel;
import com.jd.lib.search.view.photobuy.taroview.BaseTNContainerView;
import com.jd.lib.search.view.photobuy.taroview.BubblePopupTaroView;
import com.jd.lib.search.view.photobuy.taroview.SearchOutFilterTNView;
import com.jd.lib.search.view.photobuy.taroview.SearchPhotoBannerView;
import com.jd.lib.search.view.photobuy.taroview.SearchPhotosHeadTNView;
import com.jd.lib.search.view.photobuy.taroview.SearchPopupLayerTNView;
import com.jd.lib.search.view.photobuy.taroview.SearchSortTNView;
import com.jd.lib.search.view.recyclerView.CustomCoordinatorLayout;
import com.jd.lib.search.view.recyclerView.LoadMoreRecyclerView;
import com.jd.lib.search.view.recyclerView.ScaleItemRecyclerView;
import com.jd.lib.search.view.taro.SearchPageTaroCommonFragment;
import com.jd.lib.search.view.taro.SearchPageTaroFragment;
import com.jd.lib.search.view.taro.component.SearchTaroWaveComponentView;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchScrollPriceViewAttrs;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchScrollPriceViewEvents;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchScrollPriceViewManager;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchScrollPriceViewProperty;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchTNScrollPriceView;
import com.jd.lib.search.view.tnfloor.SearchBabelFloorView;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.jd.lib.search.view.tnfloor.SearchTnFloorView;
import com.jd.lib.search.view.widget.SearchTriangleRoundView;
import com.jd.lib.search.view.window.TNDialogFragment;
import com.jd.lib.search.viewmodel2.BaseListViewModel;
import com.jd.lib.search.viewmodel2.OneboxViewModel;
import com.jd.lib.search.viewmodel2.SearchBaseViewModel;
import com.jd.lib.search.viewmodel2.SearchPhotoScanViewModel;
import com.jd.lib.search.viewmodel2.SearchViewModel;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 针对搜索链路上的一些类，通过访问静态字段或按类名加载，做提早加载
 */
public final class PreloadClassesTask implements Runnable {

    /**
     * Calling run() again costs little, because the JVM initializes each class at most once per
     * class loader, and later reads are plain field loads. It may run on any thread. The JVM holds
     * a per-class lock while a static initializer runs, so a UI thread that reaches the same class
     * mid-initialization waits for this task to finish it and never runs the initializer a second
     * time.
     */
    @Override
    public final void run() {
        // Only ClassNotFoundException is caught, and only the Class.forName calls declare it. The
        // field reads are resolved when the bytecode links. A class absent at runtime then
        // surfaces as NoClassDefFoundError, and a static initializer that throws surfaces as
        // ExceptionInInitializerError. Both are Errors, so they leave run() through this try
        // untouched.
        try {
            // A read triggers initialization only when the field is not a compile-time constant. A
            // static final int whose initializer is a constant expression, such as a literal 0, is
            // copied into this class by javac, and its line then loads nothing. An int computed at
            // runtime, for example from a method call, keeps the class in the warm-up. Changing a
            // field between these two forms silently moves its class in or out of this task.
            int value1 = ListRepository.DEFAULT_TYPE;
            int value2 = SearchRepository.DEFAULT_TYPE;
            int value3 = DisposableRepository.DEFAULT_TYPE;

            // Initializing a class first initializes its superclass chain, so one read can warm
            // several parent classes. A parent already initialized by an earlier line adds no
            // cost. If a field is inherited and not declared by the class named here, only the
            // declaring class is initialized.
            int value4 = SearchBabelNativeFragment.defaultOffset;
            int value5 = BabelNativeFramLayout.defaultValue;

            // run() builds no object and passes no Context, so no constructor runs here. Any work
            // beyond setting up static fields comes from each class's own static initializer.
            int value6 = DemoService.DEFAULT_VALUE;
            int value7 = SearchFilterPresenter.ZERO;
            int value8 = ProductListPresenter.DEFAULT_SORT;

            // Whatever thread calls run() pays for reading each class's bytes and for every static
            // initializer listed. The time this method takes therefore grows with each line added.
            int value9 = SearchIsvContainerView.DEFAULT_VALUE;
            int value10 = SearchIsvViewHolder.DEFAULT_VALUE;

            // These fully qualified references reach classes that are not in the import list. They
            // initialize exactly as the imported ones do; the qualified name only spares an
            // import.
            int value11 = com.jd.lib.search.price2.SearchPriceManager.TYPE;
            int value12 = com.jd.lib.search.price2.SearchPriceAttributes.TYPE;
            int value13 = com.jd.lib.search.price2.SearchPriceEvents.TYPE;

            int value14 = SearchPriceView.defaultValue;
            int value15 = SearchPriceProperty.TYPE;

            // A field of reference type, like this Pattern, can never be a compile-time constant.
            // Only primitives and String qualify. This read therefore always forces AddressHelper
            // to initialize, whatever its initializer contains.
            Pattern pricePattern = AddressHelper.PRICE_PATTERN;

            int value16 = PriceVibeView.DEFAULT_FLAG;

            // Like every int read in this method, the value is copied into a local and then
            // dropped. Only the getstatic instruction, and the initialization it triggers on first
            // execution, matters.
            int value17 = KeyboardHeightWatcher.STATE_IDLE;

            int value18 = SpPriceView.DEFAULT_STATE;

            int value19 = DemoMainActivity.DEFAULT_VALUE;

            int value20 = OneBoxHeaderView.DEFAULT_GRAVITY;

            int value21 = GradientDividerDecoration.defaultValue;

            // SearchViewModel2 comes from the viewmodel package, while the view models on the next
            // lines come from viewmodel2. Classes from both packages are warmed, and the similar
            // names do not make one read cover the other.
            int value22 = com.jd.lib.search.viewmodel.SearchViewModel2.DEFAULT_FLAG;

            int value23 = BaseListViewModel.DEFAULT_VALUE;

            int value24 = SearchViewModel.INITIAL_INDEX;

            int value25 = OneboxViewModel.DEFAULT_VALUE;

            int value26 = SearchBaseViewModel.ZERO_VALUE;

            int value27 = SearchPhotoScanViewModel.DEFAULT_VALUE;

            int value28 = DemoApplication.DEFAULT_VALUE;

            // The local is declared as MultiRequestTokenHelper to match the field. The object
            // itself stays held by ShopRequest and is neither called nor replaced here.
            MultiRequestTokenHelper shopTokenHelper = ShopRequest.tokenHelper;

            // The order of these lines changes no result. It only decides which classes are ready
            // first if the task is still running when the UI needs them. A class the UI reaches
            // first is initialized there, and its line here then costs only a field load.
            int value29 = ShopListNewStyleFragment.DEFAULT_VALUE;

            int value30 = ShopNewStyleAdapter.DEFAULT_VIEW_TYPE;

            int value31 = ShopListAdapter.DEFAULT_INDEX;

            int value32 = ShopListFragment.DEFAULT_VALUE;

            int value33 = JshopSearchListActivity.DEFAULT_UI_MODE;

            int value34 = LongPicProductView13.DEFAULT_VALUE;
            // Both shoplist holders are reached through their package path, and each read of
            // VIEW_TYPE warms its own class only. Reading a nested or sibling type never
            // initializes the classes around it.
            int value35 = com.jd.lib.search.shoplist.ShopNewViewHolder.VIEW_TYPE;
            int value36 = com.jd.lib.search.shoplist.FooterViewHolder.VIEW_TYPE;

            int value37 = ShopRankingView.DEFAULT_VALUE;
            int value38 = ShopItemHeaderView13.DEFAULT_VALUE;

            int value39 = ProductNewView.DEFAULT_VALUE;

            int value40 = com.jd.lib.search.shoplist.ShopV13ViewHolder.VIEW_TYPE;

            int value41 = ProductView13.DEFAULT_VALUE;
            int value42 = ShopItemHeaderView.DEFAULT_VALUE;

            // Like AddressHelper.PRICE_PATTERN above, this object-typed field guarantees that
            // SearchNavigator2 is initialized. The local shares the same Pattern instance, which
            // is immutable and may be used from any thread.
            Pattern shortLinkPattern = SearchNavigator2.shortLinkPattern;

            int value43 = NavigatorHelper.DEFAULT_MODE;

            int value44 = SearchAddressIndicateView.DEFAULT_VALUE;

            int value45 = com.jd.lib.search.addresspicker.AddressPickerAdapter.DEFAULT_VALUE;
            int value46 = com.jd.lib.search.addresspicker.AddressPickerHolder.DEFAULT_VALUE;

            int value47 = SearchAddressPickerView.INITIAL_LEVEL;

            int value48 = com.jd.lib.search.addressselect.AddressSelectHelper.DEFAULT_VALUE;

            int value49 = SearchAddressAdapter.INITIAL_LEVEL;

            int value50 = SearchTnContainerView.DEFAULT_FLAG;

            int value51 = SearchTriangleRoundView.DEFAULT_VALUE;

            // A static field declared without final can never be inlined, so for such a field the
            // read always initializes the class. For a final int field, the outcome depends on how
            // its value is produced.
            int value52 = EmptyPageTagAdapter.viewType;

            int value53 = BaseListAdapter.VIEW_TYPE_DEFAULT;

            int value54 = CheckableFilterAdapter.DEFAULT_POSITION;

            int value55 = ItemQuickAdapter.DEFAULT_TYPE;

            int value56 = BrandFlatAdapter.DEFAULT_VIEW_TYPE;

            int value57 = ConfiguredFilterAdapter.DEFAULT_TYPE;

            int value58 = FilterAdapter3.NONE;

            int value59 = CategoryAdapter.DEFAULT_VIEW_TYPE;

            int value60 = DispatchPlaceAdapter.DEFAULT_VALUE;

            int value61 = AttributeFilterAdapter.DEFAULT_VALUE;

            int value62 = BrandFilterAdapter.DEFAULT_VALUE;

            // Each statement stands alone. If one class's initializer throws, the Error leaves
            // run(), and every class listed after it stays uninitialized until the UI reaches it.
            int value63 = FilterAdapter.ITEM_TYPE;

            int value64 = FilterTabAdapter.DEFAULT_VALUE;

            int value65 = ProductListAdapter.viewTypeDefault;

            int value66 = DispatchFilterAdapter.DEFAULT_INDEX;

            int value67 = FilterAdapter2.TYPE_DEFAULT;

            int value68 = MenuBarAdapter.DEFAULT_TYPE;

            int value69 = BaseSearchAdapter.VIEW_TYPE_DEFAULT;

            int value70 = OneboxAdapter.DEFAULT_VIEW_TYPE;

            int value71 = SortTabAdapter2.DEFAULT_POSITION;

            int value72 = FilterGridAdapter.DEFAULT_VALUE;

            int value73 = SortAdapter.TYPE_DEFAULT;

            int value74 = FilterItemAdapter.INITIAL_MODE;

            int value75 = FilterTagAdapter.DEFAULT_TYPE;

            int value76 = SearchFilterAdapter.DEFAULT_VIEW_TYPE;

            int value77 = BoxPackAdapter.DEFAULT_TYPE;

            int value78 = ProductListAdapter2.DEFAULT_TYPE;

            int value79 = FilterListAdapter.DEFAULT_VALUE;

            int value80 = FilterValueAdapter.DEFAULT_VALUE;

            int value81 = ItemAdapter.DEFAULT_VALUE;

            int value82 = DynamicFilterAdapter.viewTypeDefault;

            int value83 = SortTabAdapter.DEFAULT_VALUE;

            int value84 = FilterAdapter4.TYPE_DEFAULT;

            // Some of these names end in Manager and some in View, but the suffix has no effect.
            // Every line warms exactly the class it names and its superclasses, nothing it merely
            // refers to.
            int value85 = BabelFloorViewManager.DEFAULT_VALUE;

            int value86 = AudioWaveViewManager.DEFAULT_VALUE;

            int value87 = SearchPageTaroCommonFragment.DEFAULT_VALUE;

            int value88 = SearchTaroWaveComponentView.DEFAULT_STYLE;

            int value89 = SearchPageTaroFragment.DEFAULT_FLAG;

            int value90 = ProductListTitleView.DEFAULT_MODE;

            int value91 = DynamicImageViewNew.DEFAULT_VALUE;

            int value92 = TwoDimensionFiltersView.DEFAULT_FLAG;

            int value93 = SearchTitleView.DEFAULT_MODE;

            int value94 = ProductMiddleFloatView.DEFAULT_FLAG;

            int value95 = OneBoxNewFilterView.DEFAULT_FLAG;

            int value96 = ItemBlurView.DEFAULT_FLAG;

            int value97 = ItemBlurGridView.DEFAULT_FLAG;

            int value98 = SmileCurveProgressBar.DEFAULT_FLAG;

            // To warm another class, add a read of one of its static fields that is not a
            // compile-time constant, or a Class.forName call with its binary name. An import alone
            // loads nothing, because javac resolves imports at compile time and they leave no
            // trace in the bytecode.
            int value99 = ListEmptyView.DEFAULT_VALUE;

            int value100 = PriceRangeView.DEFAULT_VALUE;

            int value101 = SearchFilterPriceView.DEFAULT_VALUE;

            int value102 = SearchFilterDispatchView.DEFAULT_VALUE;

            int value103 = ProductListSpecialSelectView.DEFAULT_VALUE;

            int value104 = LeGaoMarkingView.DEFAULT_VALUE;

            int value105 = ReBoundLayout.DEFAULT_VALUE;

            int value106 = DebouncingDrawerLayout.DEFAULT_VALUE;

            int value107 = AigcSearchTipView.DEFAULT_VALUE;

            int value108 = ProductListBrandBannerView.DEFAULT_VALUE;

            int value109 = DimensionFilterView.DEFAULT_VALUE;

            // DEFAULT_KIND here, and later on LoadMoreFooter and InterpolatorHolder, is read the
            // same way as every DEFAULT_VALUE. The field's name plays no part. Only its
            // declaration decides whether the class is touched.
            int value110 = BaseSearchDialog.DEFAULT_KIND;

            int value111 = JdCalendarView.DEFAULT_VALUE;

            int value112 = ProductListErrorView.DEFAULT_VALUE;

            int value113 = ProductListHeaderView.DEFAULT_FLAG;

            int value114 = ProductListSortTab.DEFAULT_SORT_INDEX;

            int value115 = AddressSelectDropWindow.INITIAL_VALUE2;

            int value116 = BaseSortTabDropWindow.INITIAL_VALUE;

            int value117 = RightTopTriangleView.DEFAULT_VALUE;

            int value118 = PreLoadView.DEFAULT_VALUE;

            int value119 = SearchScanResultEmptyView.DEFAULT_VALUE;

            int value120 = BusinessSuperCouponItemView.DEFAULT_VALUE;

            int value121 = ProductListCorrectorView.defaultValue;

            int value122 = ManagerCarView.DEFAULT_FLAG;

            int value123 = CustomIndicatorView.DEFAULT_VALUE;

            int value124 = ProductListInterceptView.DEFAULT_VALUE;

            int value125 = SearchLocationStateView.DEFAULT_VALUE;

            // HourChannelSortView and HourChannelSortTabAdapter each have their own NO_SELECTION
            // field. Reading one does not initialize the other, so both lines are needed to warm
            // both classes.
            int value126 = HourChannelSortView.NO_SELECTION;

            int value127 = HourChannelSortTabAdapter.NO_SELECTION;

            int value128 = LoadingCountView.DEFAULT_FLAG;

            int value129 = BubbleLayout.DEFAULT_VALUE;

            int value130 = BubblePopupWindow.DEFAULT_VALUE;

            int value131 = TopTipPopupWindow.DEFAULT_VALUE;

            int value132 = PopupBubble.DEFAULT_VALUE;

            int value133 = AddressPopupWindow.DEFAULT_VALUE;

            int value134 = SearchShoppingGuideTitleView.DEFAULT_FLAG2;

            int value135 = SortBubbleView.DEFAULT_FLAG;

            int value136 = ProductListEmptyView.DEFAULT_VALUE;

            int value137 = MainImageLabelView.DEFAULT_FLAG;

            int value138 = ProductListFooterView.DEFAULT_VALUE;

            // Class.forName with one argument loads and initializes the named class through this
            // class's loader, the same as a field read. It is used where no field is referenced.
            // javac does not check the string, so it must match the binary name exactly at
            // runtime. If the name does not resolve, ClassNotFoundException jumps to the catch,
            // and every later line is skipped.
            Class.forName("com.jd.lib.search.q0.k");

            int value140 = LoadMoreFooter.DEFAULT_KIND;

            int value141 = ListFooterView.DEFAULT_FLAG;

            int value142 = ProductListCouponSelectView.defaultValue;

            int value143 = ProductListSceneSortTab.DEFAULT_VALUE;

            int value144 = NewBusinessSuperRedPacketView.DEFAULT_VALUE;

            int value145 = BusinessSuperRedPacketView.DEFAULT_VALUE;

            int value146 = NewBrandFlatView.DEFAULT_FLAG;

            int value147 = ProductListSpecialSelectLayout.DEFAULT_VALUE;

            int value148 = MultiCategoriesView.DEFAULT_FLAG;

            int value149 = ProductListTitleTnView.DEFAULT_HEIGHT;

            int value150 = CarAttrView.DEFAULT_VALUE;

            int value151 = InterpolatorHolder.DEFAULT_KIND;

            int value152 = SearchBanner.DEFAULT_VALUE;

            int value153 = SortIndexBar.DEFAULT_FLAG;

            int value154 = BusinessSuperBottomCouponView.DEFAULT_VALUE;

            int value155 = DynamicImageView.DEFAULT_VALUE;

            // Odd suffixes such as DEFAULT_VALUE2, defaultValue2 and ZERO4 further down are simply
            // the fields' names. Which of a class's fields is read makes no difference, provided
            // it is not a compile-time constant.
            int value156 = SearchPhotoBuyProductFragment.DEFAULT_VALUE2;

            int value157 = SearchPhotosHeadTNView.DEFAULT_VALUE;

            int value158 = BubblePopupTaroView.defaultValue;

            int value159 = SearchSortTNView.SORT_TYPE;

            int value160 = SearchOutFilterTNView.defaultValue2;

            int value161 = SearchPopupLayerTNView.POPUP_TYPE;

            int value162 = SearchPhotoBannerView.DEFAULT_VALUE;

            int value163 = BaseTNContainerView.defaultValue;

            int value164 = SearchPhotoBuyCategoryAdapter.DEFAULT_TYPE;

            // Three classes expose DEFAULT_SORT_KEY: the sort list holder, the sort list adapter
            // and the sort title view. Each is read separately, because a same-named field gives
            // no link between classes.
            int value165 = SearchPhotoBuySortListHolder.DEFAULT_SORT_KEY;

            int value166 = SearchPhotoBuyFeedBackEnterView.DEFAULT_TYPE;

            int value167 = SearchPhotoBuySortListAdapter.DEFAULT_SORT_KEY;

            int value168 = SearchPhotoBuyTabHolder.DEFAULT_INDEX;

            int value169 = SearchPhotoBuyPhotosHolder.DEFAULT_VALUE;

            int value170 = SearchPhotoBuyViewModel.DEFAULT_VALUE;

            int value171 = SearchPhotoBuyTabListView.DEFAULT_INDEX;

            int value172 = SearchPhotoBuySortTitleView.DEFAULT_SORT_KEY;

            int value173 = SearchPhotoBuyListHeaderView.DEFAULT_VALUE;
            int value174 = SearchPhotoBuyProductGridAdapter.DEFAULT_STYLE;

            int value175 = SearchPhotoBuyPhotosListView.DEFAULT_VALUE;

            int value176 = SearchPhotoBuyProductListAdapter.DEFAULT_STYLE;

            int value177 = SearchPhotoBuyEmptyView.DEFAULT_TYPE;

            int value178 = SearchPhotoBuyPhotosAdapter.DEFAULT_VALUE;

            int value179 = SearchPhotoBuyFeedBackPopupWindow.DEFAULT_TYPE;

            int value180 = SearchPhotoBuyListFooterView.DEFAULT_VALUE;

            int value181 = SearchPhotoBuyRedPacketBanner.DEFAULT_STYLE;

            int value182 = ShopFilterAdapter.DEFAULT_VIEW_TYPE;

            int value183 = FilterViewHolder.TYPE_DEFAULT;

            int value184 = LoadMoreRecyclerView.DEFAULT_VALUE;

            int value185 = ScaleItemRecyclerView.DEFAULT_VALUE;

            int value186 = CustomCoordinatorLayout.DEFAULT_VALUE;

            // Fragment classes warmed here have only their static state set up. No fragment is
            // instantiated or attached, so no lifecycle callback runs.
            int value187 = CaleandarFragment.ZERO4;

            int value188 = SearchFilterFragment.DEFAULT_VALUE;

            int value189 = ProductCategoryFragment.defaultIndex;

            int value190 = BaseProductFragment.ZERO2;

            int value191 = DeliveryAddressFragment.DEFAULT_CODE;

            int value192 = ProductBrandFragment.defaultIndex;

            int value193 = SearchBaseFragment.DEFAULT_VALUE;

            int value194 = DispatchPlaceFragment.DEFAULT_CODE;

            int value195 = ProductAttributeFragment.DEFAULT_CODE;

            int value196 = BaseFilterSecondFragment.ZERO3;

            int value197 = ReceiptPlaceFragment.defaultIndex;

            // The five scroll-price classes are read one after another. Whichever of them the UI
            // touches first then finds its class already initialized, provided this task got that
            // far.
            int value198 = SearchScrollPriceViewManager.DEFAULT_VALUE;

            int value199 = SearchScrollPriceViewAttrs.DEFAULT_VALUE;

            int value200 = SearchTNScrollPriceView.DEFAULT_VALUE;

            int value201 = SearchScrollPriceViewEvents.DEFAULT_VALUE;

            int value202 = SearchScrollPriceViewProperty.DEFAULT_VALUE;

            int value203 = ShopCountDownView.INVALID;

            int value204 = SortIndexHelper.DEFAULT_VALUE;

            int value205 = SortIndexDecoration.DEFAULT_VALUE;

            int value206 = SearchBaseThemeTitleView.DEFAULT_FLAG;

            // These holders come from the bridge, holder, filter2 and view.viewholder packages, as
            // the imports show. DispatchFilterHolder and DispatchHolder are different classes in
            // different packages, so each needs its own read.
            int value207 = FilterMenuViewHolder.DEFAULT_FLAG;

            int value208 = GlobalTipViewHolder.DEFAULT_TYPE;

            int value209 = ListItemHolder.DEFAULT_VALUE;

            int value210 = NoResultsHolder.DEFAULT_TYPE;

            int value211 = com.jd.lib.search.filter2.FilterItemHolder.TYPE_DEFAULT;

            int value212 = CategoryEnFilterHolder.DEFAULT_VALUE;

            int value213 = DeliveryAddressHolder.TYPE;

            int value214 = BrandFilterHolder.DEFAULT_POSITION;

            int value215 = ShopFilterHolder.VIEW_TYPE;

            int value216 = UnifiedFilterHolder.DEFAULT_INDEX;

            int value217 = AddressFilterView.DEFAULT_INDEX;

            int value218 = CalendarFilterHolder.DEFAULT_VALUE;

            int value219 = AddressFilterGridView.DEFAULT_INDEX;

            int value220 = DispatchHolder.TYPE;

            int value221 = ExpandFilterViewHolder.DEFAULT_POSITION;

            int value222 = BrandFilterViewHolder.DEFAULT_VALUE;

            int value223 = PriceFilterViewHolder.DEFAULT_POSITION;

            int value224 = CategoryFilterHolder.DEFAULT_VALUE;

            int value225 = DispatchFilterHolder.TYPE;

            int value226 = UnifiedFilterViewHolder.NO_DRAWABLE;

            int value227 = TnCardViewHolder.DEFAULT_TYPE;

            int value228 = BaseWareViewHolder.LIST_CORNER_TYPE_TOP;

            int value229 = TnItemViewHolder.ZERO;

            int value230 = SortPopupWindow.DEFAULT_GRAVITY;

            int value231 = TNDialogFragment.DEFAULT_VALUE;

            int value232 = SearchPopupWindow.DEFAULT_VALUE;

            // If any of these behaviors extends another one listed here, the parent is initialized
            // by whichever line reaches it first. Its own line then costs only a field load.
            int value233 = ViewOffsetBehavior.DEFAULT_VALUE;

            int value234 = BaseHeaderScrollingViewBehavior.DEFAULT_VALUE;

            int value235 = BaseHeaderBehavior.DEFAULT_VALUE;

            int value236 = RecyclerViewFloatBehavior.NO_OFFSET;

            int value237 = FrameLayoutBehavior.DEFAULT_FLAG;

            int value238 = TitleBehavior.DEFAULT_VALUE;

            int value239 = SideBrandRecyclerViewBehavior.NO_OFFSET;

            int value240 = SceneSortBehavior.NO_OFFSET;

            int value241 = SortBehavior.DEFAULT_VALUE;

            int value242 = FilterButtonsBehavior.DEFAULT_FLAG4;

            int value243 = RecyclerViewBehavior.DEFAULT_VALUE;

            int value244 = ChannelSearchBehavior.DEFAULT_FLAG3;

            int value245 = SearchTnFloorView.ZERO_VALUE;

            int value246 = SearchFloorView.ZERO_VALUE;

            int value247 = SearchBabelFloorView.ZERO_VALUE;

            int value248 = DeliveryAddressView.DEFAULT_VALUE;

            int value249 = ReSearchTagView.DEFAULT_VALUE;

            int value250 = TouchManagerCoordinatorLayout.DEFAULT;

            int value251 = CornerTextView.DEFAULT_VALUE;

            int value252 = CornerRelativeLayout.DEFAULT_VALUE;

            int value253 = CornerSimpleDraweeView.DEFAULT_VALUE;

            // Reading an activity's static field initializes the class only. The activity is not
            // started and no Intent or manifest entry is involved.
            int value254 = SearchActivity.defaultFlag2;

            int value255 = OneboxListActivity.INITIAL_VALUE;

            int value256 = SearchNavigator.DEFAULT_MODE;

            int value257 = BaseListActivity.DEFAULT_VALUE;

            int value258 = SearchBaseActivityForOldMvp.defaultFlag;

            int value259 = SearchFeedPageActivity.defaultFlag;

            int value260 = BaseListFragment.DEFAULT_TYPE;

            int value261 = SearchBaseActivity.defaultFlag;

            int value262 = JDBaseFeedPageActivity.DEFAULT_VALUE;

            int value263 = SearchShoppingGuideActivity.defaultFlag3;

            int value264 = ProductListActivity.DEFAULT_VALUE;

            // The filter panel holders and adapters follow in no dependency order. Each read
            // stands on its own, and a class needed by another's initializer is loaded on demand
            // at that point.
            int value265 = FilterPanelCategoryEnHolder.DEFAULT_VALUE;

            int value266 = FilterPanelPriceHolder.priceType;

            int value267 = FilterPanelUnifiedChildAdapter.DEFAULT_VIEW_TYPE;

            int value268 = FilterPanelCategoryHolder.DEFAULT_VALUE;

            int value269 = FilterPanelDispatchChildCityAdapter.ITEM_TYPE_DEFAULT;

            int value270 = FilterPanelBrandEnHolder.defaultType2;

            int value271 = FilterPanelServiceDiscountHolder.DEFAULT_TYPE;

            int value272 = FilterPanelLeftTitleAdapter.defaultMode;

            int value273 = FilterPanelBrandHolder.TYPE_BRAND;

            int value274 = FilterPanelServicesChildAdapter.DEFAULT_TYPE;

            int value275 = FilterPanelPriceView.DEFAULT_FLAG;

            int value276 = FilterPanelShopHolder.DEFAULT_VIEW_TYPE;

            int value277 = FilterPanelCategoryEnAdapter.TYPE_CATEGORY_EN;

            int value278 = FilterPanelBrandEnAdapter.defaultType;

            int value279 = FilterPanelDispatchView.defaultMode;

            int value280 = FilterPanelPopView.DEFAULT_VALUE;

            int value281 = FilterPanelShopChildAdapter.DEFAULT_VIEW_TYPE;

            int value282 = FilterPanelServicesChildEnAdapter.DEFAULT_TYPE;

            int value283 = FilterPanelUnifiedHolder.ZERO;

            int value284 = BaseFilterPanelHolder.defaultType;

            int value285 = FilterPanelBrandChildHolder.DEFAULT_VALUE;

            int value286 = FilterPanelCategoryChildAdapter.TYPE_CATEGORY;

            int value287 = FilterPanelServiceDiscountEnHolder.DEFAULT_TYPE;

            int value288 = FilterPanelDispatchHolder.ITEM_TYPE_DEFAULT;

            int value289 = FilterPanelUnifiedChildEnAdapter.DEFAULT_VIEW_TYPE;

            int value290 = FilterPanelUnifiedEnHolder.DEFAULT_VIEW_TYPE;

            int value291 = FilterPanelBrandChildAdapter.defaultType;

            int value292 = FilterPanelRightListAdapter.VIEW_TYPE_DEFAULT;

            int value293 = FilterPanelDispatchChildProvinceAdapter.ITEM_TYPE_DEFAULT;

            int value294 = CalendarCellView.DEFAULT_VALUE;

            int value295 = MonthView.DEFAULT_VALUE;

            int value296 = CalendarPickerView.DEFAULT_VALUE;
            // These two by-name loads sit between the calendar field reads. If either fails,
            // CalendarRowView, CalendarGridView and every read after them are skipped. The classes
            // initialized above stay initialized.
            Class.forName("com.jd.lib.search.core.commonfuture.d");

            int value297 = CalendarRowView.DEFAULT_VALUE;
            Class.forName("com.jd.lib.search.core.commonfuture.b");

            int value298 = CalendarGridView.DEFAULT_VALUE;

            int value299 = HorizontalLineView.DEFAULT_VALUE;

            // Utility classes are warmed the same way. Their static helpers, once initialized, can
            // be called from any thread without further set-up here.
            int value300 = BaseHandler.DEFAULT_FLAG;

            int value301 = SearchFlowMapUtil.UNSET_VALUE;

            int value302 = TaroFusionHelper.STATE_DEFAULT;

            int value303 = SearchViewUtils.DEFAULT_VALUE;

            int value304 = SearchDataUtils.DEFAULT_VALUE;

            int value305 = DateFormatUtil.FLAG_NONE;

            int value306 = ViewPresenter.DEFAULT_FLAG;

            // This is a second MultiRequestTokenHelper field, on ProductListLoader, and separate
            // from ShopRequest.tokenHelper. Whether the two refer to one object is decided in
            // those classes, not here.
            MultiRequestTokenHelper globalTokenHelper = ProductListLoader.globalTokenHelper;

            // The field has an object type, so CodeRegistry always initializes. The map is only
            // referenced, not iterated or copied, so its contents, empty or full, make no
            // difference here.
            HashMap<String, Integer> keywordToCodeMain = CodeRegistry.keywordToCodeMain;
            // A static final String initialized with a literal is a compile-time constant, and
            // javac copies it into this class. These four lines therefore initialize
            // SearchFilterEvent, CartExtEvent, ProductPageDataEvent and AddToCarEvent only if
            // those values are computed at runtime.
            String searchStatusEvent = SearchFilterEvent.PRODUCT_LIST_GET_SEARCH_STATUS_SUCCESS;
            String cartExtEvent = CartExtEvent.PRODUCTLIST_GET_CARTEXT_SUCCESS;
            String pageDataEvent = ProductPageDataEvent.PRODUCTLIST_GET_PAGEDATA_SUCCESS;
            String addToCartEvent = AddToCarEvent.PRODUCTLIST_ADD_TO_CART_SUCCESS;

            int value307 = SearchWebUrl.DEFAULT_VALUE;

            int value308 = SearchFilterState.DEFAULT_PAGE;

            // Reading an enum constant initializes the whole enum, which constructs every one of
            // its constants at once, not just ALL. Those constants then stay fixed for the life of
            // the class loader.
            ChannelType type = ChannelType.ALL;

            // Android's Parcel code looks up the CREATOR field when it unmarshals a
            // ConfiguredFilter. Reading it here initializes ConfiguredFilter before the first such
            // lookup, and the generic type ties the local to that class.
            Parcelable.Creator<ConfiguredFilter> creator1 = ConfiguredFilter.CREATOR;

            // Many decorations expose a field named NONE. Each line warms only its own class, so
            // removing one read leaves that decoration to be initialized on first use in a
            // RecyclerView.
            int value309 = PaddingItemDecoration.NONE;

            int value310 = TypefaceStyleSpan.NONE;

            int value311 = DoubleColumnGridDecoration.NONE;

            int value312 = SearchDialog.NONE;

            int value313 = MarginItemDecoration.NONE;

            int value314 = ShopRatingBar.DEFAULT_INDEX;

            int value315 = TripleColumnOffsetDecoration.NONE;

            int value316 = HorizontalEdgeDecoration.NONE;

            int value317 = CenteredSpacingDecoration.NONE;

            int value318 = TripleColumnGridDecoration.NONE;

            int value319 = GapItemDecoration.NONE;

            int value320 = SpacerItemDecoration.NONE;

            int value321 = BlankItemDecoration.NONE;

            int value322 = CloudTagLayout.DEFAULT_INDEX;

            int value323 = TagFlowLayout.DEFAULT_INDEX;

            int value324 = InsetItemDecoration.NONE;

            // CountdownDrawable is read before CountdownBaseDrawable. If the first extends the
            // second, the base class is initialized on this line, and the next read costs only a
            // field load.
            int value325 = CountdownDrawable.DEFAULT_STATE;

            int value326 = CountdownBaseDrawable.DEFAULT_STATE;

            int value327 = SearchVoiceWaveLifecycleView.DEFAULT_VALUE;

            // Layout manager classes are initialized here with no RecyclerView present. They
            // attach to a list only when the UI creates one.
            int value328 = WrapContentStaggeredGridLayoutManager.DEFAULT_FLAG;

            int value329 = CenterLinearLayoutManager.DEFAULT_FLAG;

            int value330 = BaseViewHolder2.defaultType;

            int value331 = WrapContentGridLayoutManager.DEFAULT_FLAG;

            int value332 = WrapPreLinearLayoutManager.DEFAULT_FLAG;

            int value333 = BaseRecyclerAdapter.defaultValue;

            int value334 = WrapContentLinearLayoutManager.DEFAULT_FLAG;

            // This is the last read. Reaching past it means every class listed above has been
            // initialized, either here or earlier elsewhere.
            int value335 = WrapPreStaggeredGridLayoutManager.DEFAULT_FLAG;
        } catch (ClassNotFoundException exception) {
            // Printing the trace is the only handling. run() still returns normally, so a caller
            // cannot tell whether the warm-up finished, and any class after the failing name is
            // initialized later on first use.
            exception.printStackTrace();
        }
    }

}
