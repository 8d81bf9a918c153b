package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;
import app.model2.User;
import app.navigation.SignOutHelper;
import app.search.UserListAdapter;
import tasks.TaskRunnable;

import java.io.Serializable;

/**
 * The mode picks the holder and payload types. A mismatch throws ClassCastException on tap.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int mode;

    public ItemClickListener2(RecyclerView.ViewHolder holder, Serializable payload, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // Modes other than 0 and 1 land here. The user task runs only after the signed-in
            // check passes.
            default:
                final UserListAdapter.UserViewHolder userViewHolder = (UserListAdapter.UserViewHolder) holder;
                final User user = (User) payload;
                SignOutHelper.runIfSignedIn(
                        userViewHolder.adapter.activity,
                        userViewHolder.adapter.fragmentManager,
                        new TaskRunnable(userViewHolder, 1, user));
                break;
            case 0:
                final PostViewHolder postViewHolder = (PostViewHolder) holder;
                final Post postClick = (Post) payload;
                postViewHolder.openComposer(postClick, false);
                break;
        }
    }
}
