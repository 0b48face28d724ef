/*
 * Stand-in for the host's feed page settings (com.weltetia.common.feedContainer.JDFeedPageConfig):
 * pull to refresh on or off, the TaroNative module and page name, the page template and a skeleton
 * (placeholder) description shown before the first answer.
 */
package com.weltetia.common.feedContainer;

import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;

public class JDFeedPageConfig {
    public boolean enablePullToRefresh = true;
    private String tnModule;
    private String pageName;
    private TNLoadInfo pageTnLoadInfo;
    private String skeleton;

    public void setTnModule(String tnModule) {
        this.tnModule = tnModule;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageTnLoadInfo(TNLoadInfo loadInfo) {
        this.pageTnLoadInfo = loadInfo;
    }

    public void setSkeleton(String skeleton) {
        this.skeleton = skeleton;
    }

    String getTnModule() {
        return tnModule;
    }

    String getPageName() {
        return pageName;
    }

    TNLoadInfo getPageTnLoadInfo() {
        return pageTnLoadInfo;
    }

    String getSkeleton() {
        return skeleton;
    }
}
