/*
 * Stand-in for the host's favourites deep link (DeepLinkFavouritesHelper): the flags that say whether
 * a favourite was added or cancelled on the favourites screen.
 */
package com.weltetia.common.deeplinkhelper;

public class DeepLinkFavouritesHelper {
    public static boolean hasAddFavorite;
    public static boolean hasCacelFavorite;
}
