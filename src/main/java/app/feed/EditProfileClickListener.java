/*
 * Click listener with two branches chosen by kind. Kind 0 shows a ReactionsDialogFragment for a
 * post, with argument 2, and only when the post has dislikes. Any other kind starts
 * ProfileEditActivity for a UserProfile with the user's public key as an extra, then applies the
 * slide-in transition on the launching activity.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import java.io.Serializable;

import app.model2.Post;
import app.model2.UserProfile;
import app.navigation.Navigator;
import app.reactions2.ReactionsDialogFragment;

public final class EditProfileClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Serializable payload;

    public EditProfileClickListener(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder) target;
                Post post = (Post) payload;

                // A post with zero dislikes opens no dialog, so the click does nothing.
                if (post.dislikes > 0) {
                    ReactionsDialogFragment.newInstance(post, 2).showDialog(holder.fragmentManager);
                }
                break;
            default:
                ProfileUserActivity activity = (ProfileUserActivity) target;
                UserProfile user = (UserProfile) payload;
                // Only reads the static field; the value is not used.
                int marker = ProfileUserActivity.INIT_MARKER;

                String publicKey = user.publicKey;
                Intent intent = new Intent(activity, ProfileEditActivity.class);
                // TicketClickListener uses this same extra key to pass the public key to
                // ConversationActivity.
                intent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", publicKey);
                activity.startActivity(intent);
                Navigator.applySlideInTransition(activity);
        }
    }
}
