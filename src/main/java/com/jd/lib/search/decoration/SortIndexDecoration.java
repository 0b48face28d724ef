/*
 * Draws group headers for a vertical RecyclerView from names supplied by a GroupNameProvider.
 * getItemOffsets reserves a band of groupHeight above each entry that starts a group, and onDraw
 * fills that band and writes the group's name in it. Both methods use isGroupStart, which calls
 * the provider for an entry and for the one before it. Header style is collected in
 * DecorationBuilder and copied into the paints once, when build() runs.
 */
package com.jd.lib.search.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group headers of a vertical list: above the first entry of every group (an entry whose group
 * name differs from the one before) a band of groupHeight is left and filled with the group's name.
 */
public class SortIndexDecoration extends RecyclerView.ItemDecoration {
    public static final int DEFAULT_VALUE = 0;

    private final GroupNameProvider provider;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int groupHeight;
    private int textOffset;

    /**
     * The builder's values are copied once, so later setter calls on the same builder do not
     * change a decoration already built.
     */
    private SortIndexDecoration(DecorationBuilder builder) {
        this.provider = builder.provider;
        this.groupHeight = builder.groupHeight;
        this.textOffset = builder.textOffset;
        backgroundPaint.setColor(builder.groupBackground);
        textPaint.setColor(builder.groupTextColor);
        textPaint.setTextSize(builder.groupTextSize);
    }

    private String groupName(int position) {
        // RecyclerView.NO_POSITION (-1) is returned for a view that is no longer bound, so
        // negative positions get no name, and therefore no header.
        if (provider == null || position < 0) {
            return null;
        }
        try {
            return provider.getGroupName(position);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean isGroupStart(int position) {
        String name = groupName(position);
        // An entry with a null or empty name never starts a group, even when the entry before it
        // has a name.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return position == 0 || !TextUtils.equals(name, groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The band is only left free here; onDraw paints it, using the same test, so the two stay
        // aligned.
        outRect.top = isGroupStart(position) ? groupHeight : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so headers are drawn just for groups whose first
        // entry is laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupStart(position)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - groupHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centres the text vertically. For example, with groupHeight 100 and font metrics top
            // -30 and bottom 8, the baseline sits at top + (100 - 8 + 30) / 2 = top + 61.
            float baseline = top + (groupHeight - metrics.bottom - metrics.top) / 2f;
            // The name is fetched again; isGroupStart has already checked that it is non-empty.
            c.drawText(groupName(position), left + textOffset, baseline, textPaint);
        }
    }

    /** Collects the header style, then build() makes the decoration. */
    public static class DecorationBuilder {
        private final GroupNameProvider provider;
        /**
         * Defaults, in pixels where sizes apply: opaque white band, 36 px dark text, 100 px band,
         * no text indent.
         */
        private int groupBackground = 0xFFFFFFFF;
        private int groupTextSize = 36;
        private int groupTextColor = 0xFF262626;
        private int groupHeight = 100;
        private int textOffset = 0;

        private DecorationBuilder(GroupNameProvider provider) {
            this.provider = provider;
        }

        public static DecorationBuilder init(GroupNameProvider provider) {
            return new DecorationBuilder(provider);
        }

        public DecorationBuilder setGroupBackground(int color) {
            this.groupBackground = color;
            return this;
        }

        public DecorationBuilder setGroupTextSize(int px) {
            this.groupTextSize = px;
            return this;
        }

        public DecorationBuilder setGroupTextColor(int color) {
            this.groupTextColor = color;
            return this;
        }

        public DecorationBuilder setGroupHeight(int px) {
            this.groupHeight = px;
            return this;
        }

        public DecorationBuilder setTextOffset(int px) {
            this.textOffset = px;
            return this;
        }

        /** Keeps the header at least as tall as its text. */
        public DecorationBuilder applyStyle() {
            // Applies only when called before build(). For example, a height of 30 with text size
            // 36 becomes 36, while a height of 100 stays 100.
            groupHeight = Math.max(groupHeight, groupTextSize);
            return this;
        }

        public SortIndexDecoration build() {
            return new SortIndexDecoration(this);
        }
    }
}
