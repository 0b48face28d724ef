/*
 * Looks up drawables, colors and strings through the application context of the SDK singleton.
 * When no context is available, these lookups fall back to null, -1 or "". getStringFrom uses the
 * caller's context instead.
 */
package com.jd.lib.search.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.oklog.OKLog;

public class SearchResourceUtil {

    public static Drawable getDrawable(int id) {
        // 0 is never a valid Android resource id, so it returns null without a lookup.
        if (id == 0) {
            return null;
        }
        Context sContext = JdSdk.getInstance().getApplicationContext();
        if (sContext != null && sContext.getResources() != null) {
            try {
                return ResourcesCompat.getDrawable(sContext.getResources(), id, null);
            } catch (Exception e) {
                // When OKLog.D is true, a failed lookup surfaces as a RuntimeException; otherwise
                // the failure becomes null.
                if (OKLog.D) {
                    throw new RuntimeException(e);
                } else {
                    return null;
                }
            }

        }
        return null;
    }

    /**
     * There is no id-0 shortcut here. A failed lookup returns -1 unless OKLog.D is true, in which
     * case it throws.
     */
    public static int getColor(int id) {
        Context sContext = JdSdk.getInstance().getApplicationContext();
        if (sContext != null && sContext.getResources() != null) {
            try {
                return ResourcesCompat.getColor(sContext.getResources(), id, null);
            } catch (Exception e) {
                if (OKLog.D) {
                    throw new RuntimeException(e);
                } else {
                    return -1;
                }
            }

        }
        return -1;
    }

    /**
     * There is no try/catch, so an unknown id throws Resources.NotFoundException even when OKLog.D
     * is false.
     */
    public static String getString(int id) {
        Context sContext = JdSdk.getInstance().getApplicationContext();
        if (sContext != null && sContext.getResources()!=null) {
            return sContext.getResources().getString(id);
        }
        return "";
    }

    /** Same as getString: the text of a string resource, "" without a context. */
    public static String getString2(int id) {
        return getString(id);
    }

    /**
     * arg fills the resource's format string; for example, "%s items" with "3" gives "3 items".
     */
    public static String getFormattedString(int id, String arg){
        Context sContext = JdSdk.getInstance().getApplicationContext();
        if (sContext != null && sContext.getResources()!=null) {

            return sContext.getResources().getString(id, arg);
        }
        return "";
    }
    public static String getStringFrom(Context context, int id) {
        if (context != null && context.getResources()!=null) {

            return context.getResources().getString(id);
        }
        return "";
    }


}
