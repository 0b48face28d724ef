/*
 * Taro view manager registered as "SearchBabelRank" that creates SearchBabelFloorView instances. A
 * non-empty "channelRankStr" property is wrapped as a floor entity of type "TTT" with data {"url":
 * value} and shown later through a posted BabelFloorPostTask. The rankSent flag stops further rank
 * strings once a task has run. invalidate drops the fragment manager, and the package-level static
 * accessors let the task read that manager and set the flag.
 */
package com.jd.lib.search.babel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.view.tnfloor.SearchBabelFloorView;
import com.zenvevik.api.bridge.TaroArray;
import com.zenvevik.api.component.TaroViewManager;

public class BabelFloorViewManager extends TaroViewManager<SearchBabelFloorView> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null after invalidate; a task run after that passes null to showFloor.
     */
    private FragmentManager fragmentManager;
    /**
     * Set only when a posted task runs, so several rank strings arriving before the first task
     * runs each post their own task.
     */
    private boolean rankSent = false;

    public BabelFloorViewManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public @NonNull String getName() {
        return "SearchBabelRank";
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context) {

        return new SearchBabelFloorView(context, null);
    }

    @Override
    public void receiveCommand(View view, @Nullable String commandId, @Nullable TaroArray.ReadableArray args) {
        SearchBabelFloorView floorView = (SearchBabelFloorView) view;
        return;
    }

    @Override
    public void invalidate() {
        fragmentManager = null;
    }

    /**
     * The task passes its progress value here and forwards it to updateContentSize as the
     * content-size input.
     */
    public interface ProgressListener {
        void onProgress(float height);
    }

    @Override
    public boolean setProperty(View view, String name, Object value) {
        SearchBabelFloorView floorView = (SearchBabelFloorView) view;
        boolean ret = false;
        if (name != null) {
            if (TextUtils.equals(name, "channelRankStr")) {
                // Once any task has run, later rank strings are ignored and this method returns
                // false.
                if (!rankSent) {
                    if (value instanceof String) {
                        String rankStr = (String) value;
                        if (!TextUtils.isEmpty(rankStr)) {
                            SearchFloorItemEntity floorItemEntity = new SearchFloorItemEntity();
                            JDJSONObject data = new JDJSONObject();
                            data.put("url", rankStr);
                            floorItemEntity.data = data;
                            floorItemEntity.type = "TTT";
                            FrameLayout container = floorView.container;
                            // The container is captured now, and posting defers showFloor to the
                            // view's UI message queue.
                            floorView.post(new BabelFloorPostTask(this, floorView, floorItemEntity, container));

                            // True means the task was queued, not that the floor was shown.
                            ret = true;
                        }
                    }

                }

            }
        }

        return ret;
    }

    static FragmentManager getFragmentManager(BabelFloorViewManager manager) {

        return manager.fragmentManager;
    }

    static void markRankSent(BabelFloorViewManager manager) {
        manager.rankSent = true;
    }
}
