package com.jd.lib.search.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;

import java.util.List;

/** The icon tags of a product card: icons (by their host icon codes) before a title, or in a row of tags. */
public final class ProductTagHelper {
    private ProductTagHelper() {
    }

    /** The title with its icons before it (the plain title without icons). */
    public static void bindTagIcons(TextView title, List<String> codes, String text) {
        if (title == null) {
            return;
        }
        if (codes == null || codes.isEmpty()) {
            title.setText(text);
        } else {
            title.setText(UnIconConfigHelper.getSpanableString(codes, text, title));
        }
    }

    /** The icons added to the row after its other tags (the host's icon of each code; unknown codes are left out). */
    public static void bindTagIcons(LinearLayout row, List<String> codes, String text) {
        if (row == null || codes == null) {
            return;
        }
        for (String code : codes) {
            Bitmap icon = UnIconConfigHelper.getBitmap(code);
            if (icon != null) {
                ImageView view = new ImageView(row.getContext());
                view.setImageBitmap(icon);
                row.addView(view);
                row.setVisibility(View.VISIBLE);
            }
        }
    }
}
