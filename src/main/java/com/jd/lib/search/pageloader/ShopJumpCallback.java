/*
 * Handles the reply of the shop jump request that ShopListAdapter.onShopClick sends for auction
 * shops. A reply with a non-empty "openAppUrl" opens that URL through UrlOpener using the
 * adapter's context. A failure, or a reply without that URL, falls back to the adapter's
 * openShopPage for the same shop.
 */
package com.jd.lib.search.pageloader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.searchshop.bean.Shop;

final class ShopJumpCallback extends ShopListCallback {
    final ShopListAdapter adapter;
    final Shop shop;

    ShopJumpCallback(ShopListAdapter adapter,Shop shop) {
         this.adapter = adapter;
         this.shop = shop;
    }

    @Override
    protected void onFailure(JDJSONObject errorObject) {
         adapter.openShopPage(shop);
    }

    @Override
    protected void onSuccess(@NonNull JDJSONObject success) {
        // Any exception while reading the reply is caught and dropped, so nothing is opened at
        // all, not even the fallback page.
        try {
            if (TextUtils.isEmpty(success.toString())) {
                return;
            }
            String openAppUrl = success.getString("openAppUrl");
            boolean empty = TextUtils.isEmpty(openAppUrl);
            if (empty) {
                adapter.openShopPage(shop);
            } else {
                UrlOpener.openUrl(ShopListAdapter.getContext(adapter), openAppUrl);
            }
        } catch (Exception ignored) {
        }
    }
}
