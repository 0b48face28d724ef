/*
 * Stand-in for the host's address picker tab (com.weltetia.common.ui.address.entity.TabInfoBean): a
 * tab's name and id (the address service's topArea entries), handed to the picker (which shows no tabs
 * here, so they are not kept).
 */
package com.weltetia.common.ui.address.entity;

public class TabInfoBean {
    public void setName(String name) {
    }

    public void setTabId(String tabId) {
    }
}
