/*
 * Parses a JSON response into an IdPlusEntity and hands it to an IdPlusListener. A network error,
 * a missing JSON body or a code other than "0" each end in callback.onReload instead. Every path
 * through onEnd and onError calls exactly one of the two callback methods.
 */
package com.jd.lib.search.productlist;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback2.IdPlusListener;
import com.jd.lib.search.core.model.entity.productlist.IdPlusEntity;
import com.jd.lib.search.core.model.entity.productlist.MyIdPlusEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class IdPlusRequestListener implements HttpGroup.OnAllListener {
    final IdPlusListener callback;

    IdPlusRequestListener(IdPlusListener callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject json = httpResponse.getFastJsonObject();
        if (json == null) {
            callback.onReload();
            return;
        }

        // Only the exact string "0" counts as success, and any other code reloads before any field
        // is read.
        if (!TextUtils.equals(json.optString("code"), "0")) {
            callback.onReload();
            return;
        }
        IdPlusEntity entity = new IdPlusEntity();
        entity.noneTip = json.optString("noneTip");
        entity.addUrl = json.optString("addUrl");
        entity.addTip = json.optString("addTip");
        entity.manageUrl = json.optString("manageUrl");
        entity.manageTip = json.optString("manageTip");
        entity.isEncrypt = json.optString("isEncrypt");
        entity.encryptType = json.optString("encryptType");
        entity.addTipNew = json.optString("addTipNew");
        entity.tipMessage = json.optString("tipMessage");
        entity.addTipButtonLogo = json.optString("addTipButtonLogo");
        entity.maxItems = SearchDataUtils.parseInt(0, json.optString("maxItems"));
        if (json.optJSONArray("model") != null) {
            java.util.List<MyIdPlusEntity> parsed = SearchDataUtils.parseList(json.optJSONArray("model").toString(),
                    MyIdPlusEntity.class);
            // The parsed list is copied into a new ArrayList so the entity holds its own list,
            // while a null parse result stays null rather than becoming empty.
            entity.myIdPlusEntityList = parsed == null ? null : new java.util.ArrayList<>(parsed);

            // Items are decoded in place only when isEncrypt is exactly "1" and the list has
            // entries. The same encryptType goes to every item, so three items lead to three
            // decodeToShow(true, encryptType) calls.
            if (TextUtils.equals(entity.isEncrypt, "1") && entity.myIdPlusEntityList != null && !entity.myIdPlusEntityList.isEmpty()) {
                for (MyIdPlusEntity myIdPlusEntity : entity.myIdPlusEntityList) {
                    myIdPlusEntity.decodeToShow(true, entity.encryptType);
                }
            }
        } else {
            // Without a "model" array the list is set to null explicitly, so consumers must handle
            // null and not just an empty list.
            entity.myIdPlusEntityList = null;
        }
        callback.onIdPlusData(entity);
    }

    @Override
    public void onError(HttpError httpError) {
        callback.onReload();
    }

    @Override
    public void onProgress(int progress, int total) {

    }
}
