package app.listeners2;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.navigation.Navigator;

/**
 * Click dispatcher; kind 4 is the own profile's invite button: it opens the contacts screen to
 * find and invite friends (not to start a chat).
 */
public final class InviteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public InviteClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        Navigator.openContacts((ProfileUserActivity) target, false);
    }
}
