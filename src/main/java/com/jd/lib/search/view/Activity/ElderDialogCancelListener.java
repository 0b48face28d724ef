package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * The cancel button of the elder-mode guide on the list page: declining keeps the page as it is,
 * the dialog closes by itself.
 */
final class ElderDialogCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
