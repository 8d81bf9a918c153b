/*
 * Lists every catalog plan as a card and wires the list to the activity-scoped PlanViewModel.
 * onViewCreated publishes the catalog list to the view model and builds the adapter with callbacks
 * bound to this fragment. It then registers observers for the period, the selected plan and the
 * plan data, all tied to the view lifecycle.
 */
package com.eltelor.presentation.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.billing.PlanChangedObserver;
import app.billing.PlanCallbacks;
import app.billing.PlanSelectedObserver;
import app.billing.PlanViewModel;
import app.billing.PlansObserver;
import app.billing.PlansPreDrawListener;

import app.billing2.SubscriptionPlan;
import app.billing2.PlanCatalog;

import com.eltelor.R;

import plans.PlanCardAdapter;

public class PlansFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    public PlanCardAdapter plansAdapter;
    public View progressView;
    public RecyclerView plansList;
    public PlanViewModel billingViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plans, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        billingViewModel = new ViewModelProvider(activity).get(PlanViewModel.class);

        progressView = view.findViewById(R.id.vProgress);
        plansList = view.findViewById(R.id.rvCards);

        // The enter transition is held back until startPostponedEnterTransition is called for this
        // fragment.
        postponeEnterTransition();

        ArrayList<SubscriptionPlan> plans = PlanCatalog.createPlans(requireContext());
        // The same list object goes to both the view model and the adapter, so both work on one
        // set of plan instances.
        billingViewModel.plans.setValue(plans);
        plansAdapter = new PlanCardAdapter(requireActivity(), plans, new PlanCallbacks(this));

        plansList.setAdapter(plansAdapter);
        plansList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // With no item animator, changes to the cards are drawn without the default change
        // animations.
        plansList.setItemAnimator(null);
        plansList.getViewTreeObserver().addOnPreDrawListener(new PlansPreDrawListener(this));

        billingViewModel.period.observe(getViewLifecycleOwner(), new PlanSelectedObserver(this));
        billingViewModel.selectedPlan.observe(getViewLifecycleOwner(), new PlanChangedObserver(this));
        // PlansObserver receives DEFAULT_STATE together with this fragment, and DEFAULT_STATE is
        // used nowhere else in this class.
        billingViewModel.planData.observe(getViewLifecycleOwner(), new PlansObserver(PlansFragment.DEFAULT_STATE, this));
    }
}
