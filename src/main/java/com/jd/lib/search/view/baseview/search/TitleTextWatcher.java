/*
 * Keeps the search title's input decorations in step with its text. While the field holds text,
 * the clear button shows and the placeholder hides. When the field is emptied, the camera icon,
 * clear button and placeholder come back. Only onTextChanged does any work.
 */
package com.jd.lib.search.view.baseview.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jd.lib.search.util.ViewUtil;

final class TitleTextWatcher implements TextWatcher {
    final SearchTitleView titleView;

    TitleTextWatcher(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int s, int e, int c) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any non-empty text, even spaces alone, shows the clear button and hides the placeholder.
        if (!TextUtils.isEmpty(charSequence)) {
            ViewUtil.setVisible(SearchTitleView.getCleanView(this.titleView));
            ViewUtil.setGone(SearchTitleView.getPlaceholderContainer(this.titleView));

            // Only text with non-blank content triggers the input-change handling: the camera
            // icon gives way while there is input (clearing the text restores it below).
            if (!TextUtils.isEmpty(charSequence.toString().trim())){
                // An empty icon type is passed here. For input of "   " this call is skipped, so
                // the icon stays even though the clear button appears.
                SearchTitleView.updateCameraIcon(this.titleView, "");
            }
        } else {
            // The stored icon type is put back only once the text is fully empty.
            SearchTitleView.updateCameraIcon(this.titleView, SearchTitleView.getIconType(this.titleView));
            ViewUtil.setGone(SearchTitleView.getCleanView(this.titleView));
            SearchTitleView.updatePlaceholder(titleView);
        }
    }
}
