/*
 * Turns named calls from the feed page's bridge into native actions on the owning feed activity.
 * These actions close the page, hand common request parameters to a callback, pass page requests
 * to the feed container, show or free a loading animation, scroll, and refresh exposure. Calls are
 * ignored once the activity is destroyed, and unknown names do nothing. View work is posted to the
 * UI thread of the activity held by the weak reference. Every path returns null, and exceptions
 * thrown on the calling thread are only printed.
 */
package com.jd.lib.search.view.Activity;

import android.app.Activity;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.feedContainer.JDFeedContainer;
import com.weltetia.common.recommend.RecommendClientMonitoring;
import com.weltetia.common.recommend.RecommendRequestUtil;
import com.weltetia.common.ui.LottieLoadingView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class FeedBridgeProcessor implements IBridgeProcessor {

    final JDBaseFeedPageActivity activity;

    FeedBridgeProcessor(JDBaseFeedPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object execute(final WeakReference<Activity> weakReference, String funcName, final Object... args) {
        try {
            if (activity.isDestroyed()) {
                return null;
            }
            // close and page_back behave the same: both finish the activity.
            if (TextUtils.equals(funcName, "close")) {
                if (!activity.isDestroyed()) {
                    activity.finish();
                }
            } else if (TextUtils.equals(funcName, "page_back")) {
                if (!activity.isDestroyed())
                    activity.finish();
            } else if ("jdur_networkCommonParams".equals(funcName)) {
                // args[1] must be the bridge callback, and it receives a new JSON object filled
                // with the basic request parameters. With fewer than two args nothing is sent. A
                // second arg of another type throws ClassCastException, which the outer catch
                // prints.
                if (args != null && args.length > 1) {
                    final Object callback = args[1];
                    JSONObject json = new JSONObject();
                    RecommendRequestUtil.addBasicRequestParam(json);
                    ((IBridgeProcessor.IBridgeCallback) callback).call(json);
                }
            } else if ("set_request_page".equals(funcName)) {
                // Page request settings go to the feed container unchanged, with the same name and
                // args.
                activity.feedContainer.executePageJsEvent(weakReference, funcName, args);
            } else if ("showLoadingView".equals(funcName)) {
                // If the weak reference has been cleared, the request is dropped and not run.
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                int count = activity.feedPageContainer.getChildCount();
                                // The animation is added only when the container has children and
                                // its last child is not already a loading view, so repeated show
                                // calls don't stack animations. An empty container gets nothing.
                                if (count > 0 && !(activity.feedPageContainer.getChildAt(count - 1) instanceof LottieLoadingView)) {
                                    ConstraintLayout.LayoutParams lottieLp = new ConstraintLayout.LayoutParams(
                                            -2,
                                            -2
                                    );
                                    lottieLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                                    lottieLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                                    lottieLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                    lottieLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                    // The loading view is appended as the last child, which is the
                                    // slot the hide branch checks.
                                    activity.feedPageContainer.addView(BaseApplication.getLottieLoadingView());
                                }
                            } catch (Exception e) {
                                // The runnable runs later on the UI thread, outside the outer
                                // catch, so its errors are reported here.
                                RecommendClientMonitoring.catchExceptionReport(e);
                            }
                        }
                    });
                }
            } else if ("hideLoadingView".equals(funcName)) {
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                int count = activity.feedPageContainer.getChildCount();
                                // Only a loading view in the last child slot is freed; any other
                                // last child is left alone.
                                if (count > 0 && activity.feedPageContainer.getChildAt(count - 1) instanceof LottieLoadingView) {
                                    LottieLoadingView.freeLottieMemory(activity.feedPageContainer.getChildAt(count - 1));
                                }
                            } catch (Exception e) {
                                RecommendClientMonitoring.catchExceptionReport(e);
                            }
                        }
                    });
                }
            } else if ("scrollToTop".equals(funcName)) {
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The container is read when the runnable runs, not when it is posted,
                            // and a null container at that point skips the scroll.
                            JDFeedContainer feedContainer = activity.feedContainer;
                            if (feedContainer != null) {
                                feedContainer.scrollToTop();
                            }
                        }
                    });
                }
            } else if ("scrollToPosition".equals(funcName)) {
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 任何有效位置都滚动到顶部
                            if (activity.feedContainer != null && args != null && args.length > 0) {
                                Object obj = args[0];
                                if (obj instanceof JSONObject) {
                                    // position defaults to -1, so a missing or negative position
                                    // does nothing; {"position": 0} and {"position": 7} both
                                    // scroll to the top.
                                    int position = ((JSONObject) obj).optInt("position", -1);
                                    if (position > -1) {
                                        activity.feedContainer.scrollToTop();
                                    }
                                }
                            }
                        }
                    });
                }
            } else if ("triggerExproMta".equals(funcName)) {
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // As with scrolling, exposure is refreshed only if a container exists
                            // when the runnable runs.
                            JDFeedContainer feedContainer = activity.feedContainer;
                            if (feedContainer != null) {
                                feedContainer.refreshExposure();
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
