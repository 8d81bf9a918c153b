package app.model2;

import android.widget.TextView;

/** Puts a prefix and a value into a text view, as the feed rows show a handle; see {@link MediaType}. */
public final class TextHelper {
    private TextHelper() {
    }

    public static void setText(StringBuilder prefix, String value, TextView textView) {
        MediaType.appendAndSet(prefix, value, textView);
    }
}
