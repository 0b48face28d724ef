package com.jd.lib.search.core.helper;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword tags of a list page's title and the last change made to them: the tags shown
 * (tags), and after updateTags the tags to search with (tagList), the joint words' search text
 * (tagValue, tag type "1") and the tiled filter tags' value (tiledFilterTagValue).
 */
public class TagChangeEntity {
    public List<TopTagEntity> tags = new ArrayList<>();
    public List<TopTagEntity> tagList = new ArrayList<>();
    public boolean fromTagClick;
    /** "1" a tag added, other values as the title reports them (a tag removed or replaced). */
    public String changeType;
    public TopTagEntity changedTag;
    public String tagValue;
    public String tiledFilterTagValue;

    public void addTag(TopTagEntity tag) {
        if (tag != null) {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            tags.add(tag);
        }
    }

    public boolean hasTags() {
        return tags != null && !tags.isEmpty();
    }

    public void clear() {
        tags = new ArrayList<>();
        tagList = new ArrayList<>();
        tagValue = "";
        tiledFilterTagValue = "";
    }

    /** Copies the tags shown into tagList and joins the search values of the joint and tiled tags. */
    public void updateTags() {
        tagList = tags == null ? new ArrayList<TopTagEntity>() : new ArrayList<>(tags);
        StringBuilder joint = new StringBuilder();
        StringBuilder tiled = new StringBuilder();
        for (TopTagEntity t : tagList) {
            if (t == null || t.tag == null || TextUtils.isEmpty(t.tag.searchTxt)) {
                continue;
            }
            StringBuilder into = TextUtils.equals(t.tagType, "1") ? joint : t.tiledFilterTagsEntity != null ? tiled : null;
            if (into != null) {
                if (into.length() > 0) {
                    into.append(";");
                }
                into.append(t.tag.searchTxt);
            }
        }
        tagValue = joint.toString();
        tiledFilterTagValue = tiled.toString();
    }
}
