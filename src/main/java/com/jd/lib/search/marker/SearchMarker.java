/*
 * Empty marker interface; it declares no members.
 */
package com.jd.lib.search.marker;

public interface SearchMarker {
}
