/*
 * Static Android UI helpers: app font scaling, snackbars and toasts, status bar styling, keyboard
 * hiding, night mode, screenshots as base64, running service and top task checks, clipboard copy,
 * and posting work to the main thread. Each method stands alone and keeps no state. Many are thin
 * aliases: the runOnMainThread group all post through runOnUiThread, the toast, drawable and
 * service checks have wrappers under other names, and getScreenSize returns the screenshot string.
 */
package app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.model2.TextSizes;
import app.util2.ImageUtils;
import app.util2.ThemeUtils;
import app.settings.AppPreferences;
import com.eltelor.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import logging.Logger2;
import status.ResultCodes;

public final class AppUtils {

    public static void applyFontScale(Activity activity, Configuration configuration) {

        // The system font_scale setting, or 1 when it is missing.
        float fontScale = android.provider.Settings.System.getFloat(activity.getContentResolver(), "font_scale", 1);
        // The app text size factor multiplies the system scale: with a system scale of 1.15 and a
        // factor of 1.2, fontScale becomes 1.38.
        configuration.fontScale = TextSizes.getScaleFactor(AppPreferences.getInstance(activity).getTextSize()) * fontScale;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Refills the activity's metrics from the default display before scaledDensity is changed.
        wm.getDefaultDisplay().getMetrics(metrics);

        // scaledDensity must follow fontScale for sp sizes to change: density 2.0 with fontScale
        // 1.38 gives 2.76.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        activity.getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    public static void showSnackbar(View parent, String message) {

        Snackbar snackbar =  Snackbar.make(parent, message, Snackbar.LENGTH_LONG);

        int backgroundColor = ThemeUtils.getThemeColor(parent.getContext(), R.attr.colorPrimaryVariant);

        // apply theme color for a snackbar
        snackbar.setBackgroundTint(backgroundColor);

        // A color int of 0 is fully transparent, so the action text is not visible.
        snackbar.setActionTextColor(ColorStateList.valueOf(0));

        // Anchoring to parent places the snackbar above that view instead of at the bottom edge.
        snackbar.setAnchorView(parent);

        snackbar.show();
    }

    public static void setStatusBarColor(Activity activity, int color) {

        Window window = activity.getWindow();

        // Android 11 and up set the light status bar appearance through the insets controller; 8.0
        // to 10 also make the navigation bar light; older versions set only the status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // Use dark icons for the status bar.
            window.getInsetsController().setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            );

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // setSystemUiVisibility replaces the whole flag set, so any other visibility flags on
            // the decor view are cleared.
            window.getDecorView().setSystemUiVisibility(
                    // Use dark icons for the status and navigation bars.
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            );

        } else {

            // Use dark icons for the status bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }

        // Draw the background behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Make the status bar non-translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The color shows only with system bar backgrounds drawn and translucency cleared, which
        // is why both flag calls come first.
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColorCompat(Activity activity, int statusBarColor) {

        Window window = activity.getWindow();

        // Unlike setStatusBarColor, versions 8.0 to 10 get no icon change here; only Android 11
        // and up and versions below 8.0 are touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            window.getInsetsController().setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            );

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            window.getDecorView().setSystemUiVisibility(
                    // use dark icons for the status bar
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }

        // draw the background behind the status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // make the status bar non-translucent
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Same flag order as above, needed for the color to show.
        window.setStatusBarColor(statusBarColor);
    }

    public static void hideKeyboard(@NonNull Activity activity) {

        View view = activity.getCurrentFocus();

        // With no focused view, the keyboard is left as it is.
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFrom(FragmentActivity c, EditText e) {

        InputMethodManager imm;

        imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the given field's window token, so it needs no focused view.
        imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
    }

    public static boolean isTablet(Context context) {

        // is_tablet is a boolean resource, so its value comes from the resource qualifiers that
        // match the device.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static void applyNightMode(Context context) {

        int theme = ResultCodes.ordinal(AppPreferences.getInstance(context).getTheme());

        // 0 forces dark, 1 forces light, and 2 and 3 follow the system; any other value keeps the
        // current night mode.
        switch (theme) {

            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            case 2:
            case 3:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    public static void showLongToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String captureScreenshot(FragmentActivity activity) {

        try {

            // создать битмап экрана
            View v = activity.getWindow().getDecorView().getRootView();
            v.setDrawingCacheEnabled(true);

            // захватить скриншот
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            // The cache bitmap is copied before the cache is turned off, so the copy outlives it.
            v.setDrawingCacheEnabled(false);

            // изменить размер
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 640, 1136, true);
            // The copy is scaled to a fixed 640 by 1136, stretching screens of other aspect
            // ratios, and then encoded as base64.
            return ImageUtils.encodeToBase64(resizedBitmap);

        } catch (Exception e) {

            Logger2.logWarning(e);
            e.printStackTrace();
        }

        // Any failure, including a null drawing cache that makes createBitmap throw, returns an
        // empty string.
        return "";
    }

    public static void runSafely(Runnable runnable) {

        try {

            // Runs on the calling thread; only Exception is caught and logged, so Errors still
            // propagate.
            runnable.run();

        } catch (Exception e) {

            Logger2.logWarning(e);
        }
    }

    /**
     * The floating video window runs as this service; while it runs, the lists don't autoplay.
     */
    public static final String VIDEO_SERVICE = "com.eltelor.presentation.video.VideoFloatingWindowService";

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry; on recent Android versions this list holds only
        // the app's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // Matching is on the exact fully qualified class name.
                if (className.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isVideoServiceRunning(Context context) {
        return isServiceRunning(context, VIDEO_SERVICE);
    }

    public static boolean isFloatingWindowActive(Context context) {
        return isVideoServiceRunning(context);
    }

    public static boolean shouldSkipAutoPlay(Context context) {
        return isVideoServiceRunning(context);
    }

    /**
     * True when the given activity is the top of this app's current task.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static boolean isTopActivity(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only the first task is read; recent Android versions return only the app's own tasks
        // here.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // False when there is no task or no top activity.
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    public static int checkPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void hideKeyboardFor(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String captureScreenshotBase64(Context context) {
        // Any context that is not a FragmentActivity, such as an application context, gives an
        // empty string.
        return context instanceof FragmentActivity ? captureScreenshot((FragmentActivity) context) : "";
    }

    /**
     * Posts the task to the main thread's queue.
     */
    public static void runOnUiThread(Runnable runnable) {
        // post always queues, so even on the main thread the runnable runs later, never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * This method and the six below all post through runOnUiThread.
     */
    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void postToMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void execute(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void dispatch(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void l(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void post(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * ResourceCompat and Drawables are identical wrappers over ContextCompat.getDrawable that
     * cannot be instantiated.
     */
    public static final class ResourceCompat {
        private ResourceCompat() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static void showMessage(Context context, String message) {
        showLongToast(context, message);
    }

    public static void showToast(Context context, String message) {
        showShortToast(context, message);
    }

    public static String getScreenSize(Context context) {
        // Returns the base64 screenshot from captureScreenshotBase64, or an empty string.
        return captureScreenshotBase64(context);
    }
}
