/*
 * Declares the callbacks a search view uses to report to its host: keyword data and changes, tips,
 * search type, header and footer TagState, view attach, detach and clicks, load start and end,
 * channel config, and backup clicks. isEmptyResult is the only member that returns a value to the
 * caller.
 */
package com.jd.lib.search.callback2;

import android.view.View;

import androidx.annotation.Nullable;

import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.jump.TagState;

public interface SearchViewCallback {

    void onKeywordEntity(KeywordOriginSearchEntity keywordOriginSearchEntity);

    /**
     * @param keyword keyword
     */
    void onKeywordChanged(@Nullable String keyword);

    /**
     * @param tip tip
     */
    void onTipShow(String tip);


    /**
     * 搜索类型变更时
     *
     * @param searchType searchType
     * @param resetData  resetData
     */
    void onSearchTypeChanged(String searchType, boolean resetData);

    /**
     * @param header header
     */
    void onHeaderData(TagState header);

    /**
     * @param footer footer
     */
    void onFooterData(TagState footer);

    void onViewAttached(View view);

    void onViewDetached(View view);

    void onLoadStart();

    void onLoadEnd();

    void onChannelConfig(ChannelSelectorConfigBean config);

    void onViewClicked(View view);

    /**
     * Answered synchronously by the implementer, so the view can branch on it at once.
     */
    boolean isEmptyResult();

    void onBackupClick(int position, String sourceType, String originLink);
}
