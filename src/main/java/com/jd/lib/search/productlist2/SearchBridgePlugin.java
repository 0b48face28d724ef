/*
 * Handles two web bridge calls. getSearchBarStyle answers through the callback with the saved
 * search layout config under style and, when present, the h5Config from the saved AI switch config
 * under config. openSearch starts SearchActivity from the front activity or the application
 * context, passing the keyword and session id from the call data.
 */
package com.jd.lib.search.productlist2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.xbridge.base.IBridgeCallback;
import com.jd.xbridge.base.IBridgePlugin;
import com.jd.xbridge.base.IBridgeWebView;
import com.weltetia.common.BaseFrameUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * h5 桥接插件：返回搜索栏样式配置，或打开搜索页
 */
public class SearchBridgePlugin implements IBridgePlugin {
    @Override
    public boolean execute(@Nullable IBridgeWebView iBridgeWebView, @Nullable String type, @Nullable String data, @Nullable IBridgeCallback iBridgeCallback) {
        // A null or empty type returns false. A recognised type without its needed callback or
        // view also returns false. Any other non-empty type returns true.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "getSearchBarStyle")) {
                if (iBridgeCallback != null) {
                    try {
                        String searchLayoutConfig = SharedPreferencesUtil.getString("searchLayoutConfig", "");
                        // The layout config is parsed and sent whole as style. If either saved
                        // string fails to parse, the catch is reached before onSuccess, yet true
                        // is still returned.
                        JSONObject jm = new JSONObject(searchLayoutConfig);
                        JSONObject object = new JSONObject();
                        object.put("style", jm);
                        String aiSwitchKey = "aiSwitchImgConfigData";
                        String aiSwitchConfig = com.jd.lib.search.util.SearchSpUtil.getString3(aiSwitchKey, "");
                        JSONObject aiSwitchJson = new JSONObject(aiSwitchConfig);
                        if (aiSwitchJson.optJSONObject("data") != null) {
                            JSONObject h5Config = aiSwitchJson.optJSONObject("data").optJSONObject("h5Config");
                            if (h5Config != null) {
                                object.put("config", h5Config);
                            }
                        }

                        iBridgeCallback.onSuccess(object);
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            } else if (TextUtils.equals(type, "openSearch")) {
                if (iBridgeWebView != null) {

                    if (iBridgeWebView.getView() != null) {
                        try {
                            //取当前 Activity，取不到时用 Application Context
                            IMyActivity frontMyActivity = BaseFrameUtil.getInstance().getCurrentMyActivity();
                            Context context = frontMyActivity == null ? null : frontMyActivity.getThisActivity();
                            if (context == null) {
                                context = JdSdk.getInstance().getApplicationContext();
                            }

                            JDJSONObject jsondata = com.jd.lib.search.util.SearchDataUtils.parseJsonObject(data);
                            Intent intent = new Intent(context, SearchActivity.class);

                            // Extras are set only when data parses to a JSON object, so otherwise
                            // SearchActivity starts with none. keyWord and sessionId come from the
                            // keyword and sessionId fields, and showPage and prepath are fixed
                            // strings.
                            if (jsondata != null) {
                                intent.putExtra("keyWord", jsondata.optString("keyword"));
                                intent.putExtra("sessionId", jsondata.optString("sessionId"));
                                intent.putExtra("showPage", "aiSearch");
                                intent.putExtra("prepath", "isFromProductList");
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(intent);

                        } catch (Exception e) {
                        }
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

}
