package com.jd.lib.search.decoration;

// PLACEHOLDER H10
public class SortIndexDecoration {
}
