/*
 * Displays a one-line delivery address row made of a small location icon, the address text and a
 * tappable modify label. The constructor inflates the layout, finds the three children, sets both
 * labels to size 12 and gives the icon a 12dp icon-font drawable. It wires only the modify label
 * to this view's click handler. Callers fill the text with setAddress, recolor the parts with
 * applyTheme and register an OperationCallback, which is the only way a click on modify reaches
 * the outside.
 */
package com.jd.lib.search.view.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.filter2.OperationCallback;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;

public class DeliveryAddressView extends LinearLayout implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    private ImageView addressIcon;
    private TextView addressText, modifyText;
    /**
     * 点击事件回调，如点击修改
     */
    private OperationCallback operationListener;

    public DeliveryAddressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryAddressView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById lookups below have to come after it.
        inflate(getContext(), R.layout.lib_search_deliveryaddress, this);
        addressIcon = findViewById(R.id.img_addressIcon);
        addressText = findViewById(R.id.txt_address);
        modifyText = findViewById(R.id.txt_modify);

        modifyText.setOnClickListener(this);

        ViewUtil.setTextSizeNoAdapt(addressText, 12.0F);
        ViewUtil.setTextSizeNoAdapt(modifyText, 12.0F);

        ViewUtil.setImageDrawableSafe(addressIcon, IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_dingwei12dp_011).sizeDp(12));
    }

    public final void applyTheme() {
        ViewUtil.setImageColorInt(addressIcon, ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#818181" : "#8C8C8C"));
        ViewUtil.setTextColorInt(addressText, ColorUtils.getTextColorSecondary());
        ViewUtil.setTextColorInt(modifyText, ColorUtils.getRedColor());
    }

    public final void setOperationListener(OperationCallback operationListener) {
        this.operationListener = operationListener;
    }

    public final void setAddress(@NonNull String address) {
        ViewUtil.setTextSafe(addressText, address);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (R.id.txt_modify == id) {
            // Reading the field into a local keeps the null check and the call on the same
            // reference even if setOperationListener runs between them.
            OperationCallback operationListener = this.operationListener;
            if (operationListener != null) {
                // The callback receives no payload and operation code 1; clicks from any other
                // view id are ignored.
                operationListener.doOperation(null, 1);
            }
        }
    }

}
