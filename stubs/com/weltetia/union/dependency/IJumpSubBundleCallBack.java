/*
 * Stand-in for the host's sub-module jump callback (IJumpSubBundleCallBack): told the result of a
 * jump into another module.
 */
package com.weltetia.union.dependency;

import android.content.Context;
import android.os.Bundle;

public interface IJumpSubBundleCallBack {
    void onResult(Context context, Bundle bundle);
}
