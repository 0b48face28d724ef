package com.jd.lib.search.observer;

/**
 * A group of observers of the product list page's data, handed to its SearchFilterState.
 */
public class ObserverGroup {
}
