package com.jd.lib.search.accessibility;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;

/**
 * JSON 数据块提取器
 * <p>
 * 职责：
 * - 从 JSON 对象中提取指定字段的子对象
 * - 提取搜索和广告相关的 JSON 块（b_search、b_ads）
 * - 支持调试日志输出
 * </p>
 */
public class JsonBlockExtractor {

    /**
     * 从 JSON 对象中提取指定字段的子对象
     * <p>
     * 如果参数为空，返回 null
     * </p>
     *
     * @param parentJson 父 JSON 对象
     * @param fieldName 要提取的字段名
     * @return 提取到的子对象，不存在时返回 null
     */
    public static JDJSONObject getNestedObject(JDJSONObject parentJson, String fieldName) {
        if (parentJson == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        return parentJson.getJSONObject(fieldName);
    }

    /**
     * 提取搜索和广告相关的 JSON 块
     * <p>
     * 从 JSON 中提取两个特定的数据块：
     * - b_search: 搜索相关数据
     * - b_ads: 广告相关数据
     * </p>
     *
     * @param sourceJson 源 JSON 对象
     * @return 包含 b_search 和 b_ads 块的新 JSON 对象，源对象为 null 时返回 null
     */
    public static JDJSONObject extractSearchAndAdsBlocks(JDJSONObject sourceJson) {
        if (sourceJson == null) {
            return null;
        }

        // For any non-null source the result is never null; it is empty when neither block is a
        // present object.
        JDJSONObject result = new JDJSONObject();

        // 提取 b_search 块
        JDJSONObject bSearch = sourceJson.getJSONObject("b_search");
        if (bSearch != null) {
            result.put("b_search", bSearch);
            // Each block is logged only when Log.D is enabled.
            if (Log.D) {
                Log.d("uet - b_search ", bSearch.toString());
            }
        }

        // 提取 b_ads 块
        JDJSONObject bAds = sourceJson.getJSONObject("b_ads");
        if (bAds != null) {
            result.put("b_ads", bAds);
            if (Log.D) {
                Log.d("uet - b_ads", bAds.toString());
            }
        }

        return result;
    }
}
