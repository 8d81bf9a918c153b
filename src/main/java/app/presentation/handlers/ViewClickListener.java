package app.presentation.handlers;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.eltelor.presentation.city.CityDetailAdapter;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.dialog.SuccessTagDialog;
import app.feed4.ForYouFragment;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;

/**
 * Kind picks the owner type: 0 a city holder, 1 a ForYouFragment, 2 a SuccessTagDialog, 3 a
 * ProfileUserActivity, and anything else a vf.x_2 password field.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickListener(
            int kind,
            Object owner
    ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                CityDetailAdapter.CityDetailHolder holder = (CityDetailAdapter.CityDetailHolder) this.owner;
                CityDetailAdapter adapter = holder.adapter;
                SignOutHelper.runIfLoggedIn(adapter.activity, adapter.account, new StartTaskRunnable(0, holder));
                return;
            }
            case 1: {
                ForYouFragment fragment = (ForYouFragment) this.owner;
                // The view is disabled only while reload() runs on this thread, so repeated taps
                // are blocked only for the synchronous part of the reload.
                v.setEnabled(false);
                fragment.reload();
                v.setEnabled(true);
                return;
            }
            case 2: {
                SuccessTagDialog dialog = (SuccessTagDialog) this.owner;
                fc.i0_2.d(dialog.d0(), dialog.shareContent);
                return;
            }
            case 3: {
                ProfileUserActivity activity = (ProfileUserActivity) this.owner;
                Navigator.openUser(activity, activity.user);
                return;
            }
            default: {
                vf.x_2 delegate = (vf.x_2) this.owner;
                EditText field = delegate.f;
                if (field != null) {
                    // The cursor end is read before the switch and restored after it, so toggling
                    // keeps the caret where it was.
                    int selectionEnd = field.getSelectionEnd();
                    EditText current = delegate.f;
                    // Toggle between hidden and visible password text
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        // A null transformation shows the text as typed.
                        delegate.f.setTransformationMethod(null);
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // -1 means there is no selection, so nothing is restored.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.q();
                }
                return;
            }
        }
    }
}
