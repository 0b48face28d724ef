/*
 * Stand-in for the host's address picker tab (com.weltetia.common.ui.address.entity.TabInfoBean): a
 * tab's name and id (the address service's topArea entries), handed to the picker.
 */
package com.weltetia.common.ui.address.entity;

public class TabInfoBean {
    private String name;
    private String tabId;

    public void setName(String name) {
        this.name = name;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
