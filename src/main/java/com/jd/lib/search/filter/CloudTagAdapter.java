/*
 * Supplies TextViews for a list of string tags to an AdapterView, reusing the view passed in when
 * there is one. The first position is styled as a plain heading with padding and size 12 text.
 * Every other position is a size 11 tag with a background drawable chosen for dark or light mode.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public class CloudTagAdapter extends BaseAdapter {

    public static final int DEFAULT_TYPE = 0;

    private ArrayList tags;
    private Context context;

    public CloudTagAdapter(Context context, ArrayList tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public final int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public final Object getItem(int position) {
        // Entries must be strings; any other type fails the cast with ClassCastException.
        return (String) tags.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        boolean darkMode = ViewUtil.isDarkMode();
        Context context = this.context;
        // A new TextView is created only when no view is passed in; a passed-in view that is not a
        // TextView is returned without styling.
        if (view == null) {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (view instanceof TextView) {

            TextView textView = (TextView) view;
            // The text color is set on every call so a reused view follows the current dark-mode
            // setting.
            textView.setTextColor(context.getResources().getColor(darkMode ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_2e2d2d));

            if (position == 0) {
                textView.setPadding(0, DPIUtil.dip2px(2.5f), DPIUtil.dip2px(6f), 0);
                ViewUtil.setTextSizeScaled(textView, 12f);
                // The background is cleared explicitly because a reused view may still carry the
                // tag background from another position.
                textView.setBackgroundDrawable(null);
            } else {
                ViewUtil.setTextSizeScaled(textView, 11f);
                textView.setBackgroundResource(darkMode ? R.drawable.lib_search_candidatedword_cloudtag_dark : R.drawable.lib_search_candidatedword_cloudtag);
            }

            textView.setGravity(Gravity.CENTER);
            textView.setText((String) tags.get(position));
        }
        return view;
    }
}
