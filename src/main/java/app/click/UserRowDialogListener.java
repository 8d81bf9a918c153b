package app.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.User;
import app.search.adapter.DispatchRunnable;
import app.search.adapter.UserListAdapter;
import app.utils.DialogHelper;

import java.io.Serializable;

/**
 * Hands a user row's click to a dialog, with a runnable that carries the row and the user. Action
 * 6 of the merged ItemActionListener: a listener of another app version (an
 * app.search.adapter.UserListAdapter with an activity and a fragment manager); no code in the
 * checkout constructs that action, so it stands here, out of the build.
 */
public final class UserRowDialogListener implements View.OnClickListener {
    public final Serializable payload;
    public final RecyclerView.ViewHolder holder;

    public UserRowDialogListener(RecyclerView.ViewHolder viewHolder, Serializable payload) {
        this.holder = viewHolder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        UserListAdapter.UserViewHolder userViewHolder2 = (UserListAdapter.UserViewHolder) this.holder;
        User user = (User) this.payload;
        UserListAdapter userListAdapter = userViewHolder2.adapter;
        // Nothing happens on the click itself. The work is handed to the dialog inside a
        // runnable that carries the holder and the user.
        DialogHelper.showDialog(userListAdapter.activity, userListAdapter.fragmentManager, new DispatchRunnable(0, userViewHolder2, user));
        return;
    }
}
