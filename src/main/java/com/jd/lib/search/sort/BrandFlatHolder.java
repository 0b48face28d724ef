/*
 * Drives the brand tiled-filter strip on the product list. It inflates the strip from a view stub,
 * shows or hides it for each response, sets its height, binds data to it, and reports exposures.
 * bindActivity finds the stub and inflates it early when a config switch is on. Otherwise
 * updateBrandFlat inflates it the first time there are tags to show. Item taps come back through
 * reportFlatItem, which builds tracking params and hands them with the tags to the activity.
 */
package com.jd.lib.search.sort;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.BrandFlatEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.listener.BrandFlatItemListener;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.NewBrandFlatView;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.HashMap;

public class BrandFlatHolder extends BaseSearchHolder implements BrandFlatItemListener {
    /**
     * Null until the stub is inflated, so updateBrandFlat can pass null to the hide helper when
     * the first response has no tags.
     */
    private NewBrandFlatView brandFlatView;
    /**
     * A ViewStub can be inflated only once, which is why each inflate first checks that
     * brandFlatView is still null.
     */
    private ViewStub brandFlatViewStub;
    public BrandFlatHolder(ProductListActivity activity, ProductListPresenter dataProvider) {
        super(activity, dataProvider);
    }

    @Override
    public final void bindActivity(ProductListActivity activity) {
        // Called from the base constructor, which skips it for a null activity.
        if (activity == null || activity.getContentRoot() == null){
            return;
        }
        brandFlatViewStub = (ViewStub) activity.getContentRoot().findViewById(R.id.brand_flat_view_stub);

        // With the switch on, the strip is inflated up front. With it off, inflation waits for
        // data.
        if(SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15280")){
            if (brandFlatViewStub != null && brandFlatView == null){
                brandFlatView = (NewBrandFlatView) brandFlatViewStub.inflate();
            }
        }
    }

    public final void reportFlatExpo(TiledFilterTagsEntity tiledFilterTagsEntity){
        ExposureTracker adapter = this.exposureTracker;
        // The entity is read without a null check whenever a tracker exists. The flag stored on
        // the entity limits the report to once per entity object, not once per holder.
        if (adapter != null && !tiledFilterTagsEntity.flatExpoNewHasExpo){
            //模块曝光上报，只上报一次
            HashMap<String, String> hashMap = new HashMap<>(16);
            hashMap.put("tab", "-100");
            hashMap.put("tabLoc", "-100");
            hashMap.put("site", "1");
            hashMap.put("type", "1");
            adapter.reportTiledFilterTagExpo(tiledFilterTagsEntity,hashMap);
            tiledFilterTagsEntity.flatExpoNewHasExpo = true;
        }
    }


    @Override
    public final void reportFlatItem(TiledFilterTagsEntity tiledFilterTags, int loc) {
        if (tiledFilterTags == null){
            return;
        }

        // loc is zero-based and is sent one-based, so 0 becomes "1". A failed put is only printed,
        // so the activity may receive a partly filled object.
        JDJSONObject jdjsonObject = new JDJSONObject();
        try {
            jdjsonObject.put("site", "1");
            jdjsonObject.put("type", "1");
            jdjsonObject.put("tab", "-100");
            jdjsonObject.put("tabLoc", "-100");
            jdjsonObject.put("loc", (loc + 1) + "");
            jdjsonObject.put("isNew", Boolean.FALSE);
            jdjsonObject.put("isMap", "0");
        }catch (Exception e){
            e.printStackTrace();
        }

        if (activity != null){
            activity.handleTiledFilter(jdjsonObject, tiledFilterTags);
        }
    }

    public final void updateBrandFlat(ProductListEntity productListEntity, boolean flag) {
        //添加顶部品牌平铺过滤样式，接口透传
        if (productListEntity == null || TextUtils.equals(productListEntity.topInfoType, "topTiledFilterTags")){
            ViewUtil.setGone(brandFlatView);
            return;
        }
        BrandFlatEntity tiledFilter = productListEntity.tiledFilter;
        if (tiledFilter == null || !SearchDataUtils.isNotEmptyList(tiledFilter.tiledFilterTags)){
            ViewUtil.setGone(brandFlatView);
            return;
        }

        // Lazy inflation covers the case where bindActivity did not inflate early.
        if(brandFlatViewStub != null && brandFlatView == null){
            brandFlatView = (NewBrandFlatView) brandFlatViewStub.inflate();
        }

        ViewUtil.setVisible(brandFlatView);

        ViewGroup.LayoutParams layoutParams = brandFlatView != null ? brandFlatView.getLayoutParams() : null;
        if (layoutParams != null) {
            // flag picks a height of 78 dp instead of 84 dp, and the same flag is passed to
            // bindEntity.
            if (flag) {
                layoutParams.height = DPIUtil.dip2px(78.0f);
            } else {
                layoutParams.height = DPIUtil.dip2px(84.0f);
            }
        }

        if (brandFlatView != null) {
            brandFlatView.bindEntity(productListEntity.tiledFilter, this, flag);
        }

        //上报曝光
        if (exposureTracker != null ) {
            HashMap<String,String> brandFlatMap = new HashMap<>(16);
            brandFlatMap.put("tab", "-100");
            brandFlatMap.put("tabLoc", "-100");
            brandFlatMap.put("type", "1");
            brandFlatMap.put("site", "1");
            brandFlatMap.put("category", "-100");
            exposureTracker.reportCategoryExpo(productListEntity.tiledFilter.tiledFilterTags, productListEntity.mtest, brandFlatMap);
        }
    }

    public final NewBrandFlatView getBrandFlatView() {
        return brandFlatView;
    }
}
