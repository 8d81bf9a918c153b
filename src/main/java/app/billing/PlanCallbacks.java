package app.billing;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import app.billing2.SubscriptionPlan;
import plans.PlanCardAdapter;
import app.callbacks.ValueListener;
import app.events.ListenerList;
import app.functions.EventConsumer;

import com.eltelor.R;
import com.eltelor.presentation.billing.PlansFragment;
import com.google.firebase.perf.config.RemoteConfigManager;

/**
 * Implements three callbacks, and target's type depends on which one is used: a PlansFragment for
 * plan selection, an Exception for accept, and a RemoteConfigManager for onValue.
 */
public final class PlanCallbacks implements PlanCardAdapter.PlanSelectionListener, EventConsumer, ValueListener {
    public final Object target;

    public PlanCallbacks(final Object target) {
        this.target = target;
    }

    @Override
    public final void onPlanSelected(final androidx.navigation.fragment.a_2.c_2 extras, final SubscriptionPlan billingPlan) {
        final PlansFragment plansFragment = (PlansFragment)this.target;
        final int defaultState = PlansFragment.DEFAULT_STATE;
        final Bundle bundle = new Bundle();
        // The plan travels by id only, under this key string.
        bundle.putString("com.example.hmo.bns.KEY_BILLING_PLAN", billingPlan.id);
        NavHostFragment.findNavController(plansFragment).k(R.id.action_plans_to_plan, bundle, extras);
    }

    /**
     * Hands the stored exception to the listener passed in.
     */
    @Override
    public final void accept(final Object o) {
        ((ListenerList.Listener)o).onFailure((Exception)this.target);
    }

    @Override
    public final void onValue(final Object o) {
        RemoteConfigManager.a((RemoteConfigManager)this.target, (Boolean)o);
    }
}
