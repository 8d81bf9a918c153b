/*
 * On each emitted billing period, calls queryProductDetails on the plan fragment. The fragment's
 * method is called directly, and the emitted period is not handed to it.
 */
package app.billing;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.billing.PlanFragment;

import app.billing2.SubscriptionPlan;

public final class PlanPeriodObserver implements Observer<SubscriptionPlan.PeriodType> {
    public final PlanFragment fragment;

    public PlanPeriodObserver(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(SubscriptionPlan.PeriodType object) {
        PlanFragment planFragment = this.fragment;
        SubscriptionPlan.PeriodType periodType = (SubscriptionPlan.PeriodType)object;
        planFragment.queryProductDetails();
    }
}
