package app.presentation.handlers;

import android.view.View;

import com.eltelor.presentation.city.CityActivity;

import app.feed.PostViewHolder;
import app.click.DispatchRunnable;
import app.navigation.SignOutHelper;

/**
 * Kind 0 treats the owner as a CityActivity and goes back. Any other kind treats it as a
 * PostViewHolder and runs its action only when the user is logged in.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public BackClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((CityActivity) this.owner).onBackPressed();
                return;
            default: {
                PostViewHolder holder = (PostViewHolder) this.owner;
                SignOutHelper.runIfLoggedIn(holder.activity, holder.account, new DispatchRunnable(1, holder));
                return;
            }
        }
    }
}
