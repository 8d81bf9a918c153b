package app.billing;

import androidx.lifecycle.u_2;

import com.eltelor.presentation.billing.BillingActivity;

import app.billing2.SubscriptionPlan;
import app.billing2.UserPlan;
import app.billing2.PlanCatalog;
import app.utils.ViewUtils;
import ads.context.n22;

/**
 * Shows loading while the plan state is 1. Otherwise it selects the first catalog plan.
 */
public final class PlanDataObserver implements u_2 {
    public final BillingActivity activity;

    public PlanDataObserver(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object object) {
        BillingActivity activity = this.activity;
        UserPlan userPlan = (UserPlan)object;
        activity.getClass();
        qm.a_2.a("getCurrentPlanData " + n22.d(userPlan.planState));
        if (userPlan.planState == 1) {
            ViewUtils.hideViewsGone(activity.contentView);
            ViewUtils.showViews(activity.loadingView);
        } else {
            // createPlans must return at least one plan, or get(0) throws.
            SubscriptionPlan plan = (SubscriptionPlan) PlanCatalog.createPlans(activity).get(0);
            activity.planViewModel.setPlan(plan);
        }
    }
}
