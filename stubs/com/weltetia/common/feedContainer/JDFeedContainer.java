/*
 * Stand-in for the host's feed container (com.weltetia.common.feedContainer.JDFeedContainer): a view
 * holding the feed as a two-column list of TaroNative cards, made by its page container (the
 * TaroNative stand-in shows a card's name, price and image). It loads pages through JDFeedPresenter
 * with the page's params (first page feedStartPo, next pages as the list reaches its end while the
 * answer says hasNextPage), shows the wares of each answer (its "wareInfo" list, else "wareList")
 * and passes each answer, or its failure, to the page's callback. The page script's
 * "set_request_page" sets the next page number ({"page": n}).
 */
package com.weltetia.common.feedContainer;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.silk.api.ITNCardContainer;
import com.jd.silk.api.TNDataWrapper;
import com.jd.silk.api.TNPageContainerConfig;
import com.jd.taronative.api.TNContainerConfig;
import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.corepage.core.TncFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JDFeedContainer extends FrameLayout {
    private final Activity activity;
    private final JDFeedPageConfig config;
    private final ITnc pageContainer;
    private final RecyclerView list;
    private final TextView placeholder;
    private final List<JSONObject> wares = new ArrayList<>();
    private final List<ITNCardContainer> cards = new ArrayList<>();
    private final JDFeedPresenter presenter = new JDFeedPresenter();
    private JDFeedPresenter.OnJdFeedRequestCallBack callBack;
    private JDFeedPageParam param;
    private int nextPage = 1;
    private boolean hasNextPage;
    private boolean loading;

    public JDFeedContainer(Activity activity, JDFeedPageConfig config, IBridgeProcessor processor) {
        super(activity);
        this.activity = activity;
        this.config = config != null ? config : new JDFeedPageConfig();
        String module = TextUtils.isEmpty(this.config.getTnModule()) ? "feed" : this.config.getTnModule();
        pageContainer = TncFactory.createTnc(TNPageContainerConfig.Companion.createBuilder(activity)
                .attachLoadInfo(this.config.getPageTnLoadInfo())
                .attachProcessor(module, processor)
                .attachModule(module)
                .attachPageName(this.config.getPageName())
                .build());

        list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(new WareAdapter());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        placeholder = new TextView(activity);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        placeholder.setVisibility(GONE);
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The TaroNative page container of the feed. */
    public ITnc getPageContainer() {
        return pageContainer;
    }

    public void setOnJdFeedRequestCallBack(JDFeedPresenter.OnJdFeedRequestCallBack callBack) {
        this.callBack = callBack;
    }

    public void setFeedPageParam(JDFeedPageParam param) {
        this.param = param;
        nextPage = param != null && param.feedStartPo > 0 ? param.feedStartPo : 1;
    }

    /** Loads the feed from its first page (refresh: the shown wares are replaced by the answer). */
    public void loadFeedData(boolean refresh) {
        nextPage = param != null && param.feedStartPo > 0 ? param.feedStartPo : 1;
        if (wares.isEmpty() && !TextUtils.isEmpty(config.getSkeleton())) {
            placeholder.setText("Loading\u2026");
            placeholder.setVisibility(VISIBLE);
        }
        request(true);
    }

    private void loadMore() {
        if (hasNextPage && !loading) {
            request(false);
        }
    }

    private void request(final boolean first) {
        loading = true;
        final int page = nextPage;
        presenter.request(param, page, new JDFeedPresenter.OnJdFeedRequestCallBack() {
            @Override
            public void onSuccess(JDFeedPresenter.JDFeedRequestDataSuccess success) {
                loading = false;
                placeholder.setVisibility(GONE);
                showAnswer(success.pageInfo.toString(), first);
                nextPage = page + 1;
                if (callBack != null) {
                    callBack.onSuccess(success);
                }
            }

            @Override
            public void onError(JDFeedPresenter.JDFeedRequestDataFail fail) {
                loading = false;
                if (wares.isEmpty()) {
                    placeholder.setText("暂无内容");
                    placeholder.setVisibility(VISIBLE);
                }
                if (callBack != null) {
                    callBack.onError(fail);
                }
            }
        });
    }

    private void showAnswer(String answerJson, boolean first) {
        JSONArray items = null;
        try {
            JSONObject answer = new JSONObject(answerJson);
            items = answer.optJSONArray("wareInfo");
            if (items == null) {
                items = answer.optJSONArray("wareList");
            }
            hasNextPage = answer.optBoolean("hasNextPage", false);
        } catch (JSONException e) {
            hasNextPage = false;
        }
        if (first) {
            wares.clear();
        }
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject ware = items.optJSONObject(i);
                if (ware != null) {
                    wares.add(ware);
                }
            }
        }
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A call of the page script for the feed: "set_request_page" ({"page": n}) sets the next page. */
    public void executePageJsEvent(WeakReference<Activity> activity, String funcName, Object[] args) {
        if ("set_request_page".equals(funcName) && args != null && args.length > 0 && args[0] instanceof JSONObject) {
            int page = ((JSONObject) args[0]).optInt("page", -1);
            if (page > 0) {
                nextPage = page;
            }
        }
    }

    public void scrollToTop() {
        list.scrollToPosition(0);
    }

    /** Reports the shown wares again; nothing is reported in this app. */
    public void refreshExposure() {
    }

    /** The page ends: later answers are dropped and the cards are destroyed. */
    public void onActivityDestroy() {
        presenter.release();
        for (ITNCardContainer card : cards) {
            card.destroy();
        }
        cards.clear();
    }

    private final class WareAdapter extends RecyclerView.Adapter<WareHolder> {
        @NonNull
        @Override
        public WareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TNContainerConfig cardConfig = TNContainerConfig.Companion
                    .createBuilderV2("feed_card", parent, new WeakReference<>(activity)).build();
            ITNCardContainer card = pageContainer.createCardContainer(cardConfig);
            cards.add(card);
            View root = card.getRootView();
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new WareHolder(root, card);
        }

        @Override
        public void onBindViewHolder(@NonNull WareHolder holder, int position) {
            holder.card.loadData(new TNDataWrapper(wares.get(position)));
        }

        @Override
        public int getItemCount() {
            return wares.size();
        }
    }

    private static final class WareHolder extends RecyclerView.ViewHolder {
        final ITNCardContainer card;

        WareHolder(View itemView, ITNCardContainer card) {
            super(itemView);
            this.card = card;
        }
    }
}
