package dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A sheet of choices; the listener hears when the choice of type 1 is picked.
 */
public class PickerDialog extends BottomSheetDialogFragment {
    public Listener listener;

    public interface Listener {
        void onSelected();
    }
}
