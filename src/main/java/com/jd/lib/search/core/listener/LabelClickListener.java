package com.jd.lib.search.core.listener;

// PLACEHOLDER H10
public interface LabelClickListener {
}
