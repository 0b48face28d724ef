/*
 * Stand-in for the host's shared search state (com.weltetia.common.search.SingletonState): the
 * address "where" saved at a moment, the return parameters, and a few flags, kept in memory.
 */
package com.weltetia.common.search;

import com.weltetia.common.utils.AddressUtil;

import org.json.JSONObject;

public class SingletonState {
    private static final SingletonState INSTANCE = new SingletonState();

    public boolean useAddressGlobal;
    public long timesTamp;
    private final JSONObject refParams = new JSONObject();
    private String addressGlobalWhere = "";
    private boolean homeDetailOperation;
    private String searchGlobalStyle = "unknown";

    public static SingletonState getInstance() {
        return INSTANCE;
    }

    public void setUseAddressGlobal(boolean useAddressGlobal) {
        this.useAddressGlobal = useAddressGlobal;
    }

    /** Parameters that a page hands back to the search page (filled by the callers). */
    public JSONObject getRefParams() {
        return refParams;
    }

    public void saveAddressGlobal_where() {
        addressGlobalWhere = AddressUtil.getAddressGlobal().getWhere();
    }

    public String getAddressGlobal_where() {
        return addressGlobalWhere;
    }

    public void setHomeDetailOperation() {
        homeDetailOperation = true;
    }

    public boolean getHomeDetailOperation() {
        return homeDetailOperation;
    }

    public String getSearchGlobalStyle() {
        return searchGlobalStyle;
    }

    public void setSearchGlobalStyle(String style) {
        this.searchGlobalStyle = style;
    }
}
