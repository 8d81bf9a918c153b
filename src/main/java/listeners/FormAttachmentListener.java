package listeners;

import android.graphics.Bitmap;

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
        PhotoViewDialogFragment.newInstance(bitmap).showDialog(fragment.getParentFragmentManager());
    }
}
