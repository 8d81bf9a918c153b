package app.photo;

import android.graphics.Bitmap;

/**
 * Photo picking callbacks of the forms that attach pictures.
 */
public interface PhotoPicker {

    /**
     * Told which picked picture the user tapped.
     */
    interface OnPhotoPickedListener {
        void onPhotoPicked(Bitmap bitmap);
    }
}
