// Stand-in for the Taro engine's TaroPageContainer; only its HostDelegate (what the page asks of the
// host: closing the page) is used.
package com.zenvevik.api;

public class TaroPageContainer {
    public interface HostDelegate {
        void closePageContainer();
    }
}
