package com.jd.lib.search.view.photobuy;

import org.json.JSONObject;

/**
 * What the photo-buy page does for the actions of its TN floors (photo head, sort and category,
 * filter bar, banner): photo and scan-code taps, sort and category taps, saved request params,
 * the floors' request, the current ware and its shop, closing, and tracking params.
 */
public interface SearchPhotoBuyTaroViewClickListener {
    void clickPhotoEntity(JSONObject photoEntity);

    void clickScanCode(JSONObject cameraEntity);

    void saveBaseRequestParam(JSONObject baseParam);

    void saveFastCancelFilter(JSONObject json);

    void startRequest();

    void tnCategoryClick(JSONObject interactionBody);

    void tnClosePage();

    void tnCurrentProductClick();

    JSONObject tnGetMtaParams();

    void tnGotoGoodJShop();

    JSONObject tnHeaderJumpAiUrl(JSONObject interactionBody);

    void tnPhotoClick(JSONObject interactionBody);

    void tnRedPacketBannerPickUp(JSONObject interactionBody);

    void tnSortClick(JSONObject interactionBody);
}
