package app.billing;

import android.view.View;

import com.eltelor.presentation.billing.BillingActivity;

/**
 * The kind selects the target's type. A wrong pairing throws ClassCastException on click.
 * Kind 0 takes a BillingActivity; kinds 1, 2 and the default of other app versions stand beside
 * it as CommentPhotoClearClickListener, ChatPickersCloseClickListener and ProfileSaveClickListener.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((BillingActivity)target).navHostFragment.getNavController().navigateUp();
                return;
        }
    }


}
