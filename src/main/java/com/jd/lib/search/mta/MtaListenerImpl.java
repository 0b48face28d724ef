package com.jd.lib.search.mta;

import android.content.Context;

import com.jd.lib.search.filter.BoxPackAdapter;
import com.jd.lib.search.mta.listener.MtaListener;
import com.jd.lib.search.view.Activity.OneboxListActivity;
import com.jd.lib.search.viewmodel2.OneboxViewModel;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import org.json.JSONObject;

/**
 * Reports of the onebox page: page view once its data is there, tab and box-pack taps, exposures
 * and feedback taps, each with the view model's common params (keyword, category, pvid, logid,
 * mtest) as JSON.
 */
public class MtaListenerImpl implements MtaListener {
    private static final String PAGE_ID = "Search_OneBox";
    private final Context context;
    private final OneboxViewModel viewModel;

    public MtaListenerImpl(Context context, OneboxViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    private String params(String key, Object value) {
        JSONObject json = viewModel == null ? new JSONObject() : viewModel.getCommonMtaParams();
        try {
            if (key != null) {
                json.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void click(String eventId, String json) {
        JDMtaUtils.sendClickDataWithExt(context, eventId, "", "", PAGE_ID, OneboxListActivity.class.getName(),
                "", "", json, "", "", "", "", null);
    }

    private void expo(String eventId, String json) {
        JDMtaUtils.sendExposureDataWithExt(context, eventId, "", PAGE_ID, OneboxListActivity.class.getName(),
                "", json, "", "", "", null);
    }

    @Override
    public void sendPv(String shopId) {
        JDMtaUtils.sendCommonData(context, "Search_OneBoxPV", "", "", context, params("shopId", shopId), "", PAGE_ID);
    }

    @Override
    public void onCompositeSortClick() {
        onTabClick("综合", "-100");
    }

    @Override
    public void onPriceSectionClick() {
        onTabClick("价格", "-100");
    }

    /** The first page has arrived: the page view, with the entity's title. */
    public void onOneboxDataLoaded() {
        sendPv(viewModel == null ? "" : viewModel.titleMtaStr);
    }

    /** A sort tab or menu item was tapped; fn is its direction ("1" / "2") or "-100". */
    public void onTabClick(String tabName, String fn) {
        JSONObject json = viewModel == null ? new JSONObject() : viewModel.getCommonMtaParams();
        try {
            json.put("tabName", tabName);
            json.put("fn", fn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        click("Search_OneBoxTab", json.toString());
    }

    /** An element was exposed (2: the feedback button). */
    public void reportExpo(int type) {
        expo("Search_OneBoxExpo", params("type", type));
    }

    public void reportFeedbackClick(int type) {
        click("Search_OneBoxFeedback", params("type", type));
    }

    public void onBoxPackSwitch(BoxPackAdapter.ExposureParams params) {
        click("Search_OneBoxBoxPack", params("text", params == null ? "" : params.getText()));
    }

    public void onBoxPackItemExpo(BoxPackAdapter.ExposureParams params) {
        expo("Search_OneBoxBoxPackExpo", params("text", params == null ? "" : params.getText()));
    }
}
