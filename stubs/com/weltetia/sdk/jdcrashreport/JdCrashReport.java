/*
 * Stand-in for the host's crash reporter (com.weltetia.sdk.jdcrashreport.JdCrashReport): no crash was
 * recorded, so there is no last crash page.
 */
package com.weltetia.sdk.jdcrashreport;

public class JdCrashReport {
    public static String getLastCrashPageInfo() {
        return "";
    }
}
