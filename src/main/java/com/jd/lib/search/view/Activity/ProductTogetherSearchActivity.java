/*
 * Works as a search-input screen that hands a keyword back to the activity that started it for a
 * result. The view model reads the intent, then the title view is bound to its keyword and hint
 * word. Tips from the search repository reach showTip through an observer; only entries of
 * attachType "100" are kept, and with none the tag view is shown instead. finishWithKeyword
 * returns the keyword, hint word and any non-empty coupon, rebate, activity and sku values on the
 * original intent, while finishWithCancel returns nothing.
 */
package com.jd.lib.search.view.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.model.entity.Search.TipShowEntity;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.navigator.ProductTogetherSearchNavigator;
import com.jd.lib.search.view.baseview.search.ConvergeSearchTitleView;
import com.jd.lib.search.view.baseview.search.SearchTipView;
import com.jd.lib.search.viewmodel.ProductTogetherSearchViewModel;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import java.util.Iterator;
import java.util.List;

public class ProductTogetherSearchActivity extends SearchBaseActivity<ProductTogetherSearchViewModel, ProductTogetherSearchNavigator> {

    ConvergeSearchTitleView searchTitleView;
    SearchTipView searchTipView;
    View tagView;

    void finishWithKeyword(String keyword) {
        // Empty optional values are skipped; keyword and hintword are always written. Because the
        // incoming intent is reused, its original extras go back to the caller too.
        if (!TextUtils.isEmpty(getViewModel().couponbatch)) {
            getIntent().putExtra("couponbatch", getViewModel().couponbatch);
        }
        if (!TextUtils.isEmpty(getViewModel().rebateId)) {
            getIntent().putExtra("rebateId", getViewModel().rebateId);
        }
        if (!TextUtils.isEmpty(getViewModel().activityId)) {
            getIntent().putExtra("activityId", getViewModel().activityId);
        }
        if (!TextUtils.isEmpty(getViewModel().skuId)) {
            getIntent().putExtra("skuId", getViewModel().skuId);
        }
        getIntent().putExtra("keyword", keyword);
        getIntent().putExtra("hintword", getViewModel().hintWord);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    String getSearchText() {
        // Returns an empty string while the title view has not been looked up yet.
        return searchTitleView == null ? "" : searchTitleView.getInputText();
    }

    void finishWithCancel() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    protected BaseNavigator createNavigator() {
        return new ProductTogetherSearchNavigator(getManagerKey());
    }

    public BaseViewModel createViewModel() {
        return getViewModel(ProductTogetherSearchViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);

        isDisposeableUnableExitAnim = true;

        // Must precede bindSearchData, which reads the keyword and hint word that this call fills
        // in.
        getViewModel().handleIntent(getIntent());

        searchTitleView = findViewById(R.id.converge_search_header);
        searchTitleView.bindSearchData(getViewModel().keyword, getViewModel().hintWord, new CouponRequestHelper(this));

        searchTipView = findViewById(R.id.view_tip);
        tagView = findViewById(R.id.view_tag);

        // UI 设置
        boolean themeTitleEffected = ThemeTitleHelper.isThemeTitleEffected("SEARCH");
        // A themed title sets the status bar style itself; otherwise light mode is set here, and
        // either way the default background receives the theme flag.
        if (themeTitleEffected) {
            searchTitleView.setStatusBarColorStyle(this);
        } else {
            UnStatusBarTintUtil.setStatusBarLightMode(this);
        }
        UnStatusBarTintUtil.setDefaultBg(this, themeTitleEffected);

        searchTipView.bindCallbacks(new ProductTogetherSearchTipListener(this), null);
        findViewById(R.id.mask).setOnClickListener(new ProductTogetherSearchMaskClickListener(this));

        getViewModel().getSearchRepository().getTipLiveData().observe(this, new ProductTogetherSearchTipObserver(this));
    }

    @Override
    public void onResume() {
        setUseBasePV(false);
        getViewModel().sendPvMta(this, shop_id);
        super.onResume();
    }

    protected int createLayout() {
        return R.layout.lib_search_promotion_search_activity;
    }

    void showTip(TipShowEntity entity) {
        if (entity != null) {
            // The version is stored even when the tip list turns out empty.
            getViewModel().mAbVersion = entity.version;
            if (entity.dataList != null && !entity.dataList.isEmpty()) {
                ViewUtils.gone(tagView);
                ViewUtils.visible(searchTipView);
                List<AttachInfoList> dataList = entity.dataList;
                if (dataList != null && !dataList.isEmpty()) {
                    Iterator<AttachInfoList> iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                        AttachInfoList info = iterator.next();
                        // Every entry's tag is cleared, including those kept. The list is filtered
                        // in place, so with attachTypes "100", "200", "100" the entity keeps two
                        // entries.
                        info.tag = null;
                        // 只保留 attachType 为 "100" 的提示
                        if (!TextUtils.equals(info.attachType, "100")) {
                            iterator.remove();
                        }
                    }
                }
                searchTipView.updateData(entity.dataList, null);
            } else {
                // With no tips the tag view returns and old tip data is cleared.
                ViewUtils.visible(tagView);
                ViewUtils.gone(searchTipView);
                searchTipView.clearData();
            }
        }
    }
}
