package com.jd.lib.search.listener;

/** Told when a layer over the list (red packet, coupon layer) is closed. */
public interface ItemCallback {
    void onClose();
}
