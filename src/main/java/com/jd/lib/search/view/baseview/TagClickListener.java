/*
 * Handles a tap on one keyword tag of the title. The tapped view's Integer tag gives the tag's
 * index. A copy of the list without that entry becomes the title's tag state, and the title is
 * told with the removed tag's text.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;

import java.util.ArrayList;
import java.util.List;

/** A keyword tag of the converge list's title tapped: the tag is removed and the page told (change type "2"). */
final class TagClickListener implements View.OnClickListener {
    private final ConvertListTitleView view;
    private final List<TopTagEntity> tags;

    TagClickListener(ConvertListTitleView view, List<TopTagEntity> tags) {
        this.view = view;
        this.tags = tags;
    }

    @Override
    public void onClick(View v) {
        // A view whose tag is not an Integer index, or a null list, is ignored.
        if (!(v.getTag() instanceof Integer) || tags == null) {
            return;
        }
        int index = (Integer) v.getTag();
        if (index < 0 || index >= tags.size()) {
            return;
        }
        TopTagEntity removed = tags.get(index);
        // The held list itself is left unchanged: tags [a, b, c] and index 1 store [a, c] as the
        // title's state.
        List<TopTagEntity> left = new ArrayList<>(tags);
        left.remove(index);
        view.tagState.tags = left;
        // An entry without its tag object reports an empty name.
        String name = removed.tag == null ? "" : removed.tag.showTxt;
        ConvertListTitleView.notifyTagClicked(view, name, index, left, "2", removed);
    }
}
