// Stand-in for the Taro engine's TaroContext: what a Taro page's modules see of the page (its activity).
package com.zenvevik.api;

import android.app.Activity;

public class TaroContext {
    private final Activity activity;

    public TaroContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getCurrentActivity() {
        return activity;
    }
}
