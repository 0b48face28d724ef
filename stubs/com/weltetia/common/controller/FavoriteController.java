/*
 * Stand-in for the host's favourites controller (FavoriteController): adding a favourite needs a
 * signed-in user, and nobody is signed in, so the listener is told of the failure.
 */
package com.weltetia.common.controller;

import com.weltetia.common.login.LoginUserBase;

public class FavoriteController {
    /** Told the outcome of adding a favourite. */
    public interface FavoriteListener {
        void onSuccess(long wareId);

        void onError(String message);
    }

    public static void addFavorite(Long wareId, Object httpGroup, FavoriteListener listener) {
        if (listener == null) {
            return;
        }
        if (!LoginUserBase.hasLogin()) {
            listener.onError("not logged in");
        } else {
            listener.onSuccess(wareId == null ? 0L : wareId);
        }
    }
}
