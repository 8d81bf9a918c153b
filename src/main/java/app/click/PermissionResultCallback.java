package app.click;

import app.dialog.PermissionDialogFragment;
import app.utils.AppUtils;

import com.eltelor.R;

import java.util.Map;
import java.util.Objects;

/**
 * Takes the permission request's result to a permission dialog: enables or disables its feature
 * when every permission was granted, else shows the denial message. The non-1 kinds of the merged
 * ResultCallbacks' onActivityResult: a result callback of another app version (an
 * app.dialog.PermissionDialogFragment, which this checkout lacks); no code in the checkout
 * registers such a ResultCallbacks for a result, so it stands here, out of the build.
 */
public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback<Object> {
    public final Object owner;

    public PermissionResultCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PermissionDialogFragment permissionDialogFragment = (PermissionDialogFragment) this.owner;
        Map<String, Boolean> map = (Map<String, Boolean>) obj;
        int i2 = PermissionDialogFragment.DEFAULT_FLAG;
        Objects.requireNonNull(permissionDialogFragment);
        // Every requested permission has to be granted
        boolean allGranted = true;
        // An empty result map leaves allGranted true, so isEnable alone decides the
        // outcome.
        for (String permission : map.keySet()) {
            if (!map.get(permission)) {
                allGranted = false;
            }
        }
        boolean isEnable = permissionDialogFragment.isEnable;
        // isEnable true selects onEnabled and false selects onDisabled. Any single denial
        // shows the error toast whatever isEnable is.
        if (isEnable && allGranted) {
            permissionDialogFragment.onEnabled();
        } else if (!isEnable && allGranted) {
            permissionDialogFragment.onDisabled();
        } else {
            AppUtils.showShortToast(permissionDialogFragment.W(), permissionDialogFragment.q(R.string.error_permission_denied));
        }
        return;
    }
}
