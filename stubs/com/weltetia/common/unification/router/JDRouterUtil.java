/*
 * Stand-in for the host's router switch (JDRouterUtil): routes are opened through JDRouter.
 */
package com.weltetia.common.unification.router;

public class JDRouterUtil {
    public static boolean isRouterJump() {
        return true;
    }
}
