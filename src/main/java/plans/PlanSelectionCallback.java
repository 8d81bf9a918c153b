/*
 * Feature-row action for one plan card: it keeps the card holder, the shared-element extras and
 * the plan from bind time. When onAction fires, it casts the card adapter's listener to
 * PlanCallbacks and asks it to open that plan. A null listener makes the action do nothing.
 */
package plans;

import androidx.navigation.fragment.FragmentNavigator;

import app.billing2.SubscriptionPlan;

import app.billing.PlanCallbacks;

public final class PlanSelectionCallback implements PlanFeatureListAdapter.PlanFeatureActionCallback {
    public final FragmentNavigator.Extras sharedElements;
    public final SubscriptionPlan plan;
    public final PlanCardAdapter.PlanCardHolder cardHolder;

    public PlanSelectionCallback(final PlanCardAdapter.PlanCardHolder cardHolder, final FragmentNavigator.Extras sharedElements, final SubscriptionPlan plan) {
        this.cardHolder = cardHolder;
        this.sharedElements = sharedElements;
        this.plan = plan;
    }

    @Override
    public final void onAction() {
        final PlanCardAdapter.PlanCardHolder cardHolder = this.cardHolder;
        final FragmentNavigator.Extras sharedElements = this.sharedElements;
        final SubscriptionPlan plan = this.plan;
        final PlanCardAdapter adapter = cardHolder.adapter;
        if (adapter.listener != null) {
            ((PlanCallbacks)adapter.listener).navigateToPlan(sharedElements, plan);
        }
    }
}
