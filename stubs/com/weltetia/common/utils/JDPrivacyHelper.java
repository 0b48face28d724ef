/*
 * Stand-in for the host's privacy-consent helper (com.weltetia.common.utils.JDPrivacyHelper): whether
 * the user accepted the privacy agreement, kept in the app's preferences. The host asks for it at its
 * first start, before any screen of this module opens, so it counts as accepted unless set to false.
 */
package com.weltetia.common.utils;

import android.content.Context;

public class JDPrivacyHelper {
    public static final String KEY_ACCEPT_PRIVACY = "privacy_agreement_accepted";

    public static boolean isAcceptPrivacy(Context context) {
        return CommonUtil.getBooleanFromPreference(KEY_ACCEPT_PRIVACY, true);
    }
}
