/*
 * Serves the Taro page's data requests for a SearchPageTaroFragment by delegating to the callback
 * the fragment holds. Search results, keyboard hiding and basic callbacks go to that callback when
 * one is set; otherwise the JSON methods return an empty object and hiding does nothing. Initial
 * props come straight from the fragment.
 */
package com.jd.lib.search.view.taro;

import org.json.JSONObject;

final class TaroDataProvider implements SearchPageTaroFragment.SearchDataCallback {
    final SearchPageTaroFragment fragment;

    TaroDataProvider(SearchPageTaroFragment searchPageTaroFragment) {
        this.fragment = searchPageTaroFragment;
    }

    @Override
    public final JSONObject fetchSearchResult(String str) {
        SearchPageTaroFragment searchPageTaroFragment = this.fragment;
        // The callback is read from the fragment on every call, so a callback set or cleared later
        // takes effect on the next request.
        if (SearchPageTaroFragment.getCallback(searchPageTaroFragment) != null) {
            return SearchPageTaroFragment.getCallback(searchPageTaroFragment).fetchSearchResult(str);
        }
        // With no callback, the caller gets an empty object rather than null.
        return new JSONObject();
    }

    @Override
    public final void hideKeyboardCallback() {
        SearchPageTaroFragment searchPageTaroFragment = this.fragment;
        if (SearchPageTaroFragment.getCallback(searchPageTaroFragment) != null) {
            SearchPageTaroFragment.getCallback(searchPageTaroFragment).hideKeyboardCallback();
        }
    }

    @Override
    public final JSONObject handleBasicCallback(JSONObject jSONObject) {
        SearchPageTaroFragment searchPageTaroFragment = this.fragment;
        if (SearchPageTaroFragment.getCallback(searchPageTaroFragment) != null) {
            return SearchPageTaroFragment.getCallback(searchPageTaroFragment).handleBasicCallback(jSONObject);
        }
        return new JSONObject();
    }

    @Override
    public final JSONObject getData() {
        return SearchPageTaroFragment.getInitProps(this.fragment);
    }
}
