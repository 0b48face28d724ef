/*
 * A strategy filter button that shows a shortened title, an optional pin tip and a selected state,
 * which is kept both in the state field and in the root view's selected flag. Children are looked
 * up and a FilterStrategyClickListener is attached in onFinishInflate, so setTitle and activate
 * need that to have run first. isActive reads only the state field.
 */
package com.jd.lib.search.view.baseview.TabFilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;

public class FilterStrategyButton extends RelativeLayout {

    private View rootView;
    private Context context;

    private TextView titleText;
    private ImageView tipIcon;

    FilterListener listener;
    /**
     * 当前的按钮状态
     * 0 普通状态
     * 8 已选中状态
     */
    int state = 0;

    public FilterStrategyButton(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        rootView = ImageUtil.inflate(context, R.layout.lib_search_button_strategy, this);
    }

    public FilterStrategyButton(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.sort_search_button_strategy_1);
        tipIcon = (ImageView) findViewById(R.id.sort_search_img_strategy_tip);
        rootView.setOnClickListener(new FilterStrategyClickListener(this));
    }

    public final void setListener(FilterListener filterListener) {
        listener = filterListener;
    }

    /**
     * A title whose trimmed length exceeds five characters becomes its first five trimmed
     * characters plus "...", so "  Strategy " gives "Strat..."; a shorter title is shown as
     * passed, untrimmed. The tip is VISIBLE when pinned and GONE otherwise.
     */
    public final void setTitle(boolean pinned, String title) {
        StringBuilder defaultTitle = new StringBuilder();
        if (!TextUtils.isEmpty(title) && title.trim().length() > 5) {
            defaultTitle.append(title.trim().substring(0, 5)).append("...");
        } else {
            defaultTitle = new StringBuilder(title);
        }
        titleText.setText(defaultTitle.toString());
        tipIcon.setVisibility(pinned ? View.VISIBLE : View.GONE);
    }

    public final void setActive(boolean active) {
        if (active) {
            activate();
        } else {
            state = 0;
            rootView.setSelected(false);
        }
    }

    /**
     * Hides the tip, and setActive(false) does not bring it back; only a later setTitle with
     * pinned true does.
     */
    final void activate() {
        state = 8;
        ViewUtils.hide(tipIcon);
        rootView.setSelected(true);
    }

    public final boolean isActive() {
        return state == 8;
    }
}
