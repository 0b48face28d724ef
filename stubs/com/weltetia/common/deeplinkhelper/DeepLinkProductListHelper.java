/*
 * Stand-in for the host's search deep link (DeepLinkProductListHelper): starts the search entry
 * screen (the module's SearchActivity) with the extras given.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public class DeepLinkProductListHelper {
    public static void startSearchActivity(Context context, Bundle bundle) {
        HostScreens.start(context, HostScreens.intent(context, HostScreens.SEARCH, bundle), null);
    }
}
