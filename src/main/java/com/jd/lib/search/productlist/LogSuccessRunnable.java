/*
 * Writes one success log entry for the product list page, putting the captured response text under
 * the "success" key of the custom parameters given to JDCLogUtils.
 */
package com.jd.lib.search.productlist;

import com.weltetia.common.corepage.core.log.JDCLogUtils;

import java.util.HashMap;

final class LogSuccessRunnable implements Runnable {
    final String response;

    LogSuccessRunnable(String response) {
        this.response = response;
    }

    @Override
    public void run() {
        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("success", response);
        JDCLogUtils.log(2, "ProductListPage", customParams, "请求数据成功");
    }
}
