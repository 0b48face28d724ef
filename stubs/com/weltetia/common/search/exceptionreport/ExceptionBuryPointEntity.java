/*
 * Stand-in for the host's exception bury-point record (com.weltetia.common.search.exceptionreport.ExceptionBuryPointEntity).
 */
package com.weltetia.common.search.exceptionreport;

public class ExceptionBuryPointEntity {
    public String errorCode;
    public String errorType;
    public String errorMsg;
    public String reserved1;
    public String postData;

    @Override
    public String toString() {
        return "ExceptionBuryPoint{" + errorCode + ", " + errorType + ", " + errorMsg + ", " + reserved1 + ", " + postData + "}";
    }
}
