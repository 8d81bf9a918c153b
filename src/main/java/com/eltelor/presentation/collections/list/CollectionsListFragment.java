/*
 * Lists the user's collections from the activity-scoped CollectionsViewModel, the same instance
 * CollectionDetailFragment updates after a deletion. onViewCreated wires the RecyclerView and
 * adapter, attaches click listeners for adding a collection and going back, and then observes the
 * collections LiveData. CollectionsObserver receives each new list.
 */
package com.eltelor.presentation.collections.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionClickListener;
import app.callbacks.CollectionsObserver;
import app.callbacks.ContactsCallbacks;
import app.callbacks.PlayerControlClickListener;

import collections.CollectionsListAdapter;

import com.eltelor.R;

import app.collections2.CollectionsViewModel;

public class CollectionsListFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public CollectionsListAdapter adapter;
    public RecyclerView recyclerView;
    public View addCollectionView;
    public View backView;

    public NavController navController;
    public CollectionsViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collections, container, false);

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        navController = NavHostFragment.findNavController(this);
        viewModel = new ViewModelProvider(requireActivity()).get(CollectionsViewModel.class);
        recyclerView = view.findViewById(R.id.rv);
        addCollectionView = view.findViewById(R.id.vAddCollection);
        backView = view.findViewById(R.id.vBack);
        ContactsCallbacks callbacks = new ContactsCallbacks(this);
        adapter = new CollectionsListAdapter(callbacks);
        requireActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        addCollectionView.setOnClickListener(new ActionClickListener(0, this));
        backView.setOnClickListener(new PlayerControlClickListener(0, this));

        // Tying the observer to the view lifecycle removes it when the view is destroyed, so
        // returning from the detail screen and recreating the view does not stack duplicate
        // observers; the current value is delivered again once the view is started.
        viewModel.collections.observe(getViewLifecycleOwner(), new CollectionsObserver(this));
    }
}
