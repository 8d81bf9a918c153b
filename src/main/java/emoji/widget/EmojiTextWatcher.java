package emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * {@link TextWatcher} that processes emojis in the text entered into an {@link EditText}.
 *
 * @see EmojiTextViewHelper
 */
public final class EmojiTextWatcher implements TextWatcher  {

    /**
     * If {@code true}, the text is processed even when EmojiCompat is not configured.
     */
    public final boolean strict;

    /**
     * Active state of this text watcher
     */
    public boolean active;

    /**
     * Callback that processes the text once EmojiCompat is initialized.
     */
    public ReprocessCallback helper;

    /**
     * {@link android.widget.EditText} that is watched for new text.
     */
    public final EditText textView;

    /**
     * strict is fixed to false here, so text is processed only while EmojiCompat.j is non-null.
     */
    public EmojiTextWatcher(EditText editText) {
        textView = editText;
        strict = false;
        active = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
        final boolean processTextOnEmojiCompatUpdate = !textView.isInEditMode()
                && active && (strict || EmojiCompat.j != null);
        // Edit mode, an inactive watcher and net deletions are skipped. i2 > i3 means more
        // characters were replaced than inserted, such as removing 3 and adding 1. The text is
        // cast to Spannable below, so other types are skipped too.
        if (!processTextOnEmojiCompatUpdate || i2 > i3 || !(sequence instanceof Spannable)) {
            return;
        }

        final int loadState = EmojiCompat.get().getLoadState();
        // state 1: process the new text now; states 0 and 3: process it once initialized
        if (loadState == 0 || loadState == 3) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (helper == null) {
                // The callback is created once per watcher and reused for every later
                // registration.
                helper = new ReprocessCallback(textView);
            }
            emojiCompat.registerInitCallback(helper);
        } else if (loadState == 1) {
            final Spannable spannable = (Spannable) sequence;
            // Only the inserted range is processed. For i3 = 2 inserted at i = 5, that is
            // characters 5 to 7.
            EmojiCompat.get().f(i, i + i3, spannable);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) { }

    /**
     * Callback that processes the existing text of the {@link EditText} once EmojiCompat
     * is initialized.
     */
    public static final class ReprocessCallback extends EmojiCompat.InitCallback {
        /**
         * Weak reference to the {@link android.widget.EditText} whose text is processed.
         */
        public final WeakReference<EditText> textRef;

        public ReprocessCallback(EditText editText) {
            // Held weakly so the pending callback does not keep the EditText alive. A cleared
            // reference reaches reprocessText as null, which is ignored.
            textRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            reprocessText(textRef.get(), 1);
        }
    }

    /**
     * Reprocesses the text already set in the EditText and restores its selection.
     *
     * @param editText editText to process
     * @param loadState load state; only 1 causes processing
     */
    public static void reprocessText(final EditText editText, int loadState) {
        // Any other load state, a null EditText or one that is not attached does nothing.
        boolean loaded = loadState == 1;

        if (loaded && editText != null && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            // Read before processing so the selection can be restored afterwards.
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);

            // A null editable is passed with an end of 0.
            EmojiCompat.get().f(0, editable == null ? 0 :
                    editable.length(), editable);

            // re-apply the selection that was there before processing
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }
}
