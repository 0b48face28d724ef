package com.jd.lib.search.core.model.entity;

import android.view.View;

import com.jd.framework.json.JDJSONObject;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The fields of one click / exposure / page report, filled by the callers and sent by mta2/MtaReporter.
 * The JSON payload comes from jdjsonParams, else jsonParams, else the plain string jsonParam.
 */
public class SearchMtaParams {
    public String eventId;
    public String eventfunc;
    public String eventparam;
    public String pageId;
    public String pageName;
    public String pageParam;
    public String nextPageName;
    public String shopId;
    public String biz_type;
    public String spmA;
    public String spmB;
    public String spmC;
    public String spmD;
    public String jsonParam;
    public JSONObject jsonParams;
    public JDJSONObject jdjsonParams;
    public HashMap<String, String> ext;
    public String adStatus;
    public String flowMapFloorId;
    public String flowMapExtFloorId;
    public String flowMapMaterialName;
    /** -1: not set. */
    public int flowMapPositionId = -1;
    /** -1: not set. */
    public int viewHolderPos = -1;
    public WeakReference<View> mtaViewWeakReference;
    public boolean isQuickReport;
    public boolean isPreciseExpo;
    public boolean reportLogEnable;
}
