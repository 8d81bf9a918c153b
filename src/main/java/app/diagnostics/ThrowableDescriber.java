/*
 * Builds a text description of a throwable by passing it to DescriptionFormatter with every
 * default setting. Loading the class first installs an AppHelper as the formatter's hook, so the
 * hook is set before any describe call.
 */
package app.diagnostics;

import app.deeplink.AppHelper;

import java.util.Collections;
import java.util.IdentityHashMap;

import u2.DescriptionFormatter;
import u2.ThrowableEntry;

public final class ThrowableDescriber {
    public static final int defaultFlags = 0;

    static {
        DescriptionFormatter.hook = new AppHelper();
    }

    public static String describe(Throwable th) {
        return DescriptionFormatter.format(new ThrowableEntry(th, Collections.newSetFromMap(new IdentityHashMap<>())), "", false, false,
                DescriptionFormatter.defaultStyle, DescriptionFormatter.defaultIndent, DescriptionFormatter.defaultSeparator,
                DescriptionFormatter.defaultLineBreak, DescriptionFormatter.defaultLimit);
    }
}
