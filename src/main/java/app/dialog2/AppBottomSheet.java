package app.dialog2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.utils.AppUtils;
import app.utils.LocaleHelper;

/**
 * The custom bottom sheets to provide app-wide locale properties to our bottom sheets
 */
public class AppBottomSheet extends BottomSheetDialogFragment {

    /**
     * Locale, font scale and night mode are applied in this order each time this runs.
     */
    @Override
    public final void onResume() {
        // Mark the lifecycle call as handled
        super.onResume();

        // Apply our custom locale
        LocaleHelper.applyCurrentLocale(requireContext());

        // Apply the font size
        AppUtils.applyFontScale(requireActivity(), getResources().getConfiguration());

        // Apply the night mode
        AppUtils.applyNightMode(requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        // Invoke the super class to attach the context
        super.onAttach(LocaleHelper.applyCurrentLocale(context));
    }

    /**
     * Show the sheet, tagged with the class name
     */
    public void showSheet(final FragmentManager fragmentManager) {
        // getCanonicalName returns null for anonymous and local classes; every sheet of one class
        // shares this tag.
        String tag = getClass().getCanonicalName();

        show(fragmentManager, tag);
    }

    /** The same as showSheet, under the name most callers use. */
    public void showDialog(final FragmentManager fragmentManager) {
        showSheet(fragmentManager);
    }
}
