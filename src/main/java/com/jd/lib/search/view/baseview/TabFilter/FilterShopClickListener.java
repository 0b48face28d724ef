package com.jd.lib.search.view.baseview.TabFilter;

import android.view.View;

import com.jd.lib.search.core.util.ViewUtils;

/**
 * A tap on the shop button: the tip mark goes (it has been seen; its space stays, as setTipVisible keeps it), then onShopClick goes to the button's
 * listener, if one is set.
 */
final class FilterShopClickListener implements View.OnClickListener {
    private final FilterShopButton button;

    FilterShopClickListener(FilterShopButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtils.isVisible(button.tipIcon)) {
            button.setTipVisible(false);
        }
        if (button.listener != null) {
            button.listener.onShopClick();
        }
    }
}
