/*
 * An empty serializable type with no fields or methods.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

public class BubbleOverMainPicEntity implements Serializable {
}
