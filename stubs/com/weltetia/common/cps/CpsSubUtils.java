/*
 * Stand-in for the host's union (CPS) subscription report (CpsSubUtils): reports go nowhere here, so
 * the call does nothing.
 */
package com.weltetia.common.cps;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.union.dependency.IJumpSubBundleCallBack;

public class CpsSubUtils {
    public static void reportSubJdUnionNoLoading(Activity activity, Bundle params, IJumpSubBundleCallBack callBack) {
    }
}
