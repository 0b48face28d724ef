/*
 * Empty interface that declares no methods or constants.
 */
package com.jd.lib.search.view2;

public interface SearchMarker
{
}
