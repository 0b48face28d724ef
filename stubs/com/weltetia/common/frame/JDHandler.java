/*
 * Stand-in for the host's main-thread handler (com.weltetia.common.frame.JDHandler): an
 * android.os.Handler on the main looper.
 */
package com.weltetia.common.frame;

import android.os.Handler;
import android.os.Looper;

public class JDHandler extends Handler {
    public JDHandler() {
        super(Looper.getMainLooper());
    }
}
