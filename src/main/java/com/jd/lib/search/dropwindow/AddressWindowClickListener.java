/*
 * Click listener that sends a click to AddressSelectDropWindow's reset handler when action is 0
 * and to its confirm handler for any other action, passing the window it holds.
 */
package com.jd.lib.search.dropwindow;

import android.view.View;

import com.jd.lib.search.view.baseview.sort.AddressSelectDropWindow;

public final class AddressWindowClickListener implements View.OnClickListener {

    public final int action;
    public final AddressSelectDropWindow window;

    public AddressWindowClickListener(AddressSelectDropWindow window, int action) {
        this.action = action;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AddressSelectDropWindow.onResetClick(window);
                break;
            default:
                AddressSelectDropWindow.onConfirmClick(window);
        }
    }


}
