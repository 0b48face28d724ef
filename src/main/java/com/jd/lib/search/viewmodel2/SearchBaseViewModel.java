/*
 * Drives a paged product list for search screens: request bodies are built and sent through a
 * ListRepository with a shared HTTP group. Returned items go into two parallel lists, one for the
 * linear adapter and one for the grid adapter. Subclasses supply the function id, the body fields,
 * response parsing and the adapters themselves through createAdapter and createGridAdapter.
 * handleCommonData merges each page, creates adapters on demand and sets load-more state, moving
 * mPageNum on from mCurPage when the response says more pages exist. Bound items add browse-depth
 * entries to mDepthJsonArray, which is flushed and cleared on later first-page requests.
 */
package com.jd.lib.search.viewmodel2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.search.callback2.ViewHolderBinder;
import com.jd.lib.search.item.ReportableMultiItem;
import com.jd.lib.search.filter.BaseSearchAdapter;
import com.jd.lib.search.repository.ListRepository;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view2.SearchResultView;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Passed to both adapters as the load-more listener and, through setBrowseDepthListener, as the
 * binder that receives each bound item for depth reporting.
 */
public abstract class SearchBaseViewModel<M extends MultiItemEntity, IN extends SearchResultView> extends BaseViewModel implements BaseQuickAdapter.RequestLoadMoreListener, ViewHolderBinder {

    /**
     * Cap for mDepthJsonArray. The check is strictly greater-than, so with exactly 200 entries one
     * more call to setSkuJsonObject still runs before reporting stops.
     */
    private static final int MAX_SKU_COUNT = 200;

    /**
     * handleCommonData adds the same filtered items to both lists and clears both lists when page
     * 1 is handled.
     */
    protected List<M> mWareListInfo = new ArrayList<>();
    public List<M> mWareGirdInfo = new ArrayList<>();

    protected IN mProductListInterface;

    public void setListListener(IN l) {
        this.mProductListInterface = l;
    }

    private ListRepository mRepository;
    /**
     * Page number of the response being handled. handleCommonData sets the next request page to
     * mCurPage + 1, so this must be set before that call.
     */
    protected int mCurPage;
    // 是否有下一页, 与mIsLastPage相反
    protected boolean mHasNextPage;
    /**
     * Page to request next. A value of 1 marks a fresh load, which clears the lists, shows
     * progress, shows the error view on failure and may flush depth data.
     */
    protected int mPageNum = 1;

    protected boolean hasInsertSatisfactionCard = false;

    public static final int ZERO_VALUE = 0;

    protected abstract String getFunctionId();

    protected abstract void putBusinessParamToBody(JSONObject body);

    /**
     * 把list里为null的对象去掉
     *
     * @param dataList 要处理的数据列表
     * @return 去掉null后的新列表
     */
    private List<M> handleList(List<M> dataList) {
        List<M> list = new ArrayList<>();
        if (dataList != null && !dataList.isEmpty()) {
            M m;
            for (M listMessage : dataList) {
                if (listMessage == null) {
                    continue;
                }
                m = listMessage;
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Recreates the body when mBodyParams, which is public, has been set to null.
     */
    protected JSONObject getBodyParams() {
        if (mBodyParams == null) {
            mBodyParams = new JSONObject();
        }
        return mBodyParams;
    }

    public JSONObject mBodyParams = new JSONObject();
    protected JSONObject mRequestParams = new JSONObject();
    private HttpGroupUtil mHttpGroupUtil;

    public BaseSearchAdapter mGridAdapter;
    protected BaseSearchAdapter mListAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Selects which adapter initAdapter attaches and whether the header gets negative side
     * margins.
     */
    protected boolean mIsGrid = false;     //列表或者大图

    /**
     * Only the value 3 makes setLayoutManager use a staggered grid; any other value uses
     * GridLayoutManager.
     */
    protected int mShowStyle = -1; // 3 为瀑布流

    protected boolean mIsLastPage = false;  //是否是最后一页

    /**
     * Side padding in dp given to the RecyclerView in grid mode. addHeaderView applies the same
     * amount as negative margins so the header keeps the full width.
     */
    protected float mMarginLr = 6.5f;

    /**
     * Set only while it is still 0, so it keeps the time of the first request sent by any of the
     * three request methods.
     */
    public long fpvTime;                    // 首次请求时的系统时间

    protected abstract void setSkuJsonObject(ReportableMultiItem data, JDJSONArray dataArray, int position);

    /**
     * Collects report entries for bound items until the cap is passed, and is emptied each time
     * sendBrowseDepthMai runs.
     */
    protected JDJSONArray mDepthJsonArray = new JDJSONArray();

    public int getPageNum() {
        return mPageNum;
    }

    /**
     * Skips a null params object and any key or value that hasEmptyArg rejects. Passing an empty
     * value therefore leaves an existing entry in place; removeParams is the way to drop it.
     */
    protected void addParams(JSONObject params, String key, String value) {
        if (params == null || SearchDataUtils.hasEmptyArg(key, value)) {
            return;
        }
        try {
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void addParams(JSONObject params, String key, JSONObject value) {
        if (SearchDataUtils.hasNullArg(params, value) || SearchDataUtils.hasEmptyArg(key)) {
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

    /**
     * Writes mPageNum as a string. After a response with mCurPage 2 and a next page, mPageNum is 3
     * and the body gets page "3".
     */
    protected void resetParamPageNum(JSONObject params) {
        if (params == null) {
            return;
        }
        try {
            params.put("page", String.valueOf(mPageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily with mManagerKey, the same key passed to BaseViewModel.
     */
    public ListRepository getRepository() {
        if (mRepository == null) {
            mRepository = new ListRepository(mManagerKey);
        }
        return mRepository;
    }


    public final String mManagerKey;

    /**
     * Must run before the first request. Until then getHttpGroupNps returns null, the pause step
     * is skipped and sendRequest receives a null mHttpGroupUtil. Repeat calls keep an existing
     * group.
     */
    public void initHttpSetting(IMyActivity iMyActivity, String serverUrl, String path, boolean npsEnable) {
        if (mHttpGroupUtil == null) {
            mHttpGroupUtil = new HttpGroupUtil();
        }
        if (mHttpGroupUtil.getHttpGroupNPS() == null) {
            mHttpGroupUtil.setHttpGroupNPS(iMyActivity, null, serverUrl, path, npsEnable);
        }
    }

    public HttpGroupWithNPS getHttpGroupNps() {
        if (mHttpGroupUtil != null) {
            return mHttpGroupUtil.getHttpGroupNPS();
        }
        return null;
    }

    public SearchBaseViewModel(String manageKey) {
        super(manageKey);
        // Assigned before getRepository runs, because the repository is built with this final key.
        this.mManagerKey = manageKey;
        mRepository = getRepository();
    }

    public RecyclerView getRecyclerView() {
        return mProductListInterface != null ? mProductListInterface.getRecyclerView() : null;
    }

    /**
     * 处理后台返回的数据
     *
     * @param dataList
     */
    protected void handleCommonData(List<M> dataList) {
        // On page 1 both lists and both adapters are dropped, so initAdapter rebuilds them for the
        // new result set.
        if (mPageNum == 1) {
            mWareListInfo.clear();
            mWareGirdInfo.clear();
            mListAdapter = null;
            mGridAdapter = null;
        }

        // An empty page returns early with the empty view only while a list is still empty. An
        // empty later page with earlier items falls through, and with mHasNextPage false it ends
        // load-more.
        if (dataList == null || dataList.size() <= 0) {
            // 任一列表为空时显示空视图
            if (SearchDataUtils.isEmptyList(mWareListInfo)
                    || SearchDataUtils.isEmptyList(mWareGirdInfo)) {
                initAdapter();
                if (mProductListInterface != null) {
                    mProductListInterface.showEmptyView(true);
                }
                return;
            }
        } else {
            List<M> realList = handleList(dataList);
            mWareListInfo.addAll(realList);
            mWareGirdInfo.addAll(realList);
            if (mProductListInterface != null) {
                mProductListInterface.showEmptyView(false);
            }
        }
        initAdapter();
        // mIsLastPage is kept as the inverse of mHasNextPage, which must already reflect the
        // response when this runs.
        mIsLastPage = !mHasNextPage;
        // Without a next page, both adapters stop load-more and show the end footer, and mPageNum
        // keeps its current value. refreshFooterView is a hook for subclasses.
        if (!mHasNextPage) {
            if (mListAdapter != null) {
                mListAdapter.loadMoreEnd(true);
                mListAdapter.addListFooterView();
            }

            if (mGridAdapter != null) {
                mGridAdapter.loadMoreEnd(true);
                mGridAdapter.addListFooterView();
            }
            refreshFooterView();
        } else {
            if (mListAdapter != null) {
                mListAdapter.removeAllFooterView();
                mListAdapter.loadMoreComplete();
            }

            if (mGridAdapter != null) {
                mGridAdapter.removeAllFooterView();
                mGridAdapter.loadMoreComplete();
            }
            // Moved on only when more pages exist. Handling page 1 with a next page sets mPageNum
            // to 2 for the next onLoadMoreRequested.
            mPageNum = mCurPage + 1;
        }
    }

    /**
     * 添加字列表的header
     *
     * @param targetAdapter
     */
    private void addHeaderView(BaseSearchAdapter targetAdapter) {
        if (SearchDataUtils.hasNullArg(targetAdapter, mProductListInterface)) {
            return;
        }
        View headerView = mProductListInterface.getHeaderView();
        if (headerView == null) {
            return;
        }
        // A View can have only one parent, so the shared header is detached from wherever it was
        // last added before being reused. removeAllViews empties that parent entirely.
        if (headerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerView.getParent()).removeAllViews();
        }
        targetAdapter.addHeaderView(headerView);
        // In grid mode the margins are the negative of the RecyclerView padding, for example minus
        // 6.5dp on each side, which cancels the padding so the header spans the full width. In
        // list mode they are set to 0.
        if (targetAdapter.getHeaderLayout().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) targetAdapter.getHeaderLayout().getLayoutParams())
                    .leftMargin = -DPIUtil.dip2px(mIsGrid ? mMarginLr : 0);
            ((ViewGroup.MarginLayoutParams) targetAdapter.getHeaderLayout().getLayoutParams())
                    .rightMargin = -DPIUtil.dip2px(mIsGrid ? mMarginLr : 0);
        }
    }

    /**
     * 加载更多失败回调
     */
    private void loadMoreFail() {
        if (mListAdapter != null) {
            mListAdapter.loadMoreFail();
        }
        if (mGridAdapter != null) {
            mGridAdapter.loadMoreFail();
        }
    }

    /**
     * Load-more is always marked as failed. The error view is shown only for page 1, so a failed
     * later page leaves the existing items visible.
     */
    public void onError(String errorMsg) {
        loadMoreFail();
        if (mPageNum == 1 && mProductListInterface != null) {
            mProductListInterface.showErrorView(true, errorMsg);
        }
    }


    protected abstract void sendBrowseDepthMaiForChild();

    /**
     * setLayoutManager attaches the grid adapter only when mIsGrid is true. The padding, the item
     * animator change and the depth listener are applied in either mode.
     */
    public void setGridAdapter() {
        if (SearchDataUtils.hasNullArg(mGridAdapter, getRecyclerView())) {
            return;
        }
        setLayoutManager();
        getRecyclerView().setPadding(DPIUtil.dip2px(mMarginLr), 0, DPIUtil.dip2px(mMarginLr), 0);
        getRecyclerView().setItemAnimator(null);

        mGridAdapter.setBrowseDepthListener(this);
    }

    /**
     * Switches the RecyclerView to a vertical linear layout and removes the grid padding before
     * attaching the list adapter.
     */
    public void setListAdapter() {
        if (SearchDataUtils.hasNullArg(mListAdapter, getRecyclerView())) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThisActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (getRecyclerView() != null) {
            getRecyclerView().setPadding(0, 0, 0, 0);
            getRecyclerView().setLayoutManager(linearLayoutManager);
            getRecyclerView().setItemAnimator(null);

            // 分割线只在首次取到时添加一次
            if (mItemDecoration == null) {
                mItemDecoration = getItemDecoration();
                if (mItemDecoration != null) {
                    getRecyclerView().addItemDecoration(mItemDecoration);
                }
            }
            getRecyclerView().setAdapter(mListAdapter);
            mListAdapter.setBrowseDepthListener(this);
        }
    }

    /**
     * Hook for subclasses; returning null adds no divider.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Does nothing in list mode. The span count comes from SearchViewUtils, and changeTNData runs
     * before the grid adapter is attached.
     */
    public void setLayoutManager() {
        // 切换adapter,需要同步改变listview的layoutmanager
        if (SearchDataUtils.hasNullArg(mGridAdapter, getRecyclerView())) {
            return;
        }
        if (!mIsGrid) {
            return;
        }

        if (SearchDataUtils.hasNullArg(mGridAdapter, getRecyclerView())) {
            return;
        }
        int spanCount = SearchViewUtils.getFeedsColumnCount();
        if (mShowStyle == 3) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getThisActivity(), spanCount);
            getRecyclerView().setLayoutManager(gridLayoutManager);
        }
        changeTNData();
        getRecyclerView().setAdapter(mGridAdapter);
    }

    /**
     * Hook run by setLayoutManager just before the grid adapter is attached; it is empty here.
     */
    public void changeTNData() {

    }

    /**
     * 加载更多时使用的请求参数
     *
     * @return
     */
    protected abstract JSONObject getRequestParam();

    /**
     * The three request methods share one sequence: progress on page 1, a depth flush on page 1
     * after the first response, body preparation, pausing the HTTP group, sending, and stamping
     * fpvTime. This variant sends the caller's JSON and only overwrites its page field.
     */
    public void requestData(JSONObject param) {
        if (mProductListInterface != null && mPageNum == 1) {
            mProductListInterface.showProgress();
        }

        if (mPageNum == 1) {
            // mIsFirst is cleared by handleData, so the very first page-1 request sends no depth
            // report.
            if (!mIsFirst) {
                sendBrowseDepthMai();
            }
        }
        resetParamPageNum(param);
        if (getHttpGroupNps() != null) {
            // getHttpGroupNps is non-null only when mHttpGroupUtil exists, so this use of the
            // field is guarded.
            mHttpGroupUtil.pauseHttpGroupWithNps();
        }
        getRepository().sendRequest(getFunctionId(), param, mHttpGroupUtil);
        if(fpvTime == 0){
            fpvTime = System.currentTimeMillis();
        }
    }

    /**
     * Sends mBodyParams as filled by putBusinessParamToBody. resetParamPageNum is not called here,
     * so the override must write the page itself.
     */
    public void requestData() {
        if (mProductListInterface != null && mPageNum == 1) {
            mProductListInterface.showProgress();
        }
        if (mPageNum == 1) {
            if (!mIsFirst) {
                sendBrowseDepthMai();
            }
        }
        putBusinessParamToBody(mBodyParams);
        if (getHttpGroupNps() != null) {
            mHttpGroupUtil.pauseHttpGroupWithNps();
        }
        getRepository().sendRequest(getFunctionId(), mBodyParams, mHttpGroupUtil);
        if(fpvTime == 0){
            fpvTime = System.currentTimeMillis();
        }
    }

    /**
     * Works like requestData() but fills and sends the caller's object instead of mBodyParams.
     */
    public void tncRequestData(JSONObject param) {
        if (mProductListInterface != null && mPageNum == 1) {
            mProductListInterface.showProgress();
        }
        if (mPageNum == 1) {
            if (!mIsFirst) {
                sendBrowseDepthMai();
            }
        }
        putBusinessParamToBody(param);
        if (getHttpGroupNps() != null) {
            mHttpGroupUtil.pauseHttpGroupWithNps();
        }
        getRepository().sendRequest(getFunctionId(), param, mHttpGroupUtil);
        if(fpvTime == 0){
            fpvTime = System.currentTimeMillis();
        }
    }

    public abstract void handleFragment(Bundle bundle);

    /**
     * Only clears mIsFirst. An override that skips super keeps depth flushing off for page-1
     * requests.
     */
    public void handleData(String jsonStr) {
        mIsFirst = false;
    }

    protected boolean mIsFirst = true;

    /**
     * The child must read mDepthJsonArray before returning, because the array is cleared right
     * after.
     */
    public void sendBrowseDepthMai() {
        sendBrowseDepthMaiForChild();
        mDepthJsonArray.clear();
    }

    /**
     * A remote config switch picks the path. When it is on, putBusinessParamToBody rebuilds
     * mBodyParams; when it is off, the subclass's getRequestParam object is sent with its page
     * reset.
     */
    @Override
    public void onLoadMoreRequested() {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchPhotoTNFramework15210")) {
            requestData();
        } else {
            requestData(getRequestParam());
        }
    }

    public void refreshFooterView() {
    }

    public abstract void refreshDarkModeUi();

    /**
     * Detaches headers and footers and drops both adapters so the next initAdapter creates new
     * ones; the item lists are kept.
     */
    public void resetAdapter() {
        if (mListAdapter != null) {
            mListAdapter.removeAllHeaderView();
            mListAdapter.removeAllFooterView();
            mListAdapter = null;
        }

        if (mGridAdapter != null) {
            mGridAdapter.removeAllHeaderView();
            mGridAdapter.removeAllFooterView();
            mGridAdapter = null;
        }
    }


    /**
     * Null until initAdapter has created the adapter for the current mode.
     */
    protected BaseSearchAdapter getCurAdapter() {
        BaseSearchAdapter adapter;
        if (mIsGrid) {
            adapter = mGridAdapter;
        } else {
            adapter = mListAdapter;
        }
        return adapter;
    }

    @Override
    public void setViewHolderAndBean(ReportableMultiItem item, int position) {
        if (mDepthJsonArray.size() > MAX_SKU_COUNT) {
            return;
        }

        if (!item.isDepthBrowseReport) {
            setSkuJsonObject(item, mDepthJsonArray, position);
            // 标记已上报，避免重复上报
            item.isDepthBrowseReport = true;
        }
    }

    public void onDestroy() {

    }

    /**
     * 按当前展示模式创建并挂载适配器
     */
    public void initAdapter() {
        if (getThisActivity() == null) {
            return;
        }

        if (mListAdapter == null) {
            createAdapter(getThisActivity());
            if (!mIsGrid) {
                setListAdapter();
                addHeaderView(mListAdapter);
            }
        }

        if (mGridAdapter == null) {
            createGridAdapter(getThisActivity());
            if (mIsGrid) {
                setGridAdapter();
                addHeaderView(mGridAdapter);
            }
        }
    }

    /**
     * 创建Adapter
     */
    protected BaseSearchAdapter createAdapter(Context context) {
        return null;
    }

    /**
     * 创建Adapter
     */
    protected BaseSearchAdapter createGridAdapter(Context context) {
        return null;
    }
}
