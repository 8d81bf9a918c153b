package app.tickets;

import android.graphics.Bitmap;

import com.eltelor.presentation.support.tickets.NewTicketDialog;

import app.dialog.PhotoViewDialogFragment;
import app.photo.PhotoPicker;

/**
 * A tap on a picture attached to the new-ticket form shows it full size.
 */
public final class AttachmentPickListener implements PhotoPicker.OnPhotoPickedListener {
    public final NewTicketDialog dialog;

    public AttachmentPickListener(NewTicketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPhotoPicked(Bitmap bitmap) {
        PhotoViewDialogFragment.newInstance(bitmap).showDialog(dialog.getParentFragmentManager());
    }
}
