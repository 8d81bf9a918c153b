/*
 * Reacts to each text change in one of two ways chosen by mode, casting host to the activity that
 * mode expects.
 */
package app.ui.inbox;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.signup.RegisterActivity;

import app.ui.BaseActivity;

public final class ConfigurableTextWatcher implements TextWatcher {


    public final BaseActivity host;
    public final int mode;

    public ConfigurableTextWatcher(BaseActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Mode 0 needs host to be a ConversationActivity; any other value needs a
        // RegisterActivity, otherwise the cast throws ClassCastException.
        switch (mode) {
            case 0 -> {
                ConversationActivity a = (ConversationActivity) host;
                String text = s.toString().trim();
                // Every change starts a fresh LoadMessagesTask with the trimmed text and the
                // activity's current mediaType.
                a.new LoadMessagesTask(a.mediaType, text).execute();
            }
            default -> {
                RegisterActivity a = (RegisterActivity) host;
                // Only non-blank input clears the error; emptying the field leaves any shown error
                // in place.
                if (!s.toString().trim().isEmpty())
                    a.userNameLayout.setError(null);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
