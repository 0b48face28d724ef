package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 超级红包弹窗（老样式）: the super red packet popup for eggs whose eggsStyleAb is not "1". It shows
 * the same content as the new popup and behaves the same way (bindData, close, use button).
 */
public class BusinessSuperRedPacketView extends NewBusinessSuperRedPacketView {

    public BusinessSuperRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
