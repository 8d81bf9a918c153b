package com.eltelor.presentation.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing2.PlanCatalog;
import app.billing2.SubscriptionPlan;
import app.model.User;
import backend.BackendServer;

/**
 * Job 40: the premium plan screen (opened by the home menu) for a user without a subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void anUnpaidUserSeesTheFirstPlanAndCannotBuyWithoutTheStore() throws Exception {
        User user = AppHost.signIn(server, "ada@mail.example");
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        idleUntil(() -> billing.plansView.getVisibility() == View.VISIBLE);
        // No subscription on record: the plans show with the first one selected.
        assertEquals(View.VISIBLE, billing.plansView.getVisibility());
        assertEquals(((SubscriptionPlan) PlanCatalog.createPlans(billing).get(0)).id, billing.viewModel.selectedPlan.getValue().id);

        // Opening a paid plan: without the store the purchase cannot start, and nothing is recorded.
        PlansFragment plans = (PlansFragment) billing.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView cards = plans.plansList;
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 4000);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> billing.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PlanFragment);
        PlanFragment plan = (PlanFragment) billing.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        idleUntil(() -> plan.chooseButton.getVisibility() == View.VISIBLE);
        // The store never answers here: the plan has no product details, and choosing it buys nothing.
        plan.chooseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(plan.billingPlan.productDetails);
        assertNull(plan.selectedPlan);
        assertEquals("null", server.api().call("get_user_subscription.php",
                new JSONObject().put("me", user.privateKey).toString()));
    }
}
