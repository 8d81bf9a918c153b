/*
 * Bottom sheet that lets the user pick a collection for a post or open a dialog to create a new
 * one. onCreate reads the post from the arguments, and onViewCreated wires up the list, the add
 * button and an observer on the view model's collections. New collections that come back through
 * onCollectionCreated are written into that LiveData so the observer sees them. The sheet is
 * opened by BottomSheetShowListener when it shows and again in onStart.
 */
package app.collections;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.Objects;

import app.collection.Collection2;
import app.collections2.CollectionsViewModel;
import app.dialog2.AppBottomSheet;
import app.logging.Logger2;
import app.model2.Post;
import app.utils.ViewUtils;

public class CollectionsFormFragment extends AppBottomSheet implements CollectionFormDialog.CollectionCreatedListener {
    public static final int NO_FLAGS = 0;
    public View addCollectionView;
    public CollectionSelectAdapter adapter;
    public CollectionsCallback callback;
    public Post post;
    public RecyclerView recyclerView;
    public CollectionsViewModel viewModel;

    @Override
    public final void onAttach(Context context) {
        Object parent;
        super.onAttach(context);
        // A parent fragment takes priority over the activity as the callback host. If that host
        // does not implement CollectionsCallback, the cast fails, the error is logged and callback
        // stays null.
        Fragment fragment = getParentFragment();
        try {
            if (fragment == null) {
                Logger2.debug("Callback: getActivity");
                parent = getActivity();
            } else {
                Logger2.debug("Callback: getParentFragment");
                parent = fragment;
            }
            this.callback = (CollectionsCallback) parent;
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // post stays null when the fragment was created without arguments.
            this.post = (Post) getArguments().getSerializable("com.example.hmo.bns.KEY_POST");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collections_form, container, false);
        ((Dialog) Objects.requireNonNull(getDialog())).getWindow().setSoftInputMode(16);
        requireActivity().getWindow().setSoftInputMode(16);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ViewModelProvider provider = new ViewModelProvider(this);
        this.viewModel = provider.get(CollectionsViewModel.class);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        this.addCollectionView = view.findViewById(R.id.vAddCollection);
        this.adapter = new CollectionSelectAdapter(new CollectionSelectHost(this));
        this.recyclerView.setAdapter(this.adapter);
        requireActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Kind 0 makes ClickDispatcher show a CollectionFormDialog through this fragment's child
        // fragment manager.
        this.addCollectionView.setOnClickListener(new ClickDispatcher(0, this));
        this.viewModel.collections.observe(getViewLifecycleOwner(), new CollectionsObserver(this));
        ViewUtils.hideViewsGone(this.recyclerView);
        ViewUtils.showViews(new View[]{null});
        this.adapter.items.clear();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCollectionCreated(Collection2 collection) {
        CollectionsViewModel model = this.viewModel;
        // Newly created collection goes to the top of the list
        List<Collection2> list = model.collections.getValue();
        // Until the first list arrives, getValue is null and the new collection is dropped.
        // Calling setValue with the same list object still notifies observers.
        if (list != null) {
            list.add(0, collection);
            model.collections.setValue(list);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The parent of the root view is the sheet container whose behavior is changed, so this
        // needs the view to already sit inside the sheet.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(3);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires AppBottomSheet to build a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(this));
        return dialog;
    }

    public interface CollectionsCallback {
        void onCollectionsChanged();

        /** Called by the list once the post was saved to (or removed from) a collection. */
        default void onPostSaved() {
            // Implementers only have to provide onCollectionsChanged; onPostSaved falls back to
            // it.
            onCollectionsChanged();
        }
    }
}
