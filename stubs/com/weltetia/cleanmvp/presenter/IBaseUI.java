/*
 * Stand-in for the host's MVP view contract (com.weltetia.cleanmvp.presenter.IBaseUI): a screen
 * that a presenter drives.
 */
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
}
