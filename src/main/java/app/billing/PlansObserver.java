package app.billing;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.billing2.UserPlan;

import com.eltelor.presentation.billing.PlansFragment;

/**
 * Kind 0, the one this checkout builds, means owner is a PlansFragment and values are
 * UserPlan. If kind and owner disagree, the casts throw ClassCastException.
 * The non-zero kind of another app version (the comment form's audio) is CommentAudioObserver.
 */
public final class PlansObserver implements Observer {
    public final int kind;
    public final Fragment owner;

    public PlansObserver(final int kind, final Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        final PlansFragment plansFragment = (PlansFragment)this.owner;
        final UserPlan planState = (UserPlan)o;
        // The plan is only stored on the adapter; this line itself requests no redraw.
        plansFragment.plansAdapter.planState = planState;
    }
}
