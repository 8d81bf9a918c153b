/*
 * Reacts to the user's current plan data. A planState of 1 hides the plans view and shows the
 * processing view. Any other state builds the plan catalog and selects its first plan through the
 * view model's setPlan.
 */
package app.billing;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.billing.BillingActivity;

import app.billing2.SubscriptionPlan;
import app.billing2.UserPlan;
import app.billing2.PlanCatalog;
import app.utils.ViewUtils;
import logging.Logger2;

public final class PlanDataObserver implements Observer<Object> {
    public final BillingActivity activity;

    public PlanDataObserver(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        BillingActivity activity = this.activity;
        UserPlan userPlan = (UserPlan)object;
        activity.getClass();
        Logger2.log("getCurrentPlanData " + userPlan.planState);
        if (userPlan.planState == 1) {
            ViewUtils.hideViewsGone(activity.plansView);
            ViewUtils.showViews(activity.processingView);
        } else {
            // An empty catalog makes get(0) throw IndexOutOfBoundsException.
            SubscriptionPlan plan = (SubscriptionPlan) PlanCatalog.createPlans(activity).get(0);
            activity.viewModel.setPlan(plan);
        }
    }
}
