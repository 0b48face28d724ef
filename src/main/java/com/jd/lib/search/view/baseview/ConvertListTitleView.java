/*
 * A search title bar that shows the current query either as typed text or as a row of tag chips,
 * backed by a TagChangeEntity. setKeyword resets the tags to a single keyword tag, and addTag
 * appends another tag. removeLastTag falls back to the keyword or clears everything. Each of these
 * paths rebuilds the chips from tagState.tags and writes their joined text into searchText. Tag
 * additions and tag clicks record what changed in tagState before passing it to the TagListener,
 * and adjustLayout positions the input box below the status bar and toggles the share button.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.helper.TagChangeEntity;
import com.jd.lib.search.core.listener.TagListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.productlist.Tag;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class ConvertListTitleView extends JdThemeTitle {

    private Context context;
    private FrameLayout inputContainer;
    private LinearLayout tagContainer;
    private LinearLayout inputLayout;
    AutoCompleteTextView searchText;
    HorizontalScrollView horzScroll;
    TagListener tagListener;
    /**
     * Holds the tag list and the last change (its source, type and changed tag); the same instance
     * is passed to every onTagChanged call.
     */
    TagChangeEntity tagState = new TagChangeEntity();

    /**
     * A single listener instance shared by the search text and its container.
     */
    private OnTouchListener touchListener = new TitleTouchListener(this);

    /**
     * Re-renders the tags after a tag was clicked and reports the change to the listener.
     */
    static void notifyTagClicked(ConvertListTitleView view, String tagName, int tagIndex, List<TopTagEntity> list,
            String changeType, TopTagEntity changedTag) {
        // Nothing happens without a listener or a change type; otherwise the chips are rebuilt
        // from the given list before the change is recorded.
        if (view.tagListener != null && !TextUtils.isEmpty(changeType)) {
            view.renderTags(list);
            view.searchText.setText(view.getTagText());
            view.tagState.fromTagClick = true;
            view.tagState.changeType = changeType;
            view.tagState.changedTag = changedTag;
            // changedTag must be non-null here, since the name and the index are written onto it
            // directly.
            view.tagState.changedTag.tagName = tagName;
            view.tagState.changedTag.tagIndex = tagIndex;
            view.tagListener.onTagChanged(view.tagState);
        }
    }

    public ConvertListTitleView(Context context) {
        super(context);
    }

    public ConvertListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The context is kept for inflating tag chips in renderTags and for the status-bar check
        // in adjustLayout.
        ImageUtil.inflate(context, R.layout.lib_search_view_convertlist_title, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inputContainer = findViewById(R.id.input_container);
        horzScroll = findViewById(R.id.layout_horz);
        tagContainer = findViewById(R.id.layout_container);
        inputLayout = findViewById(R.id.layout_input);
        searchText = findViewById(R.id.search_text);

        setLeft1DrawableId("back");
        // The back, tag-row and share clicks each get their own listener, which receives this
        // view.
        getLeft1ImageView().setOnClickListener(new TitleBackClickListener(this));
        tagContainer.setOnClickListener(new TagContainerClickListener(this));
        getRight1ImageView().setOnClickListener(new TitleShareClickListener(this));
        searchText.setOnTouchListener(touchListener);
        inputContainer.setOnTouchListener(touchListener);
    }

    public final void setInputBackground(boolean isOneAdapter) {
        if (inputLayout != null) {
            // The one-adapter case selects the white background resource; otherwise the default
            // background is used.
            if (isOneAdapter) {
                inputLayout.setBackgroundResource(R.drawable.lib_search_title_background_white);
            } else {
                inputLayout.setBackgroundResource(R.drawable.lib_search_title_background);
            }
        }
    }

    /**
     * @param isShowShare true: 分享键显示  false: 分享键不显示
     */
    public final void adjustLayout(boolean isShowShare) {
        // The input box is 32dp tall with a 40dp left margin; the right margin leaves 40dp for the
        // share button, or 15dp without it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(32));
        params.leftMargin = DPIUtil.dip2px(40);
        if (isShowShare) {
            params.rightMargin = DPIUtil.dip2px(40);
        } else {
            params.rightMargin = DPIUtil.dip2px(15);
        }

        int nonInitTopMargin = DPIUtil.dip2px(8.5f);
        // The top margin is 8.5dp, plus the status bar height when the context is a BaseActivity
        // with status bar tint enabled; for example, a 72px status bar gives 72px plus
        // dip2px(8.5).
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isStatusBarTintEnable()) {
                params.topMargin = UnStatusBarTintUtil.getStatusBarHeight(context) + DPIUtil.dip2px(8.5f);
            } else {
                params.topMargin = nonInitTopMargin;
            }
        } else {
            params.topMargin = nonInitTopMargin;
        }
        inputContainer.setLayoutParams(params);

        if (isShowShare) {
            setRight1DrawableId("forward");
            getRight1ImageView().setContentDescription(getResources().getString(R.string.lib_search_share));
        } else {
            // Without share, the whole right layout is hidden, not just the icon.
            ViewUtils.setGone(getRightLayout());
        }
    }

    public final void setTagListener(TagListener listener) {
        tagListener = listener;
    }

    public final void setHintText(String hint) {
        searchText.clearFocus();
        searchText.setHint(hint);
        // The plain input layout shows only while there are no tags; with tags the chips take its
        // place.
        if (tagState == null || tagState.tags == null || tagState.tags.size() <= 0) {
            ViewUtils.setVisible(inputLayout);
        } else {
            ViewUtils.setGone(inputLayout);
        }
    }

    public final void refocusInput() {
        // Turns the flag off and on again; the end state is focusable in touch mode.
        searchText.setFocusableInTouchMode(false);
        searchText.setFocusableInTouchMode(true);
    }

    /**
     * The show and search texts may differ; setKeyword uses type "0" and addTag uses type "1".
     */
    private static TopTagEntity createTagEntity(String type, String show, String search) {
        TopTagEntity tag = new TopTagEntity();
        tag.tagType = type;
        Tag tagContent = new Tag();
        tagContent.showTxt = show;
        tagContent.searchTxt = search;
        tag.tag = tagContent;
        return tag;
    }

    public final void addTag(String showTxt, String searchTxt) {
        // Both texts are required; if either is empty, nothing is added and no callback is sent.
        if (TextUtils.isEmpty(showTxt) || TextUtils.isEmpty(searchTxt)) {
            return;
        }
        if (tagState == null) {
            return;
        }

        tagState.addTag(createTagEntity("1", showTxt, searchTxt));
        // Made invisible rather than gone, so the input keeps its space while the chips show.
        ViewUtils.setInvisible(inputLayout);
        ViewUtils.setVisible(tagContainer);
        renderTags(tagState.tags);
        searchText.setText(getTagText());
        // Posting defers TagScrollRunnable until the current work on the UI thread finishes, by
        // which time the new chips have been added.
        post(new TagScrollRunnable(this));
        searchText.setText(getTagText());
        // An added tag is reported as change type "1" with no single changed tag, unlike
        // notifyTagClicked.
        tagState.fromTagClick = false;
        tagState.changeType = "1";
        tagState.changedTag = null;
        if (tagListener != null) {
            tagListener.onTagChanged(tagState);
        }
    }

    /**
     * Clears and rebuilds every chip. Entries that are null or lack show text are skipped, but
     * each chip's view tag is its index in the full list, so the indices stay aligned with tags
     * for TagClickListener.
     */
    private void renderTags(List<TopTagEntity> tags) {
        if (tags == null) {
            return;
        }
        tagContainer.removeAllViews();
        int tagSpacing = this.getResources().getDimensionPixelOffset(R.dimen.search_tag_space);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < tags.size(); i++) {
            // Spacing is applied only once a chip is already in the row.
            if (tagContainer.getChildCount() > 0) {
                params.leftMargin = tagSpacing;
            }
            TopTagEntity tag = tags.get(i);
            if (tag == null || tag.tag == null || TextUtils.isEmpty(tag.tag.showTxt)) {
                continue;
            }
            View view = ImageUtil.inflate(context, R.layout.lib_search_tag_select_view_layout, null);
            ((TextView) view.findViewById(R.id.tag_btn)).setText(tags.get(i).tag.showTxt);
            view.setTag(i);
            view.setOnClickListener(new TagClickListener(this, tags));
            tagContainer.addView(view, params);
        }
    }

    public final void setKeyword(String word) {
        if (tagState != null) {
            // Any previous tags are dropped; a non-empty word becomes the only tag, with type "0"
            // and an empty search text.
            tagState.clear();
            if (!TextUtils.isEmpty(word)) {
                tagState.addTag(createTagEntity("0", word, ""));
            } else {
                ViewUtils.setVisible(inputLayout);
            }
            renderTags(tagState.tags);
        }
        // searchText receives the raw word, null included.
        searchText.setText(word);
    }

    /**
     * Returns false when the first tag is a keyword: for example, [keyword, A, B] becomes
     * [keyword] and the text shows the keyword. Otherwise all tags are removed, the input
     * reappears with empty text, and the method returns true. With no tags it does nothing and
     * returns false.
     */
    public final boolean removeLastTag() {
        boolean clearSuccessful = false;
        if(tagState!=null&&tagState.tags!=null&&tagState.tags.size()>0) {
            if(TextUtils.equals(tagState.tags.get(0).tagType, "0")) {
                tagState.tags = tagState.tags.subList(0, 1);
                String tagName = tagState.tags.get(0).tag.showTxt;
                renderTags(tagState.tags);
                searchText.setText(tagName);
            }else{
                tagState.clear();
                ViewUtils.setVisible(inputLayout);
                renderTags(tagState.tags);
                searchText.setText("");
                clearSuccessful = true;
            }
        }
        return clearSuccessful;
    }

    /**
     * Joins the show texts with single spaces and trims the result: tags "phone" and "red" give
     * "phone red", and no tags give "". Each tag's inner Tag must be non-null.
     */
    final String getTagText() {
        StringBuilder tip = new StringBuilder();
        if (tagState != null && tagState.hasTags()) {
            for (int i = 0; i < tagState.tags.size(); i++) {
                tip.append(" ").append(tagState.tags.get(i).tag.showTxt);
            }
        }
        return tip.toString().trim();
    }
}
