/*
 * Stand-in for the host network SDK's response (com.weltetia.jdsdk.network.toolbox.HttpResponse): the answer's
 * JSON text, its parsed JDJSONObject, the response header text, and the request it answers.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

public class HttpResponse {
    private final HttpSetting httpSetting;
    private final String string;
    private final String header;
    private final String traceId;
    private JDJSONObject fastJsonObject;

    public HttpResponse(HttpSetting httpSetting, String string, String header, String traceId) {
        this.httpSetting = httpSetting;
        this.string = string;
        this.header = header;
        this.traceId = traceId;
    }

    /** The answer parsed once; an answer that is not a JSON object gives an empty object. */
    public JDJSONObject getFastJsonObject() {
        if (fastJsonObject == null) {
            fastJsonObject = JDJSON.optParseObject(string);
            if (fastJsonObject == null) {
                fastJsonObject = new JDJSONObject();
            }
        }
        return fastJsonObject;
    }

    /** The answer as an org.json object; null when it is not a JSON object. */
    public JSONObjectProxy getJSONObject() {
        try {
            return string == null ? null : new JSONObjectProxy(string);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getString() {
        return string;
    }

    /** Header lines, "Name: value" each. */
    public String getHeader() {
        return header;
    }

    public String getProtocolType() {
        return "http/1.1";
    }

    public String getTraceId() {
        return traceId;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }
}
