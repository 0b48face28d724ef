package com.jd.lib.search.view.baseview;

// PLACEHOLDER H10
public class SmartTabLayout {
}
