/*
 * Stand-in for the host's themed title bar (com.weltetia.common.unification.title.theme.JdThemeTitle):
 * a RelativeLayout with a left icon, and at the right an icon and a text button in a right-hand
 * layout; icons are set by name ("back", "forward", ...). It follows the app's dark mode (no title
 * theme is installed) when notifyChange is called, and sets the status bar icons to match.
 */
package com.weltetia.common.unification.title.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;

public class JdThemeTitle extends RelativeLayout {
    private ImageView left1;
    private LinearLayout rightLayout;
    private ImageView right1;
    private TextView rightTv1;

    public JdThemeTitle(Context context) {
        super(context);
        init(context);
    }

    public JdThemeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        left1 = new ImageView(context);
        left1.setVisibility(GONE);
        left1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams leftLp = new LayoutParams(dp(40), dp(44));
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(left1, leftLp);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44));
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightLp);

        right1 = new ImageView(context);
        right1.setVisibility(GONE);
        right1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightLayout.addView(right1, new LinearLayout.LayoutParams(dp(40), dp(44)));

        rightTv1 = new TextView(context);
        rightTv1.setVisibility(GONE);
        rightTv1.setGravity(Gravity.CENTER);
        rightTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTv1.setPadding(dp(8), 0, dp(12), 0);
        rightLayout.addView(rightTv1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyChange();
    }

    /** Framework icons for the host's icon names; the name is also the content description. */
    private static void setIcon(ImageView view, String name) {
        int res;
        if ("back".equals(name)) {
            res = android.R.drawable.ic_media_previous;
        } else if ("forward".equals(name) || "share".equals(name)) {
            res = android.R.drawable.ic_menu_share;
        } else if ("search".equals(name)) {
            res = android.R.drawable.ic_menu_search;
        } else {
            res = android.R.drawable.ic_menu_more;
        }
        view.setImageResource(res);
        view.setContentDescription(name);
        view.setVisibility(VISIBLE);
    }

    public void setLeft1DrawableId(String name) {
        setIcon(left1, name);
    }

    public void setRight1DrawableId(String name) {
        setIcon(right1, name);
    }

    public ImageView getLeft1ImageView() {
        return left1;
    }

    public ImageView getRight1ImageView() {
        return right1;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public void setRightTv1Text(String text) {
        rightTv1.setText(text);
        rightTv1.setVisibility(VISIBLE);
    }

    public void setRightTv1ClickListener(OnClickListener listener) {
        rightTv1.setOnClickListener(listener);
    }

    public void setLeftIv1ClickListener(OnClickListener listener) {
        left1.setOnClickListener(listener);
    }

    private boolean isDarkMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Applies the title colours again (after a theme or dark mode change). */
    public void notifyChange() {
        int color = ThemeTitleHelper.getTitleTextColor(getContext(), "SEARCH", isDarkMode());
        rightTv1.setTextColor(color);
        left1.setColorFilter(color);
        right1.setColorFilter(color);
    }

    /** Dark status bar icons on the light title, light ones in dark mode. */
    public void setStatusBarColorStyle(Activity activity) {
        if (isDarkMode()) {
            UnStatusBarTintUtil.setStatusBarDarkMode(activity);
        } else {
            UnStatusBarTintUtil.setStatusBarLightMode(activity);
        }
    }
}
