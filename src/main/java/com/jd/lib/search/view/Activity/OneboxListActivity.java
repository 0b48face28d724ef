/*
 * Drives a search results page for a single entity. A collapsible header shows the entity title,
 * background and head images, a tag row, an optional box-pack filter strip and a feedback button,
 * above a sort bar and a product list run by the shared list base class. The view model pushes
 * data in through onOneboxData, updateList and showErrorView. User actions go back to it through
 * click listeners, the box-pack adapter callbacks and onSortItemClick. The first entity received
 * is kept and read again whenever updateStyle repaints for dark or light mode, and header heights
 * are derived in dp from which parts the entity carries.
 */
package com.jd.lib.search.view.Activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.jd.lib.search.R;
import com.jd.lib.search.callback2.OneboxListener;
import com.jd.lib.search.core.model.entity.onebox.OneBoxFeedbackEntity;
import com.jd.lib.search.core.model.entity.onebox.OneboxEntity;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.filter.BoxPackAdapter;
import com.jd.lib.search.sort2.SortChildListener;
import com.jd.lib.search.lifecycle.SearchNavigator;
import com.jd.lib.search.mta.MtaListenerImpl;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.EmptyImageLoadingListener;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.view2.ResultListView;
import com.jd.lib.search.view2.SearchMarker;
import com.jd.lib.search.view.baseview.hourChannel.HourChannelSortView;
import com.jd.lib.search.view.baseview.search.onebox.OneBoxNewFilterView;
import com.jd.lib.search.viewmodel2.BaseListViewModel;
import com.jd.lib.search.viewmodel2.OneboxViewModel;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.jdsdk.utils.RemoteImageUtil;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * onebox 列表页
 * 顶部展示实体信息（标题、头图、标签、盒装筛选），下方为排序栏与商品列表
 */
public class OneboxListActivity extends BaseListActivity<OneboxViewModel, SearchNavigator, SearchMarker>
        implements OneboxListener, SortChildListener,
        ResultListView<SortConfigEntity.SingleSortEntity>, BoxPackAdapter.BoxPackCallback {
    /**
     * Default and lower bound for the initial sort index parsed from defaultSort in onOneboxData.
     */
    public static final int INITIAL_VALUE = 0;
    private CoordinatorLayout container;
    private AppBarLayout appBarLayout;
    private RelativeLayout topExpandTitle;
    private RelativeLayout titleContainer;
    private Toolbar toolbar;
    private LinearLayout sortLayout;
    private HourChannelSortView hourChannelSortView;
    private OneBoxNewFilterView filterView;
    private TextView titleView;
    private SimpleDraweeView titleIcon;
    private SimpleDraweeView topImage;

    private LinearLayout topLayout;
    private LinearLayout contentLayout;
    private TextView productNameView;
    private SimpleDraweeView productImage;
    private View productImageBg;
    private View productImageMask;
    private ImageView leftImage;

    private LinearLayout labelContainer;

    /**
     * Holds the first non-empty sort list passed to updateList; once it is set, later lists are
     * not bound and only the bar's visibility changes.
     */
    List<SortConfigEntity.SingleSortEntity> sortList;

    private FrameLayout scrollContainer;
    private TextView titleNameView;
    private ImageView backWhenFoldImage;
    private RecyclerView boxPackView;
    private OneboxViewModel viewModel;
    /**
     * Null until the first onOneboxData call. It makes that method run once, and it lets
     * updateStyle, updateTopIcon and updateFeedbackIcon rebuild themed images from the same data.
     */
    private OneboxEntity oneboxEntity;
    /**
     * Created with the activity as its callback when the field is initialised, so it can be
     * attached to boxPackView in initView before any data arrives; it receives its entity later in
     * onOneboxData.
     */
    private BoxPackAdapter boxPackAdapter = new BoxPackAdapter(this);
    /**
     * Set only when the entity carries box filters, so updateStyle re-notifies the strip only when
     * it is showing items.
     */
    private boolean hasBoxFilter = false;
    private SimpleDraweeView feedbackButton;


    @Override
    protected int createLayout() {
        return R.layout.lib_search_onebox_activity;
    }

    @Override
    public BaseViewModel createViewModel() {
        // Stored in a typed field as well as returned, because onCreate, updateList and onDestroy
        // use this reference directly; getViewModel2 exposes it, and it becomes null after
        // onDestroy.
        viewModel = getViewModel(OneboxViewModel.class);
        return viewModel;
    }

    @Override
    public void onSelect(SortConfigEntity.SortChildEntity entity) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the sort tab row recompute its layout for the new screen size or orientation.
        if (hourChannelSortView != null) {
            hourChannelSortView.relayout();
        }
    }

    @Override
    void initView() {
        sortLayout = findViewById(R.id.ll_sort);
        container = findViewById(R.id.cl_container);
        // These fields belong to the base list class, which uses them for the product list, error,
        // empty and loading states.
        mRecyclerView = findViewById(R.id.rv_product);
        mErrorViewStub = findViewById(R.id.product_list_error_view_stub);
        mEmptyViewViewStub = findViewById(R.id.list_empty_viewstub);
        hourChannelSortView = findViewById(R.id.hour_channel_sort_tab_layout);
        filterView = findViewById(R.id.new_filter_view);
        productNameView = findViewById(R.id.txt_product_name);
        this.titleView = findViewById(R.id.title);
        this.titleIcon = findViewById(R.id.title_icon);
        this.topImage = findViewById(R.id.top_mainimg);
        this.topExpandTitle = findViewById(R.id.rl_top_expand_title);
        this.topLayout = findViewById(R.id.top);
        this.contentLayout = findViewById(R.id.lib_search_onebox_content);
        this.productImage = findViewById(R.id.lib_search_onebox_product_img);
        this.productImageBg = findViewById(R.id.lib_search_onebox_product_img_bg);
        this.productImageMask = findViewById(R.id.lib_search_product_img_mask);
        this.leftImage = findViewById(R.id.img_left);
        this.labelContainer = findViewById(R.id.label_container);


        this.appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.titleContainer = (RelativeLayout) findViewById(R.id.rl_title_container);
        this.backWhenFoldImage = findViewById(R.id.img_back_when_fold);
        this.titleNameView = findViewById(R.id.txt_title_name);
        this.scrollContainer = findViewById(R.id.rl_scroll_container);
        mFrameLayout = (FrameLayout) findViewById(R.id.loading_layout);
        this.boxPackView = findViewById(R.id.box_pack_view);
        this.feedbackButton = findViewById(R.id.feedback_btn);

        // The collapsed title text is set to 18 through the adaptive text size helper.
        ViewUtil.setTextSizeWithAdapter(titleNameView, 18f);
        // The activity runs with a transparent status bar, so the toolbar grows by the status bar
        // height to keep its content below it. The title row is padded down by half that height so
        // it sits in the middle of the extra space.
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height += getStatusHeight();
        toolbar.setLayoutParams(layoutParams);
        titleContainer.setPadding(0, getStatusHeight() / 2, 0, 0);

        // The box-pack filter strip scrolls horizontally and is fed by the single adapter instance
        // held in boxPackAdapter.
        LinearLayoutManager boxPackLayoutManager = new LinearLayoutManager(this);
        boxPackLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        boxPackView.setLayoutManager(boxPackLayoutManager);
        boxPackView.setAdapter(boxPackAdapter);
    }

    /**
     * 刷新页面风格（暗黑模式）
     */
    @Override
    void updateStyle() {
        // The base refresh runs first. The status bar text colour is then flipped so it stays
        // readable on the light or dark page background.
        super.updateStyle();
        boolean isDarkMode = ViewUtil.isDarkMode();
        if (!isDarkMode) {
            //状态栏黑色字体
            UnStatusBarTintUtil.setStatusBarLightMode(this);
        } else {
            //状态栏白色字体
            UnStatusBarTintUtil.setStatusBarDarkMode(this);
        }
        ((BaseListViewModel) this.getViewModel()).refreshDarkModeUi();

        // The page background uses literal colours, while the list and title bar use resource
        // colours with the same names, so all three stay in step.
        if (container != null) {
            container.setBackgroundColor(ColorUtils.parseColorOrDefault(isDarkMode ? "#161515" : "#F9F9F9"));
        }
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(SearchResourceUtil.getColor(ViewUtil.isDarkMode() ?
                    com.jd.lib.search.core.R.color.lib_search_color_161515
                    : com.jd.lib.search.core.R.color.lib_search_color_F9F9F9));
        }

        // The same back glyph is built twice. One copy is tinted with the secondary text colour
        // for the collapsed title bar; the other is white, on a mode-specific round background,
        // for the expanded header where it sits over the header image.
        ImageView imageView = backWhenFoldImage;
        int textColor = ColorUtils.getTextColorSecondary();
        int backIcon = R.string.jdif_search_120_back3x;
        IconDrawable iconDrawable = IconFontUtils.getIconDrawable(this, "icon_font_search", backIcon);
        ViewUtil.setIconColor(iconDrawable, textColor);
        ViewUtil.setImageDrawableSafe(imageView, iconDrawable);

        // 未展开页面左上角返回键
        int leftColor = ContextCompat.getColor(this, com.jd.lib.search.R.color.lib_search_color_FFFFFF);
        IconDrawable leftDrawable = IconFontUtils.getIconDrawable(this, "icon_font_search", backIcon);
        ViewUtil.setIconColor(leftDrawable, leftColor);
        ViewUtil.setImageDrawableSafe(leftImage, leftDrawable);
        // The head image mask is darker in dark mode, and the back arrow background drawable
        // switches along with it.
        if (isDarkMode) {
            // 头图蒙层背景
            productImageMask.setBackgroundColor(ColorUtils.parseColorOrDefault("#38000000"));
            ViewUtil.setBackgroundDrawableRes(leftImage, R.drawable.lib_search_onebox_left_arrow_bg_dark);
        } else {
            // 头图蒙层背景
            productImageMask.setBackgroundColor(ColorUtils.parseColorOrDefault("#05000000"));
            ViewUtil.setBackgroundDrawableRes(leftImage, R.drawable.lib_search_onebox_left_arrow_bg);
        }

        ViewUtil.setBackgroundColorInt(titleContainer, SearchResourceUtil.getColor(ViewUtil.isDarkMode() ?
                com.jd.lib.search.core.R.color.lib_search_color_161515
                : com.jd.lib.search.core.R.color.lib_search_color_F9F9F9));
        ViewUtil.setTextColorC1(titleNameView);

        ViewUtil.setTextColorC1(productNameView);
        ViewUtil.setTextColorC1(titleView);
        // topUrl stays null until entity data has arrived; in either case the fallback drawable
        // for the current mode is set as the failure image.
        String topUrl = null;
        JDDisplayImageOptions displayOption = new JDDisplayImageOptions();
        if (oneboxEntity != null) {
            topUrl = isDarkMode ? oneboxEntity.topBgImgDark : oneboxEntity.topBgImg;
        }
        if (isDarkMode) {
            // onebox 图片不存在时的兜底图
            displayOption.showImageOnFail(R.drawable.lib_search_onebox_top_bg_dark);
        } else {
            // onebox 图片不存在时的兜底图
            displayOption.showImageOnFail(R.drawable.lib_search_onebox_top_bg);
        }
        JDImageUtils.displayImage(topUrl, topImage, displayOption);
        // Re-evaluated here because the entity may carry separate light and dark title icons.
        updateTopIcon();

        // The label row holds tag TextViews, icon images and thin divider views. Text children get
        // the primary text colour; every other child, dividers and icon images alike, gets the
        // mode's divider colour as its background.
        if (labelContainer != null && labelContainer.getChildCount() > 0) {
            for (int i = 0; i < labelContainer.getChildCount(); i++) {
                if (labelContainer.getChildAt(i) instanceof TextView) {
                    ViewUtil.setTextColorC1((TextView) labelContainer.getChildAt(i));
                } else {
                    if (isDarkMode) {
                        ViewUtil.setBackgroundColorRes(labelContainer.getChildAt(i), R.color.lib_search_color_848383);
                    } else {
                        ViewUtil.setBackgroundColorRes(labelContainer.getChildAt(i), R.color.lib_search_color_808080);
                    }
                }
            }
        }
        if (hourChannelSortView != null) {
            hourChannelSortView.refreshStyle();
        }
        // The strip is re-notified so its items rebind with the new mode's colours, but only when
        // box filters exist.
        if (boxPackAdapter != null && hasBoxFilter) {
            boxPackAdapter.notifyDataSetChanged();
        }
        if (filterView != null) {
            filterView.refreshStyle();
        }
        updateFeedbackIcon();
    }

    /**
     * 随 appbar 折叠偏移调整标题栏透明度
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        // verticalOffset is zero with the header fully expanded and turns negative as it
        // collapses. scrollRange is the toolbar height minus the app bar height, which is negative
        // when the toolbar is the shorter of the two, so the ratio rises from 0. For example, a
        // 200px toolbar and a 600px app bar give a scrollRange of -400, and an offset of -200
        // gives the title bar an alpha of 0.5. The toolbar is hidden only when alpha is exactly
        // zero.
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (toolbar != null && appBarLayout != null && titleContainer != null) {
                int scrollRange = toolbar.getMeasuredHeight() - appBarLayout.getMeasuredHeight();
                // Skips the update while both views measure the same height, which would otherwise
                // divide by zero.
                if (scrollRange != 0) {
                    float alpha = verticalOffset * 1.0f / scrollRange;
                    titleContainer.setAlpha(alpha);
                    ViewUtil.setVisibleOrGone(toolbar, alpha != 0);
                }
            }
        }
    };

    /**
     * onebox 数据回调，只处理首次返回的数据
     */
    @Override
    public void onOneboxData(OneboxEntity data) {
        // Only the first payload is applied; later reloads keep the header built here.
        if (oneboxEntity != null) {
            return;
        }
        oneboxEntity = data;
        ViewUtil.setVisible(scrollContainer);
        // Cleared because tags and dividers are appended to it further down.
        labelContainer.removeAllViews();
        // Starts fully expanded: the collapsed title bar is transparent and the toolbar hidden
        // until the offset listener reveals them.
        if (titleContainer != null) {
            titleContainer.setAlpha(0f);
            ViewUtil.setGone(toolbar);
        }
        JDDisplayImageOptions displayOption = new JDDisplayImageOptions();
        if (ViewUtil.isDarkMode()) {
            displayOption.showImageOnFail(R.drawable.lib_search_onebox_top_bg_dark);
            JDImageUtils.displayImage(data.topBgImgDark, topImage, displayOption);
        } else {
            displayOption.showImageOnFail(R.drawable.lib_search_onebox_top_bg);
            JDImageUtils.displayImage(data.topBgImg, topImage, displayOption);
        }
        updateTopIcon();

        // The head image only counts when a title exists, so an entity with an image but no title
        // gets the no-title layout.
        boolean hasTitle = !TextUtils.isEmpty(data.entityTitle);
        boolean hasHeadImg = hasTitle && !TextUtils.isEmpty(data.headImageUrl);
        if (hasHeadImg) {
            ViewUtil.setVisible(productImageBg);
            // Reuses the options built for the top image, so a failed head image shows the header
            // background fallback for the current mode.
            JDImageUtils.displayImage(data.headImageUrl, productImage, displayOption);
        } else {
            ViewUtil.setGone(productImageBg);
        }
        // With a head image the content row is left-aligned beside it; otherwise the title and
        // labels are centred.
        if (hasHeadImg) {
            contentLayout.setGravity(Gravity.LEFT);
        } else {
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // 没有标题时隐藏实体内容区域
        ViewUtil.setVisibleOrGone(contentLayout, hasTitle);

        // The design width is 375, with 303 available for labels, minus 76 when the head image
        // takes space; multiplying before dividing keeps integer precision. On a 1080px-wide app
        // this gives 227 * 1080 / 375 = 653px with a head image, and 303 * 1080 / 375 = 872px
        // without one.
        int labelMaxWidth = (303 - (hasHeadImg ? 76 : 0)) * DisplayUtil.getAppWidth() / 375;

        /** 标签的最大宽度*/
        ViewUtil.setMaxWidthSafe(productNameView, labelMaxWidth);
        // The expanded header shows the raw title, which may be empty because the content area is
        // then hidden; the collapsed title bar uses a fallback string instead.
        ViewUtil.setTextSafe(productNameView, data.entityTitle);
        // 标题为空时展示兜底文案
        ViewUtil.setTextSafe(titleNameView, hasTitle ? data.entityTitle :
                SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_same_item_comparison));

        // 盒装筛选项，额外占用 30dp 高度
        int topLayoutMargin = 0;
        // A non-empty box filter list shows the strip, binds the adapter and adds 30dp to the
        // header height computed below.
        if (SearchDataUtils.isNotEmptyList(data.boxFilterList)) {
            hasBoxFilter = true;
            boxPackView.setVisibility(View.VISIBLE);
            boxPackAdapter.setEntity(data);
            boxPackAdapter.setListener(this);
            topLayoutMargin = 30;
        }

        // 有标题时顶部留出 19dp
        if (topLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams()).topMargin = DPIUtil.dip2px(hasTitle ? 19f : 0f);
            topLayout.requestLayout();
        }
        // 修改顶部区域的高度
        int topBgHeight = 0;
        // Base header heights in dp are 180 with a head image, 160 with a title only and 100 with
        // neither; box filters add 30. For example, a title, head image and box filters give 210dp
        // for the expanded title area and for the sort bar's top margin. The background image gets
        // 222dp, so it extends 12dp further down, under the sort bar.
        if (hasHeadImg) {
            topBgHeight = 180;
        } else {
            topBgHeight = hasTitle ? 160 : 100;
        }
        topBgHeight = topBgHeight + topLayoutMargin;
        // 顶部背景高度
        int topImageHeightValue = (topBgHeight + 12);
        topImage.getLayoutParams().height = DPIUtil.dip2px(topImageHeightValue);
        topImage.requestLayout();
        // 标题高度
        ViewGroup.LayoutParams layoutParams = topExpandTitle.getLayoutParams();
        layoutParams.height = DPIUtil.dip2px(topBgHeight);

        // 排序栏位于展开区域下方
        if (sortLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) sortLayout.getLayoutParams()).topMargin = DPIUtil.dip2px(topBgHeight);
        }

        // Tags and attributes are built only when there is a title, because the whole content area
        // is hidden otherwise.
        if (hasTitle) {
            int padding = DPIUtil.dip2px(8.5f);
            List<IconBean> currentData = new ArrayList<>();
            if (SearchDataUtils.isNotEmptyList(data.tags)) {
                // Each tag's type is overwritten on the entity's own objects, and tags whose
                // resource code yields no bitmap are dropped before layout.
                for (IconBean iconBean : data.tags) {
                    iconBean.type = "icon";
                    Bitmap bitmap = UnIconConfigHelper.getBitmap(iconBean.resCode);
                    if (bitmap != null) {
                        currentData.add(iconBean);
                    }
                }
            }
            float currentWidth = 0;
            // Non-empty attribute strings become text labels, placed after the icon tags in the
            // row.
            if (SearchDataUtils.isNotEmptyList(data.entityAttr)) {
                for (String entityAttr : data.entityAttr) {
                    if (!TextUtils.isEmpty(entityAttr)) {
                        IconBean iconBean = new IconBean();
                        iconBean.type = "text";
                        iconBean.tagName = entityAttr;
                        currentData.add(iconBean);
                    }
                }
            }
            // 拼接标签文案用于打点上报
            StringBuilder gaiaMtaStrBuilder = new StringBuilder();
            // Labels are laid out in order while a running width total stays within labelMaxWidth.
            // Each item adds its width plus 8.5dp of padding; icon width comes from the bitmap and
            // text width from measuring the view.
            if (SearchDataUtils.isNotEmptyList(currentData)) {
                for (int i = 0; i < currentData.size(); i++) {
                    View subView = null;
                    Bitmap bitmap = null;
                    IconBean iconBean = currentData.get(i);
                    if (TextUtils.equals(iconBean.type, "icon") && !TextUtils.isEmpty(iconBean.resCode)) {
                        // The bitmap is fetched again with the isTalriTia flag, so the icon drawn
                        // and measured here may differ from the one checked while filtering.
                        bitmap = UnIconConfigHelper.getBitmap(iconBean.resCode, JDTalriTiaUtils.isTalriTia());
                        ImageView imageView = new ImageView(this);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            subView = imageView;
                        }
                    } else if (!TextUtils.isEmpty(iconBean.tagName)) {
                        String tagName = iconBean.tagName;
                        TextView textView = new TextView(this);
                        subView = textView;
                        textView.setMaxWidth(labelMaxWidth);
                        textView.setIncludeFontPadding(false);
                        textView.setSingleLine();
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        ViewUtil.setTextColorC1(textView);
                        ViewUtil.setTextSafe(textView, tagName);
                        ViewUtil.setTextSizeAdaptive(textView, 12f);
                    }
                    if (subView != null && bitmap != null) {
                        currentWidth += (bitmap.getWidth() + padding);
                    } else if (subView instanceof TextView) {
                        currentWidth += (ViewUtil.measureWidth(subView) + padding);
                    }
                    // 超出最大宽度时不再添加
                    if (currentWidth > labelMaxWidth) {
                        // The item that pushes the total past the limit is not added, and no later
                        // item is tried even if it would fit. For example, with a 653px limit and
                        // 25px of padding, items of 300 and 280 reach 630 and are kept. A third
                        // item of 100 would reach 755, so it and everything after it are skipped.
                        break;
                    }
                    // A 0.5dp by 7dp divider with 4dp side margins goes in front of every item
                    // after the first; the dividers do not add to currentWidth.
                    if (i > 0) {
                        View dvView = new View(this);
                        ViewUtil.setBackgroundColorFromString(ViewUtil.isDarkMode() ? "#848383" : "#808080", dvView);
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DPIUtil.dip2px(0.5f), DPIUtil.dip2px(7f));
                        layoutParams1.setMargins(DPIUtil.dip2px(4), DPIUtil.dip2px(2), DPIUtil.dip2px(4), DPIUtil.dip2px(2));
                        labelContainer.addView(dvView, layoutParams1);
                    }
                    // 拼接gaiaMtaStr
                    if (subView != null) {
                        // Only items that produced a view contribute their tag name, each followed
                        // by an underscore.
                        if (!TextUtils.isEmpty(iconBean.tagName)) {
                            gaiaMtaStrBuilder.append(iconBean.tagName);
                            gaiaMtaStrBuilder.append("_");
                        }
                        labelContainer.addView(subView);
                    }
                }
                if (!TextUtils.isEmpty(gaiaMtaStrBuilder.toString()) &&
                        this.getViewModel() instanceof OneboxViewModel) {
                    // Drops the trailing underscore: tags "A" and "B" build "A_B_", and "A_B" is
                    // stored on the view model for tracking.
                    this.getViewModel().gaiaMtaStr  = gaiaMtaStrBuilder.substring(0, gaiaMtaStrBuilder.length() - 1);
                }
            }
        }

        // defaultSort is a string index, and a negative parse result is clamped to INITIAL_VALUE,
        // so "-1" selects the first item. The filter view takes the selection when it already has
        // data; otherwise the sort tab row does.
        String index = data.defaultSort;
        if (null != index) {
            try {
                int initSelectIndex = SearchDataUtils.parseInt(INITIAL_VALUE, index);
                if (initSelectIndex <0) {
                    initSelectIndex = INITIAL_VALUE;
                }
                // 设置默认选中的排序项
                if (filterView != null && filterView.isHasData()) {
                    filterView.setSelectedIndex(initSelectIndex);
                } else if (hourChannelSortView != null) {
                    hourChannelSortView.selectIndex(initSelectIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tells the tracking listener that the header data has loaded; the listener is cast to
        // MtaListenerImpl to reach this hook.
        if (this.getViewModel() instanceof OneboxViewModel) {
            ((MtaListenerImpl) this.getViewModel().getMtaListener()).onOneboxDataLoaded();
        }
        OneBoxFeedbackEntity feedBackConfig = data.feedBackConfig;
        // The feedback button appears only when there is a feedback URL. It is 40dp square, or
        // 44dp when isTalriTia is true, and its exposure is reported by passing 2.
        if (feedBackConfig != null && !TextUtils.isEmpty(feedBackConfig.feedbackUrl)) {
            updateFeedbackIcon();
            int demRes = 40;
            if (JDTalriTiaUtils.isTalriTia()) {
                demRes = 44;
            }
            ViewGroup.LayoutParams lp = feedbackButton.getLayoutParams();
            lp.width = DPIUtil.dip2px(demRes);
            lp.height = DPIUtil.dip2px(demRes);
            feedbackButton.setLayoutParams(lp);
            ViewUtil.setVisible(feedbackButton);
            if (this.getViewModel() instanceof OneboxViewModel) {
                ((MtaListenerImpl) this.getViewModel().getMtaListener()).reportExpo(2);
            }
        } else {
            ViewUtil.setGone(feedbackButton);
        }
    }

    /**
     * Picks the light or dark title icon. When there is none, or when loading fails, the text
     * title is shown instead.
     */
    private void updateTopIcon() {
        if (oneboxEntity != null) {
            String icon = null;
            if (ViewUtil.isDarkMode()) {
                icon = oneboxEntity.topIconDark;
            } else {
                icon = oneboxEntity.topIcon;
            }
            if (TextUtils.isEmpty(icon)) {
                ViewUtil.setGone(titleIcon);
                ViewUtil.setVisible(titleView);
            } else {
                ViewUtil.setGone(titleView);
                ViewUtil.setVisible(titleIcon);
                JDImageUtils.displayImage(icon, titleIcon,  null, new EmptyImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null && topImage != null) {
                            int srcHeight = loadedImage.getHeight();
                            int srcWidth = loadedImage.getWidth();
                            // The icon's width follows the bitmap's aspect ratio at an 18dp base:
                            // a 90 by 30 bitmap gives a ratio of 3 and a width of 54dp, while a
                            // bitmap with a zero side falls back to a ratio of 2, or 36dp.
                            float ratio = srcHeight == 0 || srcWidth == 0 ? 2 : 1f * srcWidth / srcHeight;
                            int dstWidth = DPIUtil.dip2px(18 * ratio);
                            if (titleIcon != null && titleIcon.getLayoutParams() != null) {
                                titleIcon.getLayoutParams().width =  dstWidth;
                                titleIcon.requestLayout();
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                        ViewUtil.setGone(titleIcon);
                        ViewUtil.setVisible(titleView);
                    }
                });
            }
        } else {
            ViewUtil.setGone(titleIcon);
            ViewUtil.setVisible(titleView);
        }
    }

    /**
     * Does nothing until entity data with a feedback config exists. A remote icon is used only
     * when both the light and dark icon URLs are set, and only then is the rounded, stroked
     * background applied. Otherwise a null URL is passed along with the mode's default button
     * drawable.
     */
    private void updateFeedbackIcon() {
        if (oneboxEntity != null) {
            OneBoxFeedbackEntity feedBackConfig = oneboxEntity.feedBackConfig;
            if (feedBackConfig == null) {
                return;
            }
            String icon = null;
            Drawable defaultDraw;
            if (ViewUtil.isDarkMode()) {
                defaultDraw = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.button_m_05_dark);
            } else {
                defaultDraw = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.button_m_05);
            }

            if (TextUtils.isEmpty(feedBackConfig.icon) || TextUtils.isEmpty(feedBackConfig.darkIcon)) {
                icon = null;
            } else {
                if (ViewUtil.isDarkMode()) {
                    icon = feedBackConfig.darkIcon;
                    GradientConfig config = new GradientConfig();
                    config.cornerRadius = 20f;
                    config.solidColor = "#E67B7A7A";
                    config.strokeColor = "#E67F7E7E";
                    config.strokeWidth = 1f;
                    GradientDrawable drawable = GradientDrawableUtil.createFromConfig(config);
                    ViewUtil.setBackgroundDrawable(feedbackButton, drawable);
                } else {
                    icon = feedBackConfig.icon;
                    GradientConfig config = new GradientConfig();
                    config.cornerRadius = 20f;
                    config.solidColor = "#FFFFFF";
                    config.strokeColor = "#14000000";
                    config.strokeWidth = 1f;
                    GradientDrawable drawable = GradientDrawableUtil.createFromConfig(config);
                    ViewUtil.setBackgroundDrawable(feedbackButton, drawable);
                }
            }
            RemoteImageUtil.setImageUrl(feedbackButton, icon, defaultDraw, -1);
        }
    }

    public LinearLayout getSortLayout() {
        return sortLayout;
    }

    public OneboxEntity getOneboxEntity() {
        return oneboxEntity;
    }

    public OneBoxNewFilterView getFilterView() {
        return filterView;
    }

    public OneboxViewModel getViewModel2() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup sees it. The click listeners come after it
        // because the views they use are looked up in initView, which must already have run at
        // this point.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        backWhenFoldImage.setOnClickListener(new OneboxCloseClickListener(this));
        leftImage.setOnClickListener(new OneboxBackClickListener(this));
        feedbackButton.setOnClickListener(new OneboxFeedbackClickListener(this));
        // Filter menu events from the view model are routed back to this activity.
        viewModel.setOtherListener(new OneboxFilterMenuListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model's resources and drops the reference, so later uses of the field
        // see null.
        if (this.viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
    }

    /**
     * With showSort false, the sort bar is hidden whatever the list holds. Otherwise the first
     * non-empty list is cached in sortList, the view model's filter bar flag is set and the tab
     * row is bound. Once a list is cached, later calls only make the bar visible again and do not
     * rebind it.
     */
    @Override
    public void updateList(List list, boolean showSort) {
        if (!showSort) {
            ViewUtil.setGoneAll(sortLayout, hourChannelSortView);
            return;
        }
        if (sortList == null || sortList.size() == 0) {
            sortList = list;
            if (SearchDataUtils.isEmptyList(sortList)) {
                ViewUtil.setGoneAll(sortLayout, hourChannelSortView);
            } else {
                viewModel.mIsInitFilterBar = true;
                ViewUtil.setVisibleAll(sortLayout, hourChannelSortView);
                hourChannelSortView.setData(sortList, this);
            }
        } else {
            ViewUtil.setVisibleAll(sortLayout, hourChannelSortView);
        }
    }

    @Override
    public void showErrorView(boolean b, String errorMsg) {
        super.showErrorView(b, errorMsg);
        // 兜底展示
        if (((BaseListViewModel) this.getViewModel()).getPageNum() == 1) {
            // On the first page, an error detaches the collapse-driven fading and forces the
            // toolbar visible, while a successful load attaches the offset listener.
            if (b) {
                if (appBarLayout != null) {
                    this.appBarLayout.removeOnOffsetChangedListener(offsetListener);
                }
                ViewUtil.setVisibleOrGone(toolbar, true);
            } else {
                if (appBarLayout != null) {
                    this.appBarLayout.addOnOffsetChangedListener(offsetListener);
                }
            }
        }
        // On any page, an error hides the header and makes the title bar opaque; otherwise the
        // header is shown and the title bar made transparent, ready for the offset listener.
        ViewUtil.setVisibleOrGone(scrollContainer, !b);
        if (this.titleContainer != null) {
            titleContainer.setAlpha(b ? 1f : 0f);
        }
    }

    /**
     * Box-pack adapter callback: the position and exposure parameters are forwarded unchanged to
     * the view model, only when it is an OneboxViewModel.
     */
    public void requestBoxPack(int position, BoxPackAdapter.ExposureParams params) {
        if (this.getViewModel() instanceof OneboxViewModel) {
            this.getViewModel().handleBoxPackRequest(position, params);
        }
    }

    public void reportBoxPackExposure(BoxPackAdapter.ExposureParams exposureParams) {
        if (this.getViewModel() instanceof OneboxViewModel) {
            this.getViewModel().handleBoxPackItemExpo(exposureParams);
        }
    }


    public void onSortItemClick(SortConfigEntity.SingleSortEntity singleSort, RecyclerView.ViewHolder holder, int pagePosition,
                                String draweePostscript) {
        // Clicks with a null sort entry or holder are ignored. Only entries of type "1" are
        // handled, and the view model returns which tab index becomes selected.
        if (SearchDataUtils.hasNullArg(singleSort, holder)) {
            return;
        }
        if (TextUtils.equals(singleSort.type, "1")) {
            if (this.getViewModel() instanceof OneboxViewModel) {
                int selectIndex = this.getViewModel().handleSceneSortTabRequest(singleSort, pagePosition);
                hourChannelSortView.selectIndex(selectIndex);
            }
        }
    }
}
