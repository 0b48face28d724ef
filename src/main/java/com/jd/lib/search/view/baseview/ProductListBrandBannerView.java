/*
 * Shows a single top-banner image that fills the given width minus 20dp at the banner's aspect
 * ratio. A click opens the banner's jump URL, and both binding and clicking are reported through
 * an optional exposure tracker. bindBanner stores the banner that onClick reads later, reset
 * clears it and hides the view, and refresh reapplies the dark or light styling.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class ProductListBrandBannerView extends RelativeLayout implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * -1 means unset, and bindBanner replaces any non-positive value with 2.0397727. reset
     * restores -1, but a bind whose banner has an empty bannerAspectRatio keeps the ratio from the
     * previous bind.
     */
    private float aspectRatio = -1.0f;
    private SimpleDraweeView bannerImage;
    private ProductListEntity.TopBanner banner;

    private ExposureTracker exposureTracker;

    public ProductListBrandBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    public ProductListBrandBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(getContext(), R.layout.lib_search_product_list_brand_banner_layout, this);
        bannerImage = findViewById(R.id.banner_img);
        RelativeLayout bannerBgContainer = findViewById(R.id.banner_bg_container);
        // Styling is applied once here, and the whole view is the click target.
        applyTheme();
        this.setOnClickListener(this);
    }

    public final void reset() {
        this.banner = null;
        this.aspectRatio = -1.0f;
        // bindBanner never changes visibility, so a view hidden here stays hidden after a later
        // bind.
        setVisibility(GONE);
    }

    public final void bindBanner(ProductListEntity.TopBanner bannerData, int innerWidth) {
        this.banner = bannerData;
        // The tracker reports 2 on bind and 1 on click, so it must be set before bindBanner for
        // the bind to be reported. bannerData must not be null, since it is dereferenced below.
        if (null != exposureTracker) {
            exposureTracker.reportTopBanner(banner, 2);
        }

        if (!TextUtils.isEmpty(bannerData.bannerAspectRatio)) {
            aspectRatio = SearchDataUtils.parseFloat(bannerData.bannerAspectRatio, -1.0f);
        }
        if (aspectRatio <= 0) {
            aspectRatio = 2.0397727f;
        }
        // 赋值布局宽度和高度
        if (!ViewUtil.isViewStubGone(this)) {
            // Unqualified LayoutParams here is RelativeLayout.LayoutParams, so sizing happens only
            // when the image uses those params. Worked case: innerWidth 1080 px at 3 px per dp
            // gives a width of 1020, and with the default ratio a height of (int)(1020 /
            // 2.0397727) = 500.
            if (null != bannerImage && !(aspectRatio <= 0) && bannerImage.getLayoutParams() instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) bannerImage.getLayoutParams();
                int width = innerWidth - DPIUtil.dip2px(20);
                int height = (int) (width * 1.0f / aspectRatio);
                layoutParams.width = width;
                layoutParams.height = height;
                bannerImage.setLayoutParams(layoutParams);
            }
        }

        // The image loads even when sizing was skipped.
        JDDisplayImageOptions options = new JDDisplayImageOptions();
        options.setPlaceholder(19);
        JDImageUtils.displayImage(bannerData.bannerImgUrl, bannerImage, options);
    }

    public final void refresh() {
        applyTheme();
    }

    public final void setExposureTracker(ExposureTracker exposureTracker) {
        this.exposureTracker = exposureTracker;
    }

    @Override
    public final void onClick(View v) {
        // The click is reported even with no banner bound; the jump needs a bound banner with a
        // non-empty bannerJumpUrl.
        if (null != exposureTracker) {
            exposureTracker.reportTopBanner(banner, 1);
        }
        if (banner != null && !TextUtils.isEmpty(banner.bannerJumpUrl)) {
            SearchJumpUtil.jumpToDetail(getContext(), banner.bannerJumpUrl);
        }
    }

    /**
     * 样式
     */
    private void applyTheme() {
        // Dark mode dims the image to 0.8 alpha and switches the background color resource.
        // refresh calls this, so a mode change takes effect on an existing view.
        ViewUtil.setViewAlpha(ViewUtil.isDarkMode() ? 0.8f : 1f, bannerImage);
        ViewUtil.setBackgroundColorRes(this, ViewUtil.isDarkMode() ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_FFFFFF);
    }
}
