package com.jd.lib.search.core.track;

import android.content.Context;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The params of a ware and of the list page that the converge list reports with a ware's clicks. */
public final class MtaProductParams {
    private MtaProductParams() {
    }

    public static String getWareParam(WareInfoBean ware, int position, String exprId, int page, String mtest) {
        return TrackUtil.joinParams(ware == null ? "" : ware.wareId, String.valueOf(position), exprId, String.valueOf(page), mtest);
    }

    public static String getWareParamWithoutTest(WareInfoBean ware, int position, String exprId, int page) {
        return TrackUtil.joinParams(ware == null ? "" : ware.wareId, String.valueOf(position), exprId, String.valueOf(page));
    }

    public static String getPageParam(Context context, String functionId, String styleRule, String cid) {
        return TrackUtil.joinParams(functionId, styleRule, cid);
    }
}
