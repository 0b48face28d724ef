/*
 * Stand-in for the host's product-detail deep link (DeeplinkProductDetailHelper): a builder of the
 * detail screen's extras, and the start of the host's detail screen (PDHelper's class name) with them.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

public class DeeplinkProductDetailHelper {
    public static void startProductDetail(Context context, Bundle bundle) {
        startProductDetail(context, bundle, null);
    }

    public static void startProductDetail(Context context, Bundle bundle, Bundle options) {
        HostScreens.start(context, HostScreens.intent(context, HostScreens.PRODUCT_DETAIL, bundle), options);
    }

    /** Builds the extras of the detail screen. */
    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        private BundleBuilder(String skuId) {
            bundle.putString("skuId", skuId);
        }

        public static BundleBuilder from(String skuId) {
            return new BundleBuilder(skuId);
        }

        public static BundleBuilder from(long skuId) {
            return new BundleBuilder(String.valueOf(skuId));
        }

        public BundleBuilder imageTitlePrice(String imageUrl, String title, String price) {
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("title", title);
            bundle.putString("price", price);
            return this;
        }

        public BundleBuilder personas() {
            bundle.putBoolean("personas", true);
            return this;
        }

        public BundleBuilder sop() {
            bundle.putBoolean("sop", true);
            return this;
        }

        public BundleBuilder searchParam(String value) {
            bundle.putString("searchParam", value);
            return this;
        }

        public BundleBuilder sourceEntity(SourceEntity value) {
            bundle.putSerializable("source", value);
            return this;
        }

        public BundleBuilder modelId(String value) {
            bundle.putString("modelId", value);
            return this;
        }

        public BundleBuilder oneboxSource(String value) {
            bundle.putString("oneboxSource", value);
            return this;
        }

        public BundleBuilder oneboxKeyword(String value) {
            bundle.putString("oneboxKeyword", value);
            return this;
        }

        public BundleBuilder passThroughMap(String value) {
            bundle.putString("passThroughMap", value);
            return this;
        }

        public BundleBuilder entityId(String value) {
            bundle.putString("entityId", value);
            return this;
        }

        public BundleBuilder searchWareflag(String value) {
            bundle.putString("searchWareflag", value);
            return this;
        }

        public BundleBuilder recommendExt(String value) {
            bundle.putString("recommendExt", value);
            return this;
        }

        public BundleBuilder targetUrl(String value) {
            bundle.putString("targetUrl", value);
            return this;
        }

        public Bundle build() {
            return new Bundle(bundle);
        }
    }
}
