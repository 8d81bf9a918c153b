package app.collections;

import android.os.Bundle;
import android.view.View;

import app.navigation.Navigator;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;

/**
 * Click handler for several screens. kind picks the action and fixes the type target must have: 0
 * a CollectionsFormFragment, anything else a NotificationsActivity (kind 1 is now
 * app.dialog2.EndTimeClickListener, beside the sleep sheet that stays out). A
 * mismatched target fails the cast on click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CollectionsFormFragment fragment = (CollectionsFormFragment) target;
                CollectionFormDialog dialog = new CollectionFormDialog();
                Bundle bundle = new Bundle();
                // The user name starts empty, so the dialog opens with a blank field.
                bundle.putString("com.example.hmo.bns.KEY_USER_NAME", "");
                dialog.setArguments(bundle);
                dialog.show(fragment.getChildFragmentManager(), dialog.getClass().getCanonicalName());
                return;
            }
            default: {
                NotificationsActivity activity = (NotificationsActivity) target;
                Navigator.start(activity, SignUpEmailActivity.class);
                return;
            }
        }
    }
}
