package com.jd.lib.search.layer;

/**
 * Empty marker interface. Implementing it adds no methods.
 */
public interface LayerMarker
{
}
