/*
 * Stand-in for the host's share description (com.weltetia.common.entity.ShareInfo): title, texts,
 * link and icon of a share; the plain Intent share here sends the title, normal text and link.
 */
package com.weltetia.common.entity;

import android.graphics.Bitmap;

public class ShareInfo {
    String title;
    String url;
    String normalText;

    public void setTitle(String title) { this.title = title; }
    public void setWxcontent(String wxcontent) { }
    public void setWxMomentsContent(String wxMomentsContent) { }
    public void setUrl(String url) { this.url = url; }
    public void setIconUrl(String iconUrl) { }
    public void setShareLogo(Bitmap shareLogo) { }
    public void setEventFrom(String eventFrom) { }
    public void setNormalText(String normalText) { this.normalText = normalText; }
    public void setCancelEventId(String cancelEventId) { }

    /** The Intent text of the share: title, normal text and link. */
    public String toShareText() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{title, normalText, url}) {
            if (s != null && s.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public String getTitle() { return title; }
}
