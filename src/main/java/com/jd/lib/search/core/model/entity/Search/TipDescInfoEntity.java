package com.jd.lib.search.core.model.entity.Search;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The description of a suggestion ("descInfo"), handed to the result list as the extra
 * "descInfoStyle": its text styles and the plan id reported with it.
 */
public class TipDescInfoEntity implements Serializable {
    public List<TextStyle> styles;
    public String planid;
    /** An image shown with the tip instead of the text, and its width as a multiple of its height. */
    public String icon_url;
    public String icon_size;

    /** The tip is shown as its image when it has one. */
    public boolean isSupportDescInfoImg() {
        return !TextUtils.isEmpty(icon_url);
    }
}
