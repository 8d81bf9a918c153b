/*
 * Enables the conversation's send button only while the input holds non-whitespace text,
 * re-checked on every change.
 */
package app.ui.inbox;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

public final class SendButtonWatcher implements TextWatcher {

    public final ConversationActivity activity;

    public SendButtonWatcher(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do before the text changes
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes input of only spaces, such as "   ", count as empty, so the button stays
        // disabled until a visible character is typed.
        String text = s.toString().trim();
        activity.sendButton.setEnabled(!text.isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // no post-processing necessary here
    }
}
