// Stand-in for TaroNative's TNRecyclerViewPool: the RecyclerView pool shared by lists of cards; its
// ReleaseAbleViewHolder marks a holder whose card views may be released.
package com.jd.silk.utils;

import androidx.recyclerview.widget.RecyclerView;

public class TNRecyclerViewPool extends RecyclerView.RecycledViewPool {
    public interface ReleaseAbleViewHolder {
        /** Releases the holder's card views; true when there was something to release. */
        boolean releaseViewHolder();
    }
}
