package ticketform;

import android.graphics.Bitmap;

import app.dialog.PhotoViewDialogFragment;
import app.photo.PhotoPicker;

import com.eltelor.presentation.support.tickets.TicketFormDialog;

/**
 * Shows a picture of the new-ticket form, tapped in its attachment list, in the photo viewer.
 */
public final class AttachmentActionHandler implements PhotoPicker.OnPhotoPickedListener {
    public final TicketFormDialog dialog;

    public AttachmentActionHandler(TicketFormDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPhotoPicked(Bitmap bitmap) {
        PhotoViewDialogFragment.newInstance(bitmap).showDialog(dialog.getParentFragmentManager());
    }
}
