/*
 * One slot of the filter-out row, which renders one of four kinds of FilterOutEntity chosen by its
 * dateType and forwards taps to a FilterOutCallback. bind stores the entity and position and draws
 * them: an image for activity filters, and a label for service, idPlus and search filters, each
 * with a checked or unchecked container background. onClick reads the same entity back, updates or
 * restyles the slot, and reports the type and stored position to the callback, which can veto
 * handling through canHandleClick. Two backgrounds are layered: the container carries the checked
 * or unchecked style, while selectTab puts a checking style on this view itself, and
 * clearBackground removes it on the next bind of type 3 or 4.
 */
package com.jd.lib.search.view.baseview.filterout;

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
import com.jd.lib.search.core.listener.FilterOutCallback;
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

public class FilterOutItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Slot index given to bind and reported back in every onFilterClick call.
     */
    int position;
    FilterOutEntity filterEntity;
    FilterOutCallback callback;
    private RelativeLayout container;
    private ImageView promoIcon;
    private ImageView babyIcon;
    private TextView label;
    /**
     * URL of the promotion image last requested; bindActivity uses it to avoid reloading the same
     * image on every rebind.
     */
    private String lastImageUrl;

    public FilterOutItemView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated and the children are looked up directly in the constructor, so the
     * fields are ready as soon as the view exists; the view is its own click listener.
     */
    public FilterOutItemView(Context context, AttributeSet set) {
        super(context, set);
        ImageUtil.inflate(getContext(), R.layout.search_filter_tab_item, this);
        container = (RelativeLayout) findViewById(R.id.filter_container);
        babyIcon = (ImageView) findViewById(R.id.filter_promotion_baby);
        promoIcon = (ImageView) findViewById(R.id.filter_promotion);
        label = (TextView) findViewById(R.id.filter_text);
        ViewUtils.hide(babyIcon);
        setOnClickListener(this);
    }

    /**
     * Does nothing until bind has supplied a non-null entity. For types 1 and 2, the checked flag
     * is toggled before the callback runs, so the callback sees the new value, and the slot is
     * then redrawn from it; types 3 and 4 only apply the selectTab style and leave the data to the
     * callback.
     */
    @Override
    public void onClick(View v) {
        if (this.filterEntity != null) {
            // dateType: 1 活动, 2 服务, 3 idPlus, 4 搜索筛选
            switch (filterEntity.dateType) {
                case 1:
                    if (this.filterEntity != null
                            && filterEntity.activityEntity != null && callback != null
                            && callback.canHandleClick()) {
                        filterEntity.activityEntity.hasClicked = !filterEntity.activityEntity.hasClicked;
                        callback.onFilterClick(this.filterEntity, 1, position);
                        bindActivity(filterEntity.activityEntity);
                    }
                    break;
                case 2:
                    if (this.filterEntity != null
                            && filterEntity.jdServiceFilter != null && callback != null
                            && callback.canHandleClick()) {
                        this.filterEntity.jdServiceFilter.setCheck(!this.filterEntity.jdServiceFilter.isChecked());
                        callback.onFilterClick(this.filterEntity, 2, position);
                        bindConfigured(filterEntity.jdServiceFilter);
                    }
                    break;
                case 3:
                    // Without a login, the tap only starts the login flow through LoginUserHelper
                    // with a LoginRunnable holding this view, and only when the context is a
                    // BaseActivity; otherwise the tap is ignored.
                    if (!LoginUserBase.hasLogin()) {
                        // 如果未登录，需要拉起登录页面
                        if (getContext() instanceof BaseActivity) {
                            LoginUserHelper.getInstance().executeLoginRunnable(((BaseActivity) getContext()), new LoginRunnable(this));
                        }
                    } else {
                        if (callback != null && callback.canHandleClick()) {
                            selectTab();
                            callback.onFilterClick(this.filterEntity, 3, position);
                        }
                    }
                    break;
                case 4:
                    if (callback != null && callback.canHandleClick()) {
                        selectTab();
                        callback.onFilterClick(this.filterEntity, 4, position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null entity makes the slot INVISIBLE and returns early; bind never makes the slot visible
     * again, so visibility is left to the caller. An unknown dateType leaves the views as they
     * were.
     */
    public final void bind(FilterOutEntity entity, int pos) {
        this.filterEntity = entity;
        position = pos;
        if (filterEntity == null) {
            setVisibility(INVISIBLE);
            return;
        }
        switch (filterEntity.dateType) {
            case 1:
                bindActivity(this.filterEntity.activityEntity);
                break;
            case 2:
                bindConfigured(this.filterEntity.jdServiceFilter);
                // Runs on every bind of a service filter, not only the first, so the callback is
                // told each time the row is refreshed.
                if (callback != null) {
                    callback.onServiceFilterBound(this.filterEntity.jdServiceFilter, pos);
                }
                break;
            case 3:
                IdPlusOutFilter idPlusFilter = filterEntity.idPlusOutEntity;
                ViewUtils.hide(babyIcon);
                ViewUtils.hide(promoIcon);
                ViewUtils.show(label);
                if (idPlusFilter != null) {
                    // Only the idPlus filter whose param is "babyModel" shows the baby icon, and
                    // the icon's selected flag mirrors isChecked.
                    if (TextUtils.equals(idPlusFilter.idPlusParam, "babyModel")) {
                        boolean isBabyModel = idPlusFilter.isChecked;
                        ViewUtils.show(babyIcon);
                        if (babyIcon != null) {
                            babyIcon.setSelected(isBabyModel);
                        }
                    } else {
                        ViewUtils.hide(babyIcon);
                    }
                    // When unchecked, the label shows exportName in the unchecked colour; when
                    // checked, it shows showName in the checked colour. Both branches then call
                    // clearBackground to drop any selectTab style left on this view.
                    if (!idPlusFilter.isChecked) {
                        ViewUtils.setText(label, idPlusFilter.exportName);
                        ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
                        setUncheckedBackground();
                        clearBackground();
                    } else {
                        ViewUtils.setText(label, idPlusFilter.showName);
                        ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_F0250F));
                        setCheckedBackground();
                        clearBackground();
                    }
                }
                break;
            case 4:
                UnifiedFilter searchFilter = filterEntity.searchFilter;
                ViewUtils.hide(babyIcon);
                ViewUtils.hide(promoIcon);
                ViewUtils.show(label);
                if (searchFilter != null) {
                    // By precedence this reads (brand && sorted by alphabet) || no selected orders.
                    if ((TextUtils.equals(searchFilter.expandSortName, getContext().getString(R.string.product_filter_brand)) && searchFilter.hasAlphabetical()
                            || searchFilter.getselectedOrdersSize() == 0)) {
                        // Plain name and unchecked style; for example, the brand filter with an
                        // alphabetical list stays unchecked here even when orders are selected.
                        ViewUtils.setText(label, searchFilter.expandSortName);
                        ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
                        setUncheckedBackground();
                        clearBackground();
                    } else {
                        // With selections, the label lists the selected item names in the checked
                        // colour.
                        ViewUtils.setText(label, searchFilter.getItemNamesForShow());
                        ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_F0250F));
                        setCheckedBackground();
                        clearBackground();
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void setCallback(FilterOutCallback callback) {
        this.callback = callback;
    }

    /**
     * Activity filters are shown as an image only, with the label and baby icon hidden. The image
     * is requested when no URL has been loaded yet, or when the new URL is non-empty and differs
     * from the last one: last "a" then "b" reloads, while last "a" then "" keeps the old image. A
     * null entity hides the label and leaves everything else as it was.
     */
    private void bindActivity(ActivityFilterEntity etn) {
        ViewUtils.hide(babyIcon);
        ViewUtils.hide(label);
        if (etn != null) {
            if (TextUtils.isEmpty(lastImageUrl) || (!TextUtils.equals(lastImageUrl, etn.promotionImgUrl) && !TextUtils.isEmpty(etn.promotionImgUrl))) {
                JDImageUtils.displayImage(etn.promotionImgUrl, promoIcon);
                lastImageUrl = etn.promotionImgUrl;
            }

            ViewUtils.show(promoIcon);
            if (!etn.hasClicked) {
                setUncheckedBackground();
            } else {
                setCheckedBackground();
            }
        }
    }

    /**
     * Both states show showName; only the colour and the container background follow isChecked. A
     * null filter leaves the label shown with its old text.
     */
    private void bindConfigured(ConfiguredFilter filter) {
        ViewUtils.hide(babyIcon);
        ViewUtils.hide(promoIcon);
        ViewUtils.show(label);
        if (filter != null) {
            if (!filter.isChecked()) {
                ViewUtils.setText(label, filter.showName);
                ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
                setUncheckedBackground();
            } else {
                ViewUtils.setText(label, filter.showName);
                ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_F0250F));
                setCheckedBackground();
            }
        }
    }

    /**
     * 选中tab
     */
    public final void selectTab() {
        // Clears the container's checked or unchecked background and sets the checking style on
        // this view itself, with the label in the unchecked colour. The style stays until a later
        // bind of type 3 or 4 calls clearBackground. setBackground exists from API 16; older
        // releases use setBackgroundDrawable.
        if (container != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                container.setBackground(null);
            } else {
                container.setBackgroundDrawable(null);
            }
        }
        if (Build.VERSION.SDK_INT > 16) {
            setBackground(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        } else {
            setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        }
        ViewUtils.setTextColor(label, ContextCompat.getColor(getContext(), R.color.lib_search_color_232326));
    }

    /**
     * Removes only this view's own background, which within this class only selectTab sets; the
     * container background is left alone.
     */
    private void clearBackground() {
        if (Build.VERSION.SDK_INT > 16) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
    }

    /**
     * Applies the checked style to the inner container, not to this view; a null container is
     * skipped.
     */
    private void setCheckedBackground() {
        if (container != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                container.setBackground(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            } else {
                container.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            }
        }
    }

    private void setUncheckedBackground() {
        if (container != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                container.setBackground(getContext().getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            } else {
                container.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            }
        }
    }

}
