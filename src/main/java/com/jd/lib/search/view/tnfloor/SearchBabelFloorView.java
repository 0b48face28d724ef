/*
 * Embeds a Babel fragment in a search result floor and reports its content height. The
 * constructors inflate the floor layout and keep its container_view. showFloor builds the fragment
 * through AuraFragmentHelper, gives it the floor's url plus fixed argument flags, and adds it to
 * babel_container. When the fragment accepts an event listener, each BabelSetData event
 * re-measures container at its current width and passes the height to the caller's
 * ProgressListener.
 */
package com.jd.lib.search.view.tnfloor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.lib.search.R;
import com.jd.lib.search.babel.BabelFloorViewManager;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.babelrn.common.ISendEventListener;
import com.weltetia.common.babelrn.common.ISetSendEventListener;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.auraSetting.AuraFragmentHelper;
import com.weltetia.jdsdk.utils.SDKUtils;

import org.json.JSONObject;

public class SearchBabelFloorView extends FrameLayout {

    public static final int ZERO_VALUE = 0;
    public FrameLayout container;
    /**
     * Created in showFloor only when the Activity passed in is a BaseActivity.
     */
    private Fragment babelFragment;

    public SearchBabelFloorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, ZERO_VALUE);
    }

    public SearchBabelFloorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(context, R.layout.lib_search_babel_floor_view, this, true);
        container = findViewById(R.id.container_view);
    }

    /**
     * Returns without effect when the floor has no data, fails isFloorDataVail, or no fragment
     * exists. progressListener is called without a null check once a BabelSetData event arrives.
     */
    public final void showFloor(final SearchFloorItemEntity entitiy, FragmentManager mFragmentManager, final BabelFloorViewManager.ProgressListener progressListener, Activity context) {
        if (entitiy.data == null) {
            return;
        }
        if (!entitiy.isFloorDataVail()) {
            return;
        }

        final com.jd.framework.json.JDJSONObject data = entitiy.data;

        if (context instanceof BaseActivity) {
            babelFragment = AuraFragmentHelper.getInstance().newFragment((BaseActivity) context,
                    "com.jd.lib.babel.view.activity.BabelNativeFragment");
        }
        if (babelFragment == null) {
            return;
        }

        data.optString("height");
        String url = data.optString("url");

        FragmentTransaction babelTransaction = mFragmentManager.beginTransaction();
        // The arguments carry the floor's url and a fixed set of flags, for example
        // ttt_disableScroll true and needPullRefresh false.
        Bundle arg = new Bundle();
        arg.putBoolean("ttt_disableSendPV", true);
        arg.putBoolean("ttt_disableFloatLayer", true);
        arg.putString("ttt_setPageId", "Search_Activity");
        arg.putString("des", "babel");
        arg.putString("url", url);
        arg.putBoolean("hasParseTopNav", true);
        arg.putBoolean("isAllowSync", true);
        arg.putBoolean("needPullRefresh", false);
        arg.putBoolean("ttt_disableScroll", true);
        arg.putBoolean("ttt_clickCallBack", true);
        babelFragment.setArguments(arg);
        // The fragment's view is placed in the view with id babel_container.
        babelTransaction.add(R.id.babel_container, babelFragment);
        // The listener is set before the transaction is committed, so it is present before the
        // fragment can send events.
        if (babelFragment instanceof ISetSendEventListener) {
            ((ISetSendEventListener) babelFragment).setSendEventListener(new ISendEventListener() {
                @Override
                public void sendEvent(JSONObject eventData) {
                    String action = "";
                    try {
                        action = eventData.optString("ACTION");
                    } catch (Exception e) {

                    }
                    // Only BabelSetData triggers a size report; a missing or unreadable ACTION
                    // leaves action empty and the event is ignored.
                    if (TextUtils.equals("BabelSetData", action)) {
                        if (container != null) {
                            // measure the content height at the current width and report it
                            int widthMeasure = MeasureSpec.makeMeasureSpec(container.getWidth(), MeasureSpec.EXACTLY);
                            // An UNSPECIFIED height lets the container take its full content
                            // height, so a 1080 px width with 640 px of content gives
                            // onProgress(640.0f).
                            int heightMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            container.measure(widthMeasure, heightMeasure);
                            container.getMeasuredWidth();
                            float measuredHeight = container.getMeasuredHeight();
                            progressListener.onProgress(measuredHeight);
                        }
                    }
                }
            });
        }
        // commitAllowingStateLoss does not throw when the host state is already saved, whereas
        // commit throws IllegalStateException in that case.
        if (SDKUtils.isSDKVersionMoreThan23()) {
            babelTransaction.commitAllowingStateLoss();
        } else {
            babelTransaction.commit();
        }
    }
}
