/*
 * Turns a list of picked content URIs into bitmaps and passes them to the PictureSourceSheet's
 * listener. If loading the whole batch throws IOException, it retries one URI at a time and
 * reports whatever did load, so one unreadable image does not lose the others. The finally block
 * dismisses the sheet whenever loading was attempted. A null result or a missing listener skips
 * all of this.
 */
package app.dialog2;

import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.utils.BitmapUtils;

/**
 * onActivityResult expects PictureSourceSheet as the target (the ExoPlayer listener event that R8
 * merged in stands in PlayerInfoEvent).
 */
public final class GalleryCallback implements ActivityResultCallback {

    public final Object target;

    public GalleryCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object value) {
        List uriResult = (List) value;
        if (uriResult != null) {
            if (((PictureSourceSheet) this.target).listener != null) {
                try {
                    ArrayList bitmapList = BitmapUtils.loadImages(((PictureSourceSheet) this.target).requireContext(), uriResult);
                    ((PictureSourceSheet) this.target).listener.onPhotosSelected(bitmapList);
                } catch (IOException e) {
                    // An IOException loads each image on its own and skips those that fail, and
                    // n0() still runs through finally.
                    e.printStackTrace();
                    // In the retry path each URI is wrapped in its own one-item list, so an
                    // IOException drops only that image. For example, with three URIs where the
                    // second is unreadable, the listener gets the bitmaps of the first and third.
                    ArrayList bitmapList = new ArrayList();
                    for (Object uri : uriResult) {
                        ArrayList single = new ArrayList();
                        single.add(uri);
                        try {
                            bitmapList.addAll(BitmapUtils.loadImages(((PictureSourceSheet) this.target).requireContext(), single));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    ((PictureSourceSheet) this.target).listener.onPhotosSelected(bitmapList);
                } finally {
                    ((PictureSourceSheet) this.target).dismiss();
                }
            }
        } else {
            int resultState = PictureSourceSheet.INITIAL_STATE;
        }
    }
}
