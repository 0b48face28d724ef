// Stand-in for the Taro engine's TaroBundleMeta: the description of one Taro bundle (id, version,
// address, page code, signature, regions) and how it may be loaded.
package com.zenvevik.api;

import java.util.ArrayList;
import java.util.List;

public class TaroBundleMeta {
    public enum LoadBundleStrategy {
        LoadSyncWithNoDowngrade
    }

    private final String id;
    private final String version;
    private final String uri;
    private final String pageCode;
    private final String signature;
    private final List<String> regions = new ArrayList<>();

    public TaroBundleMeta(String id, String version, String uri, String pageCode, String signature) {
        this.id = id;
        this.version = version;
        this.uri = uri;
        this.pageCode = pageCode;
        this.signature = signature;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getUri() {
        return uri;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getRegions() {
        return regions;
    }
}
