/*
 * Re-binds the billing screen's back view each time navigation moves. On the plans destination a
 * click presses back on the activity through BackClickListener kind 0. On any other destination it
 * navigates up one level in the nav host through MultiClickListener kind 0.
 */
package app.billing;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.eltelor.R;
import com.eltelor.presentation.billing.BillingActivity;

public final class PlanChangeListener implements NavController.OnDestinationChangedListener {
    public final BillingActivity billingActivity;

    public PlanChangeListener(BillingActivity activity) {
        this.billingActivity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination navDestination, Bundle arguments) {
        BillingActivity activity = this.billingActivity;
        activity.getClass();
        if (navDestination.getId() == R.id.plans)
            activity.backView.setOnClickListener(new BackClickListener(activity, 0));
        else activity.backView.setOnClickListener(new MultiClickListener(0, activity));
    }
}
