/*
 * Writes to logcat under the tag "eltelor", choosing the priority per method and formatting only
 * when arguments are given.
 */
package qm;

import android.util.Log;

/** The app's debug log: format-style messages and throwables, written to logcat. */
public class a_2 {
    static final String TAG = "eltelor";

    protected a_2() {
    }

    public static void a(String message, Object... args) {
        // With no arguments the message is logged unchanged, so a literal '%' is kept. With
        // arguments, a mismatched format throws from String.format.
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public static void b(Object value) {
        if (value instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) value).getMessage()), (Throwable) value);
        } else {
            Log.d(TAG, String.valueOf(value));
        }
    }

    public static void c(Throwable error) {
        Log.w(TAG, error);
    }

    public static void d(String message, Object... args) {
        Log.e(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
