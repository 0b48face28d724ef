/*
 * Stand-in for the host's sign-in state (com.weltetia.common.login.LoginUserBase): nobody is signed
 * in, so there is no user pin.
 */
package com.weltetia.common.login;

public class LoginUserBase {
    public static boolean hasLogin() {
        return false;
    }

    public static String getUserPin() {
        return "";
    }
}
