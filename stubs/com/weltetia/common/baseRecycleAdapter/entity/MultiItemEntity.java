/*
 * Stand-in for the host's multi-type list item (com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity):
 * an item that names its view type.
 */
package com.weltetia.common.baseRecycleAdapter.entity;

public interface MultiItemEntity {
    int getItemType();
}
