package app.dialog2;

import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;
import java.util.List;

import app.utils.BitmapUtils;
import x9.b2_2;
import x9.d2_2;

/**
 * onActivityResult expects PictureSourceSheet as the target; a() expects b2_2.
 */
public final class GalleryCallback implements ActivityResultCallback, rb.u_2.a_2 {

    public final Object target;

    public GalleryCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object value) {
        List uriResult = (List) value;
        // A null list does nothing. An empty list still goes through loadImages.
        if (uriResult != null) {
            if (((PictureSourceSheet) this.target).listener != null) {
                try {
                    List bitmapList = BitmapUtils.loadImages(((PictureSourceSheet) this.target).e0(), uriResult);
                    ((PictureSourceSheet) this.target).listener.onPhotosSelected(bitmapList);
                } catch (IOException e) {
                    // An IOException drops the whole selection without calling the listener, but
                    // n0() still runs through finally.
                    e.printStackTrace();
                } finally {
                    ((PictureSourceSheet) this.target).n0();
                }
            }
        } else {
            int resultState = PictureSourceSheet.INITIAL_STATE;
        }
    }

    @Override
    public final void a(Object value) {
        b2_2 request = (b2_2) this.target;
        d2_2.c_2 handler = (d2_2.c_2) value;
        handler.P(request.e);
    }
}
