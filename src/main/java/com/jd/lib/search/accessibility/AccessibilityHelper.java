/*
 * Builds screen-reader text for search-list views and attaches it through accessibility delegates.
 * It also detects whether a spoken-feedback service is on and posts hover events to move
 * accessibility focus. Most setters install a delegate whose onInitializeAccessibilityNodeInfo
 * rewrites the description, class name, role or selected state each time a node is built, so the
 * text reflects view or model state at that moment. A view holds one delegate, so calling two
 * setters on the same view leaves only the last in effect. The two describe methods produce the
 * comma-joined text that the filter delegates read.
 */
package com.jd.lib.search.accessibility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * utils for accessibility functions in searchlist
 */
public final class AccessibilityHelper {

    /**
     * format filter item information for accessibility
     */
    static String describeFilterItem(Context context, DynamicFilterItem item) {
        // A null context or item gives an empty string, which the delegate then sets as the node's
        // description.
        String description = "";
        if (context == null || item == null) {
            return description;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(item.exportedName);
        builder.append(",");

        // Empty names means nothing is chosen, so the "whole" string stands in; otherwise the
        // "selected" string and the names follow. For exportedName "Brand", names "A" and an open
        // item, the result is "Brand,<selected>,A,<opened>" with the bracketed parts taken from
        // resources.
        String names = item.getItemNamesForShow();
        if (TextUtils.isEmpty(names)) {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_product_filter_whole));
        } else {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_selected));
            builder.append(",");
            builder.append(names);
        }
        builder.append(",");
        // The open or closed state is always the last comma-separated part, so a screen reader
        // reads it after the selection.
        if (item.mIsOpen ) {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_opened));
        } else {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_closed));
        }
        description = builder.toString();
        return description;
    }

    /**
     * Uses the same layout as describeFilterItem but reads expandSortName and isOpen from the
     * unified filter, and has no null guard on its arguments.
     */
    static String describeUnifiedFilter(Context context, UnifiedFilter filter) {
        StringBuilder builder = new StringBuilder();
        builder.append(filter.expandSortName);
        builder.append(",");

        String names = filter.getItemNamesForShow();
        if (TextUtils.isEmpty(names)) {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_product_filter_whole));
        } else {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_selected));
            builder.append(",");
            builder.append(names);
        }
        builder.append(",");
        if (filter.isOpen) {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_opened));
        } else {
            builder.append(context.getString(R.string.JDSEARCH_lib_search_closed));
        }
        String description = builder.toString();
        return description;
    }

    /**
     * The opened flag is captured when this is called, so the spoken state stays fixed until the
     * method is called again with a new value.
     */
    public static void setStateDescription(View view, final String description, final boolean opened) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                try {
                    Context context = host.getContext();
                    // An empty or null description becomes "", so the spoken text then starts with
                    // the comma before the state.
                    String desc = TextUtils.isEmpty(description) ? "" : description;
                    info.setContentDescription(desc + ","
                            + context.getString(opened ?
                            R.string.JDSEARCH_lib_search_opened : R.string.JDSEARCH_lib_search_closed));
                } catch (Exception ignore) {}
            }
        });
    }

    /**
     * The item is captured by reference, so each node rebuild reads its current names and open
     * flag; a null view is ignored.
     */
    public static void setFilterItemDescription(View view, final DynamicFilterItem item) {
        if (view == null) return;
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                try {
                    Context context = host.getContext();
                    info.setContentDescription(AccessibilityHelper.describeFilterItem(context, item));
                } catch (Exception ignore) {}
            }
        });
    }

    public static void setUnifiedFilterDescription(View view, final UnifiedFilter filter) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                try {
                    Context context = host.getContext();
                    info.setContentDescription(AccessibilityHelper.describeUnifiedFilter(context, filter));
                } catch (Exception ignore) {}
            }
        });
    }


    /**
     * Reads the field's live text each time, falling back to the hint when the text is empty, and
     * prefixes the search-box label from resources.
     */
    public static void setSearchBoxDescription(final EditText editText) {
        if (editText == null) return;
        editText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                try {
                    String text = editText.getText() != null ? editText.getText().toString() : "";
                    String hint = editText.getHint() != null ? editText.getHint().toString() : "";
                    // An empty text and a null hint leave just the label.
                    info.setContentDescription(
                            SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_search_box_en)
                                    + (TextUtils.isEmpty(text) ? hint : text));

                    //输入框的“请输入…”提示的部分不使用了，告知用户当前显示状态，具体提示内容由上面自行实现
                    Field mHintText = AccessibilityNodeInfo.class.getDeclaredField("mHintText");
                    // Clears the node's hint field by reflection and blanks the class name, so
                    // only the description above is announced; any failure is swallowed and leaves
                    // whatever was already set.
                    mHintText.setAccessible(true);
                    mHintText.set(info, "");
                    mHintText.setAccessible(false);
                    info.setClassName("");
                } catch (Exception ignore) {}
            }
        });
    }

    /**
     * Blanks the class name on each view's node so the widget type is not announced.
     */
    public static void clearClassNames(View ...views) {
        for (View view : views) {
            // A null entry ends the whole loop, so views after it in the array get no delegate.
            if (view == null) { return; }
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName("");
                }
            });
        }
    }

    /**
     * 设置无障碍描述，并同步 View 的选中状态
     */
    public static void setSelectedDescription(String description,View view) {
        // The description is fixed at call time, while the selected flag follows host.isSelected()
        // on every rebuild.
        if (view == null) { return; }
        ViewCompat.setAccessibilityDelegate(view, new SelectedDescriptionDelegate(description));
    }

    /**
     * 告诉无障碍服务这个View是一个按钮
     */
    public static void setButtonRole(View view) {
        if (view == null) { return; }
        // Reports the view as a Button and always clears selected, whatever the view's real state.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
                info.setSelected(false);
            }
        });
    }

    /**
     * 设置无障碍服务读Button的内容
     */
    public static void setButtonDescription(String description, View button) {
        if (button == null) { return; }
        ViewCompat.setAccessibilityDelegate(button, new ButtonDescriptionDelegate(description));
    }

    /**
     * Despite the CheckBox parameter, the node is reported with the Button class name; the
     * description is written onto the view itself.
     */
    public static void setCheckBoxDescription(CheckBox checkBox, String description) {
        if (checkBox == null) { return;}
        ViewCompat.setAccessibilityDelegate(checkBox, new ButtonClassDelegate(description));
    }

    /**
     * 无障碍绑定 CheckBox 的选择状态.
     */
    public static void bindCheckBoxState(CheckBox checkBox) {
        if (checkBox == null) { return; }
        // Only mirrors the view's selected flag into the node; description and class come from the
        // default delegate behaviour.
        ViewCompat.setAccessibilityDelegate(checkBox, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setSelected(host.isSelected());
            }
        });
    }

    /**
     * 设置TabView 的无障碍描述和角色
     */
    public static void setTabDescription(String description, final View tabView) {
        // The tab is always reported as selected, whatever the view's state.
        if (tabView == null) { return; }
        ViewCompat.setAccessibilityDelegate(tabView, new TabDescriptionDelegate(description));
    }

    /**
     * Returns true only when the accessibility manager is enabled and at least one installed
     * spoken-feedback service is also found active.
     */
    public static boolean isScreenReaderActive(ProductListActivity activity) throws RuntimeException {
        AccessibilityManager am = (AccessibilityManager) ((Context) activity).getSystemService(Context.ACCESSIBILITY_SERVICE);

        final boolean isAccessibilityEnabled = am.isEnabled();

        Intent screenReaderIntent = new Intent("android.accessibilityservice.AccessibilityService");
        screenReaderIntent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        PackageManager packageManager = ((Context) activity).getPackageManager();
        List<ResolveInfo> screenReaders = packageManager.queryIntentServices(screenReaderIntent, 0);

        boolean isScreenReaderRunning = false;

        if (screenReaders != null && screenReaders.size() > 0) {
            // From API 26 the secure setting is used; older versions fall back to checking running
            // services by package.
            if (Build.VERSION.SDK_INT >= 26) {
                // android version is 8.0 or above
                for (ResolveInfo serviceInfo : screenReaders) {
                    // Builds "package/serviceName", the form used inside the enabled-services
                    // setting, for comparison with each entry.
                    String id = serviceInfo.serviceInfo.packageName + "/" + serviceInfo.serviceInfo.name;
                    boolean isEnabled = false;
                    // The setting is a colon-separated list; for "a.b/a.b.S:c.d/c.d.T" and id
                    // "c.d/c.d.T", the second entry matches case-insensitively and isEnabled
                    // becomes true.
                    final TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
                    String settingValue = Settings.Secure.getString(
                            ((Context) activity).getApplicationContext().getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    if (settingValue != null) {
                        colonSplitter.setString(settingValue);
                        while (colonSplitter.hasNext()) {
                            String componentNameString = colonSplitter.next();
                            if (componentNameString.equalsIgnoreCase(id)) {
                                isEnabled = true;
                                break;
                            }
                        }
                    }
                    // OR-accumulates, so one enabled reader among several is enough.
                    isScreenReaderRunning |= isEnabled;
                }
            } else {
                // Below API 26, a reader counts as running if any running service shares its
                // package name, without matching the service class.
                ActivityManager activityManager = (ActivityManager) ((Context) activity).getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                List<String> RunningServiceNames = new ArrayList<>();

                for (ActivityManager.RunningServiceInfo rsi : runningServices) {
                    RunningServiceNames.add(rsi.service.getPackageName());
                }

                for (ResolveInfo info : screenReaders) {
                    if (RunningServiceNames.contains(info.serviceInfo.packageName)) {
                        isScreenReaderRunning = true;
                    }
                }
            }
        }

        // Enabled alone is not enough, since other non-spoken services also turn the manager on.
        boolean isAccessibilityTalkBackEnabled = isAccessibilityEnabled && isScreenReaderRunning;

        return isAccessibilityTalkBackEnabled;
    }

    public static void requestAccessibilityFocus(View view) {
        if (view == null) { return; }
        // The hover-enter event is posted to run 150 ms later instead of being sent at once.
        view.postDelayed(new Runnable() {
            @Override public void run() {
                if (view != null) {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            }
        }, 150);
    }

    /**
     * 请求无障碍焦点，并在请求后执行回调
     */
    public static void requestAccessibilityFocusThen(View view, RequestFinishCallback callback) {
        if (view == null) { return; }
        view.postDelayed(new Runnable() {
            @Override public void run() {
                if (view != null) {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                // The callback runs after the event is sent, on the same posted run, so follow-up
                // work happens after the focus request.
                callback.onRequestFinish();
            }
        }, 150);
    }

    /**
     * Sets the description directly with no delegate, so it persists until changed and a null view
     * is ignored.
     */
    public static void setDescription(View view, CharSequence description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }
}
