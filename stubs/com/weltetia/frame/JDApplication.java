/*
 * Stand-in for the host app's application class: registers itself with the SDK entry (JdSdk)
 * when it starts, as the host does, so that the module's code finds its application.
 */
package com.weltetia.frame;

import android.app.Application;

import com.weltetia.jdsdk.JdSdk;

public class JDApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JdSdk.getInstance().setApplication(this);
    }
}
