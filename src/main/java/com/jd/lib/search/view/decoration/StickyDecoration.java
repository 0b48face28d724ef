/*
 * Draws sticky group headers over a RecyclerView: a background band in groupBackground carrying
 * the section title from a DecorationTextProvider. Instances come only from Builder, which edits
 * one decoration in place and returns that same object from build, so calls made after build still
 * change it. Group membership, sticky start and header height come from inherited BaseDecoration
 * members that onDrawOver reads on every draw.
 */
package com.jd.lib.search.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

/**
 * RecyclerView 吸顶标签装饰类
 */
public class StickyDecoration extends BaseDecoration {

    /**
     * 文字颜色
     */
    @ColorInt
    private int textColor = 0xFF000000;

    /**
     * 文字左边距
     */
    private int textMarginLeft = 10;

    /**
     * 文字大小
     */
    private int textSize = 50;

    /**
     * 标签文字提供者
     */
    private DecorationTextProvider textProvider;

    /**
     * 背景画笔
     */
    private Paint backgroundPaint;

    /**
     * 文字画笔
     */
    private TextPaint textPaint;

    /**
     * build使用
     */
    private StickyDecoration(DecorationTextProvider textProvider) {
        this.textProvider = textProvider;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(groupBackground);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int itemCount = state.getItemCount();

        int childCount = parent.getChildCount();

        int left = parent.getPaddingLeft();

        int right = parent.getWidth() - parent.getPaddingRight();

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View child = parent.getChildAt(layoutPos);

            int adapterPos = parent.getChildAdapterPosition(child);

            //分组的第一条，或吸顶起始位置之后的首个可见子项
            boolean empty = isFirstInGroup(adapterPos) || (adapterPos >= stickyStartPosition && layoutPos == 0);

            // The first attached child counts as the top one, so past stickyStartPosition it
            // carries a header even in the middle of a group.
            if (empty) {//overlay with title

                // Pins the band to the top: with groupHeight 40 and no padding, a child at top
                // -100 gets a band from 0 to 40, while a child at top 120 gets one from 80 to 120,
                // just above it.
                int viewBottom = Math.max(groupHeight, child.getTop() + parent.getPaddingTop());

                //Next position
                int nextPos = adapterPos + 1;

                // When the last child of a group rises above the header bottom, the band follows
                // it: a bottom of 25 with height 40 draws from -15 to 25, so the header slides out
                // with its group.
                if (nextPos < itemCount) {//没有达到最后一个
                    int bottom = child.getBottom();//获取底部
                    //分组最后一条被顶上去时跟随移动，否则按老位置走即可
                    if (isLastInGroup(parent, adapterPos) && bottom < viewBottom) {
                        viewBottom = bottom;
                    }
                }

                //所在分组位置
                int sectionPos = getSectionPosition(adapterPos);

                // A null title, as when no provider was given, leaves only the background band.
                String title = getSectionText(sectionPos);

                //绘制背景色
                c.drawRect(left, viewBottom - groupHeight, right, viewBottom, backgroundPaint);

                //绘制文本
                if (title != null) {
                    // Centers the text in the band: with groupHeight 60, font top -40 and bottom
                    // 10, textHeight is 50 and the baseline sits at 60 - 5 - 10 = 45, so the
                    // glyphs span 5 to 55.
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float textHeight = fontMetrics.bottom - fontMetrics.top;
                    //标签的Y坐标
                    float titleY = viewBottom - (groupHeight - textHeight) / 2 - fontMetrics.bottom;
                    // Negative margins set through the builder are made positive when drawn.
                    textMarginLeft = Math.abs(textMarginLeft);
                    c.drawText(title, left + textMarginLeft, titleY, textPaint);
                }

            }
        }
    }

    @Override
    final String getSectionText(int sectionPos) {
        if (textProvider != null) {
            return textProvider.getSectionText(sectionPos);
        }
        return null;
    }

    public static final class Builder {
        private StickyDecoration decoration;

        private Builder(DecorationTextProvider textProvider) {
            this.decoration = new StickyDecoration(textProvider);
        }

        public static Builder of(DecorationTextProvider textProvider) {
            return new Builder(textProvider);
        }

        public final Builder setLineColor(@ColorInt int lineColor) {
            // The constructor already colored the paint, so the new color must also be pushed into
            // backgroundPaint.
            decoration.groupBackground = lineColor;
            decoration.backgroundPaint.setColor(decoration.groupBackground);
            return this;
        }

        public final Builder setTextSize(int textSize) {
            decoration.textSize = textSize;
            decoration.textPaint.setTextSize(decoration.textSize);
            return this;
        }

        public final Builder setFakeBold() {
            decoration.textPaint.setFakeBoldText(true);
            return this;
        }

        public final Builder setLineHeight(int lineHeight) {
            // Needs no paint update, because groupHeight is read on each draw.
            decoration.groupHeight = lineHeight;
            return this;
        }

        public final Builder setTextColor(@ColorInt int textColor) {
            decoration.textColor = textColor;
            decoration.textPaint.setColor(decoration.textColor);
            return this;
        }

        public final Builder setTextMarginLeft(int left) {
            decoration.textMarginLeft = left;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy.
         */
        public final StickyDecoration build() {
            return decoration;
        }
    }
}
