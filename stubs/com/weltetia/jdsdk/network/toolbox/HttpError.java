/*
 * Stand-in for the host network SDK's request error (com.weltetia.jdsdk.network.toolbox.HttpError), a Throwable
 * with an error code, the JSON code and HTTP status of the answer, and the answer if there was one.
 */
package com.weltetia.jdsdk.network.toolbox;

public class HttpError extends Exception {
    private int errorCode;
    private String message;
    private int jsonCode;
    private int responseCode;
    private HttpResponse httpResponse;

    public HttpError() {
    }

    public HttpError(Throwable cause) {
        super(cause);
        this.message = cause.getMessage();
    }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getErrorCode() { return errorCode; }
    public void setMessage(String message) { this.message = message; }
    @Override public String getMessage() { return message; }
    public int getJsonCode() { return jsonCode; }
    public int getResponseCode() { return responseCode; }
    public HttpResponse getHttpResponse() { return httpResponse; }
}
