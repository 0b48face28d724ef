/*
 * Shows a server-driven Taro card in a lazily built SearchTnContainerView child and routes the
 * card's bridge calls to an injected ITaroViewMethodExecutor, tagged with the subclass's floor id.
 * Callers should set the page container and the container helper before calling
 * initTnContainerView, because the first call reads both when it builds the container. bindData
 * does nothing until that container exists. The lifecycle hooks pass width changes, teardown and
 * dark-mode refreshes on to the container once it exists.
 */
package com.jd.lib.search.view.photobuy.taroview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchScrollPriceViewManager;
import com.jd.silk.api.ITNPageContainer;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 使用Taro布局的容器
 */
public abstract class BaseTNContainerView extends LinearLayout {
    private static final String TN_TEMPLATE_ZIP_CDN_URL = "zipCdnUrl";
    private static final String TN_TEMPLATE_ZIP_MD5 = "zipMd5";
    private static final String TN_TEMPLATE_VERSION_CODE = "fullGroupVersionCode";

    /**
     * Request and reporting parameters kept for subclasses; this class only declares them.
     */
    protected JSONObject mRequestParams;
    protected JSONObject mMtaParam;
    public Context mContext;
    /**
     * Null until the first initTnContainerView call, which is the only place it is created; every
     * method here checks it first.
     */
    SearchTnContainerView mTaroFrameLayout;

    /**
     * TaroView Action 事件处理器
     */
    public ITaroViewMethodExecutor taroViewMethodExecutor;

    public BaseTNContainerView(Context context) {
        this(context, null);
    }

    public BaseTNContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside this constructor, before any subclass field initializers, so subclass
     * implementations can rely only on inherited state such as mContext.
     */
    public BaseTNContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public abstract void initView();

    public abstract String getFloorId();

    /**
     * 将TN服务端返回的数据绑定到View上
     */
    public void bindData(JDJSONObject jsonObject, JDJSONObject info) {
        if (mTaroFrameLayout == null) {
            return;
        }
        if (jsonObject == null || info == null) {
            return;
        }
        TaroInfo taroInfo = SearchDataUtils.parseObject(info.toString(), TaroInfo.class);
        if (taroInfo == null) {
            return;
        }
        JSONObject jsonObjectData = SearchDataUtils.toJSONObject(jsonObject);
        if (mTaroFrameLayout != null) {
            mTaroFrameLayout.updateTaroCard(taroInfo, jsonObjectData, null);
        }
    }

    /**
     * 初始化Taro容器
     */
    public void initTnContainerView(Context context) {
        // Only the first call builds and attaches the container; later calls skip to the helper
        // assignment below.
        if (mTaroFrameLayout == null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTaroFrameLayout = new SearchTnContainerView(context, null);
            // The width and page container are captured once here, so a later setItnPageContainer
            // does not reach an existing container; mCallback ignores load results.
            mTaroFrameLayout.configure(DisplayUtil.getAppWidth(), mCallback, itnPageContainer);
            mTaroFrameLayout.setLayoutParams(lp);
            mTaroFrameLayout.setApiExecutor(new TNApiExecutor() {
                @Override
                public Object execute(WeakReference<Activity> context, TNExternalApi api, String name, Object... params) {
                    JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(params);
                    if (taroViewMethodExecutor != null) {
                        // Template actions are posted to the main thread and the bridge call
                        // returns null at once, so the template never receives a result from this
                        // path.
                        new Handler(Looper.getMainLooper()).post(() -> executeSearchAction(api, name, jsonObject));
                    }
                    return null;
                }

                @Override
                public Object executeWithoutCheckThread(WeakReference<Activity> context, TNExternalApi api, String name, Object... params) {
                    JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(params);
                    if (taroViewMethodExecutor != null) {
                        // Runs synchronously on the calling thread and hands the executor's return
                        // value back to the template.
                        return taroViewMethodExecutor.onExecuteTnMethodWithoutCheckThread(api, name, jsonObject, getFloorId());
                    }
                    return null;
                }

                /**
                 * 搜索SDK业务参数透传走此方法，命中此方法表示Taro模版主动调用
                 */
                private void executeSearchAction(TNExternalApi api, String name, JSONObject jsonObject) {
                    taroViewMethodExecutor.executeSearchAction(api, name, jsonObject, getFloorId());
                }
            });
            // Registers the price view manager on the TaroNative singleton each time any instance
            // builds its container.
            TaroNative.INSTANCE.registerCustomViewManager(new SearchScrollPriceViewManager());
            addView(mTaroFrameLayout);
        }
        // Runs on every call, so calling again after registerTNContainerHelper updates the helper
        // on an existing container.
        mTaroFrameLayout.setContainerHelper(mTNContainerHelper);
    }

    /**
     * Re-reads the app width so the card can be laid out again for the new size.
     */
    public void onConfigurationChanged() {
        if (mTaroFrameLayout != null) {
            mTaroFrameLayout.updateContainerWidth(DisplayUtil.getAppWidth());
        }
    }

    public void onDestroy() {
        if (mTaroFrameLayout != null) {
            mTaroFrameLayout.destroyCardIfAny();
        }
    }

    public void refreshDarkModeUi() {
        if(mTaroFrameLayout != null) {
            mTaroFrameLayout.refreshIfNeeded();
        }
    }



    /**
     * TN页面的容器: 页面需承载TN floor视图
     */
    private ITNPageContainer itnPageContainer;

    /**
     * 主要用于 TN 推送内部事件通讯的工具类
     */
    TNContainerHelper mTNContainerHelper;

    /**
     * Stores the helper that subclasses use to publish events; an existing container only gets it
     * on the next initTnContainerView call.
     */
    public void registerTNContainerHelper(TNContainerHelper tnContainerHelper) {
        mTNContainerHelper = tnContainerHelper;
    }

    public void setItnPageContainer(ITNPageContainer itnPageContainer) {
        this.itnPageContainer = itnPageContainer;
    }

    public void setTaroViewMethodExecutor(ITaroViewMethodExecutor taroViewMethodExecutor) {
        this.taroViewMethodExecutor = taroViewMethodExecutor;
    }

    private final LoadCallback mCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail(@NonNull ErrorInfo info) {
        }
    };

    public static final int defaultValue = 0;
}
