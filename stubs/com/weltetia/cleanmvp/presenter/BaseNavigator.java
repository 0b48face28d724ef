/*
 * Stand-in for the host's MVP navigator (com.weltetia.cleanmvp.presenter.BaseNavigator): the
 * navigator type a screen declares; the module's screens create none.
 */
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
