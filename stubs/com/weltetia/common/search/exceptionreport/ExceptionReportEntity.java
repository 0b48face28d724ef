/*
 * Stand-in for the host's exception report record (com.weltetia.common.search.exceptionreport.ExceptionReportEntity).
 */
package com.weltetia.common.search.exceptionreport;

import com.jd.framework.json.JDJSONObject;

public class ExceptionReportEntity {
    public String pageSimpleName;
    public String errorCode;
    public String errorMsg;
    public JDJSONObject businessData;
}
