// Stand-in for the host image SDK's ImageRequestListener: the result callbacks of one image request.
package com.jd.mobile.image;

public interface ImageRequestListener<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);

    void onCancel();
}
