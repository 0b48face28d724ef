/*
 * Detects keyboard show and hide by comparing the window's visible display height on each global
 * layout with the last recorded height. Changes under the 10dp threshold are ignored. A drop of
 * more than 200 pixels reports shown, and a rise of more than 200 reports hide. Only these two
 * cases and the first measurement update the stored height.
 */
package com.jd.lib.search.productlist2;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardHeightWatcher keyboardHelper;

    KeyboardLayoutListener(KeyboardHeightWatcher keyboardHelper) {
        this.keyboardHelper = keyboardHelper;
    }

    public final void onGlobalLayout() {
        if (KeyboardHeightWatcher.getRootView(keyboardHelper) == null) {
            return;
        }

        Rect rect = new Rect();
        KeyboardHeightWatcher.getRootView(keyboardHelper).getWindowVisibleDisplayFrame(rect);
        int currentHeight = rect.height();

        if (KeyboardHeightWatcher.getLastHeight(keyboardHelper) == 0) {
            KeyboardHeightWatcher.setLastHeight(keyboardHelper, currentHeight);
            return;
        }

        int diff = Math.abs(KeyboardHeightWatcher.getLastHeight(keyboardHelper) - currentHeight);

        // 快速返回：变化太小
        if (diff < KeyboardHeightWatcher.getKeyboardDiffThreshold()) {
            return;
        }

        // 快速返回：键盘弹出判断
        if (KeyboardHeightWatcher.getLastHeight(keyboardHelper) - currentHeight > 200) {
            KeyboardHeightWatcher.setLastHeight(keyboardHelper, currentHeight);
            if (KeyboardHeightWatcher.getKeyboardListener(keyboardHelper) != null) {
                KeyboardHeightWatcher.getKeyboardListener(keyboardHelper).onKeyboardShown();
            }
            return;
        }

        // 快速返回：键盘收起判断
        if (currentHeight - KeyboardHeightWatcher.getLastHeight(keyboardHelper) > 200) {
            KeyboardHeightWatcher.setLastHeight(keyboardHelper, currentHeight);
            if (KeyboardHeightWatcher.getKeyboardListener(keyboardHelper) != null) {
                KeyboardHeightWatcher.getKeyboardListener(keyboardHelper).onKeyboardHide();
            }
        }
    }
}
