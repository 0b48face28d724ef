/*
 * Passes calls from the Taro search fragment back to its owning TaroSearchPage. Each call is
 * answered with a small JSON object whose "result" is "1" on success and "0" for an empty script.
 */
package com.jd.lib.search.taro;

import android.text.TextUtils;

import com.jd.lib.search.view.taro.SearchPageTaroFragment;

import org.json.JSONObject;

/**
 * 跳转Taro搜索页时的回调
 */
final class TaroCallback implements SearchPageTaroFragment.SearchDataCallback {

    final TaroSearchPage owner;

    TaroCallback(TaroSearchPage owner) {
        this.owner = owner;
    }

    @Override
    public JSONObject getData() {
        return null;
    }

    @Override
    public JSONObject fetchSearchResult(String jsScript) {
        JSONObject callBackJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(jsScript)) {
                // Starts the B-side search on the owner's view model with an empty second
                // argument. If anything throws, the exception is swallowed and the returned object
                // has no result key.
                TaroSearchPage.getViewModel(owner).startBSideSearch(jsScript,"");
                callBackJson.put("result", "1");
            } else {
                callBackJson.put("result", "0");
            }
        } catch (Exception ignored) {
        }

        return callBackJson;
    }

    @Override
    public JSONObject handleBasicCallback(JSONObject jsScript) {
        JSONObject json = new JSONObject();
        try {
            TaroSearchPage.getActivity(owner).onJsonResult(jsScript);
            json.put("result", "1");
        } catch (Exception ignored) {
        }

        return json;
    }

    @Override
    public void hideKeyboardCallback() {
        owner.hideKeyboard();
    }

}
