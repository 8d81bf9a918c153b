/*
 * Text watcher with two roles chosen by kind. Kind 0 runs a search in the comment form's current
 * mode with the trimmed text. Any other kind enables the conversation's send button only when the
 * text has non-whitespace content.
 */
package app.comment2;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

public final class TextChangeWatcher implements TextWatcher {

    public final int kind;
    public final Object target;

    public TextChangeWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (kind) {
            case 0:
                CommentFormFragment formFragment = (CommentFormFragment) target;
                String query = text.toString().trim();
                // Every change starts a new SearchTask with execute(), and earlier tasks are not
                // cancelled here.
                formFragment.new SearchTask(formFragment.mode, query).execute();
                break;
            default:
                ConversationActivity activity = (ConversationActivity) target;
                // For example, "  " disables the button and " hi " enables it.
                activity.sendButton.setEnabled(!text.toString().trim().isEmpty());
                break;
        }
    }
}
