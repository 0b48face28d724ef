/*
 * Stand-in for the host's exception report helpers (com.weltetia.common.search.exceptionreport.ExceptionReportUtils):
 * the calling thread's stack as text.
 */
package com.weltetia.common.search.exceptionreport;

public class ExceptionReportUtils {
    public static String getCurrentThreadStackTrace() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            sb.append(e).append('\n');
        }
        return sb.toString();
    }
}
