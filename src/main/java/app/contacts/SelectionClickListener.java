package app.contacts;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.contacts.ContactsActivity;

import app.share.ShareHelper;

/**
 * kind 0 expects a ContactsActivity target and shares from it. Any other kind does nothing.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SelectionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ShareHelper.share((ContactsActivity) target);
                break;
            default:
                break;
        }

    }
}
