package com.jd.lib.search.core.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.common.jump.OpenAppJumpController;

/**
 * Opens a server-supplied actionUrl (an openapp link or a web address) through the host's in-app
 * jump dispatcher.
 */
public final class ActionUrlJumper {
    private ActionUrlJumper() {
    }

    public static void jump(Context context, String actionUrl) {
        if (context == null || TextUtils.isEmpty(actionUrl)) {
            return;
        }
        OpenAppJumpController.dispatchJumpRequestInApp(context, Uri.parse(actionUrl.trim()));
    }
}
