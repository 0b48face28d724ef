package com.jd.lib.search.ui.helpers;

import android.app.Dialog;
import android.content.Context;

/**
 * Base for search dialogs. DEFAULT_MODE is the mode value zero.
 */
public class BaseSearchDialog extends Dialog {

    public static final int DEFAULT_MODE = 0;

    /**
     * The constructor is protected, so only subclasses can create this dialog, on the context
     * they pass.
     */
    protected BaseSearchDialog(Context context) {
        super(context);
    }

}
