package app.audio;

import android.view.View;

import app.navigation.SignOutHelper;
import app.ui.callbacks.PostDetailTask;

import com.eltelor.presentation.post.PostDetailActivity;

/**
 * Kind 0 goes through the storage permission check before the picker opens. Any other kind runs
 * the post detail task only for a signed-in user.
 */
public final class PickAudioClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public PickAudioClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ((AudioRecorderDialogFragment) target).requestStoragePermission();
                break;
            }
            default: {
                PostDetailActivity activity = (PostDetailActivity)target;

                SignOutHelper.runIfSignedIn(activity, activity.getSupportFragmentManager(),
                        new PostDetailTask(0, activity));
            }
        }
    }
}
