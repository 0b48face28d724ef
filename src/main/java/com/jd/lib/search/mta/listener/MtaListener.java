package com.jd.lib.search.mta.listener;

// PLACEHOLDER H10
public interface MtaListener {
}
