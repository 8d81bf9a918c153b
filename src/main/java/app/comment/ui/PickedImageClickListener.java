package app.comment.ui;

import android.graphics.Bitmap;
import android.view.View;

import imagepicker.ImagePicker;

/**
 * Hands the picked image to the picker's listener. The default branch (kinds above 7) of the
 * merged ActionClickListener2: a listener of another app version (imagepicker.ImagePicker, which
 * this checkout lacks); no code in the checkout constructs that kind, so it stands here, out of
 * the build.
 */
public final class PickedImageClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;

    public PickedImageClickListener(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        ImagePicker.ResultHandler resultHandler = (ImagePicker.ResultHandler)target;
        final Bitmap image = (Bitmap) payload;

        // The picker and its listener must already be set; there is no null check on this
        // path.
        resultHandler.picker.listener.onImagePicked(image);
    }
}
