/*
 * Stand-in for the host's sign-in helper (com.weltetia.common.login.LoginUserHelper): with nobody
 * signed in, a task that needs sign-in opens the host's login screen (an Intent with the action
 * ACTION_LOGIN) and the task does not run.
 */
package com.weltetia.common.login;

import android.content.Context;
import android.content.Intent;

public class LoginUserHelper {
    public static final String ACTION_LOGIN = "com.weltetia.action.LOGIN";
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Object activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        if (activity instanceof Context) {
            ((Context) activity).startActivity(new Intent(ACTION_LOGIN));
        }
    }
}
