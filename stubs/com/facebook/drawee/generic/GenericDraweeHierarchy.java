// Stand-in for fresco's GenericDraweeHierarchy: what a drawee view draws around its image (made from
// the builder's rounding, which nothing here draws).
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
}
