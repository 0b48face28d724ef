package com.jd.lib.search.core.model.entity.productlist;

/**
 * One point of a touch trail: where it was (x, y in px) and when (t, ms since the epoch).
 */
public class MoveEntity {
    public int x;
    public int y;
    public long t;

    public MoveEntity(int x, int y, long t) {
        this.x = x;
        this.y = y;
        this.t = t;
    }
}
