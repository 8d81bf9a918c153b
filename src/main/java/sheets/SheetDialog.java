package sheets;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet whose close button dismisses it (app.dispatch.ViewActionHandler kind 1).
 */
public class SheetDialog extends BottomSheetDialogFragment {
}
