/*
 * Renders a horizontal strip of sort and filter tabs for a product list as a RecyclerView adapter,
 * one cell per SortConfigEntity.SingleSortEntity in tabItems. onBindViewHolder sizes each cell for
 * either text or a remote image, places the optional bubble, then calls bindSortTab, which picks
 * the selected look from the entity's type and sortType codes and reports a one-time exposure to
 * the presenter. Selection state lives in adapter fields (sortMode, isFilterSelected,
 * isSuperGoodSelected, selectedTabId, tabFilterText). The public setters change these fields and
 * call notifyDataSetChanged so every cell rebinds against the new state. When the context is a
 * ProductListActivity it supplies filter state, theme flags and tracking. Address tabs may start
 * an asynchronous location lookup, and showAddressBubble later pops an AddressPopupWindow under a
 * cell.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.SortBubbleView;
import com.jd.lib.search.popup.AddressPopupWindow;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.sort2.SortChildSubListener;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.accessibility.SearchIconHelper;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.LbsAddrInfo;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import com.weltetia.common.lbs.jdlocation.JDLocationOption;
import com.weltetia.common.lbs.jdlocation.JDLocationSDK;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.jdsdk.utils.RemoteImageUtil;
import com.weltetia.jdsdk.widget.TextDrawable;
import com.weltetia.pdj.libcore.address.LbsAddressEntity;
import com.weltetia.pdj.libcore.address.LbsAddressSDK;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 排序列表适配器
 */
public class SortTabAdapter2 extends RecyclerView.Adapter<SortTabAdapter2.SortTabViewHolder> {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Cell height in dp, used only when the server layout config does not apply; it becomes the
     * fixed height of the item view.
     */
    private int tabHeightDp = 38;
    /**
     * The initial values of this field and the next two only matter before the first bind:
     * onBindViewHolder overwrites all three on every bind from isLargeMode (16/18/16 in large
     * mode, 14/16/14 otherwise). This one becomes the height of the tab image view.
     */
    private int itemHeightDp = 16;
    private int normalTextSize = 14;
    private int selectedTextSize = 18;
    /**
     * Set once in the constructor. It enlarges the text, skips the server layout config branch,
     * lets selected tabs grow to selectedTextSize, and enables the default news-tab selection in
     * the type "4" branch.
     */
    private boolean isLargeMode = false;
    /**
     * Adapter-level styling flag set from outside. It is distinct from the local isDarkMode that
     * onBindViewHolder reads from SearchViewUtils. When true, tabs can switch to white or blended
     * text and white image tint.
     */
    public boolean isDarkMode = false;
    /**
     * Raw list; onBindViewHolder and bindSortTab cast each element to
     * SortConfigEntity.SingleSortEntity.
     */
    private ArrayList tabItems;
    /**
     * Only the values "1" and "2" matter here: they allow onChannelTabSelected to fire for a
     * selected type "4" tab whose channelGlobalSearch is "1".
     */
    private String pageSource;
    /**
     * Gates showHighlightView: accessibility focus is requested only after markBubbleShown sets
     * this, until resetBubbleShown clears it.
     */
    private boolean hasShownBubble = false;

    /**
     * -1f is the sentinel for "no blending", and resetBlendRatio restores it. Any other value
     * makes updateTextColor and the hour tab mix white with the original color by this ratio
     * instead of using plain white.
     */
    private float blendRatio = -1f;
    /**
     * Together with isSearchFilterSelected, this public flag picks the dark-mode text style in
     * updateTextColor and in the hour tab tint check.
     */
    public boolean isSortSelectedMode = false;
    public boolean isSearchFilterSelected = false;
    /**
     * When true, isDarkTheme returns the activity's isOldDarkTheme() result and ignores the
     * current dark-mode checks.
     */
    public boolean useActivityState = true;

    /**
     * The setters keep this flag and isFilterSelected from both being true: selectFilterTab clears
     * it, and selectSuperGoodTab clears the other.
     */
    private boolean isSuperGoodSelected;

    /**
     * An empty or null list returns before any field is set. The adapter then reports zero items,
     * and context, listener and pageSource stay null. Stable ids are turned on only for a
     * non-empty list.
     */
    public SortTabAdapter2(Context context, ArrayList items, ProductListSortPresenter listener, int sortMode, boolean isLargeMode, String pageSource) {
        if (SearchDataUtils.isEmptyList(items)) {
            return;
        }

        this.context = context;
        this.tabItems = items;
        this.listener = listener;
        this.isLargeMode = isLargeMode;
        this.sortMode = sortMode;
        this.pageSource = pageSource;
        setHasStableIds(true);
    }

    /**
     * isNightMode is the caller's dark-mode reading and isDarkMode is the adapter field. With the
     * field off, the text is reset, then set to white or light grey in night mode, or to red or
     * near-black otherwise. With the field on, night mode forces white. Otherwise the checks run
     * in order: a search filter selection without special style gives red or black; sort-selected
     * mode, an open filter or special style gives white or a blend; anything else gives red or
     * black.
     */
    private void updateTextColor(SortTabViewHolder holder, boolean isNightMode, boolean isSelected) {
        if (isDarkMode) {
            if (isNightMode) {
                SearchViewUtils.setTextColorRes(holder.getNameView(), R.color.lib_search_color_ffffff);
            } else if (isSearchFilterSelected && !shouldUseSpecialStyle()) {
                SearchViewUtils.setTextColorRes(holder.getNameView(), isSelected ? R.color.lib_search_color_FA2C19 : R.color.lib_search_color_1A1A1A);
            } else if (isSortSelectedMode || isFilterOpen() || shouldUseSpecialStyle()) {
                // For example, a blendRatio of 0.5 produces a color part-way between white and the
                // tab's red or black. ColorUtils.blendColor defines the exact mix.
                if (blendRatio != -1f) {
                    // 按 blendRatio 混合白色与原色
                    int backgroundColor = SearchResourceUtil.getColor(R.color.lib_search_color_ffffff);
                    int originalColor = SearchResourceUtil.getColor(isSelected ? R.color.lib_search_color_FA2C19 : R.color.lib_search_color_1A1A1A);
                    int jdColor = ColorUtils.blendColor(backgroundColor, blendRatio, originalColor);
                    SearchViewUtils.setTextColor(holder.getNameView(), jdColor);
                } else {
                    SearchViewUtils.setTextColorRes(holder.getNameView(), R.color.lib_search_color_ffffff);
                }
            } else {
                SearchViewUtils.setTextColorRes(holder.getNameView(), isSelected ? R.color.lib_search_color_FA2C19 : R.color.lib_search_color_1A1A1A);
            }

        } else {
            // Clearing the previous color first matters because holders are recycled and may still
            // carry a color from another tab.
            SearchViewUtils.resetTextColor(holder.getNameView());
            if (isNightMode) {
                SearchViewUtils.setTextColorRes(holder.getNameView(), isSelected ? R.color.lib_search_color_ffffff : R.color.lib_search_color_ECECEC);
            } else {
                SearchViewUtils.setTextColorRes(holder.getNameView(), isSelected ? R.color.lib_search_color_FA2C19 : R.color.lib_search_color_1A1A1A);
            }
        }
    }

    /**
     * 设置气泡高亮展示
     *
     * @param itemView   item view
     * @param isSelected 选中态
     */
    private void showHighlightView(View itemView, boolean isSelected) {
        // Called from every selected branch of bindSortTab. It does nothing unless the tab is
        // selected and an address bubble has already been marked shown. It then moves
        // accessibility focus to the cell so screen readers announce the selected tab.
        if (itemView == null) {
            return;
        }
        if (!isSelected || !hasShownBubble) {
            return;
        }
        AccessibilityHelper.requestAccessibilityFocus(itemView);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the stable id, so ids stay meaningful only while the list order
        // is unchanged between notifications.
        return position;
    }

    @Override
    public final int getItemCount() {
        // tabItems stays null when the constructor got an empty list, which yields zero rows.
        return tabItems != null ? tabItems.size() : 0;
    }

    @Override
    public final SortTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tab uses the same cell layout, and onBindViewHolder toggles its text, image, icon
        // and bubble children per item.
        View itemView = ImageUtil.inflate(context, R.layout.lib_search_sort_tab_item_800, parent, false);
        return new SortTabViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(SortTabViewHolder holder, int position) {
        // Both guards protect the cast below from an empty list or a stale position after the list
        // shrank.
        if (!SearchDataUtils.isNotEmptyList(tabItems)) {
            return;
        }

        if (position >= tabItems.size()) {
            return;
        }

        // Elements that are not SingleSortEntity would throw ClassCastException here. Null entries
        // leave the recycled holder showing its previous content.
        SortConfigEntity.SingleSortEntity sortConfigEntity = (SortConfigEntity.SingleSortEntity) tabItems.get(position);
        if (sortConfigEntity == null) {
            return;
        }

        // This local dark-mode reading shadows the field of the same name. It is what chooses dark
        // images and palettes below, while this.isDarkMode drives the white-tint styling.
        boolean isDarkMode = SearchViewUtils.isDarkMode();
        boolean useFixedTabWidth = false;
        // Fixed widths are used only when the "switchSortTabItemWidth" config switch is off and
        // the activity's filter state asks for them. Any other context keeps measured widths.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSortTabItemWidth")) {
            if (context instanceof ProductListActivity) {
                SearchFilterState searchFilterState = ((ProductListActivity) context).getSearchDataHolder();
                if (searchFilterState != null) {
                    useFixedTabWidth = searchFilterState.useFixedTabWidth;
                }
            }
        }
        // Sizes are in dp or sp. For example, in large mode the image is 16dp tall and selected
        // text can grow to 18; in normal mode the image is 14dp tall and the text stays at 14
        // because bindSortTab enlarges only in large mode.
        if (isLargeMode) {
            normalTextSize = 16;
            selectedTextSize = 18; // dp
            itemHeightDp = 16;
        } else {
            normalTextSize = 14; // dp
            itemHeightDp = 14;
            selectedTextSize = 16;
        }
        SearchViewUtils.setTextSize(holder.getNameView(), normalTextSize);

        View innerContainer = holder.innerContainer;
        // Server layout config applies only outside large mode and when the sort tab config is
        // valid. The cell then wraps its content, and the inner container gets the configured top
        // and bottom margins as padding (parsed with a -1 fallback).
        if (!isLargeMode && pageLayoutParam != null && pageLayoutParam.sortTab != null &&
                pageLayoutParam.isVailSortTab()) {
            if (pageLayoutParam != null && pageLayoutParam.sortTab != null) {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
                ProductListEntity.PageLayoutParam.SortTab configTab = pageLayoutParam.sortTab;
                int marginTop = SearchDataUtils.parseInt(-1, configTab.marginTop);
                int marginBottom = SearchDataUtils.parseInt(-1, configTab.marginBottom);
                ViewGroup.LayoutParams layoutParams = innerContainer.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                    frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    innerContainer.setPadding(0, DPIUtil.dip2px(marginTop), 0, DPIUtil.dip2px(marginBottom));
                    innerContainer.setLayoutParams(frameLayoutParams);
                }
            }
        } else {
            // Without config the cell is a fixed 38dp tall, and the inner container's padding is
            // zeroed so a recycled holder does not keep config padding.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(tabHeightDp));
            holder.itemView.setLayoutParams(lp);
            ViewGroup.LayoutParams layoutParams = innerContainer.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                innerContainer.setPadding(0, 0, 0, 0);
                innerContainer.setLayoutParams(frameLayoutParams);
            }
        }

        // The image height is applied only when the image view sits in a RelativeLayout. The width
        // is derived from this height further down.
        ViewGroup.LayoutParams layoutParams = holder.getImageView().getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            layoutParams.height = DPIUtil.dip2px(itemHeightDp);
            holder.getImageView().requestLayout();
        }

        float itemWidth;
        // When the styling flag is off, stale colors from recycling are cleared before bindSortTab
        // styles the text.
        if (!this.isDarkMode) {
            SearchViewUtils.resetTextColor(holder.getNameView());
        }
        // Image mode needs the entity to offer an image for the current mode and neither global
        // nor per-context image hiding to be active. Otherwise the tab falls back to plain text.
        boolean shouldUseImgShow = sortConfigEntity.shouldShowImgTab(isDarkMode) && !SearchViewUtils.shouldHideImageTab() && !SearchViewUtils.shouldHideImageTabFor(context);
        if (shouldUseImgShow) {
            SearchViewUtils.hide(holder.getNameView());
            SearchViewUtils.show(holder.getImageView());
            float realWith;
            try {
                int imgHeight = SearchDataUtils.parseInt(-1, sortConfigEntity.imgHeight);
                // Missing size strings or a zero height fall back to a 177:47 aspect ratio. For
                // example, a 42px tall image view gives 42*177/47 = 158.17, truncated later to
                // 158px wide.
                if (TextUtils.isEmpty(sortConfigEntity.imgHeight) || TextUtils.isEmpty(sortConfigEntity.imgWidth) || imgHeight == 0) {
                    realWith = 1.0f * holder.getImageView().getLayoutParams().height * 177 / 47;
                } else {
                    // Otherwise the configured ratio is kept. For example, imgWidth "120" and
                    // imgHeight "40" with a 42px height give 42*120/40 = 126px.
                    realWith = 1.0f * holder.getImageView().getLayoutParams().height * SearchDataUtils.parseInt(-1, sortConfigEntity.imgWidth) / imgHeight;
                }
            } catch (Exception e) {
                realWith = 1.0f * holder.getImageView().getLayoutParams().height * 177 / 47;
            }

            // The width also becomes the content width that cell sizing and bubble placement use
            // below.
            holder.getImageView().getLayoutParams().width = (int) realWith;
            itemWidth = realWith;
            // These colors apply to the text drawable that shows the tab name in the image view.
            // Large mode uses solid colors and normal mode uses the B2-prefixed resources.
            int textColor = R.color.lib_search_color_B2ECECEC;
            if (isDarkMode) {
                textColor = isLargeMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_B2ECECEC;
            } else {
                textColor = isLargeMode ? R.color.lib_search_color_1A1A1A : R.color.lib_search_color_B21A1A1A;
            }

            String img = isDarkMode ? sortConfigEntity.darkImg : sortConfigEntity.img;
            // The text drawable is sized in dp to match the image view and carries the tab name in
            // normal-size regular text on a transparent background. It is handed to the remote
            // image loader together with the URL.
            TextDrawable textDrawable = new TextDrawable(context, sortConfigEntity.name)
                    .setBgSizeDp(DPIUtil.px2dip(holder.getImageView().getLayoutParams().width), DPIUtil.px2dip(holder.getImageView().getLayoutParams().height))
                    .setTextColorRes(textColor).setTextSizeSp(normalTextSize).setTextTypeface(Typeface.DEFAULT).setBgColor(Color.TRANSPARENT);
            RemoteImageUtil.setImageUrl(holder.getImageView(), img, textDrawable, -1);
            // With the styling flag on, the dark image is requested again with white text, and the
            // whole image is tinted white. Otherwise any tint is cleared so a recycled holder does
            // not keep it.
            if (this.isDarkMode) {
                int whiteColor = R.color.lib_search_color_ffffff;
                textDrawable.setTextColorRes(whiteColor);
                RemoteImageUtil.setImageUrl(holder.getImageView(), sortConfigEntity.darkImg, textDrawable, -1);
                SearchViewUtils.setColorFilterRes(holder.getImageView(), whiteColor);
            } else {
                ImageView imageView = holder.getImageView();
                if (imageView != null) {
                    imageView.clearColorFilter();
                }
            }

            // bindSortTab reads this to decide whether a selected tab should swap in its selected
            // image.
            holder.isImageShown = true;
        } else {
            SearchViewUtils.hide(holder.getImageView());
            SearchViewUtils.show(holder.getNameView());
            SearchViewUtils.setText(holder.getNameView(), sortConfigEntity.name);
            // The accessibility description gets the tab name so screen readers announce it. The
            // price tab overrides this later with its own strings.
            AccessibilityHelper.setDescription(holder.getNameView(), sortConfigEntity.name);
            holder.isImageShown = false;

            int textWidth;

            // Fixed-width mode caps the text at maxShowNameWidth when positive and uses the
            // entity's precomputed tabTotalWidth as the content width.
            if (useFixedTabWidth) {
                if (sortConfigEntity.maxShowNameWidth > 0) {
                    holder.getNameView().setMaxWidth(sortConfigEntity.maxShowNameWidth);
                }
                itemWidth = sortConfigEntity.tabTotalWidth;
            } else {
                // Type "6" (the global address tab) is sized from its maximum em count rather than
                // its current text, so its width stays the same as the address changes. Adding 0.5
                // rounds, for example 55.6 becomes 56.
                if (TextUtils.equals(sortConfigEntity.type, "6")) {
                    textWidth = (int) (SearchViewUtils.measureCharsWidth(context, normalTextSize, sortConfigEntity.getMaxShowEms()) + 0.5);
                } else {
                    textWidth = SearchViewUtils.measureWidth(holder.getNameView());
                }
                // Content width is the text plus 20dp for a sort arrow and 14dp for a left icon.
                // For example, 80px of text with both icons at density 3 gives 80 + 60 + 42 =
                // 182px.
                itemWidth = textWidth + DPIUtil.dip2px(sortConfigEntity.shouldShowSortIcon() ? 20 : 0) + DPIUtil.dip2px(sortConfigEntity.shouldShowLeftIcon() ? 14 : 0);
            }
        }

        if (sortConfigEntity.shouldShowBubble()) {
            SearchViewUtils.show(holder.getBubbleView());
            holder.getBubbleView().setBubbleText(sortConfigEntity.bubbleText);
            // showBubble records on the entity whether its bubble is currently displayed, and it
            // is reset whenever the bubble is hidden.
            sortConfigEntity.showBubble = true;
        } else {
            SearchViewUtils.hide(holder.getBubbleView());
            sortConfigEntity.showBubble = false;
        }

        View container = holder.innerContainer;
        if (container != null && container.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // Cell width is the content width plus tabMargin on each side, in pixels. For example,
            // 182 + 2*24 = 230px. tabMargin is 0 until setTabMargin is called.
            holder.itemView.getLayoutParams().width = (int) (itemWidth + tabMargin * 2);
            holder.itemView.requestLayout();
        }

        // The first and last cells get an extra 4dp on their outer side, used only to keep the
        // bubble off the strip's edges.
        boolean isTheLastItem = position == (tabItems.size() - 1);
        int leftPadding = DPIUtil.dip2px(position == 0 ? 4 : 0);
        int rightPadding = DPIUtil.dip2px(isTheLastItem ? 4 : 0);

        View bubbleContainer = holder.bubbleContainer;
        if (bubbleContainer != null && bubbleContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) bubbleContainer.getLayoutParams();
            int bubbleWidth = SearchViewUtils.measureWidth(bubbleContainer);

            // Bubble placement has three cases. With itemWidth 182, tabMargin 24 and no edge
            // padding: a 20px bubble fits in the right margin, so leftMargin = 206. A 100px bubble
            // fits in the cell, so it is right-aligned at 182+48-100 = 130. A 250px bubble does
            // not fit, so it starts at leftPadding, here 0.
            if (bubbleWidth <= tabMargin - rightPadding) {
                layoutParams1.leftMargin = (int) itemWidth + tabMargin;
            } else if (bubbleWidth < (itemWidth + tabMargin * 2) - leftPadding - rightPadding) {
                layoutParams1.leftMargin = (int) itemWidth + tabMargin * 2 - bubbleWidth - rightPadding;
            } else {
                layoutParams1.leftMargin = leftPadding;
            }

            layoutParams1.rightMargin = rightPadding;
            bubbleContainer.setLayoutParams(layoutParams1);
        }

        // Enabled, selected and bold state are reset here because recycled holders may carry them
        // from another tab, and bindSortTab sets them only on some branches.
        SearchViewUtils.setEnabled(holder.getNameView(), true);
        SearchViewUtils.setEnabled(holder.getImageView(), true);
        SearchViewUtils.setEnabled(holder.iconView, true);
        SearchViewUtils.setEnabled(holder.itemView, true);
        SearchViewUtils.setSelected(holder.iconView, false);
        SearchViewUtils.setSelected(holder.itemView, false);
        SearchViewUtils.setTextStyle(holder.getNameView(), 0);

        // bindSortTab applies the per-type selection look and records exposure. It also overwrites
        // selectedSortEntity with this item.
        bindSortTab((SortConfigEntity.SingleSortEntity) tabItems.get(position), holder, isDarkMode);
        // Type "3" is the screen/filter panel tab, so its name is announced with a button role.
        if (TextUtils.equals(sortConfigEntity.type, "3")) {
            AccessibilityHelper.setButtonRole(holder.getNameView());
        }
        //条目会包含图片和气泡，因此这里根据点击事件的类型，来区分实际的点击位置
        holder.itemView.setOnClickListener(new SortItemClickListener(sortConfigEntity, holder, this));
    }

    /**
     * The tab id always returns to the "-1" sentinel. Each selection flag that was actually set is
     * cleared with its own refresh and its own onSelectionCleared(sortMode) callback. The
     * super-good flag is cleared only when resetSuperGood is true.
     */
    public final void clearSelection(boolean resetSuperGood) {
        selectedTabId = "-1";
        if (isFilterSelected) {
            isFilterSelected = false;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionCleared(sortMode);
            }
        }

        if (resetSuperGood && isSuperGoodSelected) {
            isSuperGoodSelected = false;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionCleared(sortMode);
            }
        }
    }

    /**
     * Restores the -1f sentinel so dark-mode text goes back to plain white instead of a blend.
     */
    public final void resetBlendRatio() {
        blendRatio = -1f;
    }

    /**
     * Stores the name of selectedSortEntity, which bindSortTab has just set to the tab being
     * bound. After a full rebind currentSortName holds the last selected tab's name. Unselected
     * calls change nothing.
     */
    public final void updateSortName(boolean isSelected) {
        if (isSelected) {
            currentSortName = selectedSortEntity.name;
            final String bizNo = selectedSortEntity.bizNo;
        }
    }

    /**
     * The count drives the screen tab: above zero it turns bold with a selected, red icon. The
     * refresh is needed because that styling happens only during binding.
     */
    public final void setFilterCount(int count) {
        filterCount = count;
        notifyDataSetChanged();
    }

    /**
     * Selecting a filter tab clears the super-good selection and the tab filter text. The text
     * must be cleared because a non-empty tabFilterText stops the large-mode news tab from being
     * selected.
     */
    public final void selectFilterTab(String tabId) {
        selectedTabId = tabId;
        tabFilterText = "";
        isFilterSelected = true;
        isSuperGoodSelected = false;
        notifyDataSetChanged();
    }

    /**
     * The super-good tab is tracked by the fixed id "4", and isSuperGoodSelected() checks both the
     * flag and that id.
     */
    public final void selectSuperGoodTab() {
        selectedTabId = "4";
        isSuperGoodSelected = true;
        isFilterSelected = false;
        tabFilterText = "";
        notifyDataSetChanged();
    }

    /**
     * The margin is in pixels, since it is added directly to pixel widths. It takes effect at the
     * next bind, because this method does not refresh.
     */
    public final void setTabMargin(int tabMargin) {
        this.tabMargin = tabMargin;
    }

    /**
     * Switching sort mode drops every filter and super-good selection, so the sort tabs matching
     * newSortMode become the selected ones after the refresh.
     */
    public final void setSortModeAndReset(int newSortMode) {
        sortMode = newSortMode;
        isFilterSelected = false;
        isSuperGoodSelected = false;
        selectedTabId = "-1";
        tabFilterText = "";
        notifyDataSetChanged();
    }

    /**
     * Same reset as setSortModeAndReset, except that tabFilter is kept. The type "4" tabs compare
     * against this text when choosing the default news selection.
     */
    public final void setFilterTab(int newSortMode, String tabFilter) {
        sortMode = newSortMode;
        isFilterSelected = false;
        isSuperGoodSelected = false;
        selectedTabId = "-1";
        tabFilterText = tabFilter;
        notifyDataSetChanged();
    }

    public final View getNewsTabView() {
        // Returns the last cell bound for a tab whose tabFilter is "newsTabFilter", or null if
        // none has been bound. Because holders are recycled, the view may since show another tab.
        return newsTabView;
    }

    public final String getSelectedTabId() {
        // Returns null rather than the "-1" sentinel whenever no filter tab is selected.
        return isFilterSelected ? selectedTabId : null;
    }

    public final String getCurrentSortName() {
        return currentSortName;
    }

    public final String getTabFilterText() {
        return tabFilterText;
    }

    public final boolean isSortMode() {
        // Sort-mode selection of the composite sort tab: true only when no filter or super-good
        // tab is selected and sortMode is 0, 5, 6 or 10 through 14. Modes 1, 2 and 3 belong to the
        // sales and price sort tabs instead.
        return !isFilterSelected
                && !isSuperGoodSelected
                && (sortMode == 0
                || sortMode == 6
                || sortMode == 5
                || sortMode == 10
                || sortMode == 11
                || sortMode == 12
                || sortMode == 13
                || sortMode == 14);
    }

    public final boolean isNoSelection() {
        return !isFilterSelected && !isSuperGoodSelected;
    }

    public final boolean isLargeLayout() {
        return isLargeMode;
    }

    /**
     * A matching id alone is not enough: the filter flag must also be set, since clearSelection
     * leaves "-1" as the id.
     */
    public final boolean isTabSelected(String tabId) {
        return isFilterSelected && TextUtils.equals(selectedTabId, tabId);
    }

    public final boolean isSuperGoodSelected() {
        return isSuperGoodSelected && TextUtils.equals(selectedTabId, "4");
    }

    public final void resetBubbleShown() {
        hasShownBubble = false;
    }


    /**
     * Applies the selection look for one tab and reports its first exposure. It overwrites
     * selectedSortEntity with tabItem, so after each bind that field names the most recently bound
     * tab. Each type branch also sets eventId for the flow-tracking bean built at the end.
     */
    private void bindSortTab(SortConfigEntity.SingleSortEntity tabItem, SortTabViewHolder holder, boolean isDarkMode) {
        selectedSortEntity = tabItem;

        String materialName = tabItem.name;
        String eventId = "Searchlist_Sortby_Expo";
        boolean selected;

        // Local type codes compared against tabItem.type. Unknown codes fall to the last else and
        // only set an event id.
        String TYPE_SORT = "1";
        String TYPE_FILTER = "2";
        String TYPE_SCREEN = "3";
        String TYPE_PAIMAI = "4";
        String TYPE_JD_CHANNEL_LBS = "5";
        String TYPE_GLOBAL_ADDRESS = "6";

        if (TextUtils.equals(tabItem.type, TYPE_SORT)) {
            // sortType "1" is the composite sort tab. Its arrow is shown only when the entity
            // reports multiple choices, red when selected and grey otherwise.
            if (TextUtils.equals(tabItem.sortType, "1")) {
                selected = isSortMode();
                boolean isMultiChoiceMode = selectedSortEntity == null ? true : selectedSortEntity.compositeTabHasMulti();
                if (isMultiChoiceMode) {
                    SearchViewUtils.show(holder.iconView);
                    int color = selected ? ColorUtils.getRedColor() : ColorUtils.getGrayColor();
                    SearchIconHelper.setSortIcon(holder.iconView, color, 2);
                } else {
                    SearchViewUtils.hide(holder.iconView);
                }
                SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                // Selected text grows to selectedTextSize only in large mode. In normal mode both
                // states use normalTextSize.
                int selectedSize = isLargeMode ? selectedTextSize : normalTextSize;
                SearchViewUtils.setTextSize(holder.getNameView(), selected ? selectedSize : normalTextSize);
                updateTextColor(holder, isDarkMode, selected);
                SearchViewUtils.setSelected(holder.itemView, selected);
                updateSortName(selected);
                showHighlightView(holder.itemView, selected);

            } else if (TextUtils.equals(tabItem.sortType, "2")) {
                SearchViewUtils.hide(holder.iconView);
                selected = !isFilterSelected && !isSuperGoodSelected && sortMode == 1;
                SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
                updateTextColor(holder, SearchViewUtils.isDarkMode(), selected);
                SearchViewUtils.setSelected(holder.itemView, selected);
                updateSortName(selected);
                showHighlightView(holder.itemView, selected);
            } else if (TextUtils.equals(tabItem.sortType, "3")) {
                SearchViewUtils.show(holder.iconView);
                if (isFilterSelected || isSuperGoodSelected) {
                    SearchIconHelper.setSortIcon(holder.iconView, ColorUtils.getGrayColor(), 3);
                    SearchViewUtils.setTextStyle(holder.getNameView(), 0);
                    SearchViewUtils.setTextSize(holder.getNameView(), normalTextSize);
                    updateTextColor(holder, isDarkMode, false);
                    AccessibilityHelper.setDescription(holder.getNameView(), SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_button_price));
                } else if (sortMode == 2) {
                    AccessibilityHelper.setDescription(holder.getNameView(), SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_uptodown));
                    selected = true;
                    SearchIconHelper.setSortIcon(holder.iconView, ColorUtils.getRedColor(), 2);
                    SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                    SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
                    updateTextColor(holder, isDarkMode, selected);
                    SearchViewUtils.setSelected(holder.itemView, selected);
                    updateSortName(selected);
                    showHighlightView(holder.itemView, selected);
                } else if (sortMode == 3) {
                    AccessibilityHelper.setDescription(holder.getNameView(), SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_downtoup));
                    selected = true;
                    SearchIconHelper.setSortIcon(holder.iconView, ColorUtils.getRedColor(), 1);
                    SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                    SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
                    updateTextColor(holder, isDarkMode, selected);
                    SearchViewUtils.setSelected(holder.itemView, selected);
                    updateSortName(selected);
                    showHighlightView(holder.itemView, selected);
                } else {
                    // Unselected price tabs get an empty description and do not call
                    // updateSortName, so the current sort name stays untouched.
                    AccessibilityHelper.setDescription(holder.getNameView(), "");
                    selected = false;
                    SearchIconHelper.setSortIcon(holder.iconView, ColorUtils.getGrayColor(), 3);
                    SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                    SearchViewUtils.setTextSize(holder.getNameView(), normalTextSize);
                    updateTextColor(holder, isDarkMode, selected);
                    SearchViewUtils.setSelected(holder.itemView, selected);
                }
            }
        } else if (TextUtils.equals(tabItem.type, TYPE_FILTER)) {
            eventId = "Searchlist_FirstFilter_Option_Expo";
            // Type "2" filter tabs split into four kinds: special tabs matched by refTab, the
            // super-good tab, the hour tab with id "6", and refTab "10". Other filter tabs keep
            // only the reset styling from onBindViewHolder.
            if (tabItem.isSpecialTab()) {
                String refTabType = tabItem.refTab;
                SearchViewUtils.hide(holder.iconView);
                // A special tab needs the filter flag, a selectedTabId equal to its refTab, and
                // its own isSelected flag all set.
                selected = isFilterSelected && TextUtils.equals(selectedTabId, refTabType) && tabItem.isSelected;
                SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
                updateTextColor(holder, isDarkMode, selected);
                // In image mode the selected tab swaps to its selected image, the dark variant in
                // night mode. Unselected cells keep the image loaded in onBindViewHolder.
                if (selected && holder.isImageShown) {
                    if (!isDarkMode) {
                        JDImageUtils.displayImage(tabItem.imgSelect, holder.getImageView());
                    } else {
                        JDImageUtils.displayImage(tabItem.darkImgSelect, holder.getImageView());
                    }
                    AccessibilityHelper.setDescription(holder.getImageView(), tabItem.name);
                }

                SearchViewUtils.setSelected(holder.itemView, selected);
                updateSortName(selected);
                showHighlightView(holder.itemView, selected);
            } else if (tabItem.isSuperGoodTab()) {
                SearchViewUtils.hide(holder.iconView);
                SearchViewUtils.setTextStyle(holder.getNameView(), isSuperGoodSelected ? 1 : 0);
                SearchViewUtils.setTextSize(holder.getNameView(), isSuperGoodSelected && isLargeMode ? selectedTextSize : normalTextSize);
                updateTextColor(holder, isDarkMode, isSuperGoodSelected);
                if (isSuperGoodSelected && holder.isImageShown) {
                    if (!isDarkMode) {
                        JDImageUtils.displayImage(tabItem.imgSelect, holder.getImageView());
                    } else {
                        JDImageUtils.displayImage(tabItem.darkImgSelect, holder.getImageView());
                    }
                }

                SearchViewUtils.setSelected(holder.itemView, isSuperGoodSelected);
                updateSortName(isSuperGoodSelected);
                showHighlightView(holder.itemView, isSuperGoodSelected);
            } else if (tabItem.isHourTab()) {
                SearchViewUtils.hide(holder.iconView);
                // The hour tab is selected when the filter tab id is "6". It always reloads its
                // image, because its look changes with both selection and theme.
                selected = isFilterSelected && TextUtils.equals(selectedTabId, "6");
                SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
                updateTextColor(holder, isDarkMode, selected);
                int textColor = R.color.lib_search_color_1A1A1A;
                String imgUrl = tabItem.img;
                // Palette choice: when the theme check and the styling flag are both true, and
                // when neither night mode applies, the light pair is used (red or black text,
                // normal or selected image). Night mode alone uses the dark pair (light red or
                // light grey, dark images).
                if (isDarkTheme() && this.isDarkMode) {
                    if (isDarkTheme()) {
                        textColor = selected ? R.color.lib_search_color_FA2C19 : R.color.lib_search_color_1A1A1A;
                        imgUrl = selected ? tabItem.imgSelect : tabItem.img;
                    } else {
                        textColor = selected ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_ECECEC;
                        imgUrl = selected ? tabItem.darkImgSelect : tabItem.darkImg;
                    }
                } else if (isDarkMode) {
                    textColor = selected ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_ECECEC;
                    imgUrl = selected ? tabItem.darkImgSelect : tabItem.darkImg;
                } else {
                    textColor = selected ? R.color.lib_search_color_FA2C19 : R.color.lib_search_color_1A1A1A;
                    imgUrl = selected ? tabItem.imgSelect : tabItem.img;
                }


                // The hour tab's text drawable uses bold text and the large-mode size when large.
                // It is sized from the image view's current pixel dimensions converted to dp.
                TextDrawable textDrawable = new TextDrawable(context, tabItem.name).setBgSizeDp(DPIUtil.px2dip(holder.getImageView().getLayoutParams().width), DPIUtil.px2dip(holder.getImageView().getLayoutParams().height))
                        .setTextColorRes(textColor).setTextSizeSp(isLargeMode ? selectedTextSize : normalTextSize).setTextTypeface(Typeface.DEFAULT_BOLD).setBgColor(Color.TRANSPARENT);
                RemoteImageUtil.setImageUrl(holder.getImageView(), imgUrl, textDrawable, -1);

                // The image is tinted only under the same conditions that make updateTextColor use
                // white or blended text. Otherwise any earlier tint is cleared.
                if (this.isDarkMode && !(isSearchFilterSelected && !shouldUseSpecialStyle())
                        && (isSortSelectedMode || isFilterOpen() || shouldUseSpecialStyle())) {
                    // Outside night mode a set blendRatio tints the image with the white/black
                    // blend. Otherwise the text drawable turns white and the image is tinted
                    // white.
                    if (blendRatio != -1f && !isDarkMode) {
                        // 按 blendRatio 混合白色与原色
                        int backgroundColor = SearchResourceUtil.getColor(R.color.lib_search_color_ffffff);
                        int originalColor = SearchResourceUtil.getColor(R.color.lib_search_color_1A1A1A);
                        int jdColor = ColorUtils.blendColor(backgroundColor, blendRatio, originalColor);
                        textDrawable.setTextColor(jdColor);
                        textDrawable.setTextColorRes(R.color.lib_search_color_ffffff);
                        SearchViewUtils.setColorFilter(holder.getImageView(), jdColor);
                    } else {
                        int whiteColor = R.color.lib_search_color_ffffff;
                        textDrawable.setTextColorRes(whiteColor);
                        SearchViewUtils.setColorFilterRes(holder.getImageView(), whiteColor);
                    }
                } else {
                    ImageView imageView = holder.getImageView();
                    if (imageView != null) {
                        imageView.clearColorFilter();
                    }
                }

                AccessibilityHelper.setDescription(holder.getImageView(), tabItem.name);
                SearchViewUtils.setSelected(holder.itemView, selected);
                updateSortName(selected);
                showHighlightView(holder.itemView, selected);
            } else if (TextUtils.equals(tabItem.refTab, "10")) {
                SearchViewUtils.hide(holder.iconView);
                // refTab "10" tabs are selected when the filter tab id is "10". Their text color
                // uses the live dark-mode reading rather than the parameter.
                selected = isFilterSelected && TextUtils.equals(selectedTabId, "10");
                SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
                SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
                updateTextColor(holder, SearchViewUtils.isDarkMode(), selected);
                AccessibilityHelper.setDescription(holder.getImageView(), tabItem.name);
                SearchViewUtils.setSelected(holder.itemView, selected);
                updateSortName(selected);
                showHighlightView(holder.itemView, selected);
            }
        } else if (TextUtils.equals(tabItem.type, TYPE_SCREEN)) {
            // The screen tab uses an icon-font drawable whose color is set per state before it is
            // applied to the icon view.
            final IconDrawable iconDrawable = IconFontUtils.getIconDrawable(context, "icon_font_search", R.string.jdif_search_120_shaixuan);
            eventId = "Searchlist_Searchfilter_Expo";
            SearchViewUtils.show(holder.iconView);
            // While a filter tab is selected, the screen tab is disabled as a whole: text, icon
            // and cell are marked disabled, and the icon is drawn in the disabled color.
            if (isFilterSelected) {
                SearchViewUtils.setSelected(holder.iconView, false);
                SearchViewUtils.setSelected(holder.getNameView(), false);
                SearchViewUtils.setEnabled(holder.getNameView(), false);
                SearchViewUtils.applyDisabledTextColor(holder.getNameView());
                SearchViewUtils.setEnabled(holder.iconView, false);
                SearchViewUtils.setEnabled(holder.itemView, false);
                iconDrawable.color(ColorUtils.getDisabledColor());
                SearchViewUtils.setImageDrawable(holder.iconView, iconDrawable);
            } else {
                SearchViewUtils.setEnabled(holder.itemView, true);
                SearchViewUtils.setEnabled(holder.getNameView(), true);
                SearchViewUtils.setEnabled(holder.iconView, true);
                // Otherwise, a positive filterCount makes the text bold and marks the icon
                // selected. The selected state then picks a red icon and text, and an unselected
                // one gets a grey icon and reset text.
                SearchViewUtils.setTextStyle(holder.getNameView(), filterCount > 0 ? 1 : 0);
                SearchViewUtils.setSelected(holder.iconView, filterCount > 0);

                // Setting the current tab type to "3" asks for highlight, which still needs
                // hasShownBubble before focus moves here.
                if (TextUtils.equals(currentTabType, TYPE_SCREEN)) {
                    showHighlightView(holder.itemView, true);
                }

                int iconTextColor;
                if (SearchViewUtils.isSelected(holder.iconView)) {
                    iconTextColor = ColorUtils.getRedColor();
                    TextView textView = holder.getNameView();
                    if (textView != null) {
                        textView.setTextColor(iconTextColor);
                    }
                } else {
                    iconTextColor = ColorUtils.getGrayColor();
                    SearchViewUtils.resetTextColor(holder.getNameView());
                }
                iconDrawable.color(iconTextColor);

                SearchViewUtils.setImageDrawable(holder.iconView, iconDrawable);

            }

        } else if (TextUtils.equals(tabItem.type, TYPE_PAIMAI)) {
            SearchViewUtils.hide(holder.iconView);
            eventId = "Searchlist_FirstFilter_Option_Expo";
            // A type "4" tab is selected in two cases, both requiring the "-1" sentinel id. Either
            // the entity is marked selected and has its own tabFilter, or, in large mode only,
            // neither the adapter nor the entity has filter text (the default news tab).
            boolean isPaimai = TextUtils.equals(selectedTabId, "-1") && tabItem.isSelected && !TextUtils.isEmpty(tabItem.tabFilter);
            boolean isNews = isLargeMode && TextUtils.equals(selectedTabId, "-1") && TextUtils.isEmpty(tabFilterText) && TextUtils.isEmpty(tabItem.tabFilter);

            selected = isPaimai || isNews;

            // This and the channel callback run on every bind while the tab is selected, not just
            // on the first one.
            if (selected && listener != null) {
                listener.getTabHelper().setSelectedSort(tabItem);
            }

            if ((TextUtils.equals("1", pageSource) || TextUtils.equals("2", pageSource)) && selected
                    && TextUtils.equals("1", tabItem.channelGlobalSearch) && listener != null) {
                listener.onChannelTabSelected(tabItem);
            }

            SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
            SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
            updateTextColor(holder, isDarkMode, selected);
            if (selected && holder.isImageShown) {
                if (!isDarkMode) {
                    JDImageUtils.displayImage(tabItem.imgSelect, holder.getImageView());
                } else {
                    JDImageUtils.displayImage(tabItem.darkImgSelect, holder.getImageView());
                }
            }
            SearchViewUtils.setSelected(holder.itemView, selected);
            updateSortName(selected);
            showHighlightView(holder.itemView, selected);

            // Keeps a reference to the news tab's cell for getNewsTabView.
            if (TextUtils.equals("newsTabFilter", tabItem.tabFilter)) {
                newsTabView = holder.itemView;
            }

        } else if (TextUtils.equals(tabItem.type, TYPE_JD_CHANNEL_LBS)) {
            eventId = "Search_ProductList_FliterPaiMai_addr_Expo";
            // Type "5" is the address-filter tab. It counts as selected whenever the activity's
            // address indicator map has any entry, and its text becomes the joined address names.
            selected = false;
            String addressText = "";
            int viewWidth = 0;
            if (context instanceof ProductListActivity) {
                SearchFilterState filterState = ((ProductListActivity) context).getSearchDataHolder();
                if (filterState.addressIndicatorMap != null && !filterState.addressIndicatorMap.isEmpty()) {
                    selected = true;
                    int indicate = -1;
                    // Only the list under the highest key is shown. For example, keys {1, 3} with
                    // names A and B under key 3 give "A、B", joined with the ideographic comma
                    // U+3001. Null entries are skipped.
                    for (Integer key : filterState.addressIndicatorMap.keySet()) {
                        indicate = Math.max(indicate, key);
                    }
                    List<SearchAddressIndicate> SearchAddressIndicateList = filterState.addressIndicatorMap.get(indicate);
                    StringBuilder addressBuilder = new StringBuilder();
                    if (SearchAddressIndicateList != null && !SearchAddressIndicateList.isEmpty()) {
                        for (int index = 0; index < SearchAddressIndicateList.size(); index++) {
                            SearchAddressIndicate searchaddress = SearchAddressIndicateList.get(index);
                            if (searchaddress != null) {
                                addressBuilder.append(searchaddress.name);
                                if (index != SearchAddressIndicateList.size() - 1) {
                                    addressBuilder.append("\u3001");
                                }
                            }
                        }
                    }

                    addressText = addressBuilder.toString();
                }
            }

            SearchViewUtils.setTextStyle(holder.getNameView(), selected ? 1 : 0);
            SearchViewUtils.setTextSize(holder.getNameView(), selected && isLargeMode ? selectedTextSize : normalTextSize);
            updateTextColor(holder, isDarkMode, selected);
            if (!TextUtils.isEmpty(addressText)) {
                SearchViewUtils.setText(holder.getNameView(), addressText);
            }
            if (holder.itemView != null && holder.itemView.getLayoutParams() != null) {
                // The text is capped at the cell width minus 14dp for the arrow icon. For example,
                // a 230px cell at density 3 allows 230 - 42 = 188px. The width set in
                // onBindViewHolder is read here.
                viewWidth = holder.itemView.getLayoutParams().width - DPIUtil.dip2px(14);
            }
            if (viewWidth > 0) {
                SearchViewUtils.setMaxWidth(holder.getNameView(), viewWidth);
            } else {
                TextView textView = holder.getNameView();
                if (textView != null) {
                    // Without a usable cell width, the text is limited to 4 ems instead.
                    textView.setMaxEms(4);
                }
            }
            ImageView icon = holder.iconView;
            SearchViewUtils.show(icon);
            SearchViewUtils.setSelected(holder.itemView, selected);
            SearchIconHelper.setSortIcon(icon, selected ? ColorUtils.getRedColor() : ColorUtils.getGrayColor(), 2);
        } else if (TextUtils.equals(tabItem.type, TYPE_GLOBAL_ADDRESS)) {
            eventId = "Search_ProductList_GlobalAddress_Filter_Expo";
            // Type "6" is the global address tab. Its tracking name is fixed, and it is always
            // rendered as selected with a left icon and address text.
            materialName = "搜索全站地址筛选";

            SearchViewUtils.show(holder.iconView);
            if (context instanceof ProductListActivity) {
                ProductListActivity activity = (ProductListActivity) context;
                ProductListPresenter presenter = activity.getPresenter();
                if (presenter.getIntentEntity() != null) {
                    IntentEntity intentEntity = presenter.getIntentEntity();
                    AddressTypeListener addressTypeListener = new AddressTypeListener(tabItem, holder, this);
                    if (intentEntity != null) {
                        // Two bubble paths. For a non-channel search, or isShowLbsAd "2", the main
                        // bubble texts must both be present with remind "1" to start an async
                        // location lookup; otherwise the type-"0" callback runs. For a channel
                        // search with isShowLbsAd "1" and both channel bubble texts present, the
                        // distance rule below applies.
                        if (!intentEntity.isChannelSearch() || "2".equals(intentEntity.isShowLbsAd)) {
                            if (!SearchDataUtils.hasEmptyArg(tabItem.mainAddressBubbleText, tabItem.mainAddressBubbleBtnText) && "1".equals(tabItem.mainAddressBubbleRemind)) {
                                // The lookup asks for a detailed address, and its result is
                                // delivered to LocationListener together with the address type
                                // listener for this cell.
                                JDLocationOption option = new JDLocationOption();
                                option.setBusinessId("YOUR_LOCATION_BUSINESS_ID");
                                option.setSceneId("basicShoppingProcess");
                                option.setNeedDetail(true);
                                JDLocationSDK.getInstance().getAddress(option, new LocationListener(this, addressTypeListener));
                            } else {
                                addressTypeListener.onAddrTypeSelected("0");
                            }
                        } else if (intentEntity.isChannelSearch() && "1".equals(intentEntity.isShowLbsAd)
                                && !SearchDataUtils.hasEmptyArg(tabItem.channelAddressBubbleText, tabItem.channelAddressBubbleBtnText)) {
                            // An empty or "0" distance threshold reports type "0" without
                            // comparing locations.
                            if (TextUtils.isEmpty(tabItem.channelAddressBubbleDistance) || TextUtils.equals(tabItem.channelAddressBubbleDistance, "0")) {
                                addressTypeListener.onAddrTypeSelected("0");
                            } else {
                                AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
                                if (addressGlobal != null && !SearchDataUtils.hasEmptyArg(addressGlobal.getLatitude(), addressGlobal.getLongitude())) {
                                    LbsAddressEntity jd = LbsAddressSDK.Companion.getInstance().getLBSLocation("AppSearch_LBS", null);
                                    LbsAddrInfo address = jd.address;
                                    if (!SearchDataUtils.hasEmptyArg(address.latitude, address.longitude)) {
                                        double slatitude = Double.parseDouble(address.latitude);
                                        double slongitude = Double.parseDouble(address.longitude);
                                        double dlatitude = Double.parseDouble(addressGlobal.getLatitude());
                                        double dlongitude = Double.parseDouble(addressGlobal.getLongitude());
                                        float distance[] = new float[1];
                                        // Location.distanceBetween writes the distance in meters
                                        // into distance[0]. Only a distance beyond the configured
                                        // threshold stores the LBS address and reports type "2". A
                                        // distance within the threshold makes no callback at all.
                                        Location.distanceBetween(slatitude, slongitude, dlatitude, dlongitude, distance);
                                        if (distance[0] > Float.parseFloat(tabItem.channelAddressBubbleDistance)) {
                                            lbsAddress = jd;
                                            addressTypeListener.onAddrTypeSelected("2");
                                        }
                                    }
                                } else {
                                    addressTypeListener.onAddrTypeSelected("0");
                                }
                            }
                        }
                    }
                    SearchFilterState filterState = activity.getSearchDataHolder();
                    // The chosen address from the filter state is preferred, and the tab's default
                    // addressName is used when it builds to empty text.
                    String addressStr = AddressHelper.buildAddressText(filterState.addressKey, filterState.addressValue);
                    if (TextUtils.isEmpty(addressStr)) {
                        SearchViewUtils.setText(holder.getNameView(), tabItem.addressName);
                    } else {
                        SearchViewUtils.setText(holder.getNameView(), addressStr);
                    }

                    // The max width comes from the tab's maximum em count at size 14, rounded by
                    // adding 0.5, which matches the type "6" width measured in onBindViewHolder.
                    int maxWidth = (int) (SearchViewUtils.measureCharsWidth(context, 14, tabItem.getMaxShowEms()) + 0.5);
                    holder.getNameView().setMaxWidth(maxWidth);
                    // The left icon is hidden when no icon URL exists for the current mode, so a
                    // recycled icon does not linger.
                    String sicon = isDarkMode ? tabItem.iconDark : tabItem.icon;
                    if (TextUtils.isEmpty(sicon)) {
                        holder.leftIcon.setVisibility(View.GONE);
                    } else {
                        holder.leftIcon.setVisibility(View.VISIBLE);
                        JDImageUtils.displayImage(sicon, holder.leftIcon);
                    }

                    // The arrow uses a neutral grey (999999 in dark mode, 757575 otherwise) rather
                    // than red, even though the cell is marked selected.
                    int publicTextColor = SearchViewUtils.isDarkMode() ? R.color.lib_search_color_999999 : R.color.lib_search_color_757575;
                    int iconTextColor = SearchResourceUtil.getColor(publicTextColor);
                    SearchIconHelper.setSortIcon(holder.iconView, iconTextColor, 2);
                    SearchViewUtils.setTextStyle(holder.getNameView(), 0);
                    updateTextColor(holder, isDarkMode, false);
                    updateSortName(true);
                    SearchViewUtils.setSelected(holder.itemView, true);
                }
            }
        } else {
            eventId = "Searchlist_FirstFilter_Option_Expo";
        }

        // When flow tracking is on, each bind attaches a bean with the tab's material name,
        // adapter position and the event id chosen above to the cell.
        if (SearchFlowMapUtil.isFlowMapEnabled()) {
            FlowMapInterfaceBean bean = new FlowMapInterfaceBean();
            MtaPopUtil jdMtaUtils = context instanceof ProductListActivity ? ((ProductListActivity) context).getMtaPopUtil() : null;
            bean.setMaterialName(materialName);
            bean.setViewHolderPos(holder.getAdapterPosition());
            bean.setEventId(eventId);
            SearchFlowMapUtil.bindFlowBeanToView(jdMtaUtils, holder.itemView, bean);
        }

        // Exposure reporting needs the presenter; without it a bind only styles the cell.
        if (listener == null) {
            return;
        }

        // hasExpose on the entity makes each report fire once per entity across rebinds. A weak
        // reference to the cell is kept on the entity so it can be reached later without keeping
        // the view alive. The callback differs by type: sort, screen, address filter, global
        // address (no position), and all others.
        if (TextUtils.equals(tabItem.type, TYPE_SORT) && (TextUtils.equals(tabItem.sortType, "1") || TextUtils.equals(tabItem.sortType, "2") || TextUtils.equals(tabItem.sortType, "3"))) {
            if (!tabItem.hasExpose) {
                if (holder.itemView != null) {
                    tabItem.viewMtaWeakReference = new WeakReference<>(holder.itemView);
                }
                listener.onTabItemShown(tabItem, holder.getAdapterPosition());
                tabItem.hasExpose = true;
            }
        } else if (TextUtils.equals(tabItem.type, TYPE_SCREEN)) {
            if (!tabItem.hasExpose) {
                if (holder.itemView != null) {
                    tabItem.viewMtaWeakReference = new WeakReference<>(holder.itemView);
                }
                listener.onTabItemClick(tabItem, holder.getAdapterPosition());
                tabItem.hasExpose = true;
            }
        } else if (TextUtils.equals(tabItem.type, TYPE_JD_CHANNEL_LBS)) {
            if (!tabItem.hasExpose) {
                if (holder.itemView != null) {
                    tabItem.viewMtaWeakReference = new WeakReference<>(holder.itemView);
                }
                listener.onSortTabPicked(tabItem, holder.getAdapterPosition());
                tabItem.hasExpose = true;
            }
        } else if (TextUtils.equals(tabItem.type, TYPE_GLOBAL_ADDRESS)) {
            if (!tabItem.hasExpose) {
                if (holder.itemView != null) {
                    tabItem.viewMtaWeakReference = new WeakReference<>(holder.itemView);
                }
                listener.onSortTabRefresh(tabItem);
                tabItem.hasExpose = true;
            }
        } else {
            if (!tabItem.hasExpose) {
                tabItem.hasExpose = true;
                if (holder.itemView != null) {
                    tabItem.viewMtaWeakReference = new WeakReference<>(holder.itemView);
                }
                listener.reportTabExpose(tabItem, holder.getAdapterPosition());

            }
        }
    }

    /**
     * Caches the cell's child views once per holder. isImageShown tells bindSortTab whether the
     * last bind used the image or the text.
     */
    public static final class SortTabViewHolder extends RecyclerView.ViewHolder {
        public boolean isImageShown = false;

        SortTabViewHolder(View itemView) {
            super(itemView);
            // Children missing from the layout stay null, and most later view calls in the adapter
            // go through SearchViewUtils helpers.
            innerContainer = itemView.findViewById(R.id.tab_inner_container);
            nameView = itemView.findViewById(R.id.txt_sort_name);
            imageView = itemView.findViewById(R.id.img_sort_tab_show);
            bubbleView = itemView.findViewById(R.id.vb_bubble_view);
            iconView = itemView.findViewById(R.id.img_sort_icon);
            newBubbleView = itemView.findViewById(R.id.new_tab_bubble_view);
            bubbleContainer = itemView.findViewById(R.id.fl_bubble_view);
            leftIcon = itemView.findViewById(R.id.img_left_icon);
        }

        //外层容器
        public RelativeLayout innerContainer;

        TextView getNameView() {
            return nameView;
        }

        //标题名称（文本）
        private TextView nameView;

        //icon图标
        public ImageView leftIcon;
        public ImageView iconView;


        SimpleDraweeView getImageView() {
            return imageView;
        }

        //标题图标（图片）
        private SimpleDraweeView imageView;

        SortBubbleView getBubbleView() {
            return bubbleView;
        }

        //tab气泡
        private SortBubbleView bubbleView;
        SortBubbleView getNewBubbleView() {
            return newBubbleView;
        }
        public FrameLayout bubbleContainer;
        //新tab气泡
        private SortBubbleView newBubbleView;
    }

    private Context context;
    private ProductListSortPresenter listener;

    /**
     * Replaced on every showAddressBubble call, so it holds only the most recent popup.
     */
    public AddressPopupWindow bubblePopup;

    /**
     * Set from outside. When its sort tab config is valid outside large mode, cells wrap their
     * height and take the configured padding.
     */
    public ProductListEntity.PageLayoutParam pageLayoutParam;

    /**
     * "-1" means no filter tab, and "4" and "6" name the super-good and hour tabs. It stays null
     * until a setter or clearSelection runs.
     */
    private String selectedTabId;
    /**
     * Numeric sort mode read by the sort tabs: 1 selects sortType "2", 2 and 3 select the price
     * tab's two directions, and the values listed in isSortMode select the composite tab.
     */
    private int sortMode;
    private boolean isFilterSelected;
    private int filterCount;
    private String currentSortName;
    private String tabFilterText;
    private SortConfigEntity.SingleSortEntity selectedSortEntity;
    /**
     * Horizontal margin in pixels added on each side of every cell's content width.
     */
    private int tabMargin;
    private String currentTabType;
    private View newsTabView;
    /**
     * Set only when the channel distance check finds the LBS location far enough from the global
     * address. showAddressBubble uses it when no location is set.
     */
    private LbsAddressEntity lbsAddress;
    private JDLocation location;

    /**
     * Package-private accessors for the helper listener classes built in this adapter, which
     * receive the adapter itself.
     */
    Context getContext() {
        return context;
    }

    SortConfigEntity.SingleSortEntity getSelectedSortEntity() {
        return selectedSortEntity;
    }

    LbsAddressEntity getLbsAddress() {
        return lbsAddress;
    }

    JDLocation getLocation() {
        return location;
    }

    SortChildSubListener getSortListener() {
        return listener;
    }

    String getFilterText() {
        return tabFilterText;
    }

    /**
     * Enables showHighlightView's accessibility focus for selected tabs until resetBubbleShown.
     */
    void markBubbleShown() {
        hasShownBubble = true;
    }

    void clearLbsAddress() {
        lbsAddress = null;
    }

    void setLocation(JDLocation location) {
        this.location = location;
    }

    void setCurrentTabType(String tabType) {
        currentTabType = tabType;
    }

    /**
     * Needs a holder, context and listener, plus either a location or an LBS address. The address
     * text comes from the location's POI, then its detail address, or from the LBS entity's
     * display name. The popup is built only when the context is a ProductListActivity with a
     * presenter.
     */
    void showAddressBubble(final String productListDesc, final String bubbleName, final SortTabViewHolder holder) {
        if (holder == null || context == null || listener == null || location == null && lbsAddress == null) {
            return;
        }

        if (context instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) context;
            if (activity.getPresenter() == null) {
                return;
            }
            // Measuring with zero (unspecified) specs gives the cell's natural width, independent
            // of its current layout.
            holder.itemView.measure(0, 0);
            final int listViewLargeParentWidth = holder.itemView.getMeasuredWidth();
            String address;
            if (location == null) {
                address = lbsAddress.showAddressName;
            } else if (location.getPoi().isEmpty()) {
                address = location.getDetailAddress();
            } else {
                address = location.getPoi();
            }
            // Text width at size 12 plus 16dp is the reference width for the size ratio below.
            final float maxTextWidth = SearchViewUtils.measureTextWidthWithScale(context, address, 12, false) + DPIUtil.dip2px(16);
            if (maxTextWidth != 0) {
                // The ratio is the cell width plus 24dp over twice the text width, capped at 0.1.
                // For example, a 230px cell at density 3 gives 302, a 400px text gives 448, and
                // 302/896 = 0.337, capped to 0.1.
                float size = (listViewLargeParentWidth + DPIUtil.dip2px(24)) / (2.0f * (maxTextWidth));
                size = size > 0.1f ? 0.1f : size;
                bubblePopup = new AddressPopupWindow(context, size);
                // Addresses longer than 10 characters are cut to their first 10 plus "...", then
                // wrapped in curly quotes after productListDesc.
                if (address.length() > 10) {
                    String shortAddress = address.substring(0, 10) + "...";
                    bubblePopup.setAddressText(productListDesc + "\u201C" + shortAddress + "\u201D");
                } else {
                    bubblePopup.setAddressText(productListDesc + "\u201C" + address + "\u201D");
                }
                bubblePopup.actionButton.setText(bubbleName);
                bubblePopup.actionButton.setVisibility(View.VISIBLE);
                // Reports the most recently bound tab, since selectedSortEntity is overwritten on
                // every bind.
                listener.onSortTabUpdate(selectedSortEntity);

                //埋点
                if (SearchFlowMapUtil.isFlowMapEnabled()) {
                    FlowMapInterfaceBean bean = new FlowMapInterfaceBean();
                    MtaPopUtil jdMtaUtils = context instanceof ProductListActivity ? ((ProductListActivity) context).getMtaPopUtil() : null;
                    bean.setEventId("Search_ProductList_AddressBubble_Expo");
                    SearchFlowMapUtil.bindFlowBeanToView(jdMtaUtils, bubblePopup.contentView, bean);
                }

                //气泡点击事件
                bubblePopup.actionButton.setOnClickListener(new SortItemClickListener2(this, holder, address));
                // The popup drops down from the cell with no horizontal shift and 2dp below it.
                bubblePopup.showAsDropDown(holder.itemView, -DPIUtil.dip2px(0), DPIUtil.dip2px(2));
            }


        }

    }

    /**
     * True only for a ProductListActivity whose filter panel is visible while special style is on.
     */
    private boolean isFilterOpen() {
        if (!(context instanceof ProductListActivity)) {
            return false;
        }
        return ((ProductListActivity) context).getSearchDataHolder().isFilterVisible() && shouldUseSpecialStyle();
    }

    /**
     * With useActivityState set, this returns the activity's old dark-theme flag (false for other
     * contexts). Otherwise it returns true when the relevant dark-mode check reports light mode:
     * ViewUtil when the activity supports the search dark theme, SearchViewUtils otherwise.
     */
    private boolean isDarkTheme() {
        boolean isOldDarkTheme = false;
        boolean isSearchSupportDarkTheme = false;
        if (context instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) context;
            isOldDarkTheme = activity.isOldDarkTheme();
            isSearchSupportDarkTheme = activity.searchSupportDarkTheme;
        }

        if (useActivityState) {
            return isOldDarkTheme;
        }

        if (isSearchSupportDarkTheme) {
            return !ViewUtil.isDarkMode();
        } else {
            return !SearchViewUtils.isDarkMode();
        }
    }

    /**
     * True only when the context is a ProductListActivity that supports the search dark theme and
     * ViewUtil reports dark mode. Any other context yields false.
     */
    private boolean shouldUseSpecialStyle() {

        if (context instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) context;
            if (activity.searchSupportDarkTheme) {
                return ViewUtil.isDarkMode();
            }
        }

        return false;
    }
}
