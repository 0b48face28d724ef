/*
 * Stacks pager pages as a card deck. A page at position 0 or below is reset to full size, full
 * opacity and clickability. A page between 0 and maxOffset is made unclickable, scaled about its
 * centre and faded by 0.1 per step (0.9 at position 1). It is also moved left by position card
 * widths, less half the width lost to scaling and less one CARD_OFFSET_X step per position. Pages
 * at maxOffset or beyond keep their last values.
 */
package com.jd.lib.search.anim;

import android.view.View;

import com.jd.lib.search.config.anim.AnimConfig;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 卡片式切换
 */

public class CardSlideTransformer extends BaseTransformer {
    private int maxOffset;//最大偏移张数
    private int cardWidth,cardHeight;//条目宽高

    /**
     * Requests above AnimConfig.MAX_CARD_COUNT are capped to it.
     */
    public CardSlideTransformer(int max) {
        maxOffset = max > AnimConfig.MAX_CARD_COUNT ? AnimConfig.MAX_CARD_COUNT:max;
    }

    /**
     * 核心算法
     * @param position 右滑：0-1，左滑：0-(-1)
     *
     * 卡片的宽高尺寸都不能为0
     */
    @Override
    protected final void onTransform(View view, float position) {
        // The first nonzero width and height are cached and never refreshed.
        if(cardWidth == 0 && view.getWidth() != 0){
            cardWidth = view.getWidth();
        }
        if(cardHeight == 0 && view.getHeight() != 0){
            cardHeight = view.getHeight();
        }

        if(position <= 0){//左滑，或布局初始化时，恢复原值。
            view.setTranslationX(0);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);
            view.setClickable(true);
        }else if(position < maxOffset){//右滑
            float scale = (float) (cardWidth - DPIUtil.dip2px(AnimConfig.CARD_OFFSET_X * position)) / (float)cardWidth;
            float scaleY = (float) (cardHeight - DPIUtil.dip2px(AnimConfig.CARD_OFFSET_Y * 2 * position)) / (float)cardHeight;//Y轴缩放
            view.setClickable(false);
            view.setAlpha(1f - 0.1f*position);
            view.setPivotX(cardWidth/2f);
            view.setPivotY(cardHeight/2f);
            view.setScaleX(scale);//X轴缩放
            view.setScaleY(scaleY);//Y轴缩放
            view.setTranslationX(-cardWidth * position + (1-scale) / 2 * cardWidth + DPIUtil.dip2px(AnimConfig.CARD_OFFSET_X) * position);//平移
        }
    }
}
