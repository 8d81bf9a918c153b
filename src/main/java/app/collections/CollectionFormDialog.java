/*
 * Shows a bottom sheet where the user names a new collection, and on submit inserts it into the
 * local database off the main thread. The submit button's ActionClickListener checks the trimmed
 * name and starts CreateCollectionTask. The task returns null for a duplicate title or an insert
 * that added no row, and that null becomes a field error. Otherwise the new collection is put at
 * the front of the shared CollectionsViewModel list, passed to the listener, and the sheet closes.
 * onAttach chooses the listener and onViewCreated wires the views, so the task relies on both
 * having run.
 */
package app.collections;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import app.collection.Collection2;
import app.collections2.CollectionsViewModel;
import app.core.DatabaseHelper;
import logging.Logger2;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class CollectionFormDialog extends BottomSheetDialogFragment {
    public EditText nameEditText;
    public TextInputLayout inputLayout;
    public View submitButton;
    public CollectionCreatedListener listener;
    public CollectionsViewModel viewModel;
    /**
     * This is the prefill for the name field; onCreate replaces it with null when arguments lack
     * the key, and setText then shows an empty field.
     */
    public String userName = "";

    public interface CollectionCreatedListener {
        void onCollectionCreated(Collection2 collection);
    }

    public final class CreateCollectionTask extends AsyncTask {
        public final String name;

        public CreateCollectionTask(String str) {
            name = str;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            Collection2 collection = new Collection2();
            long insertedId;
            // A collection with the same title already exists
            if (DatabaseHelper.findCollectionByTitle(collection.title = name) != null) {
                insertedId = -1L;
            } else {
                ContentValues values = new ContentValues();
                values.put("collection_title", collection.title);
                values.put("collection_createdat", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
                // Only the title and a creation timestamp are stored; the returned row id becomes
                // collectionId, narrowed to int.
                insertedId = app.database.DatabaseHelper.database.insertWithOnConflict("collections", null, values, 4);
            }
            // A value of -1 marks both the duplicate case and an insert that added no row, and
            // both reach onPostExecute as null.
            if (insertedId == -1L) {
                collection = null;
            } else {
                collection.collectionId = (int) insertedId;
            }
            return collection;
        }

        @Override
        public final void onPostExecute(Object obj) {
            Collection2 collection = (Collection2) obj;
            super.onPostExecute(collection);
            if (collection == null) {
                inputLayout.setError(getString(R.string.error_unique_collection));
                return;
            }
            CollectionsViewModel collectionsViewModel = viewModel;
            // The collection goes in at index 0 of the list the LiveData already holds, and
            // setting that same list again makes observers such as CollectionsObserver run and
            // show it first; if no list was loaded yet, nothing is added.
            List<Collection2> collections = (List) collectionsViewModel.collections.getValue();
            if (collections != null) {
                collections.add(0, collection);
                collectionsViewModel.collections.setValue(collections);
            }
            CollectionCreatedListener collectionCreatedListener = listener;
            if (collectionCreatedListener != null) {
                collectionCreatedListener.onCollectionCreated(collection);
            }
            // The sheet closes only on success; on a duplicate it stays open with the error shown
            // until the user edits the field.
            dismiss();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // With no parent fragment, the hosting activity must implement CollectionCreatedListener.
        // If the host doesn't, the cast fails, the error is only logged and listener stays null,
        // so a later creation skips the callback.
        Fragment parentFragment = getParentFragment();
        try {
            if (parentFragment == null) {
                Logger2.log("Callback: getActivity");
                this.listener = (CollectionCreatedListener) getActivity();
            } else {
                Logger2.log("Callback: getParentFragment");
                this.listener = (CollectionCreatedListener) getParentFragment();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userName = arguments.getString("com.example.hmo.bns.KEY_USER_NAME");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_collection_form, viewGroup, false);
        // getDialog() must be non-null at this point; requireNonNull throws before the window is
        // touched if it isn't.
        Objects.requireNonNull(getDialog());
        // The same soft input mode is applied to both the dialog window and the host activity
        // window.
        getDialog().getWindow().setSoftInputMode(16);
        requireActivity().getWindow().setSoftInputMode(16);
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetBehavior.from((View) requireView().getParent()).setState(3);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The ViewModel is scoped to the activity, so this dialog shares one collections list with
        // the activity's other fragments.
        this.viewModel = (CollectionsViewModel) new ViewModelProvider(requireActivity()).get(CollectionsViewModel.class);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.vInputUserName);
        this.inputLayout = textInputLayout;
        this.nameEditText = textInputLayout.getEditText();
        this.submitButton = view.findViewById(R.id.vSubmit);
        this.nameEditText.setText(this.userName);
        this.nameEditText.addTextChangedListener(new TitleTextWatcher(this));
        // Action code 0 sends the button to the empty-name check and CreateCollectionTask in
        // ActionClickListener.
        this.submitButton.setOnClickListener(new ActionClickListener(0, this));
    }
}
