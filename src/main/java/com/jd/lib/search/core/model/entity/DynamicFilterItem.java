/*
 * Holds one dynamic filter group and tracks its checked options in selectedOrders, a list of
 * option positions. init hands that list to every DynamicFilterChild, so each child's setChecked
 * updates it through SelectOrders.update. Call init after the object is built or deserialized and
 * before any selection method, because the children only reach the list once wired. The string
 * getters turn the list into a 1-based order code and the joined option names.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchPageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dynamic filter of the panel (filterPanelItems[]): its name, options and the positions of
 * the checked options.
 */
public class DynamicFilterItem implements Serializable {
    public String exportedName;
    public String serviceId;
    public String subTitle;
    public String expandExplain;
    public String nexpandType;
    public String filterDisTranslate;
    public JDJSONObject bSearch;
    /**
     * Starts at 5 when nothing else sets it.
     */
    public int limit = 5;
    public List<DynamicFilterChild> items;
    public transient boolean mIsOpen;

    private transient int closeLines;
    private transient List<Integer> selectedOrders = new ArrayList<>();

    /** Wires the options to the selected positions and records the ones checked already. */
    public void init() {
        // Java deserialization leaves transient fields null and skips this class's field
        // initializers, so the list is rebuilt before the children share it.
        if (selectedOrders == null) {
            selectedOrders = new ArrayList<>();
        }
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DynamicFilterChild child = items.get(i);
            if (child == null) {
                continue;
            }
            child.setselectOrders(selectedOrders);
            child.setIndex(i);
            if (child.isChecked()) {
                if (!selectedOrders.contains(i)) {
                    selectedOrders.add(i);
                }
            } else {
                // The cast to Integer makes remove drop the value i; remove(int) would drop the
                // element at position i instead.
                selectedOrders.remove((Integer) i);
            }
        }
    }

    public void clearSelectOrders() {
        if (selectedOrders != null) {
            selectedOrders.clear();
        }
    }

    public void clearSelectedItem() {
        if (selectedOrders == null || items == null) {
            return;
        }
        // Walks a copy because setChecked passes each change to SelectOrders.update on this same
        // list.
        for (Integer i : new ArrayList<>(selectedOrders)) {
            if (i != null && i >= 0 && i < items.size() && items.get(i) != null) {
                items.get(i).setChecked(false);
            }
        }
    }

    public int getSelectedOrdersSize() {
        return selectedOrders == null ? 0 : selectedOrders.size();
    }

    /** The checked positions 1-based, joined with "#"; null without any. */
    public String getselectedOrdersString() {
        if (selectedOrders == null || selectedOrders.isEmpty()) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (Integer i : selectedOrders) {
            if (result.length() > 0) {
                result.append('#');
            }
            // Positions are 0-based in the list, so selected [0, 3] yields "1#4". The order is
            // selection order unless getItemNamesForShow has already sorted the list.
            result.append(i + 1);
        }
        return result.toString();
    }

    /** Names of the checked options in list order, joined with ",". */
    public String getItemNamesForShow() {
        if (selectedOrders == null || items == null) {
            return "";
        }
        // Sorts the shared list in place, so the children and later getselectedOrdersString calls
        // see list order from then on.
        Collections.sort(selectedOrders);
        StringBuilder names = new StringBuilder();
        for (Integer i : selectedOrders) {
            if (i != null && i >= 0 && i < items.size() && items.get(i) != null) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(items.get(i).showName);
            }
        }
        return names.toString();
    }

    public int getCloseLines() {
        return closeLines;
    }

    public void setCloseLines(int closeLines) {
        this.closeLines = closeLines;
    }

    /** Names stay untranslated when the server says so, except in Chinese. */
    public boolean isFilterDisTranslate() {
        if (SearchPageUtils.isChineseLanguage()) {
            // In Chinese the names are always translated, whatever filterDisTranslate says.
            return false;
        }
        return TextUtils.equals("1", filterDisTranslate);
    }
}
