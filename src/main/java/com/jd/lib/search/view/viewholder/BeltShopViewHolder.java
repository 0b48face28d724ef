/*
 * Wraps the belt ad shop view shown in the middle of the product list. The constructor adopts the
 * item view as that shop view and sets its title style. Binding hands the bean's shop entity, a
 * 1-based position and the listener to it, then reports the item as shown.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.view.baseview.ProductListBeltAdShopView;

/**
 * 商品列表中间的店铺单元视图holder
 */
public class BeltShopViewHolder extends ProductBaseViewHolder {

    /**
     * 店铺列表横幅广告视图
     */
    private ProductListBeltAdShopView beltShopView;

    /**
     * 创建holder单元
     *
     * @param convertView      holder视图
     * @param shopItemTitleSty 横幅广告标题样式
     */
    public BeltShopViewHolder(View convertView, int shopItemTitleSty) {
        super(convertView);
        // When the item view is some other type, beltShopView stays null, so bind skips the shop
        // content but still calls onItemShow.
        if (convertView instanceof ProductListBeltAdShopView) {
            beltShopView = (ProductListBeltAdShopView) convertView;
            beltShopView.setTitleStyle(shopItemTitleSty);
        }
    }

    /**
     * 设置基本不变数据，并设置各种点击事件
     *
     * @param context      上下文
     * @param bean         单元数据
     * @param itemListener 点击事件监听器
     */
    @Override
    public final void bindWithListener(final Context context, final WareInfoBean bean, final ItemActionListener itemListener, Resources mResources, int spanCount) {
        if (ViewUtils.hasNull(new Object[0])) return;
        super.bindWithListener(context, bean, itemListener, mResources, spanCount);
        // 设置列表游标
        final int realPosition = getAdapterPosition() + 1;
        /* ------------------------------------------------------- 设置展示的数据 --------------------------------------------- */
        if (beltShopView != null) {
            // Only beltAdShopEntity from the bean reaches the shop view, together with the 1-based
            // position and the listener.
            beltShopView.bind(bean.beltAdShopEntity, realPosition, itemListener);
        }
        // 加入游标
        itemListener.onItemShow(context, realPosition, bean);
    }
}
