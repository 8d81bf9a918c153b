package app.dialog2;

import android.view.View;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.topic.TopicAdapter;

import app.feed5.DispatchRunnable;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;

/**
 * The host type follows clickType: 0 PictureBrowserDialog, 1 ProfileUserActivity, 2
 * SignUpActivity, and any other value TopicAdapter.TopicDetailViewHolder.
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
            case 1: {
                Navigator.openFollowers(((ProfileUserActivity) this.host), ((ProfileUserActivity) this.host).username);
                break;
            }
            case 2: {
                Navigator.startActivityClearTop(((SignUpActivity) this.host), HomeActivity.class);
                Navigator.applySlideInTransition(((SignUpActivity) this.host));
                break;
            }
            default: {
                // DispatchRunnable runs only through runIfSignedIn, which gets the owner's
                // activity and fragment manager.
                SignOutHelper.runIfSignedIn(((TopicAdapter.TopicDetailViewHolder) this.host).owner.activity,
                        ((TopicAdapter.TopicDetailViewHolder) this.host).owner.fragmentManager,
                        new DispatchRunnable(2, ((TopicAdapter.TopicDetailViewHolder) this.host)));
                break;
            }
        }
    }

    public OptionClickListener(int clickType, Object host) {
        this.clickType = clickType;
        this.host = host;
    }
}
