/*
 * CornerMeasure callback that hands the measured maximum draw width to AddressSelectDropWindow,
 * applying the reset style when action is 0 and the confirm style for any other action.
 */
package com.jd.lib.search.dropwindow;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.baseview.sort.AddressSelectDropWindow;

public final class AddressWindowSelectListener implements CornerMeasure.Callback{

    public final int action;
    public final AddressSelectDropWindow window;

    public AddressWindowSelectListener(AddressSelectDropWindow window, int action) {
        this.action = action;
        this.window = window;
    }

    @Override
    public final void onResult(int drawMaxWidth) {
        switch (action) {
            case 0:
                AddressSelectDropWindow.applyResetStyle(window, drawMaxWidth);
                break;
            default:
                AddressSelectDropWindow.applyConfirmStyle(window, drawMaxWidth);
        }
    }
}
