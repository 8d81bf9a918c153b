/*
 * Routes a click by kind. Kind 0 treats the target as a PostViewHolder2 and the payload as a Post,
 * and runs a PlanUiUpdater once the user is signed in. Every other kind opens the User payload's
 * source from a FollowViewHolder.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.FollowAdapter;
import app.billing.PlanUiUpdater;
import app.model2.Post;
import app.model2.User;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;

import java.io.Serializable;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public ButtonClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // The casts follow the kind, so a target or payload of another type throws
            // ClassCastException here.
            case 0:
                PostViewHolder2 postViewHolder2 = (PostViewHolder2) this.target;
                Post post = (Post) this.payload;
                SignOutHelper.runIfSignedIn(postViewHolder2.activity, postViewHolder2.fragmentManager,
                        new PlanUiUpdater(postViewHolder2, 1, post));
                return;
            default:
                FollowAdapter.FollowViewHolder followViewHolder = (FollowAdapter.FollowViewHolder) this.target;
                User user = (User) this.payload;
                // Any kind other than 0, not just 1, lands here.
                Navigator.openSource(followViewHolder.context, user);
                return;
        }
    }
}
