/*
 * Contract a search presenter uses to drive its screen: state reset, keyword and tags, a retain
 * flag, and showing results.
 */
package com.jd.lib.search.ui;

import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

public interface SearchView extends IBaseUI {
    public void resetState();
    public String getKeyword();
    public void setRetain(boolean retain);
    public String getPageTag();
    public void showResults(ArrayList arrList, String keyword, String appId, int vertPos);
    public String getCurrentTag();
}
