/*
 * Supplies theme and layout values for the search page header: the title-theme key, whether its
 * colour style is light, default and gradient backgrounds for dark or light mode, and height
 * setters. The key from getThemeTitleKey feeds isLightTitleTheme, and both background methods
 * switch on ViewUtil.isDarkMode().
 */
package com.jd.lib.search.accessibility;

import com.jd.lib.search.R;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;

public class ThemeLayoutHelper {

	// 获取标题主题的 key
	public static String getThemeTitleKey() {
		// The large variant is used only when its theme is in effect; otherwise the plain key
		// applies.
		if (ThemeTitleHelper.isThemeTitleEffected("SEARCH_LARGE")) {
			return "SEARCH_LARGE";
		} else {
			return "SEARCH";
		}
	}

	public static boolean isLightTitleTheme() {
		// Only the exact style "LIGHT" counts; any other or null style gives false.
		return "LIGHT".equals(ThemeTitleHelper.getThemeTitleColorStyle(getThemeTitleKey(),
				ViewUtil.isDarkMode()));
	}

	/**
	 * 描述：将指定 drawable 设置给 imageView，并设置 imageView 的 height
	 *
	 * @param imageView imageView
	 * @param height    imageView的height
	 * @param drawable  drawable
	 */
	public static void setImageHeight(ImageView imageView, int height, Drawable drawable) {
		// A null view or missing layout params makes this a no-op, so the drawable is not set
		// either.
		if (SearchDataUtils.hasNullArg(imageView)) {
			return;
		}
		if (SearchDataUtils.hasNullArg(imageView.getLayoutParams())) {
			return;
		}
		// Width is forced to MATCH_PARENT along with the new height, and requestLayout applies
		// both before the drawable is set.
		imageView.getLayoutParams().height = height;
		imageView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		imageView.requestLayout();
		ViewUtil.setImageDrawableSafe(imageView, drawable);
	}

	/**
	 * 描述：设置 view 的 height
	 *
	 * @param view   view
	 * @param height height
	 */
	public static void setViewHeight(View view, int height) {
		// Same as setImageHeight without the drawable: null view or params leave the view
		// untouched.
		if (SearchDataUtils.hasNullArg(view)) {
			return;
		}
		if (SearchDataUtils.hasNullArg(view.getLayoutParams())) {
			return;
		}
		view.getLayoutParams().height = height;
		view.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		view.requestLayout();
	}


	/** The skin shown when the skin image can't be loaded: the page's plain background colour. */
	public static int getDefaultSkinRes() {
		return ViewUtil.isDarkMode() ? R.color.lib_search_color_161515 : R.color.lib_search_color_F9F9F9;
	}

	public static GradientDrawable getBackgroundDrawable() {
		// A top-to-bottom two-colour gradient with no corner radius, picking the dark pair in dark
		// mode and the light pair otherwise.
		return ViewUtil.isDarkMode()
				? GradientDrawableUtil.gradientDrawable("#161515", "#141212", 0F, GradientDrawable.Orientation.TOP_BOTTOM)
				: GradientDrawableUtil.gradientDrawable("#F9F9F9", "#F2F2F2", 0F, GradientDrawable.Orientation.TOP_BOTTOM);
	}

}
