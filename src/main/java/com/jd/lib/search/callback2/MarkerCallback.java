package com.jd.lib.search.callback2;

/**
 * Receives the address type chosen for a sort tab's address bubble ("1" main, "2" channel, "0"
 * none).
 */
public interface MarkerCallback {
    void onAddrTypeSelected(String addrType);
}
