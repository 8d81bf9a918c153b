/*
 * Each time a plan value arrives, swaps the billing screen from its processing view back to the
 * plans view, reversing what PlanDataObserver shows for planState 1.
 */
package app.billing;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.billing.BillingActivity;

import app.billing2.SubscriptionPlan;
import app.utils.ViewUtils;

public final class PlanObserver implements Observer<Object> {
    public final BillingActivity activity;

    public PlanObserver(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        BillingActivity activity = this.activity;
        SubscriptionPlan plan = (SubscriptionPlan)object;
        ViewUtils.hideViewsGone(activity.processingView);
        ViewUtils.showViews(activity.plansView);
    }
}
