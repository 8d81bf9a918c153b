/*
 * Handles a tap on a plan card's feature list: it casts the owning adapter's listener to
 * PlanCallbacks and asks it to open the bound plan with the card's shared-element extras. It does
 * nothing when that listener is null. It acts the same as the whole-card listener, so a tap on the
 * list or on the card opens the same plan.
 */
package plans;

import android.view.View;

import androidx.navigation.fragment.FragmentNavigator;

import app.billing2.SubscriptionPlan;

import app.billing.PlanCallbacks;

public final class PlanDetailsClickListener implements View.OnClickListener {
    public final PlanCardAdapter.PlanCardHolder cardHolder;
    public final FragmentNavigator.Extras sharedElements;
    public final SubscriptionPlan plan;

    public PlanDetailsClickListener(final PlanCardAdapter.PlanCardHolder cardHolder, final FragmentNavigator.Extras sharedElements, final SubscriptionPlan plan) {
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
