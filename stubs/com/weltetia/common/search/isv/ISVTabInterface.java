/*
 * Stand-in for the host's tab ISV contract (com.weltetia.common.search.isv.ISVTabInterface): what a
 * list tab fragment tells the page that holds its tabs.
 */
package com.weltetia.common.search.isv;

public interface ISVTabInterface extends ISVBaseInterface {
    void requestDataStart(int req);

    void requestDataEnd();

    void backToTop(boolean animate);
}
