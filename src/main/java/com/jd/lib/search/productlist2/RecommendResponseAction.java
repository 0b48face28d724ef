/*
 * Connects the Rx subscription in CartRecommendHelper to its static handlers and holds the helper
 * whose fields they read. requestRecommend passes 1 when a new card may be built and 0 for wares
 * already carrying a card.
 */
package com.jd.lib.search.productlist2;

import com.jd.framework.json.JDJSONObject;

import rx.functions.Action1;

/**
 * 推荐接口返回回调：action为0时更新标题配置，其他情况处理推荐数据
 */
public final class RecommendResponseAction implements Action1<JDJSONObject> {
    public final int action;
    public final CartRecommendHelper owner;

    public RecommendResponseAction(final CartRecommendHelper owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void call(final JDJSONObject param) {
        switch (action) {
            case 0:
                CartRecommendHelper.handleTitleConfig(owner, param);
                return;
            default:
                CartRecommendHelper.handleRecommendResponse(owner, param);
                return;
        }
    }
}
