/*
 * Base RecyclerView adapter that inflates one layout for every ordinary row, wraps it in a
 * BaseViewHolder and passes the row's item to the subclass's bindItem. Four reserved view type
 * values are skipped when holders are created and bound. When those views are attached, they are
 * made full-span in a staggered grid. Ordinary rows can play an entrance animation when attached,
 * tracked by the highest position already animated.
 */
package com.jd.lib.search.view.RecyclerView;

import android.animation.Animator;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.jd.lib.search.adapter.animation.DefaultItemAnimatorProvider;
import com.jd.lib.search.adapter.animation.ItemAnimatorProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * recycleView列表的适配器的基类
 */
public abstract class RecyclerBaseAdapter<T,K extends BaseViewHolder> extends RecyclerView.Adapter<K>{

    /**
     * Backing list. It is never null after construction, because a null argument is replaced with
     * an empty list, and getItemCount reads its size.
     */
    protected List<T> items;
    protected int layoutResId;
    /**
     * Animation
     */
    private boolean animateFirstOnly = true;
    private boolean animationEnabled = false;
    private int animationDuration = 3000;
    /**
     * Highest layout position that has been animated. While animateFirstOnly is set, rows at or
     * below it are not animated again, so scrolling back up plays nothing.
     */
    private int lastAnimatedPosition = -1;
    private ItemAnimatorProvider itemAnimator;
    private ItemAnimatorProvider defaultAnimator = new DefaultItemAnimatorProvider();
    private Interpolator interpolator = new LinearInterpolator();


    public RecyclerBaseAdapter(int layoutResId,List<T> data){
        items=data==null?new ArrayList<T>():data;
        // A zero id leaves layoutResId at its default of 0.
        if (layoutResId != 0) this.layoutResId = layoutResId;

    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    protected Context context;
    protected LayoutInflater inflater;
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder=null;
        // context and inflater are refreshed from each parent, so subclasses can use them inside
        // bindItem once the first holder has been created.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        switch (viewType){
            // special view types get no inflated holder
            case 273:
            case 546:
            case 819:
            case 1365:

                break;
            default:
                View view = inflater.inflate(layoutResId, parent, false);
                holder=new BaseViewHolder(view)
                ;break;
        }
        // For the reserved types, holder stays null and null is returned.
        return (K)holder;
    }

    /**
     * 抽象绑定
     * @param k
     * @param t
     * @param position
     */
    protected abstract void bindItem(K k,T t,int position);
    @Override
    public void onBindViewHolder(K holder, int position) {
        K k = holder;
        if (k != null) {
            switch (k.getItemViewType()) {
                // special view types are not bound
                case 273:
                case 546:
                case 819:
                case 1365:

                    break;

                default:
                    // The adapter position indexes items directly, so items must hold one entry
                    // for each adapter position.
                    bindItem(k,items.get(position),position);
                    break;
            }
        }

    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        K k = holder;
        super.onViewAttachedToWindow(k);
        int type = k.getItemViewType();
        if (type == 1365 || type == 273 || type == 819 || type == 546
               ) {
            // Only staggered-grid params support full span; under other layout managers these rows
            // are left unchanged.
            if (k.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) k.itemView.getLayoutParams();
                p.setFullSpan(true);
            }
            return;
        }
        if (animationEnabled) {
            if (!animateFirstOnly || k.getLayoutPosition() > lastAnimatedPosition) {
                // A custom animator, when set, is used in place of the default one.
                ItemAnimatorProvider provideAnimator = itemAnimator != null ? itemAnimator : defaultAnimator;
                // only the first animator is run
                Animator[] animators = provideAnimator.getAnimators(k.itemView);
                Animator botAnim = animators[0];
                botAnim.setDuration(animationDuration).start();
                botAnim.setInterpolator(interpolator);
                lastAnimatedPosition = k.getLayoutPosition();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }





}
