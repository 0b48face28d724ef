/*
 * Backup highlight-keyword answer: error code, interface version, keyword list and the response
 * request id.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

@SuppressWarnings("serial")
public class BackupEntity {
    /**
     * 错误码
     */
    public String code;

    /**
     * 接口版本
     */
    public String apiVersion = "null";
    /**
     * 备用高亮词集合
     */
    public List<String> backupKeywords;

    @Override
    public String toString() {
        // requestId is left out, and an unset apiVersion prints as the text null, its default.
        return "BackupEntity{" + "code='" + code + '\'' + ", apiVersion='" + apiVersion + '\'' + ", backupKeywords="
                + backupKeywords + '}';
    }

    /** X-API-Request-Id header of the response. */
    public String requestId;
}
