package app.audio;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.eltelor.presentation.inbox.InboxActivity;

/**
 * Opens the inbox screen's drawer, or closes it when it is open. The default kind of the merged
 * ToolbarClickHandler: a listener of another app version (it calls DrawerLayout members under
 * names this checkout's library lacks); no code in the checkout constructs that kind, so it stands
 * here, out of the build.
 */
public final class InboxDrawerToggleClickListener implements View.OnClickListener {
    public final Object target;

    public InboxDrawerToggleClickListener(Object target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        InboxActivity inboxActivity = (InboxActivity) obj;
        // Works as a toggle. Exactly one of the two drawer calls runs per click, chosen by
        // o().
        boolean open = inboxActivity.drawerLayout.o();
        DrawerLayout drawerLayout = inboxActivity.drawerLayout;
        if (!open) {
            drawerLayout.t();
        } else {
            // Gravity.END
            drawerLayout.c(8388613);
        }
        return;
    }
}
