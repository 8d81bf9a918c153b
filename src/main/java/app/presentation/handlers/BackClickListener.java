package app.presentation.handlers;

import android.view.View;

import com.eltelor.presentation.city.CityActivity;


/**
 * Kind 0 treats the owner as a CityActivity and goes back (app.feed.LoggedInActionClickListener
 * holds the post-row branch).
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
        }
    }
}
