package com.jd.lib.search.core.model.entity.productlist;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of configured filters (e.g. the JD service filters) that share one list of selected
 * positions: each filter's setCheck adds or removes its index there.
 */
public class ConfiguredFilterGroup {
    private List<ConfiguredFilter> configuredFilters;
    private final List<Integer> selectIndexs = new ArrayList<>();

    public List<ConfiguredFilter> getConfiguredFilters() {
        return configuredFilters;
    }

    /** Takes the filters, wires each to its index and this group's selection, and records the checked ones. */
    public void setConfiguredFilters(List<ConfiguredFilter> configuredFilters) {
        this.configuredFilters = configuredFilters;
        selectIndexs.clear();
        if (configuredFilters == null) {
            return;
        }
        for (int i = 0; i < configuredFilters.size(); i++) {
            ConfiguredFilter filter = configuredFilters.get(i);
            if (filter == null) {
                continue;
            }
            filter.setIndex(i);
            filter.setSelectIndexs(selectIndexs);
            if (filter.isChecked() && !selectIndexs.contains(i)) {
                selectIndexs.add(i);
            }
        }
    }

    public List<Integer> getSelectIndexs() {
        return selectIndexs;
    }

    /** Unchecks every filter of the group. */
    public void clearSelectIndexs() {
        if (configuredFilters != null) {
            for (ConfiguredFilter filter : configuredFilters) {
                if (filter != null) {
                    filter.setCheck(false);
                }
            }
        }
        selectIndexs.clear();
    }
}
