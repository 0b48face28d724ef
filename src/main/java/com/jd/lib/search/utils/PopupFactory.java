package com.jd.lib.search.utils;

// PLACEHOLDER H10
public class PopupFactory {
}
