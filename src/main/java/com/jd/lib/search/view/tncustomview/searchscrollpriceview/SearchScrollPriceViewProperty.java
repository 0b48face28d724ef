/*
 * Parses the TN JSON for the price component into a typed attributes object and an events object.
 * It overrides the base class's per-key hooks and handles only attribute key 36 and event key 37.
 * Each of these holds a nested JSON object whose entries are copied into a map, then matched by
 * name onto fields of SearchScrollPriceViewAttrs or SearchScrollPriceViewEvents. customAttributes
 * and customEvents supply the empty objects those fields are written into. Parse failures are
 * caught and leave the objects as they were.
 */
package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import com.jd.lib.search.util.SearchDataUtils;
import com.jd.silk.base.attribute.BaseViewProperty;
import com.jd.silk.base.attribute.BaseViewStyles;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SearchScrollPriceViewProperty extends BaseViewProperty<BaseViewStyles, SearchScrollPriceViewAttrs, SearchScrollPriceViewEvents> {
    public static final int DEFAULT_VALUE = 0;

    public SearchScrollPriceViewProperty(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseAttributes(SearchScrollPriceViewAttrs attrs, int key, Object value) {
        // The value may be a String or another object; non-strings go through String.valueOf
        // before JSON parsing. A null value or malformed text ends in the catch, and attrs stay
        // untouched.
        if (key == 36) {
            {
                try {
                    String json = "";
                    if (value instanceof String) {
                        json = (String) value;
                    } else if (value != null) {
                        json = String.valueOf(value);
                    }
                    Map<String, Object> data = parseJSON2CustomAttr(new JSONObject(json));
                    parseAttrs(data, attrs);
                } catch (Exception e) {

                }

            }
        }
    }

    @Override
    protected void parseEvents(SearchScrollPriceViewEvents events, int key, Object value) {
        if (key == 37) {
            try {
                // Unlike attributes, the event value must already be a JSONObject; anything else
                // fails the cast and is swallowed by the catch.
                Map<String, Long> data = parseJSON2CustomEvents((JSONObject) value);
                parseEvents(data, events);
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected SearchScrollPriceViewAttrs customAttributes() {
        return new SearchScrollPriceViewAttrs();
    }

    @Override
    protected SearchScrollPriceViewEvents customEvents() {
        return new SearchScrollPriceViewEvents();
    }

    /**
     * Copies recognised keys onto attrs, skipping unknown keys and null map values; later keys
     * overwrite nothing, since each key appears once in the map.
     */
    private void parseAttrs(Map<String, Object> stringObjectMap, SearchScrollPriceViewAttrs searchScrollPriceViewAttrs) {
        if (stringObjectMap == null || stringObjectMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
            String attributeCode = entry.getKey();
            Object value = entry.getValue();
            if (null == value) {
                continue;
            }
            switch (attributeCode) {
                case "jd_price":
                    searchScrollPriceViewAttrs.jdPrice = value.toString();
                    break;
                case "price_data":
                    // Whatever type price_data arrives as, its text form is handed to parseList,
                    // which yields the PriceInfoBean list that the view requires before it
                    // renders.
                    searchScrollPriceViewAttrs.renewVersionPrice = SearchDataUtils.parseList(value.toString(), PriceInfoBean.class);
                    break;
                case "remove_zero":
                    searchScrollPriceViewAttrs.priceRemoveZeroAndAddSignStatus = value.toString();
                    break;
                case "max_show_width":
                    // Example: 12.7 or "12.7" floors to 12 dp, which dip2px then converts to
                    // pixels.
                    int width = getInt(value, DEFAULT_VALUE);
                    searchScrollPriceViewAttrs.priceMaxWidth = DPIUtil.dip2px(width);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only size-finish and finish-scroll are recognised. Each value is the script code that
     * SearchTNScrollPriceView later posts the matching event to.
     */
    private void parseEvents(Map<String, Long> stringObjectMap, SearchScrollPriceViewEvents searchScrollPriceViewEvents) {
        if (stringObjectMap == null || stringObjectMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Long> entry : stringObjectMap.entrySet()) {
            String key = entry.getKey();
            Long value = entry.getValue();
            if (key.equals("size-finish")) {
                searchScrollPriceViewEvents.onPriceViewSizeChange = value;
            } else if (key.equals("finish-scroll")) {
                searchScrollPriceViewEvents.onMainPriceWidthChange = value;
            }
        }


    }

    /**
     * Floors strings, Doubles and Floats toward negative infinity, so -2.5 gives -3. An Integer
     * passes through unchanged, and any other type, Long included, returns defaultValue. Strings
     * go through SearchDataUtils.parseFloat with defaultValue as its fallback.
     */
    public int getInt(Object object, int defaultValue) {
        if (object instanceof String) {
            return (int) Math.floor(SearchDataUtils.parseFloat((String) object, defaultValue));
        } else if (object instanceof Double) {
            return (int) Math.floor((double) object);
        } else if (object instanceof Float) {
            return (int) Math.floor((float) object);
        } else if (object instanceof Integer) {
            return (int) object;
        }
        return defaultValue;
    }

    private Map<String, Long> parseJSON2CustomEvents(JSONObject event) {
        Map<String, Long> customEvents = new HashMap<>();
        if (event == null) {
            return customEvents;
        }

        Iterator<String> keys = event.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optLong yields 0 when the value is neither a number nor a numeric string, so such an
            // event still gets an entry, with code 0.
            long scriptCode = event.optLong(key);
            customEvents.put(key, scriptCode);
        }
        return customEvents;
    }


    private Map<String, Object> parseJSON2CustomAttr(JSONObject jsonObject) {
        Map<String, Object> customAttr = new HashMap<>();
        if (jsonObject == null) {
            return customAttr;
        }

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps each value's JSON type (String, Number, JSONArray, nested JSONObject),
            // which parseAttrs and getInt then branch on.
            Object value = jsonObject.opt(key);
            customAttr.put(key, value);
        }

        return customAttr;
    }


}
