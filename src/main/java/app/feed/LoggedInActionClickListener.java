package app.feed;

import android.view.View;

import app.click.DispatchRunnable;
import app.navigation.SignOutHelper;

/**
 * Runs the post row's action only when the user is logged in. It was the default kind of the
 * merged app.presentation.handlers.BackClickListener; no code in the checkout builds it (this
 * holder's bind code is not in it), and it stays out of the build with the holder.
 */
public final class LoggedInActionClickListener implements View.OnClickListener {
    public final Object owner;

    public LoggedInActionClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder holder = (PostViewHolder) this.owner;
        SignOutHelper.runIfLoggedIn(holder.activity, holder.account, new DispatchRunnable(1, holder));
    }
}
