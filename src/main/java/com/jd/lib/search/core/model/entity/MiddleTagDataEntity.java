/*
 * Turns the server's middle-insert tag floors into MidTagTopEntity objects. It keeps them in a
 * sparse array keyed by the list position where each floor is inserted. praseMidTagData reads each
 * floor field by field when a remote switch is on; otherwise it hands the array to
 * parseMidTagDataNew, which parses each floor in one step. Both paths share isPicWithText,
 * getMaxTagPos and the posOffset counter, which grows by one for each stored floor so that later
 * positions shift past rows already inserted. clearMidTagDataHasNotInserted drops floors not yet
 * attached to the list and resets posOffset to zero before a fresh parse.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Search.MidTagTopEntity;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.Search.ProductTagRightImgEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.corelib.utils.Log;

public class MiddleTagDataEntity {

    /**
     * Maps a computed list position (raw tagPos plus the running offset) to the floor inserted
     * there; a new floor is only stored when its raw tagPos is above the largest existing key.
     */
    public SparseArray<MidTagTopEntity> midTagLinearSparseArray = new SparseArray<>();
    /**
     * 列表View，最后一个位置
     */
    public int listLastPositon = 0;
    /**
     * Grid，最后一个位置
     */
    public int girdLastPositon = 0;
    /**
     * Number of floors stored so far, plus the array size at the first placement of each parse
     * call; it is added to every raw tagPos and also feeds each tag's click_floor.
     */
    private int posOffset = 0;

    /**
     * Returns the largest key, or 0 when the array is empty or null; the parse methods add one to
     * a non-zero result to get the smallest tagPos they still accept.
     */
    private int getMaxTagPos() {
        int maxPos = 0;
        if (midTagLinearSparseArray == null) {
            return maxPos;
        }

        int size = midTagLinearSparseArray.size();
        for (int i = 0; i < size; i++) {
            int tagPos = midTagLinearSparseArray.keyAt(i);
            if (tagPos > maxPos) {
                maxPos = tagPos;
            }
        }
        return maxPos;
    }

    /**
     * 是否是图文标签
     */
    private boolean isPicWithText(JDJSONObject midTagVO) {
        if (midTagVO == null) {
            return false;
        }

        // A floor counts as picture-with-text when its first tag has a non-empty tagImgUrl; a
        // missing or empty tag list, or any exception while reading it, gives false.
        boolean isPicWithText = false;
        try {
            JDJSONArray tagList = midTagVO.optJSONArray("tagList");
            if (tagList != null && tagList.size() > 0) {
                JDJSONObject tag = tagList.getJSONObject(0);
                if (tag != null) {
                    isPicWithText = !TextUtils.isEmpty(tag.optString(
                            "tagImgUrl", ""));
                }
            }
        } catch (Exception e) {
        }

        return isPicWithText;
    }

    /**
     * 清除未被插入列表的内插商业化数据源
     */
    public void clearMidTagDataHasNotInserted() {
        if (midTagLinearSparseArray == null) {
            return;
        }

        int size = midTagLinearSparseArray.size();
        if (size <= 0) {
            return;
        }

        // Walks backwards so that removeAt(i) never shifts an index still to be visited; entries
        // with a null value are kept, and only those whose listAttached is false are removed.
        for (int i = size - 1; i >= 0; i--) {
            int key = midTagLinearSparseArray.keyAt(i);
            MidTagTopEntity value = midTagLinearSparseArray.get(key);

            if (value != null && !value.listAttached) {
                midTagLinearSparseArray.removeAt(i);
            }
        }
        // The offset restarts at zero so the next parse places floors relative to the ones that
        // remain.
        posOffset = 0;
    }

    /**
     * 将中插数据整体解析为MidTagTopEntity
     */
    public void parseMidTagDataNew(JDJSONArray midTagList, JDJSONObject keyWordInfo) {
        if (midTagList == null || midTagList.isEmpty()) {
            return;
        }
        int size2 = midTagList.size();
        boolean hasSet = false;//第一个位置偏移了，需要修复一次
        for (int i = 0; i < size2; i++) {
            JDJSONObject jo = midTagList.getJSONObject(i);
            if (jo == null) {
                continue;
            }
            boolean isImgText = isPicWithText(jo);
            // isPicWithText returning true means tagList exists and is non-empty, so size() here
            // always has an array to read.
            if (isImgText && jo.optJSONArray("tagList").size() < 4) {//图文标签不足四个时跳过
                continue;
            }
            // The whole JSON object is mapped onto the entity in one step; a failed mapping skips
            // the floor.
            MidTagTopEntity entity = SearchDataUtils.parseObject(jo.toString(), MidTagTopEntity.class);
            if (entity == null) {
                continue;
            }
            entity.originData = jo;
            entity.isPictureWithText = isImgText;
            if (SearchDataUtils.isEmptyList(entity.tagList)) {
                continue;
            }

            // 子标签记录所属楼层信息，图文标签取前四个，其他取前八个
            int count = isImgText ? 4 : 8;
            int sourceCount = entity.tagList.size();
            // Only the first four (picture-with-text) or eight tags get floor data, but tagList
            // itself is not trimmed here. click_floor uses the offset before this floor is
            // counted, so with an empty array and posOffset 0 the first stored floor's tags get
            // "1" and the next floor's get "2".
            for (int j = 0; j < sourceCount && j < count; j++) {
                ProductTagEntity tagEntity = entity.tagList.get(j);
                if (tagEntity != null) {
                    tagEntity.floorName = entity.floorName;//初始化二级标签的按钮属性
                    tagEntity.floorType = entity.floorType;
                    tagEntity.click_floor = String.valueOf(posOffset + 1);
                }
            }

            if (TextUtils.isEmpty(entity.tagPos)) {
                continue;
            }

            // -1 is the fallback passed to parseInt. Example: with keys {5, 11} the threshold is
            // 12, so tagPos 8 is skipped and 15 is stored; with an empty array the threshold is 0,
            // which accepts any tagPos of 0 or more.
            int tagPos = SearchDataUtils.parseInt(-1, entity.tagPos);
            int maxTagPos = getMaxTagPos();
            if (maxTagPos != 0) {
                maxTagPos += 1;
            }

            if (tagPos < maxTagPos) {
                continue;
            }

            if (SearchDataUtils.isEmptyList(entity.tagList)) {
                continue;
            }

            int realPos = tagPos + posOffset;

            // The first floor stored in a call also adds the current array size to posOffset, so
            // realPos picks up both the old and the new offset. Example: with 2 kept floors and
            // posOffset 0, tagPos 20 lands at key 22 and posOffset becomes 3; a later tagPos 30
            // lands at 33 and posOffset becomes 4.
            if (!hasSet) {
                posOffset = posOffset + midTagLinearSparseArray.size();
                realPos += posOffset;
                midTagLinearSparseArray.put(realPos, entity);
                hasSet = true;
            } else {
                midTagLinearSparseArray.put(realPos, entity);
            }
            // Each stored floor adds one to the shift of every floor stored after it in this or a
            // later call.
            posOffset++;

        }
    }

    /**
     * 将接口返回的中插数据解析为MidTagTopEntity对象
     */
    public void praseMidTagData(JDJSONArray midTagList, JDJSONObject keyWordInfo) {
        //新开关开闭了，走新方法
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductListMiddleInsert15160")) {
            parseMidTagDataNew(midTagList, keyWordInfo);
            return;
        }
        // From here the switch is on and each floor is copied field by field; the filtering,
        // offset and placement rules match parseMidTagDataNew.
        if (midTagList == null || midTagList.size() <= 0) {
            return;
        }

        int size = midTagList.size();
        boolean hasSet = false;

        for (int i = 0; i < size; i++) {
            // Each floor has its own try, so an exception skips only that floor and is logged when
            // debug logging is on.
            try {
                JDJSONObject midTagVO = midTagList.getJSONObject(i);
                if (midTagVO == null) {
                    continue;
                }

                boolean isImgText = isPicWithText(midTagVO);
                if (isImgText && midTagVO.optJSONArray("tagList").size() < 4) {//图文标签不足四个时跳过
                    continue;
                }

                MidTagTopEntity midTagEntity = new MidTagTopEntity();
                midTagEntity.uet = midTagVO.optJSONObject("uet");
                midTagEntity.type = midTagVO.optString("type");
                midTagEntity.title = midTagVO.optString("title");
                midTagEntity.tagPos = midTagVO.optString("tagPos");

                midTagEntity.floorName = midTagVO.optString("floorName");
                midTagEntity.floorIconUrl = midTagVO.optString("floorIconUrl");
                midTagEntity.tagSubType = midTagVO.optString("tagSubType");
                midTagEntity.floorType = midTagVO.optString("floorType");
                midTagEntity.listBgUrl = midTagVO.optString("listBgUrl");
                midTagEntity.listDarkBgUrl = midTagVO.optString("listDarkBgUrl");
                midTagEntity.gridBgUrl = midTagVO.optString("gridBgUrl");
                midTagEntity.gridDarkBgUrl = midTagVO.optString("gridDarkBgUrl");
                midTagEntity.floorTip = midTagVO.optString("floorTip");
                midTagEntity.floorStyle = midTagVO.optString("floorStyle");

                midTagEntity.isPictureWithText = isImgText;
                midTagEntity.tnTemplate = SearchDataUtils.parseObject(midTagVO.optString("tnTemplate"), WareInfoBean.TnTemplate.class);

                midTagEntity.horRowColumnStyle = midTagVO.optString("horRowColumnStyle");
                midTagEntity.verRowColumnStyle = midTagVO.optString("verRowColumnStyle");

                midTagEntity.floorTitleColor = midTagVO.optString("floorTitleColor");
                midTagEntity.floorTitleColorDark = midTagVO.optString("floorTitleColorDark");
                midTagEntity.floorTitleSize = midTagVO.optString("floorTitleSize");

                JDJSONArray tagList = midTagVO.optJSONArray("tagList");
                if (tagList != null && tagList.size() > 0) {
                    // On this path only the first four or eight tags are copied at all, and a null
                    // entry still uses up one of those slots.
                    int count = isImgText ? 4 : 8;
                    int sourceCount = tagList.size();
                    for (int j = 0; j < sourceCount && j < count; j++) {
                        JDJSONObject tagVO = tagList.getJSONObject(j);
                        if (tagVO == null) {
                            continue;
                        }
                        ProductTagEntity tagEntity = new ProductTagEntity();
                        tagEntity.uet = tagVO.optJSONObject("uet");
                        tagEntity.tagId = tagVO.optString("tagId", "");
                        tagEntity.tagLog = tagVO.optString("tagLog", "");
                        tagEntity.tagName = tagVO.optString("tagName", "");
                        tagEntity.tagValue = tagVO.optString("tagValue", "");
                        tagEntity.tagLogoUrl = tagVO.optString("tagLogoUrl", "");
                        tagEntity.tagQuery = tagVO.optString("tagQuery", "");
                        tagEntity.tagExplain = tagVO.optString("tagExplain", "");
                        tagEntity.tagPromoteUrl = tagVO.optString("tagPromoteUrl", "");
                        tagEntity.tagIsPromote = tagVO.optString("tagIsPromote", "");
                        tagEntity.tagDarkBgFontColor = tagVO.optString("tagDarkBgFontColor", "");
                        tagEntity.tagNormalBgFontColor = tagVO.optString("tagNormalBgFontColor", "");
                        tagEntity.tagIsImgText = tagVO.optString("tagIsImgText", "");
                        tagEntity.tagImgUrl = tagVO.optString("tagImgUrl", "");
                        tagEntity.textSize = tagVO.optString("textSize", "");
                        tagEntity.textColor = tagVO.optString("textColor", "");
                        tagEntity.textColorDark = tagVO.optString("textColorDark", "");
                        tagEntity.rightImage = SearchDataUtils.parseObject(tagVO.optString("rightImage", ""), ProductTagRightImgEntity.class);
                        tagEntity.type = tagVO.optString("type", "");

                        tagEntity.floorName = midTagEntity.floorName;//初始化二级标签的按钮属性
                        tagEntity.click_floor = (posOffset + 1) + "";
                        tagEntity.floorType = midTagEntity.floorType;

                        //type为2时只保留有tagQuery的标签
                        if (TextUtils.equals(midTagEntity.type, "2")) {
                            if (!TextUtils.isEmpty(tagEntity.tagQuery)) {
                                midTagEntity.tagList.add(tagEntity);
                            }
                        } else {
                            midTagEntity.tagList.add(tagEntity);
                        }
                    }
                }

                if (TextUtils.isEmpty(midTagEntity.tagPos)) {
                    continue;
                }

                int tagPos = SearchDataUtils.parseInt(-1, midTagEntity.tagPos);
                int maxTagPos = getMaxTagPos();
                if (maxTagPos != 0) {
                    maxTagPos += 1;
                }

                if (tagPos < maxTagPos) {
                    continue;
                }

                // A type "2" floor whose tags all lacked tagQuery ends up with an empty list and
                // is not stored.
                if (midTagEntity.tagList.size() <= 0) {
                    continue;
                }

                // Same placement as parseMidTagDataNew: the first floor stored in this call also
                // adds the array size to posOffset before it is put.
                int realPos = tagPos + posOffset;

                if (!hasSet) {
                    posOffset = posOffset + midTagLinearSparseArray.size();
                    realPos += posOffset;
                    midTagLinearSparseArray.put(realPos, midTagEntity);
                    hasSet = true;
                } else {
                    midTagLinearSparseArray.put(realPos, midTagEntity);
                }
                posOffset++;
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("Exception", e.toString());
                }
            }
        }
    }
}
