/*
 * Stand-in for the host's ISV contract base (com.weltetia.common.search.isv.ISVBaseInterface): the
 * kind of interface through which a search fragment and the host page that embeds it talk.
 */
package com.weltetia.common.search.isv;

public interface ISVBaseInterface {
}
