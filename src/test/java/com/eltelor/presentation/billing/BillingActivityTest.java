package com.eltelor.presentation.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapters.MenuAdapter;
import app.billing2.PlanCatalog;
import app.billing2.SubscriptionPlan;
import app.model.User;
import menu.MenuItem;

/**
 * Job 40: the premium plan screen for a user without a subscription, opened from the start: home,
 * the bottom bar's activities page, its drawer's upgrade entry.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** Home, the bottom bar's activities item, then that screen's drawer entry "upgrade" (id 11). */
    private BillingActivity openBilling() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        UserActivitiesActivity activities = AppHost.openActivitiesPage(home);
        RecyclerView menu = activities.sidebarMenuRecyclerView;
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        MenuAdapter adapter = (MenuAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((MenuItem) adapter.items.get(i)).id == 11) {
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Intent toBilling = shadowOf(activities).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), toBilling.getComponent().getClassName());
        return Robolectric.buildActivity(BillingActivity.class, toBilling).setup().get();
    }

    @Test
    public void anUnpaidUserSeesTheFirstPlanAndCannotBuyWithoutTheStore() throws Exception {
        BillingActivity billing = openBilling();
        User user = User.getCurrentUser(billing);
        AppHost.idleUntil(() -> billing.plansView.getVisibility() == View.VISIBLE);
        // No subscription on record: the plans show with the first one selected.
        assertEquals(View.VISIBLE, billing.plansView.getVisibility());
        assertEquals(((SubscriptionPlan) PlanCatalog.createPlans(billing).get(0)).id, billing.viewModel.selectedPlan.getValue().id);

        // Opening a paid plan: without the store the purchase cannot start, and nothing is recorded.
        PlansFragment plans = (PlansFragment) billing.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView cards = plans.plansList;
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 4000);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idleUntil(() -> billing.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PlanFragment);
        PlanFragment plan = (PlanFragment) billing.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        AppHost.idleUntil(() -> plan.chooseButton.getVisibility() == View.VISIBLE);
        // The store never answers here: the plan has no product details, and choosing it buys nothing.
        plan.chooseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(plan.billingPlan.productDetails);
        assertNull(plan.selectedPlan);
        assertEquals("null", backend.server().api().call("get_user_subscription.php",
                new JSONObject().put("me", user.privateKey).toString()));
    }
}
