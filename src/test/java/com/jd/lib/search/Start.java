package com.jd.lib.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's Start: runs one screen of the module in Robolectric, the Android host here, as the host app's
 * deep links would open it, prints the texts it shows and saves a PNG of its window under target/.
 * -Dscreen=NAME (a screen of the manifest, by simple name; SearchActivity by default),
 * -Dextras="key=value,key=value" (the Intent's extras, as strings),
 * -Dtap=ID (optional: taps the middle of the first shown view with that id name first, so the texts and PNG are the
 * window after the tap, and prints what it started).
 * The PNG needs Robolectric's NATIVE graphics, whose library ships for some machines only (Runner); elsewhere the
 * screen runs in the default graphics mode and only its texts and what a tap starts are printed.
 */
@RunWith(Start.Runner.class)
public class Start {

    /**
     * Chooses the graphics mode before Robolectric starts: NATIVE where the Android runtime library that Robolectric
     * loads for SDK 35 (android-all's libandroid_runtime, under native/OS/ARCH/) is there for this machine, else the
     * default mode. An explicit -Drobolectric.graphicsMode (e.g. LEGACY) is kept.
     */
    public static final class Runner extends RobolectricTestRunner {
        static {
            String os = System.getProperty("os.name", "").toLowerCase(java.util.Locale.ROOT);
            String arch = System.getProperty("os.arch", "").toLowerCase(java.util.Locale.ROOT);
            String library = "native/" + (os.startsWith("mac") ? "mac" : os.startsWith("windows") ? "windows" : "linux")
                    + "/" + (arch.equals("amd64") ? "x86_64" : arch.equals("arm64") ? "aarch64" : arch)
                    + "/" + System.mapLibraryName(os.startsWith("windows") ? "libandroid_runtime" : "android_runtime");
            if (System.getProperty("robolectric.graphicsMode") == null && Runner.class.getClassLoader().getResource(library) != null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "SearchActivity");
        String extras = System.getProperty("extras", "");
        Class<? extends Activity> cls = findScreen(screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            tap(activity, root, tap);
        }
        System.out.println("== " + cls.getName() + " shows:");
        printTexts(root);
        GraphicsMode.Mode graphics = ConfigurationRegistry.get(GraphicsMode.Mode.class);
        if (graphics == GraphicsMode.Mode.NATIVE) {
            int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target", "start-" + cls.getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== window saved to " + png.getAbsolutePath());
        } else {
            System.out.println("== no PNG: the screen ran in Robolectric's " + graphics + " graphics mode (NATIVE has no library"
                    + " here for " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + ", or another mode was asked for)");
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("== started: " + next + " extras " + next.getExtras());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> findScreen(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] screens = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : screens) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return (Class<? extends Activity>) Class.forName(info.name);
            }
        }
        throw new IllegalArgumentException("no screen " + name + " in the manifest");
    }

    /** -Dtap=ID: a finger tap (down, up) at the middle of the first shown view with that id name, sent through the window. */
    private static void tap(Activity activity, View root, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View target = id != 0 ? firstShown(root, id) : null;
        if (target == null) {
            System.out.println("== tap: no shown view " + idName);
            return;
        }
        ScreenViews.tap(activity, target);
        // a second of the window running: lists act on a tap after the tap timeout, a drawer slides as it draws
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            root.draw(frame);
        }
        System.out.println("== tapped " + idName + (activity.isFinishing() ? "; the screen finishes" : ""));
    }

    private static View firstShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstShown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  (hint) " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
