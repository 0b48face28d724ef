/*
 * Builds a Taro floor from a layout resource, reports "exposedBar" as its floor id, and keeps
 * request and reporting parameters for the floor protocol until cleanFloorParam clears them.
 * executeWithParams does not call an action directly: it publishes the parameters to the template
 * as a "photoBuyFilterExposedBar" event through the registered container helper.
 */
package com.jd.lib.search.view.photobuy.taroview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.photobuy.manager.ISearchTnFloorProtocol;
import com.weltetia.common.tnhelper.event.EventBody;
import com.weltetia.sdk.utils.DPIUtil;

import org.json.JSONObject;

/**
 * 搜索SDK 二级页，TaroView功能UI
 */
public class SearchOutFilterTNView extends BaseTNContainerView implements ISearchTnFloorProtocol {

    private static final String SEARCH_PHOTO_EXPOSE_BAR_FLOOR_ID = "exposedBar";

    public SearchOutFilterTNView(Context context) {
        this(context, null);
    }

    public SearchOutFilterTNView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchOutFilterTNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflated during the base constructor, before this class's own fields are initialized.
     */
    @Override
    public void initView() {
        // 从布局文件中初始化
        View.inflate(mContext, R.layout.lib_search_photo_out_filter_taro_view, this);
    }

    public int getViewHeight() {
        // Reports 0 when ViewUtil finds this view gone, otherwise 40dp converted to pixels.
        return DPIUtil.dip2px(ViewUtil.isViewStubGone(this) ? 0.0F : 40.0F);
    }

    @Override
    public String getFloorId() {
        return SEARCH_PHOTO_EXPOSE_BAR_FLOOR_ID;
    }

    @Override
    public void saveRequestParam(JSONObject object) {
        this.mRequestParams = object;
    }

    @Override
    public void saveMtaParam(JSONObject object) {
        this.mMtaParam = object;
    }

    @Override
    public JSONObject getRequestParam() {
        return mRequestParams;
    }

    @Override
    public JSONObject getMtaParam() {
        return mMtaParam;
    }

    @Override
    public void executeWithParams(JSONObject object) {
        sendMessageToTemplate(object);
    }

    @Override
    public void cleanFloorParam() {
        // Clears both stored parameter sets so getters return null until new values are saved.
        this.mRequestParams = null;
        mMtaParam = null;
    }

    private void sendMessageToTemplate(JSONObject params) {
        // With no helper registered, the message is dropped silently.
        if (mTNContainerHelper == null) {
            return;
        }
        EventBody eventBody = new EventBody("photoBuyFilterExposedBar", params);
        mTNContainerHelper.publishEvent(eventBody);
    }

    public static final int defaultValue2 = 0;
}
