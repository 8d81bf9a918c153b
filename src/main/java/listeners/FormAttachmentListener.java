package listeners;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.eltelor.presentation.support.ticket.FormTicketFragment;

import app.dialog.PhotoViewDialogFragment;
import app.photo.PhotoPicker;

/**
 * A tap on a picture attached to the ticket reply form shows it full size.
 */
public final class FormAttachmentListener implements PhotoPicker.OnPhotoPickedListener {
    public final FormTicketFragment fragment;

    public FormAttachmentListener(FormTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoPicked(Bitmap bitmap) {
        PhotoViewDialogFragment photoViewDialogFragment = new PhotoViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_PHOTO_VIEW", "");
        bundle.putParcelable("com.example.hmo.bns.KEY_PHOTO_BITMAP", bitmap);
        photoViewDialogFragment.setArguments(bundle);
        photoViewDialogFragment.showDialog(fragment.getParentFragmentManager());
    }
}
