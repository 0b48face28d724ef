/*
 * setArguments both reads the address and rebuilds the page. It clears the container and adds one
 * padded black text row holding the address; a tap on that row closes the page with an empty
 * result bundle.
 */
package com.jd.lib.search.view.baseview.SearchFilter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.view.fragment.ProductFilterSecondPageFragment;
import com.weltetia.common.entity.AddressGlobal;

/**
 * Second page of the stock (deliverable to) filter: shows the address the stock is checked for
 * (argument "key_stock_global"); a tap on it confirms and closes the page.
 */
public class StockFilterHandler extends BaseFilterHandler {
    private AddressGlobal address;

    public StockFilterHandler(ViewGroup container, ProductFilterSecondPageFragment fragment) {
        super(container, fragment);
    }

    public void setArguments(Bundle arguments) {
        // A missing bundle, or a value of another type, leaves in place the address from any
        // earlier call.
        if (arguments != null && arguments.getSerializable("key_stock_global") instanceof AddressGlobal) {
            address = (AddressGlobal) arguments.getSerializable("key_stock_global");
        }
        container.removeAllViews();
        TextView row = new TextView(container.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, container.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.BLACK);
        String text = null;
        if (address != null) {
            // The where text wins when it is not empty; otherwise the short address name is shown,
            // and a null result becomes empty text.
            text = !TextUtils.isEmpty(address.getWhere()) ? address.getWhere() : address.getShortAddressName();
        }
        row.setText(text == null ? "" : text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no keys, so only the close itself reaches the fragment.
                finish(new Bundle());
            }
        });
        container.addView(row);
    }
}
