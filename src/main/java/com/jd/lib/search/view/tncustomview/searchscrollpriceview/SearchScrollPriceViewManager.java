/*
 * Registers the search price component with the TN view framework, under the code from
 * getCustomCode, and connects it to SearchTNScrollPriceView. parseData turns the framework's JSON
 * into a SearchScrollPriceViewProperty. createViewInstance builds the view, updateProperties hands
 * the parsed property to it, and updateSize forwards the bounds computed by Yoga. measure works
 * apart from any live view: it rebuilds the same price layout offscreen from raw JSON so it can
 * report a size to the layout engine.
 */
package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.silk.base.manager.TNCustomViewManager;
import com.jd.silk.yoga.YogaMeasureOutput;
import com.jd.taronative.base.TNContext;
import com.weltetia.common.BaseFrameUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.search.view.OriginPriceBean;
import com.weltetia.common.search.view.PriceHelperV2;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchScrollPriceViewManager extends TNCustomViewManager<SearchTNScrollPriceView, SearchScrollPriceViewProperty> {
    private Context context;
    /**
     * Fallback that measure uses for max_show_width when the key is missing or cannot be read as
     * an int.
     */
    public static final int DEFAULT_VALUE = 0;

    private SearchTNScrollPriceView tnScrollPriceView;

    private SearchScrollPriceViewProperty searchScrollPriceViewProperty;

    @Override
    public String getCustomCode() {
        return "search_price_view";
    }

    @Override
    protected void receiveCommand(SearchTNScrollPriceView tnView, String commandId, TNContext tnContext, JSONArray params) {

    }

    @NonNull
    @Override
    public SearchTNScrollPriceView createViewInstance(@NonNull TNContext tnContext, SearchScrollPriceViewProperty tnViewProperty) {
        // With this config switch on, the new view and its context are also kept in fields. Each
        // call overwrites them, so they hold only the most recent instance.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchPriceViewBug15260")){
            context = tnContext.getContext();
            // The TN context may have no Android Context, so the application context is used
            // instead.
            if (context == null) {
                context = JdSdk.getInstance().getApplicationContext();
            }
            tnScrollPriceView = new SearchTNScrollPriceView(context);
            return tnScrollPriceView;
        }

        Context context = tnContext.getContext();
        if (context == null) {
            context = JdSdk.getInstance().getApplicationContext();
        }
        return new SearchTNScrollPriceView(context);
    }

    @Override
    public SearchScrollPriceViewProperty parseData(TNContext tnContext, JSONObject jsonObject) {
        // Same switch as in createViewInstance: the property is also kept in a field, and the next
        // parse overwrites it.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchPriceViewBug15260")){
            searchScrollPriceViewProperty = new SearchScrollPriceViewProperty(jsonObject);
            searchScrollPriceViewProperty.parseProperty(tnContext);
            return searchScrollPriceViewProperty;
        }

        SearchScrollPriceViewProperty viewProperty = new SearchScrollPriceViewProperty(jsonObject);
        viewProperty.parseProperty(tnContext);
        return viewProperty;
    }

    @Override
    public void updateProperties(TNContext tnContext, SearchTNScrollPriceView tnView, SearchScrollPriceViewProperty property, boolean allProperties) {
        // An update needs a view, a TN context and that context's data wrapper; if any is missing,
        // the update is dropped silently.
        if (tnView == null || tnContext == null || tnContext.getDataWrapper() == null) {
            return;
        }

        if (property == null) {
            return;
        }

        // A null attrs means parsing produced nothing to render, so the view keeps its current
        // content.
        SearchScrollPriceViewAttrs attrs = (SearchScrollPriceViewAttrs) property.getAttributes();
        if (attrs == null) {
            return;
        }
        tnView.updateProperties(tnContext, property);
    }

    @Override
    protected void updateSize(TNContext tnContext, SearchTNScrollPriceView tnView, int width, int height, int left, int top, int paddingLeft, int paddingTop, int paddingRight, int paddingEnd) {
        if (tnView == null) {
            return;
        }

        // The view's updateSize takes left and top before width and height, unlike this override's
        // order. The last padding argument is applied as bottom padding.
        tnView.updateSize(left, top, width, height, paddingLeft, paddingTop, paddingRight, paddingEnd);
    }

    @Override
    public long measure(JSONObject jsonObject, float width, int widthMode, float height, int heightMode) {
        if (jsonObject == null) {
            return 0;
        }
        Context context = null;
        // The throwaway layout is built against the current Activity when there is one, and
        // otherwise against the application context.
        IMyActivity activity = BaseFrameUtil.getInstance().getCurrentMyActivity();
        if (activity != null) {
            context = activity.getThisActivity();
        }
        if (context == null) {
            context = JdSdk.getInstance().getApplicationContext();
        }
        // Reads the same four keys that SearchScrollPriceViewProperty.parseAttrs maps, so measured
        // and rendered content come from matching fields.
        String priceData = jsonObject.optString("price_data");
        String jdPrice = jsonObject.optString("jd_price");
        List<PriceInfoBean> renewVersionPrice = SearchDataUtils.parseList(priceData, PriceInfoBean.class);
        String priceRemoveZeroAndAddSignStatus = jsonObject.optString("remove_zero");
        int priceMaxWidth = jsonObject.optInt("max_show_width", DEFAULT_VALUE);

        LinearLayout linearLayout = new LinearLayout(context);

        OriginPriceBean mOriginPriceBean = new OriginPriceBean();
        mOriginPriceBean.jdPrice = jdPrice;
        mOriginPriceBean.priceRemoveZeroAndAddSignStatus = priceRemoveZeroAndAddSignStatus;
        mOriginPriceBean.renewVersionPrice = renewVersionPrice;
        // Converted with dip2px just as parseAttrs does, so both paths give the helper the same
        // unit.
        mOriginPriceBean.priceMaxWidth = DPIUtil.dip2px(priceMaxWidth);
        mOriginPriceBean.priceContainer = linearLayout;
        PriceHelperV2.handlePrice(context, mOriginPriceBean);

        // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 on both axes, so children
        // report their natural size.
        linearLayout.measure(0, 0);
        int measuredHeight = linearLayout.getMeasuredHeight();
        // Packs width and height into one long, the form a Yoga measure function returns.
        return YogaMeasureOutput.make(linearLayout.getMeasuredWidth(), measuredHeight);
    }

}
