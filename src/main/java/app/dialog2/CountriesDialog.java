/*
 * Shows a full-height bottom sheet that lists countries from SocialApi and hands the picked one to
 * a CountryListener. The first load runs with an empty query when the view is created, and each
 * edit of the search field stores the trimmed text in query and starts another LoadCountriesTask,
 * which replaces the adapter's items with its result. The adapter gets a SelectionResultListener,
 * which passes a clicked country to listener, found in onAttach, and then dismisses the sheet.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Objects;

import app.adapters.CountryAdapter;
import app.api.SocialApi;
import app.model2.CountryModel;
import app.utils.ViewUtils;

public class CountriesDialog extends AppBottomSheet {

    public static final int DEFAULT_TAG = 0;

    /**
     * execute uses AsyncTask's default serial executor, so overlapping searches finish in the
     * order they were started.
     */
    public final class LoadCountriesTask extends AsyncTask<Void, Void, List<CountryModel>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<CountryModel> doInBackground(Void... voids) {

            // A detached fragment has no context; the null result leaves the list as it was,
            // though onPostExecute still swaps the spinner for the list.
            if (getContext() == null) return null;
            // query is read when the task runs, not when it was created.
            return SocialApi.getCountries(query);
        }


        @Override
        public void onPostExecute(List<CountryModel> result) {
            super.onPostExecute(result);

            ViewUtils.hideViewsGone(progressBar);
            ViewUtils.showViews(recyclerView);

            // A null result keeps the previous items.
            if (result != null) {
                adapter.items.clear();
                adapter.items.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public CountryListener listener;

    public BottomSheetBehavior<View> behavior;
    public RecyclerView recyclerView;
    public CountryAdapter adapter;
    public TextInputLayout searchLayout;
    public View backButton;
    public ProgressBar progressBar;
    public String query = "";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    // The host activity is tried first, and if it is not a CountryListener the cast fails and the
    // parent fragment is tried. A null activity casts without error, which leaves listener null,
    // and if both casts fail listener also stays null.
    try {
        this.listener = (CountryListener) getActivity();
    }catch (Exception ex){
        ex.printStackTrace();

        try{
            this.listener = (CountryListener) getParentFragment();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public interface CountryListener{

        public void onCountrySelected(CountryModel model);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast needs the superclass to return a BottomSheetDialog. SheetShowListener sizes the
        // sheet to the screen once it is shown.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new SheetShowListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countries, container, false);

        Dialog dialog = getDialog();
        // Throws NullPointerException at once when the fragment is not shown as a dialog, before
        // the window calls below.
        Objects.requireNonNull(dialog);

        // Both the dialog window and the host window resize for the keyboard, so the search field
        // and the list stay visible above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        behavior = BottomSheetBehavior.from((View) view.getParent());

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);

        //set root height
        View root = getDialog().findViewById(R.id.root);
        // Resources.getSystem() gives the whole display's height, so the root is at least as tall
        // as the screen, e.g. 2400 px on a 2400 px display.
        root.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        recyclerView = view.findViewById(R.id.rv);
        searchLayout = view.findViewById(R.id.textInputLayout);
        progressBar = view.findViewById(R.id.progressBar);
        backButton = view.findViewById(R.id.imageViewBack);

        SelectionResultListener callback = new SelectionResultListener(this);
        adapter = new CountryAdapter(callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);

        //we listen to close button
        backButton.setOnClickListener(new BackClickListener(0,this));
        //reload the list when the search text changes
        searchLayout.getEditText().addTextChangedListener(new CountrySearchWatcher(this));

        // The spinner stands in for the list until the first LoadCountriesTask's onPostExecute
        // swaps them back.
        ViewUtils.hideViewsGone(recyclerView);
        ViewUtils.showViews(progressBar);

        //default load
        new LoadCountriesTask().execute();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Expanded again on each start, so the sheet reopens fully after the app comes back from
        // the background.
        View view = requireView();
        View parent = (View) view.getParent();
       BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


}
