/*
 * Base RecyclerView adapter that inflates one item layout for ordinary rows, binds each row
 * through the subclass's convertItem, and can play an entry animation when a row is attached. View
 * types 273, 546, 819 and 1365 are special: no holder is created or bound for them here, and they
 * span the full width in a staggered grid. The context field is refreshed from the parent on every
 * onCreateViewHolder call. Animation runs only while animationEnabled is true, using
 * animatorFactory when it is non-null and defaultFactory otherwise.
 */
package com.jd.lib.search.core.view.recycler;

import android.animation.Animator;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.jd.lib.search.core.animation.AnimatorFactory;
import com.jd.lib.search.core.animation.DefaultAnimatorFactory;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected             int                    layoutResId;
    protected             List<T>                data;
    protected             Context                context;
    private               boolean                animateOnce              = true;
    private               boolean                animationEnabled         = false;
    /**
     * Milliseconds, passed to Animator.setDuration in start.
     */
    private               int                    animationDuration        = 3000;
    /**
     * Layout position of the last row animated; -1 means none yet, so position 0 qualifies first.
     */
    private               int                    lastAnimatedPosition     = -1;
    private AnimatorFactory            animatorFactory;
    private AnimatorFactory            defaultFactory           = new DefaultAnimatorFactory();
    private Interpolator               interpolator             = new LinearInterpolator();

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty one, so getItemCount and data.get never see null. A
        // caller's list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
        // A zero id leaves layoutResId at its default of 0.
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        BaseViewHolder baseViewHolder = holder;
        if (null == baseViewHolder) {
            return;
        }
        switch (baseViewHolder.getItemViewType()) {
            //特殊类型不绑定数据
            case 273:
            case 546:
            case 819:
            case 1365:
                break;
            default:
                // position indexes data directly, so data must line up with adapter positions.
                convertItem(holder, data.get(position), position);
                break;
        }

    }

    @Override
    public K onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        BaseViewHolder baseViewHolder = null;
        // Captured before the switch, so context is set even when no holder is built.
        context = viewGroup.getContext();
        switch (viewType) {
            //特殊类型不创建默认 ViewHolder
            case 273:
            case 546:
            case 819:
            case 1365:
                break;
            default:
                final View view = ImageUtil.inflate(context, layoutResId, viewGroup, false);
                baseViewHolder = new BaseViewHolder(view);
                break;
        }
        // The cast is unchecked because of erasure. The value is a plain BaseViewHolder, or null
        // for the special types.
        return (K) baseViewHolder;
    }

    protected abstract void convertItem(K helper, T item, int pos);

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewAttachedToWindow(final K holder) {
        final BaseViewHolder baseViewHolder = holder;
        super.onViewAttachedToWindow(holder);
        switch (baseViewHolder.getItemViewType()) {
            //特殊类型占满整行
            case 273:
            case 546:
            case 819:
            case 1365:
                // Full span applies only under StaggeredGridLayoutManager; other layout managers
                // leave the params untouched.
                if (baseViewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) (baseViewHolder.itemView.getLayoutParams())).setFullSpan(true);
                }
                break;
            default:
                if (animationEnabled) {
                    // With animateOnce set, only rows past the last animated position animate.
                    // After rows 0 to 5 have animated, scrolling back to row 3 plays nothing and
                    // reaching row 6 plays again. With animateOnce cleared, every attach animates.
                    if (!animateOnce || baseViewHolder.getLayoutPosition() > lastAnimatedPosition) {
                        final AnimatorFactory animatorFactory = this.animatorFactory != null ? this.animatorFactory
                                : defaultFactory;
                        final Animator[] animators = animatorFactory.getAnimators(baseViewHolder.itemView);
                        start(animators);
                        // Recorded after starting, so rows attached in increasing order each
                        // animate once.
                        lastAnimatedPosition = baseViewHolder.getLayoutPosition();
                    }
                }
                break;
        }
    }

    private void start(final Animator[] animators) {
        // The loop covers only index 0, so just the first animator from the factory runs, and the
        // array needs at least one element.
        for (int i = 0; i <= 0; i++) {
            final Animator anim = animators[i];
            final Interpolator interpolator = this.interpolator;
            anim.setDuration(animationDuration).start();
            anim.setInterpolator(interpolator);
        }
    }
}
