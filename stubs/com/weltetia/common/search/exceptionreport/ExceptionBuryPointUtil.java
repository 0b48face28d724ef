/*
 * Stand-in for the host's exception bury-point reporter (com.weltetia.common.search.exceptionreport.ExceptionBuryPointUtil):
 * reports are written to the Android log.
 */
package com.weltetia.common.search.exceptionreport;

import android.util.Log;

public class ExceptionBuryPointUtil {
    public static final String SEARCH_ERROR_CODE = "search";

    public static void reportException(ExceptionBuryPointEntity entity) {
        Log.w("ExceptionBuryPoint", String.valueOf(entity));
    }
}
