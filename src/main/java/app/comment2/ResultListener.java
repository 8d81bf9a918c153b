/*
 * Serves two kinds of host through two callbacks. d handles an activity result for a
 * FollowingFragment, removing or replacing a post in its adapter. c handles a fragment result for
 * a CommentFormFragment, resending the comment when a retry flag is set. Each callback casts host
 * to its own type, so an instance only works for the callback its host matches.
 */
package app.comment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.a_2;
import androidx.activity.result.b_2;
import androidx.fragment.app.t0_2;
import androidx.fragment.app.t_2;

import app.feed4.FollowingFragment;
import app.feed5.RemoveItemRunnable;
import app.logging.Logger2;
import app.model.post.PostEditType;
import app.model2.Post;
import app.utils.AppUtils;

public final class ResultListener implements t0_2, b_2 {

    public final t_2 host;

    public ResultListener(t_2 host) {
        this.host = host;
    }

    @Override
    public final void d(Object result) {
        FollowingFragment fragment = (FollowingFragment) this.host;
        a_2 result1 = (a_2) result;
        // The result is handled only when y equals RESULT_OK and z carries an Intent.
        if (result1.y == Activity.RESULT_OK && result1.z != null) {
            Intent intent = result1.z;
            PostEditType action = (PostEditType) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
            Post post = (Post) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
            // A missing position extra yields -1, which is passed to the adapter as is.
            int postPosition = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
            // First action removes the post, second one replaces it with the edited version
            switch (action.ordinal()) {
                case 0:
                    AppUtils.runSafely(new RemoveItemRunnable(fragment.postAdapter, postPosition));
                    break;
                case 1:
                    fragment.postAdapter.replaceItem(post, postPosition);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void c(Bundle bundle, String requestKey) {
        CommentFormFragment formFragment = (CommentFormFragment) this.host;
        // A missing retry key reads as false, so no comment is resent.
        boolean result = bundle.getBoolean("com.example.hmo.bns.KEY_RETRY");
        Logger2.log(new StringBuilder().append("result: ").append(result).toString());
        if (result) {
            formFragment.sendComment();
        }
    }
}
