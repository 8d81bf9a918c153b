package app.permissions;

import androidx.activity.result.ActivityResultCallback;

import com.eltelor.R;

import java.util.Map;

import app.audio.AudioRecorderDialogFragment;
import app.utils.AppUtils;

/**
 * Result of the recorder's storage permission request: when every permission was granted, the
 * storage check runs again and opens the audio picker; any denial shows a toast. owner must be the
 * AudioRecorderDialogFragment that asked.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final Object owner;

    public PermissionResultCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        AudioRecorderDialogFragment fragment = (AudioRecorderDialogFragment) owner;
        boolean allGranted = true;
        for (Boolean granted : result.values()) {
            if (granted == null || !granted) {
                allGranted = false;
            }
        }
        if (allGranted) {
            fragment.requestStoragePermission();
        } else {
            AppUtils.showShortToast(fragment.requireContext(), fragment.getString(R.string.error_permission_denied));
        }
    }
}
