/*
 * Click handler for a user row's button in the search results. It passes the activity, the row's
 * User and a SecondaryButtonCallback to SocialActions.toggleWhenSignedIn, and the callback redraws
 * this button with the User it is handed.
 */
package app.search.listeners;

import android.view.View;
import android.widget.Button;

import com.eltelor.presentation.search.SearchAdapter;

import app.model2.User;
import app.navigation.SocialActions;

public final class ButtonSubmitClickListener implements View.OnClickListener {
    public final SearchAdapter.UsersViewHolder holder;
    public final User item;
    public final Button button;

    public ButtonSubmitClickListener(Button button, User item, SearchAdapter.UsersViewHolder holder) {
        this.holder = holder;
        this.item = item;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter.UsersViewHolder holder = this.holder;
        User item = this.item;
        Button button = this.button;
        SocialActions.toggleWhenSignedIn(holder.adapter.activity, item, new SecondaryButtonCallback(holder, button));
    }
}
