/*
 * Performs one of two deferred UI actions chosen by kind. Kind 0 applies a dislike to a feed row
 * and refreshes its counters and colors; any other kind asks a sign-up activity to send a
 * verification code. Target and argument are stored untyped and cast in run, so they must match
 * the kind.
 */
package app.feed6;

import android.widget.TextView;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import java.io.Serializable;

import app.model2.Post;
import app.utils.ViewUtils;

public final class DeferredViewTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable argument;

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder)this.target;

                Post post = (Post)this.argument;

                // The dislike is passed to the image helper before the counters are read from the
                // post, and the like count is shown through formatCompactNumber.
                blockViewHolder.feedAdapter.imageHelper.onDislike(post);
                TextView dislikeText = blockViewHolder.dislikeText;
                androidx.fragment.app.k_2.b(post.dislikes, dislikeText);
                blockViewHolder.likeText.setText(ViewUtils.formatCompactNumber(Integer.valueOf(post.likes)));
                blockViewHolder.applyReactionColors(post);
                break;
            default:
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity = (SignUpPhoneVerificationActivity)this.target;

                String phoneNumber = (String)this.argument;

                // For any kind other than 0, the argument is the phone number, passed straight to
                // sendVerificationCode.
                signUpPhoneVerificationActivity.sendVerificationCode(phoneNumber);
        }
    }

    public DeferredViewTask(Object target, Serializable argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

}
