/*
 * Null-object SearchView in which every void method ignores its call. getKeyword and getPageTag
 * return null, getCurrentTag returns an empty string, and isRetain returns false. Callers
 * therefore have to handle both null and empty values.
 */
package com.jd.lib.search.ui;

import java.util.ArrayList;

public class NullSearchView implements SearchView {
    @Override
    public final void resetState() {

    }

    @Override
    public final String getKeyword() {
        return null;
    }

    @Override
    public final void setRetain(boolean retain) {

    }

    @Override
    public final String getPageTag() {
        return null;
    }

    @Override
    public final void showResults(ArrayList arrList, String keyword, String appId, int vertPos) {

    }

    @Override
    public final void hideProgress() {

    }

    public final boolean isRetain() {
        return false;
    }
    @Override
    public final String getCurrentTag() {
        return "";
    }

    @Override
    public final void showProgress() {

    }

    public final void showToast(String string) {

    }
}
