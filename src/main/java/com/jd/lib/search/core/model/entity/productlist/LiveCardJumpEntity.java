package com.jd.lib.search.core.model.entity.productlist;

/**
 * Where a live card leads (LiveCardEntity.ext_jump); nothing in the module reads its members.
 */
public class LiveCardJumpEntity {
}
