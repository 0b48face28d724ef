package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ship-from filter of the filter panel ("filterAddress" of searchAttr): cities and provinces,
 * several of each selectable up to limit. The request carries the selected ids as cityIds and
 * provinceIds.
 */
public class DispatchFilter implements Serializable {
    /** Default number of selectable entries when the server gives none. */
    private static final int DEFAULT_LIMIT = 5;

    public List<DispatchCityBean> city;
    public List<DispatchProvinceBean> province;
    /** Most entries of one kind that may be selected. */
    public int limit;
    /** The panel's expanded state. */
    public boolean isOpen;

    /** The entries shown while collapsed, and whether more are hidden (see initNexShow). */
    public transient List<DispatchCityBean> nexShowcity;
    public transient List<DispatchProvinceBean> nexShowprovince;
    public transient boolean isCityMore;
    public transient boolean isProvinceMore;

    private transient List<Integer> citySelectedOrders = new ArrayList<>();
    private transient List<Integer> provinceSelectedOrders = new ArrayList<>();

    /** Wires every entry to its position and collects the entries that arrive checked. */
    public void initSelectedOrders() {
        citySelectedOrders = bindAll(city);
        provinceSelectedOrders = bindAll(province);
    }

    /** Keeps the first count entries of each kind for the collapsed view (all when count <= 0). */
    public void initNexShow(int count) {
        isCityMore = city != null && count > 0 && city.size() > count;
        isProvinceMore = province != null && count > 0 && province.size() > count;
        nexShowcity = city == null ? null : new ArrayList<>(isCityMore ? city.subList(0, count) : city);
        nexShowprovince = province == null ? null
                : new ArrayList<>(isProvinceMore ? province.subList(0, count) : province);
    }

    public int getLimit() {
        return limit > 0 ? limit : DEFAULT_LIMIT;
    }

    public int getCitySelectedOrderSize() {
        return citySelectedOrders == null ? 0 : citySelectedOrders.size();
    }

    public int getProvinceSelectedOrderSize() {
        return provinceSelectedOrders == null ? 0 : provinceSelectedOrders.size();
    }

    public List<Integer> getCitySelectedOrderCopy() {
        return citySelectedOrders == null ? new ArrayList<>() : new ArrayList<>(citySelectedOrders);
    }

    public List<Integer> getProvinceSelectedOrderCopy() {
        return provinceSelectedOrders == null ? new ArrayList<>() : new ArrayList<>(provinceSelectedOrders);
    }

    public boolean isCitySelectedOrderContain(int index) {
        return citySelectedOrders != null && citySelectedOrders.contains(index);
    }

    public boolean isProvinceSelectedOrderContain(int index) {
        return provinceSelectedOrders != null && provinceSelectedOrders.contains(index);
    }

    public void clearSelectedCityItem() {
        clear(city, citySelectedOrders);
    }

    public void clearSelectedProvinceItem() {
        clear(province, provinceSelectedOrders);
    }

    /** The ids of the selected cities, comma separated, in selection order ("" for none). */
    public String getCityItemKeys() {
        return join(city, citySelectedOrders, false);
    }

    /** The ids of the selected provinces, comma separated, in selection order ("" for none). */
    public String getProvinceItemKeys() {
        return join(province, provinceSelectedOrders, false);
    }

    /** The names of the selected cities (true) or provinces (false), comma separated. */
    public String getSelectNamesForShow(boolean isCity) {
        return isCity ? join(city, citySelectedOrders, true) : join(province, provinceSelectedOrders, true);
    }

    /** Returns the positions of the entries that arrived checked; the entries keep that list. */
    private static List<Integer> bindAll(List<? extends DispatchProvinceBean> beans) {
        List<Integer> orders = new ArrayList<>();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                DispatchProvinceBean bean = beans.get(i);
                if (bean != null) {
                    bean.bind(i, orders);
                    if (bean.isChecked()) {
                        orders.add(i);
                    }
                }
            }
        }
        return orders;
    }

    private static void clear(List<? extends DispatchProvinceBean> beans, List<Integer> orders) {
        if (beans != null) {
            for (DispatchProvinceBean bean : beans) {
                if (bean != null) {
                    bean.setCheck(false);
                }
            }
        }
        if (orders != null) {
            orders.clear();
        }
    }

    private static String join(List<? extends DispatchProvinceBean> beans, List<Integer> orders, boolean names) {
        if (beans == null || orders == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Integer order : orders) {
            if (order == null || order < 0 || order >= beans.size() || beans.get(order) == null) {
                continue;
            }
            DispatchProvinceBean bean = beans.get(order);
            String value = names ? bean.name : bean.id;
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
