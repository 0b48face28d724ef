// Stand-in for the Taro engine's TaroCaughtExceptionBinding; only its TaroExceptionData (an error the
// engine reports to the host) is used.
package com.zenvevik.api.binding;

public class TaroCaughtExceptionBinding {
    public static class TaroExceptionData {
        public TaroReportCommonInfo commonInfo;
        public int code;
        public String message;
        public String stacktrace;
        public int level;

        public TaroExceptionData(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
