/*
 * Paints, when enabled, one rounded two-colour gradient band behind the items of a list laid out
 * by a LinearLayoutManager, and adds no spacing between items. setItemCount must track the
 * adapter's size, because onDraw uses it with the first visible position to decide how many
 * children to measure. The band's colours switch with dark mode.
 */
package com.jd.lib.search.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public class GradientDividerDecoration extends RecyclerView.ItemDecoration{

    public static final int DEFAULT_VALUE = 0;

    /**
     * Reused on each draw; after the loop it holds the bounds of the last child measured, which
     * set the band's bottom edge.
     */
    private Rect scratchRect = new Rect();
    private boolean enabled = false;
    private int itemCount;

    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public final void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // A negative position (a view with no adapter position) leaves outRect untouched.
        if (childAdapterPosition < 0){
            return;
        }
        // Zero offsets: the band is drawn behind items and never changes their spacing.
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (!enabled){
            return;
        }
        // Left inset of the band, also taken off the right edge below.
        int paddingLeft = DPIUtil.dip2px(8);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null){
            return;
        }

        int firstVisibleItemPosition = RecyclerView.NO_POSITION;
        // Other layout managers leave the position at NO_POSITION, so nothing is drawn for them.
        if (layoutManager instanceof LinearLayoutManager){
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        if (firstVisibleItemPosition == RecyclerView.NO_POSITION){
            return;
        }


        View firstChild = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstChild == null){
            return;
        }


        // Example: itemCount 10 with first visible position 4 gives 6, so children 0 to 5 are
        // measured.
        int fullItemCount = itemCount - firstVisibleItemPosition;
        if (fullItemCount <= 0){
            return;
        }
        int scrollY = -1;
        int innerWidth = -1;
        for (int i = 0; i < fullItemCount; i++) {
            View child = parent.getChildAt(i);
            if (child != null && firstChild.getVisibility() != View.GONE){
                parent.getDecoratedBoundsWithMargins(child, scratchRect);
                // Assumes equal item heights to estimate the scrolled-off distance: a 100 px item
                // with first visible position 3 gives -300, so the band starts above the screen.
                scrollY = -(scratchRect.bottom - scratchRect.top) * firstVisibleItemPosition;

                if (innerWidth == -1){
                    // The width is taken from the first child found only.
                    innerWidth = scratchRect.right - paddingLeft;
                }
            }
        }

        int top = scratchRect.bottom;
        int bottom = top + DPIUtil.dip2px(2);
        int left = paddingLeft;
        int right = innerWidth;

        GradientConfig config = new GradientConfig();
        config.cornerRadius = 12.0F;
        ArrayList<String> gradientColors = new ArrayList<>();
        if (ViewUtil.isDarkMode()){
            gradientColors.add("#3D2500");
            gradientColors.add("#643C00");
        }else {
            gradientColors.add("#FFF1EA");
            gradientColors.add("#FFD0B5");
        }
        config.gradientColors = gradientColors;
        Drawable bgDrawable = GradientDrawableUtil.createFromConfig(config);
        // The band runs from the scroll estimate down to 2 dp below the last measured child, so it
        // follows the list while scrolling.
        bgDrawable.setBounds(left, scrollY, right, bottom);
        bgDrawable.draw(c);
    }


}
