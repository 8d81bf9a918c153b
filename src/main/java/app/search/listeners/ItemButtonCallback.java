/*
 * Result callback for a follow-suggestion row: when handed the updated User, it redraws the row's
 * follow button through SearchAdapter.bindFollowButton with the row's adapter.
 */
package app.search.listeners;

import android.widget.Button;

import com.eltelor.presentation.search.SearchAdapter;

import functions.Callback;
import app.model2.User;

public final class ItemButtonCallback implements Callback {
    public final SearchAdapter.UsersToFollowViewHolder holder;
    public final Button button;

    public ItemButtonCallback(SearchAdapter.UsersToFollowViewHolder holder, Button button) {
        this.holder = holder;
        this.button = button;
    }

    @Override
    public final void accept(Object obj) {
        SearchAdapter.UsersToFollowViewHolder holder = this.holder;
        Button button = this.button;
        // The argument must be a User; anything else throws ClassCastException.
        User user = (User) obj;
        SearchAdapter.bindFollowButton(holder.adapter, user, button);
    }
}
