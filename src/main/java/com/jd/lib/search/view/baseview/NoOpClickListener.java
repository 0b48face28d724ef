/*
 * A click listener that consumes clicks without doing anything.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
        // 空实现，不处理点击事件
    }
}
