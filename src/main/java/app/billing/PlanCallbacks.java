/*
 * Handles a plan card being picked on the plans list by navigating to that plan's page, passing
 * the plan id in a bundle and the given navigator extras along for the transition.
 */
package app.billing;

import android.os.Bundle;

import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import app.billing2.SubscriptionPlan;
import plans.PlanCardAdapter;

import com.eltelor.R;
import com.eltelor.presentation.billing.PlansFragment;

/**
 * Opens the page of the plan chosen on the plans list; target is the PlansFragment.
 */
public final class PlanCallbacks implements PlanCardAdapter.PlanSelectionListener {
    public final Object target;

    public PlanCallbacks(final Object target) {
        this.target = target;
    }

    public final void navigateToPlan(final FragmentNavigator.Extras extras, final SubscriptionPlan billingPlan) {
        final PlansFragment plansFragment = (PlansFragment)this.target;
        final int defaultState = PlansFragment.DEFAULT_STATE;
        final Bundle bundle = new Bundle();
        // The destination reads the plan id under this key; billingPlan must be non-null or this
        // line throws.
        bundle.putString("com.example.hmo.bns.KEY_BILLING_PLAN", billingPlan.id);
        NavHostFragment.findNavController(plansFragment).navigate(R.id.action_plans_to_plan, bundle, null, extras);
    }
}
