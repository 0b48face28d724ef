/*
 * Holds the price-range filter: the suggested ranges with their share percentages from the server,
 * plus the minimum and maximum price chosen by the user. The constructor fills valueList,
 * rateList, priceDates and the tracking array of "range#percent" strings. setMinPrice, setMaxPrice
 * and setSelectIndex keep selectIndex in step with the chosen prices by matching them against the
 * range texts. getPriceFilter builds the display text, getPriceFilterMta builds the tracking
 * value, and changeMinAndMaxPrice swaps a reversed pair.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.R;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.sdk.oklog.OKLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PriceFilter implements Serializable {
    //记录选择了哪个区间
    private int selectIndex = -1;
    private String minPrice;
    private String maxPrice;

    //服务Id
    public String serviceId;

    /**
     * Parallel arrays with one entry per priceData item: the range text such as "100-200" and its
     * percent.
     */
    private String[] valueList;
    private String[] rateList;

    //价格搜索区间出现MTA所需的Json数组对象
    private transient JSONArray detailMtaList = new JSONArray();
    private List<PriceDate> priceDates;

    public String exportedName;

    //价格筛选项显示名称
    public String filterName;

    public String type;

    public int photoIndexMta;
    private String name;

    /**
     * An exception on one priceData item stops the loop and leaves that slot and later slots null;
     * an exception anywhere else ends construction with whatever was already set. min is set
     * before max, so the range match in setMaxPrice sees both values.
     */
    public PriceFilter(JDJSONObject priceFilter) {
        try {
            filterName = StringUtil.getString(R.string.StringUtil_search_filter_price);
            serviceId = priceFilter.optString("serviceId");

            JDJSONArray priceData = priceFilter.optJSONArray("priceData");
            if (priceData != null) {
                int length = priceData.size();
                valueList = new String[length];
                rateList = new String[length];
                priceDates = SearchDataUtils.parseList(priceData.toString(), PriceDate.class);
                for(int i = 0; i < length; i++) {
                    try {
                        JDJSONObject jsonObject = priceData.getJSONObject(i);
                        valueList[i] = jsonObject.optString("priceRange");
                        rateList[i] = jsonObject.optString("percent");
                        getDetailMtaList().put(valueList[i] + "#" + rateList[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
            setMinPrice(priceFilter.optString("min"));
            setMaxPrice(priceFilter.optString("max"));
            name = priceFilter.optString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * detailMtaList is transient, so after deserialization it is null and is rebuilt here from the
     * two arrays, stopping at the first index where either entry is null. During the constructor
     * it already exists, and entries are appended in order.
     */
    public JSONArray getDetailMtaList() {
        if (detailMtaList == null) {
            detailMtaList = new JSONArray();
            for (int i = 0; valueList != null && rateList != null && i < valueList.length && i < rateList.length
                    && valueList[i] != null && rateList[i] != null; i++) {
                detailMtaList.put(valueList[i] + "#" + rateList[i]);
            }
        }
        return detailMtaList;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    /**
     * Strips a leading ¥ or ￥ and writes the stripped text back to the field, so this getter also
     * changes state.
     */
    public String getMinPrice() {
        if (!TextUtils.isEmpty(minPrice) && (minPrice.startsWith("¥") || minPrice.startsWith("￥"))) {
            minPrice = minPrice.substring(1);
        }
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public List<PriceDate> getPriceDates() {
        if (priceDates == null) {
            priceDates = new ArrayList<>();
        }
        return priceDates;
    }

    /**
     * With both prices the text is "¥" followed by the formatted min and max joined by "-". With
     * only a minimum it appends "以上"; with only a maximum it starts from 0. With neither it
     * returns "" without the ¥.
     */
    public String getPriceFilter() {
        StringBuilder stringBuilder = new StringBuilder("¥");
        if (!TextUtils.isEmpty(getMaxPrice()) && !TextUtils.isEmpty(getMinPrice())) {
            stringBuilder.append(SearchDataUtils.formatCount(getMinPrice()) + "-" + SearchDataUtils.formatCount(getMaxPrice()));
        } else if (!TextUtils.isEmpty(getMinPrice())) {
            stringBuilder.append(SearchDataUtils.formatCount(getMinPrice()) + "以上");
        } else if (!TextUtils.isEmpty(getMaxPrice())) {
            stringBuilder.append("0-" + SearchDataUtils.formatCount(getMaxPrice()));
        } else {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * With a selected range the value is that range's "range#percent" entry, or "-100" when the
     * index is past the list or the entry is not a string. With typed prices it is "min-max",
     * "min--100" for a minimum only, "0-max" for a maximum only, or "" for neither.
     */
    public String getPriceFilterMta() {
        if (selectIndex != -1) {
            try {
                if (selectIndex < getDetailMtaList().length()) {
                    if(getDetailMtaList().opt(selectIndex) instanceof String) {
                        return (String)getDetailMtaList().opt(selectIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "-100";
        } else {
            if (!TextUtils.isEmpty(getMaxPrice()) && !TextUtils.isEmpty(getMinPrice())) {
                return SearchDataUtils.formatCount(getMinPrice()) + "-" + SearchDataUtils.formatCount(getMaxPrice());
            } else if (!TextUtils.isEmpty(getMinPrice())) {
                return SearchDataUtils.formatCount(getMinPrice()) + "--100";
            } else if (!TextUtils.isEmpty(getMaxPrice())) {
                return "0-" + SearchDataUtils.formatCount(getMaxPrice());
            } else {
                return "";
            }
        }
    }

    public String[] getRateList() {
        if (rateList == null) {
            return new String[0];
        } else {
            return rateList;
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String[] getValueList() {
        if (valueList == null) {
            return new String[0];
        } else {
            return valueList;
        }
    }

    /**
     * The range row is shown only with at least three ranges whose first three percents are all
     * non-empty.
     */
    public boolean isPriceShouldShow() {
        return getValueList().length >= 3 && rateList != null && rateList.length >= 3 && !TextUtils.isEmpty(rateList[0]) && !TextUtils.isEmpty(rateList[1]) && !TextUtils.isEmpty(rateList[2]);
    }

    /**
     * Clears the fields directly, without the range matching that the setters do.
     */
    public void resetPrice() {
        minPrice = "";
        maxPrice = "";
        selectIndex = -1;
    }

    /**
     * Non-empty input is stored as the text of the int from parseInt, with 0 as the fallback; the
     * leading 0 + is integer addition. selectIndex is then reset and set to the last range whose
     * bounds match the current minPrice field and the max as passed, because the loop does not
     * stop at the first match.
     */
    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;

        if (!TextUtils.isEmpty(maxPrice)) {
            this.maxPrice = 0 + SearchDataUtils.parseInt(0, maxPrice) + "";
        }

        selectIndex = -1;
        if (valueList != null) {
            for (int i = 0; i < valueList.length; i++) {
                if (TextUtils.equals(minPrice, parseMinPriceText(valueList[i]))
                        && TextUtils.equals(maxPrice, parseMaxPriceText(valueList[i]))) {
                    selectIndex = i;
                }
            }
        }
    }

    /**
     * After a leading currency sign is stripped, the range match compares this input text, not the
     * parsed field, with each range's lower bound, together with the current maxPrice field.
     */
    public void setMinPrice(String minPrice) {
        if (!TextUtils.isEmpty(minPrice) && (minPrice.startsWith("¥")
                || minPrice.startsWith("￥"))) {
            minPrice = minPrice.substring(1);
        }

        this.minPrice = minPrice;

        if (!TextUtils.isEmpty(minPrice)) {
            this.minPrice = 0 + SearchDataUtils.parseInt(0, minPrice) + "";
        }

        selectIndex = -1;
        if (valueList != null) {
            for (int i = 0; i < valueList.length; i++) {
                if (TextUtils.equals(minPrice, parseMinPriceText(valueList[i]))
                        && TextUtils.equals(maxPrice, parseMaxPriceText(valueList[i]))) {
                    selectIndex = i;
                }
            }
        }
    }

    /**
     * -1 clears both prices, and a valid index copies that range's bounds, e.g. "100-200" gives
     * min "100" and max "200". An index past the list is stored while the prices stay as they
     * were.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        if (selectIndex == -1) {
            minPrice = maxPrice = "";
        } else if (valueList != null && valueList.length > selectIndex) {
            String value = valueList[selectIndex];
            maxPrice = parseMaxPriceText(value);
            minPrice = parseMinPriceText(value);
        }
    }


    /**
     * Returns the text after the first "-", or "" when there is none: "100-200" gives "200" and
     * "1000" gives "".
     */
    private String parseMaxPriceText(String priceText) {
        String maxPriceTemp = "";
        if (!TextUtils.isEmpty(priceText)) {
            String[] prices = priceText.split("-");
            if (prices.length > 1) {
                maxPriceTemp = prices[1];
            }
        }
        return maxPriceTemp;
    }

    /**
     * Returns the text before the first "-" after dropping a leading currency sign: "¥100-200"
     * gives "100".
     */
    private String parseMinPriceText(String priceText) {
        String minPriceTemp = "";
        if (TextUtils.isEmpty(priceText)) {
            return minPriceTemp;
        }

        String tempPriceText;
        if (priceText.startsWith("¥") || priceText.startsWith("￥")) {
            tempPriceText = priceText.substring(1);
        } else {
            tempPriceText = priceText;
        }

        String[] prices = tempPriceText.split("-");
        if (prices.length > 0) {
            minPriceTemp = prices[0];
        }

        return minPriceTemp;
    }


    /**
     * Swaps a reversed pair. Example: for min "500" and max "100", setMaxPrice("500") runs while
     * min is still "500", then setMinPrice("100"), so the range match after the second call sees
     * the final pair. Non-numeric text throws in parseLong and is caught.
     */
    public void changeMinAndMaxPrice() {
        try {
            if (TextUtils.isEmpty(maxPrice) || TextUtils.isEmpty(minPrice)) {
                return;
            }
            long min = Long.parseLong(minPrice);
            long max = Long.parseLong(maxPrice);
            if (min > max) {
                setMaxPrice(minPrice);
                setMinPrice(max + "");
            }
        } catch (Exception e) {
            if (OKLog.D) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Bounds of one priceData item, filled through SearchDataUtils.parseList in the PriceFilter
     * constructor.
     */
    public static class PriceDate implements Serializable {
        public String min;
        public String max;
    }
}
