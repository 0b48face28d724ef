/*
 * Shows discover words in a tag cloud, with a toggle that swaps the cloud for a tips row. The
 * hidden state is stored under "searchDiscoveryWordHideKey" as "1" or "0" and read back in the
 * constructor. setToggleVisible(false) forces the words back into view without writing the
 * preference. The word adapter is created on the first setWords and reused afterwards.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.SearchParams;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.custom.BetterCloudTagView;
import com.jd.lib.search.view.adapter.DiscoverWordAdapter;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * 搜索发现词
 */
public class SearchDiscoverView extends LinearLayout {
    /**
     * Passed to the adapter only when it is created; later calls do not reach an existing adapter.
     */
    private SearchParams searchParams;

    private BetterCloudTagView cloudTagView;
    private RelativeLayout tipsLayout;

    private ImageView toggleIcon;
    private DiscoverWordAdapter wordAdapter;

    /**
     * Set to true whenever the words are un-hidden; nothing in this class sets it back to false.
     */
    private boolean wordsShown;
    boolean hidden = false;

    // 保存发现词隐藏状态
    private static void saveHideState(boolean hide) {
        CommonUtil.putStringToPreference("searchDiscoveryWordHideKey", hide ? "1" : "0");
    }

    public SearchDiscoverView(Context context) {
        this(context, null);
    }

    public SearchDiscoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDiscoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(VERTICAL);

        View container = ImageUtil.inflate(R.layout.lib_search_search_discover_view_layout, this, true);
        cloudTagView = (BetterCloudTagView) container.findViewById(R.id.search_discover_view);
        tipsLayout = (RelativeLayout) container.findViewById(R.id.rl_hide_tips);
        toggleIcon = (ImageView) container.findViewById(R.id.iv_discovery_control);

        // Defaults to "0", so the words show unless "1" was stored earlier.
        String hideStatus = CommonUtil.getStringFromPreference("searchDiscoveryWordHideKey", "0");
        setHideState(TextUtils.equals(hideStatus, "1"));

        toggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state and persists it, so the next page opens in the same
                // state.
                if (hidden) {
                    // 之前已隐藏，设为0，取消隐藏
                    setHideState(false);
                    saveHideState(false);
                } else {
                    // 进入隐藏状态
                    setHideState(true);
                    saveHideState(true);
                }
            }
        });

        // 监听点击事件，后续拉起键盘
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While hidden no keyboard is requested; otherwise ACTION_DOWN asks for it on this
                // view, and returning false lets the event continue.
                if (hidden) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, 0);
                }
                return false;
            }
        });
    }

    /**
     * The hide branch leaves wordsShown unchanged; only un-hiding sets it.
     */
    final void setHideState(boolean hide) {
        if (hide) {
            hidden = true;
            ViewUtils2.hide(cloudTagView);
            ViewUtils2.show(tipsLayout);
            ViewUtils2.setImageRes(toggleIcon, R.drawable.lib_search_discovery_word_disable);
        } else {
            hidden = false;
            ViewUtils2.show(cloudTagView);
            ViewUtils2.hide(tipsLayout);
            ViewUtils2.setImageRes(toggleIcon, R.drawable.lib_search_discovery_word_enable);
            wordsShown = true;
        }
    }

    public final void setSearchParams(SearchParams params) {
        this.searchParams = params;
    }

    public final void setWords(List<WordEntity> wordList) {

        if (cloudTagView != null) {
            // The adapter is built once with the current searchParams; later word lists only swap
            // its data.
            if (wordAdapter == null) {
                wordAdapter = new DiscoverWordAdapter(getContext(), wordList, R.layout.lib_search_discover_word_could_tag_item);
                wordAdapter.setSearchParams(searchParams);
                cloudTagView.setAdapter(wordAdapter);
            } else {
                wordAdapter.setData(wordList);
            }
        }

    }

    public final void setToggleVisible(boolean hasFlag) {
        ViewUtils2.setVisible(toggleIcon, hasFlag);

        // 不展示开关时，恢复展示发现词
        if (!hasFlag) {
            hidden = false;
            ViewUtils2.show(cloudTagView);
            ViewUtils2.hide(tipsLayout);
        }
    }

    /**
     * True only with an adapter that has items and words that have been shown at least once.
     */
    public final boolean hasVisibleWords() {
        return wordAdapter != null && wordAdapter.getCount() > 0 && wordsShown;
    }

}
