package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The premium screen picks the user's plan as createPlans().get(type.ordinal()), so the catalog
 * must list the plans in PlanType order; only the paid plans name a store product.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanCatalogTest {

    @Test
    public void plansFollowThePlanTypeOrderAndOnlyPaidOnesNameAProduct() {
        List<SubscriptionPlan> plans = PlanCatalog.createPlans(RuntimeEnvironment.getApplication());
        SubscriptionPlan.PlanType[] types = SubscriptionPlan.PlanType.values();
        assertEquals(types.length, plans.size());
        for (int i = 0; i < types.length; i++) {
            SubscriptionPlan plan = plans.get(i);
            assertEquals(types[i], plan.type);
            boolean paid = plan.type != SubscriptionPlan.PlanType.BASIC;
            assertEquals(paid, !plan.oldToken.isEmpty());
            assertEquals(paid, plan.prices.get(SubscriptionPlan.PeriodType.MONTHLY) > 0);
            assertTrue(plan.prices.containsKey(SubscriptionPlan.PeriodType.YEARLY));
        }
    }
}
