package com.jd.lib.search.core.ad;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.Search.MutiShopInfo;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.Product;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartSkuSummary;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Advertising checks of product cards, and the converge list helpers: its exposed filters and
 * their count, the cart entry of a ware, the filter drawer and the shop banner jump.
 */
public class AdUtils {

    /** A ware is an ad when the server marks it with an adStatus other than "0" (the value reported as adStatus). */
    public static boolean isAd(WareInfoBean ware) {
        return ware != null && !TextUtils.isEmpty(ware.adStatus) && !TextUtils.equals("0", ware.adStatus);
    }

    /** How many filters are chosen: attribute filters with a value, a price range, checked services. */
    public static int getSelectedFilterCount(ActivityDataState state, boolean countCategory) {
        if (state == null) {
            return 0;
        }
        int count = 0;
        if (state.getUnifiedFilters() != null) {
            for (UnifiedFilter f : state.getUnifiedFilters()) {
                if (f != null && !f.isSelectedEmpty()) {
                    count++;
                }
            }
        }
        if (state.getPriceFilter() != null && (!TextUtils.isEmpty(state.getPriceFilter().getMinPrice())
                || !TextUtils.isEmpty(state.getPriceFilter().getMaxPrice()))) {
            count++;
        }
        if (state.getConfiguredFilterGroup() != null && state.getConfiguredFilterGroup().getConfiguredFilters() != null) {
            for (ConfiguredFilter f : state.getConfiguredFilterGroup().getConfiguredFilters()) {
                if (f != null && f.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Puts the filter drawer into the page's drawer frame. */
    public static void addFilterFragment(Fragment fragment, BaseActivity activity, int containerId) {
        if (fragment == null || activity == null || activity.isFinishing()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Up to count attribute filters of the answer's filterItemAttrs for the outer filter bar (type 4),
     * each the drawer's filter of the same expandSortId, else read from its row.
     */
    public static List<FilterOutEntity> getExposedAttrFilters(JDJSONArray attrs, int count, HashMap<String, UnifiedFilter> filters, FragmentActivity activity) {
        List<FilterOutEntity> out = new ArrayList<>();
        if (attrs == null) {
            return out;
        }
        for (int i = 0; i < attrs.size() && out.size() < count; i++) {
            JDJSONObject row = attrs.optJSONObject(i);
            if (row == null) {
                continue;
            }
            UnifiedFilter filter = filters == null ? null : filters.get(row.optString("expandSortId"));
            if (filter == null) {
                filter = JDJSON.toJavaObject(row, UnifiedFilter.class);
            }
            if (filter != null) {
                FilterOutEntity entity = new FilterOutEntity();
                entity.searchFilter = filter;
                entity.dateType = 4;
                entity.position = out.size();
                out.add(entity);
            }
        }
        return out;
    }

    /** The product the cart gets for a ware of the list (one piece). */
    public static Product toProduct(SourceEntity source, WareInfoBean ware) {
        Product product = new Product();
        if (ware != null) {
            try {
                product.setId(Long.valueOf(ware.wareId));
            } catch (NumberFormatException ignored) {
            }
            product.setName(ware.wname);
            product.setJdPrice(ware.jdPrice);
        }
        product.setNum(1);
        product.setSourceEntity(source);
        return product;
    }

    /** The cart entry of the product, joined to the page's promotion when it is one (null without a product id). */
    public static ArrayList<CartSkuSummary> buildCartSkuSummaries(IntentConvergeEntity entity, JSONObject params, Product product, PromotionCostEntity cost) {
        if (product == null || product.getId() == null) {
            return null;
        }
        CartSkuSummary summary = new CartSkuSummary(String.valueOf(product.getId()), product.getNum() == null ? 1 : product.getNum());
        if (entity != null && entity.isPromotionSearch()) {
            String digits = entity.activityId.replaceAll("[^0-9]", "");
            if (!digits.isEmpty()) {
                summary.setActivePromotionId(Long.parseLong(digits));
            }
            if (cost != null && cost.result != null) {
                summary.setsType(String.valueOf(cost.result.sType));
            }
        }
        ArrayList<CartSkuSummary> out = new ArrayList<>();
        out.add(summary);
        return out;
    }

    /** Opens a shop of the banner: its app link, else its shop home link. */
    public static void jumpToShop(Activity activity, MutiShopInfo shop, String keyword) {
        if (activity == null || shop == null) {
            return;
        }
        String url = !TextUtils.isEmpty(shop.openAPPUrl) ? shop.openAPPUrl : shop.shopHomeOpenAppUrl;
        if (!TextUtils.isEmpty(url)) {
            SearchJumpHelper.jumpByUrl(activity, url, null);
        }
    }
}
