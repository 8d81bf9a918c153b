package app.comment.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.SuggestedUsersAdapter;
import app.model.User;

/**
 * Follow button of a suggested-user row: flips the follow flag, rebinds the row and sends the
 * request. Kind 3 of the merged DispatchClickListener: a listener of another app version
 * (app.feed2.SuggestedUsersAdapter, which this checkout lacks); no code in the checkout constructs
 * that kind, so it stands here, out of the build.
 */
public final class SuggestedUserFollowClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public SuggestedUserFollowClickListener(RecyclerView.ViewHolder holder, Object item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SuggestedUsersAdapter.SuggestedUserViewHolder suggestedUserViewHolder = (SuggestedUsersAdapter.SuggestedUserViewHolder) this.holder;
        User user2 = (User) this.item;
        // The follow flag is flipped and the row rebound before the request is sent, so
        // the request carries the new state.
        user2.followed = !user2.followed;
        suggestedUserViewHolder.bindFollow(user2);
        new SuggestedUsersAdapter.FollowUserTask(user2, suggestedUserViewHolder.context)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
