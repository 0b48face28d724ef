/*
 * A two-state filter button that inflates its own layout and swaps between two icon-and-text
 * pairs. The constructor inflates the children into this view. onFinishInflate then looks them up
 * and attaches a FilterButtonClickListener built around this button, so the icon and text fields
 * stay null until that callback has run. setSelectedState shows the primary pair and only changes
 * the root's selected flag, while showPrimaryState conceals the primary pair and shows the
 * secondary one.
 */
package com.jd.lib.search.view.baseview.TabFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;

public class FilterButton extends RelativeLayout {

    private View rootView;
    private Context context;

    /**
     * Package-private, like secondaryIcon, so other classes in this package such as the click
     * listener can reach it; it is null until setListener is called.
     */
    FilterListener listener;
    private ImageView primaryIcon;
    private TextView primaryText;
    ImageView secondaryIcon;
    private TextView secondaryText;

    public FilterButton(Context context) {
        this(context, null);
    }

    public FilterButton(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        rootView = ImageUtil.inflate(context, R.layout.lib_search_button_filter, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        primaryIcon = (ImageView) findViewById(R.id.sort_search_button_new_product_text_icon);
        primaryText = (TextView) findViewById(R.id.sort_search_button_new_product_text);
        secondaryIcon = (ImageView) findViewById(R.id.sort_search_button_new_product_text_icon_1);
        secondaryText = (TextView) findViewById(R.id.sort_search_button_new_product_text_1);
        rootView.setOnClickListener(new FilterButtonClickListener(this));
    }

    public final void setListener(FilterListener filterListener) {
        listener = filterListener;
    }

    public final void enable() {
        rootView.setClickable(true);
    }

    /**
     * Both branches leave the same views visible and keep the root clickable; only the root's
     * selected flag follows the argument, so a button switched by showPrimaryState returns to the
     * primary pair here.
     */
    public final void setSelectedState(boolean selected) {
        if (selected) {
            ViewUtils.show(primaryIcon);
            ViewUtils.show(primaryText);
            ViewUtils.conceal(secondaryIcon);
            ViewUtils.conceal(secondaryText);
            rootView.setSelected(true);
            rootView.setClickable(true);
        } else {
            ViewUtils.show(primaryIcon);
            ViewUtils.show(primaryText);
            ViewUtils.conceal(secondaryIcon);
            ViewUtils.conceal(secondaryText);
            rootView.setSelected(false);
            rootView.setClickable(true);
        }
    }

    public final void showPrimaryState() {
        ViewUtils.conceal(primaryIcon);
        ViewUtils.conceal(primaryText);
        ViewUtils.show(secondaryIcon);
        ViewUtils.show(secondaryText);
    }

}
