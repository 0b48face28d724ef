/*
 * Stand-in for the host's screen registry as its deep-link helpers (com.weltetia.common.deeplinkhelper.*)
 * use it: the class names of the host screens that the jump stand-ins start, and the start itself.
 */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class HostScreens {
    static final String WEB = "com.weltetia.web.WebActivity";
    static final String SHOPPING_CART = "com.weltetia.cart.ShoppingCartActivity";
    static final String PRODUCT_DETAIL = com.weltetia.common.helper.PDHelper.PD_CLASS_NAME;
    /** The module's own search entry screen. */
    static final String SEARCH = "com.jd.lib.search.view.Activity.SearchActivity";

    private HostScreens() {
    }

    static Intent intent(Context context, String className, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    static void start(Context context, Intent intent, Bundle options) {
        if (context != null) {
            context.startActivity(intent, options);
        }
    }
}
