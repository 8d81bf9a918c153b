package app.listeners2;

import android.view.View;

import app.dialog.MultiImagePickerDialogFragment;

import com.eltelor.presentation.support.tickets.TicketFormDialog;

/**
 * Click dispatcher: kind selects the action, target is the screen it acts on. Kind 9 opens the
 * picture picker of the new-ticket form; kind 1 is that picker's gallery button; kind 0 is the city page's menu button, which
 * app.presentation.handlers.CityClickListener kind 0 opens; kind 6 is the see-more list's back arrow;
 * kind 3 is EditUsernameDialog's submit button, which app.ui.listeners.ClickRouter kind 0 handles.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                new app.presentation.handlers.CityClickListener(0, target).onClick(view);
                return;
            case 1:
                ((MultiImagePickerDialogFragment) target).pickImagesLauncher.launch("image/*");
                return;
            case 3:
                new app.ui.listeners.ClickRouter(0, target).onClick(view);
                return;
            case 6:
                // The see-more list's back arrow.
                ((com.eltelor.presentation.search.explore.ExploreMoreActivity) target).onBackPressed();
                return;
            case 9: {
                TicketFormDialog dialog = (TicketFormDialog) target;
                new MultiImagePickerDialogFragment().showDialog(dialog.getParentFragmentManager());
                return;
            }
        }
    }
}
