package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * The whole-picture view data of a ware card, passed along with its exposure.
 */
public class WholePictureBean implements Serializable {
}
