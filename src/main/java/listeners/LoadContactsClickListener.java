package listeners;

import android.view.View;

import com.eltelor.presentation.contacts.ContactsActivity;

/**
 * The load-contacts button of the contacts screen (kind 1, a ContactsActivity target): starts the
 * Google sign-in whose result ContactsActivity.onActivityResult turns into the contacts lookup.
 */
public final class LoadContactsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LoadContactsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((ContactsActivity) target).startGoogleSignIn();
    }
}
