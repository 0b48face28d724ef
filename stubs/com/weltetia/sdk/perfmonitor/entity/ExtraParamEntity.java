/*
 * Stand-in for the host's performance-monitor extra data (ExtraParamEntity): request id, protocol and
 * trace id of a response.
 */
package com.weltetia.sdk.perfmonitor.entity;

public class ExtraParamEntity {
    public String requestId;
    public String protocol;
    public String traceId;
}
