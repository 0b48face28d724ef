package com.jd.lib.search.core.listener;

import android.content.Context;

import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * Events of a product row of the converge / book lists: the steps of binding it (onBind by the base
 * holder, beforeItemBound / onItemBind / onItemBound around a holder's own binding), it being shown
 * (onItemShow, onItemExposed), and a tag of its tag floor tapped.
 */
public interface LabelClickListener {
    void onBind(Context context, int position, WareInfoBean bean);

    void beforeItemBound(Context context, int position, WareInfoBean bean);

    void onItemBind(Context context, int position, WareInfoBean bean);

    void onItemBound(Context context, int position, WareInfoBean bean);

    void onItemShow(Context context, int position, WareInfoBean bean);

    void onItemExposed(Context context, int position, WareInfoBean bean);

    void onLabelClick(ProductTagEntity label, int position, String logid);

    void onLabelClick(ProductTagEntity label, int position, String floorName, String logid);
}
