/*
 * One hot search word, read from the JSON keys num and hotWord. Its identity and order come from
 * its position alone.
 */
package com.jd.lib.search.model.entity.Search;

import com.jd.framework.json.anotation.JSONField;

@SuppressWarnings("serial")
public class HotwordInfo implements Comparable<HotwordInfo> {
    /**
     * 搜索热词的位置(在列表中从0~N的整数)
     */
    @JSONField(name = "num")
    public Integer position;
    /**
     * 搜索热词的名称
     */
    @JSONField(name = "hotWord")
    public String value;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        HotwordInfo that = (HotwordInfo) obj;

        // Equality and the hash use only position, so two words at the same position are equal
        // whatever their text, and two null positions are equal.
        if (this.position != null) return this.position.equals(that.position);

        return that.position == null;

    }

    @Override
    public int hashCode() {
        return this.position != null ? this.position.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HotwordInfo{" +
                "position=" + position +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public int compareTo(HotwordInfo another) {
        // Sorts by ascending position. A null position on either side throws NullPointerException
        // when unboxed.
        return this.position < another.position ? -1 : (this.position > another.position ? 1 : 0);
    }
}
