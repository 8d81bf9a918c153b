/*
 * Shows a full-height bottom sheet listing countries with their dialing codes, with a search
 * field. onViewCreated wires the list to a CountryAdapter and then starts LoadCountriesTask, which
 * builds one Identity per region supported by libphonenumber off the main thread, sorts them by
 * name and fills the adapter. The host activity is kept as the pick listener when it implements
 * CountryPickedListener, and the user's preferences supply the language used when building each
 * Locale.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment2.ClickHandler;
import app.countries.CountryAdapter;
import app.listeners2.MultiCallbackListener;
import app.logging.Logger2;
import app.media.FFmpegRunner;
import app.model.Identity;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import app.settings.AppPreferences;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class PhoneCodesFragment extends BaseDialogFragment {

    public CountryPickedListener countryPickedListener;

    public RecyclerView countryList;
    public ProgressBar progressBar;
    public View backButton;
    public com.google.android.material.textfield.TextInputLayout searchLayout;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public CountryAdapter countryAdapter;
    public AppPreferences userCountry;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_phone_codes, group, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // An activity that does not implement CountryPickedListener makes the cast fail; the
            // exception is logged and the listener stays null.
            countryPickedListener = ((CountryPickedListener) getActivity());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        userCountry = AppPreferences.getInstance(requireContext());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the base class to build a BottomSheetDialog; the show listener is
        // attached before returning so it runs on the first show.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(this));
        return dialog;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        // State 3 is STATE_EXPANDED, and skipping the collapsed state makes a downward drag hide
        // the sheet instead of stopping half open.
        bottomSheetBehavior.setState(3);
        bottomSheetBehavior.setSkipCollapsed(true);
        // The root is at least as tall as the whole display, so the expanded sheet covers the
        // screen even when the list is short.
        view.findViewById(R.id.root).setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().heightPixels));

        countryList = view.findViewById(R.id.rv);
        searchLayout = view.findViewById(R.id.textInputLayout);
        progressBar = view.findViewById(R.id.progressBar);
        backButton = view.findViewById(R.id.imageViewBack);

        backButton.setOnClickListener(new ClickHandler(1, this));

        MultiCallbackListener listener = new MultiCallbackListener(1, this);
        countryAdapter = new CountryAdapter(listener);
        countryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        countryList.setAdapter(countryAdapter);

        searchLayout.getEditText().addTextChangedListener(new SearchTextWatcher(this));

        // The task starts last, after the adapter it fills has been attached.
        new LoadCountriesTask().execute();
    }

    /**
     * onPreExecute shows the progress bar, doInBackground builds and sorts the list, and
     * onPostExecute swaps the progress bar back for the list and fills the adapter.
     */
    public final class LoadCountriesTask extends AsyncTask<Void, Void, List<Identity>> {

        @Override
        public final List<Identity> doInBackground(Void... voids) {

            List<Identity> countries = new ArrayList<>();

            PhoneNumberUtil helper = PhoneNumberUtil.getInstance();
            Set<String> countryCodes = Collections.unmodifiableSet(PhoneNumberUtil.getInstance().getSupportedRegions());
            String[] codes = countryCodes.toArray(new String[0]);

            for (String code: countryCodes) {
                // The Locale pairs the preferred language's code, lower-cased, with the region
                // code; its display country becomes the stored name.
                Locale locale = new Locale(FFmpegRunner
                        .fromId(userCountry.getLanguageId()).code.toLowerCase(), code);

                Identity identity = new Identity();
                identity.first = locale.getDisplayCountry();
                identity.third = code;
                // The dialing code is stored as text, for example "1" for region US and "44" for
                // GB.
                identity.second =
                        String.valueOf(helper.getCountryCodeForRegion(code));
                identity.fourth =
                        "https://raw.githubusercontent.com/yammadev/flag-icons/master/png/"+code + ".png";

                countries.add(identity);
            }

            NullSafeStringComparator comparator = new NullSafeStringComparator();
            // Sorting by name puts entries with a null name first, through
            // NullSafeStringComparator.
            Collections.sort(countries, new CountryNameComparator(comparator));
            return countries;
        }
        @Override
        public final void onPostExecute(List<Identity> list) {
            super.onPostExecute(list);
            if (list != null) {
                ViewUtils.hide(progressBar);
                ViewUtils.show(countryList);
                CountryAdapter adapter = countryAdapter;

                // items is what the list shows; allItems also receives the full list.
                adapter.items.clear();
                adapter.allItems.addAll(list);
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.hide(countryList);
            ViewUtils.show(progressBar);
        }
    }

    public final class NullSafeStringComparator implements Comparator<String> {
        @Override
        public final int compare(String arg0, String arg1) {
            // Equal strings, including two nulls, give 0; a single null sorts first; otherwise
            // String.compareTo orders by UTF-16 code units, so "Zambia" sorts before "albania".
            return Objects.equals(arg0, arg1) ? 0 : arg0 == null ? -1 : arg1 == null ? 1 : arg0.compareTo(arg1);
        }
    }

    public interface CountryPickedListener {
        void onCountryPicked();
    }
}
