/*
 * Takes a single photo result, corrects its orientation and hands it to the PictureSourceSheet's
 * listener as a one-item list, then closes the sheet. A null result or a missing listener reports
 * nothing and leaves the sheet open.
 */
package app.dialog2;

import android.graphics.Bitmap;

import androidx.activity.result.ActivityResultCallback;

import app.utils.BitmapUtils;
import app.util2.ListUtils;

/**
 * onActivityResult expects PictureSourceSheet as the target.
 */
public final class ActivityCallback implements ActivityResultCallback, ui.posting.PollOptionsAdapter.PollOptionListener {
    public final Object target;

    public ActivityCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object value) {
        Bitmap bitmapResult = (Bitmap) value;
        if (bitmapResult != null) {
            if (((PictureSourceSheet) this.target).listener != null) {
                // If fixOrientation returns null, the raw bitmap is kept, so the listener still
                // receives a picture.
                Bitmap fixedBitmap = BitmapUtils.fixOrientation(bitmapResult);
                if (fixedBitmap != null) {
                    bitmapResult = fixedBitmap;
                }
                ((PictureSourceSheet) this.target).listener.onPhotosSelected(ListUtils.newArrayList(bitmapResult));
                ((PictureSourceSheet) this.target).dismiss();
            }
            return;
        } else {
            int resultState = PictureSourceSheet.INITIAL_STATE;
            return;
        }
    }
}
