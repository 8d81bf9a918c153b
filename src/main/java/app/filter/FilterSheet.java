package app.filter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The sheet of search filters; its close button dismisses it (app.click.ClickDispatcher kind 4).
 */
public class FilterSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_SORT = 0;
}
