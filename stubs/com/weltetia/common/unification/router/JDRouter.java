/*
 * Stand-in for the host's router (com.weltetia.common.unification.router.JDRouter): a route is a
 * URL ("router://module/method..."); open() starts a VIEW Intent on it, with the route entry's
 * extra data as the extra "extraData". No routed module answers here, so the callback listener given
 * to the builder is never called.
 */
package com.weltetia.common.unification.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weltetia.common.unification.router.builder.RouterEntry;

public class JDRouter {
    public static final String EXTRA_DATA = "extraData";

    public static Builder build(Context context, String url) {
        return new Builder(context, url);
    }

    public static UrlBuilder to(String module, String method) {
        return new UrlBuilder(module, method);
    }

    /** Builds the URL of a route. */
    public static class UrlBuilder {
        private final String module;
        private final String method;

        UrlBuilder(String module, String method) {
            this.module = module;
            this.method = method;
        }

        public String build() {
            return "router://" + module + "/" + method;
        }
    }

    /** A route to open. */
    public static class Builder {
        private final Context context;
        private final String url;
        private RouterEntry entry;

        Builder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Builder setRouterEntry(RouterEntry entry) {
            this.entry = entry;
            return this;
        }

        public Builder callBackListener(CallBackWithReturnListener callBack) {
            return this;
        }

        public void open() {
            if (context == null || url == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (entry != null && entry.getExtraData() != null) {
                intent.putExtra(EXTRA_DATA, entry.getExtraData());
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
