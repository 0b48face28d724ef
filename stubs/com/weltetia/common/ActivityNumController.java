/*
 * Stand-in for the host's open-page counter (com.weltetia.common.ActivityNumController): the host
 * limits how many pages of one class stay open; this app starts no such limit, so there is no page
 * of the class to drop.
 */
package com.weltetia.common;

public class ActivityNumController {
    public static void removeActivity(String activityClassName) {
    }
}
