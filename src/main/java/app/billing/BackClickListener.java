/*
 * Sends a back press to the owning activity. Kind 0 casts the owner to BillingActivity and every
 * other kind casts it to ProfileEditActivity, so an owner of the other class throws
 * ClassCastException on click.
 */
package app.billing;

import android.view.View;

import app.ui.BaseActivity;
import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;

public final class BackClickListener implements View.OnClickListener {
    public final int kind;

    public final BaseActivity owner;

    public BackClickListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.owner = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((BillingActivity)owner).onBackPressed();
                return;
            default:
                ((ProfileEditActivity)owner).onBackPressed();
        }
    }
}
