/*
 * Binds a shop advertisement card in a product list from the entity's BeltAdShopEntity: shop logo,
 * name, follower count, an optional pair of child product images and a logo icon. Taps are
 * forwarded to the ItemActionListener, the shop area with a 1-based list position and each child
 * image with its slot number, and an exposure of type 3 is reported at the end of each full bind.
 * Binding stops early when the context, entity or listener is rejected or the entity carries no
 * shop data.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.icon.IconLoader;
import com.jd.lib.search.core.model.entity.productlist.BeltAdShopEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BeltShopStaggerViewHolder extends ProductBaseViewHolder{
    private ImageView logoImage;
    private TextView shopNameText;
    private TextView followCountText;
    private TextView shopContainer;
    private ImageView childImageOne;
    private ImageView childImageTwo;
    private ImageView logoIconView;

    protected BeltShopStaggerViewHolder() {
        super(null);
    }

    @Override
    public final void bindWithListener(Context context, WareInfoBean entity, ItemActionListener listener, Resources resources, int poor) {
        super.bindWithListener(context, entity, listener, resources, poor);
        if (ListUtils.isInvalid(context, entity, listener) || entity.beltAdShopEntity == null) {
            return;
        }
        // getAdapterPosition is 0-based, so the first card reports 1; the value is captured once
        // and used by both the shop click and the exposure report.
        final int positionForAnalytics = getAdapterPosition()+1;
        final BeltAdShopEntity shopEntity = entity.beltAdShopEntity;
        //商店入口icon
        JDImageUtils.displayImage(shopEntity.logoUrl,logoImage,new JDDisplayImageOptions().setPlaceholder(18));
        // An empty name or follow count hides the matching text view rather than showing it blank.
        if(TextUtils.isEmpty(shopEntity.shopName)){
            ViewUtils.hide(shopNameText);
        }else {
            ViewUtils.show(shopNameText);
            shopNameText.setText(shopEntity.shopName);
        }
        if(TextUtils.isEmpty(shopEntity.followCount)){
            ViewUtils.hide(followCountText);
        }else {
            ViewUtils.show(followCountText);
            followCountText.setText(shopEntity.followCount);
        }
        shopContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShopClick(shopEntity, positionForAnalytics);
            }
        });
        // The child images appear only with three or more child links, and then only the first two
        // are used; two or fewer links hide both.
        if(shopEntity.childLinks == null || shopEntity.childLinks.size() <= 2){
            ViewUtils.hide(childImageOne);
            ViewUtils.hide(childImageTwo);
        }else {
            ViewUtils.show(childImageOne);
            ViewUtils.show(childImageTwo);
            // Spare width in half the screen (less 3dp) after two 82dp images, split a quarter
            // before the first image, a half between them and a quarter after. Example at 1080px
            // wide and 3px per dp: (1080 - 9) / 2 - 492 = 43, first margin 43 / 4 = 10, second 246
            // + 129 / 4 = 278, leaving a 22px gap and 11px after.
            int leftMargin = (DPIUtil.getWidth() - DPIUtil.dip2px(3))/2 - DPIUtil.dip2px(164);
            RelativeLayout.LayoutParams leftMarginParam = new RelativeLayout.LayoutParams(DPIUtil.dip2px(82),DPIUtil.dip2px(82));
            leftMarginParam.setMargins(leftMargin/4,0,0,DPIUtil.dip2px(19));
            leftMarginParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            childImageOne.setLayoutParams(leftMarginParam);
            RelativeLayout.LayoutParams rightMarginParam = new RelativeLayout.LayoutParams(DPIUtil.dip2px(82),DPIUtil.dip2px(82));
            rightMarginParam.setMargins(DPIUtil.dip2px(82) + leftMargin * 3/4 ,0,0,DPIUtil.dip2px(19));
            rightMarginParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            childImageTwo.setLayoutParams(rightMarginParam);
            JDImageUtils.displayImage(shopEntity.childLinks.get(0).imageUrl,childImageOne,new JDDisplayImageOptions().setPlaceholder(17));
            JDImageUtils.displayImage(shopEntity.childLinks.get(1).imageUrl,childImageTwo,new JDDisplayImageOptions().setPlaceholder(17));
        }
        // These listeners are set even when the child images are hidden. Slots are told 1-based.
        childImageOne.setOnClickListener((v)-> {
            listener.onProductClick(shopEntity, 1);
        });
        childImageTwo.setOnClickListener((v)-> {
            listener.onProductClick(shopEntity, 2);
        });

        IconLoader.loadIcon(context,shopEntity.logoIcon,logoIconView);
        //店铺曝光
        listener.reportExposure(3,positionForAnalytics,entity);
    }
}
