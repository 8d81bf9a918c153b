package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import dialog.PhotoPickerFragment;

import pi.a_2;

/**
 * Hands the picked photo's address, with its read grant kept, to the picker's listener. Kind 2 of
 * the merged app.listeners.ResultCallback: a callback of another app version (it names
 * dialog.PhotoPickerFragment, which this checkout lacks); no code in the checkout constructs that
 * kind, so it stands here, out of the build.
 */
public final class PhotoPickResultCallback implements ActivityResultCallback {
    public final Object target;

    public PhotoPickResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PhotoPickerFragment photoPickerFragment = (PhotoPickerFragment) this.target;
        ActivityResult result = (ActivityResult) obj;
        int i2 = PhotoPickerFragment.DEFAULT_FLAG;
        photoPickerFragment.getClass();
        // -1 is Activity.RESULT_OK; only OK results that carry an intent are handled.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                try {
                    Uri data = intent.getData();
                    try {
                        // Flag 1 is read access. Masking the intent flags with 1 persists
                        // only the read grant, so the Uri stays readable after a restart.
                        // A failure here is logged and the Uri is still delivered.
                        photoPickerFragment.requireActivity().grantUriPermission(photoPickerFragment.requireActivity().getPackageName(), data, 1);
                        photoPickerFragment.requireActivity().getContentResolver().takePersistableUriPermission(data, intent.getFlags() & 1);
                    } catch (Exception e2) {
                        a_2.c(e2);
                    }
                    PhotoPickerFragment.UriPickedListener uriPickedListener = photoPickerFragment.pickedListener;
                    data.toString();
                    // Any exception from here on, including from the listener, is logged
                    // and skips dismiss().
                    uriPickedListener.onUriPicked(data);
                    photoPickerFragment.dismiss();
                    return;
                } catch (Exception e3) {
                    a_2.c(e3);
                    return;
                }
            }
            return;
        }
        return;
    }
}
