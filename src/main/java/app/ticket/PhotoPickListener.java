package app.ticket;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.dialog.PhotoViewDialogFragment;
import app.photo.PhotoPicker;

import com.eltelor.presentation.support.ticket.TicketFormFragment;

/**
 * Passes each picked bitmap to a new photo view dialog through the dialog's field, as its
 * newInstance(Bitmap) does, since a full-size bitmap in the argument bundle is too large to save.
 */
public final class PhotoPickListener implements PhotoPicker.OnPhotoPickedListener {
    public final TicketFormFragment ticketFragment;

    @Override
    public final void onPhotoPicked(final Bitmap bitmap) {
        PhotoViewDialogFragment photoViewDialogFragment = new PhotoViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_PHOTO_VIEW", "");
        photoViewDialogFragment.photoBitmap = bitmap;
        photoViewDialogFragment.setArguments(bundle);
        photoViewDialogFragment.showDialog(this.ticketFragment.getParentFragmentManager());
    }

    public PhotoPickListener(TicketFormFragment ticketFormFragment) {
        this.ticketFragment = ticketFormFragment;
    }
}
