/*
 * Bottom sheet of three radio buttons for the dark, light and system themes. onViewCreated reads
 * the stored theme from AppSettings, checks the matching button and gives each button its own
 * click listener. LoadThemeTask sends the user's settings through UserApi.pushUserSettings in the
 * background.
 */
package app.dialog2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.api.UserApi;
import app.constants.ConstantsList;
import app.settings3.AppSettings;

/**
 * chose theme dialog.
 */
public class ThemeOptionsDialog extends AppBottomSheet {

    /**
     * Assigned in I; onViewCreated calls getTheme on it, so it must be set before the view is
     * created or a NullPointerException follows.
     */
    public AppSettings prefs;
    public RadioButton darkButton, lightButton, systemButton;

    @Override
    public final void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        prefs = AppSettings.getInstance(p());
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_theme_options, container, false);
    }

    @Override
    public final void V() {
        super.V();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) f0().getParent());
        behavior.F(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public final void onViewCreated(View view) {
        RadioGroup parentLayout = view.findViewById(R.id.radioGroup);
        darkButton = view.findViewById(R.id.radioButtonDark);
        lightButton = view.findViewById(R.id.radioButtonLight);
        systemButton = view.findViewById(R.id.radioButtonSystem);

        final int currentTheme = prefs.getTheme();
        // The index from indexOfTheme picks the button: 0 dark, 1 light, 2 or 3 system. Any other
        // value leaves all three unchecked.
        switch (ConstantsList.indexOfTheme(currentTheme)) {
            case 0:
                darkButton.setChecked(true);
                break;
            case 1:
                lightButton.setChecked(true);
                break;
            case 2:
            case 3:
                systemButton.setChecked(true);
                break;
        }

        // Each button has its own listener, which saves that button's theme mode.
        darkButton.setOnClickListener(new DarkThemeClickListener(this));
        lightButton.setOnClickListener(new LightThemeClickListener(this));
        systemButton.setOnClickListener(new SystemThemeClickListener(this));
    }

    @Override
    public final void show(androidx.fragment.app.o0_2 manager) {
        t0(manager, getClass().getCanonicalName());
    }

    // Pushes the user's settings in the background.
    public final class LoadThemeTask extends AsyncTask<Void, Void, Object> {
        /**
         * AsyncTask runs this on a worker thread, keeping the settings push off the UI thread.
         */
        @Override
        public final Object doInBackground(Void[] params) {
            return UserApi.pushUserSettings(p());
        }
    }
}
