package com.jd.lib.search.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;

/** Loads a card's corner icon given by its skin icon id (the belt ad shop views' KA mark). */
public final class IconLoader {
    private IconLoader() {
    }

    /**
     * An empty id, or an exception, hides the view. A non-empty id with no skin bitmap falls back to
     * the default ad icon. If context or the view is null, nothing changes.
     */
    public static void loadIcon(Context context, String iconId, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(iconId)) {
                // 优先动态换肤图片
                bitmap = UnIconConfigHelper.getBitmap(iconId);
                if (bitmap == null) {
                    // 若换肤图片为空，用默认KA角标兜底
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lib_search_ads);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ViewUtils.show(imageView);
            imageView.setImageBitmap(bitmap);
        } else {
            ViewUtils.hide(imageView);
        }
    }
}
