package com.jd.lib.search.core.listener;

/** The handler of the "gather order" (add-on items) list's events; its users call no methods on it yet. */
public interface GatherOrderListener {
}
