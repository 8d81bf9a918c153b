/*
 * Bottom-sheet menu for one collection, offering Delete (id 1) and Cancel (id -1) as rows handled
 * by a ListSelectionListener. The collection arrives in the arguments under the same key that
 * CollectionDetailFragment uses. onAttach picks the callback target, preferring the parent
 * fragment and otherwise falling back to the activity, which must implement
 * CollectionMenuListener. onStart forces the sheet to open fully.
 */
package com.eltelor.presentation.collections.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SheetMenuAdapter;

import app.callbacks.ListSelectionListener;

import app.collection.Collection2;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.dialog2.AppBottomSheet;

import logging.Logger2;

import app.model2.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class CollectionMenuDialog extends AppBottomSheet {
    public static final int DEFAULT_POSITION = 0;
    public CollectionMenuListener listener;
    public Collection2 collection;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_menu, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // A host that does not implement CollectionMenuListener throws ClassCastException; it is
        // only logged, and listener stays null.
        try {
            // The parent fragment is null only when the sheet was shown from the activity's
            // fragment manager rather than a fragment's child manager.
            if (fragment == null) {
                Logger2.log("Callback: getActivity");
                listener = ((CollectionMenuListener) getActivity());
            } else {
                Logger2.log("Callback: getParentFragment");
                listener = ((CollectionMenuListener) fragment);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            collection = (Collection2) args.getSerializable("com.eltelor.KEY_COLLECTION");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView menuChatRecycler = view.findViewById(R.id.rvMenuChat);
        final ArrayList<MenuItem> options = new ArrayList<>();
        // The second argument is the item id: 1 marks the delete action and -1 marks cancel, which
        // the selection listener can use to tell them apart.
        options.add(new MenuItem(getString(R.string.text_delete), 1, getString(R.string.menu_subtitle_delete_collection), R.drawable.ic_delete));
        options.add(new MenuItem(getString(R.string.menu_title_cancel), -1, getString(R.string.menu_subtitle_cancel), R.drawable.ic_cancel));
        SheetMenuAdapter menuAdapter = new SheetMenuAdapter(options, new ListSelectionListener(this));
        requireActivity();
        menuChatRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        menuChatRecycler.setAdapter(menuAdapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 3 expands the bottom sheet
        BottomSheetBehavior behaviour = BottomSheetBehavior.from(
                (View) requireView().getParent()
        );
        behaviour.setState(3);
    }

    /**
     * Implemented by CollectionDetailFragment, which deletes the collection, dismisses the dialog
     * and navigates up.
     */
    public interface CollectionMenuListener {
        void onDeleteCollection(CollectionMenuDialog dialog, Collection2 collection);
    }
}
