package com.jd.lib.search.viewmodel2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.search.callback2.ViewHolderBinder;
import com.jd.lib.search.core.model.entity.onebox.OneboxWareInfo;
import com.jd.lib.search.filter.BaseSearchAdapter;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.lib.search.repository.ListRepository;
import com.jd.lib.search.view2.SearchMarker;
import com.jd.lib.search.view2.SearchResultView;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.sdk.aac.model.BaseViewModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * View model of a single-list search page (BaseListActivity / BaseListFragment): reads the page's
 * arguments, sends the request of getFunctionId() with the body that putBusinessParamToBody() fills
 * into bodyParams, and keeps the wares of all loaded pages in wareInfoList behind one adapter with
 * load more. handleData parses each answer; the page (iProductSimilarView) shows progress, error and
 * empty states. A tap on a ware opens its product detail.
 */
public abstract class BaseListViewModel<T extends ReportableMultiItem, V extends SearchMarker> extends BaseViewModel
        implements BaseQuickAdapter.RequestLoadMoreListener, ViewHolderBinder<ReportableMultiItem> {

    private static final int MAX_SKU_COUNT = 200;

    protected List<T> wareInfoList = new ArrayList<>();
    protected BaseSearchAdapter mAdapter;
    protected JSONObject bodyParams = new JSONObject();
    protected SearchResultView iProductSimilarView;
    /** A further listener of the page (menu bar and the like), for the subclass to call. */
    protected Object otherListener;

    /** Page to request next: 1 reloads the list. */
    protected int pageNum = 1;
    protected int curPage;
    protected boolean hasNextPage;
    public String emptyDogUrl;

    protected boolean mIsFirst = true;
    protected JDJSONArray mDepthJsonArray = new JDJSONArray();

    private ListRepository mRepository;
    private HttpGroupUtil mHttpGroupUtil;
    private RecyclerView.ItemDecoration mItemDecoration;
    private WareClickBinder mWareClickBinder;

    public BaseListViewModel(String managerKey) {
        super(managerKey);
    }

    protected abstract String getFunctionId();

    /** Puts the request's parameters into bodyParams (including the page). */
    protected abstract void putBusinessParamToBody();

    public abstract void handleIntent(Intent intent);

    public abstract void handleFragment(Bundle bundle);

    /** Parses one answer of getFunctionId(). */
    public abstract void handleData(String responseData);

    public abstract void setSkuJsonObject(ReportableMultiItem item, JDJSONArray skuJsonObjectArray, int position);

    protected abstract void sendBrowseDepthMaiForChild();

    public abstract void refreshDarkModeUi();

    public ListRepository getRepository() {
        if (mRepository == null) {
            mRepository = new ListRepository(getManagerKey());
        }
        return mRepository;
    }

    public void setListListener(SearchResultView view) {
        this.iProductSimilarView = view;
    }

    public void setOtherListener(Object listener) {
        this.otherListener = listener;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void initHttpSetting(IMyActivity activity, String serverUrl, String path, boolean npsEnable) {
        if (mHttpGroupUtil == null) {
            mHttpGroupUtil = new HttpGroupUtil();
        }
        if (mHttpGroupUtil.getHttpGroupNPS() == null) {
            mHttpGroupUtil.setHttpGroupNPS(activity, null, serverUrl, path, npsEnable);
        }
    }

    public HttpGroupWithNPS getHttpGroupNps() {
        return mHttpGroupUtil == null ? null : mHttpGroupUtil.getHttpGroupNPS();
    }

    public RecyclerView getRecyclerView() {
        return iProductSimilarView == null ? null : iProductSimilarView.getRecyclerView();
    }

    // ---------------------------------------------------------------- request parameters

    protected void resetParamPageNum(JSONObject params) {
        if (params == null) {
            return;
        }
        try {
            params.put("page", String.valueOf(pageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** stock "1" asks for wares in stock only. */
    protected void resetParamStock(boolean inStockOnly, JSONObject params) {
        if (params == null) {
            return;
        }
        try {
            if (inStockOnly) {
                params.put("stock", "1");
            } else {
                params.remove("stock");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Puts key = value unless params is null or key or value is empty. */
    protected void addParams(JSONObject params, String key, String value) {
        if (params == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void removeParams(JSONObject params, String key) {
        if (params == null || TextUtils.isEmpty(key)) {
            return;
        }
        params.remove(key);
    }

    // ---------------------------------------------------------------- requests and answers

    /** Sends the request for page pageNum; page 1 shows the progress first. */
    public void requestData() {
        if (iProductSimilarView != null && pageNum == 1) {
            iProductSimilarView.showProgress();
        }
        if (pageNum == 1 && !mIsFirst) {
            sendBrowseDepthMai();
        }
        putBusinessParamToBody();
        if (mHttpGroupUtil == null) {
            mHttpGroupUtil = new HttpGroupUtil();
        }
        getRepository().sendRequest(getFunctionId(), bodyParams, mHttpGroupUtil);
    }

    /** The answer's text, as the repository posts it; empty means failure. */
    public void onResponse(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            onError("");
            return;
        }
        mIsFirst = false;
        if (iProductSimilarView != null) {
            iProductSimilarView.hideProgress();
        }
        handleData(responseData);
    }

    public void onError(String errorMsg) {
        if (iProductSimilarView != null) {
            iProductSimilarView.hideProgress();
        }
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
        if (pageNum == 1 && iProductSimilarView != null) {
            iProductSimilarView.showErrorView(true, errorMsg);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasNextPage) {
            requestData();
        } else if (mAdapter != null) {
            mAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Adds one page of wares: page 1 replaces the list. Shows the empty view when nothing was
     * found, and either ends load more (last page) or moves pageNum to the next page.
     */
    protected void handleCommonData(List<T> dataList) {
        if (pageNum == 1) {
            wareInfoList.clear();
        }
        if (dataList != null) {
            for (T item : dataList) {
                if (item != null) {
                    wareInfoList.add(item);
                }
            }
        }
        if (wareInfoList.isEmpty()) {
            initAdapter();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (iProductSimilarView != null) {
                iProductSimilarView.showEmptyView(true);
            }
            return;
        }
        if (iProductSimilarView != null) {
            iProductSimilarView.showEmptyView(false);
        }
        initAdapter();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (hasNextPage) {
                mAdapter.removeAllFooterView();
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd(true);
                mAdapter.addListFooterView();
            }
        }
        if (hasNextPage) {
            pageNum = curPage + 1;
        }
    }

    // ---------------------------------------------------------------- adapter

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /** Creates the list's adapter over wareInfoList and assigns it to mAdapter. */
    protected abstract BaseSearchAdapter createAdapter(Context context);

    /** Creates the adapter once and attaches it to the page's list. */
    public void initAdapter() {
        if (getThisActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            createAdapter(getThisActivity());
            if (mAdapter == null) {
                return;
            }
            mAdapter.setBrowseDepthListener(this);
        }
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && recyclerView.getAdapter() != mAdapter) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity(), RecyclerView.VERTICAL, false));
            }
            if (mItemDecoration == null) {
                mItemDecoration = getItemDecoration();
                if (mItemDecoration != null) {
                    recyclerView.addItemDecoration(mItemDecoration);
                }
            }
            recyclerView.setAdapter(mAdapter);
            if (mWareClickBinder != null) {
                recyclerView.removeOnItemTouchListener(mWareClickBinder);
            }
            mWareClickBinder = new WareClickBinder(recyclerView);
            recyclerView.addOnItemTouchListener(mWareClickBinder);
        }
    }

    /**
     * Makes each row of the list open its ware when tapped. The tap is read off the list's touches:
     * the card in a row takes the touch itself, so a click listener on the row never hears a finger.
     */
    private final class WareClickBinder extends RecyclerView.SimpleOnItemTouchListener {
        private final GestureDetector tapDetector;

        WareClickBinder(final RecyclerView recyclerView) {
            this.tapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int position = v == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(v);
                    BaseSearchAdapter adapter = mAdapter;
                    if (adapter == null || position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    int index = position - adapter.getHeaderLayoutCount();
                    if (index >= 0 && index < wareInfoList.size()) {
                        onWareClick(wareInfoList.get(index), index);
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            tapDetector.onTouchEvent(e);
            return false;
        }
    }

    /** Opens the product detail of the tapped ware. */
    protected void onWareClick(Object item, int position) {
        if (item instanceof OneboxWareInfo && !TextUtils.isEmpty(((OneboxWareInfo) item).wareId) && getThisActivity() != null) {
            OneboxWareInfo ware = (OneboxWareInfo) item;
            Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(ware.wareId)
                    .imageTitlePrice(ware.imageurl, ware.wname, ware.jdPrice)
                    .oneboxSource(ware.oneboxSource)
                    .entityId(ware.entityId)
                    .build();
            DeeplinkProductDetailHelper.startProductDetail(getThisActivity(), bundle);
        }
    }

    public void resetAdapter() {
        if (mAdapter != null) {
            mAdapter.removeAllHeaderView();
            mAdapter.removeAllFooterView();
            mAdapter = null;
        }
    }

    // ---------------------------------------------------------------- browse depth

    @Override
    public void setViewHolderAndBean(ReportableMultiItem item, int position) {
        if (item == null || mDepthJsonArray.size() > MAX_SKU_COUNT || item.isDepthBrowseReport) {
            return;
        }
        setSkuJsonObject(item, mDepthJsonArray, position);
        item.isDepthBrowseReport = true;
    }

    public void sendBrowseDepthMai() {
        sendBrowseDepthMaiForChild();
        mDepthJsonArray.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
