package com.jd.lib.search.jump;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.Tag;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.ArrayList;

/**
 * reset() clears the tags, the selected tags and the selection fields but leaves tiledNames, isTiled and defaultTag
 * as they are.
 */
public class TagState {
    public ArrayList<TopTagEntity> tags = new ArrayList<>();
    public TopTagEntity currentTag;

    public TopTagEntity defaultTag = new TopTagEntity();

    public boolean multiSelect = false;
    public String  tagKey      = "";
    public String  filterValue = "";
    public String  searchValue = "";

    //筛选聚合跳转二级标名称，多个以;隔开拼接而成
    public String tiledNames = "";
    public boolean isTiled = false;

    /** Extra data of the last tag source; the title TN view clears it on each tag change. */
    public Object extraData;
    /** Whether the channel tag set last searches directly. */
    public boolean searchFlag;
    /** The tags the title marked as selected, in the order they were selected. */
    public ArrayList<TopTagEntity> selectedTags = new ArrayList<>();

    public final void addSelectedTag(TopTagEntity tag) {
        if (tag != null && selectedTags != null && !selectedTags.contains(tag)) {
            selectedTags.add(tag);
        }
    }

    /** One-shot: the next footer search clears the tiled names (pictagContent) it sends. */
    public boolean clearPictag = false;

    public final void addTag(TopTagEntity tag) {
        // Adding is skipped only if tags was set to null externally. The initializer gives a
        // non-null list.
        if (tags == null) {
            return;
        }
        tags.add(tag);
    }

    public final void reset() {
        if (tags != null) {
            tags.clear();
            if (selectedTags != null) {
                selectedTags.clear();
            }
        }
        currentTag = null;
        multiSelect = false;
        tagKey = "";
        filterValue = "";
        searchValue = "";
    }

    /**
     * 获取标签展示文字的拼接字串
     */
    public final String getTagText() {
        StringBuilder buffer = new StringBuilder();
        ArrayList<TopTagEntity> tagList = tags;
        if (SearchDataUtils.isNotEmptyList(tagList)) {
            // Null entries and entries without a tag are skipped. The texts are joined with no
            // separator.
            for (TopTagEntity item : tagList) {
                if (item == null) {
                    continue;
                }
                Tag tag = item.tag;
                if (tag == null) {
                    continue;
                }
                buffer.append(tag.showTxt);
            }
        }
        return buffer.toString();
    }

    /**
     * 将聚合标tiledFilterTagsEntity的名称拼接到tiledNames
     */
    public final void appendTiledName(TopTagEntity topTagEntity) {
        // Appends with ";" only between names. For example, "A" plus "B" gives "A;B", and an empty
        // name leaves tiledNames unchanged.
        if (topTagEntity == null || topTagEntity.tiledFilterTagsEntity == null) {
            return;
        }
        StringBuilder tilefilterBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(tiledNames)) {
            tilefilterBuilder.append(tiledNames);
        }
        if (!TextUtils.isEmpty(topTagEntity.tiledFilterTagsEntity.tiledTagName)) {
            if (tilefilterBuilder.length() > 0) {
                tilefilterBuilder.append(";");
            }
            tilefilterBuilder.append(topTagEntity.tiledFilterTagsEntity.tiledTagName);
        }
        tiledNames = tilefilterBuilder.toString();
    }

    /**
     * 将第一个标签替换为以keyWord为展示文字的新标签
     */
    public final void replaceFirstTag(String keyWord) {
        ArrayList<TopTagEntity> topTagEntities = tags;
        // An empty keyWord changes nothing. An empty list gets the new tag inserted without a
        // removal.
        if (topTagEntities == null || TextUtils.isEmpty(keyWord)) {
            return;
        }

        if (!topTagEntities.isEmpty() && topTagEntities.size() > 0) {
            topTagEntities.remove(0);
        }
        TopTagEntity topTagEntity = new TopTagEntity();
        Tag tag = new Tag();
        tag.searchTxt = "";
        tag.showTxt = keyWord;
        // The replacement is type "0" with an empty searchTxt, so only its display text carries
        // the keyword.
        topTagEntity.tagType = "0";
        topTagEntity.tag = tag;
        topTagEntities.add(0, topTagEntity);
    }
}
