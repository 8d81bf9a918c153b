/*
 * Result callback used by ButtonSubmitClickListener: it redraws a user row's button through
 * SearchAdapter.bindFollowButton with the User it is handed.
 */
package app.search.listeners;

import android.widget.Button;

import com.eltelor.presentation.search.SearchAdapter;

import functions.Callback;
import app.model2.User;

public final class SecondaryButtonCallback implements Callback {
    public final SearchAdapter.UsersViewHolder holder;
    public final Button button;

    public SecondaryButtonCallback(SearchAdapter.UsersViewHolder holder, Button button) {
        this.holder = holder;
        this.button = button;
    }

    @Override
    public final void accept(Object obj) {
        SearchAdapter.UsersViewHolder holder = this.holder;
        Button button = this.button;
        // The argument must be a User, or the cast throws ClassCastException.
        User user = (User) obj;
        SearchAdapter.bindFollowButton(holder.adapter, user, button);
    }
}
