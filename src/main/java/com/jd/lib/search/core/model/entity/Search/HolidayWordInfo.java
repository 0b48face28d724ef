/*
 * Loads holiday keyword icons: generateHolidayWordInfo parses the JSON stored under
 * "searchHolidayWord" through SearchSpUtil, and generateHolidayWordMap flattens its dic list into
 * a map from keyword to icon.
 */
package com.jd.lib.search.core.model.entity.Search;

import android.text.TextUtils;

import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchSpUtil;

import java.util.HashMap;
import java.util.List;

public class HolidayWordInfo {

    public String ver;

    public List<HolidayWord> dic;

    public class HolidayWord {
        public String keys = "";
        public String icon;
    }

    /**
     * Returns null when nothing is stored, when dic is empty, or when anything throws; entries
     * flagged by hasEmptyArg are skipped.
     */
    public static HashMap<String, String> generateHolidayWordMap() {
        try {
            HolidayWordInfo info = generateHolidayWordInfo();
            if (info == null || !SearchDataUtils.isNotEmptyList(info.dic)) {
                return null;
            }
            HashMap<String, String> holidyDicArray = new HashMap<>(16);
            for (HolidayWordInfo.HolidayWord holidyWord : info.dic) {
                if (SearchDataUtils.hasEmptyArg(holidyWord.keys, holidyWord.icon)) {
                    continue;
                }
                // Keys are comma-separated: keys "a,b" with icon X map both a and b to X, and a
                // keyword repeated in a later entry takes that entry's icon.
                for (String keyword : holidyWord.keys.split(",")) {
                    holidyDicArray.put(keyword, holidyWord.icon);
                }
            }
            return holidyDicArray;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static HolidayWordInfo generateHolidayWordInfo() {
        String jsonStr = SearchSpUtil.getString3("searchHolidayWord", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            return SearchDataUtils.parseObject(jsonStr, HolidayWordInfo.class);
        }
        return null;
    }
}
