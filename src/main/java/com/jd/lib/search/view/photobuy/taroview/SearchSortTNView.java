/*
 * A layout with rounded corners that hosts the TN card for the "category" floor of the photo
 * search results. Unlike the popup, the card container is created lazily by initTnView, so
 * setItnPageContainer must come before initTnView to take effect, and bindData does nothing until
 * initTnView has run. Calls from the card go through SortApiExecutor, which uses this view's
 * taroViewMethodExecutor and floor id. Tracking and request params are kept for this floor through
 * the ISearchTnFloorProtocol methods.
 */
package com.jd.lib.search.view.photobuy.taroview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.cornerview.CornerRelativeLayout;
import com.jd.lib.search.view.photobuy.manager.ISearchTnFloorProtocol;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.silk.api.ITNPageContainer;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.weltetia.sdk.utils.DPIUtil;

import org.json.JSONObject;

public class SearchSortTNView extends CornerRelativeLayout implements ISearchTnFloorProtocol {
    private Context mContext;
    private SearchTnContainerView mTaroFrameLayout;
    public static final int SORT_TYPE = 0;
    public ITaroViewMethodExecutor taroViewMethodExecutor;
    private JSONObject mMtaParam;
    private JSONObject mRequestParams;
    private ITNPageContainer itnPageContainer;
    private static final String SEARCH_PHOTO_CATEGORY_FLOOR_ID = "category";





    public SearchSortTNView(Context context) {
        this(context, null);
    }


    public SearchSortTNView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSortTNView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View.inflate(mContext, R.layout.lib_search_photo_buy_photos_head_tn_view, this);
        // The inflated children are removed at once, so the view starts empty and initTnView adds
        // its only child.
        removeAllViews();
        int radius = DPIUtil.dip2px(12.0F);
        // The radius goes to the first two corner arguments and zero to the last two, so only two
        // corners are rounded.
        setCorner(radius, radius, 0, 0);
    }


    public void bindData(JDJSONObject mtaParams, JDJSONObject moduleDataJson) {
        if (mTaroFrameLayout == null) return;
        // Because both arguments are checked here, the ternary on the next line always parses.
        if (mtaParams == null || moduleDataJson == null) return;
        TaroInfo taroInfo = moduleDataJson != null ? SearchDataUtils.parseObject(moduleDataJson.toString(), TaroInfo.class) : null;
        if (taroInfo != null && taroInfo.validData()) {
            // The card takes an org.json object, so the JDJSONObject tracking params are converted
            // first.
            JSONObject mtaJsonObject = SearchDataUtils.toJSONObject(mtaParams);

            if (mTaroFrameLayout != null) {
                // Invalid TaroInfo skips this call and leaves the current card unchanged.
                mTaroFrameLayout.updateTaroCard(taroInfo, mtaJsonObject, null);
            }
        }

    }

    public void onConfigurationChanged() {
        if (mTaroFrameLayout != null) {
            // Unlike the popup, which refreshes the card, this passes the current app width to the
            // existing container.
            mTaroFrameLayout.updateContainerWidth(DisplayUtil.getAppWidth());
        }
    }

    public void refreshDarkModeUi() {
        if (mTaroFrameLayout != null) {
            // Dark-mode changes use refreshIfNeeded instead of the width update.
            mTaroFrameLayout.refreshIfNeeded();
        }
    }

    public void setTaroViewMethodExecutor(ITaroViewMethodExecutor taroViewMethodExecutor) {
        this.taroViewMethodExecutor = taroViewMethodExecutor;
    }

    @Override
    public void saveMtaParam(JSONObject mtaParams) {
        mMtaParam = mtaParams;
    }

    @Override
    public void saveRequestParam(JSONObject requestParams) {
        mRequestParams = requestParams;
    }

    @Override
    public JSONObject getRequestParam() {
        return mRequestParams;
    }

    public String getFloorId() {
        return SEARCH_PHOTO_CATEGORY_FLOOR_ID;
    }

    @Override
    public JSONObject getMtaParam() {
        return mMtaParam;
    }


    @Override
    public void executeWithParams(JSONObject paramsFromTaro) {
    }

    @Override
    public void cleanFloorParam() {
        // Both saved params are cleared together, so the getters return null until they are saved
        // again.
        mRequestParams = null;
        mMtaParam = null;
    }

    public void setItnPageContainer(ITNPageContainer itnPageContainer) {
        // This only affects a container created later by initTnView; an existing container keeps
        // the value it was given.
        this.itnPageContainer = itnPageContainer;
    }

    public void initTnView(Context context) {
        // The guard makes repeated calls no-ops, so the container and its SortApiExecutor are
        // created once.
        if (mTaroFrameLayout == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTaroFrameLayout = new SearchTnContainerView(context, null);
            // mCallback is set by its field initializer before any call to this method.
            mTaroFrameLayout.configure(DisplayUtil.getAppWidth(), mCallback, itnPageContainer);
            mTaroFrameLayout.setLayoutParams(params);
            mTaroFrameLayout.setApiExecutor(new SortApiExecutor(this));
            addView(mTaroFrameLayout);
        }
    }

    private final LoadCallback mCallback = new LoadCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail(@NonNull ErrorInfo errorInfo) {
        }
    };
}
