/*
 * An empty serializable type with no fields or methods.
 */
package com.jd.lib.search.core.model.entity;

import java.io.Serializable;

public class SearchThreeDimensionsEntity implements Serializable {
}
