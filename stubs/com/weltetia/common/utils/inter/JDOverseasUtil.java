/*
 * Stand-in for the host's overseas-site helper (com.weltetia.common.utils.inter.JDOverseasUtil):
 * the current site area; 0 is the main (domestic) site, the default.
 */
package com.weltetia.common.utils.inter;

public class JDOverseasUtil {
    public static int getCurrentOverseasArea() {
        return 0;
    }
}
