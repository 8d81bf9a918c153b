package listeners;

import android.view.View;

import com.eltelor.presentation.contacts.ContactsActivity;

/**
 * The try-sync button of the contacts screen's empty state (kind 1, a ContactsActivity target;
 * shown only to users with keys): signs in to Google again, so the contacts are read and matched
 * anew through ContactsActivity.onActivityResult.
 */
public final class TrySyncClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TrySyncClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((ContactsActivity) target).startGoogleSignIn();
    }
}
