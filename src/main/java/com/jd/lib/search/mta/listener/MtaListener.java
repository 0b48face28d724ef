package com.jd.lib.search.mta.listener;

/** Reports of the converge list page: its page view and taps on the composite sort and price sections. */
public interface MtaListener {
    void sendPv(String shopId);

    void onCompositeSortClick();

    void onPriceSectionClick();
}
