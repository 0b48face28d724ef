package com.jd.lib.search.core.exceptionreport;

import com.weltetia.common.search.exceptionreport.ExceptionReportEntity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

import java.util.HashMap;

/**
 * Sends the search pages' own exception reports (odd keywords, photo searches without results)
 * to the host's exception reporter: page, code, message and business data.
 */
public final class SearchExceptionReportHelper {

    private SearchExceptionReportHelper() {
    }

    public static void reportException(ExceptionReportEntity entity) {
        if (entity == null) {
            return;
        }
        try {
            HashMap<String, String> errorInfo = new HashMap<>();
            errorInfo.put("function", entity.pageSimpleName);
            errorInfo.put("errCode", entity.errorCode);
            errorInfo.put("errMsg", entity.errorMsg);
            errorInfo.put("exception", entity.businessData == null ? "" : entity.businessData.toString());
            errorInfo.put("occurTime", ExceptionReporter.getCurrentMicrosecond());
            ExceptionReporter.sendExceptionData(JdSdk.getInstance().getApplicationContext(), errorInfo);
        } catch (Throwable ignored) {
        }
    }
}
