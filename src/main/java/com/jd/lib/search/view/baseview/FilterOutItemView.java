/*
 * One of the top filter tabs. bind stores an entity and position and draws one of four kinds
 * chosen by entity.dateType: a promotion image (1), a configured service filter (2), an id-plus
 * filter that may show a baby icon (3), or a search filter (4). On click, kinds 1 and 2 flip their
 * own checked flag and redraw at once. Kinds 3 and 4 only apply a selecting style and leave the
 * state to the FilterOutListener, and kind 3 first needs a logged-in user. Checked and unchecked
 * drawables go on the inner container, while the selecting drawable goes on this view itself.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.filter.FilterOutListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.IdPlusOutFilter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 顶层筛选item
 */

public class FilterOutItemView extends RelativeLayout implements View.OnClickListener{
    /**
     * The last promotion image URL loaded. bindActivity compares against it to avoid reloading the
     * same image.
     */
    private String promotionUrl;
    /**
     * Set by bind and read by onClick. It is null before the first bind or after binding null, so
     * clicks are ignored then.
     */
    FilterOutEntity entity;
    int position;
    /**
     * Besides receiving clicks, its isFilterEnabled result must be true for any click to be
     * forwarded.
     */
    FilterOutListener listener;
    private RelativeLayout container;
    private ImageView promotionIcon;
    private TextView label;
    /**
     * Hidden from construction on, and shown only by bind for an id-plus filter whose idPlusParam
     * is "babyModel".
     */
    private ImageView babyIcon;

    public FilterOutItemView(Context context) {
        this(context, null);
    }

    public FilterOutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.lib_search_filter_tab_recycle_item, this);
        container = findViewById(R.id.filter_container);
        babyIcon = findViewById(R.id.filter_promotion_baby);
        promotionIcon = findViewById(R.id.filter_promotion);
        label = findViewById(R.id.filter_text);
        ViewUtils.hide(babyIcon);
        // The tab handles its own clicks, so callers only supply a FilterOutListener.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while ViewUtils.isFastClick() is true or before bind has given an
        // entity. dateType picks the sub-entity: 1 activity, 2 jdServiceFilter, 3 idPlusOutEntity,
        // 4 searchFilter; any other value ignores the click.
        if(!ViewUtils.isFastClick() && entity != null){
            switch (entity.dateType){
                case 1:
                    if(entity != null && entity.activityEntity != null && listener != null && listener.isFilterEnabled()){
                        // The flag flips before the listener call, so onFilterOutClick sees the
                        // new hasClicked value. bindActivity then redraws the tab to match.
                        entity.activityEntity.hasClicked = !entity.activityEntity.hasClicked;
                        listener.onFilterOutClick(entity, 1, position);
                        bindActivity(entity.activityEntity);
                    }
                    break;
                case 2:
                    if(entity != null && entity.jdServiceFilter != null && listener != null && listener.isFilterEnabled()){
                        // Same order as kind 1: toggle checked, notify the listener, then redraw
                        // through bindConfigured.
                        entity.jdServiceFilter.checked = !entity.jdServiceFilter.checked;
                        listener.onFilterOutClick(entity, 2, position);
                        bindConfigured(entity.jdServiceFilter);
                    }
                    break;
                case 3:
                    // This filter needs a logged-in user
                    if(!LoginUserBase.hasLogin()) {
                        if (getContext() instanceof BaseActivity) {
                            // A logged-out click goes only to the login flow, with a
                            // FilterLoginRunnable built on this view, and nothing reaches the
                            // listener here. If the context is not a BaseActivity, the click has
                            // no effect.
                            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) getContext(), new FilterLoginRunnable(this));
                        }
                    } else if(listener != null && listener.isFilterEnabled()){
                        // Unlike kinds 1 and 2, no flag is toggled here. The tab only gets the
                        // selecting style, and the listener handles the rest.
                        applySelectedStyle();
                        listener.onFilterOutClick(entity, 3, position);
                    }
                    break;
                case 4:
                    if(listener != null && listener.isFilterEnabled()){
                        applySelectedStyle();
                        listener.onFilterOutClick(entity, 4, position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void bind(FilterOutEntity entity, int position) {
        this.entity = entity;
        this.position = position;
        if(this.entity == null){
            // INVISIBLE keeps the tab's space in the row. A later bind with an entity does not set
            // it visible itself; FilterOutView shows the tab after binding.
            setVisibility(INVISIBLE);
        } else {
            switch (this.entity.dateType) {
                case 1:
                    ActivityFilterEntity activityFilterEntity = this.entity.activityEntity;
                    bindActivity(activityFilterEntity);
                    break;
                case 2:
                    ConfiguredFilter configuredFilter = this.entity.jdServiceFilter;
                    bindConfigured(configuredFilter);
                    // Kind 2 is the only kind reported on bind, and this happens on every bind
                    // once a listener is set.
                    if(listener != null){
                        listener.onConfiguredFilterBound(this.entity.jdServiceFilter, position);
                    }
                    break;
                case 3:
                    IdPlusOutFilter idPlusOutEntity = this.entity.idPlusOutEntity;
                    ViewUtils.hide(babyIcon);
                    ViewUtils.hide(promotionIcon);
                    ViewUtils.show(label);
                    if(idPlusOutEntity != null){
                        if(TextUtils.equals(idPlusOutEntity.idPlusParam, "babyModel")){
                            boolean isChecked = idPlusOutEntity.isChecked;
                            ViewUtils.show(babyIcon);
                            if(babyIcon != null){
                                // The baby icon's selected state mirrors isChecked, so its
                                // drawable can show both states.
                                babyIcon.setSelected(isChecked);
                            }
                        } else {
                            ViewUtils.hide(babyIcon);
                        }
                        // Unchecked shows exportName in the 232326 color with the unchecked
                        // container style. Checked shows showName in F0250F with the checked
                        // style. Both branches call clearBackground to remove the selecting
                        // drawable a click may have put on this view.
                        if(!idPlusOutEntity.isChecked){
                            ViewUtils.setText(label, idPlusOutEntity.exportName);
                            ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
                            applyNotCheckedStyle();
                            clearBackground();
                        } else {
                            ViewUtils.setText(label, idPlusOutEntity.showName);
                            ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_F0250F));
                            applyCheckedStyle();
                            clearBackground();
                        }
                    }
                    break;
                case 4:
                    UnifiedFilter searchFilter = this.entity.searchFilter;
                    ViewUtils.hide(babyIcon);
                    ViewUtils.hide(promotionIcon);
                    ViewUtils.show(label);
                    if(searchFilter != null){
                        // The && is grouped before the ||, so the plain, unchecked expandSortName
                        // shows when no orders are selected, or when this is the brand filter and
                        // its selected brand isSortByAlphabet. For example, a brand tab with
                        // selections but alphabet sorting still shows just its name.
                        if((TextUtils.equals(searchFilter.expandSortName, getContext().getString(R.string.product_filter_brand))
                                && searchFilter.getSelectedBrand().isSortByAlphabet) ||
                                searchFilter.getSelectedOrders() == null || searchFilter.getSelectedOrders().isEmpty()){
                            ViewUtils.setText(label, searchFilter.expandSortName);
                            ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
                            applyNotCheckedStyle();
                            clearBackground();
                        } else {
                            // Otherwise the selected values from getItemShowValues are shown in
                            // F0250F with the checked style.
                            ViewUtils.setText(label, searchFilter.getItemShowValues());
                            ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_F0250F));
                            applyCheckedStyle();
                            clearBackground();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void setListener(FilterOutListener listener) {
        this.listener = listener;
    }

    private void bindActivity(ActivityFilterEntity activityFilterEntity){
        ViewUtils.hide(babyIcon);
        // A promotion tab shows only its image, so the text label and baby icon are hidden.
        ViewUtils.hide(label);
        if(activityFilterEntity != null){
            // The image loads when no URL is cached yet, or when the new URL is non-empty and
            // differs from the cached one. A new empty URL with a cached one therefore keeps the
            // old image.
            if(TextUtils.isEmpty(promotionUrl)
                    || !TextUtils.equals(promotionUrl, activityFilterEntity.promotionImgUrl) && !TextUtils.isEmpty(activityFilterEntity.promotionImgUrl)){
                JDImageUtils.displayImage(activityFilterEntity.promotionImgUrl, promotionIcon);
                promotionUrl = activityFilterEntity.promotionImgUrl;
            }
            // The icon is shown even when the entity had no image to load.
            ViewUtils.show(promotionIcon);

            if(!activityFilterEntity.hasClicked){
                applyNotCheckedStyle();
            } else {
                applyCheckedStyle();
            }
        }
    }

    private void bindConfigured(ConfiguredFilter configuredFilter){
        ViewUtils.hide(babyIcon);
        ViewUtils.hide(promotionIcon);
        ViewUtils.show(label);
        if(configuredFilter != null){
            // Both branches show showName, and only the text color and container drawable differ
            // with checked.
            if(!configuredFilter.checked){
                ViewUtils.setText(label, configuredFilter.showName);
                ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
                applyNotCheckedStyle();
            } else {
                ViewUtils.setText(label, configuredFilter.showName);
                ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_F0250F));
                applyCheckedStyle();
            }
        }
    }

    /**
     * Public so others can mark a tab as being selected. It clears the container background and
     * puts the checking drawable on this view. bind for kinds 3 and 4 removes that drawable again
     * through clearBackground.
     */
    public final void applySelectedStyle(){
        if(container != null){
            // setBackground exists from API 16, and setBackgroundDrawable is used below that
            // level. The same pattern repeats in the style helpers below.
            if(Build.VERSION.SDK_INT >= 16){
                container.setBackground(null);
            } else {
                container.setBackgroundDrawable(null);
            }
        }

        if(Build.VERSION.SDK_INT > 16){
            this.setBackground(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        } else {
            this.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        }

        ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
    }

    /**
     * Clears only this view's own background. The inner container's checked or unchecked drawable
     * stays.
     */
    private void clearBackground(){
        if(Build.VERSION.SDK_INT > 16){
            this.setBackground(null);
        } else {
            this.setBackgroundDrawable(null);
        }
    }

    /**
     * Sets the checked drawable on the inner container. It does nothing when R.id.filter_container
     * was not found.
     */
    private void applyCheckedStyle(){
        if(container != null){
            if(Build.VERSION.SDK_INT >= 16){
                container.setBackground(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            } else {
                container.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            }
        }
    }

    private void applyNotCheckedStyle(){
        if(container != null){
            if(Build.VERSION.SDK_INT >= 16){
                container.setBackground(getContext().getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            } else {
                container.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            }
        }
    }
}
