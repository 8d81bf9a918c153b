/*
 * Bottom-sheet dialog for choosing the start and end hours of sleep mode. onViewCreated fills both
 * fields from AppPreferences, and the time-set listeners write new hours into minSleepHour and
 * maxSleepHour. The save button's SleepModeClickListener stores them and starts SleepDataLoadTask,
 * which uploads the settings and closes the dialog. prefs is set in onCreate, so it is ready
 * before onViewCreated reads it.
 */
package app.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import api.SocialApi;
import app.dispatch.ClickActionHandler;
import app.listeners2.ActionClickListener;
import app.listeners2.SecondaryClickListener;
import app.model.ElteLorResponse;
import app.settings.AppPreferences;

public class SleepModeDialog extends BaseDialogFragment {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;

    public Button cancelButton;
    public Button saveButton;
    public EditText startTimeInput;
    public EditText endTimeInput;

    public AppPreferences prefs;

    /**
     * The defaults of 23 and 7 match the fallback values used when the preferences hold no hour.
     */
    public int maxSleepHour = 23;
    public int minSleepHour = 7;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = AppPreferences.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sleeping_mode, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        cancelButton = (Button) view.findViewById(R.id.cancel);
        saveButton = (Button) view.findViewById(R.id.save);
        startTimeInput = (EditText) view.findViewById(R.id.timestart);
        endTimeInput = (EditText) view.findViewById(R.id.timeend);

        try {
            // getInt throws ClassCastException if the key holds a non-integer, and the catch then
            // keeps the field default. A stored 7 shows as "7:00", while a picker choice shows in
            // a form such as "7:30 AM".
            int mStartHour = prefs.preferences.getInt(" com.eltelor.KEY_MIN_SLEEP_TIME", 7);
            startTimeInput.setText(mStartHour + ":00");
            minSleepHour = mStartHour;
        } catch (Exception e) {
            // ignore
        }
        try {
            int mEndHour = prefs.preferences.getInt(" com.eltelor.KEY_MAX_SLEEP_TIME", 23);
            endTimeInput.setText(mEndHour + ":00");
            maxSleepHour = mEndHour;
        } catch (Exception e) {
            // ignore
        }

        // click listeners

        cancelButton.setOnClickListener(new ClickActionHandler(2, this));
        startTimeInput.setOnClickListener(new ActionClickListener(2, this));
        endTimeInput.setOnClickListener(new SecondaryClickListener(1, this));
        saveButton.setOnClickListener(new SleepModeClickListener(0, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        View view = (View) requireView().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final class SleepDataLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            // getActivity is read on the background thread and returns null if the dialog has
            // already been detached by then.
            return SocialApi.updateUserSettings(getActivity());
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            // The dialog closes whatever the response holds, a null result included, and nothing
            // is shown on failure.
            super.onPostExecute(response);

            // dismiss
            dismiss();
        }
    }
}
