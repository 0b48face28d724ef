package com.jd.lib.search.productlist;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.RedPacketRevEntity;
import com.jd.lib.search.util.SearchDataUtils;

import rx.functions.Func1;

/**
 * Maps the text of a "redPacketRev" answer to its entity (null when empty or not parsable).
 * source tells who asked: 0 the photo-buy banner, 1 the result list.
 */
public final class RedPacketMapper implements Func1<String, RedPacketRevEntity> {
    public final int source;

    public RedPacketMapper(int source) {
        this.source = source;
    }

    @Override
    public RedPacketRevEntity call(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        return SearchDataUtils.parseObject(answer, RedPacketRevEntity.class);
    }
}
