/*
 * LiveData observer that copies each emitted SubscriptionPlan into the PlansFragment adapter's
 * selectedPlan field.
 */
package app.billing;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.billing.PlansFragment;

import app.billing2.SubscriptionPlan;

public final class PlanChangedObserver implements Observer {
    public final PlansFragment fragment;

    public PlanChangedObserver(PlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PlansFragment fragment = this.fragment;
        // Only the field is set, and no adapter notify call is made here.
        fragment.plansAdapter.selectedPlan = (SubscriptionPlan) obj;
    }
}
