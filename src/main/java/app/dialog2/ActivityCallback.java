package app.dialog2;

import android.graphics.Bitmap;

import androidx.activity.result.ActivityResultCallback;

import app.utils.BitmapUtils;
import app.util2.ListUtils;
import x9.b2_2;
import x9.d2_2;

/**
 * onActivityResult expects PictureSourceSheet as the target; a() expects b2_2.
 */
public final class ActivityCallback implements ActivityResultCallback, ui.posting.PollOptionsAdapter.PollOptionListener, o5.d_2.a_2, rb.u_2.a_2 {
    public final Object target;

    public ActivityCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object value) {
        Bitmap bitmapResult = (Bitmap) value;
        // A null bitmap does nothing. Without a listener the bitmap is dropped and n0() is not
        // called.
        if (bitmapResult != null) {
            if (((PictureSourceSheet) this.target).listener != null) {
                Bitmap fixedBitmap = BitmapUtils.fixOrientation(bitmapResult);
                // When fixOrientation returns null, the unrotated bitmap is sent instead, wrapped
                // in a one-element list.
                if (fixedBitmap != null) {
                    bitmapResult = fixedBitmap;
                }
                ((PictureSourceSheet) this.target).listener.onPhotosSelected(ListUtils.newArrayList(bitmapResult));
                ((PictureSourceSheet) this.target).n0();
            }
            return;
        } else {
            int resultState = PictureSourceSheet.INITIAL_STATE;
            return;
        }
    }

    @Override
    public final void a(Object value) {
        b2_2 request = (b2_2) this.target;
        d2_2.c_2 handler = (d2_2.c_2) value;
        handler.g0(request.e, request.l);
    }
}
