/*
 * A popup window that shows a TN card container above a gray mask for the pull-down layer of the
 * photo search results. The constructor builds the layout once and leaves the root gone. bindData
 * parses module JSON into TaroInfo and pushes it into the card, and showPopupWindow makes the root
 * visible before showing the window. Calls from the card go through PopupLayerApiExecutor, which
 * needs taroViewMethodExecutor set and uses the "pullDown" floor id. Tracking and request params
 * are stored for this floor through the ISearchTnFloorProtocol methods, and dismiss notifies the
 * TNFloorCallBack and unregisters the floor.
 */
package com.jd.lib.search.view.photobuy.taroview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.TNFloorCallBack;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.photobuy.manager.ISearchTnFloorProtocol;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.silk.api.ITNPageContainer;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.base.JDBasePopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片搜索结果 下拉浮层
 *
 */
public class SearchPopupLayerTNView extends JDBasePopupWindow implements ISearchTnFloorProtocol {
    public static final int POPUP_TYPE = 0;
    private static final String SEARCH_PHOTO_PULL_DOWN_FLOOR_ID = "pullDown";
    public Context mContext;
    private View mRootView;
    private View mGrayView; //灰色透明遮罩层
    private LinearLayout mLlContent;
    public ITaroViewMethodExecutor taroViewMethodExecutor;
    private SearchTnContainerView mTaroFrameLayout;

    private JSONObject mMtaParams;
    private JSONObject mRequestParams;
    private TNFloorCallBack mCallBack;
    private ITNPageContainer itnPageContainer;

    public SearchPopupLayerTNView(Context context) {
        super(context);
        initComponent();
        initView(context);
    }

    private void initComponent() {
        // 0xffffff has a zero alpha byte, so the background is fully transparent while still
        // giving the window a non-null background.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_anim_alpha_style);
        // Applies the focus, outside-touch and animation settings made just above.
        update();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Any touch on the gray mask closes the popup.
        mGrayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SearchViewUtils.dismissPopup(SearchPopupLayerTNView.this);
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
    }

    public void initView(final Context context) {
        mRootView = ImageUtil.inflate(context, R.layout.lib_search_photo_popup_layer_taro_view, null);
        mLlContent = mRootView.findViewById(R.id.ll_content);
        mGrayView = mRootView.findViewById(R.id.gray_area_view);

        // The constructor calls initView while the container is still null, so this block runs
        // then. A later call re-inflates the root but skips this block, so the newly inflated
        // layout gets no container.
        if (mTaroFrameLayout == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTaroFrameLayout = new SearchTnContainerView(context, null);
            // mLoadCallback is already set here because field initializers run before the
            // constructor body. itnPageContainer is still null, since setItnPageContainer can only
            // be called after construction.
            mTaroFrameLayout.configure(DisplayUtil.getAppWidth(), mLoadCallback, itnPageContainer);
            mTaroFrameLayout.setLayoutParams(params);
            mTaroFrameLayout.setApiExecutor(new PopupLayerApiExecutor(this));
            mLlContent.setVisibility(View.VISIBLE);
            mLlContent.removeAllViews();
            mLlContent.addView(mTaroFrameLayout);
        }

        setContentView(mRootView);
        initListener();
        // The root stays gone until showPopupWindow makes it visible.
        ViewUtil.setGone(mRootView);
    }

    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail(@NonNull ErrorInfo errorInfo) {
            // A failed card load closes the popup, which also triggers the floor callbacks in
            // dismiss.
            SearchViewUtils.dismissPopup(SearchPopupLayerTNView.this);
        }
    };

    public void showPopupWindow(View view) {
        // The root must be made visible first because initView left it gone.
        ViewUtil.setVisible(mRootView);
        ViewUtil.showPopupWindow(this, view);
    }

    public void onConfigurationChanged() {
        if (mTaroFrameLayout != null) {
            mTaroFrameLayout.refreshCard();
        }
    }

    public void refreshDarkModeUi() {
        if (mTaroFrameLayout != null) {
            mTaroFrameLayout.refreshCard();
        }
    }

    public void bindData(JSONObject mtaParams, JSONObject moduleDataJson) {
        if (mTaroFrameLayout == null) return;
        // Because both arguments are checked here, the ternary on the next line always parses.
        if (mtaParams == null || moduleDataJson == null) return;
        TaroInfo taroInfo = moduleDataJson != null ? SearchDataUtils.parseObject(moduleDataJson.toString(), TaroInfo.class) : null;
        // Unparsable or invalid data leaves the card showing whatever it had before.
        if (taroInfo != null && taroInfo.validData()) {
            if (mTaroFrameLayout != null) {
                mTaroFrameLayout.updateTaroCard(taroInfo, mtaParams, null);
            }
        }
    }

    public void setTaroViewMethodExecutor(ITaroViewMethodExecutor taroViewMethodExecutor) {
        this.taroViewMethodExecutor = taroViewMethodExecutor;
    }

    @Override
    public void saveMtaParam(JSONObject mtaParams) {
        Log.d("photoBuy", "saveMtaParam+++++:  弹层");
        mMtaParams = mtaParams;
    }

    @Override
    public void saveRequestParam(JSONObject requestParams) {
        Log.d("photoBuy", "saveRequestParam+++++:  弹层");
        mRequestParams = requestParams;
    }

    @Override
    public JSONObject getRequestParam() {
        Log.d("photoBuy", "getRequestParam+++++:  弹层");
        return mRequestParams;
    }

    /**
     * The same id tags card calls in PopupLayerApiExecutor and is unregistered in dismiss.
     */
    public String getFloorId() {
        return SEARCH_PHOTO_PULL_DOWN_FLOOR_ID;
    }

    @Override
    public JSONObject getMtaParam() {
        return mMtaParams;
    }

    @Override
    public void executeWithParams(JSONObject behavorParams) {
    }

    @Override
    public void cleanFloorParam() {
        Log.d("photoBuy", "cleanFloorParam+++++:  弹层");
        // Both saved params are cleared together, so getMtaParam and getRequestParam return null
        // until they are saved again.
        mMtaParams = null;
        mRequestParams = null;
    }

    public void setTnEventHandleCallBack(TNFloorCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 把浮层的视图也 注销掉
     */
    @Override
    public void dismiss() {
        // The window closes first, and only then are the other floors notified.
        super.dismiss();
        if (mCallBack != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("actionType", "pullDownHidden");
            } catch (JSONException e) {
                // With a literal key and string value put cannot fail in practice; wrapping keeps
                // dismiss free of checked exceptions.
                throw new RuntimeException(e);
            }
            // Every dismiss, including a mask touch or a load failure, sends actionType
            // "pullDownHidden" to the "exposedBar" floor and then unregisters this floor.
            mCallBack.communicateWithFloorId(params, "exposedBar");
            mCallBack.unRegisterTNFloor(getFloorId());
        }
    }

    public void setItnPageContainer(ITNPageContainer itnPageContainer) {
        this.itnPageContainer = itnPageContainer;
    }
}
