package app.audio;

import android.view.View;

import app.navigation.SignOutHelper;
import app.ui.callbacks.PostDetailTask;

import com.eltelor.presentation.post.PostDetailActivity;

/**
 * Kind 0 goes through the storage permission check before the picker opens. Any other kind runs
 * the post detail task only for a signed-in user.
 * This is that other kind of the merged PickAudioClickListener: a listener of another app version
 * (its comment form takes the app.model2 post and comment types, which this checkout's post detail
 * lacks); no code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class SignedInCommentClickListener implements View.OnClickListener {
    public final Object target;

    public SignedInCommentClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PostDetailActivity activity = (PostDetailActivity)target;

        SignOutHelper.runIfSignedIn(activity, activity.c0(),
                new PostDetailTask(0, activity));
    }
}
