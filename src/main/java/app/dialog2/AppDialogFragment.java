package app.dialog2;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util2.UiUtils;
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
    public void S() {
        // Mark the lifecycle call as handled
        d0 = true;

        // Apply our custom locale
        LocaleHelper.applyCurrentLocale(e0());

        // Apply the font size
        UiUtils.applyFontScale(d0(), s().getConfiguration());

        // Apply the night mode
        UiUtils.applyNightMode(d0());
    }

    @Override
    public void G(Context context) {
        // Invoke the super class to attach the context
        super.G(LocaleHelper.applyCurrentLocale(context));
    }

    /**
     * Show the dialog, tagged with the class name
     */
    public final void showDialog(final FragmentManager fragmentManager) {
        // getCanonicalName returns null for anonymous and local classes; all dialogs of one class
        // share this tag.
        String tag = getClass().getCanonicalName();

        t0(fragmentManager, tag);
    }

}
