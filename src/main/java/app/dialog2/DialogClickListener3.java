/*
 * Click handler whose clickType picks both the action and the type the host is cast to. Kind 0
 * treats the host as a PictureBrowserDialog and either starts the camera or asks for camera
 * permission. Kind 1 dismisses a SuccessTagDialog, and any other value opens the followers list
 * for the user of a ProfileUserActivity. A host of the wrong type for its clickType throws
 * ClassCastException, and only kind 0 catches it.
 */
package app.dialog2;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.core.PermissionUtils;
import app.dialog.SuccessTagDialog;
import app.navigation.Navigator;
import feed.FeedType;

public final class DialogClickListener3 implements View.OnClickListener {

    public final int clickType;
    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                try {
                    // If camera permission is already held, the click goes straight to the
                    // picture-preview launcher. Otherwise CAMERA is requested through
                    // videoLauncher, the dialog's multiple-permissions launcher, and the answer
                    // goes to that launcher's callback.
                    if (PermissionUtils.hasPermission(((PictureBrowserDialog) this.host).requireActivity(), Manifest.permission.CAMERA)) {
                        ((PictureBrowserDialog) this.host).cameraLauncher.launch(null);
                    } else {
                        String[] opt = new String[]{Manifest.permission.CAMERA};
                        ((PictureBrowserDialog) this.host).videoLauncher.launch(opt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                SuccessTagDialog dialog = (SuccessTagDialog) this.host;
                dialog.dismiss();
                break;
            }
            default: {
                String publicKey = ((ProfileUserActivity) this.host).userKey;
                final Bundle bundle = new Bundle();
                // The user key and the USER_FOLLOWERS feed type travel together in one Bundle
                // passed to Navigator, so ProfileFollowersActivity starts with both extras.
                bundle.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", publicKey);
                bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", FeedType.USER_FOLLOWERS);
                Navigator.startActivityWithExtras(((ProfileUserActivity) this.host), ProfileFollowersActivity.class, bundle);
                break;
            }
        }
    }

    public DialogClickListener3(int clickType, Object host) {
        this.clickType = clickType;
        this.host = host;
    }
}
