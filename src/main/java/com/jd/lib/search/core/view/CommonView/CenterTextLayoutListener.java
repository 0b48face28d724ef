package com.jd.lib.search.core.view.CommonView;

import android.view.ViewTreeObserver;

/**
 * Once the view has been laid out after setCenteredText, removes itself and rebuilds the
 * view's centred layout for the text then shown, at the laid-out size, and redraws.
 */
final class CenterTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CenterTextView view;
    private final String text;

    CenterTextLayoutListener(CenterTextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        CenterTextView.removeGlobalLayoutListener(view.getViewTreeObserver(), this);
        // Only a laid-out view with this text is rebuilt; a later setCenteredText adds its own listener.
        if (view.getWidth() > 0 && text.contentEquals(view.getText())) {
            view.onSizeChanged(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
            view.invalidate();
        }
    }
}
