/*
 * Click listener that toggles SearchExploreActivity's drawer: every kind falls to the default
 * branch, which casts target to that activity.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.eltelor.presentation.search.SearchExploreActivity;

/**
 * Click listener dispatching on kind: any value expects a SearchExploreActivity.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                SearchExploreActivity activity = (SearchExploreActivity) this.target;
                // The result of o() is read before choosing: when it is false t() is called,
                // otherwise c(8388613) is called on the same drawer.
                boolean isOpen = activity.drawerLayout.o();
                DrawerLayout drawer = activity.drawerLayout;
                if (!isOpen) {
                    drawer.t();
                } else {
                    drawer.c(8388613);
                }
                break;
            }
        }

    }
}
