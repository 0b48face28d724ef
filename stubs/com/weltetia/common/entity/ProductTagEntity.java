/*
 * Stand-in for the host's product tag (com.weltetia.common.entity.ProductTagEntity): the tag's name,
 * as the search server sends it.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

public class ProductTagEntity implements Serializable {
    public String tagname;
}
