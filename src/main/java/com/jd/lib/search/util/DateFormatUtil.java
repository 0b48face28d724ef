/*
 * Formats the current date as a yyyy-MM-dd string with a per-thread SimpleDateFormat held in a
 * ThreadLocal, since SimpleDateFormat keeps mutable state and one instance must not be used by
 * several threads at once.
 */
package com.jd.lib.search.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 *
 * 专门用于处理日期的格式化操作
 *
 */
public class  DateFormatUtil {
    public static final int FLAG_NONE = 0;
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT =
        new ThreadLocal() {
            protected final Object initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };

    /**
     * 获取当前日期，格式为 yyyy-MM-dd
     *
     * @return 格式化后的当前日期字符串
     */
    public static String getCurrentDate() {
        return DATE_FORMAT.get().format(new Date());
    }
}
