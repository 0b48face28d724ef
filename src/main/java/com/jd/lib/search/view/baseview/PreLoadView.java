/*
 * Draws a loading skeleton straight onto the canvas. In large style it draws a rounded panel of
 * list rows, each with a placeholder bitmap on the left and gray bars on the right. Otherwise it
 * draws a two-column grid of rounded cards, each with the bitmap on top and bars below.
 * onSizeChanged derives every width and height from the view size and onDraw only reads them,
 * while setLargeStyle switches the mode and top padding and redraws. Each mode stops once the rows
 * reach the height below the padding, or after ten items.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class PreLoadView extends View {
    public static final int DEFAULT_VALUE = 0;
    private Paint paint;
    /**
     * Starts true to match the 12dp top padding set in the constructor; setLargeStyle keeps the
     * padding and the mode in step.
     */
    private boolean isLargeStyle = true;
    private int viewWidth;
    private int viewHeight;
    /**
     * Height left below the top padding, recomputed at each onDraw. Before onSizeChanged it is
     * zero or negative, so neither loop draws an item.
     */
    private int lineCount;

    private int imgSize = DPIUtil.dip2px(140);
    private int lineHeight = DPIUtil.dip2px(12);
    private int textHeight = DPIUtil.dip2px(13);

    /**
     * List-row bar widths and grid card sizes below are all filled in onSizeChanged.
     */
    private int contentWidth;
    private int contentLeftLineWidth;
    private int contentRightLineWidth;

    private int cardHalfWidth;
    private int cardHeight;
    private int cardPictureSize;

    private int charContentLineWidth;
    private int charContentLeftLineWidth;
    private int charContentRightLineWidth;
    private Bitmap loadbaimg;

    /**
     * Bar colors for light and dark mode; the panel and card backgrounds use white or
     * lib_search_color_1D1B1B instead.
     */
    private int colorLight = 0xFFF2F2F2;
    private int colorDark = 0xFF302E2E;
    private int cornerSize = DPIUtil.dip2px(12);

    public PreLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // apm忽略该view
        setTag(0x99999999, "apm_ignore_view");
        paint = new Paint();
        setPadding(0, DPIUtil.dip2px(12), 0, 0);
        // Decoded once here and scaled into the destination rect on each draw. A null result skips
        // the bitmap, but the bars are still drawn.
        loadbaimg = BitmapFactory.decodeResource(getResources(), R.drawable.search_pre_loading_icon);
    }

    public PreLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    public final void setLargeStyle(boolean largeStyle) {
        isLargeStyle = largeStyle;
        // The large list gets 12dp of top padding and the grid 6dp. Only invalidate is needed,
        // because onSizeChanged already fills the sizes for both styles.
        if (largeStyle) {
            setPadding(0, DPIUtil.dip2px(12), 0, 0);
        } else {
            setPadding(0, DPIUtil.dip2px(6), 0, 0);
        }
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = getPaddingTop();
        lineCount = viewHeight - paddingTop;
        canvas.save();
        // Everything below is drawn shifted down by the top padding; the matching restore is the
        // last call in onDraw.
        canvas.translate(0, paddingTop);
        if (isLargeStyle) {
            canvas.save();
            paint.setColor(ViewUtil.isDarkMode() ? SearchResourceUtil.getColor(R.color.lib_search_color_1D1B1B) : 0xFFFFFFFF);
            // The panel is cornerSize taller than the remaining height, so its lower rounded
            // corners fall past the view's bottom edge and only the top corners look rounded.
            canvas.drawRoundRect(new RectF(0, 0, viewWidth, lineCount + cornerSize), cornerSize, cornerSize, paint);
            canvas.translate(DPIUtil.dip2px(10), DPIUtil.dip2px(8));
            paint.setColor(ViewUtil.isDarkMode() ? colorDark : colorLight);
            int translateY = 0;
            // Each row advances by itemHeight, which the steps below add up to 12+18+47+19+19+31 =
            // 146dp plus 1px. At 3 px per dp that is 439 px, so with lineCount 1200 the rows start
            // at 0, 439 and 878, and the loop stops after three.
            for (int i = 0; translateY < lineCount; ++i) {
                if (i >= 10) {
                    break;
                }
                if (loadbaimg != null) {
                    canvas.drawBitmap(loadbaimg, new Rect(0, 0, loadbaimg.getWidth(), loadbaimg.getHeight()), new Rect(0, 0, imgSize, imgSize), paint);
                }
                // This save/restore returns to the row's left edge after the bars, so only the
                // translate by itemHeight carries over to the next row.
                canvas.save();
                canvas.translate(DPIUtil.dip2px(22) + imgSize, DPIUtil.dip2px(12));
                int itemHeight = DPIUtil.dip2px(12);
                canvas.drawRect(0, 0, contentWidth, lineHeight, paint);
                canvas.translate(0, DPIUtil.dip2px(6) + lineHeight);
                itemHeight += DPIUtil.dip2px(6) + lineHeight;
                canvas.drawRect(0, 0, contentWidth, lineHeight, paint);
                canvas.translate(0, DPIUtil.dip2px(35) + lineHeight);
                itemHeight += DPIUtil.dip2px(35) + lineHeight;
                canvas.drawRect(0, 0, contentLeftLineWidth, textHeight, paint);
                canvas.translate(0, DPIUtil.dip2px(6) + textHeight);
                itemHeight += DPIUtil.dip2px(6) + textHeight;
                canvas.drawRect(0, 0, contentRightLineWidth, textHeight, paint);
                // Two right bars sit side by side with a 6dp gap; the negative translate then
                // returns to the bar column's left edge, one line lower.
                canvas.translate(DPIUtil.dip2px(6) + contentRightLineWidth, 0);
                canvas.drawRect(0, 0, contentRightLineWidth, textHeight, paint);
                canvas.translate(-(DPIUtil.dip2px(6) + contentRightLineWidth), DPIUtil.dip2px(6) + textHeight);
                itemHeight += DPIUtil.dip2px(6) + textHeight;
                canvas.drawRect(0, 0, contentRightLineWidth, textHeight, paint);
                canvas.translate(0, DPIUtil.dip2px(18) + textHeight);
                itemHeight += DPIUtil.dip2px(18) + textHeight;
                // A 1px divider closes each row and is counted in itemHeight.
                canvas.drawRect(0, 0, contentWidth, 1, paint);
                itemHeight += 1;
                canvas.restore();
                translateY += itemHeight;
                canvas.translate(0, itemHeight);
            }
            canvas.restore();
        } else {
            canvas.save();
            int translateY = 0;
            // cardPadding equals cardHalfWidth, and offset is one card width plus the 6dp gap
            // between the columns.
            int cardPadding = (viewWidth - DPIUtil.dip2px(6)) / 2;
            int offset = cardPadding + DPIUtil.dip2px(6);
            for (int i = 0; translateY < lineCount; ++i) {
                if (i >= 10) {
                    break;
                }
                // -1 is 0xFFFFFFFF, opaque white, the same light background the list panel uses.
                paint.setColor(ViewUtil.isDarkMode() ? SearchResourceUtil.getColor(R.color.lib_search_color_1D1B1B) : -1);
                canvas.drawRoundRect(new RectF(0, 0, cardHalfWidth, cardHeight), cornerSize, cornerSize, paint);
                canvas.save();
                canvas.translate(DPIUtil.dip2px(5), DPIUtil.dip2px(5));
                if (loadbaimg != null) {
                    canvas.drawBitmap(loadbaimg, new Rect(0, 0, loadbaimg.getWidth(), loadbaimg.getHeight()), new Rect(0, 0, cardPictureSize, cardPictureSize), paint);
                }
                canvas.restore();
                paint.setColor(ViewUtil.isDarkMode() ? colorDark : colorLight);
                canvas.save();
                canvas.translate(DPIUtil.dip2px(18), DPIUtil.dip2px(32) + cardPictureSize);
                canvas.drawRect(0, 0, charContentLineWidth, lineHeight, paint);
                canvas.translate(0, DPIUtil.dip2px(6) + lineHeight);
                canvas.drawRect(0, 0, charContentLineWidth, lineHeight, paint);
                canvas.translate(0, DPIUtil.dip2px(30) + lineHeight);
                canvas.drawRect(0, 0, charContentLeftLineWidth, lineHeight, paint);
                canvas.translate(0, DPIUtil.dip2px(6) + lineHeight);
                canvas.drawRect(0, 0, charContentRightLineWidth, lineHeight, paint);
                canvas.translate(DPIUtil.dip2px(6) + charContentRightLineWidth, 0);
                canvas.drawRect(0, 0, charContentRightLineWidth, lineHeight, paint);
                canvas.translate(-(DPIUtil.dip2px(6) + charContentRightLineWidth), DPIUtil.dip2px(6) + lineHeight);
                canvas.drawRect(0, 0, charContentLineWidth, lineHeight, paint);
                canvas.restore();
                int rowHeight = DPIUtil.dip2px(8) + cardHeight;
                // 每两张卡片换一行
                if (i % 2 != 0) {
                    // translateY grows only after the right-hand card, by cardHeight plus 8dp; the
                    // -offset undoes the earlier move right. For example, a width of 1080 px at 3
                    // px per dp gives cards 531 px wide and 975 px tall, rows 999 px apart and an
                    // offset of 549 px.
                    translateY += rowHeight;
                    canvas.translate(-offset, rowHeight);
                } else {
                    canvas.translate(offset, 0);
                }
            }
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both layouts are sized here from the new size, whichever style is active.
        viewWidth = w;
        viewHeight = h;
        //大卡
        contentWidth = viewWidth - imgSize - DPIUtil.dip2px(22) - DPIUtil.dip2px(18);
        // contentWidth leaves 22dp between the bitmap and the bars and, with the 10dp shift in
        // onDraw, ends the bars 8dp from the right edge. At 1080 px and 3 px per dp it is
        // 1080-420-66-54 = 540, so the left bar is (int)(540×0.29268292) = 158 px and each right
        // bar 237 px.
        contentLeftLineWidth = (int) (contentWidth * 0.29268292F);
        contentRightLineWidth = (int) (contentWidth * 0.4390244F);
        //瀑布流
        cardHalfWidth = (viewWidth - DPIUtil.dip2px(6)) / 2;
        cardHeight = cardHalfWidth + DPIUtil.dip2px(148);
        // cardPictureSize removes the 5dp inset that onDraw translates by on each side. The bar
        // width below removes 18dp per side to match the 18dp bar indent.
        cardPictureSize = cardHalfWidth - DPIUtil.dip2px(5) * 2;
        charContentLineWidth = cardHalfWidth - DPIUtil.dip2px(36);
        charContentLeftLineWidth = (int) (charContentLineWidth * 0.28282827F);
        // As with the list bars, both fractions are truncated to whole pixels.
        charContentRightLineWidth = (int) (charContentLineWidth * 0.41750842F);
    }
}
