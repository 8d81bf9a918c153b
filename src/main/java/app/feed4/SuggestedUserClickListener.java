package app.feed4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.User;
import app.navigation.Navigator;

/**
 * A user's name in a users-to-follow section: a tap opens that user's source page. It was kind 0
 * of the merged app.feed4.SwitchClickListener, which keeps the built kinds.
 */
public final class SuggestedUserClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder target;
    public final Object data;

    public SuggestedUserClickListener(ExploreAdapter.UsersToFollowViewHolder receiver, User value) {
        this.target = receiver;
        this.data = value;
    }

    @Override
    public final void onClick(View view) {
        var h2 = (ExploreAdapter.UsersToFollowViewHolder) target;
        var u = (User) data;

        Navigator.openSource(h2.context, u);
    }
}
