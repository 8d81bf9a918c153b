package core;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import app.dialog.MultiImagePickerDialogFragment;
import app.logging.Logger2;

/**
 * Result of a permission request; {@code kind} selects the screen that {@code target} is.
 * Kind 0: the multi-image picker asked for the camera permission; once every requested permission
 * is granted the camera opens.
 */
public final class ResultDispatcher implements ActivityResultCallback<Map<String, Boolean>> {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> permissions) {
        MultiImagePickerDialogFragment fragment = (MultiImagePickerDialogFragment) target;
        boolean allGranted = true;
        for (String permission : permissions.keySet()) {
            if (!permissions.get(permission)) {
                allGranted = false;
            }
        }
        Logger2.log("isAllPermissionGranted: " + allGranted);
        if (allGranted) {
            fragment.cameraLauncher.launch(null);
        }
    }
}
