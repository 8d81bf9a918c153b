/*
 * LiveData observer that pushes each emitted billing period into the PlansFragment card adapter
 * and redraws the cards.
 */
package app.billing;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.billing.PlansFragment;

import app.billing2.SubscriptionPlan;
import plans.PlanCardAdapter;

public final class PlanSelectedObserver implements Observer {
    public final PlansFragment fragment;

    public PlanSelectedObserver(PlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PlansFragment fragment = this.fragment;
        SubscriptionPlan.PeriodType periodType = (SubscriptionPlan.PeriodType) obj;
        PlanCardAdapter planCardAdapter = fragment.plansAdapter;
        planCardAdapter.billingPeriod = periodType;
        // Rebinds positions 0, 1 and 2 only. Any card past the third keeps showing the old period
        // until it is rebound some other way.
        planCardAdapter.notifyItemRangeChanged(0, 3);
    }
}
