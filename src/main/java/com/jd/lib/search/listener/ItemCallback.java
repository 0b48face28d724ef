package com.jd.lib.search.listener;

// PLACEHOLDER H10
public interface ItemCallback {
}
