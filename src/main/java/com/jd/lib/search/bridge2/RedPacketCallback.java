/*
 * One RxJava Action1 class serves three red-packet outcomes chosen by kind. Kind 0 forwards a
 * received entity to EggsLayerController, kind 1 forwards an error to it, and any other value
 * forwards a received entity to SearchPhotoBuyRedPacketBanner. The owner, bean and context fields
 * are untyped and cast in call, so their runtime types must match the kind.
 */
package com.jd.lib.search.bridge2;

import android.content.Context;

import com.jd.lib.search.callback.EggsRedPacketCallback;
import com.jd.lib.search.core.model.entity.RedPacketRevEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyRedPacketBannerEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyRedPacketBanner;

import rx.functions.Action1;

public final class RedPacketCallback implements Action1 {
    /**
     * 0 sends a success to the eggs layer, 1 sends an error to it, and any other value goes to the
     * photo-buy banner.
     */
    public final int kind;

    public final Object owner;
    public final Object bean;
    /**
     * An EggsRedPacketCallback for kinds 0 and 1, an Android Context otherwise.
     */
    public final Object context;

    public RedPacketCallback(Object owner, Object bean, Object context, int kind) {
        this.kind = kind;

        this.owner = owner;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public final void call(Object obj) {
        // An argument whose type does not match the kind throws ClassCastException; for example,
        // kind 1 needs obj to be a Throwable.
        switch (kind) {
            case 0:
                EggsRedPacketCallback callback0 = (EggsRedPacketCallback) context;
                RedPacketRevEntity item0 = (RedPacketRevEntity) obj;
                EggsLayerController.onRedPacketReceived((EggsLayerController)owner, (ProductListEntity.EggsAcitivityBean)bean, callback0, item0);
                break;
            case 1:
                EggsRedPacketCallback callback1 = (EggsRedPacketCallback) context;
                Throwable error1 = (Throwable) obj;
                EggsLayerController.onRedPacketError((EggsLayerController)owner, (ProductListEntity.EggsAcitivityBean)bean, callback1, error1);
                break;
            // Example: kind 2 casts owner to the banner, bean to its entity and context to
            // Context.
            default:
                RedPacketRevEntity entity2 = (RedPacketRevEntity) obj;
                SearchPhotoBuyRedPacketBanner.onRedPacketReceived((SearchPhotoBuyRedPacketBanner)owner, (SearchPhotoBuyRedPacketBannerEntity)bean, (Context)context, entity2);
        }
    }
}
