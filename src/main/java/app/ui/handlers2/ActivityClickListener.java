/*
 * Click handler shared by two screens and chosen by kind: 0 starts SignUpActivity from the inbox
 * screen, and any other value runs a SourceTask on a ProfileSourceActivity with that activity's
 * source.
 */
package app.ui.handlers2;

import android.view.View;

import app.listeners.DelayedActionRunnable;
import app.navigation.Navigator;
import app.ui.BaseActivity;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.signup.SignUpActivity;

/**
 * View.OnClickListener that dispatches on {@code kind} to the owning activity.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity owner;   // InboxActivity for kind=0, ProfileSourceActivity otherwise
    public final int kind;

    public ActivityClickListener(BaseActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The owner's runtime type must match kind; a mismatch throws ClassCastException on click,
        // not at construction.
        switch (kind) {
            case 0: {
                InboxActivity a = (InboxActivity) owner;
                Navigator.startActivitySafe(a, SignUpActivity.class);
                return;
            }

            default: {
                ProfileSourceActivity a = (ProfileSourceActivity) owner;
                // SourceTask is an inner class, so it is created on the activity instance; it
                // receives a DelayedActionRunnable with code 2.
                a.new SourceTask(new DelayedActionRunnable(2, a), a.source).execute();
                return;
            }
        }
    }
}
