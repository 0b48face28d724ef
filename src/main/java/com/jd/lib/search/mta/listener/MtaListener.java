package com.jd.lib.search.mta.listener;

/** Reports of the converge list page: its page view and taps on the composite sort and price sections. */
public interface MtaListener {
    void sendPv(String shopId);

    void onCompositeSortClick();

    void onPriceSectionClick();

    /** An entry of the composite sort popup chosen (pages without that popup have nothing to report). */
    default void onCompositeSortItemClick(String name) {
    }
}
