/*
 * Adds no methods of its own; it only extends SearchMarker, so implementers are typed as both.
 */
package com.jd.lib.search.callback2;

import com.jd.lib.search.view2.SearchMarker;

public interface SearchRefreshCallback extends SearchMarker {

}
