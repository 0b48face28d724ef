package com.jd.lib.search.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.view.Activity.ProductTogetherSearchActivity;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import org.json.JSONObject;

/**
 * Navigator registered under the tag name passed to BaseNavigator.
 */
public class SearchNavigator extends BaseNavigator {

    public static final int DEFAULT_MODE = 0;
    public SearchNavigator(String tagName) {
        super(tagName);
    }


    /** The request code of the search within a promotion; its result carries the keyword chosen. */
    public static final int REQUEST_SEARCH_WITHIN = 104;

    /**
     * Opens the search within the converge list's promotion / coupon batch (ProductTogetherSearchActivity)
     * with the keyword shown, the hint (dark line) and the ids of the list; it answers request 104.
     */
    public void toSearch(Activity activity, String keyword, String hintWord, IntentConvergeEntity entity, String logId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProductTogetherSearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hintword", hintWord);
        intent.putExtra("logid", logId);
        if (entity != null) {
            intent.putExtra("activityId", entity.activityId);
            intent.putExtra("couponbatch", entity.couponbatch);
            intent.putExtra("eCardId", entity.eCardID);
            intent.putExtra("rebateId", entity.rebateId);
            intent.putExtra("skuId", entity.skuId);
            intent.putExtra("inlet", entity.inlet);
        }
        activity.startActivityForResult(intent, REQUEST_SEARCH_WITHIN);
    }

    /** Opens a ware of the converge list as the result list does (SearchJumpHelper.jumpToWare). */
    public void toProductDetail(Activity activity, WareInfoBean bean, IntentConvergeEntity entity, JSONObject params, String keyword) {
        if (!(activity instanceof androidx.fragment.app.FragmentActivity) || bean == null) {
            return;
        }
        SearchJumpHelper.jumpToWare((androidx.fragment.app.FragmentActivity) activity, false,
                entity == null ? null : entity.sourceEntity, bean, keyword, "", entity == null ? "" : entity.cId, null);
    }
}
