/*
 * Declares a Dialog subclass with only a protected no-argument constructor and a zero constant.
 */
package com.jd.lib.search.layout;

import android.app.Dialog;

public class SearchDialog extends Dialog {

    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    protected SearchDialog() {
        super(null);
    }
}
