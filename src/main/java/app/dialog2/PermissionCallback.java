/*
 * Handles the answer to VideoBrowserDialog's multiple-permission request and resumes whichever
 * action asked for it. pendingCamera is set by openCamera or requestStoragePermission just before
 * launching the request. It chooses between retrying the camera and retrying the storage path, and
 * any denial shows a permission-denied toast instead.
 */
package app.dialog2;

import androidx.activity.result.ActivityResultCallback;

import com.eltelor.R;

import java.util.Map;
import java.util.Set;

import app.utils.AppUtils;

public final class PermissionCallback implements ActivityResultCallback {

    public final Object target;

    public PermissionCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object value) {
        Map result = (Map) value;

        boolean allGranted = true;
        Set<String> keys = result.keySet();

        // One denied permission fails the whole request, while an empty map leaves allGranted
        // true.
        for (String key : keys) {
            Boolean valueKey = (Boolean) result.get(key);
            if (!valueKey) {
                allGranted = false;
            }
        }

        if (((VideoBrowserDialog) this.target).pendingCamera && allGranted) {
            ((VideoBrowserDialog) this.target).openCamera();
        } else if (!((VideoBrowserDialog) this.target).pendingCamera && allGranted) {
            ((VideoBrowserDialog) this.target).requestStoragePermission();
        } else {
            AppUtils.showShortToast(((VideoBrowserDialog) this.target).requireActivity(), ((VideoBrowserDialog) this.target).getString(R.string.error_permission_denied));
        }
    }
}
