/*
 * Shows the TN-type floors of a SearchFloorEntity as vertically stacked SearchTnFloorView
 * children. bindFloors and prepareFloors both first check the floors, parsing a missing tnTemplate
 * from tnGroups by idx, and set isFloorValid when any floor passes isFloorDataVail. bindFloors
 * then creates and renders one child per TN floor at once. prepareFloors instead renders a
 * template into the retained tnFloorView without attaching it, and addFloors later binds data to
 * that view and attaches it. The other methods forward width updates, refreshes and releases to
 * the children.
 */
package com.jd.lib.search.view.tnfloor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFloorView extends LinearLayout {

    public static final int ZERO_VALUE = 0;
    /**
     * Parses the string stored under floor.idx in tnGroups as TaroInfo; for example, idx "2" reads
     * tnGroups["2"]. An existing template is kept, and missing groups, an empty idx or an empty
     * value leave it unset.
     */
    private static void loadTnTemplate(SearchFloorItemEntity floor, com.jd.framework.json.JDJSONObject tnGroups) {
        if (floor.tnTemplate != null) {
            return;
        }
        if (tnGroups == null) {
            return;
        }
        if (TextUtils.isEmpty(floor.idx)) {
            return;
        }

        String template = tnGroups.optString(floor.idx);
        if (TextUtils.isEmpty(template)) {
            return;
        }
        floor.tnTemplate = SearchDataUtils.parseObject(template, TaroInfo.class);
    }
    /**
     * Set by bindFloors and handed to each SearchTnFloorView it creates.
     */
    private com.jd.lib.search.bridge2.ListState callback;
    private Context context;
    /**
     * Written only by prepareFloors and read by addFloors; stays null until prepareFloors reaches
     * a TN floor.
     */
    private SearchTnFloorView tnFloorView;

    public SearchFloorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, ZERO_VALUE);
    }

    public SearchFloorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, ZERO_VALUE);
        setOrientation(VERTICAL);
        this.context = context;
    }

    /**
     * Returns false when there are no floors or none passes isFloorDataVail, and otherwise true if
     * any TN child was added. The validity pass counts floors of any type, but the second loop
     * adds a view for every non-null TN floor, including one whose container did not render.
     */
    public final boolean bindFloors(SearchFloorEntity floorEntity, com.jd.lib.search.bridge2.ListState tnListStateView) {
        if (floorEntity == null || SearchDataUtils.isEmptyList(floorEntity.floors)) {
            return false;
        }
        // Old children are cleared before the early return below, so a bind with no valid floors
        // leaves the layout empty.
        clearViews();
        // extract vail floors
        List<SearchFloorItemEntity> floors = floorEntity.floors;
        if (!SearchDataUtils.isEmptyList(floors)) {
            ArrayList<SearchFloorItemEntity> totalFloor = new ArrayList<>();
            for (int i = 0; i < floors.size(); i++) {
                SearchFloorItemEntity floor = floors.get(i);
                if (floor != null) {
                    if (floorEntity.isvPageData != null && floor.data != null) {
                        // 增加 isv_pageData 数据
                        floor.data.put("isv_pageData", floorEntity.isvPageData);
                    }
                    if (TextUtils.equals(floor.type, "TN")) {
                        loadTnTemplate(floor, floorEntity.tnGroups);
                    }
                    // 楼层数据有效
                    if (floor.isFloorDataVail()) {
                        totalFloor.add(floor);
                    }
                }
            }
            // has vail floors
            floorEntity.isFloorValid = SearchDataUtils.isNotEmptyList(totalFloor);
        }
        if (!floorEntity.isFloorValid) {
            return false;
        }

        this.callback = tnListStateView;

        for (int i = 0; i < floorEntity.floors.size(); i++) {
            SearchFloorItemEntity floor = floorEntity.floors.get(i);

            if (floor != null && TextUtils.equals(floor.type, "TN")) {
                int floorWidth = floorEntity.floorWidth;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 每次刷新都new一个新的tnFloorView
                SearchTnFloorView tnFloorView = new SearchTnFloorView(context, callback);
                tnFloorView.renderWithView(floor, floorWidth);
                addView(tnFloorView, params);
            }
        }
        return getChildCount() != 0;
    }

    /**
     * Relies on an earlier prepareFloors call: with no prepared tnFloorView, nothing is added and
     * false is returned. Every TN floor is bound into that single view in list order, and the view
     * is attached at most once.
     */
    public final boolean addFloors(SearchFloorEntity floorEntity) {
        // clearViews detaches the previously attached tnFloorView, so its parent becomes null and
        // the check below re-adds it.
        if (getChildCount() > 0) {
            clearViews();
        }
        for (int i = 0; i < floorEntity.floors.size(); i++) {
            SearchFloorItemEntity floor = floorEntity.floors.get(i);
            if (floor != null) {
                if (floorEntity.isvPageData != null && floor.data != null) {
                    // 增加 isv_pageData 数据
                    floor.data.put("isv_pageData", floorEntity.isvPageData);
                }

                if (TextUtils.equals(floor.type, "TN")) {
                    if (tnFloorView != null) {
                        tnFloorView.bindEntity(floor);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (tnFloorView.getParent() == null) {
                            addView(tnFloorView, params);
                        }
                    }
                }
            }
        }
        return getChildCount() != 0;
    }

    /**
     * Checks only the first child; returns null when there are no children or the first is not a
     * SearchTnFloorView.
     */
    public final SearchTnFloorView getTnFloorView() {
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view instanceof SearchTnFloorView) {
                return (SearchTnFloorView) view;
            }
        }
        return null;
    }

    /**
     * Passes the new width to each TN child, which hands it to its container through
     * updateContainerWidth.
     */
    public final void notifyTnFloors(int floorWidth) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SearchTnFloorView) {
                ((SearchTnFloorView) getChildAt(i)).dispatchScroll(floorWidth);
            }
        }
    }

    /**
     * Calls refreshContainer on each TN child, which runs refreshIfNeeded on its container.
     */
    public final void pauseTnFloors() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SearchTnFloorView) {
                ((SearchTnFloorView) getChildAt(i)).refreshContainer();
            }
        }
    }

    public final void clearViews() {
        // Containers are released through destroyCardIfAny only while this mobile config switch is
        // on; otherwise children are only removed.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchDestroyTnCardDegrade15300")) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof SearchTnFloorView) {
                    ((SearchTnFloorView) getChildAt(i)).releaseContainer();
                }
            }
        }
        removeAllViews();
    }

    /**
     * Runs the same validity pass as bindFloors but without adding isv_pageData. It then renders
     * each TN floor's template at the app width into a new tnFloorView. Nothing is added to this
     * layout, so addFloors must follow to show the view.
     */
    public final void prepareFloors(SearchFloorEntity floorEntity, com.jd.lib.search.bridge2.ListState tnListStateView) {
        if(floorEntity == null || SearchDataUtils.isEmptyList(floorEntity.floors)){
            return;
        }

        // extract vail floors
        List<SearchFloorItemEntity> floors = floorEntity.floors;
        if (!SearchDataUtils.isEmptyList(floors)) {
            ArrayList<SearchFloorItemEntity> totalFloor = new ArrayList<>();
            for (int i = 0; i < floors.size(); i++) {
                SearchFloorItemEntity floor = floors.get(i);
                if (floor != null) {
                    if (TextUtils.equals(floor.type, "TN")) {
                        loadTnTemplate(floor, floorEntity.tnGroups);
                    }
                    // 楼层数据有效
                    if (floor.isFloorDataVail()) {
                        totalFloor.add(floor);
                    }
                }
            }
            // has vail floors
            floorEntity.isFloorValid = SearchDataUtils.isNotEmptyList(totalFloor);
        }
        if (!floorEntity.isFloorValid) {
            return;
        }

        for (int i = 0; i < floorEntity.floors.size(); i++) {
            SearchFloorItemEntity floor = floorEntity.floors.get(i);

            if (floor != null && TextUtils.equals(floor.type, "TN")) {
                int floorWidth = DisplayUtil.getAppWidth();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 每次刷新都new一个新的tnFloorView
                tnFloorView = new SearchTnFloorView(context, tnListStateView);
                tnFloorView.renderTemplate(floor, floorWidth);
            }
        }
    }
}
