package app.billing;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.t_2;

import java.util.List;

import app.billing2.SubscriptionPlan;
import app.billing2.UserPlan;

public final class PlanViewModel extends k0_2 {
    public final t_2<List<SubscriptionPlan>> plans = new t_2();
    /**
     * The period starts as MONTHLY, so getPeriod has a value before any selection.
     */
    public final t_2<SubscriptionPlan.PeriodType> period = new t_2(SubscriptionPlan.PeriodType.MONTHLY);
    public final t_2<SubscriptionPlan> selectedPlan = new t_2();
    public final t_2<UserPlan> planData = new t_2();
    public final t_2<Boolean> trialState = new t_2();

    /**
     * Casts the held value directly; no other period is substituted.
     */
    public final SubscriptionPlan.PeriodType getPeriod() {
        return (SubscriptionPlan.PeriodType)period.d();
    }

    public final void setPlan(SubscriptionPlan plan) {
        selectedPlan.j(plan);
    }
}
