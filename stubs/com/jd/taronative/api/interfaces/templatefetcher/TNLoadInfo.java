// Stand-in for TaroNative's TNLoadInfo: which card template to load (by template id and file, or by
// bundle id); the file and loading options it is given don't change the plain cards here.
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
    private String bundleId;
    private boolean loadByBundleId;

    public TNLoadInfo templateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public TNLoadInfo fileMd5(String fileMd5) {
        return this;
    }

    public TNLoadInfo fileUrl(String fileUrl) {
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
        return this;
    }

    public TNLoadInfo supportBackup(Boolean support) {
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
