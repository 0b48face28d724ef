package com.jd.lib.search.accessibility;

/**
 * This class has no members.
 */
public class ExposureStub {
}
