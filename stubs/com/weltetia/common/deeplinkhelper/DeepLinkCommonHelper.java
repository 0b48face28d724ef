/*
 * Stand-in for the host's common deep links (DeepLinkCommonHelper): starts the host's web screen
 * or shopping cart (class names in HostScreens) with the extras given.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkCommonHelper {
    public static final String EXTRA_NEED_LOGIN_CHECK = "needLoginCheck";

    public static void startWebActivity(Context context, Bundle bundle, boolean needLoginCheck) {
        Intent intent = HostScreens.intent(context, HostScreens.WEB, bundle);
        intent.putExtra(EXTRA_NEED_LOGIN_CHECK, needLoginCheck);
        HostScreens.start(context, intent, null);
    }

    public static void startShoppingCartActivity(Context context, Bundle bundle, boolean needLoginCheck) {
        Intent intent = HostScreens.intent(context, HostScreens.SHOPPING_CART, bundle);
        intent.putExtra(EXTRA_NEED_LOGIN_CHECK, needLoginCheck);
        HostScreens.start(context, intent, null);
    }
}
