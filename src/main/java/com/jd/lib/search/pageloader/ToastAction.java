package com.jd.lib.search.pageloader;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.jdtoast.ToastUtils;

import rx.functions.Action1;

/**
 * Rx action: kind 0 shows a "save data" toast through the application context, and any other kind
 * casts its argument to Throwable and does nothing further.
 */
public final class ToastAction implements Action1 {

    public final int kind;

    public ToastAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void call(Object arg) {
        switch (kind) {
            case 0:
                Boolean b = (Boolean) arg;
                ToastUtils.showToast(JdSdk.getInstance().getApplicationContext(),
                        "success!  save data");
                break;
            default:
                Throwable throwable = (Throwable) arg;

        }
    }
}
