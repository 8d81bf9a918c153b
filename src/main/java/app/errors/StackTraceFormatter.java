/*
 * Renders a Throwable to a String by handing ThrowableFormatter a fresh ThrowableEntry with an
 * identity-based set, plus its shared indent and prefix settings.
 */
package app.errors;

import app.errorformat.ThrowableEntry;
import app.errorformat.ThrowableFormatter;
import app.handlers.FormatterHook;

import java.util.Collections;
import java.util.IdentityHashMap;

public final class StackTraceFormatter {
    public static final int MARKER;

    static {
        MARKER = 0;
        // Runs during class initialization, so the hook is installed before format can first run.
        ThrowableFormatter.hook = new FormatterHook();
    }

    public static String format(Throwable throwable) {
        return ThrowableFormatter.render(new ThrowableEntry(throwable, Collections.newSetFromMap(new IdentityHashMap<>())), "", false, false, ThrowableFormatter.indent, ThrowableFormatter.causePrefix, ThrowableFormatter.suppressedPrefix, ThrowableFormatter.framePrefix, ThrowableFormatter.omittedFormat);
    }
}
