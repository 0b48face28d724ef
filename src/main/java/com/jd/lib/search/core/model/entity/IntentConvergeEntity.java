package com.jd.lib.search.core.model.entity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.search.R;
import com.weltetia.common.entity.SourceEntity;

import java.io.Serializable;

/**
 * What the host passes when it opens the converge list (ConvergeListActivity): the promotion
 * (activityId), coupon batch (couponbatch), e-card (eCardId) or rebate (rebateId) whose wares are
 * listed, the entry (inlet), the ware it was opened from (skuId, skuCid2), the amount still needed
 * (stillNeed) and the category (cid, field) to start in.
 */
public class IntentConvergeEntity implements Serializable {
    public String activityId;
    public String couponbatch;
    public String eCardID;
    public String rebateId;
    public String skuId;
    public String skuCid2;
    public int inlet = -1;
    public String stillNeed;
    public String couponType;
    public String cId;
    public String field;
    public String promotionTips;
    public String promotionInfo;
    public boolean noNeedAnchor;
    public boolean isFinancial;
    public SourceEntity sourceEntity;

    public void initIntentValue(Intent intent) {
        if (intent == null) {
            return;
        }
        activityId = intent.getStringExtra("activityId");
        couponbatch = intent.getStringExtra("couponbatch");
        eCardID = intent.getStringExtra("eCardId");
        rebateId = intent.getStringExtra("rebateId");
        skuId = intent.getStringExtra("skuId");
        skuCid2 = intent.getStringExtra("skuCid2");
        inlet = intent.getIntExtra("inlet", -1);
        stillNeed = intent.getStringExtra("stillNeed");
        couponType = intent.getStringExtra("couponType");
        cId = intent.getStringExtra("cid");
        field = intent.getStringExtra("field");
        promotionTips = intent.getStringExtra("tip");
        promotionInfo = intent.getStringExtra("promotionInfo");
        noNeedAnchor = intent.getBooleanExtra("noNeedAnchor", false);
        isFinancial = intent.getBooleanExtra("isFinancial", false);
        if (intent.getSerializableExtra("source") instanceof SourceEntity) {
            sourceEntity = (SourceEntity) intent.getSerializableExtra("source");
        }
    }

    public boolean isPromotionSearch() {
        return !TextUtils.isEmpty(activityId);
    }

    public boolean isCouponSearch() {
        return !isPromotionSearch() && !TextUtils.isEmpty(couponbatch);
    }

    public boolean isECardSearch() {
        return !isPromotionSearch() && !isCouponSearch() && !TextUtils.isEmpty(eCardID);
    }

    public boolean isRebateSearch() {
        return !isPromotionSearch() && !isCouponSearch() && !isECardSearch() && !TextUtils.isEmpty(rebateId);
    }

    /** A coupon of the host's finance pages: its wares are added to the cart without the coupon's cost bar. */
    public boolean isFinancialSearch() {
        return isFinancial;
    }

    /** The tip the host passed for the banner over the list; empty when none. */
    public String getPromotionTips(Context context) {
        return promotionTips == null ? "" : promotionTips;
    }

    /** The title of a shared page: the tip, else the page's kind. */
    public String getPromotionForShare(Context context) {
        if (!TextUtils.isEmpty(promotionTips) || context == null) {
            return getPromotionTips(context);
        }
        if (isPromotionSearch()) {
            return context.getString(R.string.search_promotion_product);
        } else if (isECardSearch()) {
            return context.getString(R.string.search_ecard_product);
        }
        return context.getString(R.string.search_couponbatch_product);
    }
}
