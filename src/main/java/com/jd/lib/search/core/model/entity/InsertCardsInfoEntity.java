package com.jd.lib.search.core.model.entity;

import android.util.SparseArray;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Search.CardEntity;
import com.jd.lib.search.util.SearchDataUtils;

/**
 * The cards to insert into the product list, keyed by their row position, and the last positions
 * filled in the list, the grid, and both together.
 */
public class InsertCardsInfoEntity {

    public SparseArray<CardEntity> cardLinearSparseArray = new SparseArray<>();
    /** 列表View，最后一个位置 */
    public int listLastPositon = 0;
    /** Grid，最后一个位置 */
    public int girdLastPositon = 0;
    /** List and grid filled together: last position. */
    public int lastPositon = 0;

    /**
     * Parses the server's cards and stores each one at its tagPos. Cards without a usable position,
     * and positions that already hold a card, are skipped.
     */
    public void parseMidTagDataNew(JDJSONArray cards) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            JDJSONObject jo = cards.getJSONObject(i);
            if (jo == null) {
                continue;
            }
            CardEntity entity = SearchDataUtils.parseObject(jo.toString(), CardEntity.class);
            if (entity == null) {
                continue;
            }
            entity.originData = jo;
            int tagPos = SearchDataUtils.parseInt(-1, entity.tagPos);
            if (tagPos < 0 || cardLinearSparseArray.get(tagPos) != null) {
                continue;
            }
            cardLinearSparseArray.put(tagPos, entity);
        }
    }
}
