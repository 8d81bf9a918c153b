/*
 * Shows the subscription plans screen. onCreate wires the monthly and yearly toggles and the
 * reload view, attaches observers to the PlanViewModel's LiveData, and then starts PlanLoadTask on
 * the thread pool. The task fetches the user's subscription in the background; on the main thread
 * it either shows the processing view or selects one of the plans built by PlanCatalog in the view
 * model, and the observers react to that selection. PlanChangeListener follows navigation
 * destination changes only between onResume and onPause.
 */
package com.eltelor.presentation.billing;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.api.SubscriptionApi;
import app.billing.ActivityClickListener;
import app.billing.LoadTaskObserver;
import app.billing.PlanChangeListener;
import app.billing.PlanDataObserver;
import app.billing.PlanObserver;
import app.billing.PlanViewModel;
import app.billing.TaskClickListener;
import app.billing.ToggleClickListener;
import app.billing2.SubscriptionPlan;
import app.billing2.PlanCatalog;
import app.billing2.UserPlan;
import app.model2.ElteLorResponse;
import app.navigation.Navigator;
import app.ui.BaseActivity;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;

import logging.Logger2;

public class BillingActivity extends BaseActivity {

    public PlanViewModel viewModel;

    public Button yearlyButton;

    public Button monthlyButton;

    public View plansView;

    public View reloadView;

    public View titleView;

    public View backView;

    public View processingView;

    public View progressView;

    public NavHostFragment navHostFragment;

    public PlanChangeListener planChangeListener;

    /**
     * Index of the plan selected when loading fails or returns no usable plan.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Highlights the button for the chosen period and clears the other; any value other than
     * YEARLY counts as monthly. The period is then stored in the view model so that the choice
     * survives recreation of the activity.
     */
    public void updateButtons(SubscriptionPlan.PeriodType period) {

        if(period == SubscriptionPlan.PeriodType.YEARLY) {
            yearlyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_rounded_white));
            yearlyButton.setTextColor(ContextCompat.getColor(this, R.color.colorOnSurface));
            monthlyButton.setBackground(null);
            monthlyButton.setTextColor(ContextCompat.getColor(this,R.color.colorSurface));
        } else{
            monthlyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_rounded_white));
            monthlyButton.setTextColor(ContextCompat.getColor(this, R.color.colorOnSurface));
            yearlyButton.setBackground(null);
            yearlyButton.setTextColor(ContextCompat.getColor(this, R.color.colorSurface));
        }
        viewModel.period.setValue(period);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_billing);

        viewModel = new ViewModelProvider(this).get(PlanViewModel.class);

        titleView = findViewById(R.id.vTitle);
        backView = findViewById(R.id.vBack);

        yearlyButton = findViewById(R.id.vYearly);
        monthlyButton = findViewById(R.id.vMonthly);
        monthlyButton = findViewById(R.id.vMonthly);
        plansView = findViewById(R.id.vPlans);
        processingView = findViewById(R.id.vProcessing);
        progressView = findViewById(R.id.vProgress);
        reloadView = findViewById(R.id.vRelaod);

        navHostFragment = (NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        monthlyButton.setOnClickListener(new ActivityClickListener(0, this));

        yearlyButton.setOnClickListener(new ToggleClickListener(0, this));

        reloadView.setOnClickListener(new TaskClickListener(0, this));

        planChangeListener = new PlanChangeListener(this);

        // Observers are attached before the load task starts, so they receive the values it sets
        // in onPostExecute.
        viewModel.planData.observe(this, new PlanDataObserver(this));

        viewModel.selectedPlan.observe(this, new PlanObserver(this));

        viewModel.trialState.observe(this, new LoadTaskObserver(this));

        // Restores the period kept in the view model; after a configuration change this is the
        // previously chosen one, not a fresh default.
        updateButtons(viewModel.getPeriod());

        new PlanLoadTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onPause() {
        NavController navController = navHostFragment.getNavController();
        // Paired with the registration in onResume, so the listener only reacts while the activity
        // is in the foreground.
        navController.removeOnDestinationChangedListener(planChangeListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger2.log("onResume: ");
        NavController navController = navHostFragment.getNavController();
        // Registering calls the listener once with the current destination, if there is one, so
        // it catches up on navigation that happened while it was detached.
        navController.addOnDestinationChangedListener(planChangeListener);
        super.onResume();
    }

    /**
     * Loads the user's current subscription off the main thread and maps it to a plan selection.
     */
    public class PlanLoadTask extends AsyncTask<Void, Void, ElteLorResponse<UserPlan>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the plan list and processing views while the request runs, leaving only the
            // progress view.
            ViewUtils.hideViewsGone(plansView, processingView);
            ViewUtils.showViews(progressView);
        }

        @Override
        public ElteLorResponse<UserPlan> doInBackground(Void[] voids) {
            return SubscriptionApi.getSubscription(BillingActivity.this);
        }

        @Override
        public void onPostExecute(ElteLorResponse<UserPlan> result) {
            super.onPostExecute(result);
            ViewUtils.hideViewsGone(progressView);

            ArrayList<SubscriptionPlan> plans = PlanCatalog.createPlans(BillingActivity.this);
            try {
                // Status values 0 and 2 are treated like a missing response, and the first plan is
                // selected.
                if (result != null && result.status != 0 && result.status != 2) {

                    UserPlan userPlan = result.data;
                    if (userPlan != null) {
                        // A plan in state 1 shows the processing view and returns without
                        // selecting any plan.
                        if (userPlan.planState == 1) {
                            ViewUtils.showViews(processingView);
                            return;
                        }

                        viewModel.planData.setValue(userPlan);
                        // The enum's position picks the catalog entry: type ordinal 1 selects
                        // plans.get(1); a type past ordinal 2 selects nothing.
                        switch (userPlan.type.ordinal()) {
                            case 0:
                                viewModel.setPlan(plans.get(0));
                                break;
                            case 1:
                                viewModel.setPlan(plans.get(1));
                                break;
                            case 2:
                                viewModel.setPlan(plans.get(2));
                                break;
                        }
                    } else {
                        viewModel.setPlan(plans.get(0));
                    }
                } else {
                    viewModel.setPlan(plans.get(0));
                }
            } catch (Exception e) {
                Logger2.error(e);
                viewModel.setPlan(plans.get(DEFAULT_INDEX));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation after the activity finishes on back.
        Navigator.applySlideOutTransition(this);
    }
}
