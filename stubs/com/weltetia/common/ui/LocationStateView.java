/*
 * Stand-in for the host's location state bar (com.weltetia.common.ui.LocationStateView): a row with
 * a location mark, the state text (which the page fills) and a "change" action. Tapping the row
 * tells the click-state listener the current address id of the view's scene (-1 without one);
 * tapping "change" goes to the option click listener and asks the view listener for the picker
 * (type -1). It follows dark mode when told.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;

public class LocationStateView extends LinearLayout {
    private TextView mark;
    private TextView stateText;
    private TextView change;
    private String sceneId = "basicShoppingProcess";
    private boolean darkMode;
    private ILocationViewListener locationViewListener;
    private ILocationClickStateListener clickStateListener;
    private View.OnClickListener optClickListener;

    public LocationStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mark = new TextView(context);
        mark.setText("\u25CE");
        addView(mark);
        stateText = new TextView(context);
        stateText.setSingleLine();
        stateText.setEllipsize(TextUtils.TruncateAt.END);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        stateText.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(stateText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        change = new TextView(context);
        change.setText("更换");
        change.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(change);
        change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optClickListener != null) {
                    optClickListener.onClick(v);
                }
                if (locationViewListener != null) {
                    locationViewListener.onClick(-1);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickStateListener != null) {
                    AddressGlobal address = AddressUtil.getAddressGlobal(sceneId);
                    clickStateListener.onClick(address != null && address.getId() > 0 ? (int) address.getId() : -1);
                }
            }
        });
        refresh();
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setLocationViewListener(ILocationViewListener listener) {
        this.locationViewListener = listener;
    }

    public void setClickStateListener(ILocationClickStateListener listener) {
        this.clickStateListener = listener;
    }

    public void setOptClickListener(View.OnClickListener listener) {
        this.optClickListener = listener;
    }

    public TextView getStateText() {
        return stateText;
    }

    /** Shows the address of the view's scene (its four levels), or a prompt to choose one. */
    public void setStyle() {
        AddressGlobal address = AddressUtil.getAddressGlobal(sceneId);
        String text = "";
        if (address != null) {
            text = !TextUtils.isEmpty(address.getWhere()) ? address.getWhere()
                    : address.getProvinceName() + address.getCityName() + address.getAreaName() + address.getTownName();
        }
        stateText.setText(TextUtils.isEmpty(text) ? "Choose a delivery address" : text);
    }

    public LocationStateView setAutoDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        return this;
    }

    /** Applies the colours of the current mode. */
    public void refresh() {
        int text = darkMode ? Color.rgb(0xEC, 0xEC, 0xEC) : Color.rgb(0x1A, 0x1A, 0x1A);
        stateText.setTextColor(text);
        mark.setTextColor(text);
        change.setTextColor(Color.rgb(0xFA, 0x2C, 0x19));
    }

    /** The page came back: shows the scene's address again if the page has not set a text. */
    public void resume() {
        if (TextUtils.isEmpty(stateText.getText())) {
            setStyle();
        }
    }
}
