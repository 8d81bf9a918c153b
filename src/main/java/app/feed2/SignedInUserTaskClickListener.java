package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.User;
import app.navigation.SignOutHelper;
import app.search.UserListAdapter;
import tasks.TaskRunnable;

import java.io.Serializable;

/**
 * Runs a user row's task for a signed-in user. The default mode of the merged ItemClickListener2: a
 * listener of another app version (it names an app.search.UserListAdapter and a tasks.TaskRunnable
 * that this checkout lacks); no code in the checkout constructs that mode, so it stands here, out of
 * the build.
 */
public final class SignedInUserTaskClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public SignedInUserTaskClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // Modes other than 0 and 1 land here. The user task runs only after the signed-in
        // check passes.
        final UserListAdapter.UserViewHolder userViewHolder = (UserListAdapter.UserViewHolder) holder;
        final User user = (User) payload;
        SignOutHelper.runIfSignedIn(
                userViewHolder.adapter.activity,
                userViewHolder.adapter.fragmentManager,
                new TaskRunnable(userViewHolder, 1, user));
    }
}
