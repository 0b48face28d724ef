/*
 * Stand-in for the host app's SDK entry (com.weltetia.jdsdk.JdSdk): hands out the application
 * that the host's application class (stubs: com.weltetia.frame.JDApplication) registers at start.
 */
package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

public class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();
    private Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }
}
