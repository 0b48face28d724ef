/*
 * Drives the ware grid of the category-killer second page. handleIntent fills keyword and cid, and
 * loadData sets the list up once and asks for page 1. Load more then asks for the next page while
 * the last answer reported one. The fields currentPage, hasNextPage and loading tie these requests
 * together. Each answer is handed to the activity's post before it touches the adapter or the
 * ListLayout. The first page replaces the rows and decides the empty or error layout; later pages
 * append rows or mark load more failed.
 */
package com.jd.lib.search.mvp.presenter.kakiller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.search.core.contract.SecondItemConfig;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.view.CustomView.KaKillerSecondItemDecor;
import com.jd.lib.search.core.view.layout.ListLayout;
import com.jd.lib.search.view.adapter.KaKillerSecondAdapter;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the category-killer second page (KaKillerSecondActivity): reads the category and
 * keyword the page was opened for, requests their wares page by page with "search" (keyword, cid,
 * page, pagesize), shows them in a two-column KaKillerSecondAdapter with load more, shows the
 * loading, error and empty states and the back-to-top button through the ListLayout, and opens a
 * tapped ware's product detail.
 */
public class KaKillerPresenter extends BasePresenter<ListLayout> implements SecondItemConfig,
        KaKillerSecondAdapter.OnWareClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    static final String FUNCTION_ID = "search";
    static final int PAGE_SIZE = 10;
    /** The back-to-top button shows once the first visible row is past this position. */
    static final int GO_TOP_POSITION = 4;

    private final BaseActivity activity;
    private String pageName;
    private String pageParam;
    /**
     * Keyword and cid default to empty strings, so a request sent without intent extras still
     * carries both keys.
     */
    private String keyword = "";
    private String cid = "";
    private KaKillerSecondAdapter adapter;
    /**
     * The last page that loaded successfully, 0 before any. It is never moved by a failure.
     */
    private int currentPage;
    /**
     * Taken from the last successful answer. It is false before the first one, so load more sends
     * nothing until page 1 has arrived.
     */
    private boolean hasNextPage;
    /**
     * True from sending a request until its answer or error is handled, so repeated load-more
     * calls during that time send nothing.
     */
    private boolean loading;

    public KaKillerPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onAttach(ListLayout ui) {
    }

    @Override
    protected void onDetach(ListLayout ui) {
    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullListLayout();
    }

    /** Records the page's name and parameter (what the page reports itself as). */
    public void initPage(Activity activity, String pageName, String pageParam) {
        this.pageName = pageName;
        this.pageParam = pageParam;
    }

    /** Reads the extras "cid" (the category shown) and "keyword" (narrows it; may be absent). */
    public void handleIntent(Intent intent) {
        // A null intent or one without extras leaves keyword and cid as they were.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        keyword = valueOf(extras.getString("keyword"));
        cid = valueOf(extras.getString("cid"));
    }

    /** Loads the list from its first page, showing the loading layout meanwhile. */
    public void loadData() {
        // The list must exist before the request. Without a recycler view the adapter stays null,
        // and onLoaded then only hides the progress.
        ensureList();
        ListLayout ui = getUI();
        // Clears an error or empty layout left by an earlier attempt before the progress shows.
        ui.setErrorVisible(false);
        ui.setEmptyVisible(false);
        ui.showProgress();
        request(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 2 loaded with hasNextPage true and nothing in flight, this asks for
        // page 3. A failed page 3 leaves currentPage at 2, so the next call retries page 3.
        if (hasNextPage && !loading) {
            request(currentPage + 1);
        }
    }

    @Override
    public boolean hasHeader() {
        // True only when the first row exists, is not null and has item type 8. An empty list has
        // no header.
        return adapter != null && !adapter.getData().isEmpty() && adapter.getData().get(0) != null
                && adapter.getData().get(0).getItemType() == 8;
    }

    @Override
    public void onWareClick(WareInfoBean item, int position) {
        // A ware without an id opens nothing.
        if (item == null || TextUtils.isEmpty(item.wareId)) {
            return;
        }
        Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(item.wareId)
                .imageTitlePrice(item.imageurl, item.getName(), item.jdPrice)
                .build();
        DeeplinkProductDetailHelper.startProductDetail(activity, bundle);
    }

    /** The list's adapter, layout manager, spacing, load more and back-to-top, set up once. */
    private void ensureList() {
        RecyclerView recyclerView = getUI().getRecyclerView();
        // Setup runs once: once the adapter exists, later calls return here, so the decoration and
        // the scroll listener are never added twice.
        if (adapter != null || recyclerView == null) {
            return;
        }
        // Two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KaKillerSecondAdapter(new ArrayList<WareInfoBean>());
        // The adapter gets the screen width in pixels.
        adapter.setup(activity, activity.getResources().getDisplayMetrics().widthPixels, false);
        adapter.setOnWareClickListener(this);
        recyclerView.addItemDecoration(new KaKillerSecondItemDecor(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnScrollListener(new GoTopScrollListener());
    }

    private void request(final int page) {
        // Set before sending, so a load-more call arriving before the answer is ignored.
        loading = true;
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(FUNCTION_ID);
        setting.setHost(Configuration.getSearchHost());
        setting.setEffect(0);
        setting.putJsonParam("keyword", keyword);
        setting.putJsonParam("cid", cid);
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pagesize", String.valueOf(PAGE_SIZE));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                // A null response gives a null entity, which is handled as a failure for this
                // page.
                final ProductListEntity entity = response == null ? null
                        : JDJSON.toJavaObject(response.getFastJsonObject(), ProductListEntity.class);
                // Both outcomes go through the activity's post, so adapter and layout changes
                // happen there and not inside the network callback.
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        if (entity == null) {
                            onFailed(page);
                        } else {
                            onLoaded(page, entity);
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(page);
                    }
                });
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }

    void onLoaded(int page, ProductListEntity entity) {
        loading = false;
        // The page counts as current only here, on success.
        currentPage = page;
        hasNextPage = entity.hasNextPage;
        List<WareInfoBean> wares = entity.wareInfo == null ? new ArrayList<WareInfoBean>() : entity.wareInfo;
        ListLayout ui = getUI();
        // Without an adapter the rows have nowhere to go, so only the progress is hidden.
        if (adapter == null) {
            ui.hideProgress();
            return;
        }
        if (page == 1) {
            ui.hideProgress();
            // Page 1 replaces all rows with a copy of the answer's list and shows the empty layout
            // when it has none. For example, an answer with 0 wares leaves an empty grid plus the
            // empty layout.
            adapter.setNewData(new ArrayList<WareInfoBean>(wares));
            ui.setEmptyVisible(wares.isEmpty());
        } else {
            adapter.addData(wares);
        }
        // More pages: load more is re-armed. Last page: load more is ended, and the footer is
        // updated only when the grid has rows.
        if (hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
            if (!adapter.getData().isEmpty()) {
                adapter.updateFooter();
            }
        }
    }

    /**
     * A failed page 1 swaps the progress for the error layout. A failed later page marks load more
     * failed, and currentPage and the rows stay as they were.
     */
    void onFailed(int page) {
        loading = false;
        ListLayout ui = getUI();
        if (page == 1) {
            ui.hideProgress();
            ui.setErrorVisible(true);
        } else if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    /**
     * Null becomes empty and surrounding whitespace is dropped.
     */
    private static String valueOf(String s) {
        return s == null ? "" : s.trim();
    }

    /** Shows the back-to-top button once the list has scrolled past its first rows. */
    private final class GoTopScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof GridLayoutManager)) {
                return;
            }
            // Runs on every scroll. Example: first visible position 5 is past 4 and shows the
            // button; position 4 or less hides it.
            if (((GridLayoutManager) manager).findFirstVisibleItemPosition() > GO_TOP_POSITION) {
                getUI().showGoTop();
            } else {
                getUI().hideGoTop();
            }
        }
    }

    /** The UI while none is attached: does nothing. */
    private static final class NullListLayout implements ListLayout {
        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public RecyclerView getRecyclerView() {
            return null;
        }

        @Override
        public void setErrorVisible(boolean visible) {
        }

        @Override
        public void setEmptyVisible(boolean visible) {
        }

        @Override
        public void showGoTop() {
        }

        @Override
        public void hideGoTop() {
        }
    }
}
