package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;

/**
 * The channel selector setup of a search ("globalSearchMap" in the hot-word and search answers,
 * and cached per channel): the title texts for searching all of the shop (gText) or only the
 * channel (cText), the toast and closing time of its tip, the TaroNative template of the title,
 * and the tracking parameters sent with it.
 */
public class ChannelSelectorConfigBean {
    public String gText;
    public String cText;
    public String toast;
    public String closeTime;
    public JDJSONObject listTnTemplate;
    public JDJSONObject searchMtaParams;

    /** Usable only with both titles, since the selector switches between them. */
    public boolean validData() {
        return !TextUtils.isEmpty(gText) && !TextUtils.isEmpty(cText);
    }
}
