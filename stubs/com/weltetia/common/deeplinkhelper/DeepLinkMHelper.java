/*
 * Stand-in for the host's mobile-web deep link (DeepLinkMHelper): starts the host's web screen with
 * the URL as the Intent's data.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeepLinkMHelper {
    public static void startWebActivity(Context context, String url) {
        Intent intent = HostScreens.intent(context, HostScreens.WEB, null);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        HostScreens.start(context, intent, null);
    }
}
