package app.tint;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/** Tints the icons that a reaction counter shows beside its text. */
public final class TintUtils {
    private TintUtils() {
    }

    public static void setDrawableTint(TextView textView, ColorStateList tint) {
        TextViewCompat.setCompoundDrawableTintList(textView, tint);
    }
}
