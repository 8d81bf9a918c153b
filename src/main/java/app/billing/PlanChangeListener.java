package app.billing;

import com.eltelor.R;
import com.eltelor.presentation.billing.BillingActivity;

/**
 * Swaps the plan button's action on each destination change; setOnClickListener replaces the
 * previous one.
 */
public final class PlanChangeListener implements r1.i_2.b_2 {
    public final BillingActivity billingActivity;

    public PlanChangeListener(BillingActivity activity) {
        this.billingActivity = activity;
    }

    @Override
    public final void a(r1.x_2 navDestination) {
        BillingActivity activity = this.billingActivity;
        activity.getClass();
        // On the plans destination the button goes back. Anywhere else it uses MultiClickListener
        // kind 0.
        if (navDestination.F == R.id.plans)
            activity.planButton.setOnClickListener(new BackClickListener(activity, 0));
        else activity.planButton.setOnClickListener(new MultiClickListener(0, activity));
    }
}
