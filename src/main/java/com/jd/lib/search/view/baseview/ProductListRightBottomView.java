/*
 * Floating shortcut buttons in the bottom-right corner of the product list: a back-to-top page
 * indicator, search history, a shopping cart with a count badge, feedback, product compare with a
 * count badge, and a question bubble. Button clicks go to an ActionListener and are tracked
 * through a CategoryCallback, and both must be set for a click to do anything.
 * scheduleToTopVisibility posts delayed messages 0 and 1 to a RightBottomHandler; showToTop,
 * updateTopValue and window detach cancel them. Question-bubble data is taken once from the first
 * list data and shown at most once until it is reset.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ActionListener;
import com.jd.lib.search.core.model.entity.productlist.CompareResponseEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.tracking.callback.CategoryCallback;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.unification.pagenumswitch.PageNumSwitchView;
import com.weltetia.common.unification.uniwidget.UniQaExpandingButton;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 商品列表右下角快捷按钮
 */
public class ProductListRightBottomView extends RelativeLayout implements View.OnClickListener {

    PageNumSwitchView toTopView;
    private ImageView searchHistoryButton;
    ActionListener actionListener;
    CategoryCallback trackListener;
    ImageView shopcartButton;
    private ImageView feedbackButton;
    TextView shopcartCount;
    ImageView compareButton;
    TextView compareCount;
    private UniQaExpandingButton questionButton;
    private ProductListEntity.AttachCategoryAskInfoBean askInfo;
    private String hcCid;

    /**
     * Set once the bubble passes its checks in showAskMessage; cleared only through
     * hideQuestionButton, which resetAsk and hideAllAsk call.
     */
    private boolean hasAskShown;
    /**
     * Decides which delayed message scheduleToTopVisibility posts; toggled by lockAsk and
     * unlockAsk.
     */
    private boolean askLocked;

    private JDHandler handler = new RightBottomHandler(this);

    public ProductListRightBottomView(Context context) {
        this(context, null);
    }

    public ProductListRightBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductListRightBottomView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ImageUtil.inflate(getContext(), R.layout.lib_search_product_list_right_bottom_view_layout, this);
        toTopView = (PageNumSwitchView) findViewById(R.id.product_list_to_top);
        searchHistoryButton = (ImageView) findViewById(R.id.product_list_search_history);
        shopcartButton = (ImageView) findViewById(R.id.product_list_shopcart);
        feedbackButton = (ImageView) findViewById(R.id.product_list_problem_feedback);
        shopcartCount = (TextView) findViewById(R.id.product_shopping_car_count);
        compareButton = (ImageView) findViewById(R.id.product_list_compare);
        compareCount = (TextView) findViewById(R.id.product_compare_count);
        questionButton = (UniQaExpandingButton) findViewById(R.id.product_list_search_question);
        // The top and bottom page numbers get different typefaces from FontsUtil.
        toTopView.setTopValueTextType(FontsUtil.getTypeFace(getContext(), 0x1003));
        toTopView.setBottomValueTextType(FontsUtil.getTypeFace(getContext(), 0x1002));
        questionButton.setOnClickListener(this);
        shopcartButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        searchHistoryButton.setOnClickListener(this);
        // The compare button gets its click listener later, in showCompare, because that listener
        // needs the compare data.
        toTopView.setOnClickGotoTopListener(new GotoTopListener(this));
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops every pending delayed message so none is handled after the view leaves the
            // window.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setTrackListener(CategoryCallback trackListener) {
        this.trackListener = trackListener;
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are ignored, and so are all clicks while either listener is missing.
        if (ViewUtils2.isFastClick() || actionListener == null || trackListener == null) {
            return;
        }
        if (view.getId() == R.id.product_list_search_question) {
            // An ask click needs both a category id and ask info; without them the tap does
            // nothing.
            if (!TextUtils.isEmpty(hcCid) && askInfo != null) {
                actionListener.onAskClick(hcCid);
                trackListener.trackAsk(askInfo.askHcCid3);
            }
        } else if (view.getId() == R.id.product_list_shopcart) {
            actionListener.onShopcartClick();
            trackListener.trackShopcart();
        } else if (view.getId() == R.id.product_list_problem_feedback) {
            actionListener.onFeedbackClick();
            trackListener.trackFeedback();
        } else if (view.getId() == R.id.product_list_search_history) {
            actionListener.onSearchHistoryClick();
            trackListener.trackSearchHistory();
        }
    }

    public final void showSearchHistory() {
        setVisibility(VISIBLE);
        ViewUtils2.show(searchHistoryButton);
    }

    public final void hideSearchHistory() {
        ViewUtils2.hideViews(searchHistoryButton);
    }

    /**
     * The indicator range runs from 0 to maxPageCount, and the bottom value shows the page count.
     */
    public final void setPageRange(int maxPageCount) {
        if (toTopView != null) {
            toTopView.setMinTopValue(0);
            toTopView.setMaxTopValue(maxPageCount);
            toTopView.setBottomValue(maxPageCount);
        }
    }

    public final void showToTop() {
        setVisibility(VISIBLE);
        if (toTopView != null) {
            // Cancels a pending message 0 from scheduleToTopVisibility so it does not act after
            // the button is explicitly shown.
            handler.removeMessages(0);
            toTopView.setVisibility(VISIBLE);
            toTopView.changeToFrontScenes();
        }
    }

    public final void hideToTop() {
        ViewUtils2.hideViews(toTopView);
    }

    public final void lockAsk() {
        askLocked = true;
    }

    public final void unlockAsk() {
        askLocked = false;
    }

    public final void updateTopValue(int page) {
        // Cancels a pending message 1 whenever the current page number changes.
        handler.removeMessages(1);
        if (toTopView != null) {
            toTopView.setTopValue(page);
        }
    }

    public final void scheduleToTopVisibility() {
        if (toTopView != null) {
            // When locked and the indicator is in its front scene, message 0 is posted after 1 s.
            // When locked otherwise, the indicator is shown at once. When unlocked, message 1 is
            // posted after 1 s.
            if (askLocked) {
                if (toTopView.isFrontScenes()) {
                    handler.sendEmptyMessageDelayed(0, 1000L);
                } else {
                    ViewUtils2.show(toTopView);
                }
            } else {
                handler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }

    public final void showShopcartAnimation(View productView, String loadingText) {
        setVisibility(VISIBLE);
        // The "cart shown" event is tracked only on the change from hidden to visible, not on each
        // add.
        final boolean newVisibility = !ViewUtils2.isVisible(shopcartButton);
        if (newVisibility && trackListener != null) {
            trackListener.trackShopcartShown();
        }
        ViewUtils2.show(shopcartButton);
        if (shopcartButton != null) {
            // Posting to the button delays the animation until the button has gone through layout
            // after being made visible.
            shopcartButton.post(new ShopcartAnimRunnable(this, productView, loadingText));
        }
    }

    public final void hideShopcart() {
        ViewUtils2.hideViews(new View[]{shopcartButton, shopcartCount});
    }

    /**
     * The badge is shown only while the cart button is visible and the count is positive. For
     * example, 7 shows "7", 100 or more shows "99+", and 0 hides the badge.
     */
    public final void updateShopcartCount() {
        setVisibility(VISIBLE);
        final boolean visible = ViewUtils2.isVisible(shopcartButton);
        if (visible) {
            final int productCount = ShoppingBaseController.getProductCount();
            if (shopcartCount != null) {
                if (productCount > 0) {
                    shopcartCount.setVisibility(VISIBLE);
                    if (productCount >= 100) {
                        shopcartCount.setText("99+");
                    } else {
                        shopcartCount.setText(String.valueOf(productCount));
                    }
                } else {
                    ViewUtils2.hideView(shopcartCount);
                }

            }
        } else {
            ViewUtils2.hideView(shopcartCount);
        }
    }

    private void hideQuestionButton() {
        ViewUtils2.hideView(questionButton);
        hasAskShown = false;
    }

    public final void showCompare(final CompareResponseEntity.Data compare, View itemView, String loadingText) {
        if (compare == null) {
            return;
        }
        setVisibility(VISIBLE);
        ViewUtils2.show(compareButton);
        if (compareButton != null) {
            // Each call replaces the click listener with one holding the latest compare data, and
            // stores the SKU count as a string tag.
            compareButton.setOnClickListener(new CompareClickListener(this, compare));
            compareButton.setTag(String.valueOf(compare.skuSize));
            compareButton.post(new CompareAnimRunnable(this, itemView, loadingText));
        }
    }

    public final void hideCompare() {
        ViewUtils2.hideViews(new View[]{compareButton, compareCount});
    }

    public final boolean isCompareVisible() {
        return ViewUtils2.isVisible(compareButton);
    }

    public final void updateCompareCount(int compareIdCount) {
        // A count of zero or less leaves the badge as it is rather than hiding it; 150 would show
        // "99+".
        if (compareCount != null && compareIdCount > 0) {
            compareCount.setVisibility(VISIBLE);
            if (compareIdCount >= 100) {
                compareCount.setText("99+");
            } else {
                compareCount.setText(String.valueOf(compareIdCount));
            }
        }
    }

    public final void showAskMessage(int pageIndex) {
        // Shows the bubble at most once per reset, only on the page named by askInfo.showPage and
        // only when both the category id and the display text are present.
        boolean messageAvailable = askInfo != null && !hasAskShown;
        if (messageAvailable) {
            boolean pageOkay = isAskPage(pageIndex);
            messageAvailable = pageOkay && askInfo != null && !TextUtils.isEmpty(askInfo.askHcCid3) && !TextUtils.isEmpty(askInfo.showText);
            if (messageAvailable) {
                ProductListEntity.AttachCategoryAskInfoBean model = askInfo;
                if (questionButton != null && questionButton.message != null) {
                    setVisibility(VISIBLE);
                    if (searchHistoryButton != null) {
                        searchHistoryButton.requestLayout();
                    }
                    questionButton.message.setSingleLine();
                    questionButton.message.setEllipsize(TextUtils.TruncateAt.END);
                    questionButton.message.setText(model.showText);
                    ViewUtils2.show(questionButton);
                }
                if (trackListener != null) {
                    trackListener.trackAskShown();
                }
                // Marked shown whenever the checks pass, even if the button views are absent, so
                // later calls do nothing until resetAsk or hideAllAsk.
                hasAskShown = true;
            }
        }
    }

    /**
     * Compares the page with askInfo.showPage parsed as an integer; "2" matches page 2. A
     * non-numeric value throws inside the try and yields false.
     */
    private boolean isAskPage(int page) {
        boolean messageAvailable = false;
        try {
            if (askInfo == null || TextUtils.isEmpty(askInfo.showPage)) {
                messageAvailable = false;
            } else {
                messageAvailable = page == Integer.parseInt(askInfo.showPage);
            }
        } catch (Exception e) {
        }
        return messageAvailable;

    }

    /**
     * askInfo is kept from the first non-null data until resetAsk clears it, while hcCid is
     * overwritten on every call with non-null data.
     */
    public final void updateAskInfo(ProductListEntity data) {
        if (askInfo == null && data != null) {
            askInfo = data.attachCategoryAskInfo;
        }
        if (data != null) {
            hcCid = data.HcCid3;
        }
    }

    public final void resetAsk() {
        askInfo = null;
        hideQuestionButton();
    }

    /**
     * Hides history, the cart and its badge, the compare button and its badge, and the question
     * bubble, which also resets hasAskShown; the back-to-top indicator is left as it is.
     */
    public final void hideAllAsk() {
        ViewUtils2.hideViews(searchHistoryButton);
        hideShopcart();
        hideQuestionButton();
        hideCompare();
    }

    public final void setFeedbackVisible(boolean isShow) {
        ViewUtils2.setVisible(feedbackButton, isShow);
    }

    /**
     * hide all operation buttons
     */
    public final void hideToolbarButtons() {
        // Unlike hideAllAsk, this hides the question button without resetting hasAskShown, and it
        // also hides the back-to-top indicator.
        ViewUtils2.hideViews(toTopView);
        ViewUtils2.hideViews(searchHistoryButton, shopcartButton, shopcartCount, questionButton, compareButton, compareCount);
    }
}
