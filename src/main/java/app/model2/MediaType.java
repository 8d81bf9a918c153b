package app.model2;

import android.widget.TextView;

/**
 * Puts a prefix and a value into a text view, as the user rows show a handle ("@" + user name).
 * The five names are the ones the rows and the activity log's side menu call.
 */
public final class MediaType {
    private MediaType() {
    }

    public static void appendAndSet(StringBuilder prefix, String value, TextView textView) {
        prefix.append(value);
        textView.setText(prefix.toString());
    }

    public static void appendText(StringBuilder prefix, String value, TextView textView) {
        appendAndSet(prefix, value, textView);
    }

    public static void setUsernameText(StringBuilder prefix, String value, TextView textView) {
        appendAndSet(prefix, value, textView);
    }

    public static void setPrefixedText(StringBuilder prefix, String value, TextView textView) {
        appendAndSet(prefix, value, textView);
    }

    public static void applyMention(StringBuilder prefix, String value, TextView textView) {
        appendAndSet(prefix, value, textView);
    }
}
