/*
 * Shows a one-line correction or guide message above a search result list and decides what a tap
 * on it does. bindEntity copies the correction fields of a ProductListEntity into this view. It
 * then picks one message source in a fixed order: a notify guide with a type, an error correction,
 * a suggested keyword, a hidden keyword, and finally word-search info with optional candidate
 * tags. If none applies, the view is hidden. Each case builds a SpannableString that bolds or
 * colours the keyword part and sets which click handler is active; the error, suggestion and
 * word-search cases also report exposure once per ProductTempParamEntity flag. Taps on the whole
 * view pass suggestKeyword to the header view's handleNavigate, so setHeaderView and setListener
 * must be called before taps or reports can have any effect.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.HeaderViewContract;
import com.jd.lib.search.core.model.entity.productlist.NotifyGuideEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.WordSearchInfoBean;
import com.jd.lib.search.core.view.custom.CloudTagLayout;
import com.jd.lib.search.filter.CandidateWordAdapter;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 顶部纠错匹配View
 *
 */
public class ProductListCorrectorView extends LinearLayout implements View.OnClickListener {
    /**
     * Corrected word from the last bound entity. When non-empty, hasErrorCorrection returns true,
     * and when betterBrandAdvice is also empty it selects the error-correction message.
     */
    private String errorCorrection;
    /**
     * Word passed to handleNavigate and reportCorrection. It is set from the entity, then replaced
     * by a txtKw guide's keyword when such a guide is shown.
     */
    private String suggestKeyword;
    private String hiddenKeyword;
    private WordSearchInfoBean wordSearchInfo;
    private TextView tipView;
    /**
     * Tag row for word-search candidate words. It is hidden at the start of every bind and shown
     * again only when the candidate list has a label and at least one word.
     */
    private CloudTagLayout candidateLayout;
    /**
     * Kept so refresh can re-notify it after a theme change. It is replaced on each bind that
     * shows candidates.
     */
    private CandidateWordAdapter adapter;
    /**
     * When non-empty, blocks the error-correction and word-search messages even if their data is
     * present.
     */
    private String betterBrandAdvice;
    private ExposureTracker listener;
    /**
     * Target of whole-view taps; while it is null, onClick does nothing.
     */
    private ProductListHeaderView headerView;

    public ProductListCorrectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view itself, so the tip and candidate views must exist in
        // that layout for the findViewById calls below.
        ImageUtil.inflate(getContext(), R.layout.lib_search_view_corrector, this);
        tipView = findViewById(R.id.tv_corrector_tip);
        ViewUtil.setTextSizeScaled(tipView, 12);
        candidateLayout = findViewById(R.id.candidatedword_list);
        // Applies the colours now; refresh applies them again after the theme changes.
        updateTheme();
    }

    // 供点击监听类访问
    static HeaderViewContract getHeaderView(ProductListCorrectorView view) {
        return view.headerView;
    }

    static ExposureTracker getListener(ProductListCorrectorView view) {
        return view.listener;
    }

    /**
     * Returns the current suggested keyword, which a txtKw guide may have replaced.
     */
    static String getSuggestKeyword(ProductListCorrectorView view) {
        return view.suggestKeyword;
    }

    /**
     * Picks the background and tip text colours from the current dark-mode setting. bindEntity
     * later sets its own tip colour for notify guides.
     */
    private void updateTheme() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundDrawableRes(this, R.color.lib_search_color_141212);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_848383);
        } else {
            ViewUtil.setBackgroundDrawableRes(this, R.color.lib_search_color_ffffff);
            ViewUtil.setTextColorRes(tipView, R.color.lib_search_color_808080);
        }
    }

    /**
     * Empties the four message sources, so hasErrorCorrection becomes false. betterBrandAdvice,
     * the adapter, the listeners and the visibility stay as they are until the next bindEntity.
     */
    public final void clear() {
        errorCorrection = "";
        suggestKeyword = "";
        hiddenKeyword = "";
        wordSearchInfo = null;
    }

    /** This corrector is drawn natively (not as a TaroNative card). */
    public final boolean isNativeMode() {
        return true;
    }

    /**
     * True when the last bind left a non-empty errorCorrection, even if betterBrandAdvice kept it
     * from being shown.
     */
    public final boolean hasErrorCorrection() {
        return !TextUtils.isEmpty(errorCorrection);
    }

    /**
     * Fills the view from one result page; keyword is the typed query and fills the original-word
     * slot of the correction messages. A null entity or param hides the view and leaves the stored
     * fields untouched. Otherwise all fields are copied before branching, so later taps and
     * reportCorrection use this page's values.
     */
    public final void bindEntity(ProductListEntity entity, ProductTempParamEntity param, String keyword) {
        if (entity == null || param == null) {
            setVisibility(GONE);
            return;
        }

        boolean isDarkMode = ViewUtil.isDarkMode();
        errorCorrection = entity.errorCorrection;
        betterBrandAdvice = entity.betterBrandAdvice;
        wordSearchInfo = entity.wordSearchInfo;
        suggestKeyword = entity.suggestKeyword;
        hiddenKeyword = entity.hiddenKeyword;

        NotifyGuideEntity notifyGuide = entity.notifyGuide;
        // Candidate tags are hidden first, so only the word-search branch, which shows them again,
        // can leave them visible.
        ViewUtil.setGone(candidateLayout);
        // A guide with a non-empty type takes priority over every other message and returns early.
        // A type other than the three handled leaves the tip text and visibility as they were, but
        // exposure is still reported and padding still applied.
        if (notifyGuide != null && !TextUtils.isEmpty(notifyGuide.type)) {
            switch (notifyGuide.type) {
                case "txt":
                    if (!TextUtils.isEmpty(notifyGuide.txt)) {
                        tipView.setText(notifyGuide.txt);
                        setVisibility(VISIBLE);
                        tipView.setVisibility(VISIBLE);
                        tipView.setTextColor(
                                ColorUtils.parseColorOrDefault(isDarkMode ? "#ECECEC" : "#504F4F")
                        );
                        // Plain-text guide: both click listeners are cleared, so handlers from an
                        // earlier bind cannot fire.
                        setOnClickListener(null);
                        tipView.setOnClickListener(null);
                    } else {
                        tipView.setVisibility(GONE);
                        setVisibility(GONE);
                    }
                    break;
                case "txtKw":
                    if (TextUtils.isEmpty(notifyGuide.txt) || TextUtils.isEmpty(notifyGuide.keyword)) {
                        tipView.setVisibility(GONE);
                        setVisibility(GONE);
                    } else {
                        tipView.setTextColor(isDarkMode ? SearchResourceUtil.getColor(R.color.lib_search_color_ECECEC) : ColorUtils.parseColorOrDefault("#504F4F"));

                        // The guide text marks the keyword slot with &&. For example, txt "see &&"
                        // with keyword "shoes" gives "see shoes", and the first occurrence of the
                        // keyword is then made bold and dark. If the keyword also appears earlier
                        // in txt itself, that earlier occurrence is the one highlighted.
                        String content = notifyGuide.txt.replace("&&", notifyGuide.keyword);
                        SpannableString spannableString = new SpannableString(content);
                        if (!TextUtils.isEmpty(content)) {
                            spannableString = new SpannableString(content);
                            int start = spannableString.toString().indexOf(notifyGuide.keyword);
                            if (start >= 0 && start + notifyGuide.keyword.length() <= content.length()) {
                                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + notifyGuide.keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(
                                        new ForegroundColorSpan(ColorUtils.parseColorOrDefault("#262626")),
                                        start,
                                        start + notifyGuide.keyword.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                            }
                        }

                        tipView.setText(spannableString);
                        setVisibility(VISIBLE);
                        tipView.setVisibility(VISIBLE);
                        // The guide keyword replaces the entity's suggestKeyword, so
                        // reportCorrection and the static getter used by the click listener see
                        // this word.
                        suggestKeyword = notifyGuide.keyword;
                        // Only the tip text is tappable here; the whole-view listener is cleared.
                        setOnClickListener(null);
                        tipView.setOnClickListener(new CorrectorHeaderClickListener(this, notifyGuide));
                    }
                    break;
                case "txtUrl":
                    if (TextUtils.isEmpty(notifyGuide.txt) || TextUtils.isEmpty(notifyGuide.urlName) || TextUtils.isEmpty(notifyGuide.url)) {
                        tipView.setVisibility(GONE);
                        setVisibility(GONE);
                    } else {
                        tipView.setTextColor(
                                ColorUtils.parseColorOrDefault(isDarkMode ? "#ECECEC" : "#504F4F")
                        );

                        // Same && substitution as txtKw, but with the link label, which is
                        // coloured blue and not bolded.
                        String content = notifyGuide.txt.replace("&&", notifyGuide.urlName);
                        SpannableString spannableString = new SpannableString(content);
                        if (!TextUtils.isEmpty(content)) {
                            spannableString = new SpannableString(content);
                            // 高亮url名称
                            int start = spannableString.toString().indexOf(notifyGuide.urlName);
                            if (start >= 0 && start + notifyGuide.urlName.length() <= content.length()) {
                                spannableString.setSpan(new ForegroundColorSpan(ColorUtils.parseColorOrDefault("#1880F2")), start, start + notifyGuide.urlName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        tipView.setText(spannableString);
                        setVisibility(VISIBLE);
                        tipView.setVisibility(VISIBLE);
                        // Taps reach the URL click listener through the tip text only.
                        setOnClickListener(null);
                        tipView.setOnClickListener(new CorrectorUrlClickListener(this, notifyGuide));
                    }
                    break;
            }

            // Sent on every bind that shows a guide, with no first-report flag.
            ExposureTracker listener = this.listener;
            if (listener != null) {
                listener.reportNotifyGuideExposure(notifyGuide.type);
            }

            // Guides get 18dp horizontal padding and 5dp extra line spacing. The branches below
            // never set these values, so they keep whatever a previous guide bind applied.
            tipView.setPadding(DPIUtil.dip2px(18), DPIUtil.dip2px(0), DPIUtil.dip2px(18), DPIUtil.dip2px(0));
            tipView.setLineSpacing(DPIUtil.dip2px(5), 1.0f);
            return;
        }

        // From here the tip is a non-clickable label; only the whole-view listener may handle
        // taps.
        tipView.setVisibility(VISIBLE);
        tipView.setOnClickListener(null);
        tipView.setClickable(false);
        // Error correction is used only when there is no brand advice; otherwise control falls
        // through to the suggestion, hidden-keyword and word-search checks.
        if (!TextUtils.isEmpty(errorCorrection) && TextUtils.isEmpty(betterBrandAdvice)) {
            // 首次展示错词纠错，上报一次
            if (param.isFirstCorrectReport) {
                ExposureTracker listener = this.listener;
                if (listener != null) {
                    listener.reportErrorCorrectionExposure(entity.errorCorrection);
                }
                param.isFirstCorrectReport = false;
            }

            String correctText = errorCorrection; // 错词
            String originText = keyword; // 原始词
            if (!TextUtils.isEmpty(correctText) && !TextUtils.isEmpty(originText)) {
                // The format string takes the corrected word first and the typed keyword second.
                String content = String.format(getResources().getString(R.string.JDSEARCH_lib_search_keyword_correct_text), correctText, originText);
                SpannableString spannableString = new SpannableString(content);

                // Highlight bounds are fixed offsets per language rather than searched positions,
                // so they depend on the wording of the string resource. Example in Chinese: a
                // 3-character corrected word gives 4 and 4+3+2 = 9, so characters 4 to 9 are
                // bolded, but only when the text has at least 13 characters.
                int originFirstColorIndex = SearchPageUtils.isChineseLanguage() ? 4 : 20;
                int originSecondColorIndex = originFirstColorIndex + correctText.length() + 2;

                if (originSecondColorIndex + 4 <= content.length()) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), originFirstColorIndex, originSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(SearchResourceUtil.getColor(isDarkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A)), originFirstColorIndex, originSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The second highlight runs from length minus keyword length minus 2 to the end.
                // For example, a 20-character text with a 3-character keyword bolds 15 to 20. A
                // negative start skips it.
                int correctFirstColorIndex = content.length() - 1 - originText.length() - 1;
                int correctSecondColorIndex = content.length();

                if (correctFirstColorIndex >= 0) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), correctFirstColorIndex, correctSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(SearchResourceUtil.getColor(isDarkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A)), correctFirstColorIndex, correctSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                SearchViewUtils.setTextSafely(tipView, spannableString);

                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }

            // Whole-view taps go to onClick, which navigates with the stored suggestKeyword.
            setOnClickListener(this);
        } else {
            // Suggestion branch: used when error correction is absent or blocked by brand advice
            // and a suggested keyword exists.
            if (!TextUtils.isEmpty(suggestKeyword)) {
                // 首次展示推荐词纠错，上报一次
                if (param.isFirstCorrectReport){
                    ExposureTracker listener = this.listener;
                    if (listener != null) {
                        listener.reportCorrectionExpo(entity.suggestKeyword);
                    }
                    param.isFirstCorrectReport = false;
                }

                String suggestText = suggestKeyword; // 推荐词

                if (!TextUtils.isEmpty(suggestText)) {
                    String content = String.format(getResources().getString(R.string.JDSEARCH_lib_search_keyword_suggest_correct_text), suggestText);
                    SpannableString spannableString = new SpannableString(content);
                    // These are also fixed offsets: 7 in Chinese and 13 otherwise, ending right
                    // after the suggested word. For example, a 4-character word in Chinese spans 7
                    // to 11.
                    int firstColorIndex = SearchPageUtils.isChineseLanguage() ? 7 : 13;
                    int secondColorIndex = firstColorIndex + suggestText.length();

                    if (content.length() >= firstColorIndex && secondColorIndex <= content.length()) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstColorIndex, secondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(isDarkMode ? SearchResourceUtil.getColor(R.color.lib_search_color_ECECEC) : Color.BLACK), firstColorIndex, secondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // A trailing span covers the last 4 characters in Chinese or the last 15
                    // otherwise. For example, a 20-character Chinese text bolds 16 to 20.
                    int thirdColorIndex = content.length() - (SearchPageUtils.isChineseLanguage() ? 4 : 15);

                    if (spannableString.length() >= 1 && content.length() >= 5) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), thirdColorIndex, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(isDarkMode ? SearchResourceUtil.getColor(R.color.lib_search_color_ECECEC) : Color.BLACK), thirdColorIndex, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    SearchViewUtils.setTextSafely(tipView, spannableString);

                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }

                // Whole-view taps navigate to the suggested word.
                setOnClickListener(this);
            } else if (!TextUtils.isEmpty(hiddenKeyword)) {
                String correctText = hiddenKeyword;
                String originText = keyword;
                if (!TextUtils.isEmpty(originText) && !TextUtils.isEmpty(correctText)) {
                    String content = String.format(getResources().getString(R.string.JDSEARCH_lib_search_keyword_hidden_correct_text), originText, correctText);
                    SpannableString spannableString = new SpannableString(content);

                    // The typed-keyword span starts at 4 in Chinese or 16 otherwise. For example,
                    // a 2-character keyword in Chinese bolds 4 to 6.
                    int originFirstColorIndex = SearchPageUtils.isChineseLanguage() ? 4 : 16;
                    int originSecondColorIndex = originFirstColorIndex + originText.length();

                    if (content.length() >= originFirstColorIndex && originSecondColorIndex <= content.length()) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), originFirstColorIndex, originSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(isDarkMode ? SearchResourceUtil.getColor(R.color.lib_search_color_ECECEC) : Color.BLACK), originFirstColorIndex, originSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    int correctFirstColorIndex;
                    int correctSecondColorIndex;
                    // The hidden keyword is located from the end: it ends 5 characters before the
                    // end in Chinese, or 15 otherwise. For example, a 20-character Chinese text
                    // with a 3-character word bolds 12 to 15.
                    if (SearchPageUtils.isChineseLanguage()) {
                        correctFirstColorIndex = content.length() - 5 - correctText.length();
                        correctSecondColorIndex = content.length() - 5;
                    } else {
                        correctFirstColorIndex = content.length() - 15 - correctText.length();
                        correctSecondColorIndex = content.length() - 15;
                    }

                    if (correctFirstColorIndex >= 0) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), correctFirstColorIndex, correctSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(isDarkMode ? SearchResourceUtil.getColor(R.color.lib_search_color_ECECEC) : Color.BLACK), correctFirstColorIndex, correctSecondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    SearchViewUtils.setTextSafely(tipView, spannableString);

                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }

                setOnClickListener(null);
            } else if (wordSearchInfo != null && !TextUtils.isEmpty(wordSearchInfo.tip) && !TextUtils.isEmpty(wordSearchInfo.showWordOne) && TextUtils.isEmpty(betterBrandAdvice)) {
                WordSearchInfoBean wordSearch = this.wordSearchInfo;
                if (wordSearch != null && !TextUtils.isEmpty(wordSearch.tip) && !TextUtils.isEmpty(wordSearch.showWordOne)) {
                    // Fills #showWordOne# with the word and removes #showWordOther#. For example,
                    // "none for #showWordOne#" with "abc" becomes "none for abc", and the first
                    // "abc" is then bolded.
                    String content = wordSearch.tip.replace("#showWordOne#", wordSearch.showWordOne).replace("#showWordOther#", "");
                    SpannableString spannableString = new SpannableString(content);
                    int firstColorIndex = content.indexOf(wordSearch.showWordOne);
                    int secondColorIndex = firstColorIndex + wordSearch.showWordOne.length();

                    if (firstColorIndex >= 0 && secondColorIndex <= content.length()) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstColorIndex, secondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(isDarkMode ? SearchResourceUtil.getColor(R.color.lib_search_color_ECECEC) : Color.BLACK), firstColorIndex, secondColorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    SearchViewUtils.setTextSafely(tipView, spannableString);

                    setVisibility(View.VISIBLE);

                    WordSearchInfoBean.CandidatedWordBean candidatedWordBean = wordSearch.candidatedWord;
                    if (candidatedWordBean != null && !TextUtils.isEmpty(candidatedWordBean.label)) {
                        if (candidatedWordBean.words != null && candidatedWordBean.words.size() > 0) {
                            String label = candidatedWordBean.label;
                            // The words are copied so "label:" can be inserted at position 0
                            // without changing the entity's list. The adapter and the tag click
                            // listener share this list, so candidate words start at position 1.
                            ArrayList<String> options = new ArrayList<>(candidatedWordBean.words);
                            ViewUtil.setVisible(candidateLayout);
                            options.add(0, label + ":");
                            adapter = new CandidateWordAdapter(getContext(), options);
                            candidateLayout.setAdapter(adapter);
                            candidateLayout.setOnItemClickListener(new CorrectorTagClickListener(this, options));
                        }
                    }
                } else {
                    setVisibility(View.GONE);
                }

                // 首次展示，上报一次
                if (param.isFirstRuleOutReport) {
                    ExposureTracker listener = this.listener;
                    if (listener != null) {
                        listener.reportCrossOffWordExpo(wordSearchInfo.showWordOne, entity.requerySearch);
                    }
                }
                param.isFirstRuleOutReport = false;

                // Whole-view taps are disabled; candidate taps go through the tag listener.
                setOnClickListener(null);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the theme colours again and redraws the candidate tags. The tip's spans keep the
     * colours chosen at bind time until the next bindEntity.
     */
    public final void refresh() {
        updateTheme();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the current suggested keyword and error correction; a txtKw guide may have replaced
     * the keyword, and clear() may have emptied both.
     */
    public final void reportCorrection() {
        ExposureTracker listener = this.listener;
        if (listener != null) {
            listener.reportCorrection(suggestKeyword, errorCorrection);
        }
    }

    public final void setListener(ExposureTracker listener) {
        this.listener = listener;
    }

    public final void setHeaderView(ProductListHeaderView headerView) {
        this.headerView = headerView;
    }

    /**
     * Ignores rapid repeat taps and does nothing until setHeaderView has been called.
     */
    @Override
    public final void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }

        if (headerView == null) {
            return;
        }

        headerView.handleNavigate(suggestKeyword);
    }
}
