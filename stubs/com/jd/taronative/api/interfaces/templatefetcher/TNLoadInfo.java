// Stand-in for TaroNative's TNLoadInfo: which card template to load (by template id and file, or by
// bundle id), with the loading options.
package com.jd.taronative.api.interfaces.templatefetcher;

public class TNLoadInfo {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public TNLoadInfo create() {
            return new TNLoadInfo();
        }
    }

    private String templateId;
    private String fileMd5;
    private String fileUrl;
    private String bundleId;
    private boolean loadByBundleId;
    private Boolean supportLowerVersion;
    private Boolean supportBackup;

    public TNLoadInfo templateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public TNLoadInfo fileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    public TNLoadInfo fileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public TNLoadInfo bundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public TNLoadInfo loadByBundleId(boolean loadByBundleId) {
        this.loadByBundleId = loadByBundleId;
        return this;
    }

    public TNLoadInfo supportLowerVersion(Boolean support) {
        this.supportLowerVersion = support;
        return this;
    }

    public TNLoadInfo supportBackup(Boolean support) {
        this.supportBackup = support;
        return this;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public boolean isLoadByBundleId() {
        return loadByBundleId;
    }
}
