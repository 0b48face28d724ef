/*
 * Implements IJumpSubBundleCallBack with an onResult that ignores its context and bundle, so a
 * jump can be started without reacting to its result.
 */
package com.jd.lib.search.util;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.union.dependency.IJumpSubBundleCallBack;

final class EmptyJumpCallback implements IJumpSubBundleCallBack {
    @Override
    public void onResult(Context context, Bundle bundle) {
    }

    public EmptyJumpCallback() {
    }
}
