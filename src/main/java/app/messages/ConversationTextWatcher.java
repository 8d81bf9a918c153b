/*
 * Starts a new search in ConversationActivity on every text change, using the trimmed text and the
 * activity's current search mode.
 */
package app.messages;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

public final class ConversationTextWatcher implements TextWatcher {
    public final ConversationActivity activity;

    public ConversationTextWatcher(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        final ConversationActivity activity2 = activity;
        String queryText = s.toString().trim();
        // Each keystroke executes its own SearchTask, so typing a word quickly queues several
        // tasks.
        activity2.new SearchTask(activity2.searchMode, queryText).execute(new Void[0]);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
