package app.widget;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/** Tints the icons that a reaction counter shows beside its text. */
public final class TextViewTint {
    private TextViewTint() {
    }

    public static void setTintList(TextView textView, ColorStateList tint) {
        TextViewCompat.setCompoundDrawableTintList(textView, tint);
    }
}
