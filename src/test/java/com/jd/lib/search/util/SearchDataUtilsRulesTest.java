package com.jd.lib.search.util;

import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** How SearchDataUtils reads answer text and numbers that are missing or malformed. */
@RunWith(RobolectricTestRunner.class)
public class SearchDataUtilsRulesTest {

    /** Empty or broken answer text gives null (the callers' "no data" branch), never an exception. */
    @Test
    public void emptyOrBrokenAnswerTextParsesToNull() {
        assertNull(SearchDataUtils.parseObject("", ProductListEntity.class));
        assertNull(SearchDataUtils.parseObject("{\"wareInfo\":[{\"wname\":", ProductListEntity.class));
        assertNull(SearchDataUtils.parseJsonObject("not json"));
        assertNull(SearchDataUtils.parseJsonArray("{\"a\":1}"));
        assertNull(SearchDataUtils.parseList("[{\"wname\":", WareInfoBean.class));
    }

    /** Text that is no number of the type gives the caller's default (sort bodies, prices, counts). */
    @Test
    public void unparsableNumbersGiveTheDefault() {
        assertEquals(-1, SearchDataUtils.parseInt(-1, "2147483648"));
        assertEquals(-1, SearchDataUtils.parseInt(-1, "综合"));
        assertEquals(7L, SearchDataUtils.parseLong("1.5", 7L));
        assertEquals(-1d, SearchDataUtils.parseDouble("   "), 0d);
        assertEquals(12.5d, SearchDataUtils.parseDouble(" 12.5 "), 0d);
    }
}
