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

import app.billing2.EltelorPlan;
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
    public final void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plans, container, false);
    }

    @Override
    public final void Y(View view) {
        FragmentActivity activity = d0();
        billingViewModel = new ViewModelProvider(activity).get(PlanViewModel.class);

        progressView = view.findViewById(R.id.vProgress);
        plansList = view.findViewById(R.id.rvCards);

        m().o = true;

        ArrayList<EltelorPlan> plans = PlanCatalog.createPlans(e0());
        billingViewModel.plans.j(plans);
        plansAdapter = new PlanCardAdapter(d0(), plans, new PlanCallbacks(this));

        plansList.setAdapter(plansAdapter);
        e0();
        plansList.setLayoutManager(new LinearLayoutManager(1));
        plansList.setItemAnimator(null);
        plansList.getViewTreeObserver().addOnPreDrawListener(new PlansPreDrawListener(this));

        billingViewModel.period.e(w(), new PlanSelectedObserver(this));
        billingViewModel.selectedPlan.e(w(), new PlanChangedObserver(this));
        billingViewModel.planData.e(w(), new PlansObserver(PlansFragment.DEFAULT_STATE, this));
    }
}
