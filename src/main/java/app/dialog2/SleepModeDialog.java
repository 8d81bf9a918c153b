package app.dialog2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.api.UserApi;
import app.collections.ClickDispatcher;
import app.model2.ElteLorResponse;
import app.settings3.NotificationSettings;
import app.ui.MediaCacheHolder;

public class SleepModeDialog extends AppBottomSheet{

    public final class SaveSleepTask extends AsyncTask<Void, Void, ElteLorResponse> {

        @Override
        public ElteLorResponse doInBackground(Void... voids) {

            return UserApi.pushUserSettings(n());
        }

        @Override
        public void onPostExecute(ElteLorResponse o) {
            super.onPostExecute(o);

            // n0 runs whatever the response is, null included, and the response is never read.
            n0();
        }
    }

    public static final int DEFAULT_TAG = 0;

    /**
     * Y replaces these defaults, 7 and 23, with the stored hours; the pickers then change them.
     */
    public int maxSleepHour = 7;
    public int minSleepHour = 23;
    public EditText startInput;
    public EditText endInput;

    public Button cancelButton;
    public Button saveButton;

    public NotificationSettings sleepPrefs;

    @Override
    public void Y(View view) {

        cancelButton = view.findViewById(R.id.cancel);
        saveButton = view.findViewById(R.id.save);
        startInput = view.findViewById(R.id.timestart);
        endInput = view.findViewById(R.id.timeend);

        try {
            String startTime = sleepPrefs.getMaxSleepTime() +":00";
            startInput.setText(startTime);
            maxSleepHour = sleepPrefs.getMaxSleepTime();
        }catch (Exception ex){}

        try {
            // The end field reads KEY_MIN_SLEEP_TIME with a default of 7, so a stored 22 shows
            // 22:00 and sets minSleepHour to 22.
            String endTime = sleepPrefs.preferences.getInt("com.eltelor.KEY_MIN_SLEEP_TIME",7) +":00";
            endInput.setText(endTime);
            minSleepHour = sleepPrefs.preferences.getInt("com.eltelor.KEY_MIN_SLEEP_TIME", 7);
        }catch (Exception ex){}

        //here we listen buttons clicks
        cancelButton.setOnClickListener(new ActionClickListener2(0,this));
        startInput.setOnClickListener(new SleepRangeClickListener(0,this));
        endInput.setOnClickListener(new EndTimeClickListener(this));

        saveButton.setOnClickListener(new SaveSleepClickListener(this));

    }

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);

        sleepPrefs = MediaCacheHolder.getDatabaseProvider(this.e0());
    }

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sleeping_mode, container, false);

        return view;
    }


    @Override
    public void V() {
        super.V();
        // Each time V runs, passes the parent of f0's view to BottomSheetBehavior.x and
        // STATE_EXPANDED to F.
        View view = f0();
        View parent = (View) view.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.x(parent);

        behavior.F(BottomSheetBehavior.STATE_EXPANDED);
    }


}
