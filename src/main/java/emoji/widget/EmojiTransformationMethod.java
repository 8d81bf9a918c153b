/*
 * Wraps another TransformationMethod, which may be null. Focus changes are passed through to it.
 * Text is first transformed by the wrapped method; when EmojiCompat reports load state 1, the
 * result is then passed over its full range to EmojiCompat's f. The wrapped instance is kept in a
 * final field so EmojiTextViewHelper can unwrap it.
 */
package emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * A {@link TransformationMethod} implementation that will replace emojis inside
 * CharSequence.
 */
public final class EmojiTransformationMethod implements TransformationMethod {
    /**
     * wrapped {@link TransformationMethod} instance.
     */
    public final TransformationMethod transformation;

    @Override
    public void onFocusChanged(
            View view, CharSequence charSequence, boolean b, int i, Rect rect) {
        if (transformation != null) {
            transformation.onFocusChanged(view, charSequence, b, i, rect);
        }
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode the raw text is returned, skipping both the wrapped method and EmojiCompat.
        if (view.isInEditMode()) {
            return charSequence;
        }
        CharSequence cs  = charSequence;
        if (transformation != null) {
            cs = transformation.getTransformation(charSequence, view);
        }

        // A null result from the wrapped method is returned as null without calling EmojiCompat.
        if (cs != null) {
            if (EmojiCompat.get().getLoadState() == 1) {
              EmojiCompat emojiCompat = EmojiCompat.get();
              // For any other load state, the wrapped method's output is returned without emoji
              // processing.
              cs = emojiCompat.f(0, cs.length(), cs);
            }
            return cs;
        } else {
            return cs;
        }
    }

    public EmojiTransformationMethod(TransformationMethod transformationMethod) {
        transformation = transformationMethod;
    }
}
