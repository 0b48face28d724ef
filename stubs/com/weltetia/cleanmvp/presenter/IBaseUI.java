/*
 * Stand-in for the host's MVP view contract (com.weltetia.cleanmvp.presenter.IBaseUI): a screen
 * that a presenter drives, told when a load starts and ends.
 */
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
    /** A load has started (a screen without a progress view ignores it). */
    default void showProgress() {
    }

    /** The load has ended. */
    default void hideProgress() {
    }
}
