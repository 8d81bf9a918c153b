/*
 * Click listener whose type picks the action: type 0 opens the composer for a post through a
 * PostAdapter, and every other type toggles following a suggested user. The holder and item must
 * be the types the chosen branch casts to, or a ClassCastException is thrown.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.feed5.UserSuggestionAdapter;
import app.model2.Post;
import app.model2.User;
import app.navigation.SocialActions;

public final class PostItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;
    public final int type;

    public PostItemClickListener(RecyclerView.ViewHolder holder, Serializable item, int type) {
        this.type = type;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {

            // default is listed first, but case order has no effect; any type other than 0 lands
            // here.
            default: {
                UserSuggestionAdapter.UserViewHolder holder = (UserSuggestionAdapter.UserViewHolder) this.holder;
                User user = (User) item;

                // Whatever value SocialActions passes back is handed to bindFollowState, so the
                // button shows the state after the toggle.
                SocialActions.toggleWhenSignedIn(holder.adapter.context, user, (x) -> {
                    holder.bindFollowState(x);
                });
            }
            break;

            case 0: {
                PostAdapter holder = (PostAdapter) this.holder;
                Post post = (Post) item;
                holder.openComposer(post, false);
            }
            break;

        }
    }

}
