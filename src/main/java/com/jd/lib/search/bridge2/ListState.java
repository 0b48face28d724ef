package com.jd.lib.search.bridge2;

// PLACEHOLDER H10
public class ListState {
}
