/*
 * Stand-in for the host's recommendation helpers (com.weltetia.common.recommend.RecommendUtils):
 * whether a list item's view sits in the left column (its centre left of its parent's centre).
 */
package com.weltetia.common.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecommendUtils {
    public static boolean isViewInLeft(RecyclerView.ViewHolder holder) {
        if (holder == null || holder.itemView == null) {
            return false;
        }
        View item = holder.itemView;
        View parent = item.getParent() instanceof View ? (View) item.getParent() : null;
        if (parent == null || parent.getWidth() == 0) {
            return item.getLeft() == 0;
        }
        return item.getLeft() + item.getWidth() / 2 < parent.getWidth() / 2;
    }
}
