package com.jd.lib.search.core.util;

// PLACEHOLDER H10
public class FilterAnimationUtil {
}
