package com.jd.lib.search.decoration;

/** Names the group of the list entry at an index, for SortIndexDecoration's group headers. */
public interface GroupNameProvider {
    String getGroupName(int index);
}
