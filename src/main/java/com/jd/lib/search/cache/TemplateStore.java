/*
 * Process-wide holder for the product template and the navigation string, each kept in memory and
 * mirrored into SearchSpUtil storage through tasks posted to ThreadManager's light pool.
 * Navigation writes update the memory cache first and persist later. Navigation reads try memory,
 * then storage. Template reads always go to storage through loadTemplate, which also refreshes the
 * version.
 */
package com.jd.lib.search.cache;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchSpUtil;
import com.weltetia.sdk.threadpool.ThreadManager;

/**
 * 模板数据存储类
 * 负责模板数据的内存缓存和持久化存储
 * 提供统一的模板数据访问接口
 */
public class TemplateStore {

    /**
     * 内存缓存对象
     * 用于存储导航数据的快速访问
     */
    private JDJSONObject memoryCache = new JDJSONObject();

    /**
     * 当前版本号
     * 用于标识模板数据的版本
     */
    private String version;

    /**
     * 当前模板数据
     * 缓存当前使用的模板信息
     */
    private JDJSONObject template;

    /**
     * 获取内存缓存对象
     * 如果缓存对象为空则创建新的缓存对象
     *
     * @return JDJSONObject 内存缓存对象
     */
    private JDJSONObject getMemoryCache() {
        if (memoryCache == null)
            memoryCache = new JDJSONObject();
        return memoryCache;
    }

    /**
     * 获取TemplateStore单例实例
     * 提供全局唯一的模板存储访问点
     *
     * @return TemplateStore 模板存储单例实例
     */
    public static TemplateStore getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 获取导航数据
     * 优先从内存缓存获取,如果内存中没有则从持久化存储获取
     * 如果两个地方都没有数据返回null
     *
     * @return 导航数据字符串，如果不存在返回null
     */
    public final String getNavigation() {
        if (TextUtils.isEmpty("searchProductListNav")) return null;
        // 从内存缓存中获取导航数据
        if (getMemoryCache().containsKey("searchProductListNav"))
            return getMemoryCache().optString("searchProductListNav");
        // 从持久化存储中获取导航数据
        String nav = SearchSpUtil.getString3("searchProductListNav", "");
        // An empty stored value is not cached, so every later call reads storage again until a
        // navigation is saved.
        if (TextUtils.isEmpty(nav)) return null;
        // 将导航数据存入内存缓存
        getMemoryCache().put("searchProductListNav", nav);
        return nav;
    }

    /**
     * 清除导航数据
     * 异步删除持久化存储中的导航数据，并清空内存缓存中的导航数据
     */
    public final void clearNavigation() {
        if (TextUtils.isEmpty("searchProductListNav")) return;
        // Memory is cleared immediately, and ClearNavTask removes the stored copy later on the
        // light pool.
        getMemoryCache().remove("searchProductListNav");
        ThreadManager.light().post(new ClearNavTask());
    }

    /**
     * 保存导航数据
     * 将导航数据保存到内存缓存，并异步保存到持久化存储
     *
     * @param nav 导航数据字符串
     */
    public final void saveNavigation(String nav) {
        // An empty nav is ignored and the previous value stays in place.
        if (TextUtils.isEmpty("searchProductListNav") || TextUtils.isEmpty(nav)) return;
        getMemoryCache().put("searchProductListNav", nav);
        ThreadManager.light().post(new PersistTask(nav, 1));
    }

    /**
     * 保存模板数据
     * 将模板数据保存到内存，并异步保存到持久化存储
     *
     * @param json 模板数据的JSON对象
     */
    public final void saveTemplate(JDJSONObject json) {
        if (TextUtils.isEmpty("search_product_template")) return;
        // The in-memory template is replaced at once, and a mode-0 PersistTask writes the stored
        // string later.
        template = json;
        ThreadManager.light().post(new PersistTask(json, 0));
    }

    /**
     * 从持久化存储中读取模板数据
     * 将读取到的模板数据缓存到内存中
     *
     * @return 模板数据的JSON对象
     */
    public final JDJSONObject loadTemplate() {
        final String template = SearchSpUtil.getString3("search_product_template", "");
        if (TextUtils.isEmpty(template))
            return null;
        this.template = JDJSON.parseObject(template);
        if (this.template == null)
            return null;
        // A template without "version" sets the version to the empty string, so the next
        // getVersion call loads from storage again.
        version = this.template.optString("version", "");
        return this.template;
    }

    /**
     * 设置模板版本号
     * 用于模板更新时的版本记录
     *
     * @param version 模板版本号
     */
    public final void setVersion(String version) {
        if (TextUtils.isEmpty(version)) return;
        this.version = version;
    }

    /**
     * 获取模板版本号
     * 如果版本号为空则从持久化存储中读取
     *
     * @return 模板版本号
     */
    public final String getVersion() {
        // If storage holds no template, the version keeps its empty or null value and is returned
        // as it is.
        if (TextUtils.isEmpty(version)) loadTemplate();
        return version;
    }

    /**
     * 静态内部类实现单例模式
     */
    static final class SingletonHolder {
        // 单例实例对象
        private static final TemplateStore INSTANCE = new TemplateStore();

        /**
         * 获取单例实例
         *
         * @return TemplateStore 单例实例
         */
        static TemplateStore getInstance() {
            return INSTANCE;
        }
    }
}
