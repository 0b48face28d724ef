/*
 * Shows a Taro card inside a PopupBubble in a focusable popup window that closes on an outside
 * touch. Builder collects the bubble colour, corner radius and page container; the constructor
 * sets up the window and builds the bubble and card container at once. bindData configures the
 * container and loads the card, and a load failure dismisses the popup. showPopupBelowView
 * measures the bubble and places it under an anchor, pulling it back inside a 10dp screen margin
 * and moving the bubble's arrow so it still points at the anchor's centre. Template actions go to
 * the executor with a null floor id.
 */
package com.jd.lib.search.view.photobuy.taroview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.baseview.bubblePop.PopupBubble;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.silk.api.ITNPageContainer;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.widget.base.JDBasePopupWindow;
import com.weltetia.sdk.utils.DPIUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 使用Taro布局并且带有气泡框的View
 */
public class BubblePopupTaroView extends JDBasePopupWindow {
    /**
     * Kept after construction because initView reads colour and radius from it, and bindData reads
     * the page container from it.
     */
    private final Builder mBuilder;
    private Context mContext;

    /**
     * 气泡的布局
     */
    private PopupBubble mBubbleLayout;

    /**
     * 气泡内的Taro容器
     */
    private SearchTnContainerView mTaroFrameLayout;

    /**
     * TaroView Action 事件处理器
     */
    public ITaroViewMethodExecutor taroViewMethodExecutor;

    /**
     * TN页面的容器: 页面需承载TN floor视图
     */
    public ITNPageContainer itnPageContainer;

    /**
     * A failed card load closes the popup, so an empty bubble is not left on screen.
     */
    private final LoadCallback mCallback = new LoadCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail(@NonNull ErrorInfo info) {
            SearchViewUtils.dismissPopup(BubblePopupTaroView.this);
        }
    };

    /**
     * Fields left unset keep Java defaults: colour 0, radius 0 and a null page container.
     */
    public static class Builder {
        private final Context context;
        private int backgroundColor;
        private int radiusDp;
        private ITNPageContainer itnPageContainer;

        /**
         * 构建气泡Popup
         */
        public Builder(Context context) {
            this.context = context;
        }

        static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        static ITNPageContainer getItnPageContainer(Builder builder) {
            return builder.itnPageContainer;
        }

        static int getRadiusDp(Builder builder) {
            return builder.radiusDp;
        }

        /**
         * 气泡圆角大小
         */
        public Builder setRadiusDp(int radiusDp) {
            this.radiusDp = radiusDp;
            return this;
        }

        /**
         * 气泡背景色
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * TN页面容器
         */
        public Builder tnPagerContainer(ITNPageContainer itnPageContainer) {
            this.itnPageContainer = itnPageContainer;
            return this;
        }

        public BubblePopupTaroView build() {
            return new BubblePopupTaroView(this, context);
        }
    }

    /**
     * 构建气泡Popup
     */
    private BubblePopupTaroView(BubblePopupTaroView.Builder builder, Context context) {
        this.mContext = context;
        this.mBuilder = builder;
        initComponent();
        initView();
    }

    private void initComponent() {
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the bubble's own drawing shows around the card.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_anim_alpha_style);

        // 开关关闭时允许弹窗超出屏幕边界
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchPopUpWindowBugfix15260")) {
            setClippingEnabled(false);
        }

        // 使变更的内容生效
        update();
    }

    /**
     * Called only from the constructor, so both null checks always pass and the bubble and
     * container are each built once; the bubble gets 12dp of top padding.
     */
    private void initView() {
        if (mBubbleLayout == null) {
            mBubbleLayout = new PopupBubble(mContext, null);
            mBubbleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBubbleLayout.setBubbleColor(Builder.getBackgroundColor(mBuilder));
            mBubbleLayout.setRadiusDip(Builder.getRadiusDp(mBuilder));
            mBubbleLayout.setPadding(0,DPIUtil.dip2px(12.0F),0,0);
        }

        if (mTaroFrameLayout == null) {
            mTaroFrameLayout = new SearchTnContainerView(mContext, null);
            mTaroFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTaroFrameLayout.setApiExecutor(new TNApiExecutor() {
                @Override
                public Object execute(WeakReference<Activity> context, TNExternalApi api, String name, Object... params) {
                    ITaroViewMethodExecutor taroViewMethodExecutor = BubblePopupTaroView.this.taroViewMethodExecutor;
                    if (taroViewMethodExecutor != null) {
                        // The executor is read once into a local before the null check; actions
                        // run on the calling thread.
                        taroViewMethodExecutor.executeSearchAction(api, name, (JSONObject) BridgeArgs.getFirstJsonObject(params), null);
                    }
                    return null;
                }

                @Override
                public Object executeWithoutCheckThread(WeakReference context, TNExternalApi api, String name, Object... params) {
                    // Synchronous template calls always get null from this popup.
                    return null;
                }
            });
            // Clearing first leaves the card container as the bubble's only child.
            mBubbleLayout.removeAllViews();
            mBubbleLayout.addView(mTaroFrameLayout);
        }
        setContentView(mBubbleLayout);
    }

    /**
     * Unlike the base container, this method also rejects TaroInfo whose validData() is false, and
     * passes jsonObject through unchanged.
     */
    public void bindData(JSONObject jsonObject, JSONObject info) {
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
        if (!taroInfo.validData()) {
            return;
        }
        if (mTaroFrameLayout != null) {
            // The container is configured again on each bind, using the bubble's width at that
            // moment.
            mTaroFrameLayout.configure(mBubbleLayout.getWidth(), mCallback, Builder.getItnPageContainer(mBuilder));
            mTaroFrameLayout.updateTaroCard(taroInfo, jsonObject, null);
        }
    }

    public void setTaroViewMethodExecutor(ITaroViewMethodExecutor taroViewMethodExecutor) {
        this.taroViewMethodExecutor = taroViewMethodExecutor;
    }

    /**
     * 在参照View下方显示气泡，超出水平边界时调整气泡箭头的offsetX
     *
     * @param anchorView 参照View
     */
    public void showPopupBelowView(View anchorView) {
        if (anchorView == null) {
            return;
        }

        // Deferred with post so the anchor's screen position and size are read after it has been
        // laid out.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                int[] windowLocation = new int[2];
                anchorView.getLocationOnScreen(windowLocation);

                int appWidth = DisplayUtil.getAppWidth();
                int windowLeft = windowLocation[0];
                int windowTop = windowLocation[1];
                int anchorWidth = anchorView.getWidth();
                int anchorHeight = anchorView.getHeight();
                int anchorLeft = windowLeft;
                int anchorBottom = windowTop + anchorHeight;

                // The AT_MOST spec keeps the bubble no wider than the app width, and the height is
                // unbounded; the measured size is read before the window is shown.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.getAppWidth(), View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                getBubbleLayout(BubblePopupTaroView.this).measure(widthSpec, heightSpec);
                int popWidth = getBubbleLayout(BubblePopupTaroView.this).getMeasuredWidth();
                int popHeight = getBubbleLayout(BubblePopupTaroView.this).getMeasuredHeight();

                int margin10 = DPIUtil.dip2px(10.0F);
                // Worked example: appWidth 1080, margin10 30px, anchor left 0 and width 100,
                // popWidth 400 gives popX = (100 - 400) / 2 = -150, so the left-edge branch runs.
                int popX = anchorLeft + (anchorWidth - popWidth) / 2;
                // The bubble's top sits exactly on the anchor's bottom edge, with no gap.
                int popY = anchorBottom;
                int anchorCenterX = windowLeft + anchorWidth / 2;

                // 计算左边小三角的offsetX值
                if (popX < margin10) {
                    // 超过左边界
                    popX = margin10;
                    // Continuing the example: popX is 30, the anchor centre is 50, and offsetX =
                    // 50 - (30 + 200) = -180, so the arrow moves 180px left of the bubble's
                    // centre.
                    int offsetX = anchorCenterX - (popX + popWidth / 2);
                    getBubbleLayout(BubblePopupTaroView.this).setOffsetX(offsetX);
                } else if ((popX + popWidth) > (appWidth - margin10)) {
                    // 超过右边界
                    popX = appWidth - popWidth - margin10;
                    // Same rule at the right edge: the bubble is pinned 10dp inside the right
                    // side, and the arrow offset is measured from the bubble's new centre to the
                    // anchor's centre.
                    int offsetX = anchorCenterX - (popX + popWidth / 2);
                    getBubbleLayout(BubblePopupTaroView.this).setOffsetX(offsetX);
                }
                // 不超过预设的水平边界
                showAtLocation(anchorView, Gravity.NO_GRAVITY, popX, popY);
            }
        });
    }

    /**
     * Resolves the anchor through the template API by reference id; an empty id or an unresolved
     * view shows nothing.
     */
    public void showPopupBelowViewById(String id, TNExternalApi api) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        View anchorView = api.getRefObj(id);
        if (anchorView != null) {
            showPopupBelowView(anchorView);
        }
    }

    /**
     * Static accessor used by the positioning Runnable to reach the bubble.
     */
    static PopupBubble getBubbleLayout(BubblePopupTaroView view) {
        return view.mBubbleLayout;
    }


    public static final int defaultValue = 0;
}
