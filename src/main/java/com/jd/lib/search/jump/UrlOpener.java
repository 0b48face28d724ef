/*
 * Opens a link through the app's jump protocol or as a web page. openUrl chooses by a
 * case-insensitive prefix: the openapp scheme goes to SearchJumpHelper.jumpByUrl, and anything
 * starting with "http", including https, goes to openH5Page. A null context, an empty string or
 * any other prefix returns false. openH5Page logs the click, appends dra_source to the link, and
 * starts the web activity with a Bundle that carries the URL.
 */
package com.jd.lib.search.jump;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.corepage.core.log.JDCLogUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

import java.util.HashMap;

public class UrlOpener {

    /**
     * 打开h5页面
     *
     * @return 是否打开成功
     */
    public static boolean openH5Page(Context context, String jumpUrl) {
        if (context == null || TextUtils.isEmpty(jumpUrl)) {
            return false;
        }

        HashMap<String, String> clickParams = new HashMap<>();
        clickParams.put("jumpUrl", jumpUrl);
        JDCLogUtils.log(2, "ProductListPage", clickParams, "点击跳转h5");

        // appendQueryParameter adds the pair even when the link already has dra_source, so such a
        // link ends up carrying the key twice.
        Uri uri = Uri.parse(jumpUrl);
        Uri.Builder builder = uri.buildUpon();
        //链接加上dra_source=jd_app_search
        builder.appendQueryParameter("dra_source", "jd_app_search");

        String s = builder.build().toString();
        URLParamMap obj = new URLParamMap();
        // The final URL is stored under the key "to", and the urlAction entry names that same key.
        obj.put("to", s.trim());
        SerializableContainer container = new SerializableContainer();
        container.setMap(obj);
        Bundle bundle = new Bundle();
        bundle.putSerializable("urlParamMap", container);
        bundle.putString("urlAction", "to");
        DeepLinkCommonHelper.startWebActivity(context, bundle, true);
        // The result is true once the web activity start has been requested; the method does not
        // check whether the page actually opened.
        return true;
    }

    /**
     * 打开url，如果是openapp开头的jump链接则尝试走jump协议打开，如果是http开头的静态链接则尝试跳转h5页面
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        // The lowercase copy is used only for the prefix tests; the URL is passed on with its
        // original case.
        String lowerCaseUrl = url.toLowerCase();
        if (lowerCaseUrl.startsWith("openapp.jdmobile")) {
            SearchJumpHelper.jumpByUrl(context, url, null);
            return true;
        } else if (lowerCaseUrl.startsWith("http")) {
            return openH5Page(context, url);
        }
        return false;
    }
}
