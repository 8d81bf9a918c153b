package app.ticket;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.dialog.PhotoViewDialogFragment;
import app.photo.PhotoPicker;

import com.eltelor.presentation.support.ticket.TicketFormFragment;

/**
 * Passes each picked bitmap to a new photo view dialog through the dialog's argument bundle rather
 * than a field.
 */
public final class PhotoPickListener implements PhotoPicker.OnPhotoPickedListener {
    public final TicketFormFragment ticketFragment;

    @Override
    public final void onPhotoPicked(final Bitmap bitmap) {
        PhotoViewDialogFragment photoViewDialogFragment = new PhotoViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_PHOTO_VIEW", "");
        bundle.putParcelable("com.example.hmo.bns.KEY_PHOTO_BITMAP", bitmap);
        photoViewDialogFragment.setArguments(bundle);
        photoViewDialogFragment.showDialog(this.ticketFragment.getParentFragmentManager());
    }

    public PhotoPickListener(TicketFormFragment ticketFormFragment) {
        this.ticketFragment = ticketFormFragment;
    }
}
