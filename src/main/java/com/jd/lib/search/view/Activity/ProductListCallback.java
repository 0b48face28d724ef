/*
 * Handles the search view's callbacks for the product list activity. Most callbacks cast the
 * presenter's adapter to a reporter to send exposure or click reports; keyword, backup and header
 * callbacks open a new search or product list page. The main work is in onFooterData. It reads the
 * tag state's tag list and decides how the next search runs. It then rewrites the "tag",
 * "keyword", "tiledFilterTagValue" and "pictagContent" entries of the presenter's shared search
 * params and fires one of three requests. Presenter state such as keyword, search params and
 * isDataLoaded is changed before the request is made, so the order of these steps matters.
 */
package com.jd.lib.search.view.Activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.navigate.ProductListParams;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.jump.TagState;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class ProductListCallback implements com.jd.lib.search.callback2.SearchViewCallback {
    /**
     * Owning activity; every callback reaches the presenter through it, so the presenter must
     * exist before most callbacks fire.
     */
    final ProductListActivity activity;

    ProductListCallback(ProductListActivity activity) {
        this.activity = activity;
    }

    /**
     * The adapter is cast to ProductListMtaReporter without a check, so an adapter of any other
     * type makes this and the other report calls throw ClassCastException.
     */
    @Override
    public void onViewAttached(View view) {
        ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportVSearchExpo(view);
    }

    @Override
    public void onViewDetached(View view) {
        ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportViewModeExpo(view);
    }

    @Override
    public void onViewClicked(View view) {
        ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportSearchBoxExpo(view);
    }

    @Override
    public void onTipShow(String scanFlag) {
        ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportVSearchClick(TextUtils.equals("1", scanFlag) ? "1" : "0");
        // The click is reported as "1" or "0" either way, but only scanFlag "1" builds the scan
        // jump; a null or "0" flag stops after the report.
        if (TextUtils.equals("1", scanFlag)) {
            JDJSONObject jsonObject = new JDJSONObject();
            jsonObject.put("merge", "off");
            jsonObject.put("independent", "photobuy");
            JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.des = "native_scan";
            jumpEntity.params = jsonObject.toJSONString();
            // The jump is run with request code -1, and its params are the JSON string built
            // above.
            JumpUtil.execJump(activity, jumpEntity, -1);
        }
    }

    @Override
    public void onBackupClick(int position, String text, String type) {
        boolean newStyle = activity.getSearchDataHolder().isNewStyle;
        ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportMiddleLabelDelete(text,
                String.valueOf(position), type);
        // The branch depends only on the intent entity's comeFromProductList flag (see
        // isEmptyResult): when set, the activity finishes; otherwise a new search page opens with
        // an empty keyword.
        if (isEmptyResult()) {
            activity.finish();
        } else {
            ProductListActivity.openSearch(activity, "");
        }
    }

    @Override
    public void onSearchTypeChanged(String sourceValue, boolean searchTypeValid) {
        ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportWeatherExpo(sourceValue, searchTypeValid);
    }

    @Override
    public void onKeywordChanged(@Nullable String keyword) {
        // The search box report is skipped for a null or empty keyword, but openSearch below still
        // runs with that keyword.
        if (!TextUtils.isEmpty(keyword)) {
            boolean newStyle = activity.getSearchDataHolder().isNewStyle;
            ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportSearchBoxExpo(activity.getPresenter().getIntentEntity().caller);
        }
        ProductListActivity.openSearch(activity, keyword);
    }

    @Override
    public void onLoadStart() {
        // Page state is reset and the view mode event is reported before reloading, so the reload
        // starts from a clean state.
        activity.resetPageState();
        activity.getPresenter().reportViewModeEvent();

        activity.reloadPage();
    }

    @Override
    public void onLoadEnd() {
        activity.onBackPressedFromTitle();
    }

    @Override
    public boolean isEmptyResult() {
        // The result comes from the intent entity's comeFromProductList flag, not from the loaded
        // data, so a non-empty list can still count as "empty" here.
        return activity.getPresenter().getIntentEntity().comeFromProductList;
    }

    @Override
    public void onChannelConfig(ChannelSelectorConfigBean channelConfig) {
        // Presenter and adapter are both null-checked, so the cold start report is skipped without
        // error when either is missing.
        if (activity.getPresenter() == null) {
            return;
        }
        ExposureTracker adapter = activity.getPresenter().getAdapter();
        if (adapter == null) {
            return;
        }
        ((ProductListMtaReporter) adapter).reportColdStartTips(channelConfig);
    }

    @Override
    public void onKeywordEntity(KeywordOriginSearchEntity keywordEntity) {
        activity.showKeywordOrigin(keywordEntity);
    }

    @Override
    public void onFooterData(TagState tagState) {
        // Nothing runs for a null state or an empty tag list; past this check the list has at
        // least one element, which the get(0) calls below rely on.
        if (tagState != null) {
            ArrayList<TopTagEntity> mTopTagEntities = tagState.tags;
            if (mTopTagEntities != null && mTopTagEntities.size() > 0) {
                com.jd.lib.search.presenter.ProductListPresenter presenter = activity.getPresenter();
                presenter.resetSearchState();
                String from = tagState.tagKey;
                boolean needSearch = tagState.multiSelect;
                // A delete is reported only when multi-select is on, a current tag exists and
                // tagKey is "1" or "2"; that key is passed on as the report type.
                if (needSearch && tagState.currentTag != null && !TextUtils.isEmpty(from)) {
                    if (TextUtils.equals("1", from)) {
                        ExposureTracker adapter = presenter.getAdapter();
                        boolean newStyle = activity.getSearchDataHolder().isNewStyle;
                        ((ProductListMtaReporter) adapter).reportMiddleLabelDelete(tagState.currentTag.tagName, String.valueOf(tagState.currentTag.tagIndex), "1");
                    } else if (TextUtils.equals("2", from)) {
                        ExposureTracker adapter = presenter.getAdapter();
                        boolean newStyle = activity.getSearchDataHolder().isNewStyle;
                        ((ProductListMtaReporter) adapter).reportMiddleLabelDelete(tagState.currentTag.tagName, String.valueOf(tagState.currentTag.tagIndex), "2");
                    }
                }

                // 0: request with the current params, 1: keyword search with params, 2: keyword search without params
                int searchMode = 0;
                final ArrayList<TopTagEntity> tagList = tagState.tags;
                // These branches run only when the first tag has a showTxt, and each one looks at
                // the last tag. They run in order and later ones overwrite keyword and searchMode.
                // For example, a last tag that is a joint tag with type "5" ends with its
                // searchTxt as keyword and a params object holding only multiProductWord.
                if (tagList.get(0).tag != null && !TextUtils.isEmpty(tagList.get(0).tag.showTxt)) {
                    // An exception in any branch skips the rest of this block silently, and
                    // searchMode keeps the value it had reached.
                    try {
                        TopTagEntity lastTagEntity = tagList.get(tagList.size() - 1);
                        if (lastTagEntity.tiledFilterTagsEntity != null && lastTagEntity.tiledFilterTagsEntity.isRestartSearch()) {
                            presenter.keyword = lastTagEntity.tiledFilterTagsEntity.queryKey;
                            searchMode = 1;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("queryMode", "1");
                            presenter.setSearchParams(jsonObject);
                        }

                        if (lastTagEntity.isJointTag && lastTagEntity.tag != null) {
                            presenter.keyword = lastTagEntity.tag.searchTxt;
                            searchMode = 1;
                            JSONObject jsonObject = new JSONObject();
                            if (!TextUtils.isEmpty(presenter.hotTagKeyword)) {
                                jsonObject.put("hotTagKw", presenter.hotTagKeyword);
                            }
                            presenter.setSearchParams(jsonObject);
                        }

                        if (TextUtils.equals(lastTagEntity.tagType, "3")) {
                            // The tag text is appended to the current keyword with a space, for
                            // example "phone" and "red" give "phone red".
                            presenter.keyword = presenter.keyword + " " + lastTagEntity.tag.searchTxt;
                            searchMode = 1;
                            JSONObject jsonObject = new JSONObject();
                            String tagBelongedSku = null;
                            if (!TextUtils.isEmpty(tagBelongedSku)) {
                                jsonObject.put("tagBelongedSku", tagBelongedSku);
                            }
                            presenter.setSearchParams(jsonObject);
                        }

                        if (TextUtils.equals(lastTagEntity.tagType, "5")) {
                            presenter.keyword = lastTagEntity.tag.searchTxt;
                            searchMode = 1;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("multiProductWord", lastTagEntity.tag.searchTxt);
                            presenter.setSearchParams(jsonObject);
                        }

                        // Multi-select overrides every branch above. The keyword becomes the first
                        // tag's showTxt, clearPictag is set so pictagContent is dropped further
                        // down, and mode 2 searches without params.
                        if (needSearch) {
                            presenter.keyword = tagList.get(0).tag.showTxt;
                            tagState.clearPictag = true;
                            try {
                                JSONObject jsonObject = new JSONObject();
                                presenter.setSearchParams(jsonObject);
                            } catch (Exception e) {
                            }
                            searchMode = 2;
                        }
                    } catch (Exception e) {
                    }
                }

                if (tagList != null && tagList.size() > 0) {
                    // Two semicolon-joined lists are built. The first holds searchTxt of type "1"
                    // tags that are not joint tags. The second holds tiledTagValue of type "2"
                    // tags that do not restart the search. For example, type "1" tags "a" and "b"
                    // with type "2" tag "x" give searchValue "a;b" and filterValue "x". Other tag
                    // types and empty texts are skipped.
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder tiledTagBuilder = new StringBuilder();
                    for (int i = 0, length = tagList.size(); i < length; i++) {
                        TopTagEntity tag = tagList.get(i);
                        if (tag != null) {
                            if (TextUtils.equals(tag.tagType, "1")) {
                                if (tag.tag != null && !TextUtils.isEmpty(tag.tag.searchTxt)) {
                                    if (!tag.isJointTag) {
                                        if (stringBuilder.length() > 0) {
                                            stringBuilder.append(";");
                                        }
                                        stringBuilder.append(tag.tag.searchTxt);
                                    }
                                }
                            } else if (TextUtils.equals(tag.tagType, "2")) {
                                TiledFilterTagsEntity tiledTag = tag.tiledFilterTagsEntity;
                                if (tiledTag != null && !TextUtils.isEmpty(tiledTag.tiledTagValue)) {
                                    if (!tiledTag.isRestartSearch()) {
                                        if (tiledTagBuilder.length() > 0) {
                                            tiledTagBuilder.append(";");
                                        }
                                        tiledTagBuilder.append(tag.tiledFilterTagsEntity.tiledTagValue);
                                    }
                                }
                            }
                        }
                    }
                    tagState.searchValue = stringBuilder.toString();
                    tagState.filterValue = tiledTagBuilder.toString();
                } else {
                    tagState.searchValue = "";
                    tagState.filterValue = "";
                }
                // Changes go into the presenter's current params object. Empty values remove their
                // key instead of storing an empty string, and any exception is printed and the
                // request still goes out.
                try {
                    if (!TextUtils.isEmpty(tagState.searchValue)) {
                        presenter.getSearchParams().put("tag", tagState.searchValue);
                    } else {
                        presenter.getSearchParams().remove("tag");
                    }
                    String keyword = presenter.keyword;
                    String mHintKeyWord = presenter.getIntentEntity().mHintKeyWord;
                    String mRealKeyWord = presenter.getIntentEntity().mRealKeyWord;
                    boolean isNeedMatchHint = presenter.getIntentEntity().isNeedMatchHint;
                    // The keyword is passed through resolveValue with the intent entity's hint and
                    // real keywords before it is stored.
                    keyword = SearchViewUtils.resolveValue(keyword, mHintKeyWord, mRealKeyWord);
                    presenter.getSearchParams().put("keyword", keyword);
                    if (!TextUtils.isEmpty(tagState.filterValue)) {
                        presenter.getSearchParams().put("tiledFilterTagValue", tagState.filterValue);
                    } else {
                        if (presenter.getSearchParams().has("tiledFilterTagValue")){
                            presenter.getSearchParams().remove("tiledFilterTagValue");
                        }
                    }

                    // clearPictag is a one-shot flag: it is set in the multi-select branch, and
                    // here it drops tiledNames and pictagContent and is then reset to false.
                    if (tagState.clearPictag) {
                        tagState.tiledNames = "";
                        if (presenter.getSearchParams().has("pictagContent")){
                            presenter.getSearchParams().remove("pictagContent");
                        }
                        tagState.clearPictag = false;
                    } else if (TextUtils.isEmpty(tagState.tiledNames)) {
                        if (presenter.getSearchParams().has("pictagContent")){
                            presenter.getSearchParams().remove("pictagContent");
                        }
                    } else {
                        presenter.getSearchParams().put("pictagContent", tagState.tiledNames);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Setting isDataLoaded to false also lets the scroll listener collapse headers
                // again until new data loads.
                presenter.isDataLoaded = false;
                presenter.getSearchConfig().setForceRefresh(true);
                // Mode 1 searches the keyword with the rebuilt params, mode 2 searches it with
                // null params, and mode 0 re-requests with the current params.
                if (searchMode == 1) {
                    presenter.searchKeywordWithParams(presenter.keyword, presenter.getSearchParams());
                } else if (searchMode == 2) {
                    presenter.searchKeywordWithParams(presenter.keyword, null);
                } else {
                    presenter.requestSearch(presenter.getSearchParams(), false, false);
                }
            }
        }
    }

    @Override
    public void onHeaderData(TagState tagState) {
        // A null tag state still leads to navigation, only with null tags and a null default tag.
        ArrayList<TopTagEntity> mTopTagEntities = null;
        TopTagEntity mTopTagEntity = null;

        if (tagState != null) {
            mTopTagEntities = tagState.tags;
            mTopTagEntity = tagState.defaultTag;
        }
        ProductListActivity activity = this.activity;
        String newKeyword = activity.getPresenter().keyword;
        IntentEntity newIntentEntity = activity.getPresenter().getIntentEntity();
        int requestCode = SearchNavigator.DEFAULT_MODE;
        // No page opens when hasNullArg finds a null among the activity and intent entity, or when
        // the presenter keyword is empty.
        if (SearchDataUtils.hasNullArg(activity, newIntentEntity) || TextUtils.isEmpty(newKeyword)) {
            return;
        }
        // The new product list gets the current keyword, the intent entity and the tag state's
        // tags, with source "2" and request code 106.
        ProductListParams params = new ProductListParams();
        params.productListSource = "2";
        params.keyWord = newKeyword;
        params.entity = newIntentEntity;
        params.topTagEntities = mTopTagEntities;
        params.topTagEntity = mTopTagEntity;
        params.requestCode = 106;
        SearchNavigator.openProductList(activity, params);
    }
}
