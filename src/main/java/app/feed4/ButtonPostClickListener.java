/*
 * Turns a click on a user's button in the explore list into a follow action that only runs through
 * the signed-in check.
 */
package app.feed4;

import android.view.View;
import android.widget.Button;

import app.model2.User;
import app.navigation.SignOutHelper;

public final class ButtonPostClickListener
    implements
        View.OnClickListener
{
    /**
     * Creates with the state variables for {@link #onClick(View)} to run.
     */
    public ButtonPostClickListener(ExploreAdapter.UsersViewHolder value, User u, Button b) {
        this.holder = value;
        this.user = u;
        this.button = b;
    }

    @Override
    public final void onClick(View unused) {
        var h = this.holder;
        var u = this.user;
        var b = this.button;

        // The HeaderButtonRunnable carries the same holder, user and button. SignOutHelper gets
        // the adapter's activity and fragment manager to decide whether it runs.
        SignOutHelper.runIfSignedIn(
            h.adapter.activity,
            h.adapter.fragmentManager,

      new HeaderButtonRunnable(h, u, b));
    }

public final ExploreAdapter.UsersViewHolder holder;
public final User user;
public final Button button;
}
