/*
 * Handles two unrelated taps, chosen by mode. Mode 0 opens the comments screen for a Comment from
 * a PostViewHolder. Every other mode shares a profile link as plain text from a
 * ProfileUserActivity. The target is typed Object so that both the holder and the activity fit,
 * and each branch casts target and payload to what it needs.
 */
package app.feed2;

import android.content.Intent;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.model.post.CommentBundle;
import app.model2.Comment;
import app.model2.User;
import app.model2.UserProfile;
import app.navigation.Navigator;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShareClickListener implements View.OnClickListener {
    public final Object target;
    public final Serializable payload;
    public final int mode;

    public ShareClickListener(Object target, Serializable payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            default:
                final ProfileUserActivity profileUserActivity = (ProfileUserActivity) target;
                final UserProfile userProfile = (UserProfile) payload;
                String meString = profileUserActivity.getString(R.string.me);
                // The link is a fixed base plus the profile's publicKey. The same text goes into
                // both the subject and the body of the share intent.
                String profileUrl = "https://www.app.example/user/" + userProfile.publicKey;
                String textToShare = profileUserActivity.getString(R.string.text_share_profile, meString) + " " + profileUrl;
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", textToShare);
                    intent.putExtra("android.intent.extra.TEXT", textToShare);
                    // An exception while building or starting the chooser is caught and ignored,
                    // so the tap then has no visible effect.
                    profileUserActivity.startActivity(Intent.createChooser(intent, profileUserActivity.getResources().getString(R.string.share_user)));
                } catch (Exception e) {
                }
                break;
            case 0:
                final PostViewHolder postViewHolder = (PostViewHolder) target;
                final Comment commentClick = (Comment) payload;
                ArrayList<User> mentionUsers = new ArrayList<>();

                CommentBundle commentBundle = new CommentBundle();
                commentBundle.comment = commentClick;
                // Unlike openReply in CommentViewHolder, this bundle carries position -1, no start
                // type and load type 2. It goes straight to Navigator.openComments rather than
                // through an action listener.
                commentBundle.currentPosition = -1;
                commentBundle.navigationStartType = null;
                commentBundle.navigationLoadType = 2;
                commentBundle.userToMention = mentionUsers;
                commentBundle.isRead = false;
                commentBundle.isLoading = false;

                Navigator.openComments(postViewHolder.activity, commentBundle);
                break;
        }
    }
}
