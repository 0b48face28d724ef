/*
 * Wraps one SearchTnContainerView that renders a TN floor card. The container is created only when
 * the view gets a ListState, through the two-argument constructor or the first setDataSource call,
 * and its Context is an Activity; until then every other method has no effect. renderWithView
 * configures the container, loads the card and attaches it. renderTemplate only configures the
 * container and prepares the card, and bindEntity later loads data and moves the container into
 * this view.
 */
package com.jd.lib.search.view.tnfloor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.weltetia.common.corepage.core.ITnc;

import org.json.JSONObject;

public class SearchTnFloorView extends FrameLayout {

    public static final int ZERO_VALUE = 0;
    private Context context;
    private ITnc tnc;
    /**
     * Stays null unless setLoadCallback is called; configure receives the value it holds at render
     * time.
     */
    private LoadCallback loadCallback = null;
    private SearchTnContainerView container;
    /**
     * Null when built by the XML constructors; supplies the container's key, helper, bridge name,
     * API executor and page container.
     */
    private com.jd.lib.search.bridge2.ListState dataSource;

    public SearchTnFloorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.dataSource = null;
    }

    public SearchTnFloorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.dataSource = null;
    }

    public SearchTnFloorView(@NonNull Context context, com.jd.lib.search.bridge2.ListState dataSource) {
        super(context);
        this.context = context;
        this.dataSource = dataSource;
        initContainer();
    }

    /**
     * Copies the bridge settings from dataSource into a new container and keeps the page container
     * as tnc for later configure calls.
     */
    private void initContainer() {
        if (!(context instanceof Activity)) {
            return;
        }
        if (dataSource == null) {
            return;
        }
        container = new SearchTnContainerView(context, null);
        container.setContainerKey(dataSource.getContainerKey());
        container.setContainerHelper(dataSource.getContainerHelper());
        container.setBridgeName(dataSource.getBridgeName());
        container.setApiExecutor(dataSource.getApiExecutor());
        tnc = dataSource.getPageContainer();
    }

    /**
     * Skips empty card data and does not attach the container after a load error. The container is
     * first removed from any previous parent, because addView throws when a child still has a
     * parent.
     */
    public final void bindEntity(SearchFloorItemEntity floor){
        if(container != null){
            JSONObject cardData = floor.getTnJsonData();
            if (cardData.length() == ZERO_VALUE) {
                return;
            }
            container.loadTaroData(floor.tnTemplate, cardData);
            if (container.hasError) return;
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(container, params);
        }
    }

    public final void updateData(JSONObject data) {
        if(data == null || container == null) {
            return;
        }
        container.loadData(data);
    }

    public final void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Accepts only the first non-null source and builds the container from it; later calls are
     * ignored.
     */
    public final void setDataSource(com.jd.lib.search.bridge2.ListState dataSource) {
        if(this.dataSource == null && dataSource != null){
            this.dataSource = dataSource;
            initContainer();
        }
    }

    /**
     * Renders only when the floor, its template and its data are present, the template passes
     * validData and the card data is non-empty. The container is added only if updateTaroCard
     * leaves hasError false.
     */
    public final void renderWithView(SearchFloorItemEntity floor,int floorWidth) {
        if(container == null){
            return;
        }
        if (floor != null && floor.tnTemplate != null && floor.data != null) {

            if (!floor.tnTemplate.validData()) {
                return;
            }
            JSONObject cardData = floor.getTnJsonData();
            if (cardData.length() == ZERO_VALUE) {
                return;
            }
            container.configure(floorWidth, loadCallback,tnc);
            container.updateTaroCard(floor.tnTemplate, cardData, null);
            if (container.hasError) return;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(container, params);
        }
    }

    /**
     * Prepares the card without attaching the container. floor must be non-null because it is
     * dereferenced before any check.
     */
    public final void renderTemplate(SearchFloorItemEntity floor,int floorWidth) {
        if(container == null){
            return;
        }
        if (floor.tnTemplate != null && floor.data != null) {
            if (!floor.tnTemplate.validData()) {
                return;
            }
            JSONObject cardData = floor.getTnJsonData();
            if (cardData.length() == ZERO_VALUE) {
                return;
            }
            container.configure(floorWidth, loadCallback,tnc);
            container.prepareCard(floor.tnTemplate);
        }
    }

    public final void refreshContainer() {
        if (container != null) {
            container.refreshIfNeeded();
        }
    }

    public final void releaseContainer() {
        if (container != null) {
            container.destroyCardIfAny();
        }
    }

    public final SearchTnContainerView getContainer() {
        return container;
    }

    /**
     * data is passed as the only argument to syncFilterParams, and FilterParamsCallback only logs
     * the outcome.
     */
    public final void syncFilterParams(@Nullable final JSONObject data) {
        if(container!=null&&container.getCardContainer()!=null) {
            // 同步筛选信息给Taro
            FilterParamsCallback filterParamsCallback = new FilterParamsCallback();
            container.getCardContainer().executeJSMethod("syncFilterParams", filterParamsCallback, 60, 60, new Object[]{data});
        }
    }

    public final void dispatchScroll(int floorWidth) {
        if(container != null){
            container.updateContainerWidth(floorWidth);
        }
    }
}
