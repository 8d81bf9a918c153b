package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The subscription the server reports decides the premium check: only a validated subscription
 * (is_valid 1) gives the paid state 2; a new one stays pending and anything else is the free plan.
 */
public class UserPlanTest {

    @Test
    public void onlyAValidatedSubscriptionIsPaid() {
        UserPlan pending = new UserPlan("vm", 0, "token");
        assertEquals(1, pending.planState);
        assertEquals(SubscriptionPlan.PlanType.VIP, pending.type);
        assertEquals(SubscriptionPlan.PeriodType.MONTHLY, pending.periodType);

        UserPlan paid = new UserPlan("py", 1, "token");
        assertEquals(2, paid.planState);
        assertEquals(SubscriptionPlan.PlanType.PRO, paid.type);
        assertEquals(SubscriptionPlan.PeriodType.YEARLY, paid.periodType);

        UserPlan free = new UserPlan("pm", 2, "");
        assertEquals(3, free.planState);
        assertEquals(SubscriptionPlan.PlanType.BASIC, free.type);
    }

    @Test
    public void anUnknownPackIsNeitherProNorVip() {
        UserPlan plan = new UserPlan("x", 0, "");
        assertNull(plan.type);
        assertNull(plan.periodType);
        assertEquals(1, plan.planState);
    }
}
