package com.jd.lib.search.core.listener;

/** The source of a ship-from list's data, handed to view/adapter/DispatchAdapter, which only keeps it. */
public interface DispatchDataSource {
}
