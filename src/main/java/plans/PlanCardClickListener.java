/*
 * Handles a tap on a whole plan card: it reaches the owning adapter through the card holder and,
 * if that adapter has a listener, casts it to PlanCallbacks and asks it to open the bound plan
 * with the shared-element extras. The plan and extras are fixed when the card binds, and each bind
 * sets a new listener.
 */
package plans;

import android.view.View;

import androidx.navigation.fragment.FragmentNavigator;

import app.billing2.SubscriptionPlan;

import app.billing.PlanCallbacks;

public final class PlanCardClickListener implements View.OnClickListener {
    public final FragmentNavigator.Extras sharedElements;
    public final SubscriptionPlan plan;
    public final PlanCardAdapter.PlanCardHolder cardHolder;

    public PlanCardClickListener(final PlanCardAdapter.PlanCardHolder cardHolder, final FragmentNavigator.Extras sharedElements, final SubscriptionPlan plan) {
        this.cardHolder = cardHolder;
        this.sharedElements = sharedElements;
        this.plan = plan;
    }

    @Override
    public final void onClick(final View view) {
        final PlanCardAdapter.PlanCardHolder cardHolder = this.cardHolder;
        final FragmentNavigator.Extras sharedElements = this.sharedElements;
        final SubscriptionPlan plan = this.plan;
        final PlanCardAdapter adapter = cardHolder.adapter;
        if (adapter.listener != null) {
            ((PlanCallbacks)adapter.listener).navigateToPlan(sharedElements, plan);
        }
    }
}
