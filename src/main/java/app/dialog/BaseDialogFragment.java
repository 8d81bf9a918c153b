package app.dialog;

import androidx.fragment.app.FragmentManager;

import app.dialog2.AppBottomSheet;

/**
 * The bottom sheet base of the dialogs in this package: the app-wide locale, font scale and night
 * mode of AppBottomSheet, shown either way its callers name it.
 */
public class BaseDialogFragment extends AppBottomSheet {

    public void showDialog(final FragmentManager fragmentManager) {
        showSheet(fragmentManager);
    }

    public void show(final FragmentManager fragmentManager) {
        showSheet(fragmentManager);
    }
}
