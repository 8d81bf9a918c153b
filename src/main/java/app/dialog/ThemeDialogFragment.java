/*
 * Shows a bottom sheet with three theme choices, checking the one that matches the theme stored in
 * AppPreferences. onCreate loads the preferences before onViewCreated reads them, so that order
 * matters. onViewCreated then marks the matching radio button and gives each button its own click
 * listener, each built from a distinct integer and this fragment. onStart forces the sheet fully
 * open, and show adds the dialog under a tag derived from the class name.
 */
package app.dialog;

import status.ResultCodes;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import api.SocialApi;

import app.dispatch.ClickDispatcher;
import app.listeners.ActionClickListener;
import app.listeners.ClickListener;
import app.model.ElteLorResponse;
import app.settings.AppPreferences;
import status.ResultCodes;

public class ThemeDialogFragment extends BaseDialogFragment {
    public AppPreferences prefs;
    public RadioButton darkRadio, lightRadio, systemRadio;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        darkRadio = (RadioButton) view.findViewById(R.id.radioButtonDark);
        lightRadio = (RadioButton) view.findViewById(R.id.radioButtonLight);
        systemRadio = (RadioButton) view.findViewById(R.id.radioButtonSystem);

        // The stored theme is mapped through ResultCodes.ordinal. Ordinals 2 and 3 both check the
        // system option, and any other ordinal leaves every button unchecked.
        switch (ResultCodes.ordinal(prefs.getTheme())) {
            case 0:
                darkRadio.setChecked(true);
                break;
            case 1:
                lightRadio.setChecked(true);
                break;
            case 2:
            case 3:
                systemRadio.setChecked(true);
                break;

        }

        darkRadio.setOnClickListener(new ClickListener(3, this));

        lightRadio.setOnClickListener(new ClickDispatcher(5, this));

        systemRadio.setOnClickListener(new ActionClickListener(4, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPreferences.getInstance(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_theme_options, container, false);
    }

    public final class PrefetchTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        public final ElteLorResponse doInBackground(Void... params) {
            // Runs on a background thread and returns the response to AsyncTask; this class
            // overrides no onPostExecute to act on it.
            return SocialApi.updateUserSettings(getContext());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The fragment's view sits inside the bottom sheet container, so its parent is what
        // BottomSheetBehavior.from must receive; a parent without that behavior makes from throw
        // IllegalArgumentException.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) requireView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final void show(FragmentManager fragmentManager) {
        // Using the canonical class name as the tag means every instance of this dialog shares one
        // tag in the FragmentManager.
        show(fragmentManager, getClass().getCanonicalName());
    }
}
