/*
 * Bottom-sheet dialog for picking small, normal or large text. onViewCreated highlights the stored
 * choice, and each of the three option views gets a listener that is given this dialog.
 * saveTextSize stores the new code, uploads the settings in TextSizeLoadTask, closes the dialog,
 * then starts HomeActivity and finishes the current activity. prefs comes from onCreate and must
 * exist before onViewCreated and saveTextSize use it.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import api.SocialApi;
import app.comment2.ActionClickListener;
import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;
import app.model.ElteLorResponse;
import app.settings.AppPreferences;
import app.util2.ThemeUtils;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.analytics.AppNavigator;
import androidx.core.content.res.ResourcesCompat;
import app.model2.TextSizes;

public class TextSizeDialog extends BaseDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public TextView smallTextView;
    public TextView normalTextView;
    public TextView largeTextView;

    public AppPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = AppPreferences.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_text_size, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        smallTextView = (TextView) view.findViewById(R.id.vSmall);
        normalTextView = (TextView) view.findViewById(R.id.vNormal);
        largeTextView = (TextView) view.findViewById(R.id.vLarge);

        // refresh ui

        if (prefs.getTextSize() == 2) {
            // In this chain, stored value 1 highlights small, 2 normal and 3 large with gray_300,
            // and the other two views get the theme's colorSurface. Any other value leaves all
            // three backgrounds as inflated. Each condition calls getTextSize again, so up to
            // three reads happen.
            normalTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.gray_300, null));

            smallTextView.setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorSurface));
            largeTextView.setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorSurface));
        } else if (prefs.getTextSize() == 1) {
            normalTextView.setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorSurface));

            smallTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.gray_300, null));
            largeTextView.setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorSurface));
        } else if (prefs.getTextSize() == 3) {
            normalTextView.setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorSurface));

            smallTextView.setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorSurface));
            largeTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.gray_300, null));
        }

        normalTextView.setOnClickListener(new ClickHandler(2, this));
        largeTextView.setOnClickListener(new MultiClickListener(1, this));
        smallTextView.setOnClickListener(new ActionClickListener(1, this));
    }

    public final void saveTextSize(int size) {
        SharedPreferences.Editor editor = prefs.preferences.edit();
        // The stored value is the code TextSizes.getSizeCode maps size to, not size itself. commit
        // writes it synchronously before the upload task starts.
        editor.putInt(" com.eltelor.KEY_TEXT_SIZE", TextSizes.getSizeCode(size));
        editor.commit();
        // The task is built here, before dismiss, so it captures the activity while the fragment
        // is still attached.
        new TextSizeLoadTask().execute(new Void[0]);

        dismiss();

        // refresh window
        if (!requireActivity().isFinishing()) {
            // Runs only while the activity is not finishing: HomeActivity is started and the
            // current activity is finished.
            AppNavigator.startActivityWithTransition(requireActivity(), HomeActivity.class);
            requireActivity().finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        View view = (View) requireView().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final class TextSizeLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {
        /**
         * Captured once when the task object is made, so the background call does not depend on
         * the fragment still being attached. Unlike SleepDataLoadTask, nothing runs after the
         * upload.
         */
        private final FragmentActivity activity = getActivity();

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.updateUserSettings(activity);
        }
    }

}
