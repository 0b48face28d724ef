/*
 * Declares an empty class with no fields or methods.
 */
package com.jd.lib.search.mta;

public class FilterStub {
}
