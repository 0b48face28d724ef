/*
 * Stand-in for the host's share panel (com.weltetia.common.utils.ShareUtil): starts Android's share
 * chooser (ACTION_SEND) with the share's title and text.
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {
    public static void panel(Activity activity, ShareInfo info) {
        if (activity == null || info == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, info.toShareText());
        activity.startActivity(Intent.createChooser(send, info.getTitle()));
    }
}
