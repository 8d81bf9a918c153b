/*
 * Implements three callback interfaces without any fields, so the three static instances behave
 * alike, and adds static helpers: a precondition check and two log wrappers that write under one
 * fixed tag.
 */
package app.util;

import android.util.Log;

import fc.i0_2;

import app.core.q1_2;
import app.core.s1;

import java.util.List;

import ads.context.dp0;
import ads.context.ru;
import ads.context.x00;
import ads.context.xp0;

import org.json.JSONObject;

import zd.na_2;

public final class AppLog
        implements q1_2, dp0, ru {
    @Override
    public final Object b(JSONObject json) {
        return new x00(json);
    }

    @Override
    public final Object a_6() {
        // Reading s1.a makes sure its class is initialised before the lookup.
        List list = s1.a;
        return na_2.z.a().u();
    }

    @Override
    public final void g_5(Object value) {
        ((xp0) value).c();
    }


    public static void checkArgument(boolean expression, String format, Object... args) {
        if (!expression) {
            // The message is formatted only when the check fails, so passing checks cost no
            // formatting.
            throw new IllegalArgumentException(i0_2.e(format, args));
        }
    }

    public static void logDebug(String message) {
        // Level 2 is Log.VERBOSE and 5 below is Log.WARN; each message is written only when that
        // level is enabled for the tag.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String message) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    public static final AppLog DEFAULT = new AppLog();
    public static final AppLog SHARED = new AppLog();
    public static final AppLog FALLBACK = new AppLog();


}
