/*
 * Hosts the photo-head TN card as a floor: it inflates its own layout, reports a fixed floor id,
 * keeps saved request and tracking params in inherited fields, and forwards each message to the
 * template as an event.
 */
package com.jd.lib.search.view.photobuy.taroview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.view.photobuy.manager.ISearchTnFloorProtocol;
import com.weltetia.common.tnhelper.event.EventBody;

import org.json.JSONObject;

/**
 * The photo head floor of the TN style: the photo strip (with the ware found and the red packet)
 * as a TN card; messages for it are published to the template as the top banner's event.
 */
public class SearchPhotosHeadTNView extends BaseTNContainerView implements ISearchTnFloorProtocol {
    public static final int DEFAULT_VALUE = 0;
    private static final String SEARCH_PHOTO_HEAD_FLOOR_ID = "photoHead";

    public SearchPhotosHeadTNView(Context context) {
        this(context, null);
    }

    public SearchPhotosHeadTNView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchPhotosHeadTNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views straight into the vertical
        // container.
        View.inflate(mContext, R.layout.lib_search_photo_buy_photos_head_tn_view, this);
    }

    @Override
    public String getFloorId() {
        // Calls and messages routed by floor id must use this value to reach this view.
        return SEARCH_PHOTO_HEAD_FLOOR_ID;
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
        // A null message, or one that comes before the container helper exists, is dropped, not
        // queued.
        if (mTNContainerHelper != null && object != null) {
            mTNContainerHelper.publishEvent(new EventBody("photoBuyTopBannerView", object));
        }
    }

    @Override
    public void cleanFloorParam() {
        // Both go back to null, so the getters return null until params are saved again.
        this.mRequestParams = null;
        this.mMtaParam = null;
    }
}
