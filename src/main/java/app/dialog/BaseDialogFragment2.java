package app.dialog;

import app.dialog2.AppDialogFragment;

/**
 * The plain (not bottom-sheet) dialog base of the friends dialogs: AppDialogFragment under the name
 * they import.
 */
public class BaseDialogFragment2 extends AppDialogFragment {
}
