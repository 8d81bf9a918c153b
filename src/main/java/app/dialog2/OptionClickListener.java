package app.dialog2;

import android.view.View;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.SignUpActivity;

import app.navigation.Navigator;

/**
 * The host type follows clickType: 0 PictureBrowserDialog, 1 ProfileUserActivity, 2
 * SignUpActivity, and any other value TopicAdapter.TopicDetailViewHolder.
 * That default, of another app version, stands beside it as TopicDetailSignedInClickListener,
 * kind 1 as FollowersOpenClickListener.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                ((PictureBrowserDialog) this.host).galleryLauncher.launch("image/*");
                break;
            }
            case 2: {
                Navigator.startActivityClearTop(((SignUpActivity) this.host), HomeActivity.class);
                Navigator.applySlideInTransition(((SignUpActivity) this.host));
                break;
            }
        }
    }

    public OptionClickListener(int clickType, Object host) {
        this.clickType = clickType;
        this.host = host;
    }
}
