package com.jd.lib.search.core.helper;

// PLACEHOLDER H10
public class TagChangeEntity {
}
