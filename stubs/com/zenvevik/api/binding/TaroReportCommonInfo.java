// Stand-in for the Taro engine's TaroReportCommonInfo: common facts of a Taro error report (bundle id
// and version), shown by toString().
package com.zenvevik.api.binding;

public class TaroReportCommonInfo {
    public String bundleId;
    public String bundleVersion;

    @Override
    public String toString() {
        return "{bundleId=" + bundleId + ", bundleVersion=" + bundleVersion + "}";
    }
}
