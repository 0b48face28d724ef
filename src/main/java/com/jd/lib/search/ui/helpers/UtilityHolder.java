/*
 * Final class with only a private constructor, so no other class can create an instance.
 */
package com.jd.lib.search.ui.helpers;

final class UtilityHolder {
    private UtilityHolder() {
    }
}
