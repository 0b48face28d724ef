package com.jd.lib.search.accessibility;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.DateFormatUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.utils.Md5Encrypt;

/**
 * 政府补贴展示频控校验器
 * <p>
 * 用于控制政府补贴标签的展示频率，防止单个用户在一天内对同一 CID 的补贴展示次数过多。
 * 基于本地存储进行持久化，支持跨页面刷新保持频控状态。
 * </p>
 * <p>
 * 工作流程：
 * </p>
 * <ol>
 *   <li>从本地存储加载缓存数据</li>
 *   <li>检查当前日期是否与缓存日期一致，不一致则重置计数</li>
 *   <li>检查总展示次数和指定 CID 的展示次数是否已达上限</li>
 *   <li>满足展示条件时递减计数并更新缓存</li>
 * </ol>
 */
public class SubsidyFrequencyLimiter {

    /**
     * 判断是否允许展示指定 CID 的政府补贴标签
     * <p>
     * 校验逻辑：
     * </p>
     * <ol>
     *   <li>如果用户未登录或 CID 为空，直接返回 true（不限制）</li>
     *   <li>从本地存储读取频控缓存数据，缓存无法解析时返回 true</li>
     *   <li>如果缓存不存在或是新的一天，重置展示计数并创建新缓存</li>
     *   <li>检查总展示次数和该 CID 的展示次数是否还有余量</li>
     *   <li>满足条件时递减计数并持久化，返回 true</li>
     * </ol>
     *
     * @param cid                      商品的 categoryId，用于标识特定的商品类目
     * @param topLimitTotalDay         每天总共可展示的政府补贴次数，字符串类型，例如 "100"
     * @param topLimitTotalNumPerGoods 每天可展示给同一类目商品的政府补贴次数，字符串类型
     *                                 例如 "10" 表示同一类目每天最多展示 10 次
     * @return true 表示可以展示，false 表示已达频控上限
     */
    public static boolean isShowAllowed(String cid, String topLimitTotalDay, String topLimitTotalNumPerGoods) {
        // 参数校验：未登录用户或 CID 为空时直接放行
        String userIdentifier = LoginUserBase.getUserPin();
        // Guests and an empty cid are never limited, and nothing is stored for them.
        boolean isGuest = TextUtils.isEmpty(userIdentifier);
        if (isGuest || TextUtils.isEmpty(cid)) {
            return true;
        }

        // 构造唯一的本地存储 Key：用户 PIN 的 MD5 + 固定后缀
        String frequencyKey = Md5Encrypt.md5(userIdentifier) + "govSubsidyFrequency";

        // 从本地存储加载政府补贴限频信息
        String cachedJson = SearchSpUtil.getString(frequencyKey, "");

        // 缓存不存在，创建新的频控缓存
        if (TextUtils.isEmpty(cachedJson)) {
            // With no record yet, this first show already takes one off each limit.
            return createSubsidyRecord(cid, topLimitTotalDay, topLimitTotalNumPerGoods, frequencyKey);
        }

        JDJSONObject cachedData = SearchDataUtils.parseJsonObject(cachedJson);

        // 缓存无法解析时不限制
        if (cachedData == null) {
            // The stored string is left unchanged here, so later calls for this user take the same
            // path.
            return true;
        }

        // 检查日期是否一致，若不一致则重置计数
        String todayDate = DateFormatUtil.getCurrentDate();
        String recordDate = cachedData.optString("date");
        boolean isSameDay = TextUtils.equals(todayDate, recordDate);

        if (!isSameDay) {
            // 日期不同，创建新的频控缓存（视为今天第一次展示）
            return createSubsidyRecord(cid, topLimitTotalDay, topLimitTotalNumPerGoods, frequencyKey);
        }

        // 日期相同，检查是否在频控范围内
        int remainingTotal = cachedData.optInt("remainingShowNum");
        // A cid already shown today uses its own remaining count. A new cid starts from
        // cidShowNum, the per-cid limit saved when today's record was created. Limits passed in on
        // later same-day calls are ignored. Example with "100" and "10": cid A first gives total
        // 99 and A 9; cid B next gives total 98 and B 9.
        long remainingCidQuota = cachedData.containsKey(cid)
                ? cachedData.optLong(cid)
                : cachedData.optLong("cidShowNum");

        // 任一计数小于等于 0 则不允许展示
        if (remainingTotal <= 0 || remainingCidQuota <= 0) {
            // Nothing is written when the show is refused.
            return false;
        }

        // 递减计数并更新本地缓存
        cachedData.put("remainingShowNum", remainingTotal - 1);
        cachedData.put(cid, remainingCidQuota - 1);
        SearchSpUtil.putString(frequencyKey, cachedData.toJSONString());
        return true;
    }

    /**
     * 创建新的政府补贴频控缓存并标记首次展示
     * <p>
     * 参数校验：任一上限为空时返回 true（不限制）；任一上限不大于 0 时返回 false（不允许展示）。
     * </p>
     * <p>
     * 缓存数据结构：
     * </p>
     * <pre>
     * {
     *   "date": 当前日期,
     *   "cidShowNum": 类目级别的初始上限（字符串）,
     *   "remainingShowNum": 剩余总展示次数（初始值 - 1）,
     *   cid: 该 CID 当前剩余展示次数
     * }
     * </pre>
     *
     * @param cid                      当前商品的 categoryId
     * @param topLimitTotalDay         总展示上限（来自 topLimitTotalDay 字段）
     * @param topLimitTotalNumPerGoods 该 CID 在一天内的展示上限（来自 topLimitTotalNumPerGoods 字段）
     * @param cacheKey                 本地存储 Key
     * @return true 表示允许展示，false 表示参数不合法，不应展示
     */
    private static boolean createSubsidyRecord(String cid, String topLimitTotalDay, String topLimitTotalNumPerGoods, String cacheKey) {
        // 参数校验：为空时不限制，任意一个不大于 0 都不允许展示
        if (TextUtils.isEmpty(topLimitTotalDay) || TextUtils.isEmpty(topLimitTotalNumPerGoods)) {
            // Nothing is stored in this case, so the next call tries to create the record again.
            return true;
        }

        long totalLimit = SearchDataUtils.parseLong(topLimitTotalDay,0L);
        long cidLimit = SearchDataUtils.parseLong(topLimitTotalNumPerGoods,0L);
        // Limits that parse to 0 or below refuse the show without writing a record.
        if (totalLimit <= 0 || cidLimit <= 0) {
            return false;
        }

        // 构建新的频控缓存对象
        JDJSONObject newRecord = new JDJSONObject();
        newRecord.put("date", DateFormatUtil.getCurrentDate());
        // The per-cid limit is stored as the original string and read back later with optLong.
        newRecord.put("cidShowNum", topLimitTotalNumPerGoods);

        // 首次展示，分别将总计数和 CID 计数减 1
        newRecord.put("remainingShowNum", totalLimit - 1);
        newRecord.put(cid, cidLimit - 1);

        // 将新缓存保存到本地存储
        SearchSpUtil.putString(cacheKey, newRecord.toJSONString());

        return true;
    }
}
