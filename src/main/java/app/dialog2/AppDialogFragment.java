package app.dialog2;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.utils.AppUtils;
import app.utils.LocaleHelper;

/**
 * The custom dialog to provide app-wide locale properties to our dialogs
 */
public class AppDialogFragment extends DialogFragment {

    /**
     * Not final, unlike AppBottomSheet; an override must keep the locale, font scale and night
     * mode steps.
     */
    @Override
    public void onResume() {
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
     * Show the dialog, tagged with the class name
     */
    public final void showDialog(final FragmentManager fragmentManager) {
        // getCanonicalName returns null for anonymous and local classes; all dialogs of one class
        // share this tag.
        String tag = getClass().getCanonicalName();

        show(fragmentManager, tag);
    }

    /**
     * Shows the dialog unless it is already added; a failure to show leaves it unshown.
     */
    public final void showSafely(final FragmentManager fragmentManager) {
        try {
            if (!isAdded()) {
                show(fragmentManager, getClass().getCanonicalName());
            }
        } catch (Exception ignored) {
        }
    }
}
