package app.search.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import api.SocialApi;
import app.model.ElteLorResponse;
import app.model.User;

/**
 * The user row shared by the user lists (GridAdapter's rows): photo, name and follow button.
 */
public final class UserAdapter {
    private UserAdapter() {
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageView imageView;
        public final TextView nameView;
        public final Button followButton;

        public UserViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.imageView = view.findViewById(R.id.imageViewPhoto);
            this.nameView = view.findViewById(R.id.textViewName);
            this.followButton = view.findViewById(R.id.buttonFollow);
        }

        /** The follow button reads "unfollow" for a followed user and "follow" otherwise. */
        public final void bindFollowState(User user) {
            followButton.setText(user.isFollowing ? R.string.unfollow : R.string.follow);
        }

        /** Sends the user's current follow state to the server. */
        public static final class FollowUserTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
            public final User user;
            public final Context context;

            public FollowUserTask(User user, Context context) {
                this.user = user;
                this.context = context;
            }

            @Override
            protected final ElteLorResponse<Void> doInBackground(Void... voids) {
                return SocialApi.setFollowUser(context, user, user.isFollowing);
            }
        }
    }
}
