/*
 * Holds the billing screen's observable state as LiveData: the plan list, the chosen period, the
 * selected plan, the user's current plan and a trial flag.
 */
package app.billing;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.billing2.SubscriptionPlan;
import app.billing2.UserPlan;

public final class PlanViewModel extends ViewModel {
    public final MutableLiveData<List<SubscriptionPlan>> plans = new MutableLiveData<>();
    /**
     * period starts as MONTHLY, so getPeriod returns MONTHLY until another value is set.
     */
    public final MutableLiveData<SubscriptionPlan.PeriodType> period = new MutableLiveData<>(SubscriptionPlan.PeriodType.MONTHLY);
    public final MutableLiveData<SubscriptionPlan> selectedPlan = new MutableLiveData<>();
    public final MutableLiveData<UserPlan> planData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> trialState = new MutableLiveData<>();

    public final SubscriptionPlan.PeriodType getPeriod() {
        return (SubscriptionPlan.PeriodType)period.getValue();
    }

    public final void setPlan(SubscriptionPlan plan) {
        // setValue must be called on the main thread, and it notifies active observers of
        // selectedPlan.
        selectedPlan.setValue(plan);
    }
}
